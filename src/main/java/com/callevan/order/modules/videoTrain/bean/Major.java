/*
 * Serializable bean with an id, an integer total progress and a title. The fields are
 * package-private, so classes in this package can also read them directly instead of through the
 * getters.
 */
package com.callevan.order.modules.videoTrain.bean;

import java.io.Serializable;

public class Major implements Serializable {

    int id;
    int total_progress;
    String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotal_progress() {
        return total_progress;
    }

    public void setTotal_progress(int total_progress) {
        this.total_progress = total_progress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
