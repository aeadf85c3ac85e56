/*
 * Adapts a Jython PyObject to FreeMarker template-model interfaces, so a template can read its
 * truth value, string form, emptiness and members by name. Member lookups go through the shared
 * TemplateObjectWrapper: its isEnabled flag decides whether attributes or items are tried first,
 * and its wrap turns each result back into a model. Python errors are rethrown as
 * TemplateModelException. Conversions back to Java use __tojava__, falling back to plain Object
 * when the requested class cannot be produced.
 */
package com.umeng.app.pro;

import freemarker.template.TemplateModelException;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyObject;

public class PyObjectModel2 implements freemarker.template.t, freemarker.template.m0, freemarker.template.c0,
        freemarker.template.f0, freemarker.template.a, freemarker.ext.util.f {
    /**
     * Filled lazily on first conversion and shared by all instances; unsynchronized, but every
     * thread stores the same class.
     */
    static Class objectClass;
    static final freemarker.ext.util.e wrapperFactory = new PyObjectWrapper();
    protected final PyObject pyObject;
    protected final TemplateObjectWrapper wrapper;

    public PyObjectModel2(PyObject paramPyObject, TemplateObjectWrapper paramObjectWrapper) {
        this.pyObject = paramPyObject;
        this.wrapper = paramObjectWrapper;
    }

    @Override
    public boolean a() throws TemplateModelException {
        try {
            boolean bool = this.pyObject.__nonzero__();
            return bool;
        } catch (PyException localPyException) {
            throw new TemplateModelException(localPyException);
        }
    }

    @Override
    public freemarker.template.g0 get(String s) throws TemplateModelException {
        // Jython's __findattr__ expects an interned name, so the key is interned before lookup.
        if (s != null) s = s.intern();

        PyObject pyObject;

        try {
            // Enabled means attribute first, then item: on a dict, the key "keys" resolves to the
            // method rather than to the entry.
            if (wrapper.isEnabled()) {
                pyObject = this.pyObject.__findattr__(s);
                if (pyObject == null)
                    pyObject = this.pyObject.__finditem__(s);
            } else {
                pyObject = this.pyObject.__finditem__(s);
                if (pyObject == null)
                    pyObject = this.pyObject.__findattr__(s);
            }
        } catch (PyException p) {
            throw new TemplateModelException(p);
        }
        // When neither lookup finds anything, null is handed to wrap as it is.
        return this.wrapper.wrap(pyObject);
    }

    @Override
    public Object getAdaptedObject(Class cls) {
        if (this.pyObject == null)
            return null;

        Object obj = this.pyObject.__tojava__(cls);
        // Py.NoConversion signals that the object cannot become cls, so a second conversion to
        // Object is tried.
        if (obj == Py.NoConversion) {
            PyObject pyObject = this.pyObject;

            if (objectClass == null) {
                try {
                    objectClass = Class.forName("java.lang.Object");
                } catch (ClassNotFoundException cfnf) {
                    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cfnf);
                }
            }
            obj = pyObject.__tojava__(objectClass);
        }
        return obj;
    }

    @Override
    public String getAsString() throws TemplateModelException {
        try {
            String str = this.pyObject.toString();
            return str;
        } catch (PyException localPyException) {
            throw new TemplateModelException(localPyException);
        }
    }

    @Override
    public Object getWrappedObject() {
        if (this.pyObject == null) return null;

        PyObject pyObject = this.pyObject;

        if (objectClass == null) {
            try {
                objectClass = Class.forName("java.lang.Object");
            } catch (ClassNotFoundException cfnf) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cfnf);
            }
        }
        return pyObject.__tojava__(objectClass);
    }

    @Override
    public boolean isEmpty() throws TemplateModelException {
        try {
            // Objects without a length raise a PyException here, which surfaces as
            // TemplateModelException.
            return this.pyObject.__len__() == 0;
        } catch (PyException localPyException) {
            throw new TemplateModelException(localPyException);
        }
    }
}
