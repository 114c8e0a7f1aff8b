/*
 * Holds one measurement record: weight, height and vision with a time and a serid, each set and
 * read through a plain accessor pair.
 */
package com.elterel.hy.wsl.txedu.info;

/**
 * One measurement record. time stays unparsed text, and weight, height and vision need parsing
 * before any arithmetic.
 */
public class HealthInfo {
	private String weight;
    private String height;
    private String vision;
    /**
     * Nothing here compares or orders records, so sorting them by time means parsing this text
     * first in the agreed format.
     */
    private String time;
    private String serid;
    public String getHeight() {
        return height;
    }

    public String getSerid() {
        return serid;
    }

    public String getTime() {
        return time;
    }

    public String getVision() {
        return vision;
    }

    public String getWeight() {
        return weight;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
