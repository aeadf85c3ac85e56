/*
 * Wraps each non-null object through a delegate built with this instance, and maps null to null.
 * Loading the class requires org.python.core.PyObject on the classpath, or static initialisation
 * fails.
 */
package com.umeng.app.pro;

public class TemplateObjectWrapper implements freemarker.template.m {

    static Class pyObjectClass;

    static {
        if (null == pyObjectClass) {
            try {
                pyObjectClass = Class.forName("org.python.core.PyObject");
            } catch (ClassNotFoundException e) {
                // The lookup failure is rethrown as NoClassDefFoundError, with the original
                // exception kept as its cause.
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
        }
        // An instance is built during class initialisation and then discarded.
        new TemplateObjectWrapper();
    }

    private final freemarker.ext.util.d delegateWrapper = new ObjectModelFactory(this);
    private boolean enabled = true;

    boolean isEnabled() {
        return enabled;
    }

    @Override
    public freemarker.template.g0 a(final Object object) {
        if (object == null) {
            return null;
        } else {
            return delegateWrapper.b(object);
        }
    }

}
