package com.umeng.app.pro;

/**
 * Skin load callback: onStart, then a() on success or b() on failure.
 */
public interface tt {
    void onStart();

    void a();

    void b();
}
