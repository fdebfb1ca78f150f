/*
 * Holds the message type, token, alarm id and GPS position, which AlarmInfo and UserOperate
 * inherit; its Serializable carries down to both.
 */
package com.callevan.order.modules.alarm.bean;

import java.io.Serializable;

/**
 * Common fields of the alarm socket messages.
 */
public class BaseAlarmInfo implements Serializable {

    /**
     * Boxed, so a message without a type gives null here; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer msg_type;
    /**
     * Only settable: there is no getter, so the value leaves this class only through serialization
     * or reflection.
     */
    private String token;
    private String alarm_uuid;
    /**
     * Primitives default to 0.0, so an unset position and a real 0,0 look the same.
     */
    private double gps_lat;
    private double gps_lng;

    public Integer getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(Integer msg_type) {
        this.msg_type = msg_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlarm_uuid() {
        return alarm_uuid;
    }

    public void setAlarm_uuid(String alarm_uuid) {
        this.alarm_uuid = alarm_uuid;
    }

    public double getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(double gps_lat) {
        this.gps_lat = gps_lat;
    }

    public double getGps_lng() {
        return gps_lng;
    }

    public void setGps_lng(double gps_lng) {
        this.gps_lng = gps_lng;
    }
}
