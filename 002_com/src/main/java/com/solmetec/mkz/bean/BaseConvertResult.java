/*
 * Result type whose convert has Gson build a new instance from the whole JSON element, leaving
 * this instance unchanged.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

@Keep
public class BaseConvertResult extends BaseResult implements ConvertData<BaseConvertResult> {

    @Override
    public BaseConvertResult convert(JsonElement jsonElement) throws Exception {
        return new Gson().fromJson(jsonElement,BaseConvertResult.class);
    }
}
