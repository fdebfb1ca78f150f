package com.callevan.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable user details: ids, name, phone, two image fields and two role lists. roles is the
 * list IndexFragment_ scans for the entry whose id equals App.getRoleId(). alarm_roles is a
 * separate list. user_img and userimg are distinct fields, each with its own getter.
 */
public class UserInfo implements Serializable {

    private int id;
    private int role_id;
    private String username;
    private String phone;
    private String user_img;
    private String userimg;
    private ArrayList<Role> roles;
    private ArrayList<Role> alarm_roles;

    public int getId() {
        return id;
    }

    public int getRole_id() {
        return role_id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUserimg() {
        return userimg;
    }

    public ArrayList<Role> getRoles() {
        return roles;
    }

    public ArrayList<Role> getAlarm_roles() {
        return alarm_roles;
    }
}
