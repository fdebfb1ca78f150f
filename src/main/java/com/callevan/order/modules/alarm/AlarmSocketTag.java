/*
 * Lists the integer message-type codes of the alarm socket protocol. Codes 50 to 62 are alarm and
 * group notices. Codes 100 to 119 cover watch requests, app location reports and login. Codes 500
 * to 511 are actions taken during an alarm. As interface fields, all of them are implicitly public
 * static final.
 */
package com.callevan.order.modules.alarm;

/**
 * 协议状态码定义
 */
public interface AlarmSocketTag {
    /**
     * 设备发出求救报警
     */
    int WEAR_ALARM = 50;

    /**
     * 求救群组：APP 定位
     */
    int ALARM_GROUP_APP_GPS = 52;

    /**
     * 求救群组：老人定位
     */
    int ALARM_GROUP_OLDER_GPS = 51;

    /**
     * 求救群组：医护拨打120
     */
    int ALARM_GROUP_HEALTH_CALL_120 = 56;

    /**
     * 求救群组：医护行动
     */
    int ALARM_GROUP_HEALTH_ACTION = 55;

    /**
     * 求救群组：呼叫服务
     */
    int ALARM_GROUP_CALL_SERVICE = 53;

    /**
     * 求救群组：用户回应
     */
    int ALARM_GROUP_USER_REPLY = 54;

    /**
     * 求救群组：救援结束
     */
    int ALARM_GROUP_FINISH = 57;

    /**
     * 求救群组：拨打电话
     */
    int ALARM_GROUP_CALL_PHONE = 58;

    /**
     * 求救群组：求救超时
     */
    int ALARM_GROUP_OVERTIME = 59;

    /**
     * 求救群组：求救列表
     */
    int ALARM_GROUP_LIST = 60;

    /**
     * 求救群组：求救描述
     */
    int ALARM_GROUP_DESC = 61;

    /**
     * 求救群组：距离信息
     */
    int ALARM_GROUP_DISTANCE = 62;


    /**
     * 请求从手表获取GPS
     */
    int REQUEST_GPS = 100;

    /**
     * 请求手表鸣铃
     */
    int REQUEST_RINGGING = 101;

    /**
     * 上报 APP 定位
     */
    int REPORT_APP_GPS = 102;

    /**
     * 登录
     */
    int LOGIN = 119;

    /**
     * 求救时上报定位
     */
    int REPORT_GPS_WHEN_ALARM = 500;

    /**
     * 求救时用户呼叫服务
     */
    int USER_CALL_SERVICE_WHEN_ALARM = 501;

    /**
     * 求救时医护回应
     */
    int HEALTH_REPLY_WHEN_ALARM = 502;

    /**
     * 求救时医护行动
     */
    int HEALTH_ACTION_WHEN_ALARM = 503;

    /**
     * 求救时医护拨打120
     */
    int HEALTH_CALL_120_WHEN_ALARM = 504;

    /**
     * 结束求救
     */
    int FINISH_WHEN_ALARM = 505;

    /**
     * 拨打用户电话
     */
    int CALL_USER_PHONE = 506;

    /**
     * 请求求救描述
     */
    int REQUEST_ALARM_DESC = 510;

    /**
     * 上报距离信息
     */
    int REPORT_DISTANCE_MESSAGE = 511;

    /**
     * Unlike the other codes, this value has no description.
     */
    int wear_gps = 0;

}
