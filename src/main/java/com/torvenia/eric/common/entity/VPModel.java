/*
 * Plain holder of the five reply fields, each with a getter and setter, with nothing checked or
 * converted. Every field, result and extra included, is null until its setter runs, so a reader
 * has to allow for replies that lack any of them. result is typed GreenVersion and extra
 * ExtraEntity, so only those shapes can be held there.
 */
package com.torvenia.eric.common.entity;

import com.torvenia.eric.main.auth.bean.ExtraEntity;
import com.vp.moes.greendao.GreenVersion;

/**
 * Common envelope of the server's replies (and of its error bodies): status is compared as text
 * ("200" ok, "406" token expired, "506" device blocked), code is the business error code,
 * result carries the version info sent with a device block, extra the account data sent with a
 * 412 (second-step guard) reply or the conditions of a refused join.
 */
public class VPModel {

    private String status;
    private String code;
    private String message;
    private GreenVersion result;
    private ExtraEntity extra;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GreenVersion getResult() {
        return result;
    }

    public void setResult(GreenVersion result) {
        this.result = result;
    }

    public ExtraEntity getExtra() {
        return extra;
    }

    public void setExtra(ExtraEntity extra) {
        this.extra = extra;
    }
}
