/*
 * Income summary for one user: avatar, level, nick name, score, total and today's income as
 * floats, and work time. The score stays a single string, so splitting it into its two numbers is
 * left to whoever reads it.
 */
package com.callevan.order.bean;

public class UserIncomeStatistics {

    private String userimg;
    private String level;
    private String nick_name;
    /**
     * "score/max", e.g. "8/10".
     */
    private String score;
    private float total;
    private float today;
    private String work_time;

    public String getUserimg() {
        return userimg;
    }

    public String getLevel() {
        return level;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getScore() {
        return score;
    }

    public float getTotal() {
        return total;
    }

    public float getToday() {
        return today;
    }

    public String getWork_time() {
        return work_time;
    }
}
