/*
 * Push message made of an int type and an untyped payload. Order is one shape that payload can
 * take, carrying a role id and a status.
 */
package com.callevan.order.bean;

import java.io.Serializable;

public class PushMessage implements Serializable {

    private int message_type;
    /**
     * Payload whose shape depends on message_type; callers convert it through Gson.
     */
    private Object data;

    public int getMessage_type() {
        return message_type;
    }

    public Object getData() {
        return data;
    }

    public static class Order {

        private int role_id;
        private int status;

        public int getRole_id() {
            return role_id;
        }

        public int getStatus() {
            return status;
        }
    }
}
