/*
 * Holds a comment's id and a copy of its reply list for FloorView, which reads the size, each
 * reply, and the id that tells direct replies from nested ones.
 */
package com.torvenia.eric.main.widget.floorview;

import com.torvenia.eric.main.news.bean.Comment;
import com.torvenia.eric.main.news.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class SubComments {

    private List<Comment> list;
    private String mainCommitId;

    public SubComments(CommentBean commentBean) {
        mainCommitId = commentBean.getId();
        list = new ArrayList<>();
        List<Comment> mReplies = commentBean.getReplies();
        if (mReplies != null) {
            for (int i = 0; i < mReplies.size(); i++) {
                list.add(mReplies.get(i));
            }
        } else {
            // Missing replies leave list null. size() then gives 0 and isEmptyOrNull gives true,
            // but getFloorNum and get need a list, so callers check isEmptyOrNull first.
            list = null;
        }
    }

    public String getMainCommitId() {
        return mainCommitId;
    }

    public void setMainCommitId(String mainCommitId) {
        this.mainCommitId = mainCommitId;
    }

    public int size() {
        return list == null ? 0 : list.size();
    }

    public int getFloorNum() {
        return list.size();
    }

    public Comment get(int pos) {
        // A pos past the end returns null instead of throwing.
        if (list.size() > pos) {
            return list.get(pos);
        }
        return null;
    }

    public boolean isEmptyOrNull() {
        return list == null || list.size() <= 0;
    }

}
