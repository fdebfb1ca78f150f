/*
 * Holds one order item's summary: id, an image string, the served person's name, age, sex code and
 * sex label, the receiver's name, phone and address, an insurant type code with its name, a
 * RemarkRecord, and creation and submission date-times. Each field has a plain getter and setter
 * with no checks. Codes and their labels, served_sex with served_sex_name and insurant_type with
 * insurant_type_name, are therefore stored separately, and nothing here keeps them consistent.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

/**
 * Serializable, so a non-null note_info must also be serializable for an instance to be written by
 * Java serialization.
 */
public class BaseChxOrderItem implements Serializable {

    private int id;
    private String img;
    private String served_name;
    private String receiver_addr;
    private String insurant_type_name;
    private RemarkRecord note_info;
    /**
     * insurant_type, served_age and served_sex are primitives, so unset values read as 0 rather
     * than null.
     */
    private int insurant_type;
    private int served_age;
    private int served_sex;
    private String served_sex_name;
    private String receiver_name;
    private String receiver_phone;
    private String create_datetime;// 订单创建时间

    private String submit_datetime;// 护理提交时间

    /**
     * create_datetime and submit_datetime are independent strings; no order between them is
     * enforced here.
     */
    public String getSubmit_datetime() {
        return submit_datetime;
    }

    public void setSubmit_datetime(String submit_datetime) {
        this.submit_datetime = submit_datetime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getServed_name() {
        return served_name;
    }

    public void setServed_name(String served_name) {
        this.served_name = served_name;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }

    public void setReceiver_addr(String receiver_addr) {
        this.receiver_addr = receiver_addr;
    }

    public String getInsurant_type_name() {
        return insurant_type_name;
    }

    public void setInsurant_type_name(String insurant_type_name) {
        this.insurant_type_name = insurant_type_name;
    }

    /**
     * Returns the stored RemarkRecord reference, or null when none was set.
     */
    public RemarkRecord getNote_info() {
        return note_info;
    }

    public void setNote_info(RemarkRecord note_info) {
        this.note_info = note_info;
    }

    public int getInsurant_type() {
        return insurant_type;
    }

    public void setInsurant_type(int insurant_type) {
        this.insurant_type = insurant_type;
    }

    public int getServed_age() {
        return served_age;
    }

    public void setServed_age(int served_age) {
        this.served_age = served_age;
    }

    public int getServed_sex() {
        return served_sex;
    }

    public void setServed_sex(int served_sex) {
        this.served_sex = served_sex;
    }

    public String getServed_sex_name() {
        return served_sex_name;
    }

    public void setServed_sex_name(String served_sex_name) {
        this.served_sex_name = served_sex_name;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

}
