package com.welmeto.sensormultitool.utils;

/**
 * One entry of the sensor list: the sensor id (a Sensor.TYPE_* constant or one of the ids in
 * Utils), its title and its icon.
 */
public class SensorData {
    private int id;
    private String name;
    private int image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
