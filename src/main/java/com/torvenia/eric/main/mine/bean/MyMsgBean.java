/*
 * One entry of the message centre. The outer fields describe the sender (uid, names, avatars,
 * level, star flag) and when the message came, and body holds its payload. The body can carry both
 * the message text and a quoted comment, each with its own list of CommentImgBean images, plus the
 * ids of the item the message concerns and a target_url. Nothing is parsed or checked here: times
 * and ids stay as strings, and primitive fields fall back to 0 or false.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.main.news.bean.CommentImgBean;

import java.util.List;

/**
 * One message of the message centre (replies, approvals, follows, system notices). type names the
 * kind of message; body carries what the message is about.
 */
public class MyMsgBean {
    /**
     * A free string with no fixed set of values here, so callers must compare it with equals and
     * handle unknown kinds.
     */
    private String type;
    private String uid;
    private String nickname;
    /**
     * Two avatar fields are kept; neither is derived from the other, and either may be null.
     */
    private String avatar;
    private String vp_avatar;
    private int level;
    /**
     * Its getter is is_star(), the same form FansBean uses, not isIs_star().
     */
    private boolean is_star;
    private String messge_from;
    /**
     * Text, not a number, so ordering messages by it depends on the string format the reply uses.
     */
    private String create_time;
    /**
     * Null when the reply has no body; check it before reading any payload field.
     */
    private BodyBean body;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVp_avatar() {
        return vp_avatar;
    }

    public void setVp_avatar(String vp_avatar) {
        this.vp_avatar = vp_avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean is_star() {
        return is_star;
    }

    public void setIs_star(boolean is_star) {
        this.is_star = is_star;
    }

    public String getMessge_from() {
        return messge_from;
    }

    public void setMessge_from(String messge_from) {
        this.messge_from = messge_from;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * event_id, dynamic_id and replay_id are ids kept as strings; "0" means none.
     */
    public static class BodyBean {
        private String msg;
        /**
         * A second text beside msg; nothing here merges the two.
         */
        private String msg_ex;
        /**
         * msg_img and comment_img are separate lists, and either can be null or empty when there
         * are no images.
         */
        private List<CommentImgBean> msg_img;
        private String comment;
        private List<CommentImgBean> comment_img;
        /**
         * These ids are never defaulted, so a missing one is null, not "0"; a test for none must
         * handle both, using equals for "0".
         */
        private String dynamic_id;
        private String event_id;
        private String replay_id;
        /**
         * An int, so it reads as 0 when absent.
         */
        private int game_type;
        /**
         * May be null; nothing here checks it before a caller opens it.
         */
        private String target_url;
        /**
         * An int, not a boolean, and its getter is_new() returns that int, so callers must compare
         * it to a number.
         */
        private int is_new;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg_ex() {
            return msg_ex;
        }

        public void setMsg_ex(String msg_ex) {
            this.msg_ex = msg_ex;
        }

        public List<CommentImgBean> getMsg_img() {
            return msg_img;
        }

        public void setMsg_img(List<CommentImgBean> msg_img) {
            this.msg_img = msg_img;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<CommentImgBean> getComment_img() {
            return comment_img;
        }

        public void setComment_img(List<CommentImgBean> comment_img) {
            this.comment_img = comment_img;
        }

        public String getDynamic_id() {
            return dynamic_id;
        }

        public void setDynamic_id(String dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getReplay_id() {
            return replay_id;
        }

        public void setReplay_id(String replay_id) {
            this.replay_id = replay_id;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public int is_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }
    }
}
