package com.callevan.order.modules.chx.bean;

import java.util.ArrayList;

/**
 * A filter group (title, desc, type, tags) or a selectable tag (id, name, sub-groups in tags).
 */
public class OrderFilterTag {

    private int id;
    private String name;
    private String title;
    private String desc;
    /**
     * 1 = single selection.
     */
    private int type;
    private ArrayList<OrderFilterTag> tags;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public ArrayList<OrderFilterTag> getTags() {
        return tags;
    }
}
