/*
 * Holds one trending search keyword, read-only.
 */
package com.callevan.order.modules.videoTrain.bean;

public class HotSearch {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
