/*
 * Holds one birthday value as a long, read and written through a plain getter and setter.
 */
package com.solmetec.mkz.view.mine.Setttings.changeBean;

public class Birthday {

    private long birthday;

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
