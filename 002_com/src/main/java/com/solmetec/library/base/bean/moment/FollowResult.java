/*
 * Builds a FollowResult from a JSON response that carries code, message and an optional data
 * object with an is_follow flag.
 */
package com.solmetec.library.base.bean.moment;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;

@Keep
public class FollowResult extends BaseResult implements ConvertData<FollowResult>{
    private boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Returns a new object rather than this. isFollow becomes true only when data is an object
     * holding is_follow equal to "1"; "0", any other text, or a missing or non-object data leaves
     * it false.
     */
    @Override
    public FollowResult convert(JsonElement element) throws Exception {
        JsonObject jsonObject = element.getAsJsonObject();
        String code = jsonObject.get("code").getAsString();
        String message = jsonObject.get("message").getAsString();
        FollowResult followResult = new FollowResult();
        if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
            JsonObject dataObject = jsonObject.getAsJsonObject("data");
            if (dataObject.has("is_follow")) {
                String isFollow = dataObject.get("is_follow").getAsString();
                followResult.isFollow = "1".equals(isFollow) ? true : false;
            }
        }
        followResult.setCode(code);
        followResult.setMessage(message);
        return followResult;
    }

}
