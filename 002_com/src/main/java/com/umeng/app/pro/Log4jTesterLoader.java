/*
 * Loads a named freemarker class by reflection when this class initialises and caches it. If that
 * class is absent, initialisation fails with a NoClassDefFoundError caused by the
 * ClassNotFoundException.
 */
package com.umeng.app.pro;

public class Log4jTesterLoader {
    static Class cachedClass;

    static {
        Class cl = cachedClass;
        if (cl == null) {
            try {
                cl = Class.forName("freemarker.log._Log4jOverSLF4JTester");
                cachedClass = cl;
            } catch (ClassNotFoundException ex) {
                throw ((NoClassDefFoundError) new NoClassDefFoundError().initCause(ex));
            }
        }
        cl.getName();
    }
}
