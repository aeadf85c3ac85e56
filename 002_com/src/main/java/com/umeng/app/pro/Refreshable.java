/*
 * Marks a component that can be refreshed through onRefresh2.
 */
package com.umeng.app.pro;

/**
 * 可刷新
 */
public interface Refreshable {
    void onRefresh2();
}
