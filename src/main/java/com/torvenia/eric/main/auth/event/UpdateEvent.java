package com.torvenia.eric.main.auth.event;

import com.vp.moes.greendao.GreenVersion;

/**
 * A newer app version is available: entity holds its version, download link and notes.
 */
public class UpdateEvent {

    private final GreenVersion entity;

    public UpdateEvent(GreenVersion entity) {
        this.entity = entity;
    }

    public GreenVersion getEntity() {
        return entity;
    }
}
