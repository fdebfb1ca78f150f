/*
 * Areas grouped by first letter. A Root holds one letter and its Items, and each Item may hold
 * Roots of its own, so the levels nest as Root, Item, Root and so on down to the leaves.
 */
package com.callevan.order.bean;

import java.util.ArrayList;

public class AreaSortByFirstLetter {

    private String uuid;
    private ArrayList<Root> list;

    public String getUuid() {
        return uuid;
    }

    public ArrayList<Root> getList() {
        return list;
    }

    /**
     * One letter group; every Item in area_list sits under first_letter.
     */
    public static class Root {

        private String first_letter;
        private ArrayList<Item> area_list;

        public String getFirst_letter() {
            return first_letter;
        }

        public ArrayList<Item> getArea_list() {
            return area_list;
        }
    }

    public static class Item {

        private int id;
        private String name;
        /**
         * The next level down; empty at a leaf.
         */
        private ArrayList<Root> area_list;

        public int getId() {
            return id;
        }

        /**
         * id and name are the only fields with setters; the nested area_list can only be set when
         * the object is built from data.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Root> getArea_list() {
            return area_list;
        }
    }
}
