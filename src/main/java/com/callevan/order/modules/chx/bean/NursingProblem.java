/*
 * Serializable nursing problem: a problem text and the list of measures attached to it.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.List;

public class NursingProblem implements Serializable {

    private String problem;
    private List<MeasureList> measure_list;

    public String getProblem() {
        return problem;
    }

    public List<MeasureList> getMeasure_list() {
        return measure_list;
    }

    /**
     * Wraps a single measure text.
     */
    public static class MeasureList implements Serializable {

        private String measure;

        public String getMeasure() {
            return measure;
        }
    }
}
