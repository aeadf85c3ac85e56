/*
 * Receives WeChat payment results. The launching or new intent goes through handleIntent, and only
 * responses of type COMMAND_PAY_BY_WX are acted on. Each errCode is mapped to a toast message, a
 * local broadcast is sent on success, and the activity then finishes. Requests are ignored.
 */
package com.solmetec.mkz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.aliyun.svideo.common.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solmetec.library.utils.DialogUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This overload takes no signature flag. The launching intent is dispatched right away, so
        // onResp can run before onCreate returns.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent now returns the newest intent.
        setIntent(intent);
        wxApi.handleIntent(intent,this);
    }

    /**
     * Requests are dropped and the activity is not finished here.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type leave the activity open, because finish() is only reached
        // inside this branch.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = baseResp.errCode;
            // The default failure text covers codes with no case of their own. For example, -3
            // keeps this message.
            String pay_msg = getString(R.string.mkz_pay_failure);
            switch (code) {
                case 0:
                    pay_msg = getString(R.string.mkz_pay_success);
                    break;
                case -1:
                    pay_msg = getString(R.string.mkz_pay_failure);
                    break;
                case -2:
                    pay_msg = getString(R.string.mkz_pay_user_cancel);
                    break;
                case -4:
                    pay_msg = getString(R.string.mkz_pay_auth_denied);
                    break;
                case -5:
                    pay_msg = getString(R.string.mkz_pay_wx_unsupport);
                    break;

            }
            DialogUtils.showToastMessage(this, pay_msg,false);
            // Listeners get com.solmetec.mkz.wx.PAY_RESULT only for errCode 0. Cancel and errors send
            // nothing.
            if(baseResp.errCode == 0) {
                LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(new Intent("com.solmetec.mkz.wx.PAY_RESULT"));
            }
            // The activity closes only after a payment response has been shown.
            this.finish();
        }
    }


}
