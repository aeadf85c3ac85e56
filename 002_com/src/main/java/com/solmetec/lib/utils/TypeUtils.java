package com.solmetec.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Generic types for Gson, built with Gson's own TypeToken.
 */
public class TypeUtils {

    /** The type rawType&lt;typeArguments&gt;, e.g. List&lt;ViewRecordBean&gt;. */
    public static Type newParameterizedType(Class<?> rawType, Type... typeArguments) {
        return TypeToken.getParameterized(rawType, typeArguments).getType();
    }
}
