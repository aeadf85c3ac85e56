/*
 * Base for greenDAO query objects bound to one thread. It holds the DAO, an SQL string, its
 * argument values and a DAO access helper, and it records the thread that constructed it.
 * Subclasses call checkOwnerThread before working so that use from another thread fails fast with
 * a DaoException.
 */
package com.umeng.app.pro;

import org.greenrobot.greendao.DaoException;

abstract class OwnerThreadDao<T> {

    final protected org.greenrobot.greendao.AbstractDao<T, ?> dao;

    final protected String sql;

    final protected String[] values;

    final protected org.greenrobot.greendao.InternalQueryDaoAccess<T> helper;

    final protected Thread ownerThread;

    protected OwnerThreadDao(org.greenrobot.greendao.AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.helper = new org.greenrobot.greendao.InternalQueryDaoAccess<>(dao);
        this.sql = sql;
        this.values = initialValues;
        // Captured at construction, so an instance is usable only on the thread that created it.
        this.ownerThread = Thread.currentThread();
    }

    /**
     * Converts each value to its string form, keeping null values as null.
     */
    protected static String[] toStringArray(Object[] values) {
        // A null array throws NullPointerException here, while null elements are allowed.
        int length = values.length;
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            // For example {5, null, "a"} becomes {"5", null, "a"}, keeping each position.
            Object object = values[i];
            if (object != null) {
                strings[i] = object.toString();
            } else {
                strings[i] = null;
            }
        }
        return strings;
    }

    protected void checkOwnerThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
    }
}
