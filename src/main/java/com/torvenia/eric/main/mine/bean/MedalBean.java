/*
 * A single worn medal with a numeric type that picks how it is drawn, plus a level, a period, text
 * and three icon strings. It is a plain holder with no logic. It does not extend VPModel; it is
 * carried inside other models, such as SignInBean's user_talent.
 */
package com.torvenia.eric.main.mine.bean;

/**
 * A medal a user wears. type 2 is a sign-in master medal, drawn from bundled art with its level
 * and period (nper_time, in seconds); other medals carry their own icons, title and desc.
 */
public class MedalBean {
    /**
     * Both ids are strings, kept as text even when they hold digits.
     */
    private String id;
    /**
     * An int, so a missing type reads as 0, which is not the sign-in master case.
     */
    private int type;
    private String user_talent_type_id;
    private int level;
    /**
     * A long of seconds; multiply by 1000 before building a millisecond time, e.g. 86400 becomes
     * 86400000.
     */
    private long nper_time;
    private String title;
    private String desc;
    /**
     * Three separate icon strings, each null when absent; nothing here falls back from one to
     * another.
     */
    private String icon;
    private String icon_m;
    private String icon_b;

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

    public String getUser_talent_type_id() {
        return user_talent_type_id;
    }

    public void setUser_talent_type_id(String user_talent_type_id) {
        this.user_talent_type_id = user_talent_type_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getNper_time() {
        return nper_time;
    }

    public void setNper_time(long nper_time) {
        this.nper_time = nper_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_m() {
        return icon_m;
    }

    public void setIcon_m(String icon_m) {
        this.icon_m = icon_m;
    }

    public String getIcon_b() {
        return icon_b;
    }

    public void setIcon_b(String icon_b) {
        this.icon_b = icon_b;
    }
}
