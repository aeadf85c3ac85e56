/*
 * Holds one top-level entry of the main screen layout: a title, a selected and a normal image
 * reference, a class name, two integer positions and a nested list of MainJsonBeanSub entries. The
 * constructor fills only the title and the two images. The other fields come from setters and stay
 * 0 or null until then.
 */
package com.solmetec.mkz.bean;

import java.util.List;

/**
 * 主界面JSON解析实体
 */

public class MainJsonBean {
    /**
     * index and originIndex are stored independently. No method here links or checks them, so a
     * caller that reorders entries must update each one itself.
     */
    private int index;
    private int originIndex;
    private String class_name;
    private String title;
    private String imageSelected;
    private String imageNormal;
    /**
     * Stays null unless setSub_module is called. The getter hands back the same list object, so
     * changes made through it are seen by this bean.
     */
    private List<MainJsonBeanSub> sub_module;

    public MainJsonBean(String title, String imageSelected, String imageNormal) {
        this.title = title;
        this.imageSelected = imageSelected;
        this.imageNormal = imageNormal;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getImageNormal() {
        return imageNormal;
    }

    public String getImageSelected() {
        return imageSelected;
    }

    public int getIndex() {
        return index;
    }

    public int getOriginIndex() {
        return originIndex;
    }

    public List<MainJsonBeanSub> getSub_module() {
        return sub_module;
    }

    public String getTitle() {
        return title;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setImageNormal(String imageNormal) {
        this.imageNormal = imageNormal;
    }

    public void setImageSelected(String imageSelected) {
        this.imageSelected = imageSelected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOriginIndex(int originIndex) {
        this.originIndex = originIndex;
    }

    public void setSub_module(List<MainJsonBeanSub> sub_module) {
        this.sub_module = sub_module;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Includes every field. sub_module is rendered through the list's own toString, which
        // prints each MainJsonBeanSub in its shorter form, and a null list prints as null.
        return "MainJsonBean{" +
                "index=" + index +
                ", originIndex=" + originIndex +
                ", class_name='" + class_name + '\'' +
                ", title='" + title + '\'' +
                ", imageSelected='" + imageSelected + '\'' +
                ", imageNormal='" + imageNormal + '\'' +
                ", sub_module=" + sub_module +
                '}';
    }
}
