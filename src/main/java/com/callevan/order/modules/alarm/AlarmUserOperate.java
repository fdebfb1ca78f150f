/*
 * Declares an empty class with no fields or methods.
 */
package com.callevan.order.modules.alarm;

public class AlarmUserOperate {
}
