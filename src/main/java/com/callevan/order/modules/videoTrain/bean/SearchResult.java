package com.callevan.order.modules.videoTrain.bean;

public class SearchResult {

    /**
     * An author found by a search; the same fields as FocusStatus.
     */
    public static class User extends FocusStatus {
    }
}
