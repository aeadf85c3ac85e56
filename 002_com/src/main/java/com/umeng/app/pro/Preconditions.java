package com.umeng.app.pro;

public final class Preconditions {

    /**
     * Returns the reference, or throws a NullPointerException with the given message if it is null.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
