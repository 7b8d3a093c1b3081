package com.torvenia.eric.main.predict.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * Item bets placed on a match: per user the items staked.
 */
public class BetDetailItemRank extends VPModel {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private String user_id;
            private String nickname;
            private String avatar;
            private List<ItemEntity> items;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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

            public List<ItemEntity> getItems() {
                return items;
            }

            public void setItems(List<ItemEntity> items) {
                this.items = items;
            }

            public static class ItemEntity {
                private String name;
                private String image_url;
                private String price;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

            }

        }

    }

}
