package com.callevan.order;

public class Constant {

    /**
     * Weekday names indexed by the digits of OrderIntention.work_date, Monday first.
     */
    public static final String[] WEEK_DATE = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
}
