/*
 * Converts between Date and its epoch-millisecond Long, in both directions, for any type
 * assignable to Date.
 */
package com.umeng.app.pro;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateConverter implements ConverterIn, ConverterOut {
    @Override
    public final boolean supports(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }

    @Override
    public final Object deserialize(Object value, Type recordType) {
        // The value must be a Long; a null value throws NullPointerException when unboxed.
        return new Date(((Long)value).longValue());
    }

    @Override
    public final Object serialize(Object value) {
        // The result is autoboxed to Long, the same form deserialize expects.
        return ((Date)value).getTime();
    }
}
