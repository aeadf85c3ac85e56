/*
 * Builds a result carrying an id from a JSON envelope with code, message and optional data, by
 * parsing data with Gson and copying code and message onto it.
 */
package com.midafen.xmtj.book.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

@Keep
public class CreatBookResult extends BaseResult implements ConvertData<CreatBookResult> {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public CreatBookResult convert(JsonElement json) throws Exception {
        JsonObject jsonObject = json.getAsJsonObject();
        // A missing code or message makes get return null, so getAsString throws out of convert.
        String code = jsonObject.get("code").getAsString();
        String msg = jsonObject.get("message").getAsString();
        if (jsonObject.has("data")) {
            JsonObject data = jsonObject.get("data").getAsJsonObject();
            Gson gson = new Gson();
            // This returns a new instance, not this, so callers must use the return value.
            CreatBookResult result = gson.fromJson(data, CreatBookResult.class);
            result.setMessage(msg);
            result.setCode(code);
            return result;
        } else {
            // Without data, this instance is updated and returned with its id unchanged.
            setCode(code);
            setMessage(msg);
            return this;
        }
    }
}
