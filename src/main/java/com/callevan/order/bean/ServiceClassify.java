/*
 * Read-only service category with an int id, a name and an icon address.
 */
package com.callevan.order.bean;

public class ServiceClassify {

    private int id;
    private String name;
    private String icon_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
