/*
 * Holds one int order receiving status, read through its getter.
 */
package com.callevan.order.bean;

public class ReceiveOrderStatus {

    private int recv_status;

    public int getRecv_status() {
        return recv_status;
    }
}
