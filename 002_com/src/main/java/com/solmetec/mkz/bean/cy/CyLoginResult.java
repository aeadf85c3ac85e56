/*
 * Holds a login response carrying a token, its expiry and an error message. Success is decided
 * only by the token.
 */
package com.solmetec.mkz.bean.cy;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.mkz.common.MkzConvertNoData;

@Keep
public class CyLoginResult extends MkzConvertNoData<CyLoginResult> {

    private String access_token;
    private long expires_in;
    private String error_msg;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing or empty token means
     * failure even when error_msg is absent.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(access_token);
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public long getExpireTime() {
        return expires_in;
    }

    public String getToken() {
        return access_token;
    }
}
