package com.umeng.app.pro;

/**
 * A bookshelf page that can reload its list on request (K). Written from its callers.
 */
public interface ReloadablePage {
    void K();
}
