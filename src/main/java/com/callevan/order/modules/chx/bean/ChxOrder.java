/*
 * Extends ChxOrderItem with order detail: a nested Order holding an address id, serve days, serve
 * time, a list of serve dates and an order type, plus a ClockInInfo attendance, the receiver user,
 * review info, two signature image URLs and several integer flags. Several numbers are boxed
 * Integer fields that start as null. The getters for draft_id, draft_type and second_confirm turn
 * null into 0, while Order's getters pass null through.
 */
package com.callevan.order.modules.chx.bean;

import com.callevan.order.bean.BaseOrderDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 长护险订单详情
 */

public class ChxOrder
        extends ChxOrderItem
        implements Serializable {

    private Order order;

    /**
     * Static nested, so it can be created on its own and attached with setOrder.
     */
    public static class Order implements Serializable {
        private String receiver_addr_id;// 收货地址编号
        /**
         * Boxed so an unset value stays null, but the setters take int, so once set these fields
         * cannot be put back to null through them.
         */
        private Integer serve_days;// 服务天数
        private String serve_time;// 服务时长
        private ArrayList<String> serve_date_list;// 服务日期列表
        private Integer order_type;// 订单类型

        /**
         * Returns null until setServe_days is called; assigning the result to an int before then
         * throws NullPointerException.
         */
        public Integer getServe_days() {
            return serve_days;
        }

        public void setServe_days(int serve_days) {
            this.serve_days = serve_days;
        }

        public String getServe_time() {
            return serve_time;
        }

        public void setServe_time(String serve_time) {
            this.serve_time = serve_time;
        }

        public ArrayList<String> getServe_date_list() {
            return serve_date_list;
        }

        /**
         * Keeps the caller's list itself; nothing here ties its size to serve_days.
         */
        public void setServe_date_list(ArrayList<String> serve_date_list) {
            this.serve_date_list = serve_date_list;
        }

        public String getReceiver_addr_id() {
            return receiver_addr_id;
        }

        public void setReceiver_addr_id(String receiver_addr_id) {
            this.receiver_addr_id = receiver_addr_id;
        }

        /**
         * Like getServe_days, this returns null until the matching setter has run.
         */
        public Integer getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    private ClockInInfo attendance;

    public ClockInInfo getAttendance() {
        return attendance;
    }

    public void setAttendance(ClockInInfo attendance) {
        this.attendance = attendance;
    }

    private BaseOrderDetail.OrderCreater receiver_user;

    public BaseOrderDetail.OrderCreater getReceiver_user() {
        return receiver_user;
    }

    public void setReceiver_user(BaseOrderDetail.OrderCreater receiver_user) {
        this.receiver_user = receiver_user;
    }

    private PrimaryAssessmentInfo review_info;

    public PrimaryAssessmentInfo getReview_info() {
        return review_info;
    }

    public void setReview_info(PrimaryAssessmentInfo review_info) {
        this.review_info = review_info;
    }

    private String agent_sign_img_url;// 代理人签字照片地址

    private String first_review_sign_img_url;// 初次评估审核人签字照片地址

    public String getAgent_sign_img_url() {
        return agent_sign_img_url;
    }

    public void setAgent_sign_img_url(String agent_sign_img_url) {
        this.agent_sign_img_url = agent_sign_img_url;
    }

    public String getFirst_review_sign_img_url() {
        return first_review_sign_img_url;
    }

    public void setFirst_review_sign_img_url(String first_review_sign_img_url) {
        this.first_review_sign_img_url = first_review_sign_img_url;
    }

    private Integer draft_id;


    public Integer getDraft_id() {
        // Null becomes 0, so an unset draft_id and an explicit 0 look the same to callers; a fresh
        // ChxOrder returns 0 here.
        return draft_id==null?0:draft_id;
    }

    public void setDraft_id(int draft_id) {
        this.draft_id = draft_id;
    }

    private Integer draft_type;

    public void setDraft_type(int draft_type) {
        this.draft_type = draft_type;
    }


    /**
     * Returns a primitive int and unboxes only after the null check; without that check, an unset
     * draft_type would throw NullPointerException.
     */
    public int getDraft_type() {
        return draft_type==null?0:draft_type;
    }



    private Integer second_confirm;// 双人评估

    public Integer getSecond_confirm() {
        // Same null-to-0 rule as getDraft_id, still returned as Integer.
        return second_confirm==null? 0 :second_confirm;
    }

    public void setSecond_confirm(int second_confirm) {
        this.second_confirm = second_confirm;
    }


    /**
     * A primitive int rather than an Integer, so it reads 0 when unset and needs no null handling.
     */
    private int use_new_table;// 是否使用新表

    public int getUse_new_table() {
        return use_new_table;
    }

    public void setUse_new_table(int use_new_table) {
        this.use_new_table = use_new_table;
    }


}
