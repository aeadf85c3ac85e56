/*
 * Serializable holder of one honour level: an int honour_type, a title and a list of RightsBean.
 * Each RightsBean keeps a type and a num, both as strings, so a numeric num must be parsed by
 * whoever reads it.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;
import java.util.List;

public class FirstRightBean implements Serializable {
    private List<FirstRightBean.RightsBean> rights;
    private int honour_type;
    private String title;

    public List<FirstRightBean.RightsBean> getRights() {
        return rights;
    }

    public int getHonour_type() {
        return honour_type;
    }

    public String getTitle() {
        return title;
    }

    public static class RightsBean implements Serializable {
        private String type;
        private String num;

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }
    }
}
