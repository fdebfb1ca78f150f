/*
 * Remark category name with its tags.
 */
package com.callevan.order.modules.chx.bean;

import java.util.List;

/**
 * A category of remark tags.
 */
public class Remark {

    private String cate_name;
    private List<Tag> tags;

    public String getCate_name() {
        return cate_name;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * A tag identified by tag_id, with the name that is shown.
     */
    public static class Tag {

        private int tag_id;
        private String tag_name;

        public int getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
