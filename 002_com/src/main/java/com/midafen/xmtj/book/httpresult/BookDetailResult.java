/*
 * Turns a response whose "data" member holds a book into a result that carries that book in its
 * data field.
 */
package com.midafen.xmtj.book.httpresult;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.LogUtils;

@Keep
public class BookDetailResult extends BaseResult implements ConvertData<BookDetailResult> {

    
    public BookBean data;

    @Override
    public BookDetailResult convert(JsonElement json) throws Exception {
        JsonObject jsonObject = json.getAsJsonObject();
        if(jsonObject.has("data")) {
            BookDetailResult bookDetailResult = new BookDetailResult();
            JsonObject dataJson = jsonObject.getAsJsonObject("data");
            Gson gson = new Gson();
            BookBean bookDetailBean = gson.fromJson(dataJson,BookBean.class);
            bookDetailResult.data = bookDetailBean;
            LogUtils.debug("");
            return bookDetailResult;
        }
        return this;
    }
}
