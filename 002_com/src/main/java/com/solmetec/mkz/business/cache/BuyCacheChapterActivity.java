/*
 * Shows what caching a list of comic chapters will cost in gold, lets the user top up gold or buy
 * VIP, and then buys every chapter through the comic API. The chapter list travels through a
 * static field that newIntent fills before launch and onCreate copies. refreshPage redraws the
 * balance and pricing; showPrice recomputes totalGold and chapterPrices, which onClick and
 * buyChapters then read. The charge screens report back through onActivityResult, and the page is
 * redrawn only if the user can now afford the purchase or has become VIP.
 */
package com.solmetec.mkz.business.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ChapterBuyResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.main.bookshelf.BuyComicListFragment;
import com.solmetec.mkz.business.pay.ChargeMoneyActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.user.UserManager;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 购买缓存详情页
 */

public class BuyCacheChapterActivity extends BaseToolBarActivity implements View.OnClickListener {
    private static final int REQUEST_CHARGE_VIP = 101;
    private static final int REQUEST_CHARGE_GOLD = 102;

    /**
     * Carries the chapter list outside the Intent. newIntent must run before the activity starts,
     * and a later newIntent call replaces the list for any instance created afterwards.
     */
    private static List<ChapterCacheInfo> pendingChapters;
    private List<ChapterCacheInfo> chapters;
    private String comicId;
    private int totalGold;
    private String resultMessage;
    /**
     * Maps chapter id to the price sent to the server. showPrice rebuilds it, adding entries only
     * for paid chapters that the user is actually charged for.
     */
    private HashMap<String, Integer> chapterPrices;
    private boolean autoCache;
    private boolean hasVipChapter;

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean = super.createUmengLookBean();
        umengLookBean.setTitle(getString(R.string.mkz_title_buy_cache_chapter));
        return umengLookBean;
    }

    /**
     * Only the name, id and autoCache flag go into extras; the chapter list is handed over through
     * pendingChapters.
     */
    public static Intent newIntent(Context context, String comicName, String comicId, boolean autoCache, List<ChapterCacheInfo> buyCacheChapterList) {
        Intent intent = new Intent(context, BuyCacheChapterActivity.class);
        intent.putExtra("extra_comic_name", comicName);
        intent.putExtra("extra_comic_id", comicId);
        pendingChapters = buyCacheChapterList;
        intent.putExtra("extra_auto_cache", autoCache);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the user's current state is checked directly instead.
        switch (requestCode) {
            case REQUEST_CHARGE_VIP:
                UserManager userManager = UserManager.getInstance();
                if (UserManager.isLogin() && userManager.isVip()) {
                    refreshPage();
                }
                break;
            case REQUEST_CHARGE_GOLD:
                UserManager.getInstance();
                // totalGold here is the value from the last showPrice, so the page refreshes only
                // once the new balance covers it.
                if (UserManager.isLogin() && UserManager.getInstance().getFundInfo().getGold() >= totalGold) {
                    refreshPage();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cache_vip_privilege) {
            startActivityForResult(new Intent(this, ChargeVipActivity.class), REQUEST_CHARGE_VIP);
        } else if (v.getId() == R.id.btn_cache) {
            // Same test showPrice uses to label the button: short of gold opens the top-up screen,
            // otherwise the purchase starts.
            if (UserManager.getInstance().getFundInfo().getGold() < totalGold) {
                startActivityForResult(new Intent(this, ChargeMoneyActivity.class), REQUEST_CHARGE_GOLD);
            } else {
                buyChapters();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_title_buy_cache_chapter);
        setContentView(R.layout.mkz_activity_buy_cache_chapter);
        setDividerShown(false);

        getIntent().getStringExtra("extra_comic_name");
        comicId = getIntent().getStringExtra("extra_comic_id");
        // May be null if newIntent was not used; refreshPage then finishes the activity.
        chapters = pendingChapters;
        autoCache = getIntent().getBooleanExtra("extra_auto_cache", false);
        refreshPage();
    }

    /**
     * 判断状态 请求服务器 生成订单 判断是否购买成功
     */
    private void buyChapters() {
        final UserManager userManager = UserManager.getInstance();
        // Without login, a non-zero total and at least one priced chapter, nothing happens and no
        // message is shown.
        if (UserManager.isLogin() && totalGold != 0 && !chapterPrices.isEmpty()) {
            final Dialog loading = DialogUtils.showProgressDialog(this, "", false, null);
            // Sends one buy request per chapter. flatMap merges the replies as they arrive, so
            // toList holds them in completion order, not chapter order.
            Observable.from(chapters).flatMap(new Func1<ChapterCacheInfo, Observable<ChapterBuyResult>>() {
                @Override
                public Observable<ChapterBuyResult> call(ChapterCacheInfo chapterInfo) {
                    // autoCache is sent as 1 or 0, and the price comes from the map that showPrice
                    // built.
                    return ComicApiClient.getInstance(BuyCacheChapterActivity.this).buyChapter(userManager.getUid(), userManager.getSign(), comicId, chapterInfo.getChapterId(), chapterPrices.get(chapterInfo.getChapterId()), autoCache ? 1 : 0, 1);
                }
            }).compose(bindToLifecycle()).toList().map(new Func1<List<ChapterBuyResult>, Boolean>() {
                @Override
                public Boolean call(List<ChapterBuyResult> chapterBuyResults) {
                    // The toast shows the message from the first reply in the list, whether the
                    // purchase succeeded or failed.
                    resultMessage = chapterBuyResults.get(0).getMessage();
                    // A single failed chapter makes the whole result false, and the page stays
                    // open.
                    for (ChapterBuyResult chapterBuyResult : chapterBuyResults) {
                        if (!chapterBuyResult.isSuccess()) {
                            return false;
                        }
                    }
                    return true;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isSucc) {
                    // Runs on the main thread because of observeOn, so dialog and toast calls are
                    // allowed here.
                    DialogUtils.dismissDialog(loading);
                    DialogUtils.showToastMessage(BuyCacheChapterActivity.this, resultMessage, false);
                    if (isSucc) {
                        // Success updates the stored buy status, the bookshelf, the detail page
                        // and the user's gold before closing.
                        setResult(Activity.RESULT_OK);
                        //购买成功需要刷新 购买的漫画
                        ReadConfig.setBuyStatus(BuyCacheChapterActivity.this, comicId, true);
                        BuyComicListFragment.notifyLoginChanged();
                        //同步刷新详情页付费章节标识
                        ComicDetailActivity.postComicId(comicId);
                        //请求一遍用户请求刷新购买之后的金额
                        UserManager.getInstance().refreshUserInfo(BuyCacheChapterActivity.this);
                        finish();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On error only the dialog is dismissed; the user sees no message.
                    DialogUtils.dismissDialog(loading);
                }
            });
        }
    }


    /**
     * 展示购买balance：账户余额
     */
    private void showGoldBalance() {
        UserManager userManager = UserManager.getInstance();
        ((TextView) findViewById(R.id.tv_balance)).setText(getString(R.string.mkz_account_balances_gold, userManager.getFundInfo().getGold() + ""));
    }

    private void refreshPage() {
        // With no chapter list there is nothing to price, so the page closes.
        if (this.chapters == null) {
            finish();
            return;
        }
        showGoldBalance();
        showPrice();
    }

    private void showPrice() {
        ((TextView) findViewById(R.id.tv_desc_count)).setText(getString(R.string.mkz_need_buy_count_chapter, String.valueOf(chapters.size())));
        UserManager userManager = UserManager.getInstance();
        boolean isVip = userManager.isVip();
        // Resets the running totals because refreshPage can run again after a VIP or gold top-up.
        totalGold = 0;
        hasVipChapter = false;
        chapterPrices = new HashMap<>();
        int totalpure = 0;
        for (ChapterCacheInfo chapter : chapters) {
            //计算免费漫画的权价
            if (chapter.getPrice() > 0) {//付费章节
                totalpure += chapter.getPrice();
                if (isVip) {//会员
                    // A VIP chapter costs nothing for a black-gold VIP. It adds to totalpure but
                    // not to totalGold and gets no map entry, so its full price counts as saved.
                    if (!chapter.isVip() || !UserManager.isBlackGoldVip()) {//非vip章节或不满足免费条件
                        if (UserManager.hasFetchedVipDiscount()) {//需要打折
                            // Example with vipDiscount 0.8 and price 7: 7*0.8 = 5.6, and ceil
                            // gives 6 gold.
                            totalGold += (int) Math.ceil(chapter.getPrice() * UserManager.vipDiscount);
                        } else {//不需要打折
                            totalGold += chapter.getPrice();
                        }
                        // The map always stores the price rounded up after vipDiscount, whether or
                        // not the discount has been fetched.
                        chapterPrices.put(chapter.getChapterId(), ((int) Math.ceil(chapter.getPrice() * UserManager.vipDiscount)));
                    }
                } else {//非会员
                    totalGold += chapter.getPrice();
                    chapterPrices.put(chapter.getChapterId(), (chapter.getPrice()));
                }
            }
            // Set for any VIP chapter, free ones included; it decides the VIP wording below.
            if (chapter.isVip()) {
                hasVipChapter = true;
            }
        }
        //如果有vip漫画 但目前用户不是vip 显示vip 否则显示费，如果全是付费章节显示费
        if (hasVipChapter && !userManager.isVip()) {
            ((TextView) findViewById(R.id.tv_cache_vip)).setText(getString(R.string.mkz_buy_cache_tips,
                    getString(R.string.mkz_vip)));
        } else {
            ((TextView) findViewById(R.id.tv_cache_vip)).setText(getString(R.string.mkz_buy_cache_tips,
                    getString(R.string.mkz_fee)));
        }
        //下面是显示需要多少金币
        ((TextView) findViewById(R.id.tv_need_pay)).setText(getString(R.string.mkz_need_pay_count_gold, String.valueOf(totalGold)));
        // Example: paid chapters of 7 and 5, the 5 being free for a black-gold VIP, with discount
        // 0.8. totalpure is 12, totalGold is 6, so saved is 6.
        float saved = totalpure - totalGold;
        TextView cacheVipPrivilegeTv = (TextView) (findViewById(R.id.tv_cache_vip_privilege));
        // For VIPs the discount is shown times ten, so 0.8 shows as 8, together with the amount
        // saved.
        if (isVip) {
            cacheVipPrivilegeTv.setTextColor(getResources().getColor(R.color.mkz_gold));
            cacheVipPrivilegeTv.setText(
                    (UserManager.hasFetchedVipDiscount() ?
                            getString(R.string.mkz_cache_vip_privilege, DecimalUtils.formatFloat(UserManager.vipDiscount * 10)) :
                            getString(R.string.mkz_cache_vip_privilege, "-"))
                            + ","
                            + getString(R.string.mkz_cache_vip_privilege1, DecimalUtils.formatFloat(saved)));
            cacheVipPrivilegeTv.setTextColor(getResources().getColor(R.color.mkz_gray8));
            cacheVipPrivilegeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Clears the underline that the non-VIP branch may have set before the user became
            // VIP. This also clears anti-aliasing, so the next line turns it back on.
            cacheVipPrivilegeTv.getPaint().setFlags(0);
            cacheVipPrivilegeTv.getPaint().setAntiAlias(true);//抗锯齿
            // Makes the text no longer clickable, so a VIP is not sent to the VIP charge screen
            // again.
            cacheVipPrivilegeTv.setOnClickListener(null);
        } else {
            //如果有vip章节 显示免费赚vip
            if (hasVipChapter) {
                cacheVipPrivilegeTv.setText(R.string.mkz_read_buy_vip_for_free1);
            } else if (UserManager.hasVipDiscount()) {
                cacheVipPrivilegeTv.setText(getString(R.string.mkz_read_buy_vip_for_discount1, DecimalUtils.formatFloat(UserManager.getVipDiscount() * 10)));
            } else {
                cacheVipPrivilegeTv.setText(getString(R.string.mkz_read_buy_vip_for_discount1, "-"));
            }
            cacheVipPrivilegeTv.setTextColor(getResources().getColor(R.color.mkz_red));
            cacheVipPrivilegeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            cacheVipPrivilegeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // For non-VIPs the underlined red text opens ChargeVipActivity through onClick.
            cacheVipPrivilegeTv.setOnClickListener(this);
        }
        Button button = (Button) findViewById(R.id.btn_cache);
        // The label matches the branch onClick will take with the same balance and totalGold.
        if (UserManager.getInstance().getFundInfo().getGold() < totalGold) {
            button.setText(R.string.mkz_cache_charge);
        } else {
            button.setText(R.string.mkz_cache_buy);
        }
        button.setOnClickListener(this);
    }

}
