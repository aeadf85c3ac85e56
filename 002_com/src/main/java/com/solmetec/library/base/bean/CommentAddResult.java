/*
 * Parses the response to adding a comment with Gson and exposes the created comment through
 * getData.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

@Keep
public class CommentAddResult extends BaseResult implements ConvertData<CommentAddResult> {
    public CommentBean getData() {
        return data;
    }

    private CommentBean data;

    @Override
    public CommentAddResult convert(JsonElement jsonElement) throws Exception {
        // Builds a new Gson for each call and lets parse errors propagate to the caller.
        return new Gson().fromJson(jsonElement, CommentAddResult.class);
    }
}
