/*
 * Holds one page of comment data as three separate comment lists plus a total count, filled
 * through one of two constructors and read back through plain getters and setters.
 */
package com.torvenia.eric.main.news.bean;

import java.util.List;

public class CommentEntity {
    private int total;
    private List<CommentBean> wonderList;
    private List<CommentBean> newList;
    private List<CommentBean> topList;

    public CommentEntity(List<CommentBean> topList, List<CommentBean> newList, List<CommentBean> wonderList, int total) {
        this.topList = topList;
        this.newList = newList;
        this.wonderList = wonderList;
        this.total = total;
    }

    /**
     * Leaves topList unset, so getTopList returns null for objects built here unless setTopList is
     * called later, and callers must check before iterating.
     */
    public CommentEntity(List<CommentBean> newList, List<CommentBean> wonderList, int total) {
        this.newList = newList;
        this.wonderList = wonderList;
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CommentBean> getWonderList() {
        return wonderList;
    }

    public void setWonderList(List<CommentBean> wonderList) {
        this.wonderList = wonderList;
    }

    public List<CommentBean> getNewList() {
        return newList;
    }

    public void setNewList(List<CommentBean> newList) {
        this.newList = newList;
    }

    public List<CommentBean> getTopList() {
        return topList;
    }

    public void setTopList(List<CommentBean> topList) {
        this.topList = topList;
    }
}
