/*
 * Pairs an int tag with an optional payload. The one-argument constructor leaves data null, so
 * getData then returns null.
 */
package com.callevan.order.bean;

public class EventBusData {

    private int tag;
    private Object data;

    public EventBusData(int tag) {
        this.tag = tag;
    }

    public EventBusData(int tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public int getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
