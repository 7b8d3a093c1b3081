/*
 * Wraps a single nullable Long key; GreenNewsDao maps it to the _id column and writes the
 * generated row id back into it after an insert.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_NEWS" (see GreenNewsDao).
 * A cached news row; only its key is read or written by the app.
 */
public class GreenNews {

    private Long id;

    public GreenNews() {
    }

    public GreenNews(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
