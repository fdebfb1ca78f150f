/*
 * Holds one quality-control submission as a tree of plain serializable beans: a standard service
 * flow table, a patrol (inspection) record table and a self-check table, each reached from the top
 * object through its getter and setter. The nested static classes only carry values and never
 * validate, copy or derive anything, so any field may be null until it is set. For Java
 * serialization of the whole tree to succeed, every referenced type, including the ones declared
 * outside this file, must itself be serializable.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The snake_case field names are kept as they stand; if the form is written with Gson's defaults
 * they become the keys, so renaming a field changes that format.
 */
public class QualityControllerForm implements Serializable {
    //标准服务流程表
    private FormQuestion standard_table;
    //巡查记录表
    private InspectionRecordForm patrol_table;
    //自查表
    private CheckSelfForm self_check_table;

    public FormQuestion getStandard_table() {
        return standard_table;
    }

    public void setStandard_table(FormQuestion standard_table) {
        this.standard_table = standard_table;
    }

    public InspectionRecordForm getPatrol_table() {
        return patrol_table;
    }

    public void setPatrol_table(InspectionRecordForm patrol_table) {
        this.patrol_table = patrol_table;
    }

    public CheckSelfForm getSelf_check_table() {
        return self_check_table;
    }

    public void setSelf_check_table(CheckSelfForm self_check_table) {
        this.self_check_table = self_check_table;
    }


    /**
     * Self-check table: an ability score kept as text, the insured person's extended details, the
     * agent, the attendant who served and a free-text other field. The fields are package-private,
     * so code in this package can read or write them without going through the accessors.
     */
    public static class CheckSelfForm implements Serializable {
        /**
         * Held as a String, so no numeric range is enforced here and any parsing is left to
         * whoever reads it.
         */
        String ability_score;
        CheckSelfInsurantInfo insurant;
        AgentInfo agent;
        Attendant server_user;
        String other;


        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getAbility_score() {
            return ability_score;
        }

        public void setAbility_score(String ability_score) {
            this.ability_score = ability_score;
        }

        public CheckSelfInsurantInfo getInsurant() {
            return insurant;
        }

        public void setInsurant(CheckSelfInsurantInfo insurant) {
            this.insurant = insurant;
        }

        public AgentInfo getAgent() {
            return agent;
        }

        public void setAgent(AgentInfo agent) {
            this.agent = agent;
        }

        public Attendant getServer_user() {
            return server_user;
        }

        public void setServer_user(Attendant server_user) {
            this.server_user = server_user;
        }

        /**
         * Adds a medical card, a current address and the served location split into province,
         * city, county and street names to the shared insured-person info, so an instance can be
         * stored wherever an InsurantInfo is expected.
         */
        public static class CheckSelfInsurantInfo extends InsurantInfo implements Serializable {
            String medical_card;
            String now_addr;
            String served_provname;
            String served_countyname;
            String served_cityname;
            String served_streetname;

            public String getServed_provname() {
                return served_provname;
            }

            public void setServed_provname(String served_provname) {
                this.served_provname = served_provname;
            }

            public String getServed_countyname() {
                return served_countyname;
            }

            public void setServed_countyname(String served_countyname) {
                this.served_countyname = served_countyname;
            }

            public String getServed_cityname() {
                return served_cityname;
            }

            public void setServed_cityname(String served_cityname) {
                this.served_cityname = served_cityname;
            }

            public String getServed_streetname() {
                return served_streetname;
            }

            public void setServed_streetname(String served_streetname) {
                this.served_streetname = served_streetname;
            }

            public String getMedical_card() {
                return medical_card;
            }

            public void setMedical_card(String medical_card) {
                this.medical_card = medical_card;
            }

            public String getNow_addr() {
                return now_addr;
            }

            public void setNow_addr(String now_addr) {
                this.now_addr = now_addr;
            }
        }
    }

    /**
     * Patrol record table: base person info, vital signs, living situation, a list of quality
     * questions and training details; unlike the self-check table, most sections here are built
     * from FormQuestion values rather than plain strings.
     */
    public static class InspectionRecordForm implements Serializable {
        /**
         * Declared as the base InsurantInfo type, so it can hold either a plain instance or the
         * self-check subclass.
         */
        InsurantInfo base_info;
        HealthInfo health_info;
        LiveInfo live_info;
        /**
         * The getter and setter pass this list itself rather than a copy, so changes made through
         * either reference show up in the form; it may be null or empty.
         */
        ArrayList<FormQuestion> quality_info;
        SkillInfo skill_info;

        public InsurantInfo getBase_info() {
            return base_info;
        }

        public void setBase_info(InsurantInfo base_info) {
            this.base_info = base_info;
        }

        public HealthInfo getHealth_info() {
            return health_info;
        }

        public void setHealth_info(HealthInfo health_info) {
            this.health_info = health_info;
        }

        public ArrayList<FormQuestion> getQuality_info() {
            return quality_info;
        }

        public void setQuality_info(ArrayList<FormQuestion> quality_info) {
            this.quality_info = quality_info;
        }

        public LiveInfo getLive_info() {
            return live_info;
        }

        public void setLive_info(LiveInfo live_info) {
            this.live_info = live_info;
        }

        public SkillInfo getSkill_info() {
            return skill_info;
        }

        public void setSkill_info(SkillInfo skill_info) {
            this.skill_info = skill_info;
        }

        /**
         * Training details, with content, method and effect each held as its own FormQuestion.
         */
        public static class SkillInfo implements Serializable {
            //培训内容
            FormQuestion training_content;
            //培训方式
            FormQuestion training_method;
            //培训效果
            FormQuestion training_effect;

            public FormQuestion getTraining_content() {
                return training_content;
            }

            public void setTraining_content(FormQuestion training_content) {
                this.training_content = training_content;
            }

            public FormQuestion getTraining_method() {
                return training_method;
            }

            public void setTraining_method(FormQuestion training_method) {
                this.training_method = training_method;
            }

            public FormQuestion getTraining_effect() {
                return training_effect;
            }

            public void setTraining_effect(FormQuestion training_effect) {
                this.training_effect = training_effect;
            }
        }

        /**
         * Living-situation section, with discomfort, evaluation, problems and nursing notes each
         * held as one FormQuestion.
         */
        public static class LiveInfo implements Serializable {
            //不适
            FormQuestion unwell;
            //评估情况
            FormQuestion evaluate;
            //问题
            FormQuestion problem;
            //护理注意事项
            FormQuestion nursing;

            public FormQuestion getUnwell() {
                return unwell;
            }

            public void setUnwell(FormQuestion unwell) {
                this.unwell = unwell;
            }

            public FormQuestion getEvaluate() {
                return evaluate;
            }

            public void setEvaluate(FormQuestion evaluate) {
                this.evaluate = evaluate;
            }

            public FormQuestion getProblem() {
                return problem;
            }

            public void setProblem(FormQuestion problem) {
                this.problem = problem;
            }

            public FormQuestion getNursing() {
                return nursing;
            }

            public void setNursing(FormQuestion nursing) {
                this.nursing = nursing;
            }
        }

        /**
         * Vital signs stored as free text, so units, formats and ranges are not checked here.
         */
        public static class HealthInfo implements Serializable
        {
            String blood_pressure;
            String breathing;
            String pulse;
            String temperature;

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getPulse() {
                return pulse;
            }

            public void setPulse(String pulse) {
                this.pulse = pulse;
            }

            public String getBreathing() {
                return breathing;
            }

            public void setBreathing(String breathing) {
                this.breathing = breathing;
            }

            public String getBlood_pressure() {
                return blood_pressure;
            }

            public void setBlood_pressure(String blood_pressure) {
                this.blood_pressure = blood_pressure;
            }
        }
    }
}
