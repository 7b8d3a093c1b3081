/*
 * Generic reply wrapper: VPModel's common fields plus one data field of type T, which is null
 * until set.
 */
package com.torvenia.eric.common.entity;

/**
 * Reply whose payload of type T comes under "data".
 */
public class BaseResponse<T> extends VPModel {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
