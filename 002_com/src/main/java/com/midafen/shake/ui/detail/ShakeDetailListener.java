package com.midafen.shake.ui.detail;

/**
 * Tells the shake detail that its comments changed: reload it, or show the new count.
 */
public interface ShakeDetailListener {
    void onRefresh();

    void onCountChanged(long count);
}
