package com.solmetec.mkz.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solmetec.library.base.bean.ConvertData;

/**
 * For answers that carry their fields at the top level, with no "data" wrapper: the whole JSON
 * is read into the subclass itself.
 */
public class MkzConvertNoData<T> implements ConvertData<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T convert(JsonElement jsonObj) throws Exception {
        return (T) new Gson().fromJson(jsonObj, getClass());
    }
}
