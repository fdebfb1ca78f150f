/*
 * Serializable holder of five package-private fields with no accessors or logic.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class OrderDraft implements Serializable {
    int id;
    String img;
    int insurant_type;
    String receiver_addr;
    String receiver_name;
}
