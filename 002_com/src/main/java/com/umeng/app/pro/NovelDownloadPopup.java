/*
 * Shows a bottom popup for caching a novel's chapters, offering either every chapter needing no
 * payment or the next 20, 50 or 100 chargeable ones with summed prices. show() fetches discount
 * info to set freeStatus. loadChapters then splits the chapter list with isChargeable, fills the
 * views, and only then dims the window and displays the popup. The popup is registered on EventBus
 * until dismissed. Pay runs startDownload on an io thread, handing the choice to ChapterCacheTask.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelDiscountsBean;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
    小说章节缓存Popup
 */

public class NovelDownloadPopup extends PopupWindow {

    private BaseRxActivity activity;
    /**
     * Assigned by showLoading on the main thread; every dismiss path checks it for null first.
     */
    private Dialog loadingDialog;
    private String storyId;

    private RadioButton allRadio, radio20, radio50, radio100;
    private TextView selfButton, startButton, payButton;
    /**
     * originalMoneyView gets its strike-through in bindViews and becomes visible only in
     * refreshPriceText.
     */
    private TextView balanceView, moneyView, originalMoneyView, vipBalanceView;
    private View feeLayout;
    /**
     * Tracks the single checked option, because the check listener keeps the radios exclusive
     * itself.
     */
    private CompoundButton selectedRadio;
    /**
     * Price of the selected option; 0 for the all option.
     */
    private int currentPrice;
    /**
     * Summed in loadChapters from the first 20, 50 and 100 chargeable chapters.
     */
    private int price20 = 0, price50 = 0, price100 = 0;
    /**
     * Full chapter list in reversed order, passed whole to ChapterCacheTask.
     */
    private List<NovelChapter> allChapters = new ArrayList<>();
    private List<NovelChapter> downloadChapters = new ArrayList<>();   // 收费章节
    /**
     * Holds every chapter isChargeable rejects; the all option caches the ones not yet stored.
     */
    private List<NovelChapter> unpaidChapters = new ArrayList<>();
    private NovelCacheBean cacheBean = new NovelCacheBean();
    /**
     * Set to 0 when not free, 1 when free with login, 2 when free. Any nonzero value blocks the
     * pay and self buttons.
     */
    private int freeStatus = 0;

    public NovelDownloadPopup(BaseRxActivity activity, NovelIntroBean novel) {
        super(activity);
        this.activity = activity;
        // cacheBean must be filled before storyId is read from it. Nothing is shown until show().
        cacheBean.fill(novel);
        storyId = cacheBean.getStory_id();
        initPopup(activity);
    }

    /**
     * Receives events only while registered, that is after loadChapters succeeds and until
     * dismissal. Code 45 redraws the gold balance and reruns refreshPriceText, since the recharge
     * label depends on it. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean == null)
            return;
        int msgCode = msgBean.getCode();
        switch (msgCode) {
            case 45:
                if (UserManager.fundInfo != null && balanceView != null) {
                    balanceView.setText(String.valueOf(UserManager.fundInfo.getGold() + "元宝"));
                    refreshPriceText();
                }
                break;
        }
    }

    //在后台线程开始缓存所选章节
    private void prepareCache() {
        // fromCallable with Schedulers.io() runs startDownload off the main thread, so its UI work
        // goes through showLoading and the other main-thread hops. The returned cacheBean is not
        // used.
        rx.Observable.fromCallable(new Callable<NovelCacheBean>() {
            @Override
            public NovelCacheBean call() throws Exception {
                startDownload();
                return cacheBean;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<NovelCacheBean>() {
                    @Override
                    protected void onSuccess(NovelCacheBean cacheBean) {}
                });
    }


    private void dismissPopup(){
        // Hops to the main thread so it can be called from the io thread. Dismissing also fires
        // the listener from initPopup, which restores the window and unregisters from EventBus.
        rx.Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String msg) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        dismiss();
                    }
                });
    }

    /**
     * A failed discount request still loads the chapters with status 0. On success the parsed
     * status is stored in the field first, because the buttons read the field.
     */
    private void loadFreeInfo() {
        NovelApiClient.getInstance().getDiscounts(storyId)
                .compose(activity.bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<NovelDiscountsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.debug("获取小说限免信息失败");
                        loadChapters(0);
                    }

                    @Override
                    public void onNext(NovelDiscountsBean bean) {
                        freeStatus = parseFreeStatus(bean);
                        loadChapters(freeStatus);
                    }
                });
    }

    //隐藏加载提示
    private void hideLoading(){
        // Main-thread hop used by ChapterCacheTask's cancel callback and by loadChapters'
        // doOnError; the popup stays open.
        rx.Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String msg) {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * A price of 0 only relabels the button. With UserManager.isInitialized, the struck-through
     * view shows the full price and the main view shows the discounted one, rounded
     * up. For example, 33 × 0.8 = 26.4 becomes 27. Otherwise the button asks for a recharge when
     * the price exceeds the user's gold.
     */
    private void refreshPriceText(){
        moneyView.setText(String.valueOf(currentPrice + "元宝"));
        if (currentPrice > 0) {
            if (UserManager.isInitialized) {
                originalMoneyView.setVisibility(View.VISIBLE);
                originalMoneyView.setText(String.valueOf(currentPrice + "元宝"));
                int shownPrice = currentPrice;
                if (UserManager.hasFetchedVipDiscount()) {
                    shownPrice = (int) Math.ceil(currentPrice * UserManager.vipDiscount);
                } else {
                    shownPrice = currentPrice;
                }
                moneyView.setText(String.valueOf(shownPrice + "元宝"));
                payButton.setText("购买并缓存");
            } else {
                // Without fund info the buy label is used. With it, the recharge label appears
                // only when the price exceeds the gold, for example price 120 against 100 gold.
                BaseUserFundInfo userFundInfo = UserManager.fundInfo;
                if (userFundInfo != null && currentPrice > userFundInfo.getGold()) {
                    payButton.setText("充值后并购买");
                } else {
                    payButton.setText("购买并缓存");
                }
            }
        } else {
            payButton.setText("开始缓存");
        }
    }

    /**
     * Runs on the io thread via prepareCache. The selected radio decides both the chapters and the
     * price. The all option caches not-yet-stored unpaidChapters at price 0. The 20, 50 and 100
     * options take that many chapters from the start of downloadChapters, or all of them when
     * fewer, at the matching summed price.
     */
    private void startDownload() {
        showLoading("");
        int resId = selectedRadio.getId();
        List<NovelChapter> cacheList = new ArrayList<>();
        int totalPrice = 0;
        if (resId == R.id.download_cache_all) {
            // 全部缓存
            if (ListUtils.isNotEmpty(unpaidChapters)){
                // markDownloaded is given the chapters stored locally for this story before
                // isDownload is read, so chapters cached earlier can be skipped.
                NovelCacheHelper.markDownloaded(unpaidChapters, NovelCacheHelper.listChaptersByStory(storyId));
                for (NovelChapter chapter : unpaidChapters) {
                    if (!chapter.isDownload())
                        cacheList.add(chapter);
                }
            }
        } else if (resId == R.id.download_cache_20) {
            if (ListUtils.isNotEmpty(downloadChapters)) {
                // subList is a view, and addAll copies its elements into cacheList. For example,
                // with 35 chargeable chapters the 20 option caches indices 0 to 19 at price20.
                cacheList.addAll(downloadChapters.size() >= 20 ? downloadChapters.subList(0, 20) : downloadChapters);
                totalPrice = price20;
            }

        } else if (resId == R.id.download_cache_50) {
            if (ListUtils.isNotEmpty(downloadChapters)) {
                cacheList.addAll(downloadChapters.size() >= 50 ? downloadChapters.subList(0, 50) : downloadChapters);
                totalPrice = price50;
            }
        } else if (resId == R.id.download_cache_100) {
            if (ListUtils.isNotEmpty(downloadChapters)) {
                cacheList.addAll(downloadChapters.size() >= 100 ? downloadChapters.subList(0, 100) : downloadChapters);
                totalPrice = price100;
            }
        }

        // The task gets cacheBean and the full reversed list, plus the chosen subset and price
        // below.
        final ChapterCacheTask cacheTask = ChapterCacheTask.of(cacheBean, allChapters);
        // The callbacks map to a toast, closing the popup, and hiding just the loading dialog.
        // Each helper posts to the main thread itself.
        cacheTask.setCallback(new ChapterCacheTask.Callback() {
            @Override
            public void onMessage(String msg) {
                showToast(msg);
            }

            @Override
            public void onPurchaseRequired() {
                dismissPopup();
            }

            @Override
            public void onCancel() {
                hideLoading();
            }
        });

        cacheTask.download(cacheList, cacheList, totalPrice);
    }


    /**
     * The MATCH_PARENT width is replaced after binding with the screen width minus 20dp. Focus, a
     * background drawable and outside-touchable let a tap outside close the popup.
     */
    private void initPopup(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_novel_download, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(view);
        setFocusable(true);
        setWidth(DeviceInfo.screenWidth - DisplayUtils.dpToPx(20.0f));
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.mkz_shape_novel_download_popup_bg));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mkz_ani_push_top);
        // Undoes what loadChapters applied before showing: restores full window alpha, clears
        // FLAG_DIM_BEHIND and unregisters from EventBus. It runs on every dismissal, including
        // dismissPopup, the self button and outside taps.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
                org.greenrobot.eventbus.EventBus.getDefault().unregister(NovelDownloadPopup.this);
            }
        });
    }

    /**
     * Runs from the constructor, so prices are still 0 and the lists empty until loadChapters
     * fills them.
     */
    private void bindViews(View contentView) {
        allRadio = (RadioButton) contentView.findViewById(R.id.download_cache_all);
        radio20 = (RadioButton) contentView.findViewById(R.id.download_cache_20);
        radio50 = (RadioButton) contentView.findViewById(R.id.download_cache_50);
        radio100 = (RadioButton) contentView.findViewById(R.id.download_cache_100);

        selfButton = ((TextView)contentView.findViewById(R.id.download_cache_self));
        startButton = ((TextView)contentView.findViewById(R.id.download_tv_start));
        TextView vipTip = ((TextView)contentView.findViewById(R.id.download_tv_vip_tip));
        feeLayout = contentView.findViewById(R.id.download_ll_fee);

        balanceView = (TextView) contentView.findViewById(R.id.download_cache_tv_balance);
        moneyView = (TextView) contentView.findViewById(R.id.download_cache_tv_money);
        originalMoneyView = (TextView) contentView.findViewById(R.id.download_cache_tv_original_money);
        payButton = (TextView) contentView.findViewById(R.id.download_cache_btn_pay);
        vipBalanceView = (TextView) contentView.findViewById(R.id.download_cache_tv_vip_balance);
        final View exportKM = contentView.findViewById(R.id.iv_export_km);
        // The export entry stays hidden unless the stored export_switch value is 1; the default is
        // 0.
        boolean isShowExport = SpDataUtils.get("export_switch", Integer.valueOf(0)).intValue() == 1;
        if (isShowExport) {
            exportKM.setVisibility(View.VISIBLE);
            exportKM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.openComicApp(activity);
                }
            });
        }

        // The balance shows a dash until fund info exists; code 45 in onMainEvent fills it in
        // later.
        balanceView.setText("-");
        moneyView.setText("0元宝");
        // The strike-through is ORed into the existing paint flags, keeping the others.
        originalMoneyView.getPaint().setFlags(originalMoneyView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (UserManager.fundInfo != null){
            balanceView.setText(String.valueOf(UserManager.fundInfo.getGold() + "元宝"));
        }
        // With isInitialized the VIP tip replaces the VIP recharge entry; refreshPriceText
        // branches on the same flag.
        if (UserManager.isInitialized) {
            vipBalanceView.setVisibility(View.GONE);
            vipTip.setVisibility(View.VISIBLE);
        } else {
            vipBalanceView.setVisibility(View.VISIBLE);
            vipTip.setVisibility(View.GONE);
        }

        vipBalanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
                // The popup is closed first, and 1001 is the request code the activity receives
                // back.
                RouterUtils.startActivityForResult(activity, "xmtj://mkz/chargeVip", 1001);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network state of 0 is treated as offline and stops before anything else.
                if (NetworkUtils.getNetworkState(activity)==0) {
                    DialogUtils.showToastMessage(activity, Integer.valueOf(R.string.mkz_toast_no_network), false);
                    return;
                }

                // Either free status, 1 or 2, blocks caching; the self button applies the same
                // rule.
                if (freeStatus != 0){
                    DialogUtils.showToastMessage(activity, "限免小说暂不提供下载哦~", false);
                    return;
                }
                prepareCache();
            }
        });

        // Checked before any listener is attached, so no callback fires. selectedRadio and
        // currentPrice (still 0) are set to match by hand.
        allRadio.setChecked(true);
        selectedRadio = allRadio;

        CompoundButton.OnCheckedChangeListener checkedChangelistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking radio20 while allRadio is selected unchecks allRadio. That re-enters
                // this listener for allRadio and briefly sets currentPrice to 0. The outer call
                // then resumes, setting selectedRadio to radio20 and currentPrice to price20, so
                // the final state depends on these assignments coming after the nested call. The
                // boolean argument is never read.
                if (selectedRadio != null)
                    selectedRadio.setChecked(false);
                selectedRadio = compoundButton;
                int radioId = compoundButton.getId();
                currentPrice = 0;
                if (radioId == R.id.download_cache_all) {
                    currentPrice = 0;
                } else if (radioId == R.id.download_cache_20) {
                    currentPrice = price20;

                } else if (radioId == R.id.download_cache_50) {
                    currentPrice = price50;

                } else if (radioId == R.id.download_cache_100) {
                    currentPrice = price100;

                }

                refreshPriceText();
            }
        };

        allRadio.setOnCheckedChangeListener(checkedChangelistener);
        radio20.setOnCheckedChangeListener(checkedChangelistener);
        radio50.setOnCheckedChangeListener(checkedChangelistener);
        radio100.setOnCheckedChangeListener(checkedChangelistener);

        selfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not free, the popup closes and the batch page route opens with this
                // storyId.
                if (freeStatus != 0){
                    DialogUtils.showToastMessage(activity, "限免小说暂不提供下载哦~", false);
                }else {
                    dismiss();
                    RouterUtils.startActivity("xmtj://mkz/novel/batch?novelId=" + storyId);
                }

            }
        });
    }

    /**
     * Posts the toast to the main thread so callers on any thread can use it.
     */
    private void showToast(String msg){
        rx.Observable.just(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String msg) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * loadingDialog is set only when the post runs; msg is not passed to the dialog.
     */
    private void showLoading(String msg){
        rx.Observable.just(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String msg) {
                        loadingDialog = DialogUtils.showProgressDialog(activity, "", true, null);
                    }
                });
    }


    /**
     * For example, an unbought VIP chapter priced 5 returns false when
     * UserManager.isBlackGoldVip() is true, so it lands in the other list.
     */
    private boolean isChargeable(NovelChapter chapter) {
        // 可收费的 price > 0, 未购买
        return chapter.getPrice() > 0 && !chapter.hasBought() && (!chapter.isVip() || !UserManager.isBlackGoldVip());
    }

    //加载小说章节
    private void loadChapters(final int freeStatus) {
        // This loading dialog is dismissed in onSuccess, or in doOnError on failure.
        showLoading("");
        NovelDataManager.getInstance().getChapterList(storyId)
                .flatMap(new Func1<List<NovelChapter>, rx.Observable<Pair<List<NovelChapter>, List<NovelChapter>>>>() {
                    @Override
                    public rx.Observable<Pair<List<NovelChapter>, List<NovelChapter>>> call(List<NovelChapter> novelChapters) {
                        // 反转章节顺序
                        Collections.reverse(novelChapters);
                        // The list is reversed in place before copying. allChapters, both split
                        // lists and downloadChapters.get(0) all follow the reversed order.
                        allChapters.clear();
                        allChapters.addAll(novelChapters);
                        List<NovelChapter> chargeChapter = new ArrayList<>();
                        List<NovelChapter> others = new ArrayList<>();

                        for (NovelChapter chapter : novelChapters) {
                            if (!isChargeable(chapter)) {
                                others.add(chapter);
                                continue;
                            }
                            if (chapter.getPrice() > 0) {
                                chargeChapter.add(chapter);
                                // Each chargeable chapter adds its price to every bucket its
                                // position fits. For example, 30 chargeable chapters at 10 each
                                // give price20 200, price50 300 and price100 300.
                                if (chargeChapter.size() <= 20) {
                                    price20 += chapter.getPrice();
                                }
                                if (chargeChapter.size() <= 50) {
                                    price50 += chapter.getPrice();
                                }
                                if (chargeChapter.size() <= 100) {
                                    price100 += chapter.getPrice();
                                }
                            }
                        }

                        // first holds the chargeable chapters and second all others; onSuccess
                        // stores them as downloadChapters and unpaidChapters.
                        return rx.Observable.just(new Pair<>(chargeChapter, others));
                    }
                })
                .compose(activity.bindToDestroy())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Pair<List<NovelChapter>, List<NovelChapter>>>() {
                    @Override
                    protected void onSuccess(Pair<List<NovelChapter>, List<NovelChapter>> pair){
                        downloadChapters = pair.first; // 收费章节
                        unpaidChapters = pair.second;

                        // With no chargeable chapters the fee section and VIP entry are hidden,
                        // and the radio labels are left as they were.
                        if (ListUtils.isEmpty(downloadChapters)) {
                            feeLayout.setVisibility(View.GONE);
                            vipBalanceView.setVisibility(View.GONE);
                        } else {
                            feeLayout.setVisibility(View.VISIBLE);
                            startButton.setText(String.valueOf("起始付费章节： " + downloadChapters.get(0).getTitle()));
                            //设置按钮文字
                            radio20.setText("后20章");
                            radio50.setText("后50章");
                            radio100.setText("后100章");
                            //按钮状态
                            if (downloadChapters.size() < 20) {
                                radio20.setText(String.valueOf("后" + downloadChapters.size() + "章"));
                                radio20.setEnabled(true);
                                radio50.setEnabled(false);
                                radio100.setEnabled(false);

                            } else if (downloadChapters.size() < 50) {
                                radio50.setText(String.valueOf("后" + downloadChapters.size() + "章"));
                                radio20.setEnabled(true);
                                radio50.setEnabled(true);
                                radio100.setEnabled(false);

                            } else if (downloadChapters.size() < 100) {
                                radio100.setText(String.valueOf("后" + downloadChapters.size() + "章"));
                                radio20.setEnabled(true);
                                radio50.setEnabled(true);
                                radio100.setEnabled(true);
                            }
                        }

                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        // EventBus rejects registering the same subscriber twice, so this check
                        // lets show() run again on the same popup.
                        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(NovelDownloadPopup.this)) {
                            org.greenrobot.eventbus.EventBus.getDefault().register(NovelDownloadPopup.this);
                        }
                        // The window is dimmed only now that the data is ready; the dismiss
                        // listener restores it.
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        activity.getWindow().setAttributes(lp);
                        // Anchored to the bottom of the decor view, 10dp up.
                        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, DisplayUtils.dpToPx(10.0f));
                    }
                });

    }

    /**
     * Showing is asynchronous: the popup appears after the discount and chapter requests finish.
     * If the chapter request fails, doOnError hides the loading dialog and the showing code is
     * never reached.
     */
    public void show() {
        loadFreeInfo();
    }

    /**
     * Returns 0 when the free info or rule is missing. The current time in epoch seconds is
     * compared with the rule's start time, and only a start strictly in the past counts. For
     * example, a start 100 seconds ago with status "1" gives 2, or 1 when is_login is also "1"; a
     * future start gives 0.
     */
    private int parseFreeStatus(NovelDiscountsBean data){
        if(data == null || data.getFree() == null || data.getFree().getRule() == null)
            return 0;

        boolean isFree = false;     //免费期内
        long nowTime = Calendar.getInstance().getTimeInMillis()/1000;
        if ((nowTime - data.getFree().getRule().getStart_time()) > 0){
            isFree = true;
        }
        if (StringUtils2.isNotEmpty(data.getFree().getStatus()) && data.getFree().getStatus().equals("1") && isFree){// 限免
            if (StringUtils2.isNotEmpty(data.getFree().getRule().getIs_login()) && data.getFree().getRule().getIs_login().equals("1")){   // 登录可看
                return 1;
            }
            return 2;
        }
        return 0;
    }

}
