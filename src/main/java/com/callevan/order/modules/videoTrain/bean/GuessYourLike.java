/*
 * Holds one suggested search keyword, read-only.
 */
package com.callevan.order.modules.videoTrain.bean;

public class GuessYourLike {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
