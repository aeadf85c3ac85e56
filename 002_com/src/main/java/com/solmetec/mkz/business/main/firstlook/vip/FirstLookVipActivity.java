package com.solmetec.mkz.business.main.firstlook.vip;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.FirstRightBean;
import com.solmetec.mkz.bean.FirstVipBean;
import com.solmetec.mkz.business.pay.PayManager;
import com.solmetec.mkz.business.pay.PayType;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sells VIP plans through three tabs, each backed by a FirstLookVipFragment page built with type
 * 1, 2 or 3. A tab click sets the 1-based selectedIndex, moves the pager to selectedIndex - 1 and
 * refreshes the price bar from that page. A VIP item click inside a page goes through
 * setItemListener to updatePriceInfo as well. updatePriceInfo sets the price, coin, gift and
 * pay-button texts, and the pay button either opens recharge or runs startPayment, which maps the
 * page's pay channel to a PayType. Rights are loaded once, and user events refresh every page and
 * the price bar until the activity is destroyed.
 */
public class FirstLookVipActivity extends BaseToolBarActivity {

    private MkzPullToRefreshScrollView refreshLayout;
    private NoScrollViewPager viewPager;
    /**
     * The last tab marked selected, kept so the next click can clear its selected state.
     */
    private View selectedTab;
    private ArrayList<FirstLookVipFragment> pages;
    private TextView priceText;
    private TextView coinText;
    private TextView giftText;
    private TextView payButton;
    /**
     * 1 to 3 after a tab click, matching the fragment types. It stays 0 if no tab was ever
     * clicked.
     */
    private int selectedIndex;
    /**
     * Built once in onCreate and passed to every startPay call.
     */
    private HashMap<String, Object> payParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_first_look_vip);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setNavIcon(R.drawable.mkz_ic_comment_white_return);
        setTitle("漫客栈贵族");
        setDividerShown(false);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        getToolbarLayout().setPadding(0, statusBarHeight, 0, 0);
        getToolbarLayout().setBackgroundColor(getResources().getColor(R.color.mkz_color_131313));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.mkz_color_131313));
        refreshLayout = (MkzPullToRefreshScrollView) findViewById(R.id.refresh_layout);
        View tab1 = findViewById(R.id.tab_month);
        View tab2 = findViewById(R.id.tab_quarter);
        View tab3 = findViewById(R.id.tab_halfyear);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.policy_container);
        LinearLayout priceContainer = (LinearLayout) findViewById(R.id.price_container);
        priceText = (TextView) findViewById(R.id.price_text);
        coinText = (TextView) findViewById(R.id.coin_text);
        giftText = (TextView) findViewById(R.id.gift_text);
        payButton = (TextView) findViewById(R.id.pay_button);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label: updatePriceInfo writes the recharge text only
                // when channel 1 lacks balance. Changing that label there without changing this
                // check would send such taps to startPayment.
                if (payButton.getText().toString().contains("充值")) {
                    RouterUtils.startActivity("xmtj://mkz/chargeMoney");
                } else {
                    startPayment();
                }
            }
        });
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final else covers tab_halfyear, and any other view the listener might be
                // attached to.
                if (v.getId() == R.id.tab_month) {
                    selectedIndex = 1;
                } else if (v.getId() == R.id.tab_quarter) {
                    selectedIndex = 2;
                } else {
                    selectedIndex = 3;
                }
                if (selectedTab != null) {
                    selectedTab.setSelected(false);
                }
                v.setSelected(true);
                selectedTab = v;
                // selectedIndex is 1-based and pager pages are 0-based, so tab_month maps to page
                // 0.
                viewPager.setCurrentItem(selectedIndex - 1);

                FirstLookVipFragment fragment = pages.get(selectedIndex - 1);
                // The page may have no VIP bean yet; updatePriceInfo does nothing for null.
                updatePriceInfo(fragment.getCurrentVip(), fragment.isHonourActive());
            }
        };
        tab1.setOnClickListener(itemClickListener);
        tab2.setOnClickListener(itemClickListener);
        tab3.setOnClickListener(itemClickListener);
        viewPager.setNoSmoothScroll(true);
        pages = new ArrayList<>();
        // The pages must exist and the pager adapter must be set before the initial
        // itemClickListener.onClick below, because the listener reads pages.get.
        for (int i = 0; i < 3; i++) {
            // Types 1, 2 and 3 line up with selectedIndex, so page i holds type i + 1.
            FirstLookVipFragment fragment = FirstLookVipFragment.newInstance(i + 1);
            pages.add(fragment);
            fragment.setItemListener(new FirstVipAdapter.OnVipItemClickListener() {
                @Override
                public void onItemClick(View view, int position, FirstVipBean bean, boolean isHonourActive) {
                    FirstLookVipActivity.this.updatePriceInfo(bean, isHonourActive);
                }
            });
        }
        viewPager.setAdapter(new CachedFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // Route index 0, 1 or 2 selects the matching tab. Any other value selects no tab, so the
        // price bar is not filled until the user taps one.
        Integer index = RouterUtils.getParam(getIntent(), "index", 0);
        if (index == 0) {
            itemClickListener.onClick(tab1);
        } else if (index == 1) {
            itemClickListener.onClick(tab2);
        } else if (index == 2) {
            itemClickListener.onClick(tab3);
        }
        // Pull-to-refresh reloads only the current page, through setupScrollView. completeRefresh
        // ends the spinner.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                FirstLookVipFragment fragment = pages.get(viewPager.getCurrentItem());
                fragment.setupScrollView();
            }
        });

        loadRights();

        payParams = PayManager.buildSourceParams();

        UserManager.getInstance().getEventSubject()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer buyEventType) {
                        // Only event codes 4, 16, 17 and 18 refresh user data. Every page is
                        // updated, then the price bar is redrawn for the current page so the
                        // balance check uses fresh numbers.
                        if (buyEventType == 4 || buyEventType == 16
                                || buyEventType == 17 || buyEventType == 18) {
                            if (ListUtils.isNotEmpty(pages)) {
                                for (FirstLookVipFragment fragment : pages) {
                                    fragment.updateUserInfo();
                                }
                                FirstLookVipFragment fragment = pages.get(viewPager.getCurrentItem());
                                updatePriceInfo(fragment.getCurrentVip(), fragment.isHonourActive());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure on the event stream is only logged.
                        LogUtils.debug("贵宾卡页面资金信息更新失败");
                    }
                });
    }

    @Override
    public void setTitleColor(int color) {
        // The color argument is ignored: when a toolbar exists and no custom toolbar content
        // layout is set, the title is always painted white.
        if (toolbar != null && getToolbarContentLayout() == 0) {
            TextView title = (TextView) toolbar.findViewById(R.id.title);
            title.setTextColor(getResources().getColor(R.color.mkz_white));
        }
    }

    public void completeRefresh() {
        // Ends the spinner only while a refresh is running, so extra calls do nothing.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete();
        }
    }

    private void loadRights() {
        ComicApiClient.getInstance(this).getFirstRights()
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<FirstRightBean>>() {
                    @Override
                    protected void onSuccess(List<FirstRightBean> beans) {
                        // At least three rights are needed, and they go to the pages in list
                        // order. A shorter list updates none, and entries after the third are
                        // ignored.
                        if (ListUtils.isNotEmpty(beans) && beans.size() >= 3) {
                            pages.get(0).updateRights(beans.get(0));
                            pages.get(1).updateRights(beans.get(1));
                            pages.get(2).updateRights(beans.get(2));
                        }
                    }
                });
    }

    private void updatePriceInfo(FirstVipBean vipBean, boolean isHonourActive) {
        if (vipBean != null) {
            // The pay channel and balance come from the page currently shown, while vipBean may
            // come from an item click on that page.
            FirstLookVipFragment fragment = pages.get(viewPager.getCurrentItem());
            FirstVipBean.FirstSalesBean firstSales = vipBean.getFirst_sales();
            // The first-purchase offer applies only when first_sales exists with type "1". It
            // replaces order_fee with first_price here and the gift source below.
            boolean first = firstSales != null && "1".equals(firstSales.getType());
            int fee = vipBean.getOrder_fee();
            if (first) {
                fee = vipBean.getFirst_price();
            }
            // fee is in hundredths: 1500 becomes 15.0 before DecimalUtils rounds it to two places
            // and the unit is added.
            String dollor = DecimalUtils.roundToPlainString(fee / 100f, 2) + "元";
            priceText.setText(dollor);
            // Selected type 1 is the channel that pays with PayType.Yuanbao in startPayment.
            if (fragment.getSelectedType() == 1) {
                coinText.setVisibility(View.VISIBLE);
                // The coin count is the raw fee, so a fee of 1500 shows "(1500元宝)".
                coinText.setText("(" + fee + "元宝" + ")");
            } else {
                coinText.setVisibility(View.GONE);
            }
            FirstVipBean.FirstSalesBean salesBean = vipBean.getSales();
            if (first) {
                salesBean = firstSales;
            }
            if (salesBean != null && ListUtils.isNotEmpty(salesBean.getGift())) {
                // Only the first gift is shown. Type "1" gets one unit label, and every other type
                // gets the other.
                FirstVipBean.FirstSalesBean.GiftBean giftBean = salesBean.getGift().get(0);
                giftText.setVisibility(View.VISIBLE);
                if ("1".equals(giftBean.getType())) {
                    giftText.setText(giftBean.getNum() + "积分");
                } else {
                    giftText.setText(giftBean.getNum() + "星币");
                }
            } else {
                giftText.setVisibility(View.GONE);
            }

            // For channel 1, a fee above the page's gold balance switches the button to the
            // recharge label. Otherwise the label depends only on isHonourActive.
            if (fragment.getSelectedType() == 1 && fee > fragment.getGoldBalance()) {
                payButton.setText("元宝不足  充值");
            } else {
                if (isHonourActive) {
                    payButton.setText("立即支付");
                } else {
                    payButton.setText("开通贵族");
                }
            }
        }
    }

    private void startPayment() {
        // Payment uses the VIP currently chosen on the page shown, not a stored copy of what the
        // price bar shows.
        final FirstLookVipFragment fragment = pages.get(viewPager.getCurrentItem());
        if (fragment != null) {
            FirstVipBean bean = fragment.getCurrentVip();
            if (bean != null) {
                // On success the base handling runs first, then the page shows its result dialog.
                PayManager payManager = new PayManager(this) {
                    @Override
                    protected void onPaySuccess() {
                        super.onPaySuccess();
                        fragment.showResultDialog();
                    }
                };
                PayType payType;
                int payChannel = fragment.getSelectedType();
                // A VIP bean of type "2" picks the sign variant for channels 2 and 3. Channels 1
                // and 4 ignore it.
                boolean signedPay = "2".equals(bean.getType());
                if (payChannel == 1) {
                    payType = PayType.Yuanbao;
                } else if (payChannel == 2) {
                    payType = signedPay ? PayType.WxSign : PayType.WxApp;
                } else if (payChannel == 3) {
                    payType = signedPay ? PayType.AliSign : PayType.AliApp;
                } else if (payChannel == 4) {
                    payType = PayType.QqPacket;
                } else {
                    // Any other channel value returns without starting a payment.
                    return;
                }
                // "first_vip" is passed with the bean's number and id and the source params built
                // in onCreate.
                payManager.startPay("first_vip", payType, bean.getNumber(), bean.getId(), payParams);
            }
        }
    }
}
