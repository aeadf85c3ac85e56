/*
 * Describes one award: an int type, a title, a number held as text and an int number_type.
 */
package com.solmetec.library.base.bean;

/**
 * One award of an update activity.
 */
public class UpdateActivityAward {
    private int type;
    private String title;
    /**
     * number is a String while number_type is an int, and no link between the two is made here.
     */
    private String number;
    private int number_type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getNumber_type() {
        return number_type;
    }

    public void setNumber_type(int number_type) {
        this.number_type = number_type;
    }
}
