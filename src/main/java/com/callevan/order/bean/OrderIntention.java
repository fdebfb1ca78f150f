package com.callevan.order.bean;

import java.io.Serializable;

/**
 * Serializable order preference: service program values and names, work region ids, an address, a
 * distance with its label, and a work date with start and end times. The three region id setters
 * have no getters, so those ids are only written here. Every other field has both a getter and a
 * setter. Dates and times are kept as strings, so no format or range is checked, and nothing
 * compares the end time with the start time.
 */
public class OrderIntention implements Serializable {

    /**
     * serve_program and serve_program_names are set independently, so nothing here keeps a program
     * matched with its name.
     */
    private String serve_program;
    private String serve_program_names;
    private int work_province_id;
    private int work_city_id;
    private int work_country_id;
    private String work_addr;
    /**
     * The numeric distance and distance_name are set separately, and nothing keeps the two in
     * step.
     */
    private int distance;
    private String distance_name;
    private String work_date;
    private String work_start_time;
    private String work_end_time;

    public String getServe_program() {
        return serve_program;
    }

    public void setServe_program(String serve_program) {
        this.serve_program = serve_program;
    }

    public String getServe_program_names() {
        return serve_program_names;
    }

    public void setServe_program_names(String serve_program_names) {
        this.serve_program_names = serve_program_names;
    }

    public void setWork_province_id(int work_province_id) {
        this.work_province_id = work_province_id;
    }

    public void setWork_city_id(int work_city_id) {
        this.work_city_id = work_city_id;
    }

    public void setWork_country_id(int work_country_id) {
        this.work_country_id = work_country_id;
    }

    public String getWork_addr() {
        return work_addr;
    }

    public void setWork_addr(String work_addr) {
        this.work_addr = work_addr;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistance_name() {
        return distance_name;
    }

    public void setDistance_name(String distance_name) {
        this.distance_name = distance_name;
    }

    public String getWork_date() {
        return work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getWork_start_time() {
        return work_start_time;
    }

    public void setWork_start_time(String work_start_time) {
        this.work_start_time = work_start_time;
    }

    public String getWork_end_time() {
        return work_end_time;
    }

    public void setWork_end_time(String work_end_time) {
        this.work_end_time = work_end_time;
    }
}
