/*
 * Runs the gold top-up screen: it shows the user's name and gold balance, a grid of purchasable
 * amounts loaded from the server, and a pay button tied to the selected amount. Each new amount
 * list creates a fresh inner adapter that holds the selection and preselects the last entry. Every
 * selection rebinds the pay button to that item, and paying opens the payment-method screen with
 * request code 32; the button stays disabled until that result returns. The gold rate read once at
 * creation divides every item price, both for the displayed price and for the amount sent to
 * payment.
 */
package com.solmetec.mkz.business.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.pay.PaymentMoney;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observer;

public class ChargeMoneyActivity extends BaseToolBarActivity {

    private View userInfoLayout;
    private TextView goldText;
    private TextView usernameText;
    private GridView moneyGrid;
    private HashMap<String, Object> payExtras = new HashMap<>();

    /**
     * Fills the name and gold balance from UserManager's cached info and keeps the gold text live.
     * Whenever the event subject emits 4, the balance is re-read; errors are ignored, and the
     * subscription ends with the activity.
     */
    private void showUserGold() {
        final UserManager userManager = UserManager.getInstance();
        UserInfo userInfo = userManager.getUserInfo();
        userInfoLayout.setVisibility(View.VISIBLE);

        usernameText.setText(userInfo.getUsername());
        BaseUserFundInfo fundInfo = userManager.getFundInfo();
        goldText.setText(String.valueOf(fundInfo.getGold()));

        userManager.getEventSubject().compose(this.<Integer>bindToDestroy()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer o) {
                        if (o == 4) {
                            goldText.setText(String.valueOf(userManager.getFundInfo().getGold()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private View errorView;

    /**
     * On failure the grid is hidden and the error view is shown; its action button calls initData
     * again. On success a new adapter replaces the old one.
     */
    private void initData() {
        ComicApiClient.getInstance(this).getGoldPayments("104", DeviceInfo.appKey)
                .compose(this.<List<PaymentMoney>>bindToDestroy()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<PaymentMoney>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        moneyGrid.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<PaymentMoney> paymentVips) {
                        showMoneyList(paymentVips);

                        moneyGrid.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    }
                });


    }

    /**
     * The default selection is the last item: 5 entries select index 4. An empty list makes the
     * adapter fall back to -1, so getSelectedItem returns null and the pay click returns early.
     */
    private void showMoneyList(final List<PaymentMoney> moneyList) {
        final PaymentMoneyAdapter adapter = new PaymentMoneyAdapter(this, moneyList, moneyList.size() - 1);
        moneyGrid.setAdapter(adapter);
        moneyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                bindPayButton(adapter.getSelectedItem());
            }
        });

        bindPayButton(adapter.getSelectedItem());
    }

    private TextView payButton;

    /**
     * Divisor that turns item prices into displayed and paid amounts.
     */
    private int goldRate;

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("11");
        recordLookBean.setPage("1");
        return recordLookBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment request restores the pay button's clickability and normal background.
        if (requestCode == 32) {
            payButton.setClickable(true);
            payButton.setBackgroundResource(R.drawable.mkz_selector_pay_button);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_charge_money);

        setDividerVisibility(View.GONE);
        setTitle(R.string.mkz_account_charge_money);

        // Read once here, so later changes to the stored value are not seen by this screen; the
        // default is 100.
        goldRate = SpDataUtils.get("gold_polyploid", 100);

        userInfoLayout = findViewById(R.id.user_info_layout);
        usernameText = (TextView) findViewById(R.id.tv_name);
        goldText = (TextView) findViewById(R.id.gold_count);
        moneyGrid = (GridView) findViewById(R.id.goods_grid);
        errorView = findViewById(R.id.view_error);
        View banquyangguang = findViewById(R.id.iv_banquyangguang);
        if (SpDataUtils.get("export_switch", 0)==1){
            banquyangguang.setVisibility(View.VISIBLE);
            banquyangguang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.openComicApp(ChargeMoneyActivity.this);
                }
            });

        }
        errorView.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        payButton = (TextView) findViewById(R.id.btnCharge);
        showUserGold();
        initData();
        MobclickAgent.onEvent(this, "chargeGold");

        payExtras = PayManager.buildSourceParams();
    }

    /**
     * Disables the button and greys its background until the payment screen returns. The amount
     * passed is an integer quotient: price 600 with rate 100 gives 6.
     */
    private void startPayment(PaymentMoney money) {
        payButton.setClickable(false);
        payButton.setBackgroundResource(R.drawable.mkz_shape_disabled_button_bg);
        startActivityForResult(PayMethodActivity.newIntent(this, 0, money.getPrice() / goldRate, money.getNumber(), 0, payExtras),
                32);
    }

    /**
     * Each call re-enables the button and replaces its listener with one bound to the given item,
     * so the button always pays for the latest selection.
     */
    private void bindPayButton(final PaymentMoney money) {
        payButton.setClickable(true);
        payButton.setBackgroundResource(R.drawable.mkz_selector_pay_button);


        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 列表为空时没有选中项
                if (money == null) {
                    return;
                }
                startPayment(money);
                // The recorded value is number divided by 100 as text; for example, 600 becomes
                // "6".
                RecordUserBehavior.getInstance().recordTripleExtra("充值元宝", "ChargeVip", Integer.toString(money.getNumber() / 100));
            }
        });
    }

    /**
     * Locale.US gives comma thousands separators regardless of device locale, so 12345 becomes "¥
     * 12,345".
     */
    private static String formatPrice(int price) {
        return "¥ " + String.format(Locale.US, "%,d", price);
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    /**
     * Grid adapter whose selectedIndex of -1 means no item is selected; setSelectedPosition
     * redraws all cells so the highlight moves.
     */
    private class PaymentMoneyAdapter extends BaseListAdapter<PaymentMoney> {

        private int selectedIndex;

        /**
         * An empty list, or a requested index past the last item, resets the selection to -1.
         */
        public PaymentMoneyAdapter(Context context, List<PaymentMoney> list, int selectedPosition) {
            super(context, list);
            selectedIndex = selectedPosition;
            if (ListUtils.isEmpty(list) || list.size() - 1 < selectedIndex) {
                selectedIndex = -1;
            }
        }

        public void setSelectedPosition(int position) {
            selectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the recycled cell's cached holder and inflates only when no view is available
            // to reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pay_money, parent, false);
                holder = new ViewHolder();
                holder.backgroundLayout = (FrameLayout) convertView.findViewById(R.id.background_layout);
                holder.amountText = (TextView) convertView.findViewById(R.id.tvJin);
                holder.priceText = (TextView) convertView.findViewById(R.id.tvRMB);
                holder.remarkText = (TextView) convertView.findViewById(R.id.recommend);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PaymentMoney money = getItem(position);
            // The amount label shows the raw price, and the price label shows price divided by
            // goldRate. For example, 600 at rate 100 shows "600" and "¥ 6".
            holder.amountText.setText("" + money.getPrice());
            holder.priceText.setText(formatPrice(money.getPrice() / goldRate));

            Glide.with(context).load(money.getCover()).into(holder.coverImage);
            if (StringUtils2.isNotEmpty(money.getSales_remark())) {
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.remarkText.setText(money.getSales_remark());
            } else {
                holder.remarkText.setVisibility(View.GONE);
            }

            // The selected cell gets the filled price background and the selected container; every
            // other cell gets the bordered style, so recycled views do not keep an old highlight.
            if (position == selectedIndex) {
                holder.priceText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mkz_bg_round_fe4351));
                holder.backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mkz_bg_container_selected));
            } else {
                holder.priceText.setBackgroundDrawable(getResources().getDrawable(R.drawable.mkz_bg_round_red_border));
                holder.backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mkz_bg_container));
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns null when nothing is selected, which bindPayButton's click handler relies on.
         */
        public PaymentMoney getSelectedItem() {
            if (selectedIndex == -1) {
                return null;
            }
            return getItem(selectedIndex);
        }
    }

    /**
     * Child views cached in each grid cell's tag to avoid repeated lookups on reuse.
     */
    private static class ViewHolder {
        TextView priceText;
        TextView amountText;
        TextView remarkText;
        ImageView coverImage;
        FrameLayout backgroundLayout;
    }
}
