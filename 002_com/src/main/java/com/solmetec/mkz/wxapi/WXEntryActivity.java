/*
 * Handles callbacks that WeChat delivers to this activity. onCreate builds the IWXAPI and passes
 * the launching intent to handleIntent, which calls back onReq or onResp, and both of those end by
 * finishing the activity. onNewIntent repeats the dispatch for an intent delivered to an already
 * running instance. ResultHandler reads a JSON login result from a message and opens
 * ChargeVipActivity with its fields.
 */
package com.solmetec.mkz.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.business.pay.ChargeVipActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI wxApi;

    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // wxApi has to be assigned here, before handleIntent below and before onNewIntent, because
        // both use it without a null check.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        new ResultHandler(this);

        // Any exception thrown while the launching intent is parsed is printed, so onCreate still
        // completes and the activity stays open.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.debug("微信回调类型req="+req.getType());
        // Type 4 is cast to ShowMessageFromWX.Req, so a request of that type must be that class or
        // a ClassCastException is thrown. Every type, including ones that match no case, reaches
        // the finish() after the switch.
        switch (req.getType()) {
            case 3: {
                finishActivity();
                break;
            }
            case 4: {
                handleShowMessage((ShowMessageFromWX.Req) req);
                break;
            }
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode is logged and nothing is passed on to other code.
        LogUtils.debug("微信回调类型resp="+resp.errCode);
        finish();
    }

    private void handleShowMessage(ShowMessageFromWX.Req req) {
        finish();
    }

    private void finishActivity() {
        finish();
    }

    private static class ResultHandler extends Handler {

        /**
         * Holding the activity weakly means a queued message does not keep it alive. get() returns
         * null once the activity has been collected.
         */
        private final WeakReference<WXEntryActivity> activityRef;

        public ResultHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            try {
                // The "result" string must be a JSON object with openid, access_token,
                // refresh_token and scope. If any key is missing, getString throws, the error is
                // logged and no activity is started.
                JSONObject jsonObject = new JSONObject(data.getString("result"));
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String refreshToken = jsonObject.getString("refresh_token");
                String scope = jsonObject.getString("scope");
                Intent intent = new Intent(activityRef.get(),ChargeVipActivity.class);
                intent.putExtra("openId",openId);
                intent.putExtra("accessToken",accessToken);
                intent.putExtra("refreshToken",refreshToken);
                intent.putExtra("scope",scope);
                activityRef.get().startActivity(intent);
            } catch (JSONException e) {
                Log.e(TAG,e.getMessage());
            }
        }
    }

}
