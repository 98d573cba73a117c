/*
 * Holds one saved reading: a row id, a sensor type id, a capture date and two string lists, one
 * for data names and one for data values. ShotDataSource joins each list into one column when it
 * stores a shot and splits it back when it reads one.
 */
package com.welmeto.sensormultitool.shots.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Shot {
    private long id;
    private int sensorId;
    private Date sensorDate;

    /**
     * The lists start empty so the add methods work at once. The setters may replace them with
     * null, and the add methods then create a new list.
     */
    private List<String> sensorDataNames = new ArrayList<>();
    private List<String> sensorDataValues = new ArrayList<>();

    public Shot() {
    }

    public long getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSensorId() {
        return sensorId;
    }

    public void setSensorId(int sensorId) {
        this.sensorId = sensorId;
    }

    public Date getSensorDate() {
        return sensorDate;
    }

    public void setSensorDate(Date sensorDate) {
        this.sensorDate = sensorDate;
    }

    /**
     * The getters return the live list, and the setters keep the caller's list, so a later change
     * on either side shows up in the shot.
     */
    public List<String> getSensorDataNames() {
        return sensorDataNames;
    }

    public void setSensorDataNames(List<String> sensorDataNames) {
        this.sensorDataNames = sensorDataNames;
    }

    public void addSensorDataName(String name) {
        if (this.sensorDataNames == null) {
            this.sensorDataNames = new ArrayList<>();
        }
        this.sensorDataNames.add(name);
    }

    public List<String> getSensorDataValues() {
        return sensorDataValues;
    }

    public void setSensorDataValues(List<String> sensorDataValues) {
        this.sensorDataValues = sensorDataValues;
    }

    public void addSensorDataValue(String value) {
        if (this.sensorDataValues == null) {
            this.sensorDataValues = new ArrayList<>();
        }
        this.sensorDataValues.add(value);
    }
}
