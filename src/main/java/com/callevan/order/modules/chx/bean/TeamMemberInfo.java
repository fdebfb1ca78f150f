/*
 * Read-only serializable record of one team member: an id, a name, a phone and a user image, with
 * getters only.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class TeamMemberInfo implements Serializable {

    private int id;
    private String name;
    private String phone;
    private String user_img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_img() {
        return user_img;
    }
}
