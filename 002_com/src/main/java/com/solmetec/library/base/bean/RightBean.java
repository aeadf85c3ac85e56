/*
 * Pairs a right id with an int mod and a String value.
 */
package com.solmetec.library.base.bean;

/**
 * One VIP right and its value.
 */
public class RightBean {
    private String rights_id;
    /**
     * Stays 0 until set, so a missing field also reads as 0.
     */
    private int mod;
    private String value;

    public String getRights_id() {
        return rights_id;
    }

    public void setRights_id(String rights_id) {
        this.rights_id = rights_id;
    }

    public int getMod() {
        return mod;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
