/*
 * Gson model of the signed-in user's social profile, with everything wrapped in body, whose
 * BodyBean holds the user's identity, counts, points and worn medals.
 * MineMainPresenter.fetchUserSocial fetches it and passes the whole object to the mine tab view,
 * which reads the values through the getters. Anything else in the response is left to VPModel.
 */
package com.torvenia.eric.main.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;

import java.util.List;

/**
 * Social profile of the signed-in user: counts of posts, comments, follows, fans and points, and
 * the medals worn.
 */
public class UserSocial extends VPModel {
    /**
     * Null when the response has no body key, so a reader must check it before reading any count.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Fields keep their JSON key names, snake case included, so with Gson's default naming a
     * renamed field is no longer filled. A count missing from the JSON stays 0, and a missing text
     * or list stays null.
     */
    public static class BodyBean {
        private int uid;
        private String nickname;
        private String vp_avatar;
        private int level;
        private int gender;
        private int comment;
        private int ugc_count;
        private int follow;
        private int fans;
        private int integral;
        /**
         * Gson fills messageX from the JSON key message, while the getter and setter keep the X
         * name.
         */
        @SerializedName("message")
        private int messageX;
        /**
         * Each element is one worn medal; the list is null when the server sends none.
         */
        private List<MedalBean> user_talent;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getUgc_count() {
            return ugc_count;
        }

        public void setUgc_count(int ugc_count) {
            this.ugc_count = ugc_count;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getMessageX() {
            return messageX;
        }

        public void setMessageX(int messageX) {
            this.messageX = messageX;
        }

        public List<MedalBean> getUser_talent() {
            return user_talent;
        }

        public void setUser_talent(List<MedalBean> user_talent) {
            this.user_talent = user_talent;
        }
    }
}
