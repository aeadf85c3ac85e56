/*
 * Process-wide holder for a single ReadAdvertActions listener, created lazily with double-checked
 * locking.
 */
package com.solmetec.library.utils;

import com.solmetec.library.listener.ReadAdvertActions;

/**
 * 持有监听器的单例
 */
public class ListenerManager {
    /**
     * volatile makes the unlocked first check see a fully built instance.
     */
    private volatile static ListenerManager instance;

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        if (instance == null) {
            synchronized (ListenerManager.class) {
                if (instance == null)
                    instance = new ListenerManager();
            }
        }
        return instance;
    }

    public ReadAdvertActions getListener() {
        return listener;
    }

    /**
     * Replaces any earlier listener; the public field can also be written directly.
     */
    public void setListener(ReadAdvertActions listener) {
        this.listener = listener;
    }

    public ReadAdvertActions listener;

}
