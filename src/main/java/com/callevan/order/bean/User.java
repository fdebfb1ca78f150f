/*
 * Login result that bundles the sid, a UserInfo with its roles, and a list of Major entries. All
 * three are read through getters only.
 */
package com.callevan.order.bean;

import com.callevan.order.modules.videoTrain.bean.Major;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {

    /**
     * Session token, sent back as the token cookie.
     */
    private String sid;
    private UserInfo userInfo;
    private ArrayList<Major> profession_list;

    public String getSid() {
        return sid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ArrayList<Major> getProfession_list() {
        return profession_list;
    }
}
