/*
 * Holds one eagerly created instance, reached through getInstance, whose four callbacks each take
 * the push library's result for one kind of request: alias, tag check, mobile number or tag. Each
 * callback writes the message's string form to the debug log; the context argument is not used and
 * no result is kept or passed on.
 */
package com.solmetec.mkz.business.push;

import android.content.Context;

import com.solmetec.library.utils.LogUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the push service's answers to the tag and alias requests PushTagManager sends. The
 * answers are only logged.
 */
public final class TagAliasOperatorHelper {

    /**
     * Created when the class loads, so getInstance needs no locking and hands every caller this
     * same object.
     */
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        LogUtils.debug("push alias result " + message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        LogUtils.debug("push tag check result " + message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        LogUtils.debug("push mobile number result " + message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        LogUtils.debug("push tag result " + message);
    }
}
