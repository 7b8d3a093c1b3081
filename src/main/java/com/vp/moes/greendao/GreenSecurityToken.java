/*
 * Mutable holder for one stored token record: a nullable Long key and five strings (uid,
 * serialnumber, email, secret, phone). Values come in through the six-argument constructor, in the
 * order the DAO reads columns, or through setters; nothing here checks or transforms them.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_SECURITY_TOKEN" (see GreenSecurityTokenDao).
 * A bound security token: owner uid, serial number, masked email or phone, and the secret the rolling code is made from.
 */
public class GreenSecurityToken {

    /**
     * Null until the row is inserted, when the DAO's updateKeyAfterInsert sets it to the generated
     * row id.
     */
    private Long id;
    private String uid;
    private String serialnumber;
    private String email;
    private String secret;
    private String phone;

    public GreenSecurityToken() {
    }

    /**
     * All five String parameters share a type, so a swapped pair such as secret and phone compiles
     * and is stored unnoticed.
     */
    public GreenSecurityToken(Long id, String uid, String serialnumber, String email, String secret, String phone) {
        this.id = id;
        this.uid = uid;
        this.serialnumber = serialnumber;
        this.email = email;
        this.secret = secret;
        this.phone = phone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
