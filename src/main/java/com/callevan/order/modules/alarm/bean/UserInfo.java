/*
 * Read-only contact record of id, role, name, phone and picture URL text. With getters and no
 * setters, its values come only from code that writes the fields directly. Unset ids read as 0.
 */
package com.callevan.order.modules.alarm.bean;

/**
 * A contact of the person in danger.
 */
public class UserInfo {

    private int user_id;
    private int role_id;
    private String username;
    private String user_phone;
    private String userimg;

    public int getUser_id() {
        return user_id;
    }

    public int getRole_id() {
        return role_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUserimg() {
        return userimg;
    }
}
