/*
 * Serializable holder of a single int count, which reads as 0 when absent.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class MessageCount implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }
}
