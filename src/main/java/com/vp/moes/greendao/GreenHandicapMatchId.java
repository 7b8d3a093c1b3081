/*
 * Pairs a match id string with a nullable Long key, set either through the two-argument
 * constructor or through the setters.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_HANDICAP_MATCH_ID" (see GreenHandicapMatchIdDao).
 */
public class GreenHandicapMatchId {

    private Long id;
    private String matchId;

    public GreenHandicapMatchId() {
    }

    /**
     * Both arguments are stored exactly as given, null included.
     */
    public GreenHandicapMatchId(Long id, String matchId) {
        this.id = id;
        this.matchId = matchId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

}
