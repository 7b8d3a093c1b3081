/*
 * Response model for a roll's detail header, filled by Gson. DataBean splits the header into
 * owner, basic settings, share settings, player counts, status, item totals and a list of links.
 * Each of these is a static nested class, so it can be created without an outer instance. Every
 * field is matched by its own name except statusX, which @SerializedName ties to "status". A
 * missing key leaves a field at its Java default: null for objects and lists, 0 for ints and false
 * for booleans.
 */
package com.torvenia.eric.main.roll.bean;

import com.google.gson.annotations.SerializedName;
import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * Roll detail header: owner, rules, status and counts.
 */
public class RollDHomer extends VPModel {
    /**
     * Null when the reply has no data key, so a chain such as getData().getBasic() needs a null
     * check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any of these parts can be null on its own, even when data itself is present.
     */
    public static class DataBean {
        private boolean is_owner;
        private OwnerBean owner;
        private BasicBean basic;
        private ExtBean ext;
        private PlayersInfoBean players_info;
        private StatusInfoBean status_info;
        private ItemInfoBean item_info;
        /**
         * Null rather than empty when the key is missing.
         */
        private List<LinksBean> links;

        /**
         * Gson reads the field directly, not this getter, so the getter's name has no effect on
         * parsing.
         */
        public boolean isIs_owner() {
            return is_owner;
        }

        public void setIs_owner(boolean is_owner) {
            this.is_owner = is_owner;
        }

        public OwnerBean getOwner() {
            return owner;
        }

        public void setOwner(OwnerBean owner) {
            this.owner = owner;
        }

        public BasicBean getBasic() {
            return basic;
        }

        public void setBasic(BasicBean basic) {
            this.basic = basic;
        }

        public ExtBean getExt() {
            return ext;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public PlayersInfoBean getPlayers_info() {
            return players_info;
        }

        public void setPlayers_info(PlayersInfoBean players_info) {
            this.players_info = players_info;
        }

        public StatusInfoBean getStatus_info() {
            return status_info;
        }

        public void setStatus_info(StatusInfoBean status_info) {
            this.status_info = status_info;
        }

        public ItemInfoBean getItem_info() {
            return item_info;
        }

        public void setItem_info(ItemInfoBean item_info) {
            this.item_info = item_info;
        }

        public List<LinksBean> getLinks() {
            return links;
        }

        public void setLinks(List<LinksBean> links) {
            this.links = links;
        }

        public static class OwnerBean {
            /**
             * The number form of a user id; PlayerBean keeps ids as strings.
             */
            private int owner_user_id;
            private String nickname;
            private String avatar;
            /**
             * An int, so a missing level reads as 0 and cannot be told apart from a real level 0.
             */
            private int level;
            /**
             * The share link sits with the owner, while ExtBean holds the roll's share title,
             * image and text.
             */
            private String share_link;
            /**
             * Each tag is an object with only a name; the list is null when the key is absent and
             * empty when an empty array arrives.
             */
            private List<UserTagBean> user_tag;

            public int getOwner_user_id() {
                return owner_user_id;
            }

            public void setOwner_user_id(int owner_user_id) {
                this.owner_user_id = owner_user_id;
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

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getShare_link() {
                return share_link;
            }

            public void setShare_link(String share_link) {
                this.share_link = share_link;
            }

            public List<UserTagBean> getUser_tag() {
                return user_tag;
            }

            public void setUser_tag(List<UserTagBean> user_tag) {
                this.user_tag = user_tag;
            }

            public static class UserTagBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * Core roll settings. is_private and player_min_level are ints and the rest are strings,
         * so a missing string reads as null but a missing int reads as 0.
         */
        public static class BasicBean {
            /**
             * start and end stay as text; no date parsing or ordering check happens here.
             */
            private String start;
            private String end;
            /**
             * Both descriptions are kept, and nothing in this class picks one of them by
             * is_private.
             */
            private String description;
            private String description_vip;
            private String password;
            private String tips;
            /**
             * 2 means friends (share assist) roll, 4 a VIP roll.
             */
            private int is_private;
            /**
             * 0 when the key is missing; this class does no level check.
             */
            private int player_min_level;

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDescription_vip() {
                return description_vip;
            }

            public void setDescription_vip(String description_vip) {
                this.description_vip = description_vip;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public int getIs_private() {
                return is_private;
            }

            public void setIs_private(int is_private) {
                this.is_private = is_private;
            }

            public int getPlayer_min_level() {
                return player_min_level;
            }

            public void setPlayer_min_level(int player_min_level) {
                this.player_min_level = player_min_level;
            }
        }

        public static class ExtBean {
            /**
             * An int count, 0 when absent; no check against it is made here.
             */
            private int min_share_num;
            /**
             * The rule and the share texts are stored as received, with no formatting.
             */
            private String rule;
            private String share_image;
            private String share_title;
            private String share_desc;

            public int getMin_share_num() {
                return min_share_num;
            }

            public void setMin_share_num(int min_share_num) {
                this.min_share_num = min_share_num;
            }

            public String getRule() {
                return rule;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            public String getShare_image() {
                return share_image;
            }

            public void setShare_image(String share_image) {
                this.share_image = share_image;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public void setShare_desc(String share_desc) {
                this.share_desc = share_desc;
            }
        }

        public static class PlayersInfoBean {
            /**
             * Two separate counts; nothing here keeps win_count within players_count.
             */
            private int players_count;
            private int win_count;

            public int getPlayers_count() {
                return players_count;
            }

            public void setPlayers_count(int players_count) {
                this.players_count = players_count;
            }

            public int getWin_count() {
                return win_count;
            }

            public void setWin_count(int win_count) {
                this.win_count = win_count;
            }
        }

        /**
         * Holds a status code next to finished texts; nothing here maps the code to a text.
         */
        public static class StatusInfoBean {
            /**
             * The Java field is statusX but the JSON key stays "status"; keep the annotation when
             * renaming the field, or the value silently stays 0.
             */
            @SerializedName("status")
            private int statusX;
            private String start_msg;
            private String button_msg;
            /**
             * button_status and button_msg arrive together, but nothing here ties the text to the
             * flag.
             */
            private boolean button_status;
            /**
             * A missing key and false cannot be told apart.
             */
            private boolean is_player;

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }

            public String getStart_msg() {
                return start_msg;
            }

            public void setStart_msg(String start_msg) {
                this.start_msg = start_msg;
            }

            public String getButton_msg() {
                return button_msg;
            }

            public void setButton_msg(String button_msg) {
                this.button_msg = button_msg;
            }

            public boolean isButton_status() {
                return button_status;
            }

            public void setButton_status(boolean button_status) {
                this.button_status = button_status;
            }

            public boolean isIs_player() {
                return is_player;
            }

            public void setIs_player(boolean is_player) {
                this.is_player = is_player;
            }
        }

        public static class ItemInfoBean {
            /**
             * The amount is text while the count is an int, so summing amounts needs parsing
             * first.
             */
            private String item_amount;
            private int item_num;

            public String getItem_amount() {
                return item_amount;
            }

            public void setItem_amount(String item_amount) {
                this.item_amount = item_amount;
            }

            public int getItem_num() {
                return item_num;
            }

            public void setItem_num(int item_num) {
                this.item_num = item_num;
            }
        }

        /**
         * One link entry per platform type; nothing here removes repeated types.
         */
        public static class LinksBean {
            /**
             * Decimal text 1-8 naming the platform of the link.
             */
            private String type;
            /**
             * Stored as received. Because type is text, switching on it means comparing strings or
             * parsing it.
             */
            private String link;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
