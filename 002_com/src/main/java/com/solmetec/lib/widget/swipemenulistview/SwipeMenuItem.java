/*
 * Holds the settings of one menu button, which SwipeMenuListView reads once when it builds a row.
 * The title becomes a centred TextView's text, the colour and size style that text, the background
 * fills the button, and the width sets the button's fixed layout width.
 */
package com.solmetec.lib.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: its width in pixels, background and title.
 */
public class SwipeMenuItem {

    private String title;
    private Drawable background;
    private int titleSize;
    private int titleColor;
    /**
     * The widths of all items are added up to get how far an opened row's content slides left. A
     * width of zero, which is the default, gives the button no space.
     */
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
