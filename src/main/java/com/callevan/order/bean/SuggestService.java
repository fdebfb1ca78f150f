/*
 * Serializable group of suggested services: an id and a name, with the order details listed under
 * it.
 */
package com.callevan.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestService implements Serializable {

    private int id;
    private String name;
    private ArrayList<BaseOrderDetail> data;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<BaseOrderDetail> getData() {
        return data;
    }
}
