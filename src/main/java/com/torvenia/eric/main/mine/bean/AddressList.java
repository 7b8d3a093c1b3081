/*
 * Holds the delivery address list of one reply: an outer VPModel wraps one BodyEntity, which wraps
 * a list of ListEntity records, each with a contact name, phone, area, street text and a default
 * flag. Accessors only read and write fields, with no checks. Setters keep the reference they are
 * given, so later changes to a list passed in show through here.
 */
package com.torvenia.eric.main.mine.bean;

import com.torvenia.eric.common.entity.VPModel;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressList extends VPModel {
    /**
     * Null until set, and no default body is made, so callers must check it before reaching the
     * list.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    /**
     * One page of addresses.
     */
    public static class BodyEntity {
        /**
         * A null list stays null and is not replaced by an empty one, so callers must handle both
         * null and empty.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * is_default is "yes" for the default address.
         */
        public static class ListEntity {
            /**
             * An int defaults to 0 when the reply leaves it out, so 0 cannot tell a missing id
             * from a real one.
             */
            private int id;
            private String user_name;
            private String mobile;
            private String area_name;
            private String address;
            /**
             * Kept as text, not a boolean, so any test must compare the string with equals; an
             * absent value stays null.
             */
            private String is_default;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }
        }
    }
}
