/*
 * The lists of years and months, as strings, offered for quality-control selection.
 */
package com.callevan.order.modules.chx.bean;

import java.util.ArrayList;

public class QualityControlYearMonth {

    private ArrayList<String> years;
    private ArrayList<String> months;

    public ArrayList<String> getYears() {
        return years;
    }

    public ArrayList<String> getMonths() {
        return months;
    }
}
