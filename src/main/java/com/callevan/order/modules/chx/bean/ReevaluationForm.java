/*
 * Extends AssessmentForm with one extra text field for the second review remark; all other data
 * comes from the parent form.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class ReevaluationForm extends AssessmentForm implements Serializable {

    private String second_review_remark;

    public String getSecond_review_remark() {
        return second_review_remark;
    }

    public void setSecond_review_remark(String second_review_remark) {
        this.second_review_remark = second_review_remark;
    }
}
