/*
 * Holds one offer id together with a uid under a nullable Long key, built either through the
 * three-argument constructor or through the no-arg constructor and setters.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_OFFER_IDS" (see GreenOfferIdsDao).
 */
public class GreenOfferIds {

    private Long id;
    private String offer_id;
    private String uid;

    public GreenOfferIds() {
    }

    /**
     * offer_id and uid are both Strings, so passing them in swapped order compiles and is stored
     * unnoticed.
     */
    public GreenOfferIds(Long id, String offer_id, String uid) {
        this.id = id;
        this.offer_id = offer_id;
        this.uid = uid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
