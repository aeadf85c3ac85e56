/*
 * Shows the purchasable ticket goods, lets the user pick one and apply a coupon, and sends the
 * resulting price to the payment screen. Loading is a chain: loadGoods fetches and sorts the
 * goods, builds the list and preselects one. Then loadDiscounts fetches the user's coupons, keeps
 * those usable for the selected goods and auto-picks the one worth most. selectedGoods,
 * selectedDiscount and discountAmount are shared state: updateDiscountText derives discountAmount,
 * and updatePriceText and startPay read it, so the text update must run first. An event-bus
 * message, a successful payment or a goods click reruns the later steps of this chain.
 */
package com.solmetec.mkz.business.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.DiscountBean;
import com.solmetec.mkz.bean.MkzGoods;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.account.DiscountDialogFragment;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class BuyTicketActivity extends BaseToolBarActivity implements View.OnClickListener {

    private TextView userNameView;
    private ListView goodsListView;
    /**
     * Shows the ticket count from UserManager's fund info, refreshed by showUserTickets.
     */
    private TextView ticketView;//月票
    private TextView priceView;
    private TextView vipPriceView;
    private TextView buyButton;
    private LinearLayout discountLayout;
    private TextView discountTitleView;
    private TextView discountValueView;

    /**
     * The sorted goods list, set by sortGoods; findUsableDiscounts skips filtering while it is
     * empty.
     */
    private List<MkzGoods> goodsData;//月票商品
    private MkzGoods selectedGoods;//选中的商品
    private List<DiscountBean> discountList;//优惠券列表
    /**
     * Subset of discountList that passes the price condition for selectedGoods; the coupon dialog
     * shows it apart from the rest.
     */
    private List<DiscountBean> usableDiscounts;//可用的优惠券列表
    private DiscountBean selectedDiscount;//选中的优惠券
    /**
     * Replaced in onCreate by PayManager.buildSourceParams() and passed unchanged to the payment
     * screen.
     */
    private HashMap<String, Object> payExtras = new HashMap<>();
    /**
     * Money off in display units (sale price divided by 100), written only by updateDiscountText;
     * both the shown total and the amount sent to payment subtract it.
     */
    private float discountAmount;

    /**
     * Returning true makes the base activity record a page view using the bean built below.
     */
    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("11");
        recordLookBean.setPage("2");
        return recordLookBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so onMainEvent can
        // receive messages for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_buy_ticket);
        setTitle(R.string.mkz_title_buy_ticket);
        setDividerVisibility(View.INVISIBLE);
        setNavIcon(R.drawable.mkz_nav_icon_back);

        userNameView = (TextView) findViewById(R.id.tv_name);
        ticketView = (TextView) findViewById(R.id.ticket_num);
        goodsListView = (ListView) findViewById(R.id.list_tickets);

        //设置跳转漫画App入口
        View tvToComicApp = findViewById(R.id.tv_to_comicapp);
        // The comic-app entry stays in its layout default state unless the stored export switch
        // equals 1; only then does it get a click handler.
        if (SpDataUtils.get("export_switch", 0) == 1) {
            tvToComicApp.setVisibility(View.VISIBLE);
            tvToComicApp.setOnClickListener(this);
        }

        discountLayout = (LinearLayout) findViewById(R.id.ll_discount);
        discountTitleView = (TextView) findViewById(R.id.tv_discount_title);
        discountValueView = (TextView) findViewById(R.id.tv_discount_value);
        discountLayout.setOnClickListener(this);
        // Kept invisible but still taking space until loadDiscounts decides whether the user is
        // logged in.
        discountLayout.setVisibility(View.INVISIBLE);

        priceView = (TextView) findViewById(R.id.vip_price);
        vipPriceView = (TextView) findViewById(R.id.deduction);

        buyButton = (TextView) findViewById(R.id.tv_buy);
        // The activity's onClick has no branch for this id, so the button has no effect until
        // bindBuyButton installs a listener for the selected goods.
        buyButton.setOnClickListener(this);
        loadGoods();
        showUserTickets();
        payExtras = PayManager.buildSourceParams();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean eventBusMsgBean) {
        if (eventBusMsgBean == null)
            return;
        // Only code 0 with message "4" triggers a coupon reload; every other message is ignored.
        if (eventBusMsgBean.getCode() == 0) {
            if (eventBusMsgBean.getMsg().equals("4")) {
                loadDiscounts();
                LogUtils.debug("DataOpt", "优惠券信息变动");
            }
        }

    }

    /**
     * Fills in the user name and ticket count, then keeps the count current for as long as the
     * activity lives.
     */
    private void showUserTickets() {
        final UserManager userManager = UserManager.getInstance();
        UserInfo info = userManager.getUserInfo();
        if (info != null) {
            userNameView.setText(info.getUsername());
        }

        // Concatenating with "" turns the number into text for the TextView.
        ticketView.setText(userManager.getFundInfo().getTicket() + "");
        // 监听余额变化
        userManager.getEventSubject().compose(this.<Integer>bindToDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer type) {
                        // Only event value 5 refreshes the ticket count; other values are ignored.
                        if (type == 5) {
                            ticketView.setText(userManager.getFundInfo().getTicket() + "");
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, so the count simply stops updating.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 获取所有可用的优惠券，自动选择面值最大的优惠券
     */
    private void findUsableDiscounts() {
        // With no coupons, no goods or no selection, it only refreshes the coupon text, leaving
        // usableDiscounts and selectedDiscount as they were.
        if (ListUtils.isEmpty(discountList) || ListUtils.isEmpty(goodsData) || selectedGoods == null) {
            updateDiscountText();
            return;
        }
        List<DiscountBean> usableDiscountlist = new ArrayList<>();//存放可用的优惠券
        for (DiscountBean bean : discountList) {
            // Type "1" coupons have no spending condition. For other types, condition is in
            // display units and sale price is 100 times larger, so condition 10 is usable for sale
            // price 1000 but not for 999.
            if ("1".equals(bean.getType())) {
                //折扣券，随时可使用
                usableDiscountlist.add(bean);
            } else if (bean.getCondition() * 100 <= selectedGoods.getSalePrice()) {
                usableDiscountlist.add(bean);
            }
        }
        //获取面值最大的优惠券
        usableDiscounts = usableDiscountlist;
        // Replaces any coupon the user picked earlier, so changing goods resets the choice to the
        // best usable one.
        selectBestDiscount(usableDiscountlist);
    }

    /**
     * 获取优惠券信息
     */
    private void loadDiscounts() {
        final UserManager userManager = UserManager.getInstance();
        // Users without a uid get no coupon row at all; GONE also frees its space.
        if (userManager.isUidEmpty()) {
            discountLayout.setVisibility(View.GONE);
            return;
        }

        ComicApiClient.getInstance(this)
                .getDiscountTickets(userManager.getUid(), userManager.getSign())
                .compose(this.<List<DiscountBean>>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscountBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request all coupon state is cleared and the row shows the
                        // no-coupon text with the full price.
                        discountList = null;
                        usableDiscounts = null;
                        selectedDiscount = null;
                        discountAmount = 0;
                        updateDiscountText();
                        updatePriceText();
                    }

                    @Override
                    public void onNext(List<DiscountBean> discountBeen) {
                        discountList = discountBeen;
                        // A non-empty result makes the row visible and reruns selection against
                        // the currently selected goods before refreshing the text and then the
                        // price.
                        if (ListUtils.isNotEmpty(discountBeen)) {
                            discountLayout.setVisibility(View.VISIBLE);
                            discountList = discountBeen;
                            findUsableDiscounts();
                            updateDiscountText();
                            updatePriceText();
                        } else {
                            // An empty result clears the coupon state but still shows the row,
                            // which then offers the no-coupon text that leads to the points shop.
                            if (discountList != null)
                                discountList = null;
                            if (usableDiscounts != null)
                                usableDiscounts = null;
                            selectedDiscount = null;
                            discountAmount = 0;
                            discountLayout.setVisibility(View.VISIBLE);
                            updateDiscountText();
                            updatePriceText();
                        }

                    }
                });
    }

    /**
     * 跳转到登录界面
     */
    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 16 has no branch in onActivityResult, which only re-enables the buy button
        // on return.
        startActivityForResult(intent, 16);
    }

    /**
     * 刷新优惠券显示文本
     */
    private void updateDiscountText() {
        // Reset first so a missing coupon leaves zero for updatePriceText and startPay.
        discountAmount = 0f;
        if (selectedDiscount == null) {
            //没有可用的优惠券
            discountTitleView.setText(getString(R.string.mkz_no_discount_ticket1));
            discountValueView.setText(getString(R.string.mkz_intergral_exchange_discount_ticket));
            discountValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            discountTitleView.setText(selectedDiscount.getTitle());
            if ("1".equals(selectedDiscount.getType())) {
                //折扣券
                discountAmount = DecimalUtils.multiplyFloats((selectedGoods.getSalePrice() / 100f), (100 - selectedDiscount.getConsequence()) / 100f);
            } else {
                //消费券
                discountAmount = selectedDiscount.getConsequence();
            }
            discountValueView.setText("-\uffe5" + DecimalUtils.formatFloat(discountAmount));
            discountValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * 刷新总价显示文本
     */
    private void updatePriceText() {
        // Nothing to show before goods have loaded and one is selected.
        if (selectedGoods == null) {
            return;
        }
        final float salePrice = selectedGoods.getSalePrice();
        if (selectedDiscount == null) {
            priceView.setText(DecimalUtils.formatFloat(salePrice / 100));
            vipPriceView.setText(getString(R.string.mkz_vip_discounts_price, "0"));
        } else {
            // Discount is scaled back to sale-price units before subtracting. Sale price 1000 with
            // 2.0 off shows (1000 − 200) / 100 = 8.
            priceView.setText((DecimalUtils.formatFloat((salePrice - discountAmount * 100) / 100)) + "");
            vipPriceView.setText(getString(R.string.mkz_vip_discounts_price, DecimalUtils.formatFloat(discountAmount)));
        }
    }

    private void startPay(MkzGoods goods) {
        // Disabled and greyed until onActivityResult re-enables it, which keeps a second payment
        // screen from being opened while one is pending.
        buyButton.setClickable(false);
        buyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.mkz_gray2));
        // Total in display units, e.g. 10.0 − 2.0 = 8.0; the gold amount below subtracts the same
        // discount scaled by 100 and truncates it to int.
        float totalPrice = (goods.getSalePrice() / 100f) - discountAmount;
        // "0" is sent as the coupon id when no coupon is selected.
        String discountId = selectedDiscount != null ? selectedDiscount.getDiscount_id() : "0";
        Intent intent = PayMethodActivity.newIntent(this,
                1,
                totalPrice,
                goods.getGoodsId(),
                (int) (goods.getPriceInGold() - discountAmount * 100),
                discountId,
                payExtras);
        startActivityForResult(intent, 32);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning request, including login, so the button is usable again.
        buyButton.setClickable(true);
        buyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.mkz_red));
        // Only a successful payment (request 32) reloads coupons, since a used coupon should drop
        // out of the list.
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            loadDiscounts();
        }
    }

    private void setupGoodsList(final List<MkzGoods> goodses) {
        // The initial selection is the last item. Goods are sorted by descending original price,
        // so originals 30, 10 and 20 become 30, 20, 10, and index 2 (original 10) is preselected.
        final GoodsAdapter adapter = new GoodsAdapter(this, goodses, goodses.size() - 1);
        goodsListView.setAdapter(adapter);
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click recomputes usable coupons, the coupon text and the price in that order,
                // then rebinds the buy button to the new goods.
                adapter.setSelectedPosition(position);
                selectedGoods = adapter.getSelectedGoods();
                findUsableDiscounts();
                updateDiscountText();
                updatePriceText();
                bindBuyButton(adapter.getSelectedGoods());
            }
        });
        // selectedGoods is set here, before loadGoods calls loadDiscounts, so findUsableDiscounts
        // has a goods item to check coupons against.
        selectedGoods = adapter.getSelectedGoods();
        bindBuyButton(adapter.getSelectedGoods());
    }

    /**
     * 设置购买按钮响应
     */
    private void bindBuyButton(final MkzGoods goods) {
        // Each call replaces the previous listener, so the button always pays for the goods passed
        // here.
        buyButton.setClickable(true);
        buyButton.setBackgroundColor(ContextCompat.getColor(BuyTicketActivity.this, R.color.mkz_red));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(goods);
                // Computed after startPay from the same discountAmount, so the recorded value
                // matches the total sent to payment.
                float totalPrice = (goods.getSalePrice() / 100f) - discountAmount;
                RecordUserBehavior.getInstance().recordEvent("购买月票-" + goods.getGoodsId(), "BuyTicket", totalPrice + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_discount:
                // Without a selected coupon the row opens the points shop page for logged-in users
                // and the login screen for others.
                if (selectedDiscount == null) {
                    if (UserManager.getInstance().isLogin()) {
                        startActivity(WebViewActivity.createWebIntent(
                                "https://m.comic-shop.example/shop/integral/?showToolBar=1",
                                getString(R.string.mkz_integral_shop_title)));
                    } else {
                        goToLogin();
                    }
                    return;
                }

                if (UserManager.getInstance().isLogin()) {
                    // A fresh copy so removing the usable coupons does not change discountList
                    // itself.
                    List<DiscountBean> allDiscountList = new ArrayList<>();
                    if (ListUtils.isNotEmpty(discountList)) {
                        allDiscountList.addAll(discountList);
                    }
                    //allDisCountList 优惠券与usableDiscount重复的去掉
                    if (ListUtils.isNotEmpty(usableDiscounts)) {
                        allDiscountList.removeAll(usableDiscounts);
                    }
                    final DiscountDialogFragment dialog = DiscountDialogFragment.newInstance(this,
                            selectedGoods.getSalePrice(), selectedDiscount, usableDiscounts, allDiscountList);
                    dialog.setListener(new DiscountDialogFragment.OnDiscountConfirmListener() {
                        @Override
                        public void onDiscountConfirmed(DiscountBean bean) {
                            if (dialog != null) {
                                // The user's choice replaces the auto-picked coupon until the next
                                // findUsableDiscounts call; text is refreshed before price because
                                // price reads discountAmount.
                                selectedDiscount = bean;
                                updateDiscountText();
                                updatePriceText();
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "discountDialog");
                } else {
                    goToLogin();
                }
                break;
            case R.id.tv_to_comicapp:
                AppLauncher.openComicApp(this);
                break;

        }
    }

    /**
     * Shows the loading state, requests the goods and on success sorts them and then loads
     * coupons; an empty result or an error shows the retry text.
     */
    private void loadGoods() {
        findViewById(R.id.load_more_progressbar).setVisibility(View.VISIBLE);
        findViewById(R.id.mkz_loading_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.GONE);
        findViewById(R.id.load_more_text).setVisibility(View.GONE);
        final String fid = CacheControls.defaultCacheKey;
        ComicApiClient.getInstance(this).getTicketGoods("104", DeviceInfo.appKey)
                .compose(this.<List<MkzGoods>>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MkzGoods>>() {

                    @Override
                    public void call(List<MkzGoods> goodses) {
                        // A null or empty list is treated the same as a request error.
                        if (goodses == null || goodses.isEmpty()) {
                            findViewById(R.id.load_more_progressbar).setVisibility(View.GONE);
                            findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                            findViewById(R.id.content).setVisibility(View.GONE);
                            findViewById(R.id.load_more_text).setVisibility(View.VISIBLE);
                            return;
                        } else {
                            // Sorting also builds the list and sets selectedGoods, which
                            // loadDiscounts needs when its result arrives.
                            sortGoods(goodses);
                            loadDiscounts();
                            findViewById(R.id.load_more_progressbar).setVisibility(View.GONE);
                            findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                            findViewById(R.id.content).setVisibility(View.VISIBLE);
                            findViewById(R.id.load_more_text).setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        findViewById(R.id.load_more_progressbar).setVisibility(View.GONE);
                        findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                        findViewById(R.id.content).setVisibility(View.GONE);
                        findViewById(R.id.load_more_text).setVisibility(View.VISIBLE);
                    }

                });
        // Tapping the retry text restarts the whole load; the listener is reassigned on each call.
        findViewById(R.id.load_more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGoods();
            }
        });
        findViewById(R.id.btn_error_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_progress_back).setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the coupon giving the most money off and stores it in selectedDiscount, or null when
     * the list is empty or every entry is skipped.
     */
    private void selectBestDiscount(List<DiscountBean> discountBeanList) {
        DiscountBean selectedBean = null;
        if (ListUtils.isNotEmpty(discountBeanList)) {
            for (DiscountBean item : discountBeanList) {
                if (item == null) {
                    continue;
                }
                // unlock_time is in seconds; a coupon is skipped until the current time has passed
                // it.
                if (System.currentTimeMillis() <= (long) item.getUnlock_time() * 1000) {
                    continue;
                }
                if (selectedBean != null) {
                    float amount_old, amount_new;
                    if ("1".equals(selectedBean.getType())) {
                        // Type "1" amounts depend on the goods' sale price, so the same coupon can
                        // rank differently for other goods.
                        amount_old = DecimalUtils.multiplyFloats((selectedGoods.getSalePrice() / 100f), (100 - selectedBean.getConsequence()) / 100f);
                    } else {
                        amount_old = selectedBean.getConsequence();
                    }
                    if ("1".equals(item.getType())) {
                        amount_new = DecimalUtils.multiplyFloats((selectedGoods.getSalePrice() / 100f), (100 - item.getConsequence()) / 100f);
                    } else {
                        amount_new = item.getConsequence();
                    }
                    // The larger amount off wins. On a tie, the coupon with the smaller
                    // cou_validity_time is kept. Each amount is computed by its own coupon's type.
                    if (amount_old < amount_new || (amount_old == amount_new && item.getCou_validity_time() < selectedBean.getCou_validity_time())) {
                        selectedBean = item;
                    }
                } else {
                    selectedBean = item;
                }
            }
            selectedDiscount = selectedBean;
        } else {
            selectedDiscount = null;
        }
    }

    /**
     * Sorts in place by original price, highest first, then stores the list and builds the adapter
     * from it.
     */
    private void sortGoods(List<MkzGoods> goodses) {
        Collections.sort(goodses, new Comparator<MkzGoods>() {
            @Override
            public int compare(MkzGoods o1, MkzGoods o2) {
                return o2.getOriginalPrice() - o1.getOriginalPrice();
            }
        });
        goodsData = goodses;
        setupGoodsList(goodses);
    }

    /**
     * Groups thousands with commas using Locale.US, e.g. 1234 becomes "¥1,234".
     */
    private static String formatPrice(int price) {
        return "¥" + String.format(Locale.US, "%,d", price);
    }

    /**
     * List adapter that remembers one selected row and highlights it.
     */
    private class GoodsAdapter extends BaseListAdapter<MkzGoods> {

        private int selectedPosition;

        public GoodsAdapter(Context context, List<MkzGoods> data, int selectedPosition) {
            super(context, data);
            this.selectedPosition = selectedPosition;
            // An empty list or a position past the last index leaves no selection (−1).
            if (ListUtils.isEmpty(data) || data.size() - 1 < selectedPosition) {
                this.selectedPosition = -1;
            }
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Redraws the rows so the highlight moves to the new position.
            notifyDataSetChanged();
        }

        public MkzGoods getSelectedGoods() {
            // Callers get null when nothing is selected.
            if (selectedPosition == -1) {
                return null;
            }
            return getItem(selectedPosition);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches child views once per recycled row; reused rows take their holder
            // from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.mkz_item_ticket, parent, false);
                holder = new ViewHolder();
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_containter);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_ticket_type_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MkzGoods goods = getItem(position);
            holder.titleView.setText(goods.getTitle());
            holder.priceView.setText(formatPrice(goods.getPriceInRMB()));
            // Every row sets both backgrounds, so a recycled row never keeps the highlight of an
            // earlier position.
            if (position == selectedPosition) {
                holder.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.mkz_ticket_background));
                holder.priceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mkz_ticket_price_background));
            } else {
                holder.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.mkz_item_xml));
                holder.priceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mkz_item_price_xml));
            }
            return convertView;
        }
    }

    /**
     * Static so cached rows hold no reference to the adapter or activity.
     */
    private static class ViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView priceView;
    }
}
