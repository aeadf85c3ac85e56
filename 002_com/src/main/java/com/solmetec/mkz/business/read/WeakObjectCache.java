/*
 * Process-wide string-keyed cache that holds values only through weak references, so cached
 * objects can still be garbage-collected.
 */
package com.solmetec.mkz.business.read;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个弱引用的缓存
 */

public class WeakObjectCache {

    Map<String, WeakReference<Object>> cache = new HashMap<String, WeakReference<Object>>();
    private static final WeakObjectCache INSTANCE = new WeakObjectCache();

    public static WeakObjectCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {

        cache.put(key, new WeakReference<Object>(value));
    }

    /**
     * Returns null for an unknown key or once the value has been collected; the stale entry stays
     * in the map.
     */
    public Object get(String key) {
        WeakReference<Object> objectWeakReference = cache.get(key);
        if (objectWeakReference != null) {
            return objectWeakReference.get();
        } else return null;

    }

}
