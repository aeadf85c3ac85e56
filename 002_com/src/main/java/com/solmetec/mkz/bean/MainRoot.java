/*
 * Outermost wrapper for the main screen data: it pairs one MainJson root object with an integer
 * version. Both are set only through setters, so a fresh instance has a null root and version 0.
 */
package com.solmetec.mkz.bean;

/**
 * 主界面最外层实体类，用于解析JSON
 */
public class MainRoot {

    private MainJson root;
    private int version;

    public MainJson getRoot() {
        return root;
    }

    public int getVersion() {
        return version;
    }

    public void setRoot(MainJson root) {
        this.root = root;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "MainRoot{" +
                "root=" + root +
                ", version=" + version +
                '}';
    }
}
