/*
 * Describes one care plan entry: ids, an hour count, serve start and end, signature image URLs, a
 * diagnosis note, status flags and the same three form sections that NursingForm uses. Gson fills
 * every field by name from the JSON, and primitive fields fall back to 0 or false when a key is
 * missing. The accessors only store and return values, and editing is an ordinary field that code
 * can toggle on a loaded plan.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class NursingPlan implements Serializable {

    /**
     * id, order_id and chx_order_id are three independent int fields, and nothing here enforces
     * any link between them.
     */
    private int id;
    private int order_id;

    private int chx_order_id;
    private int user_id;
    /**
     * hour is an int, so part-hours cannot be stored, and 0 also stands for a missing key.
     */
    private int hour;
    /**
     * Every date and time value stays a string exactly as received; nothing here parses or
     * validates it.
     */
    private String create_datetime;
    private String update_datetime;
    /**
     * Start and end are each split into a date string and a time string, so combining them is left
     * to the caller.
     */
    private String start_serve_date;
    private String start_serve_time;

    private String end_serve_date;
    private String end_serve_time;
    /**
     * Signatures are held as URL strings, not image data, and each is null when its key is absent.
     */
    private String care_center_sign_img_url;
    private String health_user_sign_img_url;
    private String quality_sign_img_url;

    /**
     * Unlike the other ids, this one is a String, so it can hold non-numeric text and must be
     * compared with equals rather than ==.
     */
    private String stay_hospital_id;

    private String diagnose_remark;
    /**
     * Primitive boolean, so a missing key reads as false, unlike the nullable Boolean in
     * ClockInInfo.
     */
    private boolean is_off;
    /**
     * Not transient, so Gson writes it when this object is turned back into JSON, and Java
     * serialization keeps it as well.
     */
    private boolean editing;
    private int status;

    /**
     * These three fields reuse the nested section types of NursingForm, so a plan's sections have
     * the same shape and keys as a standalone form and can be handed between the two by reference.
     */
    private NursingForm.BasicNursing basic_care_info;
    private NursingForm.MedicalNursing pro_medical_care_info;
    private NursingForm.ProNursing pro_care_info;

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChx_order_id() {
        return chx_order_id;
    }

    public void setChx_order_id(int chx_order_id) {
        this.chx_order_id = chx_order_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getEnd_serve_date() {
        return end_serve_date;
    }

    public void setEnd_serve_date(String end_serve_date) {
        this.end_serve_date = end_serve_date;
    }

    public String getEnd_serve_time() {
        return end_serve_time;
    }

    public void setEnd_serve_time(String end_serve_time) {
        this.end_serve_time = end_serve_time;
    }

    public String getHealth_user_sign_img_url() {
        return health_user_sign_img_url;
    }

    public void setHealth_user_sign_img_url(String health_user_sign_img_url) {
        this.health_user_sign_img_url = health_user_sign_img_url;
    }

    public String getQuality_sign_img_url() {
        return quality_sign_img_url;
    }

    public void setQuality_sign_img_url(String quality_sign_img_url) {
        this.quality_sign_img_url = quality_sign_img_url;
    }

    public String getStart_serve_date() {
        return start_serve_date;
    }

    public void setStart_serve_date(String start_serve_date) {
        this.start_serve_date = start_serve_date;
    }

    public String getStart_serve_time() {
        return start_serve_time;
    }

    public void setStart_serve_time(String start_serve_time) {
        this.start_serve_time = start_serve_time;
    }

    public String getCare_center_sign_img_url() {
        return care_center_sign_img_url;
    }

    public void setCare_center_sign_img_url(String care_center_sign_img_url) {
        this.care_center_sign_img_url = care_center_sign_img_url;
    }

    public String getStay_hospital_id() {
        return stay_hospital_id;
    }

    public void setStay_hospital_id(String stay_hospital_id) {
        this.stay_hospital_id = stay_hospital_id;
    }

    public String getDiagnose_remark() {
        return diagnose_remark;
    }

    public void setDiagnose_remark(String diagnose_remark) {
        this.diagnose_remark = diagnose_remark;
    }

    public NursingForm.BasicNursing getBasic_care_info() {
        return basic_care_info;
    }

    public void setBasic_care_info(NursingForm.BasicNursing basic_care_info) {
        this.basic_care_info = basic_care_info;
    }

    public NursingForm.MedicalNursing getPro_medical_care_info() {
        return pro_medical_care_info;
    }

    public void setPro_medical_care_info(NursingForm.MedicalNursing pro_medical_care_info) {
        this.pro_medical_care_info = pro_medical_care_info;
    }

    public NursingForm.ProNursing getPro_care_info() {
        return pro_care_info;
    }

    public void setPro_care_info(NursingForm.ProNursing pro_care_info) {
        this.pro_care_info = pro_care_info;
    }

    public boolean isIs_off() {
        return is_off;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }
}
