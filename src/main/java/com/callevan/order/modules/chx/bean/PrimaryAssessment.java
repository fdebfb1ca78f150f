/*
 * Groups up to three assessment forms for one review: a disability table, a first-review table and
 * a needs table. The disability form reuses every field of NursingAssessmentForm, and the
 * first-review form adds a remark to its AssessmentForm base. All getters here return fields
 * unchanged, so, unlike OrderDetail_, nothing maps null to 0 or to an empty value.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryAssessment implements Serializable {

    private DisabilityAssessmentForm disability_review_table;
    private PrimaryAssessmentForm first_review_table;
    /**
     * Typed as the base NursingAssessmentForm, so it can also hold a DisabilityAssessmentForm
     * instance.
     */
    private NursingAssessmentForm needs_table;

    /**
     * Returns null when unset; no form is created on read.
     */
    public DisabilityAssessmentForm getDisability_review_table() {
        return disability_review_table;
    }

    public void setDisability_review_table(DisabilityAssessmentForm disability_review_table) {
        this.disability_review_table = disability_review_table;
    }

    public PrimaryAssessmentForm getFirst_review_table() {
        return first_review_table;
    }

    public void setFirst_review_table(PrimaryAssessmentForm first_review_table) {
        this.first_review_table = first_review_table;
    }

    public NursingAssessmentForm getNeeds_table() {
        return needs_table;
    }

    public void setNeeds_table(NursingAssessmentForm needs_table) {
        this.needs_table = needs_table;
    }

    /**
     * Adds nothing to NursingAssessmentForm; the separate type only lets the disability table be
     * declared and told apart by class.
     */
    public static class DisabilityAssessmentForm extends NursingAssessmentForm implements Serializable{
        
    }

    /**
     * Extends AssessmentForm, not NursingAssessmentForm, adding only the first-review remark.
     */
    public static class PrimaryAssessmentForm extends AssessmentForm implements Serializable{
        String first_review_remark;

        public String getFirst_review_remark() {
            return first_review_remark;
        }

        public void setFirst_review_remark(String first_review_remark) {
            this.first_review_remark = first_review_remark;
        }


    }

    /**
     * Fields are package-private, so code in the same package can also set them directly,
     * bypassing the setters.
     */
    public static class NursingAssessmentForm implements Serializable{
        int id;
        InsurantInfo insurant_info;
        AgentInfo agent_info;
        String adl;
        ArrayList<FormQuestion> children;
        /**
         * AttendantInfo here resolves to the nested class declared below, not to
         * OrderDetail_.AttendantInfo, so it carries only name, relation, identity, phone, sex and
         * age.
         */
        AttendantInfo server_user_info;

        public AttendantInfo getServer_user_info() {
            return server_user_info;
        }

        public void setServer_user_info(AttendantInfo server_user_info) {
            this.server_user_info = server_user_info;
        }

        /**
         * id is a primitive int, so an unset form reports 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public InsurantInfo getInsurant_info() {
            return insurant_info;
        }

        public void setInsurant_info(InsurantInfo insurant_info) {
            this.insurant_info = insurant_info;
        }

        public AgentInfo getAgent_info() {
            return agent_info;
        }

        public void setAgent_info(AgentInfo agent_info) {
            this.agent_info = agent_info;
        }

        public String getAdl() {
            return adl;
        }

        public void setAdl(String adl) {
            this.adl = adl;
        }

        /**
         * Returns the stored list or null; callers that add to it change this form.
         */
        public ArrayList<FormQuestion> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<FormQuestion> children) {
            this.children = children;
        }

        /**
         * Static, so serializing it does not pull in an enclosing form; sex and age are ints that
         * default to 0.
         */
        public static class AttendantInfo implements Serializable{
            String name;
            String relation;
            String identity;
            String phone;
            int sex;
            int age;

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

            public String getIdentity() {
                return identity;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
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
        }
    }


}
