/*
 * Lets the user pick how to pay for a purchase described by Intent extras: QQ wallet, WeChat,
 * Alipay, or the in-app yuanbao balance. It then creates a server order and hands that order to
 * the chosen channel. onCreate reads the extras, initViews wires the clicks, and updateBalanceView
 * decides which options are visible and which is selected first. The confirm click runs
 * startPayByConsumeType, which checks the client app and then picks an order-creation call by
 * consumeType. Each successful order goes through dispatchPayOrder to a channel launcher. Wx and
 * QQ results arrive by local broadcast, Alipay by a Handler message and yuanbao orders directly;
 * those success paths end in onPaySuccess, which returns RESULT_OK, while failures set result -2.
 */
package com.solmetec.mkz.business.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.aliyun.svideo.common.R;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.umeng.analytics.MobclickAgent;
import rx.functions.Action1;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.RechargeTracker;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.pay.OrderInfo;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PayMethodActivity extends Activity implements View.OnClickListener{
    /**
     * Each *PayView is a clickable row routed through onClick; each *OptionView is the check mark
     * that selectPayType toggles with setSelected.
     */
    private View qqPayView, wxPayView, aliPayView, yuanbaoPayView, yuanbaoOptionView, wxOptionView, aliOptionView, qqOptionView;
    private View confirmButton, backButton;
    /**
     * selectPayType clears the previous view before marking a new one, so at most one option shows
     * as selected.
     */
    private View selectedPayView;//当前选中的支付方法
    private TextView priceText, signHintText, amountText, balanceText;
    /**
     * 消费类型  0 元宝 1 月票 2 会员
     */
    private int consumeType;
    /**
     * Looked up lazily in updateBalanceView and onClick; it is shown instead of the yuanbao option
     * when the balance cannot cover goldNum.
     */
    private TextView yuanbaoHintText;
    /**
     * Recreated by initPayHandler on every Alipay launch; it receives the result that the
     * background pay thread posts with what == 16.
     */
    private Handler payHandler;
    /**
     * Price read from the "money" extra (default 0). It is shown in amountText and used in
     * analytics and behavior records.
     */
    private float money;
    /**
     * Quantity passed to the order APIs; it stays 0 for the order_id intents, which never set it.
     */
    private int goodsNum;
    /**
     * Price in yuanbao; it is compared with the account gold balance to decide whether yuanbao
     * payment is offered.
     */
    private int goldNum;
    /**
     * Normalized to "0" in onCreate when missing or empty, so the order APIs never receive null.
     */
    private String discountId;
    /**
     * Set only while a Wx or QQ payment is pending; any broadcast it receives is treated as a
     * successful payment.
     */
    private BroadcastReceiver payResultReceiver;
    private String goodId;
    /**
     * Besides switching Wx and Ali to their sign variants, a value of 2 also hides the QQ and
     * yuanbao rows and shows the agreement links.
     */
    private int goodType;//2 签约支付
    private String orderId;    //订单Id
    /**
     * 1开通黑金 其他开通铂金
     */
    private int buyVipType;
    /**
     * Null until the first selectPayType call; updateBalanceView checks it so it picks a default
     * only when nothing was chosen yet.
     */
    private PayType currentPayType;
    /**
     * Built by createGoldOrder or createVipOrder; onPaySuccess reuses the same map for the success
     * event when consumeType is 0.
     */
    private HashMap<String, String> reportParams;
    /**
     * Set in dispatchPayOrder when a channel is launched, and used by onPaySuccess to compute
     * payDuration.
     */
    private long payStartTime;
    private float payDuration;
    private String currentPageId;
    private String payName;
    private String payTypeName;
    /**
     * Filled from the "order_type" extra and used only by createOrderByOrderType (consumeType 5).
     */
    private String orderType = "";
    /**
     * Starts empty and is replaced only when the extra really is a HashMap; it is forwarded as
     * reporting data to most order APIs.
     */
    private HashMap<String,Object> payReportMap = new HashMap<>();
    /**
     * Stays "" unless createOrderByOrderId or createOrderByOrderType stores the server's
     * out_trade_no; onPaySuccess returns it as returnOrderNo.
     */
    private String outTradeNo = "";
    /**
     * Used for consumeType 4: asks the server for an order tied to the existing orderId, with "{}"
     * as extra data. The request runs on the IO scheduler and its callbacks run on the main
     * thread, so the UI calls inside them are allowed.
     */
    private void createOrderByOrderId(final String payTypeName, final PayType payType) {
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUid();
        String token = userManager.getSign();
        ComicApiClient.getInstance(this).createActivityOrder(uid, token, payType.getCode(),orderId, "{}",payReportMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo data) {
                        // Any code other than 200 is a refusal; the server's own message is shown,
                        // and no channel is launched.
                        if (data.getCode() != 200) {
                            DialogUtils.showToastMessage(PayMethodActivity.this, data.getMessage(), false);
                            // The activity is not finished, so the user can pick another channel
                            // and retry; -2 is what the caller receives if they leave.
                            setResult(-2);
                            return;
                        }
                        Map<String, String> dataInfo = data.getInfo();
                        // Kept before dispatch so that a later success can hand the trade number
                        // back to the caller.
                        outTradeNo = dataInfo.get("out_trade_no");
                        dispatchPayOrder(data, payType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_order_failure, false);
                        setResult(-2);
                    }
                });
    }

    /**
     * Maps a PayType to its check-mark view and to the localized label in payTypeName, which
     * createGoldOrder and createVipOrder report. For example, WxSign and WxApp both select
     * wxOptionView.
     */
    private void selectPayType(PayType payType) {
        if (null != selectedPayView) {
            selectedPayView.setSelected(false);
        }
        if (payType == PayType.WxApp || payType == PayType.WxSign) {
            payTypeName = getString(R.string.mkz_pay_wx);
            selectedPayView = wxOptionView;
        } else if (payType == PayType.QqPacket) {
            payTypeName = getString(R.string.mkz_pay_qq);
            selectedPayView = qqOptionView;
        } else if (payType == PayType.AliApp || payType == PayType.AliSign) {
            payTypeName = getString(R.string.mkz_pay_alipay);
            selectedPayView = aliOptionView;
        } else {
            payTypeName = getString(R.string.mkz_pay_yuanbao);
            selectedPayView = yuanbaoOptionView;
        }
        currentPayType = payType;
        // Every branch assigns selectedPayView, so it is non-null here.
        selectedPayView.setSelected(true);
    }

    /**
     * The common success path for the broadcast, Alipay handler and yuanbao flows. It records
     * tracking data, shows the success toast, returns RESULT_OK with the trade number and closes
     * the screen.
     */
    private void onPaySuccess() {
        // The long division truncates before the float conversion, so 2500 ms gives 2.0 seconds.
        payDuration = (System.currentTimeMillis() - payStartTime) / 1000;
        payName = getPayTypeName();
        currentPageId = BaseApplication.getLookBean().getCurrent_page_id();
        // A page id from the VIP fragment is reported under its hosting activity, so recharge
        // tracking sees a single page name.
        if (ChargeVipFragment.class.getName().equals(currentPageId)) {
            currentPageId = ChargeVipActivity.class.getName();
        }
        RechargeTracker.getInstance().trackRecharge(currentPageId, payName, payDuration, payTypeName, "App", money);
        // Removing the receiver here stops any further Wx or QQ broadcast from running this method
        // again.
        unregisterPayReceiver();
        DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_charge_success, true);
        // Behavior records use "1" for consumeType 0, "2" for 1 and "3" for 2; types 3 to 5 record
        // nothing here.
        if (consumeType == 0) {
            MobclickAgent.onEvent(this, "chargeGoldSucceed", reportParams);
            RecordUserBehavior.getInstance().recordTripleIds(UserManager.getInstance().getUid(),money+"","1");
        } else if(consumeType==2)
            RecordUserBehavior.getInstance().recordTripleIds(UserManager.getInstance().getUid(),money+"","3");
        else if(consumeType==1)
            RecordUserBehavior.getInstance().recordTripleIds(UserManager.getInstance().getUid(),money+"","2");
        UserManager.getInstance().onAdvanceCountChanged(this, 3);
        Intent intent = new Intent();
        // For consume types other than 4 and 5, outTradeNo is still "", so the caller gets an
        // empty string.
        intent.putExtra("returnOrderNo",outTradeNo);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * Drops any earlier receiver first, so that repeated launches do not stack receivers. Both the
     * Wx and QQ result actions go to the same receiver.
     */
    private void registerPayReceiver() {
        unregisterPayReceiver();
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent content is not inspected; the broadcast arriving at all counts as
                // success.
                onPaySuccess();
            }
        };
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("com.solmetec.mkz.wx.PAY_RESULT");
        payFilter.addAction("com.solmetec.mkz.qq.PAY_RESULT");
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, payFilter);
    }

    /**
     * Safe to call when nothing was registered; it is called from onPaySuccess, onDestroy and
     * before each new registration.
     */
    private void unregisterPayReceiver() {
        if (null != payResultReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Routes clicks by view id. The channel rows only change the selection; the confirm button is
     * the only click that starts a payment.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.view_pay_method_qq) {//qq支付
            selectPayType(PayType.QqPacket);
        } else if (id == R.id.view_pay_method_wx) {//微信支付
            // Sign purchases (goodType 2) use the contract-signing variants of the same channel.
            if (goodType == 2) {
                selectPayType(PayType.WxSign);
            } else {
                selectPayType(PayType.WxApp);
            }
        } else if (id == R.id.view_pay_method_ali) {//支付宝支付
            if (goodType == 2) {
                selectPayType(PayType.AliSign);
            } else {
                selectPayType(PayType.AliApp);
            }
        } else if (id == R.id.view_pay_method_yuanbao) {//元宝支付
            // The balance is read fresh on every tap, so a recharge done elsewhere is taken into
            // account.
            long gold = UserManager.getInstance().getFundInfo().getGold();//账户元宝数
            findViewById(R.id.view_pay_method_yuanbao).setVisibility(View.VISIBLE);
            yuanbaoHintText = (TextView) findViewById(R.id.tv_max_one_click);
            // Example: goldNum 500 against a balance of 300 opens the recharge screen instead of
            // selecting yuanbao; onResume refreshes the view after the user returns.
            if (goldNum > gold) {//元宝不够 去充值金额
                openChargeMoney();
            } else {//元宝支付
                selectPayType(PayType.Yuanbao);
            }
        } else if (id == R.id.btn_confirm_pay) {//确认支付
            // Uses the current selection, which updateBalanceView always sets during onCreate, so
            // confirm works even if the user never taps a row.
            startPayByConsumeType(payTypeName, currentPayType);
        } else if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_member_agreement) {
            // The member agreement page is chosen by whether the locale is traditional Chinese.
            Intent intent = WebViewActivity.createWebIntent(StringUtils2.isTraditionalLocale()?"https://m.comic.example/help/10033.html":"https://m.comic.example/help/10011.html", "会员协议");
            startActivity(intent);
        } else if (id == R.id.tv_renewal_agreement) {
            Intent intent = WebViewActivity.createWebIntent("https://m.comic.example/help/10061.html", "自动续费协议");
            startActivity(intent);
        }
    }

    /**
     * Reads every purchase parameter from the Intent before building the views, because
     * updateBalanceView needs them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is requested only on API levels below 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Notch screens are switched to fullscreen before the content view is set.
        if(DisplayUtils.isNotchScreen(PayMethodActivity.this)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.mkz_activity_pay_method_layout);
        priceText = (TextView) findViewById(R.id.tv_real_price);
        signHintText = (TextView) findViewById(R.id.tv_sign_hint);
        amountText = (TextView) findViewById(R.id.tv_charge_num);
        balanceText = (TextView) findViewById(R.id.tv_gold_remain);
        // Missing extras fall back to consumeType 0, money 0, buyVipType 0 and goodType 1.
        consumeType = getIntent().getIntExtra("consumeType", 0);
        money = getIntent().getFloatExtra("money", 0);
        discountId = getIntent().getStringExtra("discountId");
        buyVipType = getIntent().getIntExtra("buy_vip_type", 0);
        goodType = getIntent().getIntExtra("good_type", 1);
        goodId = getIntent().getStringExtra("good_id");
        // A missing extra gives null, which fails instanceof, so the empty default map is kept.
        if (getIntent().getSerializableExtra("pay_report_map") instanceof HashMap) {
            payReportMap = (HashMap) getIntent().getSerializableExtra("pay_report_map");
        }
        if (TextUtils.isEmpty(discountId)) {
            discountId = "0";
        }
        amountText.setText(DecimalUtils.formatFloat(money));
        goldNum = getIntent().getIntExtra("goldNum", 0);
        goodsNum = getIntent().getIntExtra("goodsNum", 0);
        orderId = getIntent().getStringExtra("order_id");
        orderType=getIntent().getStringExtra("order_type");
        // initViews must run before updateBalanceView, which uses yuanbaoOptionView and selects an
        // option view.
        initViews();
        updateBalanceView(consumeType, goldNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPayReceiver();
    }

    /**
     * Refreshes the balance row, for example after coming back from ChargeMoneyActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateBalanceView(consumeType, goldNum);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Used for consumeType 5: creates a charge order from orderType and orderId. Like
     * createOrderByOrderId, it stores out_trade_no and sets -2 on failure.
     */
    private void createOrderByOrderType(final PayType payType) {
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUid();
        String token = userManager.getSign();
        ComicApiClient.getInstance(this).createChargeOrder(uid, token,payType.getCode(),orderType,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo data) {
                        if (data.getCode() != 200) {
                            DialogUtils.showToastMessage(PayMethodActivity.this, data.getMessage(), false);
                            setResult(-2);
                            return;
                        }
                        Map<String, String> dataInfo = data.getInfo();
                        outTradeNo = dataInfo.get("out_trade_no");
                        dispatchPayOrder(data, payType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_order_failure, false);
                        setResult(-2);
                    }
                });

    }

    /**
     * Builds the Intent for gold or goods purchases; good_type is not set, so onCreate treats it
     * as 1.
     */
    public static Intent newIntent(Context context, int consumeType, float money, int goodsNum, int goldNum, String discountId, HashMap payReportMap) {
        Intent intent = new Intent(context, PayMethodActivity.class);
        intent.putExtra("consumeType", consumeType);
        intent.putExtra("money", money);
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("goldNum", goldNum);
        intent.putExtra("discountId",discountId);
        intent.putExtra("pay_report_map", payReportMap);
        return intent;
    }

    /**
     * Used for consumeType 1: orders goodsNum items with the discount. Unlike the order_id flows,
     * a failure here does not set a result code.
     */
    private void createOrderByGoodsNum(final PayType payType) {
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUid();
        String token = userManager.getSign();
        ComicApiClient.getInstance(this).createGoodsOrderWithDiscount(uid, token, payType.getCode(), 1, String.valueOf(goodsNum), discountId, payReportMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo data) {
                        if (data.getCode() != 200) {
                            DialogUtils.showToastMessage(PayMethodActivity.this, data.getMessage(), false);
                            return;
                        }
                        dispatchPayOrder(data, payType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_order_failure, false);
                    }
                });
    }

    /**
     * The full variant, used when the VIP level, the sign flag (goodType 2) and the goods id
     * matter.
     */
    public static Intent newIntent(Context context, int consumeType, float money, int goodsNum, int goldNum, String discountId, int buyVipType, int goodType, String goodId, HashMap payReportMap) {
        Intent intent = new Intent(context, PayMethodActivity.class);
        intent.putExtra("consumeType", consumeType);
        intent.putExtra("money", money);
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("goldNum", goldNum);
        intent.putExtra("discountId", discountId);
        intent.putExtra("buy_vip_type", buyVipType);
        intent.putExtra("good_type", goodType);
        intent.putExtra("good_id", goodId);
        intent.putExtra("pay_report_map", payReportMap);
        return intent;
    }

    /**
     * Returns the product label for analytics. For consume types 3 to 5 no case matches, so the
     * previous payName is returned, which is null on first use.
     */
    private String getPayTypeName() {
        switch (consumeType) {
            case 0:
                payName = "元宝";
                break;
            case 1:
                payName = "月票";
                break;
            case 2:
                if (buyVipType == 1) {
                    payName = "黑金VIP";
                } else {
                    payName = "铂金VIP";
                }
                break;
        }
        return payName;
    }

    /**
     * Binds the views and makes this activity the click listener for the rows, the confirm and
     * back buttons, and the two agreement links.
     */
    private void initViews() {
        qqPayView = findViewById(R.id.view_pay_method_qq);
        wxPayView = findViewById(R.id.view_pay_method_wx);
        aliPayView = findViewById(R.id.view_pay_method_ali);
        yuanbaoPayView = findViewById(R.id.view_pay_method_yuanbao);
        yuanbaoOptionView = findViewById(R.id.tv_yuanbao_recipe);
        wxOptionView = findViewById(R.id.tv_wx_recipe);
        aliOptionView = findViewById(R.id.tv_ali_recipe);
        qqOptionView = findViewById(R.id.tv_qq_recipe);
        confirmButton = findViewById(R.id.btn_confirm_pay);
        backButton = findViewById(R.id.image_left);

        qqPayView.setOnClickListener(this);
        wxPayView.setOnClickListener(this);
        aliPayView.setOnClickListener(this);
        yuanbaoPayView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        findViewById(R.id.tv_member_agreement).setOnClickListener(this);
        findViewById(R.id.tv_renewal_agreement).setOnClickListener(this);
    }

    /**
     * Shorthand that passes discountId "0".
     */
    public static Intent newIntent(Context context, int consumeType, float money, int goodsNum, int goldNum, HashMap payReportMap) {
        return newIntent(context, consumeType, money, goodsNum, goldNum, "0", payReportMap);
    }

    /**
     * Intent for consumeType 4. goodsNum and goldNum are not set, so they read as 0.
     */
    public static Intent newIntent(Context context, int consumeType, float money,String orderId, HashMap payReportMap) {
        Intent intent = new Intent(context, PayMethodActivity.class);
        intent.putExtra("consumeType", consumeType);
        intent.putExtra("money", money);
        intent.putExtra("order_id",orderId);
        intent.putExtra("pay_report_map", payReportMap);
        return intent;
    }
    /**
     * Same as the order_id variant, plus order_type, for consumeType 5.
     */
    public static Intent newIntent(Context context, int consumeType, float money,String orderId,String orderType, HashMap payReportMap) {
        Intent intent = new Intent(context, PayMethodActivity.class);
        intent.putExtra("consumeType", consumeType);
        intent.putExtra("money", money);
        intent.putExtra("order_id",orderId);
        intent.putExtra("order_type",orderType);
        intent.putExtra("pay_report_map", payReportMap);
        return intent;
    }


    /**
     * Decides which options are visible and which is selected by default. Consume types other than
     * 0, 3, 4 and 5 show the yuanbao row with the balance; the others hide it. Types 4 and 5 also
     * hide QQ and the price; sign purchases show the agreements and default to AliSign.
     */
    private void updateBalanceView(int consumeType, int goldNum) {
        PayType defaultType = PayType.AliApp;
        if (consumeType != 0 && consumeType != 3 && consumeType != 4 && consumeType != 5) {
            long gold = UserManager.getInstance().getFundInfo().getGold();
            findViewById(R.id.view_pay_method_yuanbao).setVisibility(View.VISIBLE);
            yuanbaoHintText = (TextView) findViewById(R.id.tv_max_one_click);
            // Example: goldNum 300 with a balance of 1000 shows the yuanbao option and, if nothing
            // is selected yet, makes Yuanbao the default; with a balance of 200 the hint shows and
            // the default stays AliApp.
            if (goldNum > gold) {
                yuanbaoHintText.setVisibility(View.VISIBLE);
                yuanbaoOptionView.setVisibility(View.GONE);
                if (currentPayType == null) {
                    defaultType = PayType.AliApp;
                }
            } else {
                yuanbaoHintText.setVisibility(View.GONE);
                yuanbaoOptionView.setVisibility(View.VISIBLE);
                if (currentPayType == null) {
                    defaultType = PayType.Yuanbao;
                }
            }
            priceText.setVisibility(View.VISIBLE);
            // Appends "/" and the formatted yuanbao price after the money amount.
            priceText.setText(String.valueOf("/" + getString(R.string.mkz_yuanbao_to_pay, goldNum)));
            balanceText.setText(getString(R.string.mkz_gold_balance, gold));
        } else {
            findViewById(R.id.view_pay_method_yuanbao).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_yuanbao_divider).setVisibility(View.GONE);
            if (currentPayType == null) {
                defaultType = PayType.AliApp;
            }
        }
        if (consumeType == 4||consumeType == 5) {
            findViewById(R.id.tv_real_price).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_yuanbao).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_qq_divider).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_qq).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_yuanbao_divider).setVisibility(View.GONE);
        }
        if (goodType == 2) {
            findViewById(R.id.tv_real_price).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_yuanbao).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_qq_divider).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_qq).setVisibility(View.GONE);
            findViewById(R.id.view_pay_method_yuanbao_divider).setVisibility(View.GONE);
            findViewById(R.id.rl_member_agreement).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_renewal_agreement).setVisibility(View.VISIBLE);
            signHintText.setVisibility(View.VISIBLE);
            // The null check keeps a sign-flow choice the user already made when onResume calls
            // this again.
            if (currentPayType == null) {
                selectPayType(PayType.AliSign);
            }
        } else {
            // Applied on every call, so on resume a non-sign purchase is reselected to
            // defaultType.
            selectPayType(defaultType);
        }
    }

    /**
     * 根据消费方式启动支付
     */
    private void startPayByConsumeType(final String payTypeName, final PayType payType) {
        if (payType == PayType.WxApp || payType == PayType.WxSign) {
            IWXAPI api = WXAPIFactory.createWXAPI(PayMethodActivity.this, "YOUR_WX_APP_ID");
            if (!api.isWXAppInstalled()) {
                DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_wx_not_installed, false);
                return;
            }
            // The Wx client's reported API level must reach the required value for payment.
            if (api.getWXAppSupportAPI() < 570425345) {
                DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_wx_not_supported, false);
                return;
            }
        } else if (payType == PayType.QqPacket) {
            IOpenApi api = OpenApiFactory.getInstance(PayMethodActivity.this, "YOUR_QQ_APP_ID");
            if (!api.isMobileQQInstalled()) {
                DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_qq_not_installed, false);
                return;
            }
            if (!api.isMobileQQSupportApi("pay")) {
                DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_qq_not_supported, false);
                return;
            }
        }
        // Picks the order API by consumeType; a value outside 0 to 5 does nothing.
        switch (consumeType) {
            case 0://元宝
                createGoldOrder(payTypeName, payType);
                break;
            case 1://月票
                createOrderByGoodsNum(payType);
                break;
            case 2://会员
                createVipOrder(payTypeName, payType);
                break;
            case 3:
                createOrderByGoodId(payType);
                break;
            case 4:
                createOrderByOrderId(payTypeName,payType);
                break;
            case 5:
                createOrderByOrderType(payType);
                break;
        }
    }


    /**
     * 根据支付方式处理支付请求
     */
    private void dispatchPayOrder(OrderInfo orderInfo, PayType payType) {
        payStartTime = System.currentTimeMillis();
        switch (payType) {
            case AliApp:
            case AliSign://支付宝支付
                launchAliPay(orderInfo, payType);
                break;
            case QqPacket:
                launchQqPay(orderInfo);
                break;
            case WxApp:
                launchWxPay(orderInfo);
                break;
            case WxSign:
                launchWxSignPay(orderInfo);
                break;
            case Yuanbao:
                // For yuanbao the order response itself is the payment result; no external app is
                // involved.
                handleYuanbaoResult(orderInfo);
                break;
        }
    }

    /**
     * Copies the server's signed parameters into a PayReq. The receiver is registered before
     * sendReq so that the result broadcast cannot be missed.
     */
    private void launchWxPay(OrderInfo info) {
        registerPayReceiver();
        PayReq request = new PayReq();
        Map<String, String> dataInfo = info.getInfo();
        request.appId = dataInfo.get("appid");
        request.partnerId = dataInfo.get("partnerid");
        request.prepayId = dataInfo.get("prepayid");
        request.nonceStr = dataInfo.get("noncestr");
        request.timeStamp = dataInfo.get("timestamp");
        request.packageValue = dataInfo.get("package");
        request.sign = dataInfo.get("sign");

        IWXAPI api = WXAPIFactory.createWXAPI(PayMethodActivity.this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(request);
    }

    /**
     * Builds a contract-signing web request. It renames the server keys nonce_str to noncestr and
     * mch_id to partnerid; unlike launchWxPay, it registers no receiver.
     */
    private void launchWxSignPay(OrderInfo info) {
        Map<String, String> dataInfo = info.getInfo();
        WXOpenBusinessWebview.Req request = new WXOpenBusinessWebview.Req();
        request.businessType = 12;

        HashMap<String, String> queryInfo = new HashMap<>();
        queryInfo.put("pre_entrustweb_id", dataInfo.get("pre_entrustweb_id"));
        queryInfo.put("sign", dataInfo.get("sign"));
        queryInfo.put("appid", dataInfo.get("appid"));
        queryInfo.put("noncestr", dataInfo.get("nonce_str"));
        queryInfo.put("partnerid", dataInfo.get("mch_id"));
        request.queryInfo = queryInfo;
        IWXAPI api = WXAPIFactory.createWXAPI(PayMethodActivity.this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(request);
    }

    /**
     * Called only with orders that already passed the 200 check, so the success branch normally
     * runs. It refreshes the user's counts and then goes to onPaySuccess.
     */
    private void handleYuanbaoResult(OrderInfo result) {
        if (result.getCode() == 200) {
            UserManager.getInstance().onAdvanceCountChanged(getApplicationContext(), 3);
            DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_charge_success, true);
            onPaySuccess();
        } else {
            DialogUtils.showToastMessage(PayMethodActivity.this, result.getMessage(), false);
            setResult(-2);
        }
    }

    /**
     * Opens the recharge screen; this screen stays open and rechecks the balance in onResume.
     */
    private void openChargeMoney() {
        startActivity(new Intent(PayMethodActivity.this, ChargeMoneyActivity.class));
    }

    /**
     * Used for consumeType 0: reports the confirm event, then creates a gold order. On a non-200
     * response it shows the generic failure toast, not the server message.
     */
    private void createGoldOrder(final String payTypeName, final PayType payType) {
        reportParams = new HashMap<>();
        reportParams.put("payType", payTypeName);
        // Example: money 6.0 is reported as "RMB6.0".
        reportParams.put("cost", "RMB" + money);
        MobclickAgent.onEvent(PayMethodActivity.this, "chargeGoldAffirm", reportParams);
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUid();
        String token = userManager.getSign();
        ComicApiClient.getInstance(this)
                .createOptionsOrder(uid, token, payType.getCode(), String.valueOf(goodsNum), discountId, "{}",payReportMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo data) {
                        if (data.getCode() != 200) {
                            DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_order_failure, false);
                            return;
                        }
                        dispatchPayOrder(data, payType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_order_failure, false);
                    }
                });
    }

    /**
     * Used for consumeType 2: reports the VIP confirm event, then picks the order API by VIP level
     * and by whether the channel is a sign type.
     */
    private void createVipOrder(final String payTypeName, final PayType payType) {
        reportParams = new HashMap<>();
        reportParams.put("amount", goodsNum + "个月");
        reportParams.put("payType", payTypeName);
        if (payType == PayType.Yuanbao) {
            // Example: money 30.0 paid with yuanbao is reported as "YB3000.0"; other channels
            // report the text shown in amountText.
            reportParams.put("cost", "YB" + money * 100);
        } else {
            reportParams.put("cost", "RMB" + amountText.getText());
        }
        MobclickAgent.onEvent(PayMethodActivity.this, "chargeVIPAffirm", reportParams);
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUid();
        String token = userManager.getSign();
        Observable<OrderInfo> vipPayment;
        if (buyVipType == 1) {
            vipPayment = ComicApiClient.getInstance(this).createGoodsDiscountOrder(uid, token, payType.getCode(), String.valueOf(goodsNum), discountId, goodId,payReportMap);
            // For level 1 with a sign channel, the discount order built above is replaced by a
            // plain VIP order for goodId.
            if (payType.getCode().equals(PayType.AliSign.getCode()) || payType.getCode().equals(PayType.WxSign.getCode())) {
                vipPayment = ComicApiClient.getInstance(this).createVipOrder(uid, token, payType.getCode(), goodId);
            }
        } else {
            vipPayment = ComicApiClient.getInstance(this).createDiscountOrder(uid, token, payType.getCode(), String.valueOf(goodsNum), discountId,payReportMap);
        }
        vipPayment.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo data) {
                        if (data.getCode() != 200) {
                            DialogUtils.showToastMessage(PayMethodActivity.this, data.getMessage(), false);
                            return;
                        }
                        dispatchPayOrder(data, payType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_order_failure, false);
                    }
                });
    }

    /**
     * Used for consumeType 3: creates an order for goodsNum units of goodId, and shows the server
     * message when it is refused.
     */
    private void createOrderByGoodId(final PayType payType) {
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUid();
        String token = userManager.getSign();
        ComicApiClient.getInstance(this)
                .createCharmOrder(uid, token, payType.getCode(), goodsNum, goodId,payReportMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo data) {
                        if (data.getCode() != 200) {
                            DialogUtils.showToastMessage(PayMethodActivity.this, data.getMessage(), false);
                            return;
                        }
                        dispatchPayOrder(data, payType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(PayMethodActivity.this, R.string.mkz_toast_order_failure, false);
                    }
                });
    }

    /**
     * Bound to the main looper, so the Alipay result posted from the worker thread is handled on
     * the UI thread, where toasts and finish are allowed.
     */
    private void initPayHandler() {
        payHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 16: 支付宝支付结果
                if (msg.what == 16) {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    String resultMsg = result.get("memo");
                    // Only status "9000" leads to onPaySuccess; any other status shows the memo
                    // text and sets -2.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        DialogUtils.showToastMessage(PayMethodActivity.this, resultMsg, false);
                        setResult(-2);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Fills a QQ PayApi from the server info; the receiver is registered first, so the result
     * broadcast reaches onPaySuccess.
     */
    private void launchQqPay(OrderInfo data) {
        registerPayReceiver();
        Map<String, String> dataInfo = data.getInfo();
        PayApi api = new PayApi();
        api.appId = dataInfo.get("appId");
        api.nonce = dataInfo.get("nonce");
        // A missing or non-numeric timeStamp makes Long.parseLong throw NumberFormatException.
        api.timeStamp = Long.parseLong(dataInfo.get("timeStamp"));
        api.tokenId = dataInfo.get("tokenId");
        api.pubAcc = dataInfo.get("pubAcc");
        api.pubAccHint = dataInfo.get("pubAccHint");
        api.bargainorId = dataInfo.get("bargainorId");
        api.sig = dataInfo.get("sig");
        api.sigType = dataInfo.get("sigType");
        api.callbackScheme = "qwalletYOUR_QQ_APP_ID";
        // The timestamp string is reused as the serial number.
        api.serialNumber = dataInfo.get("timeStamp");
        // If checkParams fails, nothing is launched and no message is shown.
        if (api.checkParams()) {
            IOpenApi openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
            openApi.execApi(api);
        }
    }

    /**
     * Prepares the Alipay parameter and runs the payment off the main thread. When "type" is "1"
     * on a sign purchase, the encoded parameter goes into an app deep link and is opened through a
     * VIEW intent. Otherwise PayTask.payV2, which blocks until the user finishes, returns a result
     * that is posted to payHandler.
     */
    private void launchAliPay(OrderInfo data, PayType payType) {
        // The handler must exist before the thread starts, because the thread sends to it.
        initPayHandler();
        String mobile = data.getInfo().get("type");
        boolean isMobilePay = false;
        if (StringUtils2.isNotEmpty(mobile) && "1".equals(mobile)) {
            isMobilePay = true;
        }
        final boolean finalMobilePay = isMobilePay;
        String s = data.getInfo().get("alipay_param");
        if (payType == PayType.AliSign && isMobilePay) {
            try {
                // The parameter is URL-encoded so it survives as a single query value; every Java
                // platform supports UTF-8, so the catch does not run in practice.
                s = URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            s = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + s;
        } else {
            s = data.getInfo().get("alipay_param");
        }
        final String payParam = s;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (payType == PayType.AliSign && finalMobilePay) {
                    if (AppLauncher.isAppInstalled(PayMethodActivity.this, "com.eg.android.AlipayGphone")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(payParam));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        PayMethodActivity.this.startActivity(intent);
                        // Finishing without setResult leaves the caller with RESULT_CANCELED; the
                        // outcome is completed in the Alipay app.
                        finish();
                    } else {
                        // This code runs on the worker thread, so the toast is posted to the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showToastMessage(PayMethodActivity.this, "未安装支付宝", false);
                            }
                        });
                    }
                    return;
                }
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayMethodActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payParam, true);
                // Sent with what 16, the code initPayHandler's callback checks for.
                Message msg = new Message();
                msg.what = 16;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // A new thread is started on each launch, so payV2 never blocks the UI thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
