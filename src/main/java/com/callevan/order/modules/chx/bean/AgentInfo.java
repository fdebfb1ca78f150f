/*
 * Holds an agent record as plain mutable state: identity, name, relation, phone, flat certificate
 * strings, a nested Cert, several FormQuestion answers and the names of the province, city and
 * county served, plus whatever Location adds through inheritance. Each field is reached only
 * through its own getter and setter, with no checks or derived values, so whatever a caller stores
 * comes back unchanged, including null. Certificate data can sit in two places at once: the cert_*
 * strings on this class and the Cert held in cert_info. Nothing here keeps those two in step.
 */
package com.callevan.order.modules.chx.bean;

import com.callevan.order.bean.Location;

import java.io.Serializable;

/**
 * Serializable on top of Location, so the object held in cert_info must also serialize; the nested
 * Cert is marked Serializable for that.
 */
public class AgentInfo extends Location implements Serializable{

    private String identity;
    private String name;
    private String relation;
    private String phone;
    /**
     * These four certificate strings are independent of cert_info, which has its own name, number
     * and datetime plus an organ in place of a company; writing one set never touches the other.
     */
    private String cert_number;
    private String cert_name;
    private String cert_datetime;
    private String cert_company;
    /**
     * Answers are held as FormQuestion objects rather than primitives, so an answer that was never
     * set reads back as null, not a default.
     */
    private FormQuestion is_health_user;
    private FormQuestion has_cert;
    private Cert  cert_info;

    private FormQuestion health_user_type;//	老人类型

    private FormQuestion is_join_train;// 	是否参加了家庭护理培训

    private String served_cityname;// 服务城市、区县、省名称
    private String served_countyname;
    private String served_provname;

    /**
     * Its fields have no access modifier, so code in this package can read and write them
     * directly, without the accessors below.
     */
    public static class Cert implements Serializable{
        String cert_name;
        String cert_no;
        String cert_datetime;
        String cert_organ;

        public String getCert_name() {
            return cert_name;
        }

        public void setCert_name(String cert_name) {
            this.cert_name = cert_name;
        }

        public String getCert_no() {
            return cert_no;
        }

        public void setCert_no(String cert_no) {
            this.cert_no = cert_no;
        }

        public String getCert_datetime() {
            return cert_datetime;
        }

        public void setCert_datetime(String cert_datetime) {
            this.cert_datetime = cert_datetime;
        }

        public String getCert_organ() {
            return cert_organ;
        }

        public void setCert_organ(String cert_organ) {
            this.cert_organ = cert_organ;
        }
    }

    /**
     * Returns the stored Cert reference itself, so changes made through it show up in this
     * AgentInfo.
     */
    public Cert getCert_info() {
        return cert_info;
    }

    public void setCert_info(Cert cert_info) {
        this.cert_info = cert_info;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public FormQuestion getHealth_user_type() {
        return health_user_type;
    }

    public void setHealth_user_type(FormQuestion health_user_type) {
        this.health_user_type = health_user_type;
    }

    public FormQuestion getIs_join_train() {
        return is_join_train;
    }

    public void setIs_join_train(FormQuestion is_join_train) {
        this.is_join_train = is_join_train;
    }

    public String getServed_cityname() {
        return served_cityname;
    }

    public void setServed_cityname(String served_cityname) {
        this.served_cityname = served_cityname;
    }

    public String getServed_countyname() {
        return served_countyname;
    }

    public void setServed_countyname(String served_countyname) {
        this.served_countyname = served_countyname;
    }

    public String getServed_provname() {
        return served_provname;
    }

    public void setServed_provname(String served_provname) {
        this.served_provname = served_provname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCert_number() {
        return cert_number;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getCert_name() {
        return cert_name;
    }

    public void setCert_name(String cert_name) {
        this.cert_name = cert_name;
    }

    public String getCert_datetime() {
        return cert_datetime;
    }

    public void setCert_datetime(String cert_datetime) {
        this.cert_datetime = cert_datetime;
    }

    public String getCert_company() {
        return cert_company;
    }

    public void setCert_company(String cert_company) {
        this.cert_company = cert_company;
    }

    public FormQuestion getIs_health_user() {
        return is_health_user;
    }

    public void setIs_health_user(FormQuestion is_health_user) {
        this.is_health_user = is_health_user;
    }

    public FormQuestion getHas_cert() {
        return has_cert;
    }

    public void setHas_cert(FormQuestion has_cert) {
        this.has_cert = has_cert;
    }
}
