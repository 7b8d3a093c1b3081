/*
 * Immutable carrier: the game key is fixed in the constructor, not checked, and only read
 * afterwards.
 */
package com.torvenia.eric.common.event;

/**
 * Asks the match page to show the schedule of one game ("dota", "csgo", "lol").
 */
public class GameScheduleEvent {
    private final String game;

    public GameScheduleEvent(String game) {
        this.game = game;
    }

    public String getGame() {
        return game;
    }
}
