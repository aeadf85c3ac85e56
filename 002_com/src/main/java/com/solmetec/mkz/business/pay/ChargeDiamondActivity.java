/*
 * Runs the diamond recharge screen. It requests the diamond goods list and the user's first-charge
 * statuses together, copies each status onto the goods item with the same id, preselects an item
 * and shows its price, discount and sales lines. It then opens the payment-method screen for the
 * selected item. A separate banner-advert request fills the bottom image without waiting for the
 * goods. The goods adapter's selection is shared state read by grid taps, the price view, the pay
 * button and the post-purchase refresh, so onCreate must set userManager before initView and build
 * the adapters in initView before loadData delivers goods.
 */
package com.solmetec.mkz.business.pay;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DiamondSalesAdapter;
import com.umeng.app.pro.DiamondGoodsAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.DiamondGoods;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.GoodsFirstChargeStatus;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.AdvertFilter;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * 充值界面
 */
public class ChargeDiamondActivity extends BaseRxActivity implements View.OnClickListener {
    private DiamondGoodsAdapter goodsAdapter;
    private GridView goodsGrid;
    private TextView remainDiamondText;
    private TextView priceText;
    private TextView chargeButton;
    private TextView discountText;
    private TextView originalPriceText;
    private UserManager userManager;
    private ImageView closeButton;
    private View discountLayout;
    private ImageView advertImage;
    private RecyclerView goodsListView;
    /**
     * Shows the promotional lines of the selected item, taken from first_sales for first-charge
     * items and from sales otherwise; updateSalesList refills it on every selection change.
     */
    private DiamondSalesAdapter salesAdapter;
    /**
     * 价格（分）转元的比例
     */
    private float unitRate = 100F;
    /**
     * First visible banner advert, null until the advert request succeeds with a non-empty
     * filtered list; showAdvertImage and the bottom-image click both check for null.
     */
    private Advert advert;
    /**
     * Source parameters built once in onCreate and passed unchanged into every payment intent from
     * startPay.
     */
    private HashMap<String, Object> payExtras;

    /**
     * Binds views and listeners without loading data. It reads userManager, so it must run after
     * onCreate assigns it. The status bar height is added as top padding to both the title bar and
     * the loading overlay's back bar, so their content sits below the status bar.
     */
    private void initView() {

        int top =  StatusBarUtils.getStatusBarHeight(this);
        setupStatusBar();

        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        View titleBar = findViewById(R.id.title_bar);
        titleBar.setPadding(titleBar.getPaddingLeft(), top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        // On API 21 and lower the status bar colour is also set explicitly.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
        // Tapping anywhere on the connection-error layout reruns the whole load, including the
        // advert request.
        findViewById(R.id.layout_connect_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        findViewById(R.id.layout_connect_error).findViewById(R.id.error_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View loadingBack = findViewById(R.id.mkz_progress_default).findViewById(R.id.loading_back_top);
        loadingBack.setPadding(loadingBack.getPaddingLeft(), top, loadingBack.getPaddingRight(), loadingBack.getPaddingBottom());

        findViewById(R.id.mkz_progress_default).findViewById(R.id.mkz_progress_default_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        goodsGrid = (GridView) findViewById(R.id.goods_grid);
        remainDiamondText = (TextView) findViewById(R.id.remain_diamond);

        View banquyangguang = findViewById(R.id.iv_banquyangguang);
        // The extra image and its click action appear only when the stored "export_switch" value
        // is exactly 1; the default 0 leaves it hidden.
        if (SpDataUtils.get("export_switch", 0)==1){
            banquyangguang.setVisibility(View.VISIBLE);
            banquyangguang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.openComicApp(BaseApplication.getInstance());
                }
            });

        }


        // Shows the cached balance immediately; later changes arrive through the event
        // subscription set up in onCreate.
        if (userManager.getFundInfo() != null) {
            remainDiamondText.setText(getString(R.string.mkz_remain_diamond, String.valueOf(userManager.getFundInfo().getDiamond())));
        }

        closeButton = (ImageView) findViewById(R.id.close_charge_button);
        closeButton.setOnClickListener(this);
        discountLayout = findViewById(R.id.layout_discount_wrapper);
        originalPriceText = (TextView) findViewById(R.id.c_original_price);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.getPaint().setAntiAlias(true);
        discountText = (TextView) findViewById(R.id.discount);

        priceText = (TextView) findViewById(R.id.c_price);
        chargeButton = (TextView) findViewById(R.id.charge_button);
        chargeButton.setOnClickListener(this);
        advertImage = (ImageView) findViewById(R.id.charge_bottom);
        advertImage.setOnClickListener(this);

        // Starts with an empty list so the grid can be bound before data exists; applyGoods fills
        // it and sets the real selection.
        goodsAdapter = new DiamondGoodsAdapter(this, new ArrayList<DiamondGoods>(), -1);
        goodsGrid.setAdapter(goodsAdapter);
        goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting first and then reading getSelected keeps the price, discount and sales
                // list in step with the tapped cell.
                goodsAdapter.select(position);
                updatePriceView(goodsAdapter.getSelected());
            }
        });

        goodsListView = (RecyclerView) findViewById(R.id.goods_list);
        // Keeps the RecyclerView out of nested scrolling so it does not scroll on its own inside
        // the page.
        goodsListView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsListView.setLayoutManager(linearLayoutManager);
        salesAdapter = new DiamondSalesAdapter(new ArrayList<String>(), this);
        goodsListView.setAdapter(salesAdapter);
    }

    /**
     * Selects the first item whose is_recom equals "1", or index 0 if none does. For example,
     * flags "0","1","1" select index 1. The adapter is cleared, refilled and reselected before the
     * price view is redrawn from the new selection.
     */
    private void applyGoods(List<DiamondGoods> goodsList) {
        goodsAdapter.clear();
        int defaultSelectedIndex = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            DiamondGoods item = goodsList.get(i);
            if (TextUtils.equals(item.getIs_recom(), "1")) {
                defaultSelectedIndex = i;
                break;
            }
        }
        goodsAdapter.setData(goodsList);
        goodsAdapter.select(defaultSelectedIndex);
        updatePriceView(goodsAdapter.getSelected());
    }



    /**
     * Scales the banner to the full screen width while keeping the aspect ratio parsed from its
     * URL. For example, a parsed 800×200 image on a 1080-pixel-wide screen gets height
     * 200/800×1080 = 270. If either parsed dimension is 0, the layout params stay as they are. The
     * image is loaded from the URL variant built with the "!banner-800-x" suffix.
     */
    private void showAdvertImage() {
        if (advert == null) {
            return;
        }
        if (TextUtils.isEmpty(advert.getImageUrl())) {
            advertImage.setVisibility(View.GONE);
        } else {
            advertImage.setVisibility(View.VISIBLE);
            int[] imageSize = ImageQualityUtil.parseImageSize(advert.getImageUrl());
            if (imageSize[0] != 0 && imageSize[1] != 0) {
                float f = (float) DisplayUtils.getScreenWidth(this);
                float height = imageSize[1] / (float) imageSize[0] * f;
                ViewGroup.LayoutParams lp = advertImage.getLayoutParams();
                lp.width = (int) f;
                lp.height = (int) height;
                advertImage.setLayoutParams(lp);
            }
            ImageQualityUtil.loadImageWithFallback(this, ImageQualityUtil.getImageUrl(advert.getImageUrl(), "!banner-800-x"), 0, advertImage);
        }
    }

    /**
     * Shows the loading views and hides content and error before starting two independent flows:
     * the advert request and the zipped goods/status request. Only the zipped flow switches the
     * page between content and error.
     */
    private void loadData() {
        findViewById(R.id.mkz_progress_default).setVisibility(View.VISIBLE);
        findViewById(R.id.mkz_loading_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.GONE);
        findViewById(R.id.layout_connect_error).setVisibility(View.GONE);
        String platform = CacheControls.defaultCacheKey;

        // Both requests are bound to the activity's destroy, so results stop arriving once the
        // activity is gone; they are not run until zip subscribes to them.
        Observable<List<DiamondGoods>> goodsApi = ComicApiClient.getInstance(this).getDiamondGoods("104").compose(this.<List<DiamondGoods>>bindToDestroy())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable<List<GoodsFirstChargeStatus>> firstChargeStatusApi = ComicApiClient.getInstance(this).getFirstChargeStatus(userManager.getUid(), userManager.getSign(), "104").compose(this.<List<GoodsFirstChargeStatus>>bindToDestroy())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        //加载广告页图标
        ComicApiClient.getInstance(this).getBannerAdverts().compose(this.<List<Advert>>bindToDestroy())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Advert>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        advertImage.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onSuccess(List<Advert> result) {
                        // The filter copies only visible adverts into the new list, and only the
                        // first one is kept.
                        List<Advert> list = new ArrayList<>();
                        AdvertFilter.getInstance().addAllVisible(result, list);
                        if (ListUtils.isEmpty(list)) {
                            advertImage.setVisibility(View.GONE);
                        } else {
                            advert = list.get(0);
                            advertImage.setVisibility(View.VISIBLE);
                            showAdvertImage();
                        }
                    }
                });

        // zip waits for one result from each request and then merges them. For every status entry,
        // each goods item with a matching id gets that status. For example, a status with goods_id
        // "7" and status "1" sets status "1" on the goods item with id "7". If either list is
        // empty the goods come back untouched, and an error in either request ends in onError.
        Observable.zip(goodsApi, firstChargeStatusApi, new Func2<List<DiamondGoods>, List<GoodsFirstChargeStatus>, List<DiamondGoods>>() {
            @Override
            public List<DiamondGoods> call(List<DiamondGoods> diamondGoodses, List<GoodsFirstChargeStatus> goodsFirstChargeStatuses) {
                if (ListUtils.isNotEmpty(diamondGoodses) && ListUtils.isNotEmpty(goodsFirstChargeStatuses)) {
                    for (int i = 0; i < goodsFirstChargeStatuses.size(); i++) {
                        GoodsFirstChargeStatus goodsFirstChargeStatus = goodsFirstChargeStatuses.get(i);
                        for (int j = 0; j < diamondGoodses.size(); j++) {
                            DiamondGoods diamondGoods = diamondGoodses.get(j);
                            if (TextUtils.equals(diamondGoods.getId(), goodsFirstChargeStatus.getGoods_id())) {
                                diamondGoods.setStatus(goodsFirstChargeStatus.getStatus());
                            }
                        }
                    }
                }
                return diamondGoodses;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DiamondGoods>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                findViewById(R.id.mkz_progress_default).setVisibility(View.GONE);
                findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.GONE);
                findViewById(R.id.layout_connect_error).setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(List<DiamondGoods> diamondGoodses) {
                // An empty or null goods list is handled like a failed load: it shows the retry
                // layout instead of an empty grid.
                if (diamondGoodses == null || diamondGoodses.isEmpty()) {
                    findViewById(R.id.mkz_progress_default).setVisibility(View.GONE);
                    findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                    findViewById(R.id.content).setVisibility(View.GONE);
                    findViewById(R.id.layout_connect_error).setVisibility(View.VISIBLE);
                    return;
                }
                applyGoods(diamondGoodses);
                findViewById(R.id.mkz_progress_default).setVisibility(View.GONE);
                findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_connect_error).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Acts only when a first-charge item is selected. It sets that item's status to "0" and
     * redraws the grid and price view, so the sales lines and price are recomputed from the
     * changed item.
     */
    private void refreshAfterPurchase() {
        if (goodsAdapter == null) {
            return;
        }
        if (goodsAdapter.getSelected() == null) {
            return;
        }
        if (!goodsAdapter.getSelected().isFirstCharge()) {
            return;
        }
        goodsAdapter.getData().get(goodsAdapter.getSelectedIndex()).setStatus("0");
        goodsAdapter.notifyDataSetChanged();
        updatePriceView(goodsAdapter.getSelected());
    }

    /**
     * 计算可得到的元宝数
     *
     * @param centPrice 单位为分
     */
    public int calculateGold(int centPrice) {
        int ratio = SpDataUtils.get("gold_polyploid", 100);
        return centsToYuan(centPrice) * ratio;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // startPay disabled the button, so it is re-enabled for any returning request and result.
        chargeButton.setClickable(true);

        // 48 is the request code startPay uses; only a RESULT_OK return triggers the first-charge
        // refresh.
        if (requestCode == 48) {
            if (resultCode == RESULT_OK) {
                refreshAfterPurchase();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.close_charge_button) {
            finish();
        } else if (i == R.id.charge_button) {
            if (goodsAdapter != null && goodsAdapter.getSelected() != null) {
                startPay(goodsAdapter.getSelected());
            }
        } else if (i == R.id.charge_bottom) {
            // The advert click acts only when the advert has a link; logged-out users are sent to
            // the login route instead of the link.
            if (advert != null && !TextUtils.isEmpty(advert.getLink())) {
                if (UserManager.isLogin()) {
                    RouterUtils.startActivity(advert.getLink());
                } else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is undone in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_account_title);
        setContentView(R.layout.activity_charge_diamond);

        if (!UserManager.isLogin()) {
            finish();
        }

        userManager = UserManager.getInstance();
        initView();
        loadData();
        // Whenever the user event subject emits 15, the remaining-diamond text is rebuilt from the
        // current fund info. Errors are swallowed, and the subscription ends with the activity.
        userManager.getEventSubject().compose(this.bindToDestroy()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer o) {
                        if (o == 15) {
                            ChargeDiamondActivity.this.remainDiamondText.setText(getString(R.string.mkz_remain_diamond, String.valueOf(userManager.getFundInfo().getDiamond())));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        payExtras = PayManager.buildSourceParams();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen re-enables the pay button only if a goods item is selected.
        if (goodsAdapter != null && goodsAdapter.getSelected() != null) {
            chargeButton.setClickable(true);
        }
    }

    /**
     * Receives EventBusMsgBean events on the main thread; the body takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
    }

    /**
     * Prices are in cents and are divided by unitRate for display. For example, price 600 with
     * original price 1000 shows 6 yuan and 10 yuan, with a discount of 4 yuan. The discount row
     * appears only when the original price is strictly greater than the price.
     */
    private void updatePriceView(DiamondGoods selectedItem) {
        if (selectedItem == null) {
            return;
        }
        priceText.setText(DecimalUtils.formatFloat(selectedItem.getPrice() / unitRate) + "元");
        if (selectedItem.getOriginal_price() > selectedItem.getPrice()) {
            discountLayout.setVisibility(View.VISIBLE);
            originalPriceText.setText(DecimalUtils.formatFloat(selectedItem.getOriginal_price() / unitRate) + "元");
            String discount = DecimalUtils.formatFloat((selectedItem.getOriginal_price() - selectedItem.getPrice()) / unitRate);
            discountText.setText(getString(R.string.mkz_charge_star_coin_discount, discount));
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        updateSalesList(selectedItem);
    }

    /**
     * The chosen sales list is copied into a new ArrayList before being handed to the adapter. A
     * null selection clears the list instead.
     */
    private void updateSalesList(DiamondGoods selectedItem) {
        if (selectedItem == null) {
            salesAdapter.clear2();
            salesAdapter.notifyDataSetChanged();
            return;
        }
        ArrayList<String> sales;
        if (selectedItem.isFirstCharge()) {
            sales = new ArrayList<>(selectedItem.getFirst_sales());
        } else {
            sales = new ArrayList<>(selectedItem.getSales());
        }
        salesAdapter.setData2(sales);
        salesAdapter.notifyDataSetChanged();
    }

    /**
     * Disables the pay button until onResume or onActivityResult re-enables it, so a second tap
     * cannot open another payment screen. The intent gets the price in yuan as a float, the
     * diamond count, the gold from calculateGold, the goods id and payExtras, with request code
     * 48.
     */
    private void startPay(final DiamondGoods goods) {
        chargeButton.setClickable(false);
        startActivityForResult(PayMethodActivity.newIntent(this, 3, goods.getPrice() / unitRate, goods.getNumber(), calculateGold(goods.getPrice()), "", 0, 0,
                goods.getId(), payExtras), 48);
    }

    /**
     * 分转元
     */
    public int centsToYuan(int centNumber) {
        // Integer division truncates, so 199 cents gives 1 and 99 cents gives 0.
        return centNumber / 100;
    }

}
