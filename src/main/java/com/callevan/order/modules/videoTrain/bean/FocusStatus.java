/*
 * Serializable bean with one author's id, name, image and description, plus a record id and an
 * integer focus status. Each field has a plain getter and setter with no validation, so unset ints
 * read as 0 and unset strings as null.
 */
package com.callevan.order.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * 用户关注的状态，是否互相关注，只是关注，只是粉丝，两者都不是
 */
public class FocusStatus implements Serializable {

    private String desc;
    private String author_img;
    private String author_name;
    private int author_id;
    private int id;
    /**
     * Kept as a raw int with no range check; an unset value reads as 0.
     */
    private int focus_status;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_img(String author_img) {
        this.author_img = author_img;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    public int getFocus_status() {
        return focus_status;
    }
}
