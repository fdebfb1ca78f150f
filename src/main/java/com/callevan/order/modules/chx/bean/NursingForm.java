/*
 * Models a care form in three sections, each a small nested type holding one or more FormQuestion
 * fields named after their JSON keys. Gson fills the sections and their questions by reflection.
 * Any section or question missing from the JSON stays null, so readers must null-check at both
 * levels. The section types are public and static, so NursingPlan embeds the same sections
 * directly.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class NursingForm implements Serializable {

    private BasicNursing basic_care_info;
    private ProNursing pro_care_info;
    private MedicalNursing pro_medical_care_info;

    public BasicNursing getBasic_care_info() {
        return basic_care_info;
    }

    public void setBasic_care_info(BasicNursing basic_care_info) {
        this.basic_care_info = basic_care_info;
    }

    public ProNursing getPro_care_info() {
        return pro_care_info;
    }

    public void setPro_care_info(ProNursing pro_care_info) {
        this.pro_care_info = pro_care_info;
    }

    public MedicalNursing getPro_medical_care_info() {
        return pro_medical_care_info;
    }

    public void setPro_medical_care_info(MedicalNursing pro_medical_care_info) {
        this.pro_medical_care_info = pro_medical_care_info;
    }

    /**
     * Two questions under the keys basic and require. The fields are package-private, and Gson
     * reaches them by reflection just as it reaches private ones.
     */
    public static class BasicNursing implements Serializable {
        FormQuestion basic;
        FormQuestion require;

        public FormQuestion getBasic() {
            return basic;
        }

        public void setBasic(FormQuestion basic) {
            this.basic = basic;
        }

        public FormQuestion getRequire() {
            return require;
        }

        public void setRequire(FormQuestion require) {
            this.require = require;
        }
    }

    /**
     * Four questions, each bound to the JSON key with the same name, so these field names must
     * match the server's keys exactly as spelled.
     */
    public static class ProNursing implements Serializable {
        FormQuestion eat_care;
        FormQuestion body_obstruct_care;
        FormQuestion zaolou_care;
        FormQuestion know_obstruct_care;

        public FormQuestion getEat_care() {
            return eat_care;
        }

        public void setEat_care(FormQuestion eat_care) {
            this.eat_care = eat_care;
        }

        public FormQuestion getBody_obstruct_care() {
            return body_obstruct_care;
        }

        public void setBody_obstruct_care(FormQuestion body_obstruct_care) {
            this.body_obstruct_care = body_obstruct_care;
        }

        public FormQuestion getZaolou_care() {
            return zaolou_care;
        }

        public void setZaolou_care(FormQuestion zaolou_care) {
            this.zaolou_care = zaolou_care;
        }

        public FormQuestion getKnow_obstruct_care() {
            return know_obstruct_care;
        }

        public void setKnow_obstruct_care(FormQuestion know_obstruct_care) {
            this.know_obstruct_care = know_obstruct_care;
        }
    }

    /**
     * A single question, kept in its own type so that it nests under its own key,
     * pro_medical_care_info, like the other two sections.
     */
    public static class MedicalNursing implements Serializable {
        FormQuestion medical_care;

        public FormQuestion getMedical_care() {
            return medical_care;
        }

        public void setMedical_care(FormQuestion medical_care) {
            this.medical_care = medical_care;
        }
    }

}
