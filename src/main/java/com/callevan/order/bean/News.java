/*
 * Read-only news item: title, brief, image address and link address, all plain strings without
 * checks.
 */
package com.callevan.order.bean;

public class News {

    private String title;
    private String brief;
    private String img_url;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }
}
