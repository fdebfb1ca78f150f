/*
 * Read-only pair of a notice type name and its int type id.
 */
package com.callevan.order.bean;

public class NoticeWithType {

    private String inform_type;
    private int type_id;

    public String getInform_type() {
        return inform_type;
    }

    public int getType_id() {
        return type_id;
    }
}
