/*
 * Serializable, read-only record with no setters.
 */
package com.callevan.order.modules.chx.bean;

/**
 * An order whose attendant or quality controller has not clocked in.
 */
public class ReminAttendance implements java.io.Serializable {

    /**
     * Served person's name, address and insurance type, shown alongside the worker's details.
     */
    private String served_name;
    private String receiver_addr;
    private String insurant_type_name;
    /**
     * 6 attendant, 7 quality controller.
     */
    private int role_id;
    /**
     * Name, image and phone of the worker who has not clocked in.
     */
    private String health_user_name;
    private String img;
    private String phone;

    public String getServed_name() {
        return served_name;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }

    public String getInsurant_type_name() {
        return insurant_type_name;
    }

    public int getRole_id() {
        return role_id;
    }

    public String getHealth_user_name() {
        return health_user_name;
    }

    public String getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }
}
