/*
 * Holds a class_name string and a child list of MainJsonBean entries. toString prints the list
 * through each entry's own toString and quotes class_name.
 */
package com.solmetec.mkz.bean;

import java.util.List;

public class MainJson {

    private String class_name;
    /**
     * child stays null until setChild is called, and the getter returns that same stored list.
     */
    private List<MainJsonBean> child;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public List<MainJsonBean> getChild() {
        return child;
    }

    public void setChild(List<MainJsonBean> child) {
        this.child = child;
    }

    @Override
    public String toString() {
        return "MainJson{" +
                "child=" + child +
                ", class_name='" + class_name + '\'' +
                '}';
    }
}
