package com.torvenia.eric.main.widget.floorview;

/**
 * Long press on one reply floor: its comment id, text, author id, the press position (0 when
 * unknown) and the floor's index.
 */
public interface ReplyViewOnLongClick {
    void onReplayCommentLongClick(String commentId, String comment, String userId, int x, int y, int index);
}
