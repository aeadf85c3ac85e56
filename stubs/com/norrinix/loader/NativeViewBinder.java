// Stand-in for the Reaper ad aggregation SDK's native view binder (ad service; not rebuilt): which
// views of a layout show which ad fields.
package com.norrinix.loader;

public class NativeViewBinder {

    public int layoutId;
    public int iconImageId;
    public int descTextId;
    public int mainImageId;
    public int videoViewId;
    public int creativeButtonId;
    public int adSourceViewId;

    public NativeViewBinder setLayoutId(int id) {
        layoutId = id;
        return this;
    }

    public NativeViewBinder setIconImageView(int id) {
        iconImageId = id;
        return this;
    }

    public NativeViewBinder setDescTextView(int id) {
        descTextId = id;
        return this;
    }

    public NativeViewBinder setMainImageView(int id) {
        mainImageId = id;
        return this;
    }

    public NativeViewBinder setVideoView(int id) {
        videoViewId = id;
        return this;
    }

    public NativeViewBinder setCreativeButton(int id) {
        creativeButtonId = id;
        return this;
    }

    public NativeViewBinder setAdSourceView(int id) {
        adSourceViewId = id;
        return this;
    }
}
