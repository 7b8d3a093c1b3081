/*
 * Generic wrapper with one info field of type T, which is null until set.
 */
package com.torvenia.eric.common.entity;

/**
 * Data object that holds one T under "info" (e.g. the user detail).
 */
public class BaseInfoBean<T> {
    private T info;

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
