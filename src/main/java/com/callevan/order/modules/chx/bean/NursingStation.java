/*
 * Describes one station, adding an id, a type, an organisation id, a name, an image, a
 * description, timestamps, an off flag and a distance to what Location provides. Gson fills the
 * fields by name, and the accessors only store and return them.
 */
package com.callevan.order.modules.chx.bean;

import com.callevan.order.bean.Location;

import java.io.Serializable;

public class NursingStation extends Location implements Serializable {

    private int id;
    private int center_type;
    private int organ_id;
    private String update_datetime;
    private String create_datetime;
    private String name;
    private String img;

    /**
     * Field names double as JSON keys, so renaming desc or any other field here stops Gson from
     * filling it.
     */
    private String desc;
    /**
     * Primitive flag, so a missing key reads as false.
     */
    private boolean is_off;
    /**
     * Kept as the string received. This class does not compute it from Location coordinates, so
     * sorting by distance needs parsing first.
     */
    private String distance;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCenter_type() {
        return center_type;
    }

    public void setCenter_type(int center_type) {
        this.center_type = center_type;
    }

    public int getOrgan_id() {
        return organ_id;
    }

    public void setOrgan_id(int organ_id) {
        this.organ_id = organ_id;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isIs_off() {
        return is_off;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
