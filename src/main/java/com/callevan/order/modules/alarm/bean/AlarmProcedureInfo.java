/*
 * Wraps a list of AlarmInfo entries; getData returns null until the list is filled.
 */
package com.callevan.order.modules.alarm.bean;

import java.util.ArrayList;

public class AlarmProcedureInfo {

    private ArrayList<AlarmInfo> data;

    public ArrayList<AlarmInfo> getData() {
        return data;
    }
}
