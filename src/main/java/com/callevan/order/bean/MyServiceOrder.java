/*
 * Splits a user's service orders into those being served and those waiting to be served. Either
 * list is null if nothing filled it.
 */
package com.callevan.order.bean;

import java.util.ArrayList;

public class MyServiceOrder {

    private ArrayList<BaseOrderDetail> serving;
    private ArrayList<BaseOrderDetail> wait_serve;

    public ArrayList<BaseOrderDetail> getServing() {
        return serving;
    }

    public ArrayList<BaseOrderDetail> getWait_serve() {
        return wait_serve;
    }
}
