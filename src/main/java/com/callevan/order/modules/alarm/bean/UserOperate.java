package com.callevan.order.modules.alarm.bean;

/**
 * An action of the logged-in user, sent over the alarm socket.
 */
public class UserOperate extends AlarmInfo {
}
