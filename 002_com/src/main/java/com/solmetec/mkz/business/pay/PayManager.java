/*
 * Runs a recharge for one activity, from order creation to result. startPay checks that WeChat or
 * QQ can pay, then asks ComicApiClient for an order observable chosen by source. subscribeOrder
 * fetches the order on an io thread and hands a code-200 order to dispatchPay on the main thread,
 * which starts the SDK for the pay type. Alipay results come back from a worker thread as a
 * message to payHandler. WeChat and QQ results come back as local broadcasts to payResultReceiver.
 * The handler on status 9000 and the receiver on any broadcast both call onPaySuccess.
 */
package com.solmetec.mkz.business.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.aliyun.svideo.common.R;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.trello.rxlifecycle.android.ActivityEvent;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.pay.OrderInfo;
import com.solmetec.mkz.business.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PayManager {
    /**
     * Package-private so ChargeDialog and the click listeners can build the dialog on it and check
     * isFinishing. It is also the context for every toast, SDK call and broadcast registration
     * here.
     */
    Activity activity;
    /**
     * Replaced on each payAlipay call. It uses the main looper so the Alipay result is handled on
     * the UI thread.
     */
    private Handler payHandler;
    /**
     * At most one is registered at a time, because registerPayReceiver unregisters the previous
     * one before creating another.
     */
    private BroadcastReceiver payResultReceiver;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 构建充值来源参数
     *
     * @return 来源参数
     */
    public static HashMap<String, Object> buildSourceParams() {
        // Collects the current comic, chapter and page from the application's look bean into the
        // source_* keys of a new map.
        UmengLookBean lookBean = BaseApplication.getLookBean();
        String comicId = lookBean.getComic_id();
        String chapterId = lookBean.getChapter_id();
        String pageId = lookBean.getCurrent_page_id();
        // An empty current page id falls back to the activity page id.
        if (StringUtils2.isEmpty(pageId)) {
            pageId = lookBean.getCurrent_page_activity_id();
        }
        String pageType = "";
        // Any page id containing Priority marks the page type. For example, PriorityPage sets
        // source_page_type to draw_advance, while other ids leave pageType empty.
        if (StringUtils2.isNotEmpty(pageId) && pageId.contains("Priority")) {
            pageType = "draw_advance";
        }

        HashMap<String, Object> params = new HashMap<>();
        StringUtils2.putIfNotEmpty(params, "source_comic_id", comicId);
        StringUtils2.putIfNotEmpty(params, "source_chapter_id", chapterId);
        StringUtils2.putIfNotEmpty(params, "source_page_type", pageType);
        StringUtils2.putIfNotEmpty(params, "source_page_id", pageId);
        return params;
    }

    /**
     * 初始化支付handler(针对支付宝)
     */
    private void initPayHandler() {
        // Uses the main looper so the toast and onPaySuccess run on the UI thread, even though
        // payAlipay's worker thread sends the message.
        payHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 16 is the what value set by payAlipay's worker. Any other message is ignored but
                // still reported as handled by returning true.
                if (msg.what == 16) {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    String memo = result.get("memo");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        onPaySuccess();
                    } else {
                        // Any status other than 9000 shows the memo text from the result map as
                        // the toast.
                        DialogUtils.showToastMessage(activity, memo, false);
                    }
                }
                return true;
            }
        });
    }

    /**
     * 注册支付结果回调接收器
     */
    private void registerPayReceiver() {
        // Dropping the earlier receiver first keeps repeated payments from stacking receivers,
        // each of which would call onPaySuccess for the same broadcast.
        unregisterPayReceiver();
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent is not inspected: any broadcast with either action counts as a
                // successful payment.
                onPaySuccess();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solmetec.mkz.wx.PAY_RESULT");
        filter.addAction("com.solmetec.mkz.qq.PAY_RESULT");
        LocalBroadcastManager.getInstance(activity).registerReceiver(payResultReceiver, filter);
        // A cancelled or failed payment sends no broadcast, so the receiver also goes when the
        // activity is destroyed.
        if (activity instanceof BaseRxActivity) {
            // never() emits nothing, so the third action runs only when the lifecycle binding
            // completes the stream on DESTROY.
            Observable.never().compose(((BaseRxActivity) activity).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(Actions.empty(), Actions.empty(), new Action0() {
                        @Override
                        public void call() {
                            unregisterPayReceiver();
                        }
                    });
        }
    }

    /**
     * 注销支付结果接收器
     */
    private void unregisterPayReceiver() {
        // Does nothing until a receiver has first been created.
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(payResultReceiver);
        }
    }


    /**
     * 充值完成
     */
    protected void onPaySuccess() {
        // Unregistering first stops a later broadcast from showing the success toast again. The
        // Alipay handler, the broadcast receiver and payYuanbao all end here.
        unregisterPayReceiver();
        DialogUtils.showToastMessage(activity, R.string.mkz_charge_success, true);
        //余额更新
        UserManager.getInstance().onAdvanceCountChanged(activity, 3);
    }

    /**
     * 支付，报错回调等信息
     */
    public void subscribeOrder(Observable<OrderInfo> orderInfo, final PayType payType) {
        // The order request runs on an io thread, and both callbacks run on the main thread
        // because they show toasts and launch payment SDKs. A non-200 code and an error give the
        // same failure toast; only code 200 reaches dispatchPay.
        orderInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo orderInfo) {
                        if (orderInfo.getCode() == 200) {
                            dispatchPay(orderInfo, payType);
                        } else {
                            DialogUtils.showToastMessage(activity, R.string.mkz_toast_order_failure, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(activity, R.string.mkz_toast_order_failure, false);
                    }
                });
    }

    void dispatchPay(OrderInfo orderInfo, PayType payType) {
        // AliApp and AliSign share payAlipay, which tells them apart. A pay type with no case here
        // does nothing.
        switch (payType) {
            case QqPacket:// QQ钱包支付
                payQqPacket(orderInfo);
                break;
            case WxApp:// 微信APP支付
                payWxApp(orderInfo);
                break;
            case WxSign:
                payWxSign(orderInfo);
                break;
            case AliApp:// 支付宝APP支付
            case AliSign:// 支付宝签约支付
                payAlipay(orderInfo, payType);
                break;
            case Yuanbao:// 元宝支付
                payYuanbao(orderInfo);
                break;
        }
    }

    /**
     * 支付宝APP支付&&支付宝签约支付
     *
     * @param orderInfo 支付宝支付订单信息
     * @param payType   支付方式
     */
    private void payAlipay(OrderInfo orderInfo, final PayType payType) {
        // Must run before the worker starts, because the worker posts its result to payHandler.
        initPayHandler();
        final Map<String, String> info = orderInfo.getInfo();
        String type = info.get("type");
        // Server type "1" selects the signing flow, but only together with PayType.AliSign.
        // AliSign with any other type pays through PayTask just like AliApp.
        final boolean signFlow = StringUtils2.isNotEmpty(type) && "1".equals(type);

        String aliPayUrl;
        if (payType == PayType.AliSign && signFlow) {
            String aliParams = info.get("alipay_param");
            // alipay_param is URL-encoded so it fits as one query value in sign_params. UTF-8 is
            // always supported in Java, so the catch is not expected to run.
            try {
                aliParams = URLEncoder.encode(aliParams, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            aliPayUrl = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + aliParams;
        } else {
            // For plain payment the server's alipay_param is passed unchanged to payV2 as the
            // order string.
            aliPayUrl = info.get("alipay_param");
        }
        final String finalPayUrl = aliPayUrl;
        // Runs on a new thread because PayTask.payV2 blocks until the user leaves the Alipay
        // screen. The signing branch only opens a link and reports no result back.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (payType == PayType.AliSign && signFlow) {
                    //支付宝签约支付
                    boolean installed = AppLauncher.isAppInstalled(activity, "com.eg.android.AlipayGphone");
                    if (installed) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalPayUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        activity.startActivity(intent);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showToastMessage(activity, "未安装支付宝", false);
                            }
                        });
                    }
                } else {
                    //支付宝支付
                    PayTask alipay = new PayTask(activity);
                    // The result map travels to the main thread as msg.obj with what set to 16,
                    // which the callback in initPayHandler reads.
                    Map<String, String> result = alipay.payV2(finalPayUrl, true);
                    Message msg = new Message();
                    msg.what = 16;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信APP支付
     *
     * @param orderInfo 微信APP支付订单信息
     */
    private void payWxApp(OrderInfo orderInfo) {
        String appId = "YOUR_WX_APP_ID";
        // Registered before sendReq so the wx PAY_RESULT broadcast that follows WeChat's return
        // already has a receiver.
        registerPayReceiver();
        PayReq request = new PayReq();
        Map<String, String> info = orderInfo.getInfo();
        // Each PayReq field is copied from the server's order info under its lowercase key. The
        // request appId comes from the server, while the API object uses the local app id.
        request.appId = info.get("appid");
        request.partnerId = info.get("partnerid");
        request.prepayId = info.get("prepayid");
        request.nonceStr = info.get("noncestr");
        request.timeStamp = info.get("timestamp");
        request.packageValue = info.get("package");
        request.sign = info.get("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        api.sendReq(request);
    }

    /**
     * 微信签约支付
     *
     * @param orderInfo 微信签约支付订单信息
     */
    private void payWxSign(OrderInfo orderInfo) {
        Map<String, String> info = orderInfo.getInfo();
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String, String> queryInfo = new HashMap<>();
        queryInfo.put("pre_entrustweb_id", info.get("pre_entrustweb_id"));
        queryInfo.put("sign", info.get("sign"));
        queryInfo.put("appid", info.get("appid"));
        // Two server keys are renamed for WeChat: nonce_str becomes noncestr and mch_id becomes
        // partnerid.
        queryInfo.put("noncestr", info.get("nonce_str"));
        queryInfo.put("partnerid", info.get("mch_id"));
        req.queryInfo = queryInfo;
        String appId = "YOUR_WX_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // 将该app注册到微信
        api.registerApp(appId);
        api.sendReq(req);
    }

    /**
     * 元宝支付
     *
     * @param orderInfo 支付订单信息
     */
    private void payYuanbao(OrderInfo orderInfo) {
        // Yuanbao payment opens no external app, so the order response itself is the result. Code
        // 200 counts as paid, and any other code shows the server message.
        int code = orderInfo.getCode();
        if (code == 200) {
            onPaySuccess();
        } else {
            DialogUtils.showToastMessage(activity, orderInfo.getMessage(), false);
        }

    }

    /**
     * QQ钱包支付
     *
     * @param orderInfo 支付订单信息
     */
    private void payQqPacket(OrderInfo orderInfo) {
        // Registered before the wallet opens. QqPacketCallbackActivity sends the qq PAY_RESULT
        // broadcast when the wallet reports success.
        registerPayReceiver();
        Map<String, String> info = orderInfo.getInfo();
        PayApi api = new PayApi();
        api.appId = info.get("appId");
        api.nonce = info.get("nonce");
        // parseLong throws NumberFormatException when timeStamp is missing or not numeric, which
        // ends this call before the wallet opens. The same string is reused as serialNumber.
        api.timeStamp = Long.parseLong(info.get("timeStamp"));
        api.tokenId = info.get("tokenId");
        api.pubAcc = info.get("pubAcc");
        api.pubAccHint = info.get("pubAccHint");
        api.bargainorId = info.get("bargainorId");
        api.sig = info.get("sig");
        api.sigType = info.get("sigType");
        api.callbackScheme = "qwalletYOUR_QQ_APP_ID";
        api.serialNumber = info.get("timeStamp");
        // When checkParams returns false, nothing is launched and no message is shown.
        boolean tag = api.checkParams();
        if (tag) {
            IOpenApi openApi = OpenApiFactory.getInstance(activity, "YOUR_QQ_APP_ID");
            openApi.execApi(api);
        }
    }

    /**
     * 显示充值方式选择dialog
     */
    public void showChargeDialog(String productId, int amount) {
        // Posts the dialog building to the UI thread, so this method can be called from any
        // thread.
        activity.runOnUiThread(new ChargeDialog(this, amount));
    }

    /**
     * 支付
     *
     * @param source    支付来源 例如：gold,first_vip
     * @param payType   支付方式
     * @param productId 商品通道id
     * @param couponId  优惠券ID
     * @param params    附加的下单参数
     */
    public void startPay(String source, PayType payType, int productId, String couponId, HashMap<String, Object> params) {
        // WeChat and QQ are checked before an order is created. A missing or too old app only
        // shows a toast and creates no order; other pay types go straight to ordering.
        if (payType == PayType.WxApp) {
            String appId = "YOUR_WX_APP_ID";
            IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, appId);
            if (!wxapi.isWXAppInstalled()) { //检查微信安装
                DialogUtils.showToastMessage(activity, R.string.mkz_toast_wx_not_installed, false);
                return;
            }
            //判断微信版本是否支持支付
            if (wxapi.getWXAppSupportAPI() < 570425345) {
                DialogUtils.showToastMessage(activity, R.string.mkz_toast_wx_not_supported, false);
                return;
            }
        } else if (payType == PayType.QqPacket) {
            String qqAppId = "YOUR_QQ_APP_ID";
            IOpenApi api = OpenApiFactory.getInstance(activity, qqAppId);
            if (!api.isMobileQQInstalled()) {
                DialogUtils.showToastMessage(activity, R.string.mkz_toast_qq_not_installed, false);
                return;
            }
            if (!api.isMobileQQSupportApi("pay")) {
                DialogUtils.showToastMessage(activity, R.string.mkz_toast_qq_not_supported, false);
                return;
            }
        }
        UserManager userManager = UserManager.getInstance();
        Observable<OrderInfo> orderInfo = null;
        String uid = userManager.getUid();
        String sign = userManager.getSign();
        // A null params is replaced by an empty map, so ComicApiClient always receives a map.
        if (params == null) {
            params = new HashMap<>();
        }
        if ("gold".equals(source)) {//元宝充值
            // gold orders send productId as a string, followed by an empty string and an empty
            // JSON object as the remaining arguments.
            orderInfo = ComicApiClient.getInstance(activity).createOptionsOrder(uid,
                    sign,
                    payType.getCode(),
                    String.valueOf(productId),
                    "", "{}", params);
        } else if ("first_vip".equals(source)) {//会员充值
            orderInfo = ComicApiClient.getInstance(activity).createGoodsOrder(
                    uid,
                    sign,
                    payType.getCode(),
                    productId,
                    couponId,
                    params);
            //会员支付宝签约支付或者微信签约支付时，需要走自动续费的支付方式
            if (payType.getCode().equals(PayType.AliSign.getCode()) || payType.getCode().equals(PayType.WxSign.getCode())) {
                // The match is on the code string. The goods order built just above is replaced by
                // a theme order that carries couponId but no productId.
                orderInfo = ComicApiClient.getInstance(activity).createThemeOrder(uid,
                        sign,
                        payType.getCode(),
                        couponId,
                        params);
            }
        }
        // A source other than gold or first_vip leaves orderInfo null. That case is only logged at
        // debug level and gives the user no message.
        if (orderInfo != null) {
            subscribeOrder(orderInfo, payType);
        } else {
            LogUtils.debug("支付信息有误");
        }
    }
}
