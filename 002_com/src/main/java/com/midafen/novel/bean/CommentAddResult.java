package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

@Keep
public class CommentAddResult extends BaseResult implements ConvertData<CommentAddResult>{

    private CommentBean data;

    public CommentBean getData() {
        return data;
    }

    /**
     * Returns the object built from a new Gson with CommentAddResult.class as target; this instance
     * is never modified.
     */
    @Override
    public CommentAddResult convert(JsonElement data) throws Exception {
        return new Gson().fromJson(data, CommentAddResult.class);
    }
}
