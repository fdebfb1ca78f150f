/*
 * Carries one alarm-socket message on top of BaseAlarmInfo's type, token, alarm id and position.
 * It adds the device imei, a status, the user concerned, distance, time left, cancellation
 * details, the two call ends in Msg and two timestamps. Nested Msg and Data hold the call parties.
 * One AlarmInfo can also point at another through alarmTarget. Several values are boxed Integer
 * while their setters take int, so a value is null only until its setter first runs.
 */
package com.callevan.order.modules.alarm.bean;

import java.io.Serializable;

/**
 * An alarm, or one step of its rescue, as sent over the alarm socket. finished, history,
 * actioned and alarmTarget are set on the client.
 */
public class AlarmInfo extends BaseAlarmInfo {

    private String imei;
    /**
     * Has a getter and no setter, so it is filled only by code that writes the field directly;
     * otherwise it stays null.
     */
    private String key;
    /**
     * Of an alarm: 101 (set locally for a new alarm) or 102 while its rescue runs, else ended. Of a
     * 57/505 step: 0 in progress, 1 rescued, 2 failed, 3 cleared.
     */
    private Integer status;
    /**
     * Boxed, so null until set. Unboxing getUser_id into an int while it is null throws
     * NullPointerException.
     */
    private Integer user_id;
    private Integer role_id;
    private String username;
    /**
     * Has a getter and no setter, like key.
     */
    private String user_phone;
    private String userimg;
    /**
     * A primitive that defaults to 0, so a distance never set cannot be told apart from a real 0.
     */
    private float distance;
    /**
     * Seconds.
     */
    private Integer time_remaining;
    /**
     * Defaults to 0 when never set, so 0 is both "no cancel type" and whatever a sent 0 means.
     */
    private int cancel_type;
    private String cancel_remark;
    private Msg msg;
    /**
     * Both timestamps are kept as raw strings; nothing here parses or checks their format.
     */
    private String create_datetime;
    private String update_datetime;

    /**
     * These primitives default to false, so a new instance starts not finished, not history and
     * not actioned.
     */
    private boolean finished;
    private boolean history;
    private boolean actioned;
    /**
     * Has the same type as its holder, so instances can chain; nothing here limits how far.
     */
    private AlarmInfo alarmTarget;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns null until setStatus runs, so compare with equals or check for null before unboxing.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Takes an int and boxes it, so once status is set here it can no longer be cleared to null.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public Integer getRole_id() {
        return role_id;
    }

    public void setRole_id(Integer role_id) {
        this.role_id = role_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Null until setTime_remaining runs, for the same unboxing reason as getStatus.
     */
    public Integer getTime_remaining() {
        return time_remaining;
    }

    public void setTime_remaining(int time_remaining) {
        this.time_remaining = time_remaining;
    }

    public int getCancel_type() {
        return cancel_type;
    }

    public void setCancel_type(int cancel_type) {
        this.cancel_type = cancel_type;
    }

    public String getCancel_remark() {
        return cancel_remark;
    }

    public void setCancel_remark(String cancel_remark) {
        this.cancel_remark = cancel_remark;
    }

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean isActioned() {
        return actioned;
    }

    public void setActioned(boolean actioned) {
        this.actioned = actioned;
    }

    public AlarmInfo getAlarmTarget() {
        return alarmTarget;
    }

    public void setAlarmTarget(AlarmInfo alarmTarget) {
        this.alarmTarget = alarmTarget;
    }

    /**
     * The two ends of a phone call (msg 58/506).
     */
    public static class Msg implements Serializable {

        /**
         * Msg and Data implement Serializable because AlarmInfo inherits Serializable from
         * BaseAlarmInfo. Java serialization of an AlarmInfo fails with NotSerializableException if
         * any object reachable from its fields is not serializable.
         */
        private Data from;
        private Data to;

        public Data getFrom() {
            return from;
        }

        public void setFrom(Data from) {
            this.from = from;
        }

        public Data getTo() {
            return to;
        }

        public void setTo(Data to) {
            this.to = to;
        }

        public static class Data implements Serializable {

            private int user_id;
            private int role_id;
            private String username;

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            /**
             * A primitive, so a role never sent reads as 0.
             */
            public int getRole_id() {
                return role_id;
            }

            public void setRole_id(int role_id) {
                this.role_id = role_id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
