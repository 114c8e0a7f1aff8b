/*
 * Holds one health card: photo, name, birth, blood type, height, weight, vision, medical notes,
 * drug use, anaphylaxis, serid and phone number. Each field has exactly one getter and one setter,
 * with no logic between them. The card has no methods that read or combine several fields, so any
 * check that fields agree must happen in the caller.
 */
package com.elterel.hy.wsl.txedu.info;

/**
 * All values are kept as the strings supplied, including birth, height, weight and vision. Nothing
 * here parses, validates or converts units, so callers needing numbers must parse them and handle
 * empty or null values. Every field is null until its setter runs.
 */
public class HealthCardInfo {
	private String userphoto;
    private String username;
    private String birth;
    private String blood;
    /**
     * height, weight and vision store no unit, so a caller must know the unit from elsewhere
     * before comparing two cards.
     */
    private String height;
    private String weight;
    private String vision;
    private String medical;
    private String druguse;
    private String anaphylaxis;
    private String serid;
    /**
     * phoneNum is declared last, and its getter and setter sit right after it, outside the
     * alphabetical order the other accessors follow.
     */
    private String phoneNum;
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Each getter returns the stored String itself; Strings are immutable, so a caller cannot
     * change the card through a returned value.
     */
    public String getAnaphylaxis() {
        return anaphylaxis;
    }

    public String getBirth() {
        return birth;
    }

    public String getBlood() {
        return blood;
    }

    public String getDruguse() {
        return druguse;
    }

    public String getHeight() {
        return height;
    }

    public String getMedical() {
        return medical;
    }

    public String getSerid() {
        return serid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public String getVision() {
        return vision;
    }

    public String getWeight() {
        return weight;
    }

    public void setAnaphylaxis(String anaphylaxis) {
        this.anaphylaxis = anaphylaxis;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public void setDruguse(String druguse) {
        this.druguse = druguse;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMedical(String medical) {
        this.medical = medical;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
