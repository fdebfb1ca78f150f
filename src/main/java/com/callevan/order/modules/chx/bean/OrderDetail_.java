/*
 * Serializable order-detail bean grouping an order's data into static nested holders for the
 * insured person, an agent, the origin organ, the nurse, publicity values and an abnormal report,
 * beside top-level ids, types and photo lists. Most getters pass their field through the static
 * get overloads at the end, so a null Integer reads as 0, a null String as an empty string and a
 * null list as a new empty list. The insurant, agent and origin-organ getters create and store an
 * empty holder when theirs is null, but the nurse, publicity and abnormal getters can return null.
 * Single-String methods named set... append to a list instead of replacing it.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetail_ implements Serializable {
    /**
     * Read through getId, which maps null to 0, so an order without an id and one with id 0 look
     * the same to callers.
     */
    private Integer id;           // 订单ID

    /*----------------------- 投保人信息 -------------------------*/
    private InsurantInfo insurant_info;
    /**
     * Like insurant_info above and origin_organ_info below, this holder is built on first read by
     * its getter, so getAgent_info never returns null, though the field itself stays null until
     * that first read.
     */
    private AgentInfo agent_info;

    /*----------------------- 保单信息 -------------------------*/
    private OrganInfo origin_organ_info;
    /**
     * Read through get, so an unset flag reads as 0; callers cannot tell unset from an explicit 0.
     */
    private Integer nurse_info_is_perfect;    // 护理服务人员信息是否填写完整

    /*----------------------- 护理服务人员信息 -------------------------*/
    private AttendantInfo nurse_info;
    /**
     * Unlike the three holders above, this one and nurse_info have plain getters, so readers must
     * handle null.
     */
    private PublicityInfo publicity_info;

    /*----------------------- 其他 -------------------------*/
    private Integer add_type;    // 添加订单类型

    /**
     * order_type, serve_status, add_type and update_type all read back as 0 when unset, through
     * get(Integer).
     */
    private Integer order_type;   // 订单类型
    private Integer serve_status;  // 服务状态

    /*----------------------- 生存证明 -------------------------*/
    private ArrayList<String> need_table_imgs;     // 需求表(照片)

    /**
     * Filled either as a whole by setSupport_imgs or one entry at a time by setSupplementInfo,
     * which appends.
     */
    private ArrayList<String> support_imgs;       // 佐证资料(照片)

    /*----------------------- 异常状况 -------------------------*/
    private AbnormalInfo abnormal_info;       // 异常信息

    private Integer update_type;    // 修改类型
    
    /**
     * Returns the field as stored, so it is null until setAbnormal_info is called; no empty holder
     * is created here.
     */
    public AbnormalInfo getAbnormal_info() {
        return abnormal_info;
    }

    public void setAbnormal_info(AbnormalInfo abnormal_info) {
        this.abnormal_info = abnormal_info;
    }

    public PublicityInfo getPublicity_info() {
        return publicity_info;
    }

    public void setPublicity_info(PublicityInfo publicity_info) {
        this.publicity_info = publicity_info;
    }

    /**
     * Boxes the int from get(Integer), so the result is never null: a stored null comes back as 0.
     */
    public Integer getServe_status() {
        return get(serve_status);
    }

    public void setServe_status(Integer serve_status) {
        this.serve_status = serve_status;
    }

    public Integer getNurse_info_is_perfect() {
        return get(nurse_info_is_perfect);
    }

    public void setNurse_info_is_perfect(Integer nurse_info_is_perfect) {
        this.nurse_info_is_perfect = nurse_info_is_perfect;
    }

    /**
     * Exception report holder whose getters, unlike most in this file, return fields unchanged, so
     * the time, the remark and each image list can be null.
     */
    public static class AbnormalInfo implements Serializable{
        private String abnormal_datetime;   // 异常出现时间
        private String remark;              // 异常留言
        private ArrayList<String> abnormal_imgs;
        private ArrayList<String> insurant_nurse_group_imgs;
        private ArrayList<String> location_imgs;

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

        public ArrayList<String> getAbnormal_imgs() {
            return abnormal_imgs;
        }

        public void setAbnormal_imgs(ArrayList<String> abnormal_imgs) {
            this.abnormal_imgs = abnormal_imgs;
        }

        public ArrayList<String> getInsurant_nurse_group_imgs() {
            return insurant_nurse_group_imgs;
        }

        public void setInsurant_nurse_group_imgs(ArrayList<String> insurant_nurse_group_imgs) {
            this.insurant_nurse_group_imgs = insurant_nurse_group_imgs;
        }

        public ArrayList<String> getLocation_imgs() {
            return location_imgs;
        }

        public void setLocation_imgs(ArrayList<String> location_imgs) {
            this.location_imgs = location_imgs;
        }
    }

    /**
     * Holds four period strings and a care-level label as raw Strings; nothing here parses or
     * orders them, and each getter returns its field unchanged, null included.
     */
    public static class PublicityInfo implements Serializable{
        private String publicity_sdt;  
        private String publicity_edt;     
        private String treatment_sdt; 
        private String treatment_edt; 
        private String treatment_level_str;     // 照料等级
        public String getTreatment_level_str() {
            return treatment_level_str;
        }

        public void setTreatment_level_str(String treatment_level_str) {
            this.treatment_level_str = treatment_level_str;
        }
        public String getPublicity_sdt() {
            return publicity_sdt;
        }

        public void setPublicity_sdt(String publicity_sdt) {
            this.publicity_sdt = publicity_sdt;
        }

        public String getPublicity_edt() {
            return publicity_edt;
        }

        public void setPublicity_edt(String publicity_edt) {
            this.publicity_edt = publicity_edt;
        }

        public String getTreatment_sdt() {
            return treatment_sdt;
        }

        public void setTreatment_sdt(String treatment_sdt) {
            this.treatment_sdt = treatment_sdt;
        }

        public String getTreatment_edt() {
            return treatment_edt;
        }

        public void setTreatment_edt(String treatment_edt) {
            this.treatment_edt = treatment_edt;
        }
    }

    /**
     * Nurse details; most getters default nulls through get, but getNurse_identity and
     * getNurse_bank_cardholder return their field unchanged, so these two alone can yield null.
     */
    public static class AttendantInfo implements Serializable {
        private String nurse_name;        // 护理人员姓名
        private String nurse_identity;
        private String nurse_phone;
        private String nurse_relation;
        private String nurse_identity_positive;
        private String nurse_identity_other;
        private String nurse_bank_cardholder;
        private String nurse_bank_card_positive;
        private String nurse_bank_card_other;
        private String nurse_opening_bank;    // 开户行
        private ArrayList<String> nurse_certificate_imgs;
        private Integer nurse_is_agent;

        public Integer getNurse_is_agent() {
            return get(nurse_is_agent);
        }

        public void setNurse_is_agent(Integer nurse_is_agent) {
            this.nurse_is_agent = nurse_is_agent;
        }

        public String getNurse_name() {
            return get(nurse_name);
        }

        public void setNurse_name(String nurse_name) {
            this.nurse_name = nurse_name;
        }

        public String getNurse_identity() {
            return nurse_identity;
        }

        public void setNurse_identity(String nurse_identity) {
            this.nurse_identity = nurse_identity;
        }

        public String getNurse_phone() {
            return get(nurse_phone);
        }

        public void setNurse_phone(String nurse_phone) {
            this.nurse_phone = nurse_phone;
        }

        public String getNurse_relation() {
            return get(nurse_relation);
        }

        public void setNurse_relation(String nurse_relation) {
            this.nurse_relation = nurse_relation;
        }

        public String getNurse_identity_positive() {
            return get(nurse_identity_positive);
        }

        public void setNurse_identity_positive(String nurse_identity_positive) {
            this.nurse_identity_positive = nurse_identity_positive;
        }

        public String getNurse_identity_other() {
            return get(nurse_identity_other);
        }

        public void setNurse_identity_other(String nurse_identity_other) {
            this.nurse_identity_other = nurse_identity_other;
        }

        public String getNurse_opening_bank() {
            return get(nurse_opening_bank);
        }

        public void setNurse_opening_bank(String nurse_opening_bank) {
            this.nurse_opening_bank = nurse_opening_bank;
        }

        public String getNurse_bank_cardholder() {
            return nurse_bank_cardholder;
        }

        public void setNurse_bank_cardholder(String nurse_bank_cardholder) {
            this.nurse_bank_cardholder = nurse_bank_cardholder;
        }

        public String getNurse_bank_card_positive() {
            return get(nurse_bank_card_positive);
        }

        public void setNurse_bank_card_positive(String nurse_bank_card_positive) {
            this.nurse_bank_card_positive = nurse_bank_card_positive;
        }

        public String getNurse_bank_card_other() {
            return get(nurse_bank_card_other);
        }

        public void setNurse_bank_card_other(String nurse_bank_card_other) {
            this.nurse_bank_card_other = nurse_bank_card_other;
        }

        /**
         * When the field is set this returns the stored list itself, so adding to it changes the
         * bean; when the field is null the empty list returned is not stored, and additions to it
         * are lost.
         */
        public ArrayList<String> getNurse_certificate_imgs() {
            return get(nurse_certificate_imgs);
        }

        public void setNurse_certificate_imgs(ArrayList<String> nurse_certificate_imgs) {
            this.nurse_certificate_imgs = nurse_certificate_imgs;
        }

        /**
         * Appends despite its name: the first call creates the list, later calls add to it, and
         * duplicates and null entries are kept. If a list was passed to setNurse_certificate_imgs,
         * that same list object is the one extended.
         */
        public void setNursingCert(String cert) {
            if (nurse_certificate_imgs==null) {
                nurse_certificate_imgs = new ArrayList<>();
            }
            nurse_certificate_imgs.add(cert);
        }
    }

    /**
     * Insured-person holder: age and sex are primitive ints defaulting to 0, residence is kept as
     * four region ids plus four region names, and identity, social and photo values are Strings or
     * lists read through get.
     */
    public static class InsurantInfo implements Serializable {
        private int insurant_age;

        public int getInsurant_age() {
            return insurant_age;
        }

        public void setInsurant_age(int insurant_age) {
            this.insurant_age = insurant_age;
        }

        public int getInsurant_sex() {
            return insurant_sex;
        }

        public void setInsurant_sex(int insurant_sex) {
            this.insurant_sex = insurant_sex;
        }

        private int insurant_sex;
        private ArrayList<String> insurant_assist_imgs;

        /**
         * Same live-or-detached behaviour as getNurse_certificate_imgs: only a non-null stored
         * list reflects later changes.
         */
        public ArrayList<String> getInsurant_assist_imgs() {
            return get(insurant_assist_imgs);
        }

        /**
         * Appends one photo, creating the list on the first call; setInsurant_assist_imgs instead
         * replaces the whole list.
         */
        public void setAssistPhoto(String photo) {
            if (insurant_assist_imgs==null) {
                insurant_assist_imgs = new ArrayList<>();
            }
            insurant_assist_imgs.add(photo);
        }

        public void setInsurant_assist_imgs(ArrayList<String> insurant_assist_imgs) {
            this.insurant_assist_imgs = insurant_assist_imgs;
        }

        /**
         * Region ids read back as 0 when unset; the matching names below are what getLocation
         * joins.
         */
        private Integer insurant_reside_province_id;
        private Integer insurant_reside_city_id;
        private Integer insurant_reside_county_id;
        private Integer insurant_reside_street_id;

        private String insurant_reside_province_name;
        private String insurant_reside_city_name;
        private String insurant_reside_county_name;
        private String insurant_reside_street_name;

        public Integer getInsurant_reside_province_id() {
            return get(insurant_reside_province_id);
        }

        public void setInsurant_reside_province_id(Integer insurant_reside_province_id) {
            this.insurant_reside_province_id = insurant_reside_province_id;
        }

        public Integer getInsurant_reside_city_id() {
            return get(insurant_reside_city_id);
        }

        public void setInsurant_reside_city_id(Integer insurant_reside_city_id) {
            this.insurant_reside_city_id = insurant_reside_city_id;
        }

        public Integer getInsurant_reside_county_id() {
            return get(insurant_reside_county_id);
        }

        public void setInsurant_reside_county_id(Integer insurant_reside_county_id) {
            this.insurant_reside_county_id = insurant_reside_county_id;
        }

        public Integer getInsurant_reside_street_id() {
            return get(insurant_reside_street_id);
        }

        public void setInsurant_reside_street_id(Integer insurant_reside_street_id) {
            this.insurant_reside_street_id = insurant_reside_street_id;
        }

        public String getInsurant_reside_province_name() {
            return get(insurant_reside_province_name);
        }

        public void setInsurant_reside_province_name(String insurant_reside_province_name) {
            this.insurant_reside_province_name = insurant_reside_province_name;
        }

        public String getInsurant_reside_city_name() {
            return get(insurant_reside_city_name);
        }

        public void setInsurant_reside_city_name(String insurant_reside_city_name) {
            this.insurant_reside_city_name = insurant_reside_city_name;
        }

        public String getInsurant_reside_county_name() {
            return get(insurant_reside_county_name);
        }

        public void setInsurant_reside_county_name(String insurant_reside_county_name) {
            this.insurant_reside_county_name = insurant_reside_county_name;
        }

        public String getInsurant_reside_street_name() {
            return get(insurant_reside_street_name);
        }

        /**
         * Joins province, city, county and street names with no separator. Each piece goes through
         * get, so a missing part adds nothing instead of making String.concat throw on null.
         * Example: names A, null, C, D give ACD. insurant_reside_addr is not included.
         */
        public String getLocation(){
            return "".concat(getInsurant_reside_province_name()).concat(getInsurant_reside_city_name()).concat(getInsurant_reside_county_name()).concat(getInsurant_reside_street_name());
        }

        public void setInsurant_reside_street_name(String insurant_reside_street_name) {
            this.insurant_reside_street_name = insurant_reside_street_name;
        }

        private String insurant_name;
        private String insurant_identity;
        private String insurant_social_other;
        private String insurant_social_positive;
        private String insurant_identity_positive;
        private String insurant_identity_other;
        private ArrayList<String> insurant_imgs;

        public String getInsurant_name() {
            return get(insurant_name);
        }

        public void setInsurant_name(String insurant_name) {
            this.insurant_name = insurant_name;
        }

        public String getInsurant_identity() {
            return get(insurant_identity);
        }

        public void setInsurant_identity(String insurant_identity) {
            this.insurant_identity = insurant_identity;
        }

        public String getInsurant_social_positive() {
            return get(insurant_social_positive);
        }

        public void setInsurant_social_positive(String insurant_social_positive) {
            this.insurant_social_positive = insurant_social_positive;
        }

        public String getInsurant_social_other() {
            return get(insurant_social_other);
        }

        public void setInsurant_social_other(String insurant_social_other) {
            this.insurant_social_other = insurant_social_other;
        }

        public String getInsurant_identity_positive() {
            return get(insurant_identity_positive);
        }

        public void setInsurant_identity_positive(String insurant_identity_positive) {
            this.insurant_identity_positive = insurant_identity_positive;
        }

        public String getInsurant_identity_other() {
            return get(insurant_identity_other);
        }

        public void setInsurant_identity_other(String insurant_identity_other) {
            this.insurant_identity_other = insurant_identity_other;
        }

        public ArrayList<String> getInsurant_imgs() {
            return get(insurant_imgs);
        }

        public void setInsurant_imgs(ArrayList<String> insurant_imgs) {
            this.insurant_imgs = insurant_imgs;
        }
        /**
         * Kept apart from the region names, so getLocation output does not contain it.
         */
        private String insurant_reside_addr;

        public String getInsurant_reside_addr() {
            return get(insurant_reside_addr);
        }

        public void setInsurant_reside_addr(String insurant_reside_addr) {
            this.insurant_reside_addr = insurant_reside_addr;
        }

        /**
         * Appends to insurant_imgs, creating it on first use; calling it twice with the same photo
         * stores it twice.
         */
        public void setInsurantPhoto(String photo) {
            if (insurant_imgs==null) {
                insurant_imgs = new ArrayList<>();
            }
            insurant_imgs.add(photo);
        }
    }

    /**
     * Agent holder whose getters all map null to an empty string.
     */
    public static class AgentInfo implements Serializable{
        private String agent_name;
        private String agent_phone;
        private String agent_identity;
        private String agent_identity_positive;
        private String agent_identity_other;
        private String agent_relation;

        public String getAgent_relation() {
            return get(agent_relation);
        }

        public void setAgent_relation(String agent_relation) {
            this.agent_relation = agent_relation;
        }

        public String getAgent_name() {
            return get(agent_name);
        }

        public void setAgent_name(String agent_name) {
            this.agent_name = agent_name;
        }

        public String getAgent_phone() {
            return get(agent_phone);
        }

        public void setAgent_phone(String agent_phone) {
            this.agent_phone = agent_phone;
        }

        public String getAgent_identity() {
            return get(agent_identity);
        }

        public void setAgent_identity(String agent_identity) {
            this.agent_identity = agent_identity;
        }

        public String getAgent_identity_positive() {
            return get(agent_identity_positive);
        }

        public void setAgent_identity_positive(String agent_identity_positive) {
            this.agent_identity_positive = agent_identity_positive;
        }

        public String getAgent_identity_other() {
            return get(agent_identity_other);
        }

        public void setAgent_identity_other(String agent_identity_other) {
            this.agent_identity_other = agent_identity_other;
        }

    }

    /**
     * Origin organ holder; every getter defaults through get, so the id reads 0 and each text
     * reads empty when unset.
     */
    public static class OrganInfo implements Serializable{

        private Integer origin_organ_able_id;
        private String origin_organ_able_name;
        private String origin_organ_name; 
        private String change_organ_remark;      
        private String origin_organ_remove_datetime; 

        public Integer getOrigin_organ_able_id() {
            return get(origin_organ_able_id);
        }

        public void setOrigin_organ_able_id(Integer origin_organ_able_id) {
            this.origin_organ_able_id = origin_organ_able_id;
        }

        public String getOrigin_organ_able_name() {
            return get(origin_organ_able_name);
        }

        public void setOrigin_organ_able_name(String origin_organ_able_name) {
            this.origin_organ_able_name = origin_organ_able_name;
        }

        public String getOrigin_organ_name() {
            return get(origin_organ_name);
        }

        public void setOrigin_organ_name(String origin_organ_name) {
            this.origin_organ_name = origin_organ_name;
        }

        public String getChange_organ_remark() {
            return get(change_organ_remark);
        }

        public void setChange_organ_remark(String change_organ_remark) {
            this.change_organ_remark = change_organ_remark;
        }

        public String getOrigin_organ_remove_datetime() {
            return get(origin_organ_remove_datetime);
        }

        public void setOrigin_organ_remove_datetime(String origin_organ_remove_datetime) {
            this.origin_organ_remove_datetime = origin_organ_remove_datetime;
        }

    }

    /**
     * Creates and stores an empty holder on first read, so callers can chain calls such as
     * getInsurant_info().getLocation() without a null check; after setInsurant_info(null) the next
     * read simply creates another.
     */
    public InsurantInfo getInsurant_info() {
        if (insurant_info==null) {
            insurant_info = new InsurantInfo();
        }
        return insurant_info;
    }

    public void setInsurant_info(InsurantInfo insurant_info) {
        this.insurant_info = insurant_info;
    }

    public AgentInfo getAgent_info() {
        if (agent_info==null) {
            agent_info = new AgentInfo();
        }
        return agent_info;
    }

    public void setAgent_info(AgentInfo agent_info) {
        this.agent_info = agent_info;
    }

    public OrganInfo getOrigin_organ_info() {
        if (origin_organ_info==null) {
            origin_organ_info = new OrganInfo();
        }
        return origin_organ_info;
    }

    public void setOrigin_organ_info(OrganInfo origin_organ_info) {
        this.origin_organ_info = origin_organ_info;
    }

    /**
     * Returns null until setNurse_info is called; no holder is created here, unlike
     * getInsurant_info.
     */
    public AttendantInfo getNurse_info() {
        return nurse_info;
    }

    public void setNurse_info(AttendantInfo nurse_info) {
        this.nurse_info = nurse_info;
    }

    public Integer getOrder_type() {
        return get(order_type);
    }

    public void setOrder_type(Integer order_type) {
        this.order_type = order_type;
    }

    public Integer getAdd_type() {
        return get(add_type);
    }

    public void setAdd_type(Integer add_type) {
        this.add_type = add_type;
    }

    public Integer getId() {
        return get(id);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUpdate_type() {
        return get(update_type);
    }

    public void setUpdate_type(Integer update_type) {
        this.update_type = update_type;
    }

    /**
     * Stored list when set, else a new empty list that is not kept, so add through
     * setNursingAssessmentForm rather than to this result when the field may be null.
     */
    public ArrayList<String> getNeed_table_imgs() {
        return get(need_table_imgs);
    }

    /**
     * Appends one image to need_table_imgs, creating the list on first use.
     */
    public void setNursingAssessmentForm(String img) {
        if (need_table_imgs==null){
            need_table_imgs = new ArrayList<>();
        }
        need_table_imgs.add(img);
    }

    public void setNeed_table_imgs(ArrayList<String> need_table_imgs) {
        this.need_table_imgs = need_table_imgs;
    }

    public ArrayList<String> getSupport_imgs() {
        return get(support_imgs);
    }

    /**
     * Appends to support_imgs, not to a separate info field; creates the list on first use.
     */
    public void setSupplementInfo(String info) {
        if (support_imgs==null){
            support_imgs = new ArrayList<>();
        }
        support_imgs.add(info);
    }

    public void setSupport_imgs(ArrayList<String> support_imgs) {
        this.support_imgs = support_imgs;
    }

    /**
     * Unboxes with 0 for null; the Integer getters box the result again, so they never return
     * null.
     */
    public static int get(Integer value){
        return value==null?0:value;
    }
    /**
     * Boolean counterpart: null becomes false.
     */
    public static boolean get(Boolean value){
        return value==null?false:value;
    }
    /**
     * Returns the given list itself when non-null, else a new empty list on each call, which is
     * never written back to the field.
     */
    public static ArrayList<String> get(ArrayList<String> list){
        return list==null?new ArrayList<String>():list;
    }
    /**
     * null becomes the empty string, which also keeps the concat chain in getLocation from meeting
     * null.
     */
    public static String get(String value){
        return value==null?"":value;
    }
}
