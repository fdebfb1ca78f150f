/*
 * Serializable order information entry with a title, a datetime and content text.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    private String title;
    private String datetime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getContent() {
        return content;
    }
}
