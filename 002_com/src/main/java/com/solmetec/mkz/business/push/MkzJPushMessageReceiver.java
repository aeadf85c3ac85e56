/*
 * Receives JPush operation results and connection events. Each tag, alias, tag-check and
 * mobile-number result goes first to the TagAliasOperatorHelper singleton and then to the base
 * class. On connect, the registration IDs from the MiPush, HeyTap and JPush SDKs are logged, along
 * with whether HeyTap push is supported.
 */
package com.solmetec.mkz.business.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.heytap.mcssdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.LogUtils;

public class MkzJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees the result before the base class handles it.
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        // These lookups use the application instance rather than the context passed in.
        String mi_regId = MiPushClient.getRegId(BaseApplication.getInstance());
        LogUtils.debug("MkzJPushMessageReceiver onConnected 小米registerId = "+mi_regId);
        String regId = PushManager.getInstance().getRegisterID();
        LogUtils.debug("MkzJPushMessageReceiver onConnected OPPOregisterId = "+regId);
        // Only logs support; nothing here acts on the result.
        boolean supportPush = PushManager.isSupportPush(BaseApplication.getInstance());
        LogUtils.debug("MkzJPushMessageReceiver onConnected 是否支持OPPO厂商推送"+supportPush);
        String registrationID = JPushInterface.getRegistrationID(BaseApplication.getInstance());
        LogUtils.debug("MkzJPushMessageReceiver onConnected 极光registerId = "+registrationID);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
