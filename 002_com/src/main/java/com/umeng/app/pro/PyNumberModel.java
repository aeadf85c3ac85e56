/*
 * Exposes a Jython object as a template number. It first asks the object to convert itself to
 * java.lang.Number. If that gives nothing usable, it falls back to the object's float value as a
 * Double. Python errors are rethrown as TemplateModelException.
 */
package com.umeng.app.pro;

import freemarker.template.TemplateModelException;
import freemarker.template.TemplateNumberModel;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyObject;

public class PyNumberModel extends PyObjectModel2 implements TemplateNumberModel {
    static final freemarker.ext.util.e wrapper2;
    /**
     * Loaded on first use and then reused.
     */
    static Class numberClass;

    static {
        wrapper2 = new PyObjectWrapperAdapter();
    }

    public PyNumberModel(PyObject pyObject, TemplateObjectWrapper templateObjectWrapper) {
        super(pyObject, templateObjectWrapper);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError with the original cause
            // attached.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    @Override
    public Number getAsNumber() throws TemplateModelException {
        try {
            Object wobj = this.pyObject.__tojava__(numberClass == null ? (numberClass = loadClass("java.lang.Number")) : numberClass);
            // Py.NoConversion means the object cannot become a Number, so the float path is taken.
            if (wobj != null && wobj != Py.NoConversion) {
                return (Number) wobj;
            }
            // Example: an object that only supports float conversion and holds 2.5 yields Double
            // 2.5.
            Double nobj = new Double(this.pyObject.__float__().getValue());
            return nobj;
        } catch (PyException e) {
            throw new TemplateModelException(e);
        }
    }
}
