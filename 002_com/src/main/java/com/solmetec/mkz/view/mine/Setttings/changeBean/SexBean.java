package com.solmetec.mkz.view.mine.Setttings.changeBean;

/**
 * The sex change, sent as the JSON {"sex": 1 male | 2 female}.
 */
public class SexBean {

    private int sex;

    public void setSex(int sex) {
        this.sex = sex;
    }
}
