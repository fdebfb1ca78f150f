/*
 * Read-only weather snapshot: description, temperature and picture, all strings.
 */
package com.callevan.order.bean;

public class Weather {

    private String desc;
    private String temperature;
    private String pic;

    public String getDesc() {
        return desc;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getPic() {
        return pic;
    }
}
