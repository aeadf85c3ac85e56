package com.umeng.app.pro;

/**
 * A bookshelf page that can reload its list on request (applyPendingReload): a reload marked while it was hidden runs now. Written from its callers.
 */
public interface ReloadablePage {
    void applyPendingReload();
}
