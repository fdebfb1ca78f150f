package com.callevan.chx.event;

/**
 * EventBus event from the clue screens; data is the order id for CLUE_ALLOT_SALES_MAN.
 */
public class ChxEvent {

    public enum Type {
        CLUE_CONFIRM, CLUE_ALLOT_SALES_MAN
    }

    private Type type;
    private Object data;

    public ChxEvent(Type type) {
        this.type = type;
    }

    public ChxEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
