/*
 * Serializable notice record: an id, a child type name, an icon address, a read flag, a creation
 * time kept as a string, and a nested NoticeContent. NoticeContent pairs the text with an untyped
 * extras object, whose shape is fixed only when a caller converts it. NoticeContent also
 * implements Serializable, which Java serialization needs for a nested field.
 */
package com.callevan.order.bean;

import java.io.Serializable;

public class Notice implements Serializable {

    private int id;
    private String children_type_name;
    private NoticeContent content;
    private String icon_url;
    private boolean is_read;
    private String create_datetime;

    public int getId() {
        return id;
    }

    public String getChildren_type_name() {
        return children_type_name;
    }

    public NoticeContent getContent() {
        return content;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public static class NoticeContent implements Serializable {

        private String content;
        /**
         * The push payload, read back as a PushMessage.
         */
        private Object extras;

        public String getContent() {
            return content;
        }

        public Object getExtras() {
            return extras;
        }
    }
}
