/*
 * One node of an area tree: a number, a label, and child areas of the same type.
 */
package com.callevan.order.bean;

import java.util.ArrayList;

public class Area {

    private int value;
    private String label;
    private ArrayList<Area> children;

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<Area> getChildren() {
        return children;
    }
}
