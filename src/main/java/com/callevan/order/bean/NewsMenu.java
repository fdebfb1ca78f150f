/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.callevan.order.bean;

public class NewsMenu {
}
