/*
 * Receives the intent QQ Wallet sends back after payment, whether the activity is newly created or
 * reused, and passes it to the open API, which calls onOpenResponse. A successful PayResponse
 * becomes a local qq PAY_RESULT broadcast, which PayManager's receiver turns into onPaySuccess.
 * The activity finishes after any response.
 */
package com.solmetec.mkz.business.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * description :QQ钱包支付回调activity
 */

public class QqPacketCallbackActivity extends Activity implements IOpenApiListener {
    private IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 把QQ钱包回传的intent交给handleIntent处理支付结果
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest returned intent when the instance is
        // reused.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // The instanceof test is also false for null, so a missing or non-pay response only
        // finishes the activity.
        boolean isSuccess = baseResponse != null && baseResponse instanceof PayResponse
                && ((PayResponse) baseResponse).isSuccess();
        if (isSuccess) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.solmetec.mkz.qq.PAY_RESULT"));
        }
        finish();
    }
}
