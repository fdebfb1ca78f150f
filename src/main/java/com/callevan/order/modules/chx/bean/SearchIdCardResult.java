/*
 * Carries the outcome of a lookup by ID card: a result string, the insured person's identity
 * number, name and face image reference, the agent's name, and whether a match exists. It only
 * stores the values its caller sets.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class SearchIdCardResult implements Serializable {
    private String result;
    private String insurant_identity;
    private String insurant_name;
    private String agent_name;
    private String insurant_face_img;

    /**
     * The accessors are isExist and setExist, so bean-style tools see a property named exist,
     * while Gson's defaults would use the field name isExist as the key.
     */
    private boolean isExist;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getInsurant_identity() {
        return insurant_identity;
    }

    public void setInsurant_identity(String insurant_identity) {
        this.insurant_identity = insurant_identity;
    }

    public String getInsurant_name() {
        return insurant_name;
    }

    public void setInsurant_name(String insurant_name) {
        this.insurant_name = insurant_name;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getInsurant_face_img() {
        return insurant_face_img;
    }

    public void setInsurant_face_img(String insurant_face_img) {
        this.insurant_face_img = insurant_face_img;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }
}
