/*
 * Holds the list of tiles for the order statistics.
 */
package com.callevan.order.modules.chx.bean;

import java.util.ArrayList;

public class OrderStats {

    private ArrayList<StatsSubject> list;

    public ArrayList<StatsSubject> getList() {
        return list;
    }

    /**
     * One tile of the order statistics; the colours are strings Color.parseColor accepts.
     */
    public static class StatsSubject {

        /**
         * Displayed value, with its own colour separate from the content text's font colour.
         */
        private String value;
        private String value_color;
        private String content;
        private String font_color;
        private String background_color;

        public String getValue() {
            return value;
        }

        public String getValue_color() {
            return value_color;
        }

        public String getContent() {
            return content;
        }

        public String getFont_color() {
            return font_color;
        }

        public String getBackground_color() {
            return background_color;
        }
    }
}
