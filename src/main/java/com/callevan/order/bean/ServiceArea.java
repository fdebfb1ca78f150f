/*
 * Write-only region values: the province, city and country ids have setters, but nothing here
 * reads them back.
 */
package com.callevan.order.bean;

public class ServiceArea {

    private int prov_id;
    private int city_id;
    private int country_id;

    public void setProv_id(int prov_id) {
        this.prov_id = prov_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }
}
