/*
 * A follow-list row wraps one UserEntity under user. The nested class carries the identity,
 * display and level fields of that person. Accessors only store and return values.
 */
package com.torvenia.eric.main.mine.bean;

/**
 * One row of a follow or fans list: the user it shows.
 */
public class FansBean {
    /**
     * Null until set, so callers must check it before reading the person.
     */
    private UserEntity user;

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * id is used to unfollow; uid opens the user's home page.
     */
    public static class UserEntity {
        /**
         * Kept as strings, not numbers, so equality checks must use equals, and ids with leading
         * zeros stay intact.
         */
        private String id;
        private String uid;
        private String nickname;
        private String vp_avatar;
        /**
         * level defaults to 0 and is_star to false when the reply leaves them out, as Java
         * primitives do.
         */
        private int level;
        private boolean is_star;
        private String steam_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        /**
         * The getter is named is_star(), not isIs_star().
         */
        public boolean is_star() {
            return is_star;
        }

        public void setIs_star(boolean is_star) {
            this.is_star = is_star;
        }

        public String getSteam_id() {
            return steam_id;
        }

        public void setSteam_id(String steam_id) {
            this.steam_id = steam_id;
        }
    }
}
