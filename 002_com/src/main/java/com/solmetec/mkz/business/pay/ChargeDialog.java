/*
 * Builds and shows the recharge choice dialog for one amount on the UI thread, where
 * PayManager.showChargeDialog posts it. Each of the three pay buttons gets its own listener
 * holding this object and the dialog. A tap therefore reads payManager and amount from here and
 * can dismiss the same dialog it was shown in.
 */
package com.solmetec.mkz.business.pay;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.mkz.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;

class ChargeDialog implements Runnable {
    final PayManager payManager;
    /**
     * Shown twice: as the raw yuanbao count, and divided by 100 as the price. For example, 600
     * gives （600元宝） and ￥6.00.
     */
    final int amount;

    ChargeDialog(PayManager payManager, int amount) {
        this.payManager = payManager;
        this.amount = amount;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(payManager.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getWindow can return null, and then all window styling is skipped. Otherwise the window
        // fills the screen, sits at the bottom with a 0.9 dim, and has its decor padding cleared
        // so the layout reaches the edges.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.MkzAnimVertical);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.9f;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        // Inflated without a parent because setContentView attaches it to the dialog further down.
        View view = LayoutInflater.from(payManager.activity).inflate(R.layout.mkz_item_pay_type, null);
        TextView tvPayTitle = view.findViewById(R.id.tv_pay_title);
        TextView tvPayAmount = view.findViewById(R.id.tv_pay_amount);
        TextView tvPayYuanbao = view.findViewById(R.id.tv_pay_yuanbao);
        LinearLayout btnWxPay = view.findViewById(R.id.layout_btn_pay_wx);
        LinearLayout btnAliPay = view.findViewById(R.id.layout_btn_pay_ali);
        LinearLayout btnQqPay = view.findViewById(R.id.layout_btn_pay_qq);
        tvPayYuanbao.setText(("（" + amount + "元宝）"));
        tvPayAmount.setText("￥" + String.format("%.2f", amount / 100.0));
        btnWxPay.setOnClickListener(new WxChargeClickListener(this, dialog));
        btnAliPay.setOnClickListener(new AliChargeClickListener(this, dialog));
        btnQqPay.setOnClickListener(new QqChargeClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.setCancelable(true);

        // Nothing is shown for a finishing activity. The 3-second timer is bound to the activity's
        // destroy when it is a BaseRxActivity, and its subscriber takes no action on the tick.
        if (!payManager.activity.isFinishing()) {
            dialog.show();
            Observable<Long> obFinish = Observable.timer(3L, TimeUnit.SECONDS);
            if (payManager.activity instanceof BaseRxActivity) {
                obFinish = obFinish.compose(((BaseRxActivity) payManager.activity).<Long>bindToDestroy());
            }
            obFinish.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Long>() {
                        @Override
                        protected void onSuccess(Long aLong) {

                        }
                    });
        }
    }
}
