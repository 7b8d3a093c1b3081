/*
 * Mutable row object holding a nullable Long key and two strings; the key stays null until the DAO
 * writes back the row id SQLite generated on insert.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_SEARCH_TOPIC_HISTORY" (see GreenSearchTopicHistoryDao).
 * One stored topic search query (name) for a search scope (appid).
 */
public class GreenSearchTopicHistory {

    private Long id;
    private String name;
    private String appid;

    public GreenSearchTopicHistory() {
    }

    /**
     * Arguments are taken in the order id, name, appid, the same order readEntity reads cursor
     * columns 0, 1 and 2.
     */
    public GreenSearchTopicHistory(Long id, String name, String appid) {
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
