/*
 * Holds one order row as parsed from JSON. Gson fills the fields by reflection, matching each JSON
 * key to the field of the same name, except order_info and order_infos, which annotations map onto
 * camelCase fields. The getters and setters only read and write those fields, with no conversion
 * or checking. Status, type and review values stay raw ints, and display labels with their colours
 * arrive as strings inside the nested Tag type.
 */
package com.callevan.order.modules.chx.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChxOrderItem extends BaseChxOrderItem implements Serializable {

    /**
     * Every int field here is 0, and every object field null, when its key is absent from the
     * JSON, because Gson leaves unmatched fields at their Java defaults; a missing value cannot be
     * told apart from an explicit 0.
     */
    private int order_id;
    private String preview_img;
    private String create_name;
    private String remark;
    private int order_status;
    private int order_type;
    private int distribution_state;
    private int first_review_status;
    private int second_review_status;
    /**
     * A single Tag kept apart from the tags list below; either one may be null without the other
     * being null.
     */
    private Tag superscript;

    /**
     * dt and dt_name are stored exactly as received, with no parsing or lookup between them.
     */
    private String dt;
    private String dt_name;

    private String nurse_name;
    /**
     * The annotation binds the JSON key order_info to this field, so the field can be renamed
     * freely, but changing the annotation value leaves the field null after parsing.
     */
    @SerializedName("order_info")
    private OrderInfo orderInfo;
    /**
     * The list form of the same data under its own key; an item may carry either, both or neither,
     * and nothing here keeps the two consistent.
     */
    @SerializedName("order_infos")
    private ArrayList<OrderInfo> orderInfos;

    private int urgency_status;
    private String urgency_desc;

    /**
     * Kept as the raw string from the JSON; any date parsing is left to the caller.
     */
    private String abnormal_datetime;
    private ArrayList<Tag> tags;


    public String getAbnormal_datetime() {
        return abnormal_datetime;
    }

    public void setAbnormal_datetime(String abnormal_datetime) {
        this.abnormal_datetime = abnormal_datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNurse_name() {
        return nurse_name;
    }

    public void setNurse_name(String nurse_name) {
        this.nurse_name = nurse_name;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
     * item.
     */
    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<OrderInfo> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(ArrayList<OrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }


    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public void setPreview_img(String preview_img) {
        this.preview_img = preview_img;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getSecond_review_status() {
        return second_review_status;
    }

    public void setSecond_review_status(int second_review_status) {
        this.second_review_status = second_review_status;
    }

    public int getFirst_review_status() {
        return first_review_status;
    }

    public void setFirst_review_status(int first_review_status) {
        this.first_review_status = first_review_status;
    }

    public int getDistribution_state() {
        return distribution_state;
    }

    public void setDistribution_state(int distribution_state) {
        this.distribution_state = distribution_state;
    }

    public Tag getSuperscript() {
        return superscript;
    }

    public void setSuperscript(Tag superscript) {
        this.superscript = superscript;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getDt_name() {
        return dt_name;
    }

    public void setDt_name(String dt_name) {
        this.dt_name = dt_name;
    }


    public int getUrgency_status() {
        return urgency_status;
    }

    public void setUrgency_status(int urgency_status) {
        this.urgency_status = urgency_status;
    }

    public String getUrgency_desc() {
        return urgency_desc;
    }

    public void setUrgency_desc(String urgency_desc) {
        this.urgency_desc = urgency_desc;
    }


    /**
     * Display tag made of a label plus background and font colours, each kept as the string
     * received and never parsed here. Tag implements Serializable because a non-transient field of
     * a non-serializable type makes Java serialization of the holding object fail.
     */
    public static class Tag implements Serializable {
        String tag_name;
        String background_color;
        String font_color;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getBackground_color() {
            return background_color;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }
    }
}
