/*
 * Holds minimum and maximum bounds for temperature, pulse, breathing and the high and low blood
 * pressure readings, as ten int fields that Gson fills from matching JSON keys. The class only
 * stores and returns them. Nothing here keeps a minimum below its maximum or compares a reading
 * against a range.
 */
package com.callevan.order.modules.chx.bean;

import java.io.Serializable;

public class NormalRange implements Serializable {

    /**
     * Every bound is an int, so only whole numbers fit, and a fractional value such as 36.5 does
     * not convert into these fields. A missing key leaves its bound at 0, so an empty response
     * yields ranges from 0 to 0.
     */
    private int temperature_min;
    private int temperature_max;
    private int pulse_min;
    private int pulse_max;
    private int breathe_min;
    private int breathe_max;
    /**
     * Two separate pairs: the high pair bounds one blood pressure reading and the low pair bounds
     * the other.
     */
    private int blood_pressure_high_min;
    private int blood_pressure_high_max;
    private int blood_pressure_low_min;
    private int blood_pressure_low_max;

    public int getTemperature_min() {
        return temperature_min;
    }

    public void setTemperature_min(int temperature_min) {
        this.temperature_min = temperature_min;
    }

    public int getTemperature_max() {
        return temperature_max;
    }

    public void setTemperature_max(int temperature_max) {
        this.temperature_max = temperature_max;
    }

    public int getPulse_min() {
        return pulse_min;
    }

    public void setPulse_min(int pulse_min) {
        this.pulse_min = pulse_min;
    }

    public int getPulse_max() {
        return pulse_max;
    }

    public void setPulse_max(int pulse_max) {
        this.pulse_max = pulse_max;
    }

    public int getBreathe_min() {
        return breathe_min;
    }

    public void setBreathe_min(int breathe_min) {
        this.breathe_min = breathe_min;
    }

    public int getBreathe_max() {
        return breathe_max;
    }

    public void setBreathe_max(int breathe_max) {
        this.breathe_max = breathe_max;
    }

    public int getBlood_pressure_high_min() {
        return blood_pressure_high_min;
    }

    public void setBlood_pressure_high_min(int blood_pressure_high_min) {
        this.blood_pressure_high_min = blood_pressure_high_min;
    }

    public int getBlood_pressure_high_max() {
        return blood_pressure_high_max;
    }

    public void setBlood_pressure_high_max(int blood_pressure_high_max) {
        this.blood_pressure_high_max = blood_pressure_high_max;
    }

    public int getBlood_pressure_low_min() {
        return blood_pressure_low_min;
    }

    public void setBlood_pressure_low_min(int blood_pressure_low_min) {
        this.blood_pressure_low_min = blood_pressure_low_min;
    }

    public int getBlood_pressure_low_max() {
        return blood_pressure_low_max;
    }

    public void setBlood_pressure_low_max(int blood_pressure_low_max) {
        this.blood_pressure_low_max = blood_pressure_low_max;
    }
}
