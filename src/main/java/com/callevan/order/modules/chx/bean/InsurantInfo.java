/*
 * Serializable insured-person record that adds name, identity, birth, sex, age, phone, remark and
 * type fields to the fields inherited from Location. Each field has plain get and set access with
 * no checks.
 */
package com.callevan.order.modules.chx.bean;

import com.callevan.order.bean.Location;

import java.io.Serializable;

/**
 * The insured person in a form. name/identity and insurant_name/insurant_identity are filled
 * alike; readers fall back from one pair to the other.
 */
public class InsurantInfo extends Location implements Serializable {

    private String name;
    private String identity;
    private String insurant_name;
    private String insurant_identity;
    private String insurant_birth;
    /**
     * Has a setter but no getter here, unlike sex, which has both.
     */
    private int insurant_sex;
    private int sex;
    private int age;
    private String phone;
    private String remark;
    /**
     * Read-only here; it sits beside insurant_type_name, which can be set separately.
     */
    private FormQuestion insurant_type;
    private String insurant_type_name;
    /**
     * Getter only, like insurant_type.
     */
    private FormQuestion type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getInsurant_name() {
        return insurant_name;
    }

    public void setInsurant_name(String insurant_name) {
        this.insurant_name = insurant_name;
    }

    public String getInsurant_identity() {
        return insurant_identity;
    }

    public void setInsurant_identity(String insurant_identity) {
        this.insurant_identity = insurant_identity;
    }

    public String getInsurant_birth() {
        return insurant_birth;
    }

    public void setInsurant_birth(String insurant_birth) {
        this.insurant_birth = insurant_birth;
    }

    public void setInsurant_sex(int insurant_sex) {
        this.insurant_sex = insurant_sex;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public FormQuestion getInsurant_type() {
        return insurant_type;
    }

    public String getInsurant_type_name() {
        return insurant_type_name;
    }

    public void setInsurant_type_name(String insurant_type_name) {
        this.insurant_type_name = insurant_type_name;
    }

    public FormQuestion getType() {
        return type;
    }
}
