/*
 * Serializable bean for one learning history entry: an id, a total progress, a name and the list
 * of VideoInfo items it covers.
 */
package com.callevan.order.modules.videoTrain.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LearnHistory implements Serializable {

    private float id;
    private float total_progress;
    private String name;
    private ArrayList<VideoInfo> history;

    public float getId() {
        return id;
    }

    /**
     * Takes an int and widens it into the float field, so setId(3) makes getId() return 3.0f.
     */
    public void setId(int id) {
        this.id = id;
    }

    public float getTotal_progress() {
        return total_progress;
    }

    /**
     * Same int-to-float widening as setId: setTotal_progress(40) makes the getter return 40.0f.
     */
    public void setTotal_progress(int total_progress) {
        this.total_progress = total_progress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<VideoInfo> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<VideoInfo> history) {
        this.history = history;
    }

}
