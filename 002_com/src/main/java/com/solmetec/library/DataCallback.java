package com.solmetec.library;

/**
 * onData carries the payload with a message, while onError carries only a message.
 */
public interface DataCallback {


    /**
     * @param data 数据
     * @param msg  提示信息
     */
    <T> void onData(T data, String msg);

    void onError(String msg);
}
