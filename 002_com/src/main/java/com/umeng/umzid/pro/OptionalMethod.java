/*
 * Calls a named public method by reflection when the target's runtime class has it, looking the
 * method up again on every call from the name, the parameter types and an optional required return
 * type. hasMethod and invokeIfPresent treat a missing or inaccessible method as absent, while
 * invokeOrThrow raises AssertionError. invokeQuietly and invokeUnchecked build on those two: they
 * rethrow a runtime exception thrown by the method unchanged and wrap any other exception in
 * AssertionError.
 */
package com.umeng.umzid.pro;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class OptionalMethod<T> {
    private final Class<?> returnType;
    private final String methodName;
    private final Class[] paramTypes;

    OptionalMethod(Class<?> returnType, String methodName, Class... paramTypes) {
        this.returnType = returnType;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    public boolean hasMethod(T obj) {
        return findMethod(obj.getClass()) != null;
    }

    /**
     * Returns null both when the method is absent and when the method itself returns null or is
     * void.
     */
    public Object invokeIfPresent(T obj, Object... args) throws InvocationTargetException {
        Method method = findMethod(obj.getClass());
        if (method == null) {
            return null;
        } else {
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                return null;
            }
        }
    }

    public Object invokeQuietly(T obj, Object... args) {
        try {
            return invokeIfPresent(obj, args);
        } catch (InvocationTargetException e) {
            Throwable throwable = e.getTargetException();
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else {
                AssertionError error = new AssertionError("Unexpected exception");
                error.initCause(throwable);
                throw error;
            }
        }
    }

    public Object invokeUnchecked(T obj, Object... args) {
        try {
            return invokeOrThrow(obj, args);
        } catch (InvocationTargetException e) {
            Throwable throwable = e.getTargetException();
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else {
                AssertionError error = new AssertionError("Unexpected exception");
                error.initCause(throwable);
                throw error;
            }
        }
    }

    /**
     * Unlike invokeIfPresent, a missing or inaccessible method is treated as an error.
     */
    public Object invokeOrThrow(T obj, Object... args) throws InvocationTargetException {
        Method method = findMethod(obj.getClass());
        if (method == null) {
            throw new AssertionError("Method " + methodName + " not supported for object " + obj);
        } else {
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
                error.initCause(e);
                throw error;
            }
        }
    }

    /**
     * A null method name means no method is ever found, and a null return type accepts any return
     * type. Example: requiring Object accepts a method that returns String, but requiring String
     * rejects a method declared to return Object.
     */
    private Method findMethod(Class<?> paramClass) {
        Method method = null;
        if (methodName != null) {
            method = lookupPublicMethod(paramClass, methodName, paramTypes);
            if (method != null && returnType != null && !returnType.isAssignableFrom(method.getReturnType())) {
                return null;
            }
        }

        return method;
    }

    /**
     * Uses getMethod, so inherited public methods are found too; a missing method yields null
     * instead of an exception.
     */
    private static Method lookupPublicMethod(Class<?> clazz, String method, Class[] classes) {
        Method m;
        try {
            m = clazz.getMethod(method, classes);
        } catch (NoSuchMethodException e) {
            return null;
        }
        try {
            if (false) {
                throw (NoSuchMethodException) null;
            }
            // Only public methods are returned.
            if ((m.getModifiers() & Modifier.PUBLIC) != 0) {
                return m;
            }
            return null;
        } catch (NoSuchMethodException e) {
            return m;
        }
    }
}
