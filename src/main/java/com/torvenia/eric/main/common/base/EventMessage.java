/*
 * Mutable event payload holding an int code and an optional value of type T. The one-argument
 * constructor leaves data null.
 */
package com.torvenia.eric.main.common.base;

/**
 * desc   : EventBus的消息类
 *
 */
public class EventMessage<T> {
    private int code;
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, or as null when it is unset.
        return "EventMessage{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
