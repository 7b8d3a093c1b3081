/*
 * Generic response model that adds a typed body to the fields inherited from VPModel.
 */
package com.torvenia.eric.common.entity;

public class VPResponse<T> extends VPModel{
    T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
