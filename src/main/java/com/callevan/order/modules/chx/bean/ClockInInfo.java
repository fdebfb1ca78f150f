/*
 * Carries one clock-in record on top of the fields inherited from Location. Wrapper types let an
 * absent JSON key stay null, and the id getters pass their field through the private get helper so
 * that callers receive 0 instead of null. The flag has two readers: one returns the raw Boolean,
 * and the other turns null into false.
 */
package com.callevan.order.modules.chx.bean;

import com.callevan.order.bean.Location;

import java.io.Serializable;
import java.util.ArrayList;

public class ClockInInfo extends Location implements Serializable {

    private Integer user_id;
    private Integer order_id;
    private ArrayList<String> imgs;

    private Integer id;
    private Integer role_id;
    /**
     * lon and lat have no null guard, so unboxing a missing value into a double throws
     * NullPointerException.
     */
    private Double lon;
    private Double lat;
    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives (a String, a number, a list
     * or a map), and callers must check the type before using it.
     */
    private Object img_url;
    private Boolean is_off;
    private String create_datetime;
    private String update_datetime;

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }


    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setIs_off(Boolean is_off) {
        this.is_off = is_off;
    }

    public Boolean getIs_off() {
        return is_off;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    /**
     * A null user_id comes back as 0, so 0 means either that the key was absent or that the value
     * was 0.
     */
    public Integer getUser_id() {
        return get(user_id);
    }

    public void setOrder_id(Integer order_id) {
        this.order_id = order_id;
    }

    public Integer getOrder_id() {
        return get(order_id);
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return get(id);
    }

    public void setRole_id(Integer role_id) {
        this.role_id = role_id;
    }

    public Integer getRole_id() {
        return get(role_id);
    }

    public void setImg_url(Object img_url) {
        this.img_url = img_url;
    }

    public Object getImg_url() {
        return img_url;
    }

    /**
     * Null-safe read: null and false both give false, and only true gives true.
     */
    public boolean isIs_off() {
        return is_off != null && is_off;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * Maps null to 0 and otherwise unboxes the value; the Integer-returning getters box the int
     * result again.
     */
    private int get(Integer integer) {
        return integer == null ? 0 : integer;
    }

    public interface ClockInInfoInterface {
    }
}
