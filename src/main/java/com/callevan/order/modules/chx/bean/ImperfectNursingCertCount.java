/*
 * Wraps a single int count read from the key not_perfect_number; the count stays 0 when that key
 * is absent.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class ImperfectNursingCertCount implements Serializable {

    private int not_perfect_number;

    public int getNot_perfect_number() {
        return not_perfect_number;
    }

    public void setNot_perfect_number(int not_perfect_number) {
        this.not_perfect_number = not_perfect_number;
    }
}
