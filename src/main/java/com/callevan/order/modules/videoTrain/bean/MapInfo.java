/*
 * Serializable class with no fields, so it carries no data.
 */
package com.callevan.order.modules.videoTrain.bean;

import java.io.Serializable;

public class MapInfo implements Serializable {
}
