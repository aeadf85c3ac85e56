/*
 * Runs a VIP purchase screen that offers four membership packages, applies the best coupon a
 * logged-in user has, and hands the final price to PayMethodActivity. onCreate builds the views,
 * fills the user header, and starts the package and recommendation requests. A package response
 * flows through bindVipOptions and then loadDiscountList. A coupon response flows through
 * findUsableDiscounts, pickBestDiscount, selectDiscountForVip, updateDiscountView and
 * updateVipSelection, all of which share vipList, selectedVip, discountOption1 to 4,
 * selectedDiscount and selectedDiscountAmount. Package prices arrive in hundredths and are shown
 * divided by 100. Savings are held as a float in whole units.
 */
package com.solmetec.mkz.business.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BaseRecyclerAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.PendantView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.DiscountBean;
import com.solmetec.mkz.bean.VIPBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.read.views.InterceptParentRecyclerView;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.account.DiscountDialogFragment;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 充值vip页面
 */
public class ChargeVipBeiFenActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Packages from the last successful response, replaced in bindVipOptions. Most code acts only
     * when it holds exactly four entries, and findUsableDiscounts reads indexes 0 to 3 directly.
     */
    private List<VIPBean> vipList = new ArrayList<>();
    /**
     * Starts as a fresh bean rather than null, so the null checks pass before any package loads.
     * Its position is always found with vipList.indexOf, which gives -1 until it has been set from
     * vipList.
     */
    private VIPBean selectedVip = new VIPBean();

    /**
     * Shows the package price minus the current coupon saving.
     */
    private TextView priceView;
    /**
     * Shows the total saving: the original price minus the sale price, plus the coupon saving.
     */
    private TextView discountPriceView;
    private TextView payButton;

    private LinearLayout userLayout;
    private PendantView avatarPendant;
    private TextView usernameView;
    private TextView vipTimeView;
    private TextView visitorView;

    /**
     * Each numbered group of option views is bound to the vipList entry at the same index, from 0
     * to 3.
     */
    private LinearLayout vipOption1Layout;
    private TextView option1TitleView;
    private TextView option1PriceView;
    private TextView option1OriginalPriceView;
    private TextView option1SalesView;
    private LinearLayout vipOption2Layout;
    private TextView option2TitleView;
    private TextView option2PriceView;
    private TextView option2OriginalPriceView;
    private TextView option2SalesView;
    private LinearLayout vipOption3Layout;
    private TextView option3TitleView;
    private TextView option3PriceView;
    private TextView option3OriginalPriceView;
    private TextView option3SalesView;
    private LinearLayout vipOption4Layout;
    private TextView option4TitleView;
    private TextView option4PriceView;
    private TextView option4OriginalPriceView;
    private TextView option4SalesView;

    private LinearLayout discountLayout;
    private TextView discountTitleView;
    private TextView discountAmountView;
    private InterceptParentRecyclerView recommendRecyclerView;
    private RecommendAdapter recommendAdapter;

    /**
     * The last non-empty coupon response list, kept as the same instance the observer received.
     */
    private List<DiscountBean> discountList;
    /**
     * Coupons that may be used on the selected package. It is one of the four per-package lists
     * built in findUsableDiscounts and is passed to the coupon dialog.
     */
    private List<DiscountBean> usableDiscounts;
    /**
     * Best unlocked coupon for each package slot, written by pickBestDiscount. A slot is null when
     * that package has no unlocked coupon.
     */
    private DiscountBean discountOption1;
    private DiscountBean discountOption2;
    private DiscountBean discountOption3;
    private DiscountBean discountOption4;
    LinearLayout protocolLayout;
    LinearLayout benefitLayout;
    /**
     * Coupon currently applied to the price. It is either a package's best coupon or the one
     * confirmed in the dialog.
     */
    private DiscountBean selectedDiscount;
    /**
     * Saving in whole units, for example 2.5, computed in updateDiscountView.
     */
    private float selectedDiscountAmount;

    /**
     * Replaced in onCreate by PayManager.buildSourceParams and forwarded unchanged to
     * PayMethodActivity.
     */
    private HashMap<String, Object> extraParams = new HashMap<>();

    /**
     * Subscribes on the main thread to UserManager's event subject, and the subscription ends with
     * the activity. Event code 6 refreshes the user header and reloads the packages. Other codes
     * and errors are ignored.
     */
    private void listenForVipChanges() {
        UserManager.getInstance().getEventSubject()
                .compose(bindToDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer o) {
                        if (o == 6) {
                            refreshUserInfo();
                            loadVipList();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Builds one candidate coupon list for each of the four packages. Each package's best coupon
     * is then stored in its own slot, and usableDiscounts is pointed at the selected package's
     * list. When either list is empty, only the coupon text is redrawn, and discountOption1 to 4
     * keep their previous values.
     */
    private void findUsableDiscounts() {
        if (!ListUtils.isEmpty(discountList) && !ListUtils.isEmpty(vipList) && selectedVip != null) {
            List<DiscountBean> discountVip1List = new ArrayList<>();
            List<DiscountBean> discountVip2List = new ArrayList<>();
            List<DiscountBean> discountVip3List = new ArrayList<>();
            List<DiscountBean> discountVip4List = new ArrayList<>();
            for (DiscountBean discount : discountList) {
                // Type "1" coupons go into every package's list without a threshold check.
                if ("1".equals(discount.getType())) { //通用
                    discountVip1List.add(discount);
                    discountVip2List.add(discount);
                    discountVip3List.add(discount);
                    discountVip4List.add(discount);
                } else {
                    // The threshold is compared with the price after integer division. For
                    // example, a price of 2599 becomes 25, so a coupon with a condition of 26 is
                    // left out even though 25.99 is close.
                    if (discount.getCondition() <= (vipList.get(0).getPrice() / 100)) {
                        discountVip1List.add(discount);
                    }
                    if (discount.getCondition() <= (vipList.get(1).getPrice() / 100)) {
                        discountVip2List.add(discount);
                    }

                    if (discount.getCondition() <= (vipList.get(2).getPrice() / 100)) {
                        discountVip3List.add(discount);
                    }

                    if (discount.getCondition() <= (vipList.get(3).getPrice() / 100)) {
                        discountVip4List.add(discount);
                    }
                }
            }

            /**
             * 获取默认显示的优惠券列表
             */
            if (selectedVip != null) {
                // When selectedVip is not in vipList, usableDiscounts keeps whatever list it held
                // before.
                if (vipList.indexOf(selectedVip) >= 0) {
                    int position = vipList.indexOf(selectedVip);
                    switch (position) {
                        case 0:
                            usableDiscounts = discountVip1List;
                            break;
                        case 1:
                            usableDiscounts = discountVip2List;
                            break;
                        case 2:
                            usableDiscounts = discountVip3List;
                            break;
                        case 3:
                            usableDiscounts = discountVip4List;
                            break;
                    }

                }
            }

            // Each position is scored separately. Positions past 3 fall back to the first list,
            // but pickBestDiscount stores nothing for them.
            for (int j = 0; j < vipList.size(); j++) {
                List<DiscountBean> discounts;
                switch (j) {
                    case 0:
                        discounts = discountVip1List;
                        break;
                    case 1:
                        discounts = discountVip2List;
                        break;
                    case 2:
                        discounts = discountVip3List;
                        break;
                    case 3:
                        discounts = discountVip4List;
                        break;
                    default:
                        discounts = discountVip1List;
                        break;
                }
                pickBestDiscount(j, discounts);

            }
        } else {
            // This keeps the coupon row's text in step with selectedDiscount when there is nothing
            // to pick from.
            updateDiscountView();
        }
    }

    /**
     * 开始支付
     */
    private void startPayment() {
        // The package price in hundredths. It stays 0 if no package is selected.
        int defalut_price = 0;
        int vipPrice = 0;
        if (selectedVip != null) {
            defalut_price = selectedVip.getPrice();
            vipPrice = defalut_price;
        }


        float price;
        if (selectedDiscount == null) {
            // The price in whole units sent for display, for example 2999 becomes 29.99.
            price = defalut_price / 100f;
        } else {
            float discountAmount = selectedDiscountAmount;
            price = defalut_price / 100f - discountAmount;
            // The charged amount in hundredths after the saving. The int cast truncates toward
            // zero, so 2999 with a saving of 2.5 gives 2749.
            vipPrice = (int) (vipPrice - selectedDiscountAmount * 100);
        }
        String discountId;
        if (selectedDiscount != null) {
            discountId = selectedDiscount.getDiscount_id();
        } else {
            // "0" marks the payment as having no coupon.
            discountId = "0";
        }
        // Logs the package title and the charged hundredths before leaving the screen.
        RecordUserBehavior.getInstance().recordTripleExtra("vip会员-" + selectedVip.getTitle(), "ChargeVip", vipPrice + "");
        // Request code 32 is the one onActivityResult checks to refresh packages or coupons after
        // a successful payment.
        startActivityForResult(PayMethodActivity.newIntent(this, 2,
                price, selectedVip.getNumber(), vipPrice, discountId, extraParams), 32);
    }

    /**
     * Requests a page of finished comics for the horizontal recommendation row. An empty result or
     * an error leaves the adapter on its initial empty list.
     */
    private void loadRecommendComics() {
        ComicApiClient.getInstance(this).getFinishedComics(1, 1, 10)
                .compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComicBeanNoCountResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(ComicBeanNoCountResult comicBeanCountResult) {
                        if (ListUtils.isNotEmpty(comicBeanCountResult.getDataList())) {
                            recommendAdapter.setData(comicBeanCountResult.getDataList());
                        }
                    }
                });
    }

    /**
     * Chooses the package set from the user's first-purchase flag, then binds the result and, for
     * logged-in users, loads coupons. Every outcome calls clearDiscountState first, so coupons
     * computed for an earlier package list are never applied to a new one.
     */
    private void loadVipList() {
        final UserManager userManager = UserManager.getInstance();
        String payStaus;
        // "2" is sent only for a logged-in user whose is_first_vip is "0". A missing or empty
        // flag, or no uid, sends "1".
        if (!userManager.isUidEmpty() && !TextUtils.isEmpty(userManager.getUserInfo().getIs_first_vip()) && userManager.getUserInfo().getIs_first_vip().equals("0")) {
            payStaus = "2";
        } else {
            payStaus = "1";
        }
        ComicApiClient.getInstance(this).getNobleVipPackages(payStaus).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VIPBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure, the coupon state and row are reset and the error view is
                        // shown. That view's btn_action retries through onClick.
                        clearDiscountState();
                        discountLayout.setVisibility(View.GONE);
                        updateDiscountView();
                        refreshPriceSelection();
                        showErrorState(true);
                    }

                    @Override
                    public void onNext(List<VIPBean> vipBeen) {
                        clearDiscountState();
                        if (ListUtils.isNotEmpty(vipBeen)) {
                            // The content and pay bar are shown again, which matters after a retry
                            // from the error view.
                            showErrorState(false);
                            bindVipOptions(vipBeen);
                            if (UserManager.isLogin()) {
                                // Coupons are requested only after bindVipOptions, so vipList and
                                // the default selection exist when findUsableDiscounts runs on the
                                // response.
                                loadDiscountList();
                            } else {
                                discountLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty package list is treated like a failure and shows the error
                            // view.
                            showErrorState(true);

                            /**
                             * 默认显示
                             */
                            discountLayout.setVisibility(View.GONE);
                            updateDiscountView();
                            refreshPriceSelection();

                        }
                    }
                });
    }

    /**
     * Fetches the user's coupons with uid and sign. A non-empty response recomputes the best
     * coupon per package and the shown price. An empty response resets the row to the no-coupon
     * text but keeps it visible.
     */
    private void loadDiscountList() {
        final UserManager userManager = UserManager.getInstance();
        // Without a uid, no request is made and the coupon row is hidden.
        if (userManager.isUidEmpty()) {
            discountLayout.setVisibility(View.GONE);
            return;
        }

        ComicApiClient.getInstance(this).getVipDiscounts(userManager.getUid(), userManager.getSign())
                .compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscountBean>>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On a failed request, only the row is hidden. The previously selected
                        // coupon and its saving stay in effect.
                        discountLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<DiscountBean> discountList) {
                        // The order matters here. findUsableDiscounts fills the best coupon per
                        // option and usableDiscounts. selectDiscountForVip then copies the current
                        // option's coupon into selectedDiscount and computes its saving.
                        // refreshPriceSelection finally shows the price minus that saving.
                        if (ListUtils.isNotEmpty(discountList)) {
                            discountLayout.setVisibility(View.VISIBLE);
                            // Stores the response instance itself, which a later
                            // clearDiscountState empties in place.
                            ChargeVipBeiFenActivity.this.discountList = discountList;
                            findUsableDiscounts();
                            //选择默认优惠券
                            selectDiscountForVip();
                            refreshPriceSelection();
                        } else {
                            clearDiscountState();
                            // The row stays visible with the no-coupon text, and tapping it then
                            // opens the points shop.
                            discountLayout.setVisibility(View.VISIBLE);
                            updateDiscountView();
                            refreshPriceSelection();
                        }
                    }
                });
    }

    private void goToLogin() {
        // Request code 16 is not handled in onActivityResult, which only reacts to 32.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 16);
    }


    /**
     * The lists are emptied in place rather than replaced, so every holder of the same instances
     * sees them empty. usableDiscounts is one of the lists built in findUsableDiscounts, and
     * discountList is the last response list.
     */
    private void clearDiscountState() {
        List<DiscountBean> discountList = this.discountList;
        if (discountList != null) {
            discountList.clear();
        }


        List<DiscountBean> usableDiscounts = this.usableDiscounts;
        if (usableDiscounts != null) {
            usableDiscounts.clear();
        }

        selectedDiscount = null;
        discountOption1 = null;
        discountOption2 = null;
        discountOption3 = null;
        discountOption4 = null;
        selectedDiscountAmount = 0;
    }

    /**
     * Fills the header in one of three ways. A logged-in account shows its name and VIP end date.
     * A visitor with a nickname is labelled as a visitor and gets a login link. Anyone else is
     * prompted to log in.
     */
    private void refreshUserInfo() {
        UserManager userManager = UserManager.getInstance();
        if (StringUtils2.isNotEmpty(userManager.getUid())) {
            String avatar = userManager.getUserInfo().getAvatar();
            String pendant_image = userManager.getUserInfo().getAvatar_pendant();
            avatarPendant.setAvatar(pendant_image, avatar, 38, 30);
            usernameView.setText(userManager.getUserInfo().getUsername());
            if (userManager.getFundInfo().isVip()) {
                long vipEndTime = userManager.getFundInfo().getVipEndTime();
                DateFormat df = TimeUtils.createDateFormat("yyyy-MM-dd");
                // The end time is stored in seconds, so it is scaled to milliseconds for Date.
                Date date = new Date(vipEndTime * 1000);
                String dateString = df.format(date);
                vipTimeView.setText(getString(R.string.mkz_vip_time_format2, dateString));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_name_vip2, 0);
                usernameView.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 2f));
            } else {
                vipTimeView.setText(R.string.mkz_not_vip);

            }
        } else if (StringUtils2.isNotEmpty(userManager.getNickname())) {
            usernameView.setText(getString(R.string.mkz_visitor));
            visitorView.setVisibility(View.VISIBLE);
            // The visitor case checks the library-level UserManager, not the business one used
            // elsewhere in this class, and takes the end date from getLastLoginTime.
            if (com.solmetec.library.utils.UserManager.hasVipLevel()) {
                long mVisitorVipEndTime = userManager.getLastLoginTime();

                DateFormat df = TimeUtils.createDateFormat("yyyy-MM-dd");
                Date date = new Date(mVisitorVipEndTime * 1000);
                String dateString = df.format(date);
                vipTimeView.setText(getString(R.string.mkz_vip_time_format2, dateString));
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_name_vip2, 0);
                usernameView.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 2f));
            } else {
                vipTimeView.setText(R.string.mkz_not_vip);

            }
        } else {
            usernameView.setText(getString(R.string.mkz_vip_to_login));
            vipTimeView.setText(getString(R.string.mkz_open_vip_get_more_right));

        }
    }

    /**
     * Copies the selected package's best coupon into selectedDiscount and recomputes the saving.
     * When selectedVip is not found, indexOf returns -1 and the first package's coupon is used.
     */
    private void selectDiscountForVip() {
        int position = vipList.indexOf(selectedVip);
        switch (position) {
            case 0:
                selectedDiscount = discountOption1;
                break;
            case 1:
                selectedDiscount = discountOption2;
                break;
            case 2:
                selectedDiscount = discountOption3;
                break;
            case 3:
                selectedDiscount = discountOption4;
                break;
            default:
                selectedDiscount = discountOption1;
                break;
        }
        updateDiscountView();
    }

    /**
     * Redraws the coupon row from selectedDiscount. With no coupon, it shows the prompt text that
     * pairs with the points-shop link in onClick.
     */
    private void updateDiscountView() {
        if (selectedDiscount == null) {
            discountTitleView.setText(getString(R.string.mkz_no_discount_ticket));
            discountAmountView.setText(getString(R.string.mkz_intergral_exchange_ticket));
        } else {
            discountTitleView.setText(selectedDiscount.getTitle());
            if ("1".equals(selectedDiscount.getType())) { //打折劵
                // Type "1" is treated as a percentage: the saving is the price in yuan times
                // (100 - consequence) / 100. For example, a price of 2500 and a consequence of 90
                // give 25 * 0.10 = 2.5. Other types use consequence as a fixed amount.
                // selectedDiscountAmount is written only here while a coupon is selected, and
                // clearDiscountState is what zeroes it.
                selectedDiscountAmount = DecimalUtils.multiplyFloats(selectedVip.getPrice() / 100f, (100f - selectedDiscount.getConsequence()) / 100f);
            } else {
                // For other types, consequence is taken directly as the amount off, for example 5
                // means 5.0.
                selectedDiscountAmount = selectedDiscount.getConsequence();
            }
            discountAmountView.setText("-￥" + DecimalUtils.formatFloat(selectedDiscountAmount));
        }
    }

    /**
     * Redraws the price for the current selection without changing it. This only happens when
     * there are four packages and selectedVip is one of them.
     */
    private void refreshPriceSelection() {
        if (ListUtils.isNotEmpty(vipList) && vipList.size() == 4) {
            if (selectedVip != null && vipList.indexOf(selectedVip) >= 0) {
                int selectedIndex = vipList.indexOf(selectedVip);
                updateVipSelection(selectedIndex);
            }
        }
    }

    /**
     * Binds every view and click listener. It must run before refreshUserInfo and the network
     * callbacks, which write into these views.
     */
    private void initView() {
        priceView = (TextView) findViewById(R.id.tv_vip_pay);
        discountPriceView = (TextView) findViewById(R.id.tv_vip_market_price);

        payButton = (TextView) findViewById(R.id.tv_vip_play_button);
        payButton.setOnClickListener(this);

        userLayout = (LinearLayout) findViewById(R.id.layout_vip_user);
        userLayout.setOnClickListener(this);
        avatarPendant = findViewById(R.id.pv_user_portrait);
        usernameView = (TextView) findViewById(R.id.tv_user_name);
        vipTimeView = (TextView) findViewById(R.id.tv_user_guest);
        visitorView = (TextView) findViewById(R.id.tv_user_visitor);
        usernameView.setOnClickListener(this);
        visitorView.setOnClickListener(this);

        vipOption1Layout = (LinearLayout) findViewById(R.id.layout_vip_one);
        option1TitleView = (TextView) findViewById(R.id.vip_present);
        option1PriceView = (TextView) findViewById(R.id.vip_pay);
        option1OriginalPriceView = (TextView) findViewById(R.id.market_price);
        option1SalesView = (TextView) findViewById(R.id.sales);

        vipOption2Layout = (LinearLayout) findViewById(R.id.layout_vip_two);
        option2TitleView = (TextView) findViewById(R.id.vip_present2);
        option2PriceView = (TextView) findViewById(R.id.vip_pay2);
        option2OriginalPriceView = (TextView) findViewById(R.id.market_price2);
        option2SalesView = (TextView) findViewById(R.id.sales2);

        vipOption3Layout = (LinearLayout) findViewById(R.id.layout_vip_three);
        option3TitleView = (TextView) findViewById(R.id.vip_present3);
        option3PriceView = (TextView) findViewById(R.id.vip_pay3);
        option3OriginalPriceView = (TextView) findViewById(R.id.market_price3);
        option3SalesView = (TextView) findViewById(R.id.sales3);

        vipOption4Layout = (LinearLayout) findViewById(R.id.layout_vip_four);
        option4TitleView = (TextView) findViewById(R.id.vip_present4);
        option4PriceView = (TextView) findViewById(R.id.vip_pay4);
        option4OriginalPriceView = (TextView) findViewById(R.id.market_price4);
        option4SalesView = (TextView) findViewById(R.id.sales4);

        discountLayout = (LinearLayout) findViewById(R.id.layout_vip_discount);
        discountTitleView = (TextView) findViewById(R.id.tv_discount_title);
        discountAmountView = (TextView) findViewById(R.id.tv_use_discount);
        discountLayout.setOnClickListener(this);
        // INVISIBLE keeps the row's space in the layout until a response decides whether the row
        // is shown or hidden.
        discountLayout.setVisibility(View.INVISIBLE);

        protocolLayout = (LinearLayout) findViewById(R.id.layout_vip_protocol);
        benefitLayout = (LinearLayout) findViewById(R.id.layout_vip_benefit);


        protocolLayout.setOnClickListener(this);
        benefitLayout.setOnClickListener(this);


        vipOption1Layout.setOnClickListener(this);
        vipOption2Layout.setOnClickListener(this);
        vipOption3Layout.setOnClickListener(this);
        vipOption4Layout.setOnClickListener(this);
        TextView retry = findViewById(R.id.btn_action);
        retry.setOnClickListener(this);

        // Original prices are drawn struck through.
        option1OriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        option2OriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        option3OriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        option4OriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        recommendRecyclerView = (InterceptParentRecyclerView) findViewById(R.id.irv_recommend_comic);
        // Recommended comics scroll horizontally, with a vertical line drawable between items.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recommendRecyclerView.getContext(), manager.getOrientation());
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.mkz_vertical_line));
        recommendRecyclerView.addItemDecoration(dividerItemDecoration);
        recommendAdapter = new RecommendAdapter(new ArrayList<ComicBean>(), this);
        recommendRecyclerView.setAdapter(recommendAdapter);

    }

    /**
     * Stores the new packages and, only when there are exactly four, fills the four option groups.
     * Prices are shown as whole units by integer division, so 2599 shows "25" and an original
     * price of 3999 shows "¥39".
     */
    private void bindVipOptions(List<VIPBean> vipBeanList) {
        vipList = vipBeanList;
        if (ListUtils.isNotEmpty(vipBeanList) && vipBeanList.size() == 4) {
            // The fourth package becomes the default selection, and its price is drawn before the
            // option texts are filled.
            updateVipSelection(3);
            option1TitleView.setText(vipBeanList.get(0).getTitle());
            option1PriceView.setText(vipBeanList.get(0).getPrice() / 100 + "");
            option1OriginalPriceView.setText("¥" + vipBeanList.get(0).getOriginal_price() / 100);
            // A sales_type of 1 uses one badge background, and any other value uses the second.
            if (vipBeanList.get(0).getSales_type() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.mkz_text_rounded_corners_bg);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                option1SalesView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.mkz_text_rounded_corners_bg2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                option1SalesView.setCompoundDrawables(drawable, null, null, null);
            }
            // The leading space separates the remark text from the badge drawable.
            option1SalesView.setText(" " + vipBeanList.get(0).getSales_remark() + "");


            option2TitleView.setText(vipBeanList.get(1).getTitle());
            option2PriceView.setText(vipBeanList.get(1).getPrice() / 100 + "");
            option2OriginalPriceView.setText("¥" + vipBeanList.get(1).getOriginal_price() / 100);
            if (vipBeanList.get(1).getSales_type() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.mkz_text_rounded_corners_bg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                option2SalesView.setCompoundDrawables(drawable, null, null, null);


            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.mkz_text_rounded_corners_bg2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                option2SalesView.setCompoundDrawables(drawable, null, null, null);
            }
            option2SalesView.setText(" " + vipBeanList.get(1).getSales_remark() + "");


            option3TitleView.setText(vipBeanList.get(2).getTitle());
            option3PriceView.setText(vipBeanList.get(2).getPrice() / 100 + "");
            option3OriginalPriceView.setText("¥" + vipBeanList.get(2).getOriginal_price() / 100);
            if (vipBeanList.get(2).getSales_type() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.mkz_text_rounded_corners_bg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                option3SalesView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.mkz_text_rounded_corners_bg2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                option3SalesView.setCompoundDrawables(drawable, null, null, null);
            }
            option3SalesView.setText(" " + vipBeanList.get(2).getSales_remark() + "");


            option4TitleView.setText(vipBeanList.get(3).getTitle());
            option4PriceView.setText(vipBeanList.get(3).getPrice() / 100 + "");
            option4OriginalPriceView.setText("¥" + vipBeanList.get(3).getOriginal_price() / 100);
            if (vipBeanList.get(3).getSales_type() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.mkz_text_rounded_corners_bg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                option4SalesView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.mkz_text_rounded_corners_bg2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                option4SalesView.setCompoundDrawables(drawable, null, null, null);
            }
            option4SalesView.setText(" " + vipBeanList.get(3).getSales_remark() + "");
        }
    }

    /**
     * Does nothing unless there are four packages. The index is not range-checked, and the callers
     * in onClick pass only 0 to 3.
     */
    private void selectVip(int index) {
        if (ListUtils.isNotEmpty(vipList) && vipList.size() == 4) {
            selectedVip = vipList.get(index);
        }
    }

    /**
     * 显示异常状态
     *
     * @param show 是否展示异常状态
     */
    private void showErrorState(boolean show) {
        if (show) {
            findViewById(R.id.layout_vip_content).setVisibility(View.GONE);
            findViewById(R.id.layout_vip_play).setVisibility(View.GONE);
            findViewById(R.id.view_error).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_vip_content).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_vip_play).setVisibility(View.VISIBLE);
            findViewById(R.id.view_error).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRecordingLook() {
        return true;
    }

    @Override
    public RecordLookBean createRecordLookBean() {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setModule("4");
        recordLookBean.setPage("6");
        return recordLookBean;
    }

    /**
     * After a successful payment from startPayment, a user not yet marked as having paid is marked
     * locally with "0". Packages are then reloaded, which for a logged-in user requests set "2"
     * and reloads coupons through onNext. Otherwise only the coupons are reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32) {
            if (resultCode == RESULT_OK) {
                if (!"0".equals(UserManager.getInstance().getUserInfo().getIs_first_vip())) {
                    // 更新状态为充值过
                    UserManager.getInstance().getUserInfo().setIs_first_vip("0");
                    loadVipList();
                } else {
                    loadDiscountList();
                }
            }
        }
    }

    /**
     * Handles the four package options, the header, the coupon row, the pay button, the protocol
     * link and the retry button.
     */
    @Override
    public void onClick(View v) {
        UserManager userManager = UserManager.getInstance();
        switch (v.getId()) {
            case R.id.layout_vip_one:
                // Only the tapped option gets the checked background, so exactly one package looks
                // selected.
                vipOption1Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_checked);
                vipOption2Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption3Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption4Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                selectVip(0);

                // The same order applies for every option. selectVip must set selectedVip first,
                // because findUsableDiscounts picks usableDiscounts from it. selectDiscountForVip
                // then takes that option's best coupon and its saving, and updateVipSelection
                // redraws the price with the new amount.
                findUsableDiscounts();
                selectDiscountForVip();
                updateVipSelection(0);
                break;
            case R.id.layout_vip_two:
                vipOption1Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption2Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_checked);
                vipOption3Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption4Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                selectVip(1);

                findUsableDiscounts();
                selectDiscountForVip();
                updateVipSelection(1);
                break;
            case R.id.layout_vip_three:
                vipOption1Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption2Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption3Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_checked);
                vipOption4Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                selectVip(2);

                findUsableDiscounts();
                selectDiscountForVip();
                updateVipSelection(2);
                break;
            case R.id.layout_vip_four:
                vipOption1Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption2Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption3Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_unchecked);
                vipOption4Layout.setBackgroundResource(R.drawable.mkz_vip_option_background_checked);
                selectVip(3);

                findUsableDiscounts();
                selectDiscountForVip();
                updateVipSelection(3);
                break;

            case R.id.layout_vip_user:
                userManager.isUidEmpty();
                break;
            case R.id.tv_user_name:
                if (userManager.isUidEmpty()) {
                    goToLogin();
                }
                break;
            case R.id.tv_user_visitor:
                goToLogin();
                break;
            // With no coupon applied, a logged-in user is sent to the points-shop web page.
            // Otherwise the coupon dialog opens. A user who is not logged in goes to login in both
            // cases.
            case R.id.layout_vip_discount:
                if (selectedDiscount == null) {
                    boolean isLogin = UserManager.getInstance().isLogin();
                    if (isLogin) {
                        String url = "https://m.comicshop.example/shop/integral/?showToolBar=1";
                        startActivity(WebViewActivity.createWebIntent(url, getString(R.string.mkz_integral_shop_title)));
                    } else {
                        goToLogin();
                    }
                } else {
                    boolean isLogin = UserManager.getInstance().isLogin();
                    if (isLogin) {


                        // The unusable list is every stored coupon minus the usable ones.
                        // removeAll matches entries with DiscountBean.equals.
                        final List<DiscountBean> unUsableList = new ArrayList<>();
                        if (ListUtils.isNotEmpty(discountList)) {
                            unUsableList.addAll(discountList);
                        }
                        if (ListUtils.isNotEmpty(usableDiscounts)) {
                            unUsableList.removeAll(usableDiscounts);
                        }
                        final DiscountDialogFragment discountDialog = DiscountDialogFragment.newInstance(this, selectedVip.getPrice(),
                                selectedDiscount, usableDiscounts, unUsableList);

                        discountDialog.setListener(new DiscountDialogFragment.OnDiscountConfirmListener() {
                            @Override
                            public void onDiscountConfirmed(DiscountBean discount) {
                                if (discountDialog != null) {
                                    // The confirmed coupon is not written into discountOption1 to
                                    // 4. Tapping a package again therefore replaces it with that
                                    // package's best coupon.
                                    selectedDiscount = discount;
                                    updateDiscountView();
                                    refreshPriceSelection();
                                    // dismissAllowingStateLoss lets the dialog close even if the
                                    // activity state has already been saved.
                                    discountDialog.dismissAllowingStateLoss();
                                }
                            }
                        });
                        discountDialog.show(getSupportFragmentManager(), "discountDialog");
                    } else {
                        goToLogin();
                    }
                }
                break;

            case R.id.tv_vip_play_button:
                // Paying needs a uid. Without one, the user is sent to login instead.
                if (userManager.isUidEmpty()) {
                    goToLogin();
                } else {
                    startPayment();
                }
                break;
            case R.id.layout_vip_protocol:
                startActivity(WebViewActivity.createWebIntent("https://m.comicshop.example/help/10035.html", getString(R.string.mkz_vip_protocol1)));
                break;
            case R.id.btn_action:
                loadVipList();
                break;
        }

    }

    /**
     * Registers with EventBus and sets the status bar mode before super.onCreate. The views are
     * then built, and only after that are the header, the VIP event listener and the two network
     * requests started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_charge_vip);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.mkz_color_big_vip));
        // Pads the content top by the status-bar height.
        setContentPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        setToolbarBackgroundColor(R.color.mkz_color_big_vip);
        setTitle(R.string.mkz_mkz_vip);
        setTitleColor(R.color.mkz_color_cba06a);
        setNavIcon(R.drawable.mkz_ic_nav_back_white1);

        setDividerColor(R.color.mkz_color_big_vip);
        MobclickAgent.onEvent(this, "chargeVIP");
        initView();
        refreshUserInfo();
        listenForVipChanges();
        loadVipList();
        loadRecommendComics();
        // Set last, but it is still ready before any click can reach startPayment.
        extraParams = PayManager.buildSourceParams();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so the bus drops this activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A bus message with code 0 and msg "4" reports a coupon change, and coupons are reloaded on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if (bean != null && bean.getCode() == 0) {
            if (bean.getMsg().equals("4")) {
                loadDiscountList();
                LogUtils.debug("DataOpt", "优惠券信息变动");
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Chooses the coupon with the largest saving among those already unlocked and stores it in the
     * slot for position. A tie goes to the smaller cou_validity_time. For example, a fixed coupon
     * worth 5 beats a type "1" coupon with consequence 90 at a price of 3000, which saves 3.0. An
     * empty list leaves the slot untouched. A list with no unlocked coupon sets it to null.
     */
    private void pickBestDiscount(int position, List<DiscountBean> discounts) {
        if (ListUtils.isNotEmpty(discounts)) {
            List<DiscountBean> discountPrice = discounts;
            DiscountBean bestDiscount = null;


            for (DiscountBean discount : discountPrice) {
                if (discount != null) {
                    // unlock_time is in seconds. A coupon counts only once the current time is
                    // strictly after it.
                    long unLockTime = discount.getUnlock_time() * 1000L;
                    long currentTime = System.currentTimeMillis();
                    if (currentTime > unLockTime) { //解锁时间
                        if (bestDiscount == null) {
                            bestDiscount = discount;
                        } else {
                            float discountPriceA;
                            float discountPriceB;
                            if ("1".equals(bestDiscount.getType())) { //打折简
                                // The saving for type "1" is the price in yuan times (100 -
                                // consequence) / 100. For example, a price of 3000 gives 30, and a
                                // consequence of 80 gives 30 * 0.20 = 6.0 off. The formula uses
                                // selectedVip's price for every position; each coupon is read by
                                // its own type.
                                discountPriceA = selectedVip.getPrice() / 100f * ((100f - bestDiscount.getConsequence()) / 100f);
                            } else {
                                discountPriceA = bestDiscount.getConsequence();
                            }
                            if ("1".equals(discount.getType())) {
                                discountPriceB = selectedVip.getPrice() / 100f * ((100f - discount.getConsequence()) / 100f);
                            } else {
                                discountPriceB = discount.getConsequence();
                            }

                            // A higher saving replaces the current best. Equal savings fall
                            // through to the validity-time tie-break.
                            if (discountPriceA < discountPriceB) {
                                bestDiscount = discount;
                            } else if (discountPriceA == discountPriceB) {
                                if (discount.getCou_validity_time() < bestDiscount.getCou_validity_time()) {
                                    bestDiscount = discount;
                                }
                            }
                        }
                    }
                }
            }

            switch (position) {
                case 0:
                    discountOption1 = bestDiscount;
                    break;
                case 1:
                    discountOption2 = bestDiscount;
                    break;
                case 2:
                    discountOption3 = bestDiscount;
                    break;
                case 3:
                    discountOption4 = bestDiscount;
                    break;
            }

        }
    }

    /**
     * Makes the package at position the selection and redraws both price lines from it. Prices are
     * integer-divided before the float saving is subtracted. For example, a price of 2500, an
     * original price of 3000 and a saving of 2.5 show 22.5, with a total saving of 30 - 25 + 2.5 =
     * 7.5. If there are not exactly four packages, both prices stay 0 and selectedVip is left
     * unchanged.
     */
    private void updateVipSelection(int position) {
        int currentPrice = 0;
        int vipOriginalPrice = 0;
        if (ListUtils.isNotEmpty(vipList) && vipList.size() == 4) {
            selectedVip = vipList.get(position);
            currentPrice = selectedVip.getPrice() / 100;
            vipOriginalPrice = selectedVip.getOriginal_price() / 100;
        }

        if (selectedDiscount == null) {
            priceView.setText(DecimalUtils.formatFloat(currentPrice - selectedDiscountAmount));
            discountPriceView.setText(getString(R.string.mkz_vip_discounts_price, DecimalUtils.formatFloat(vipOriginalPrice - currentPrice + selectedDiscountAmount)));
        } else {
            priceView.setText("" + DecimalUtils.formatFloat(currentPrice - selectedDiscountAmount));
            discountPriceView.setText(getString(R.string.mkz_vip_discounts_price, DecimalUtils.formatFloat(vipOriginalPrice - currentPrice + selectedDiscountAmount)));
        }
    }

    /**
     * Adapter for the recommended-comic row. Each item stores its ComicBean as the view tag so
     * that one shared click listener can open it.
     */
    private static class RecommendAdapter extends BaseRecyclerAdapter<ComicBean> implements View.OnClickListener {
        /**
         * The activity passed in at construction. It is used to load images and start the detail
         * screen.
         */
        private Context context;

        public RecommendAdapter(List<ComicBean> items, Context context) {
            super(items, context);
            this.context = context;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.mkz_item_vip_recommend_comic;
        }

        @Override
        protected void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, ComicBean recordLookBean) {
            TextView nameView = (TextView) holder.getView(R.id.comic_name);
            RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.comic_img);
            // Loads the lateral cover through ImageQualityUtil, with a loading placeholder shown
            // until it arrives.
            String url = ImageQualityUtil.getImageUrl(recordLookBean.getCoverLateral(), "!banner-600");
            ImageQualityUtil.loadImageWithFallback(context, url, R.drawable.mkz_bg_loading_img_16_9, imageView);
            nameView.setText(recordLookBean.getComicName());
            holder.itemView.setTag(recordLookBean);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Only views tagged with a ComicBean react. A tap opens the comic's detail page and
            // logs a Umeng event with its title, author and label text.
            if (v.getTag() instanceof ComicBean) {
                ComicBean comicBean = (ComicBean) v.getTag();
                context.startActivity(ComicDetailActivity.getComicIntent(comicBean.getComicId()));
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("comicTitle", comicBean.getComicName());
                hashMap.put("authorTitle", comicBean.getAuthorName());
                hashMap.put("themeTitle", ReadingUtils.lookupByIndex(comicBean.getLabel()));
                MobclickAgent.onEvent(context, "readEndRecommend", hashMap);
            }

        }
    }
}
