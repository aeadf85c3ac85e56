/*
 * Holds a sign result as read-only serializable data: a status code, the continuity count, a type,
 * a success flag, and one boolean and one text extra. Their meaning is left to callers, and no
 * setter exists.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class SignBean implements Serializable {
    private int status;
    private int continuity_count;
    private int type;
    private boolean booleanExtra;
    private String extras;
    private boolean success;

    public int getStatus() {
        return status;
    }

    public int getContinuity_count() {
        return continuity_count;
    }

    public int getType() {
        return type;
    }

    public boolean getBooleanExtra() {
        return booleanExtra;
    }

    public String getExtras() {
        return extras;
    }

    public boolean isSuccess() {
        return success;
    }
}
