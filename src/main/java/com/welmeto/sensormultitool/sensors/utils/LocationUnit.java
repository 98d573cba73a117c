/*
 * Splits a signed decimal degree value into whole degrees, minutes and seconds, and keeps the sign
 * apart as a "-" prefix.
 */
package com.welmeto.sensormultitool.sensors.utils;

/**
 * Object for storing degrees - min - sec and only degree values from location
 */

public class LocationUnit {

    //Condition
    //positive    - negative
    //E         - W
    //N         - S
    private String negative = "";

    private double
            onlyDegree,
            degree,
            min,
            second;

    /**
     * Works on the absolute value. For example, -12.5 gives negative "-", degree 12, min 30 and
     * second 0. Every part is floored, so fractions of a second are dropped.
     */
    public LocationUnit(double onlyDegree){
        this.onlyDegree = onlyDegree;

        if (onlyDegree < 0)
            this.negative = "-";

        degree = Math.abs(onlyDegree);

        degree = Math.floor(degree);
        double fractionMin = (Math.abs(onlyDegree) - degree) * 60;
        min = Math.floor(fractionMin);
        double fractionSec = (Math.abs(onlyDegree) - degree - (min / 60)) * 3600;
        second = Math.floor(fractionSec);
    }

    public double getDegree() {
        return degree;
    }

    public double getMin() {
        return min;
    }

    public double getSecond() {
        return second;
    }

    public double getOnlyDegree() {
        return onlyDegree;
    }

    public String getNegative() {
        return negative;
    }
}
