/*
 * Holds one quality controller's visit record as a plain bean that implements
 * ClockInInfo.ClockInInfoInterface. It carries an attendance ClockInInfo, several signature and
 * photo references, a FormQuestion quality table, patrol and self-check forms from
 * QualityControllerForm, and a next-visit time. Each setter stores its value as given and each
 * getter returns it unchanged, with no defaults or checks, so any unset field reads as null.
 */
package com.callevan.order.modules.chx.bean;

//质控员打卡信息
public class QualityControllerClockInRecord implements ClockInInfo.ClockInInfoInterface {

    //出勤信息
    private ClockInInfo attendance;

    //护理员签名
    private String agent_sign_img_url;
    //照护人/管理人代签名
    private String health_user_sign_img_url;
    //老人照片
    private String insurant_img_urls;
    //服务图片
    private String together_img_urls;
    /**
     * server_img_urls, like insurant_img_urls and together_img_urls, is a single String, not a
     * list like the image-list fields in PrimaryAssessmentInfo. This class does no splitting or
     * joining of the value.
     */
    private String server_img_urls;


    private FormQuestion quality_table;//服务质量巡查核对表

    private String quality_sign_img_url;//质控员签名
    /**
     * Kept as an unparsed string. Nothing here checks its format or whether it falls after the
     * attendance time.
     */
    private String next_check_datetime;//下次到访时间

    public String getHealth_user_sign_img_url() {
        return health_user_sign_img_url;
    }

    public void setHealth_user_sign_img_url(String health_user_sign_img_url) {
        this.health_user_sign_img_url = health_user_sign_img_url;
    }

    public String getAgent_sign_img_url() {
        return agent_sign_img_url;
    }

    public void setAgent_sign_img_url(String agent_sign_img_url) {
        this.agent_sign_img_url = agent_sign_img_url;
    }


    /**
     * patrol_table and self_check_table are separate form objects from QualityControllerForm. Like
     * quality_table, both start null, and neither is derived from the other.
     */
    private QualityControllerForm.InspectionRecordForm patrol_table;//巡访登记表
    private QualityControllerForm.CheckSelfForm self_check_table;//自查报告表

    public ClockInInfo getAttendance() {
        return attendance;
    }

    public void setAttendance(ClockInInfo attendance) {
        this.attendance = attendance;
    }

    public String getInsurant_img_urls() {
        return insurant_img_urls;
    }

    public void setInsurant_img_urls(String insurant_img_urls) {
        this.insurant_img_urls = insurant_img_urls;
    }

    public String getTogether_img_urls() {
        return together_img_urls;
    }

    public void setTogether_img_urls(String together_img_urls) {
        this.together_img_urls = together_img_urls;
    }

    public String getServer_img_urls() {
        return server_img_urls;
    }

    public void setServer_img_urls(String server_img_urls) {
        this.server_img_urls = server_img_urls;
    }

    public String getQuality_sign_img_url() {
        return quality_sign_img_url;
    }

    public void setQuality_sign_img_url(String quality_sign_img_url) {
        this.quality_sign_img_url = quality_sign_img_url;
    }

    public String getNext_check_datetime() {
        return next_check_datetime;
    }

    public void setNext_check_datetime(String next_check_datetime) {
        this.next_check_datetime = next_check_datetime;
    }

    public FormQuestion getQuality_table() {
        return quality_table;
    }

    public void setQuality_table(FormQuestion quality_table) {
        this.quality_table = quality_table;
    }

    public QualityControllerForm.InspectionRecordForm getPatrol_table() {
        return patrol_table;
    }

    public void setPatrol_table(QualityControllerForm.InspectionRecordForm patrol_table) {
        this.patrol_table = patrol_table;
    }

    public QualityControllerForm.CheckSelfForm getSelf_check_table() {
        return self_check_table;
    }

    public void setSelf_check_table(QualityControllerForm.CheckSelfForm self_check_table) {
        this.self_check_table = self_check_table;
    }
}
