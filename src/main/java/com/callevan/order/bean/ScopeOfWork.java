/*
 * Read-only id and name pair for one scope of work.
 */
package com.callevan.order.bean;

public class ScopeOfWork {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
