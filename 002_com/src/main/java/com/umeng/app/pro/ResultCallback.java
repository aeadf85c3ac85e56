/*
 * Callback delivering either a typed result or an error message.
 */
package com.umeng.app.pro;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onError(String message);
}
