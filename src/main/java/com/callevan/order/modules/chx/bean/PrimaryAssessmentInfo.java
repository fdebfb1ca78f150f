/*
 * Holds one assessment record for an insured person as a serializable bean. It carries identity
 * and agent details, document and signature image references as strings or string lists, status
 * codes, and nested first-review, needs, disability and second-review form objects. Setters store
 * references as given and getters hand them back, with no validation or copying. Six Integer
 * getters (id, order_id, status, second_review_status, care_level, first_review_user_id) turn a
 * null field into 0, and every other getter returns its field as stored, null included.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes each non-null object it refers to. The nested form
 * objects and the list objects passed to the setters must therefore be serializable themselves, or
 * writing fails with NotSerializableException.
 */
public class PrimaryAssessmentInfo implements Serializable {

    private String insurant_identity;
    private String agent_name;
    private String insurant_identity_img_positive;
    private String agent_identity;
    private String update_datetime;
    private String insurant_identity_img_other;
    private String agent_phone;
    private String agent_identity_img_positive;
    private String agent_identity_img_other;
    private String medical_card;//医保卡
    private String first_review_team_video_img;
    private String first_review_team_video_url;
    /**
     * The social-insurance images are held twice: as this positive/other pair of single strings
     * and as the list in insurant_social_insurance_img_urls. Nothing in this class keeps the two
     * forms in step, so a caller must set whichever one its reader expects.
     */
    private String insurant_social_insurance_img_urls_positive;
    private String insurant_social_insurance_img_urls_other;
    /**
     * Each list field stays null until it is set, so code that iterates one needs a null check. A
     * list passed to a setter is kept by reference, so later changes the caller makes to that list
     * show through this bean.
     */
    private List<String> insurant_social_insurance_img_urls;
    private List<String> insurant_household_book_img_urls;
    /**
     * This is a boxed Boolean, so it stays null until set. Both getIs_off and isIs_off return it
     * unchanged, and unboxing it to boolean without a null check throws NullPointerException.
     */
    private Boolean is_off;
    /**
     * Read through getCare_level, which reports 0 when the field is unset. A stored level of 0 and
     * a missing level therefore look the same to callers.
     */
    private Integer care_level;
    /**
     * This is a nested form type from PrimaryAssessment. It is the only field that toString leaves
     * out.
     */
    private PrimaryAssessment.DisabilityAssessmentForm disability_review_table;
    private String second_review_remark;
    /**
     * Like needs_table and disability_review_table, this is a nested class of PrimaryAssessment.
     * The bean only holds the reference and never reads into it.
     */
    private PrimaryAssessment.PrimaryAssessmentForm first_review_table;
    private PrimaryAssessment.NursingAssessmentForm needs_table;
    /**
     * Boxed so that an absent value can be held as null in the field. That null shows only in
     * toString, because getId and the other Integer getters report it as 0.
     */
    private Integer id;
    private Integer first_review_user_id;
    private Integer order_id;
    private Integer status;
    private Integer second_review_status;
    private List<String> insurant_face_urls;
    /**
     * Typed String, while first_review_user_id is Integer. The two reviewer ids cannot be compared
     * without a conversion, and this getter returns null rather than 0 when unset.
     */
    private String second_review_user_id;


    //内部信息
    private String care_center_sign_img_url;
    private String second_review_agent_sign_img_url;
    private String agent_sign_img_url;

    /**
     * create_datetime and update_datetime are plain strings. Nothing here parses, compares or
     * orders them, so their format is whatever the setter was given.
     */
    private String create_datetime;
    private String first_review_sign_img_url;
    private String second_review_sign_img_url;
    private String insurant_name;
    private List<String> assist_files_img_urls;
    private List<String> support_files_img_urls;
    private List<String> contract_img_urls;
    private List<String> extend_support_files_img_urls;
    /**
     * Written with the fully qualified name of ReevaluationForm in this same package. It is the
     * same type that the getter and setter below use by simple name.
     */
    private com.callevan.order.modules.chx.bean.ReevaluationForm second_review_table;

    public PrimaryAssessment.DisabilityAssessmentForm getDisability_review_table() {
        return disability_review_table;
    }

    public void setDisability_review_table(PrimaryAssessment.DisabilityAssessmentForm disability_review_table) {
        this.disability_review_table = disability_review_table;
    }

    /**
     * Accepts null. The field keeps the null, and only getOrder_id maps it to 0.
     */
    public void setOrder_id(Integer order_id) {
        this.order_id = order_id;
    }

    /**
     * Example: with the field never set, or after setOrder_id(null), this returns 0; after
     * setOrder_id(42) it returns 42. Callers cannot tell an unset order from order 0.
     */
    public Integer getOrder_id() {
        return order_id == null ? 0 : order_id;
    }

    public void setAssist_files_img_urls(List<String> assist_files_img_urls) {
        this.assist_files_img_urls = assist_files_img_urls;
    }

    public List<String> getAssist_files_img_urls() {
        return assist_files_img_urls;
    }

    public PrimaryAssessment.PrimaryAssessmentForm getFirst_review_table() {
        return first_review_table;
    }

    public void setFirst_review_table(PrimaryAssessment.PrimaryAssessmentForm first_review_table) {
        this.first_review_table = first_review_table;
    }

    public void setSecond_review_sign_img_url(String second_review_sign_img_url) {
        this.second_review_sign_img_url = second_review_sign_img_url;
    }

    public String getSecond_review_sign_img_url() {
        return second_review_sign_img_url;
    }

    public void setInsurant_name(String insurant_name) {
        this.insurant_name = insurant_name;
    }

    public String getInsurant_name() {
        return insurant_name;
    }

    public void setSupport_files_img_urls(List<String> support_files_img_urls) {
        this.support_files_img_urls = support_files_img_urls;
    }

    public List<String> getSupport_files_img_urls() {
        return support_files_img_urls;
    }

    public PrimaryAssessment.NursingAssessmentForm getNeeds_table() {
        return needs_table;
    }

    public void setNeeds_table(PrimaryAssessment.NursingAssessmentForm needs_table) {
        this.needs_table = needs_table;
    }

    public void setSecond_review_agent_sign_img_url(String second_review_agent_sign_img_url) {
        this.second_review_agent_sign_img_url = second_review_agent_sign_img_url;
    }

    public String getSecond_review_agent_sign_img_url() {
        return second_review_agent_sign_img_url;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Uses the same null-to-0 rule as getOrder_id, so a bean built without an id reports id 0. An
     * id of 0 from here may mean that no id was set.
     */
    public Integer getId() {
        return id == null ? 0 : id;
    }

    public void setInsurant_identity(String insurant_identity) {
        this.insurant_identity = insurant_identity;
    }

    public String getInsurant_identity() {
        return insurant_identity;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setContract_img_urls(List<String> contract_img_urls) {
        this.contract_img_urls = contract_img_urls;
    }

    public List<String> getContract_img_urls() {
        return contract_img_urls;
    }

    public void setCare_center_sign_img_url(String care_center_sign_img_url) {
        this.care_center_sign_img_url = care_center_sign_img_url;
    }

    public String getCare_center_sign_img_url() {
        return care_center_sign_img_url;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setInsurant_identity_img_positive(String insurant_identity_img_positive) {
        this.insurant_identity_img_positive = insurant_identity_img_positive;
    }

    public String getInsurant_identity_img_positive() {
        return insurant_identity_img_positive;
    }

    public void setAgent_identity(String agent_identity) {
        this.agent_identity = agent_identity;
    }

    public String getAgent_identity() {
        return agent_identity;
    }

    public void setAgent_sign_img_url(String agent_sign_img_url) {
        this.agent_sign_img_url = agent_sign_img_url;
    }

    public String getAgent_sign_img_url() {
        return agent_sign_img_url;
    }

    /**
     * A null second-review status reads as 0, the same result as an explicit
     * setSecond_review_status(0).
     */
    public Integer getSecond_review_status() {
        return second_review_status == null ? 0 : second_review_status;
    }

    public void setSecond_review_status(Integer second_review_status) {
        this.second_review_status = second_review_status;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setInsurant_identity_img_other(String insurant_identity_img_other) {
        this.insurant_identity_img_other = insurant_identity_img_other;
    }

    public String getInsurant_identity_img_other() {
        return insurant_identity_img_other;
    }

    public void setAgent_phone(String agent_phone) {
        this.agent_phone = agent_phone;
    }

    public String getAgent_phone() {
        return agent_phone;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * A null status reads as 0. The stored field still holds null, which toString shows as
     * "status=null".
     */
    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    public void setIs_off(Boolean is_off) {
        this.is_off = is_off;
    }

    /**
     * Returns the boxed field directly, null included. isIs_off further down returns the same
     * value.
     */
    public Boolean getIs_off() {
        return is_off;
    }

    public List<String> getInsurant_social_insurance_img_urls() {
        return insurant_social_insurance_img_urls;
    }

    public void setInsurant_social_insurance_img_urls(List<String> insurant_social_insurance_img_urls) {
        this.insurant_social_insurance_img_urls = insurant_social_insurance_img_urls;
    }

    public void setAgent_identity_img_positive(String agent_identity_img_positive) {
        this.agent_identity_img_positive = agent_identity_img_positive;
    }

    public String getAgent_identity_img_positive() {
        return agent_identity_img_positive;
    }

    public void setSecond_review_user_id(String second_review_user_id) {
        this.second_review_user_id = second_review_user_id;
    }

    public String getSecond_review_user_id() {
        return second_review_user_id;
    }

    public Integer getCare_level() {
        return care_level == null ? 0 : care_level;
    }

    public void setCare_level(Integer care_level) {
        this.care_level = care_level;
    }

    public void setFirst_review_user_id(Integer first_review_user_id) {
        this.first_review_user_id = first_review_user_id;
    }

    /**
     * An unset value reads as 0. getSecond_review_user_id, by contrast, returns null for the other
     * reviewer.
     */
    public Integer getFirst_review_user_id() {
        return first_review_user_id == null ? 0 : first_review_user_id;
    }

    public void setInsurant_household_book_img_urls(List<String> insurant_household_book_img_urls) {
        this.insurant_household_book_img_urls = insurant_household_book_img_urls;
    }

    public List<String> getInsurant_household_book_img_urls() {
        return insurant_household_book_img_urls;
    }

    public void setAgent_identity_img_other(String agent_identity_img_other) {
        this.agent_identity_img_other = agent_identity_img_other;
    }

    public String getAgent_identity_img_other() {
        return agent_identity_img_other;
    }

    public void setInsurant_face_urls(List<String> insurant_face_urls) {
        this.insurant_face_urls = insurant_face_urls;
    }

    public List<String> getInsurant_face_urls() {
        return insurant_face_urls;
    }

    public List<String> getExtend_support_files_img_urls() {
        return extend_support_files_img_urls;
    }

    public void setExtend_support_files_img_urls(List<String> extend_support_files_img_urls) {
        this.extend_support_files_img_urls = extend_support_files_img_urls;
    }

    public String getMedical_card() {
        return medical_card;
    }

    public void setMedical_card(String medical_card) {
        this.medical_card = medical_card;
    }

    public String getInsurant_social_insurance_img_urls_positive() {
        return insurant_social_insurance_img_urls_positive;
    }

    public void setInsurant_social_insurance_img_urls_positive(String insurant_social_insurance_img_urls_positive) {
        this.insurant_social_insurance_img_urls_positive = insurant_social_insurance_img_urls_positive;
    }

    public String getInsurant_social_insurance_img_urls_other() {
        return insurant_social_insurance_img_urls_other;
    }

    public void setInsurant_social_insurance_img_urls_other(String insurant_social_insurance_img_urls_other) {
        this.insurant_social_insurance_img_urls_other = insurant_social_insurance_img_urls_other;
    }

    public String getFirst_review_team_video_img() {
        return first_review_team_video_img;
    }

    public void setFirst_review_team_video_img(String first_review_team_video_img) {
        this.first_review_team_video_img = first_review_team_video_img;
    }

    public String getFirst_review_team_video_url() {
        return first_review_team_video_url;
    }

    public void setFirst_review_team_video_url(String first_review_team_video_url) {
        this.first_review_team_video_url = first_review_team_video_url;
    }

    public void setFirst_review_sign_img_url(String first_review_sign_img_url) {
        this.first_review_sign_img_url = first_review_sign_img_url;
    }

    public String getFirst_review_sign_img_url() {
        return first_review_sign_img_url;
    }

    /**
     * A second accessor for is_off, with an is- prefix. Both accessors read the same field, so
     * either can be used, and neither defaults a null.
     */
    public Boolean isIs_off() {
        return is_off;
    }

    public ReevaluationForm getSecond_review_table() {
        return second_review_table;
    }

    public void setSecond_review_table(ReevaluationForm second_review_table) {
        this.second_review_table = second_review_table;
    }


    public String getSecond_review_remark() {
        return second_review_remark;
    }

    public void setSecond_review_remark(String second_review_remark) {
        this.second_review_remark = second_review_remark;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation and lists every field except disability_review_table.
        // Strings appear in single quotes, and lists and nested tables appear as their own string
        // form. Null fields print as null rather than the 0 the getters would give: an unset id
        // shows "id=null" here but getId() returns 0. Identity numbers, the agent phone and image
        // references are all included, so anything that logs this writes those values out.
        return "PrimaryAssessmentInfo{" +
                "id=" + id +
                ", first_review_user_id=" + first_review_user_id +
                ", order_id=" + order_id +
                ", status=" + status +
                ", second_review_status=" + second_review_status +
                ", care_level=" + care_level +
                ", is_off=" + is_off +
                ", second_review_sign_img_url='" + second_review_sign_img_url + '\'' +
                ", insurant_name='" + insurant_name + '\'' +
                ", second_review_agent_sign_img_url='" + second_review_agent_sign_img_url + '\'' +
                ", insurant_identity='" + insurant_identity + '\'' +
                ", agent_name='" + agent_name + '\'' +
                ", care_center_sign_img_url='" + care_center_sign_img_url + '\'' +
                ", create_datetime='" + create_datetime + '\'' +
                ", insurant_identity_img_positive='" + insurant_identity_img_positive + '\'' +
                ", agent_identity='" + agent_identity + '\'' +
                ", agent_sign_img_url='" + agent_sign_img_url + '\'' +
                ", update_datetime='" + update_datetime + '\'' +
                ", insurant_identity_img_other='" + insurant_identity_img_other + '\'' +
                ", agent_phone='" + agent_phone + '\'' +
                ", agent_identity_img_positive='" + agent_identity_img_positive + '\'' +
                ", second_review_user_id='" + second_review_user_id + '\'' +
                ", agent_identity_img_other='" + agent_identity_img_other + '\'' +
                ", first_review_sign_img_url='" + first_review_sign_img_url + '\'' +
                ", second_review_remark='" + second_review_remark + '\'' +
                ", medical_card='" + medical_card + '\'' +
                ", insurant_social_insurance_img_urls_positive='" + insurant_social_insurance_img_urls_positive + '\'' +
                ", insurant_social_insurance_img_urls_other='" + insurant_social_insurance_img_urls_other + '\'' +
                ", first_review_team_video_img='" + first_review_team_video_img + '\'' +
                ", first_review_team_video_url='" + first_review_team_video_url + '\'' +
                ", assist_files_img_urls=" + assist_files_img_urls +
                ", support_files_img_urls=" + support_files_img_urls +
                ", contract_img_urls=" + contract_img_urls +
                ", insurant_social_insurance_img_urls=" + insurant_social_insurance_img_urls +
                ", insurant_household_book_img_urls=" + insurant_household_book_img_urls +
                ", insurant_face_urls=" + insurant_face_urls +
                ", extend_support_files_img_urls=" + extend_support_files_img_urls +
                ", first_review_table=" + first_review_table +
                ", needs_table=" + needs_table +
                ", second_review_table=" + second_review_table +
                '}';
    }
}
