/*
 * Builds a BaseResult from a response whose code and message sit at the top level and whose other
 * fields sit under "data".
 */
package com.solmetec.mkz.bean.auth;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.ParseUtils;

@Keep
public class RegisterGetNumBean extends BaseResult implements ConvertData<RegisterGetNumBean> {
    private String expires_in;

    /**
     * expires_in is kept as text and converted on each call, with 0 passed as the fallback to
     * ParseUtils.
     */
    public int getExpiresIn() {
        return ParseUtils.parseIntOrDefault(expires_in, 0);
    }

    @Override
    public RegisterGetNumBean convert(JsonElement element) throws Exception {
        JsonObject jsonObject = element.getAsJsonObject();
        // Both keys are required: JsonObject.get returns null for a missing key, so getAsString
        // throws and convert fails.
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();

        RegisterGetNumBean result;
        // Without "data", an empty bean is returned that still carries code and message.
        if (jsonObject.has("data")) {
            JsonObject obj = jsonObject.getAsJsonObject("data");
            result = new Gson().fromJson(obj, RegisterGetNumBean.class);
        } else {
            result = new RegisterGetNumBean();
        }
        // These are set after parsing, so the top-level code and message override any same-named
        // fields inside "data".
        result.setCode(code);
        result.setMessage(message);
        return result;
    }
}
