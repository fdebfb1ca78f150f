/*
 * Serializable remark entry: id, datetime, content, and the names of the tags attached to it.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.List;

public class RemarkRecord implements Serializable {

    private int id;
    private String datetime;
    private String content;
    /**
     * Tag names only, not tag ids.
     */
    private List<String> tag_names;

    public int getId() {
        return id;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getContent() {
        return content;
    }

    public List<String> getTag_names() {
        return tag_names;
    }
}
