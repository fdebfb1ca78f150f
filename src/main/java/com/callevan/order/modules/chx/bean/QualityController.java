/*
 * Marks quality controllers as a Role subtype, adding no fields or methods.
 */
package com.callevan.order.modules.chx.bean;

import com.callevan.order.bean.Role;

public class QualityController extends Role {
}
