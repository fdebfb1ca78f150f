/*
 * Stores the province, city, county and street ids with their names, plus a free street address.
 * The id and name setters have no getters, so the names are read back only through getLocation,
 * which concatenates them. addr has its own getter and setter and is not part of that string.
 */
package com.callevan.order.bean;

import java.io.Serializable;

/**
 * Region ids and names plus the street address. Superclass of the beans that carry an address.
 */
public class Location implements Serializable {

    private int province_id;
    private int city_id;
    private int county_id;
    private int street_id;
    private String provname;
    private String cityname;
    private String countyname;
    private String streetname;
    private String addr;

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public void setStreet_id(int street_id) {
        this.street_id = street_id;
    }

    public void setProvname(String provname) {
        this.provname = provname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Province, city, county and street names joined with no separator; a null part is left out.
     */
    public String getLocation() {
        return join(provname, cityname, countyname, streetname);
    }

    /**
     * Package-private, so only code in this package can call it. It appends each non-null part in
     * argument order. For example, join("A", null, "B") gives "AB", and with every part null the
     * result is an empty string, not null.
     */
    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
