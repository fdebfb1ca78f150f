/*
 * Holds a served customer's picture, name, phone, membership flag, four-part address and latest
 * health readings in the nested Customer, all read through getters only. The outer class has no
 * fields of its own, so values reach Customer only through code that writes its fields directly.
 */
package com.callevan.order.modules.butler.bean;

public class ServeCustomerInfo {

    /**
     * Static, so a Customer can be created without an outer ServeCustomerInfo instance.
     */
    public static class Customer {

        private String userImg;
        /**
         * 1 = VIP.
         */
        private int isMember;
        private String username;
        private String phone;
        /**
         * Address parts are kept separate; nothing here joins them into one line.
         */
        private String provinceName;
        private String cityName;
        private String countyName;
        private String streetName;
        /**
         * 1 = abnormal health data.
         */
        private int isException;
        /**
         * Readings are primitives, so a reading never sent shows as 0 (0.0 for temp) and cannot be
         * told from a real zero. No units are fixed here.
         */
        private int blood_press;
        private int blood_oxygen;
        private int heart_rate;
        private float temp;

        public String getUserImg() {
            return userImg;
        }

        public int getIsMember() {
            return isMember;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getStreetName() {
            return streetName;
        }

        public int getIsException() {
            return isException;
        }

        public int getBlood_press() {
            return blood_press;
        }

        public int getBlood_oxygen() {
            return blood_oxygen;
        }

        public int getHeart_rate() {
            return heart_rate;
        }

        public float getTemp() {
            return temp;
        }
    }
}
