/*
 * One no-argument, no-result action that a caller runs through execute().
 */
package com.solmetec.mkz.business.read;

/**
 * 操作回调
 */

public interface ActionCallback {
    void execute();
}
