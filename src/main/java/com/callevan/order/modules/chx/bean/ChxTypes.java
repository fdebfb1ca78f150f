/*
 * Groups four option lists, each a list of id and name pairs, which Gson reads from keys matching
 * the field names. The element types share the base class Type and differ only by class, so a list
 * of one kind cannot be passed where another is expected.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChxTypes implements Serializable {

    private ArrayList<InsuranceType> insurant_type;
    private ArrayList<ServedType> served_type;
    private ArrayList<CareLevel> care_level;
    private ArrayList<AbilityLevel> origin_able_level;

    public ArrayList<InsuranceType> getInsurant_type() {
        return insurant_type;
    }

    public void setInsurant_type(ArrayList<InsuranceType> insurant_type) {
        this.insurant_type = insurant_type;
    }

    public ArrayList<ServedType> getServed_type() {
        return served_type;
    }

    public void setServed_type(ArrayList<ServedType> served_type) {
        this.served_type = served_type;
    }

    public ArrayList<CareLevel> getCare_level() {
        return care_level;
    }

    public void setCare_level(ArrayList<CareLevel> care_level) {
        this.care_level = care_level;
    }

    public ArrayList<AbilityLevel> getOrigin_able_level() {
        return origin_able_level;
    }

    public void setOrigin_able_level(ArrayList<AbilityLevel> origin_able_level) {
        this.origin_able_level = origin_able_level;
    }

    /**
     * Base for every option entry; id stays 0 and name stays null when their keys are missing.
     */
    public static class Type implements Serializable {
        String name;
        int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }

    /**
     * These subclasses are empty. Gson reads the element type from the field's generic
     * declaration, creates the subclass and fills the id and name it inherits.
     */
    public static class InsuranceType extends Type {

    }

    public static class ServedType extends Type {

    }

    public static class CareLevel extends Type {

    }

    public static class AbilityLevel extends Type {

    }
}
