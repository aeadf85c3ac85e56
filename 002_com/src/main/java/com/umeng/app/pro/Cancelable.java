/*
 * Callback with a single cancel action that may throw any checked exception.
 */
package com.umeng.app.pro;

public interface Cancelable {

    public void cancel() throws Exception;

}
