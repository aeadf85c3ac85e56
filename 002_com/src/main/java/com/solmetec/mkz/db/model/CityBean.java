package com.solmetec.mkz.db.model;

/**
 * A city of the forum screens: its code and name.
 */
public class CityBean {
    private int cityCode;
    private String cityName;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
