package com.callevan.order.modules.videoTrain.bean;

/**
 * A fan or followed author; the same fields as FocusStatus.
 */
public class FansAndFocus extends FocusStatus {
}
