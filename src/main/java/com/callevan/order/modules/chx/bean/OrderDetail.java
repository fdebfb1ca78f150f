/*
 * Gathers everything shown for one order on top of BaseOrderDetail: the order info, the attendance
 * clock-in, quality forms, care plans, the care form and the people filling each role. Gson fills
 * the fields by name, so each field name must match its JSON key, including qulity_tables as
 * spelled. Only setAttendance does more than assign a value: it logs its argument as JSON before
 * storing it.
 */
package com.callevan.order.modules.chx.bean;

import android.util.Log;

import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.bean.Role;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetail extends BaseOrderDetail implements Serializable {

    private OrderInfo order_info;
    /**
     * Kept as a raw int, which is 0 when the key is absent, the same as an explicit 0.
     */
    private int use_new_table;
    private ClockInInfo attendance;
    /**
     * The field name is the JSON key as spelled, so changing its spelling without a
     * serialized-name annotation leaves the field null after parsing.
     */
    private QualityControllerForm qulity_tables;
    private Role care_plan_user;
    /**
     * care_plan is a list of NursingPlan entries, while server_user_care_plan below is a single
     * NursingForm. The two hold separate data, and nothing here keeps them in step.
     */
    private ArrayList<NursingPlan> care_plan;
    private NursingForm server_user_care_plan;

    /**
     * Reviewer and previous-holder slots are separate fields, each null when its key is missing;
     * quality_user and server_user use their own types instead of Role.
     */
    private Role first_review_user;
    private Role second_review_user;
    private QualityController quality_user;
    private Role prev_server_user;
    private Role prev_quality_user;
    private Attendant server_user;

    private PrimaryAssessmentInfo review_info;

    private Role care_center;

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }

    public int getUse_new_table() {
        return use_new_table;
    }

    public void setUse_new_table(int use_new_table) {
        this.use_new_table = use_new_table;
    }

    public Role getPrev_server_user() {
        return prev_server_user;
    }

    public void setPrev_server_user(Role prev_server_user) {
        this.prev_server_user = prev_server_user;
    }

    public Role getPrev_quality_user() {
        return prev_quality_user;
    }

    public void setPrev_quality_user(Role prev_quality_user) {
        this.prev_quality_user = prev_quality_user;
    }

    public PrimaryAssessmentInfo getReview_info() {
        return review_info;
    }

    public void setReview_info(PrimaryAssessmentInfo review_info) {
        this.review_info = review_info;
    }

    public ClockInInfo getAttendance() {
        return attendance;
    }

    /**
     * Gson sets fields by reflection and does not call this setter, so the log line fires only on
     * explicit calls. Each call builds a new Gson and writes the whole object at error level; a
     * null argument logs the text null and still clears the field.
     */
    public void setAttendance(ClockInInfo attendance) {
        Log.e("setAttendance", new Gson().toJson(attendance));
        this.attendance = attendance;
    }

    public Role getFirst_review_user() {
        return first_review_user;
    }

    public void setFirst_review_user(Role first_review_user) {
        this.first_review_user = first_review_user;
    }

    public Role getCare_center() {
        return care_center;
    }

    public void setCare_center(Role care_center) {
        this.care_center = care_center;
    }

    public Role getSecond_review_user() {
        return second_review_user;
    }

    public void setSecond_review_user(Role second_review_user) {
        this.second_review_user = second_review_user;
    }

    public QualityController getQuality_user() {
        return quality_user;
    }

    public void setQuality_user(QualityController quality_user) {
        this.quality_user = quality_user;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this detail.
     */
    public ArrayList<NursingPlan> getCare_plan() {
        return care_plan;
    }

    public void setCare_plan(ArrayList<NursingPlan> care_plan) {
        this.care_plan = care_plan;
    }

    public Role getCare_plan_user() {
        return care_plan_user;
    }

    public void setCare_plan_user(Role care_plan_user) {
        this.care_plan_user = care_plan_user;
    }

    public Attendant getServer_user() {
        return server_user;
    }

    public void setServer_user(Attendant server_user) {
        this.server_user = server_user;
    }

    public QualityControllerForm getQulity_tables() {
        return qulity_tables;
    }

    public void setQulity_tables(QualityControllerForm qulity_tables) {
        this.qulity_tables = qulity_tables;
    }

    public NursingForm getServer_user_care_plan() {
        return server_user_care_plan;
    }

    public void setServer_user_care_plan(NursingForm server_user_care_plan) {
        this.server_user_care_plan = server_user_care_plan;
    }
}
