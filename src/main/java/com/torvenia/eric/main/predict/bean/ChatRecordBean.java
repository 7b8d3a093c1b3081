/*
 * A flat record of one chat message: the routing fields type and content_type are ints, the sender
 * details sit in the account_ fields, and create_time is a long. How the text and image fields are
 * used depends on those codes, and the class stores every value without checking it.
 */
package com.torvenia.eric.main.predict.bean;

/**
 * One live chat message. type 1 is a user message (content_type 1 text, 2 image in img, 3 sticker
 * named by img), type 2 a system message shown on its own background. account_type 2 marks staff.
 */
public class ChatRecordBean {
    private String id;
    /**
     * type, content_type, account_type and vip are primitive ints, so a missing value reads as 0,
     * which matches none of the documented type or content codes.
     */
    private int type;
    private int content_type;
    private String msg;
    /**
     * The same img field serves two content types, so read content_type before deciding how to
     * treat it.
     */
    private String img;
    private String account_id;
    private String account_nick;
    private String account_avatar;
    private int account_type;
    private int vip;
    /**
     * create_time is a long, so a value beyond int range is stored intact; its unit is not fixed
     * here.
     */
    private long create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_nick() {
        return account_nick;
    }

    public void setAccount_nick(String account_nick) {
        this.account_nick = account_nick;
    }

    public String getAccount_avatar() {
        return account_avatar;
    }

    public void setAccount_avatar(String account_avatar) {
        this.account_avatar = account_avatar;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

}
