package com.solmetec.library.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class GsonUtils {

    public static String listToJson(List<?> list) {
        return new Gson().toJson(list);
    }

    /**
     * The list the JSON array holds, with items of the given class; null for empty text.
     */
    public static <T> List<T> jsonToList(Class<T> itemClass, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
    }
}
