package com.callevan.order.network;

/**
 * Envelope of every API response: code 0 is success, msg a message to show, data the payload.
 */
public class ResponseData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
