/*
 * Serializable holder for one video collection: its id, title, image, type name and video count.
 * The field names are snake_case, which Gson by default maps to JSON keys spelled the same way.
 * video_count has a getter but no setter.
 */
package com.callevan.order.modules.videoTrain.bean;

import java.io.Serializable;

public class Collection implements Serializable {

    private int id;
    private String collection_title;
    private String collection_img;
    private String type_name;
    private int video_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCollection_title() {
        return collection_title;
    }

    public void setCollection_title(String collection_title) {
        this.collection_title = collection_title;
    }

    public String getCollection_img() {
        return collection_img;
    }

    public void setCollection_img(String collection_img) {
        this.collection_img = collection_img;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getVideo_count() {
        return video_count;
    }
}
