/*
 * Immutable carrier for one chat-room roll push, built once and then read by the screens that show
 * the result dialog. The constructor fixes all six values, and afterwards they are only read. Each
 * getter returns one of them as its comment states, so go by those comments rather than by the
 * getter names.
 */
package com.torvenia.eric.main.roll.event;

import com.torvenia.eric.push.bean.GeTuiBean;

import java.util.ArrayList;

/**
 * Posted when a chat-room roll result push arrives; open screens show the roll result dialog.
 * The getters are read in the dialog's argument order: topic id, topic title, game type, text,
 * images, roll id.
 */
public class ChatroomRollEvent {
    private final String rollId;
    private final String txt;
    private final String topicId;
    private final String topicTitle;
    private final String topicGameType;
    /**
     * Holds the caller's list object itself and does not copy it, so later changes by the sender
     * show through to every reader.
     */
    private final ArrayList<GeTuiBean.RollImages> images;

    /**
     * The parameter order (roll id, text, topic id, title, game type, images) differs from the
     * order the getters are read in, so match arguments by name when posting.
     */
    public ChatroomRollEvent(String rollId, String txt, String topicId, String topicTitle, String topicGameType, ArrayList<GeTuiBean.RollImages> images) {
        this.rollId = rollId;
        this.txt = txt;
        this.topicId = topicId;
        this.topicTitle = topicTitle;
        this.topicGameType = topicGameType;
        this.images = images;
    }

    public String getRollId() {
        return rollId;
    }

    /**
     * The topic id.
     */
    public String getTitle() {
        return topicId;
    }

    /**
     * The topic title.
     */
    public String getContent() {
        return topicTitle;
    }

    /**
     * The topic's game type.
     */
    public String getImageUrl() {
        return topicGameType;
    }

    /**
     * The result text.
     */
    public String getPrizeName() {
        return txt;
    }

    /**
     * The prize images.
     */
    public ArrayList<GeTuiBean.RollImages> getWinnerName() {
        return images;
    }
}
