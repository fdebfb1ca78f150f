package com.callevan.order.bean;

/**
 * A role ({id, name}) or a user holding one ({id, username, phone, roles} plus address).
 */
public class Role extends Location {

    private int id;
    private String name;
    private String username;
    private String phone;
    private Role roles;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public Role getRoles() {
        return roles;
    }
}
