/*
 * Immutable event: the reason is fixed at construction and only read afterwards.
 */
package com.torvenia.eric.main.auth.event;

/**
 * The session is no longer valid and the user has to sign in again; message says why.
 */
public class ReLoginEvent {

    private final String message;

    public ReLoginEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
