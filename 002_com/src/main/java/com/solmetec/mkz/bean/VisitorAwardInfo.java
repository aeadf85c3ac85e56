/*
 * Holds a single status code in read-only serializable form; it reads 0 until something fills it.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class VisitorAwardInfo implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
