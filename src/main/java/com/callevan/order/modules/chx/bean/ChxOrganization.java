/*
 * Care centre name and its list of salesmen, each with contact fields and a local selection flag.
 */
package com.callevan.order.modules.chx.bean;

import java.util.ArrayList;

/**
 * A care centre with its salesmen.
 */
public class ChxOrganization {

    private String care_center_name;
    private ArrayList<Salesman> salesman_list;

    public String getCare_center_name() {
        return care_center_name;
    }

    public ArrayList<Salesman> getSalesman_list() {
        return salesman_list;
    }

    public static class Salesman {

        private int id;
        private String name;
        private String sex;
        private String phone;
        /**
         * Client-side selection state; toggle flips it, and there is no setter.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isChecked() {
            return checked;
        }

        public void toggle() {
            checked = !checked;
        }
    }
}
