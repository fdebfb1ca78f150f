/*
 * A calendar entry with an id, a date string, a status code and an attendance id.
 */
package com.callevan.order.modules.chx.bean;

public class ClockInCalendar {

    private int id;
    private String date;
    private int status;
    private int attendance_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public int getAttendance_id() {
        return attendance_id;
    }
}
