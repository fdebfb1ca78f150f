package com.callevan.order.bean;

/**
 * Alarm events: the tag is the socket msg_type (an Integer), the data its payload.
 */
public class EventBusBean {

    private Object tag;
    private Object data;

    public EventBusBean(Object tag) {
        this.tag = tag;
    }

    public EventBusBean(Object tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
