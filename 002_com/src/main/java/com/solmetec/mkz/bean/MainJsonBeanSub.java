/*
 * Describes one child entry under a MainJsonBean, with a title, an image reference, a position URL
 * and two integer positions. It implements Serializable, so it can go through Java serialization.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

/**
 * 子部分
 */

public class MainJsonBeanSub implements Serializable{

    private int index ;
    private int originIndex;
    private String title;
    private String imageNormal;
    private String positionUrl;

    /**
     * Sets the three strings. index and originIndex stay 0 until their setters are called.
     */
    public MainJsonBeanSub(String title, String imageNormal, String positionUrl) {
        this.title = title;
        this.imageNormal = imageNormal;
        this.positionUrl = positionUrl;
    }

    /**
     * Leaves every field null or 0, for code that fills the bean through setters.
     */
    public MainJsonBeanSub(){

    }

    public String getImageNormal() {
        return imageNormal;
    }

    public int getIndex() {
        return index;
    }

    public int getOriginIndex() {
        return originIndex;
    }

    public String getPositionUrl() {
        return positionUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setImageNormal(String imageNormal) {
        this.imageNormal = imageNormal;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOriginIndex(int originIndex) {
        this.originIndex = originIndex;
    }

    public void setPositionUrl(String positionUrl) {
        this.positionUrl = positionUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints only title and imageNormal, the latter under the label image, so index,
        // originIndex and positionUrl are absent from log output.
        return "MainJsonBeanSub{" +
                "title='" + title + '\'' +
                ", image='" + imageNormal + '\'' +
                '}';
    }
}
