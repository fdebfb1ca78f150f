/*
 * Serializable assessment form holding the insured person's base information, the top-level
 * question nodes, and a total score. The question nodes may themselves contain further questions.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AssessmentForm implements Serializable {

    private InsurantInfo base_info;
    private ArrayList<FormQuestion> children;
    /**
     * Stored as an int and not recomputed here from the questions' scores.
     */
    private int total_score;

    public InsurantInfo getBase_info() {
        return base_info;
    }

    public void setBase_info(InsurantInfo base_info) {
        this.base_info = base_info;
    }

    public ArrayList<FormQuestion> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<FormQuestion> children) {
        this.children = children;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
}
