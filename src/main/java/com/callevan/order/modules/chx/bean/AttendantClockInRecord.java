/*
 * Carries one service record as mutable state: order and server ids, three parallel location sets
 * (serve_*, start_serving_* and end_serving_*, each a province, city and county id plus an
 * address), date-time strings, remarks, GPS strings, photo URL lists, a signature image URL, two
 * ClockInInfo objects and several care forms. Every accessor only stores or returns a value, with
 * no checks or conversions, so the class holds no invariants of its own. Any agreement between
 * related values, such as the flat start_serving_* fields and the start_serving object, is up to
 * whoever fills the record.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Typed as ClockInInfo.ClockInInfoInterface, so code that holds that interface type can be handed
 * this record.
 */
public class AttendantClockInRecord implements ClockInInfo.ClockInInfoInterface {
    /**
     * Ids and codes are primitive ints, so one that was never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int id;

    private int order_id;

    private int serve_user_id;// 老师用户ID
    /**
     * serve_user_role has no named values in this class; its meaning rests with whoever sets it.
     */
    private int serve_user_role;

    private String serve_name;

    private int serve_prov_id;// 服务的省编号

    private int serve_city_id;// 服务的市编号

    private int serve_county_id;// 服务的县编号

    private String serve_addr;// 服务的详细地址

    /**
     * The start_serving_* and end_serving_* sets repeat the serve_* shape field for field, but no
     * setter copies between them, so each set holds only what was written into it.
     */
    private int start_serving_prov_id;// 服务的省编号

    private int start_serving_city_id;// 服务的市编号

    private int start_serving_county_id;// 服务的县编号

    private String start_serving_addr;// 开始护理的详细地址

    private int end_serving_prov_id;// 服务的省编号

    private int end_serving_city_id;// 服务的市编号

    private int end_serving_county_id;// 服务的县编号

    private String end_serving_addr;// 结束护理的详细地址

    /**
     * All date-times in this class are unparsed strings in whatever format the caller supplied;
     * comparing two as strings orders them correctly only if both use the same fixed-width format.
     */
    private String create_datetime;

    private String serve_phone;

    /**
     * serve_status is a bare int with no values defined here.
     */
    private int serve_status;

    private String health_user_sign_img_url;

    private String serve_user_nickname;

    private String update_datetime;

    private String server_start_serving_remark;

    private String start_serving_datetime;

    private String end_serving_datetime;

    private String exist_question;

    private String serve_img;

    /**
     * Each GPS position is a single string rather than separate numeric coordinates, so any
     * parsing happens outside this class.
     */
    private String server_start_serving_gps;

    private String server_finish_served_remark;

    private String server_end_serving_gps;

    private String serve_user_account;

    private String evaluate_remark;

    private String default_serving_time;

    /**
     * Under JavaBeans naming, the accessor isIs_off yields a property called is_off, matching the
     * field, so renaming either the field or the accessor changes that property name.
     */
    private boolean is_off;

    private boolean server_finish_served_remark_isopen;

    /**
     * care_info groups three FormQuestion answers, while the basic_care_info, pro_care_info and
     * pro_medical_care_info fields below hold NursingForm objects. CareInfo reuses those same
     * three names with a different type, so check which class a name belongs to before changing
     * it.
     */
    private CareInfo care_info;

    /**
     * The setters for these lists keep the caller's ArrayList itself and the getters return it, so
     * a change made on either side changes this record; a list that was never set is null.
     */
    private ArrayList<String> server_start_serving_cert_img_urls;

    private ArrayList<String> server_finish_served_cert_img_urls;

    /**
     * These ClockInInfo objects sit alongside the flat start and end fields above; neither is
     * derived from the other in this class.
     */
    private ClockInInfo start_serving;

    private ClockInInfo end_serving;

    private NursingForm.BasicNursing basic_care_info;

    private NursingForm.ProNursing pro_care_info;

    private NursingForm.MedicalNursing pro_medical_care_info;

    /**
     * Static and Serializable, so it can be built and serialized without an enclosing
     * AttendantClockInRecord.
     */
    public static class CareInfo implements Serializable {
        /**
         * Same field name as the outer basic_care_info, but typed FormQuestion here and
         * NursingForm.BasicNursing there.
         */
        private FormQuestion basic_care_info;
        private FormQuestion pro_care_info;
        private FormQuestion pro_medical_care_info;

        public FormQuestion getBasic_care_info() {
            return basic_care_info;
        }

        public void setBasic_care_info(FormQuestion basic_care_info) {
            this.basic_care_info = basic_care_info;
        }

        public FormQuestion getPro_care_info() {
            return pro_care_info;
        }

        public void setPro_care_info(FormQuestion pro_care_info) {
            this.pro_care_info = pro_care_info;
        }

        public FormQuestion getPro_medical_care_info() {
            return pro_medical_care_info;
        }

        public void setPro_medical_care_info(FormQuestion pro_medical_care_info) {
            this.pro_medical_care_info = pro_medical_care_info;
        }
    }

    public CareInfo getCare_info() {
        return care_info;
    }

    public void setCare_info(CareInfo care_info) {
        this.care_info = care_info;
    }

    public int getServe_status() {
        return serve_status;
    }

    public void setServe_status(int serve_status) {
        this.serve_status = serve_status;
    }

    public int getStart_serving_prov_id() {
        return start_serving_prov_id;
    }

    public void setStart_serving_prov_id(int start_serving_prov_id) {
        this.start_serving_prov_id = start_serving_prov_id;
    }

    public int getEnd_serving_county_id() {
        return end_serving_county_id;
    }

    public void setEnd_serving_county_id(int end_serving_county_id) {
        this.end_serving_county_id = end_serving_county_id;
    }

    /**
     * Declared among the accessors rather than with the other fields; its position has no effect
     * on behaviour, and as a primitive it reads 0 when unset.
     */
    private int serve_user_sex;

    public int getServe_user_sex() {
        return serve_user_sex;
    }

    public void setServe_user_sex(int serve_user_sex) {
        this.serve_user_sex = serve_user_sex;
    }

    public int getStart_serving_city_id() {
        return start_serving_city_id;
    }

    public void setStart_serving_city_id(int start_serving_city_id) {
        this.start_serving_city_id = start_serving_city_id;
    }

    public int getStart_serving_county_id() {
        return start_serving_county_id;
    }

    public void setStart_serving_county_id(int start_serving_county_id) {
        this.start_serving_county_id = start_serving_county_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getServe_user_id() {
        return serve_user_id;
    }

    public void setServe_user_id(int serve_user_id) {
        this.serve_user_id = serve_user_id;
    }

    public int getServe_user_role() {
        return serve_user_role;
    }

    public void setServe_user_role(int serve_user_role) {
        this.serve_user_role = serve_user_role;
    }

    public int getServe_prov_id() {
        return serve_prov_id;
    }

    public void setServe_prov_id(int serve_prov_id) {
        this.serve_prov_id = serve_prov_id;
    }

    public int getEnd_serving_prov_id() {
        return end_serving_prov_id;
    }

    public void setEnd_serving_prov_id(int end_serving_prov_id) {
        this.end_serving_prov_id = end_serving_prov_id;
    }

    public int getServe_city_id() {
        return serve_city_id;
    }

    public void setServe_city_id(int serve_city_id) {
        this.serve_city_id = serve_city_id;
    }

    public int getEnd_serving_city_id() {
        return end_serving_city_id;
    }

    public void setEnd_serving_city_id(int end_serving_city_id) {
        this.end_serving_city_id = end_serving_city_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServe_county_id() {
        return serve_county_id;
    }

    public void setServe_county_id(int serve_county_id) {
        this.serve_county_id = serve_county_id;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getServe_user_nickname() {
        return serve_user_nickname;
    }

    public void setServe_user_nickname(String serve_user_nickname) {
        this.serve_user_nickname = serve_user_nickname;
    }

    public String getServe_addr() {
        return serve_addr;
    }

    public void setServe_addr(String serve_addr) {
        this.serve_addr = serve_addr;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getServer_start_serving_remark() {
        return server_start_serving_remark;
    }

    public void setServer_start_serving_remark(String server_start_serving_remark) {
        this.server_start_serving_remark = server_start_serving_remark;
    }

    public String getStart_serving_datetime() {
        return start_serving_datetime;
    }

    public void setStart_serving_datetime(String start_serving_datetime) {
        this.start_serving_datetime = start_serving_datetime;
    }

    public String getEnd_serving_addr() {
        return end_serving_addr;
    }

    public void setEnd_serving_addr(String end_serving_addr) {
        this.end_serving_addr = end_serving_addr;
    }

    public String getServe_name() {
        return serve_name;
    }

    public void setServe_name(String serve_name) {
        this.serve_name = serve_name;
    }

    public String getEnd_serving_datetime() {
        return end_serving_datetime;
    }

    public void setEnd_serving_datetime(String end_serving_datetime) {
        this.end_serving_datetime = end_serving_datetime;
    }

    public String getExist_question() {
        return exist_question;
    }

    public void setExist_question(String exist_question) {
        this.exist_question = exist_question;
    }

    public String getServe_img() {
        return serve_img;
    }

    public void setServe_img(String serve_img) {
        this.serve_img = serve_img;
    }

    public String getServer_start_serving_gps() {
        return server_start_serving_gps;
    }

    public void setServer_start_serving_gps(String server_start_serving_gps) {
        this.server_start_serving_gps = server_start_serving_gps;
    }

    public String getHealth_user_sign_img_url() {
        return health_user_sign_img_url;
    }

    public void setHealth_user_sign_img_url(String health_user_sign_img_url) {
        this.health_user_sign_img_url = health_user_sign_img_url;
    }

    public String getStart_serving_addr() {
        return start_serving_addr;
    }

    public void setStart_serving_addr(String start_serving_addr) {
        this.start_serving_addr = start_serving_addr;
    }

    public String getServe_phone() {
        return serve_phone;
    }

    public void setServe_phone(String serve_phone) {
        this.serve_phone = serve_phone;
    }

    public String getServer_finish_served_remark() {
        return server_finish_served_remark;
    }

    public void setServer_finish_served_remark(String server_finish_served_remark) {
        this.server_finish_served_remark = server_finish_served_remark;
    }

    public String getServer_end_serving_gps() {
        return server_end_serving_gps;
    }

    public void setServer_end_serving_gps(String server_end_serving_gps) {
        this.server_end_serving_gps = server_end_serving_gps;
    }

    public String getServe_user_account() {
        return serve_user_account;
    }

    public void setServe_user_account(String serve_user_account) {
        this.serve_user_account = serve_user_account;
    }

    public String getEvaluate_remark() {
        return evaluate_remark;
    }

    public void setEvaluate_remark(String evaluate_remark) {
        this.evaluate_remark = evaluate_remark;
    }

    public String getDefault_serving_time() {
        return default_serving_time;
    }

    public void setDefault_serving_time(String default_serving_time) {
        this.default_serving_time = default_serving_time;
    }

    /**
     * The boolean getter prefix is added to a field that already starts with is_, which gives the
     * doubled name.
     */
    public boolean isIs_off() {
        return is_off;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }

    /**
     * Reads the same kind of primitive flag as is_off, so an unset value reads false.
     */
    public boolean isServer_finish_served_remark_isopen() {
        return server_finish_served_remark_isopen;
    }

    public void setServer_finish_served_remark_isopen(boolean server_finish_served_remark_isopen) {
        this.server_finish_served_remark_isopen = server_finish_served_remark_isopen;
    }

    /**
     * Returns the live list, not a copy; appending to it adds photos to this record.
     */
    public ArrayList<String> getServer_start_serving_cert_img_urls() {
        return server_start_serving_cert_img_urls;
    }

    public void setServer_start_serving_cert_img_urls(ArrayList<String> server_start_serving_cert_img_urls) {
        this.server_start_serving_cert_img_urls = server_start_serving_cert_img_urls;
    }

    public ArrayList<String> getServer_finish_served_cert_img_urls() {
        return server_finish_served_cert_img_urls;
    }

    public void setServer_finish_served_cert_img_urls(ArrayList<String> server_finish_served_cert_img_urls) {
        this.server_finish_served_cert_img_urls = server_finish_served_cert_img_urls;
    }

    /**
     * Returns the shared ClockInInfo reference, or null if setStart_serving was never called.
     */
    public ClockInInfo getStart_serving() {
        return start_serving;
    }

    public void setStart_serving(ClockInInfo start_serving) {
        this.start_serving = start_serving;
    }

    public ClockInInfo getEnd_serving() {
        return end_serving;
    }

    public void setEnd_serving(ClockInInfo end_serving) {
        this.end_serving = end_serving;
    }

    public NursingForm.BasicNursing getBasic_care_info() {
        return basic_care_info;
    }

    public void setBasic_care_info(NursingForm.BasicNursing basic_care_info) {
        this.basic_care_info = basic_care_info;
    }

    public NursingForm.ProNursing getPro_care_info() {
        return pro_care_info;
    }

    public void setPro_care_info(NursingForm.ProNursing pro_care_info) {
        this.pro_care_info = pro_care_info;
    }

    /**
     * Returns the NursingForm object, not the FormQuestion of the same name inside care_info.
     */
    public NursingForm.MedicalNursing getPro_medical_care_info() {
        return pro_medical_care_info;
    }

    public void setPro_medical_care_info(NursingForm.MedicalNursing pro_medical_care_info) {
        this.pro_medical_care_info = pro_medical_care_info;
    }

}
