/*
 * Holds one eagerly created instance exposed as a PluginHook; the private constructor allows no
 * other.
 */
package com.umeng.app.pro;

final class SharedInstanceHolder extends PluginHook {
    private static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

    public static PluginHook getInstance() {
        return INSTANCE;
    }

    private SharedInstanceHolder() {
    }
}
