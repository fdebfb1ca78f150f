/*
 * Adds no members to Role beyond marking the type Serializable.
 */
package com.callevan.order.modules.chx.bean;

import com.callevan.order.bean.Role;

import java.io.Serializable;

public class Attendant extends Role implements Serializable {
}
