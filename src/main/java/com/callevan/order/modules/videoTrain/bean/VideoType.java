/*
 * Holds one video category's id and display name, both read-only.
 */
package com.callevan.order.modules.videoTrain.bean;

public class VideoType {

    private int id;
    private String type_name;

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }
}
