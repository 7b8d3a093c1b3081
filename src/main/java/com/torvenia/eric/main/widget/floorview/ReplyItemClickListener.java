/*
 * Callbacks for a reply row: a tap passes the comment, index and row Y, and a like toggle passes
 * its new state.
 */
package com.torvenia.eric.main.widget.floorview;

import android.view.View;

import com.torvenia.eric.main.news.bean.Comment;

public interface ReplyItemClickListener {
    void onItemClick(Comment mComment, int index, float itemY);
    
    void onApproveClick(View view, boolean status, String commentId);
}
