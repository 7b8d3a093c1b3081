/*
 * Mutable row object: a nullable Long key plus two strings, where a null key means no row id has
 * been assigned yet and the DAO writes the generated one back via setId.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_SEARCH_ITEM" (see GreenSearchItemDao).
 * One stored inventory search keyword (name) for a search type (appid).
 */
public class GreenSearchItem {

    private Long id;
    private String name;
    private String appid;

    public GreenSearchItem() {
    }

    /**
     * Parameter order id, name, appid matches the order readEntity reads cursor columns.
     */
    public GreenSearchItem(Long id, String name, String appid) {
        this.id = id;
        this.name = name;
        this.appid = appid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

}
