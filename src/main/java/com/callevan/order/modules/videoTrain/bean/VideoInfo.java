/*
 * Serializable record of one video, its author and the current user's state toward it, so it can
 * pass as a Serializable extra between screens. Sizes and times carry units: duration in
 * milliseconds, size in bytes, watch_progress as a percentage. Some fields are write-only here
 * (video_yunid, size, is_off), and some are read-only (play_count, shared_count, watch_datetime,
 * the author fields).
 */
package com.callevan.order.modules.videoTrain.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    /**
     * Only getId exists for id; nothing in this class changes it after it is filled.
     */
    private int id;
    private String title;
    private String desc;
    private String video_yunid;
    private String video_url;
    private String video_img;
    private int width;
    private int height;
    /**
     * Milliseconds.
     */
    private long duration;
    /**
     * Bytes.
     */
    private long size;
    private int collection_id;
    private int play_count;
    /**
     * Percentage watched, 0 to 100.
     */
    private float watch_progress;
    private String watch_datetime;
    private int author_id;
    private String author_name;
    private String author_img;
    /**
     * An int with no meaning fixed in this class; it is readable and settable.
     */
    private int focus_status;
    private int shared_count;
    private int comment_count;
    /**
     * love_count and is_my_like both have setters, so they can be changed in place on this object.
     */
    private int love_count;
    private boolean is_my_like;
    private boolean is_off;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Only a setter exists; no method here reads video_yunid back.
     */
    public void setVideo_yunid(String video_yunid) {
        this.video_yunid = video_yunid;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * size can be set but has no getter in this class.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public int getPlay_count() {
        return play_count;
    }

    public float getWatch_progress() {
        return watch_progress;
    }

    public void setWatch_progress(float watch_progress) {
        this.watch_progress = watch_progress;
    }

    public String getWatch_datetime() {
        return watch_datetime;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    public int getShared_count() {
        return shared_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getLove_count() {
        return love_count;
    }

    public void setLove_count(int love_count) {
        this.love_count = love_count;
    }

    /**
     * The getter keeps the field's name with a get prefix rather than the is form for booleans.
     */
    public boolean getIs_my_like() {
        return is_my_like;
    }

    public void setIs_my_like(boolean is_my_like) {
        this.is_my_like = is_my_like;
    }

    /**
     * is_off can be written but has no getter here.
     */
    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }
}
