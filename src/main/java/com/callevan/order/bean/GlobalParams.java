/*
 * Groups app-wide settings from one response: an update timestamp, the chx types, the service
 * relationship choices, the texts and reasons for cancelling a taken order, the alarm clear
 * reasons, and four form templates. The nested classes mirror the nested objects of that data. No
 * code here sets any field, so every value stays at its default unless it is filled from outside.
 * EmptyClass declares nothing, so it carries no data at all.
 */
package com.callevan.order.bean;

import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.NursingPlan;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.modules.chx.bean.QualityControllerForm;
import com.callevan.order.modules.chx.bean.ReevaluationForm;

import java.util.ArrayList;

/**
 * App-wide parameters and form templates. The templates are deep-copied by callers before use.
 */
public class GlobalParams {

    private String update_datetime;
    private ChxTypes changhuxian_types;
    private ServeRelationship serve_relationship;
    private CancelOrder cancel_take_order_text;
    /**
     * Each entry pairs an int type code with its display text, as AlarmClearReason defines.
     */
    private ArrayList<AlarmClearReason> cancel_type;
    private PrimaryAssessment first_review_tables;
    private ReevaluationForm second_review_table;
    private NursingPlan care_plan_tables;
    private QualityControllerForm qulity_tables;

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public ChxTypes getChanghuxian_types() {
        return changhuxian_types;
    }

    public ServeRelationship getServe_relationship() {
        return serve_relationship;
    }

    public CancelOrder getCancel_take_order_text() {
        return cancel_take_order_text;
    }

    public ArrayList<AlarmClearReason> getCancel_type() {
        return cancel_type;
    }

    public PrimaryAssessment getFirst_review_tables() {
        return first_review_tables;
    }

    public ReevaluationForm getSecond_review_table() {
        return second_review_table;
    }

    public NursingPlan getCare_plan_tables() {
        return care_plan_tables;
    }

    public QualityControllerForm getQulity_tables() {
        return qulity_tables;
    }

    /**
     * Empty request body, serialized as {}.
     */
    public static class EmptyClass {
    }

    /**
     * One reason for clearing an alarm: an int type code and the text shown for it.
     */
    public static class AlarmClearReason {

        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Texts for cancelling a taken order: a tip, the rules and the selectable reasons. Each reason
     * is an id with its text.
     */
    public static class CancelOrder {

        private String tips;
        private String rules;
        private ArrayList<Reason> cancel_reasons;

        public String getTips() {
            return tips;
        }

        public String getRules() {
            return rules;
        }

        public ArrayList<Reason> getCancel_reasons() {
            return cancel_reasons;
        }

        public static class Reason {

            private int id;
            private String text;

            public int getId() {
                return id;
            }

            public String getText() {
                return text;
            }
        }
    }

    /**
     * Wraps the relationship choices in a list under params; each choice carries only a name.
     */
    public static class ServeRelationship {

        private ArrayList<Relationship> params;

        public ArrayList<Relationship> getParams() {
            return params;
        }

        public static class Relationship {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
