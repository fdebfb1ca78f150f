/*
 * Order record with its status, times, title, periods, expected price, remark, service items and
 * person data. It implements Serializable, so it can travel in intent extras. Writing it out needs
 * every field to be serializable too, which is why Service also implements Serializable. Outside
 * the person data, only serve_datetime and receiver_user have setters; every other top-level field
 * is read-only once it has been set.
 */
package com.callevan.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseOrderDetail implements Serializable {

    /**
     * 0 for an order not yet saved.
     */
    private int id;
    private int order_status;
    private String serve_datetime;
    private String create_datetime;
    private String order_title;
    private String order_unit_counter;
    private int all_period;
    private int finish_period;
    /**
     * Kept as a String, so this class does no number conversion or rounding on the price.
     */
    private String expect_price;
    private String order_remark;
    private ArrayList<Service> goods_lis;
    private OrderCreater receiver_user;

    /**
     * Boxes the int, so the result is never null; an order not yet saved gives 0.
     */
    public Integer getId() {
        return id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getServe_datetime() {
        return serve_datetime;
    }

    public void setServe_datetime(String serve_datetime) {
        this.serve_datetime = serve_datetime;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getOrder_unit_counter() {
        return order_unit_counter;
    }

    public int getAll_period() {
        return all_period;
    }

    public int getFinish_period() {
        return finish_period;
    }

    public String getExpect_price() {
        return expect_price;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public ArrayList<Service> getGoods_lis() {
        return goods_lis;
    }

    public OrderCreater getReceiver_user() {
        return receiver_user;
    }

    /**
     * Replaces the whole person object rather than changing single fields.
     */
    public void setReceiver_user(OrderCreater receiver_user) {
        this.receiver_user = receiver_user;
    }

    /**
     * One service item in the order: name, remark and image string, all read-only.
     */
    public static class Service implements Serializable {

        private String goods_name;
        private String goods_remark;
        private String goods_img;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_remark() {
            return goods_remark;
        }

        public String getGoods_img() {
            return goods_img;
        }
    }

    /**
     * The served person (served_*), the contact who receives the service (receiver_*) and the
     * insurance type.
     */
    public static class OrderCreater extends Role {

        private String served_name;
        private int served_sex;
        private int served_age;
        private String served_phone;
        private String served_identity;
        private String served_birth;
        private String served_provname;
        private String served_cityname;
        private String served_countyname;
        private String served_streetname;
        private String medical_card;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_addr;
        /**
         * Each receiver level keeps an id and a name side by side, and a setter changes only one
         * of them. Code that changes the address must set both the id and the name at each level
         * to keep them in step.
         */
        private int receiver_provid;
        private int receiver_cityid;
        private int receiver_countyid;
        private int receiver_streetid;
        private String receiver_provname;
        private String receiver_cityname;
        private String receiver_countyname;
        private String receiver_streetname;
        /**
         * Coordinates kept as strings with no setters, so they change only when the object is
         * built from data.
         */
        private String receiver_lat;
        private String receiver_lon;
        /**
         * The type code and its display name are set independently, so both must be updated
         * together.
         */
        private int insurant_type;
        private String insurant_type_name;

        public String getServed_name() {
            return served_name;
        }

        public void setServed_name(String served_name) {
            this.served_name = served_name;
        }

        public int getServed_sex() {
            return served_sex;
        }

        public void setServed_sex(int served_sex) {
            this.served_sex = served_sex;
        }

        public int getServed_age() {
            return served_age;
        }

        public void setServed_age(int served_age) {
            this.served_age = served_age;
        }

        public String getServed_phone() {
            return served_phone;
        }

        public void setServed_identity(String served_identity) {
            this.served_identity = served_identity;
        }

        public String getServed_birth() {
            return served_birth;
        }

        public String getServed_provname() {
            return served_provname;
        }

        public String getServed_cityname() {
            return served_cityname;
        }

        public String getServed_countyname() {
            return served_countyname;
        }

        public String getServed_streetname() {
            return served_streetname;
        }

        public String getMedical_card() {
            return medical_card;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone) {
            this.receiver_phone = receiver_phone;
        }

        public String getReceiver_addr() {
            return receiver_addr;
        }

        public void setReceiver_addr(String receiver_addr) {
            this.receiver_addr = receiver_addr;
        }

        public int getReceiver_provid() {
            return receiver_provid;
        }

        public void setReceiver_provid(int receiver_provid) {
            this.receiver_provid = receiver_provid;
        }

        public int getReceiver_cityid() {
            return receiver_cityid;
        }

        public void setReceiver_cityid(int receiver_cityid) {
            this.receiver_cityid = receiver_cityid;
        }

        public int getReceiver_countyid() {
            return receiver_countyid;
        }

        public void setReceiver_countyid(int receiver_countyid) {
            this.receiver_countyid = receiver_countyid;
        }

        public int getReceiver_streetid() {
            return receiver_streetid;
        }

        public void setReceiver_streetid(int receiver_streetid) {
            this.receiver_streetid = receiver_streetid;
        }

        public String getReceiver_provname() {
            return receiver_provname;
        }

        public void setReceiver_provname(String receiver_provname) {
            this.receiver_provname = receiver_provname;
        }

        public String getReceiver_cityname() {
            return receiver_cityname;
        }

        public void setReceiver_cityname(String receiver_cityname) {
            this.receiver_cityname = receiver_cityname;
        }

        public String getReceiver_countyname() {
            return receiver_countyname;
        }

        public void setReceiver_countyname(String receiver_countyname) {
            this.receiver_countyname = receiver_countyname;
        }

        public String getReceiver_streetname() {
            return receiver_streetname;
        }

        public void setReceiver_streetname(String receiver_streetname) {
            this.receiver_streetname = receiver_streetname;
        }

        public String getReceiver_lat() {
            return receiver_lat;
        }

        public String getReceiver_lon() {
            return receiver_lon;
        }

        public int getInsurant_type() {
            return insurant_type;
        }

        public void setInsurant_type(int insurant_type) {
            this.insurant_type = insurant_type;
        }

        public String getInsurant_type_name() {
            return insurant_type_name;
        }

        public void setInsurant_type_name(String insurant_type_name) {
            this.insurant_type_name = insurant_type_name;
        }

        /**
         * Served person's province, city, county and street names joined; null parts left out.
         */
        public String getServedLocation() {
            // Built again on every call from the current fields, so changes made through the
            // setters show up at once. The order is always province, city, county, street.
            return join(served_provname, served_cityname, served_countyname, served_streetname);
        }

        /**
         * Receiver's province, city, county and street names joined; null parts left out.
         */
        public String getReceiverLocation() {
            // Follows the receiver setters, so after setReceiver_cityname the next call uses the
            // new city name.
            return join(receiver_provname, receiver_cityname, receiver_countyname, receiver_streetname);
        }
    }
}
