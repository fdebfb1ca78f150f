/*
 * Serializable yearly clock-in record: the year, a settable total, and a list of datetime and
 * count entries.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Clock-in counts of one year.
 */
public class ClockInRecord implements Serializable {

    private String year;
    private int total;
    private ArrayList<Detail> list;

    public String getYear() {
        return year;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<Detail> getList() {
        return list;
    }

    /**
     * One datetime with its clock-in count.
     */
    public static class Detail implements Serializable {

        private String datetime;
        private int count;

        public String getDatetime() {
            return datetime;
        }

        public int getCount() {
            return count;
        }
    }
}
