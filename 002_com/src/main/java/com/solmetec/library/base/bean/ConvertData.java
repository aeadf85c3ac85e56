/*
 * Callback that turns a Gson JsonElement into a typed object and may throw.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * json转为bean的回调
 */
@Keep
public interface ConvertData<T> {
    T convert(JsonElement jsonObj) throws Exception;
}
