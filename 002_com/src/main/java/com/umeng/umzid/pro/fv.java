/*
 * Declares three abstract hooks: a value match test, a value conversion, and PyObject-to-String
 * rendering.
 */
package com.umeng.umzid.pro;

import org.python.core.PyObject;

public abstract class fv {

    public abstract boolean matches(Object value);

    public abstract Object convert(Object value);

    public abstract String pyToString(PyObject pyObject);
}
