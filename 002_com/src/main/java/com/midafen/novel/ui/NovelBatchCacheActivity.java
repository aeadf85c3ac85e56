/*
 * Lets the user choose chapters of one novel to buy and cache in one go. initData loads the
 * chapter list off the main thread, marks chapters already downloaded, groups them into expandable
 * blocks of twenty and collects the unbought paid chapters. The select-all toggle and the
 * adapter's per-chapter callbacks keep selectedChapters, totalPrice and allChecked in step, and
 * refreshPrice turns the total into the price and button labels. The pay button fetches the novel
 * intro and passes all chapters, the adapter's selection, the paid selection and the total to a
 * ChapterCacheTask. The dialog and toast helpers post their work to the main thread, so background
 * callbacks can call them.
 */
package com.midafen.novel.ui;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelBatchBeanLevel0;
import com.umeng.app.pro.ChapterBatchAdapter;
import com.umeng.app.pro.ChapterCacheTask;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.NovelDataManager;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * 章节批量缓存
 */
public class NovelBatchCacheActivity extends BaseRxActivity {


    /**
     * Read from the launch intent in initData, and empty when the intent does not carry it.
     */
    private String novelId;//小说ID

    private ChapterBatchAdapter adapter;
    /**
     * Assigned inside a main-thread post made by showLoading, and dismissed by dismissDialog or
     * dismissLoadingAndFinish. It stays null until the first showLoading post has run.
     */
    private Dialog loadingDialog;

    /**
     * Select-all sets this to buyablePrice or to 0. Each per-chapter callback then adds or
     * subtracts the price of one purchasable chapter.
     */
    private int totalPrice = 0;//已选需购买章节总价
    /**
     * Summed over the buyable chapters while initData groups the chapter list.
     */
    private int buyablePrice = 0;//所有需购买章节总价
    /**
     * Kept in the reversed order used for grouping. The pay task is built from this list, and
     * select-all copies it into the adapter's selection.
     */
    private List<NovelChapter> allChapters = new ArrayList<>();//所有章节
    private List<NovelChapter> buyableChapters = new ArrayList<>();//需购买的章节
    /**
     * Holds only chapters that pass isPurchasable. The adapter's own selection can also hold free
     * or already bought chapters.
     */
    private List<NovelChapter> selectedChapters = new ArrayList<>();//已选中的需购买章节

    /**
     * The select-all handler flips this only after its work succeeds. Any deselection clears it,
     * and it is set again when the adapter's selection grows to the size of allChapters.
     */
    private boolean allChecked = false;//是否全选

    private TextView chooseTitleView;
    private RecyclerView batchRecyclerView;

    private TextView balanceText;//账户余额
    private TextView moneyText;//待付款金额
    private TextView originalMoneyText;//原价
    private TextView vipTipText;//vip提示
    private TextView payButton;//支付按钮

    /**
     * Needs the views bound in onCreate. It sets the first balance and price text, then loads the
     * chapters and fills the adapter.
     */
    private void initData() {
        novelId = RouterUtils.getParam(getIntent(), "novelId", "");

        // A dash is shown until fund info is known. The event handler also refreshes the balance
        // later.
        balanceText.setText("-");
        moneyText.setText("0元宝");
        // Adds strike-through to the existing paint flags, so the undiscounted price reads as
        // crossed out.
        originalMoneyText.getPaint().setFlags(originalMoneyText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (UserManager.fundInfo != null) {
            balanceText.setText(String.valueOf(UserManager.fundInfo.getGold() + "元宝"));
        }

        // VIP users get no upsell tip. Other users get the whole tip text underlined.
        if (UserManager.hasVipLevel()) {
            vipTipText.setVisibility(View.GONE);
        } else {
            vipTipText.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("开通VIP免费看小说");
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vipTipText.setText(spannableString);
        }

        // The dialog is dismissed in onCompleted, after onSuccess has filled the adapter.
        showLoading("");
        NovelDataManager.getInstance()
                .getChapterList(novelId)
                .map(new Func1<List<NovelChapter>, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> call(List<NovelChapter> chapters) {
                        // Reverses the fetched list in place. allChapters, the groups and the
                        // buyable list then all follow the reversed order.
                        Collections.reverse(chapters);
                        allChapters.clear();
                        allChapters.addAll(chapters);

                        buyableChapters.clear();
                        // Marks the chapters already cached for this story, so the per-block
                        // all-downloaded flags computed below can read isDownload.
                        NovelCacheHelper.markDownloaded(chapters, NovelCacheHelper.listChaptersByStory(novelId));

                        // 每20章分为一组
                        List<MultiItemEntity> result = new ArrayList<>();
                        if (ListUtils.isNotEmpty(chapters)) {
                            boolean isAllDown = true;
                            for (int i = 0; i < chapters.size(); i++) {
                                NovelChapter chapter = chapters.get(i);

                                // Each chapter that isPurchasable accepts joins buyableChapters
                                // and adds its price to buyablePrice.
                                if (isPurchasable(chapter)) {
                                    buyableChapters.add(chapter);
                                    buyablePrice += chapter.getPrice();
                                }
                                // A block starts at every index divisible by 20 and ends at min(i
                                // + 19, size - 1). With 45 chapters the blocks cover indices 0-19,
                                // 20-39 and 40-44. The header is labelled with the numbers of its
                                // first and last chapter, and its children are a subList view of
                                // that range.
                                if (i % 20 == 0) {
                                    NovelChapter endChapter = chapters.get((i + 19 > chapters.size() - 1) ? chapters.size() - 1 : i + 19);
                                    NovelBatchBeanLevel0 levelBean = new NovelBatchBeanLevel0(chapter.getNumber(), endChapter.getNumber());
                                    levelBean.setSubItems(chapters.subList(i, (i + 19 > chapters.size() - 1 ? chapters.size() - 1 : i + 19) + 1));
                                    result.add(levelBean);
                                }

                                // isAllDown turns false as soon as one chapter in the current
                                // block is not downloaded.
                                if (!chapter.isDownload()) {
                                    isAllDown = false;
                                }
                                // At the last index of a block, or of the whole list, i / 20 picks
                                // that block's header. In the 45-chapter example, index 44 closes
                                // result index 2. The flag then resets for the next block.
                                if (i % 20 == 19 || i == chapters.size() - 1) {
                                    ((NovelBatchBeanLevel0) result.get(i / 20)).setAllDown(isAllDown);
                                    isAllDown = true;
                                }
                            }
                        }
                        return result;
                    }
                })
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissDialog();
                    }

                    @Override
                    protected void onSuccess(List<MultiItemEntity> data) {
                        // Runs on the main thread because of observeOn, and replaces all adapter
                        // data at once.
                        adapter.setNewData(data);
                    }
                });
    }

    /**
     * Registers with EventBus, which onDestroy undoes, and wires the back, select-all,
     * per-chapter, VIP tip and pay handlers. The adapter must already exist, because a listener is
     * attached to it here.
     */
    private void initListener() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        findViewById(R.id.mkz_novel_batch_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chooseTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until initData has filled allChapters, the toggle only shows a loading toast.
                if (ListUtils.isEmpty(allChapters)) {
                    Toast.makeText(NovelBatchCacheActivity.this,"数据加载中......",Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoading("");
                // subscribeOn the main thread makes this callable run on the main thread, the same
                // thread on which the adapter data is changed.
                Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        String str = "全选";
                        // The work uses the opposite of the current state, because allChecked
                        // itself is flipped only in onSuccess, after this loop.
                        boolean checked = !allChecked;

                        for (MultiItemEntity multiItemEntity : adapter.getData()) {
                            if (multiItemEntity instanceof NovelBatchBeanLevel0) {
                                NovelBatchBeanLevel0 levelBean = (NovelBatchBeanLevel0) multiItemEntity;
                                levelBean.setChooseSwitch(checked);
                                for (NovelChapter chapter : levelBean.getSubItems()) {
                                    chapter.setChooseSwitch(checked);
                                }
                            }
                        }

                        // Checking all makes the paid selection every buyable chapter and the
                        // adapter's selection every chapter, so totalPrice becomes buyablePrice.
                        // Unchecking empties both selections and sets the price to 0.
                        if (checked) {
                            totalPrice = buyablePrice;
                            selectedChapters.clear();
                            selectedChapters.addAll(buyableChapters);

                            adapter.getSelectedChapters().clear();
                            adapter.getSelectedChapters().addAll(allChapters);

                            str = "取消全选";
                        } else {
                            totalPrice = 0;
                            selectedChapters.clear();

                            adapter.getSelectedChapters().clear();
                        }
                        return str;
                    }
                })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<String>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                dismissDialog();
                            }

                            @Override
                            protected void onSuccess(String data) {
                                // Brings the flag in line with the state the callable applied,
                                // then redraws the list and the price labels.
                                allChecked = !allChecked;
                                chooseTitleView.setText(data);
                                adapter.notifyDataSetChanged();
                                refreshPrice();
                            }
                        });
            }
        });
        // The adapter reports single chapter toggles here. Only purchasable chapters change
        // selectedChapters and totalPrice, while the select-all label follows the adapter's full
        // selection.
        adapter.setChapterSwitchListener(new ChapterBatchAdapter.ChapterSwitchListener() {
            @Override
            public void onChapterSelected(NovelChapter chapter) {
                if (isPurchasable(chapter)) {
                    selectedChapters.add(chapter);
                    totalPrice += chapter.getPrice();
                    refreshPrice();
                }

                // When the adapter's selection reaches the size of allChapters, every chapter is
                // chosen, so the label switches to cancel-all.
                if (adapter.getSelectedChapters().size() == allChapters.size()) {
                    allChecked = true;
                    chooseTitleView.setText("取消全选");
                }
            }

            @Override
            public void onChapterDeselected(NovelChapter chapter) {
                if (isPurchasable(chapter)) {
                    selectedChapters.remove(chapter);
                    totalPrice -= chapter.getPrice();
                    refreshPrice();
                }

                // Any single deselection ends the select-all state.
                if (allChecked) {
                    allChecked = false;
                    chooseTitleView.setText("全选");
                }
            }
        });
        vipTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the routed screen for a result with request code 1001, then finishes this
                // activity.
                RouterUtils.startActivityForResult(NovelBatchCacheActivity.this, "xmtj://mkz/chargeVip", 1001);
                finish();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network type of 0 counts as no connection, and then only a toast is shown.
                int netconnType = NetworkUtils.getNetworkType(NovelBatchCacheActivity.this);
                if (0 == netconnType) {
                    //没网
                    DialogUtils.showToastMessage(NovelBatchCacheActivity.this, R.string.mkz_toast_no_network, false);
                    return;
                }
                // The intro is fetched to fill the cache bean. A failed request shows a toast.
                NovelApiClient
                        .getInstance()
                        .getNovelIntro(novelId)
                        .compose(bindToDestroy())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<NovelIntroBean>() {
                            @Override
                            public void onCompleted() { }
                            @Override
                            public void onError(Throwable e) {
                                showToast("获取小说信息失败，请重试");
                            }
                            // Runs on an io thread. For that reason the task's callbacks go
                            // through showToast and the dismiss helpers, which post to the main
                            // thread.
                            @Override
                            public void onNext(NovelIntroBean comicIntroBean) {
                                NovelCacheBean cacheBean = new NovelCacheBean();
                                cacheBean.fill(comicIntroBean);

                                // The task is built from every chapter. download then gets the
                                // adapter's full selection, the purchasable selected chapters and
                                // their undiscounted total.
                                ChapterCacheTask task = ChapterCacheTask.of(cacheBean, allChapters);
                                task.setCallback(new ChapterCacheTask.Callback() {
                                    @Override
                                    public void onMessage(String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onPurchaseRequired() {
                                        // When a purchase is required, any loading dialog is
                                        // closed and this activity finishes.
                                        dismissLoadingAndFinish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dismissDialog();
                                    }
                                });
                                task.download(adapter.getSelectedChapters(), selectedChapters, totalPrice);
                            }
                        });
            }
        });
    }

    /**
     * Posts to the main thread, so background callbacks can call it. loadingDialog is checked for
     * null because showLoading's post may not have run yet.
     */
    private void dismissLoadingAndFinish() {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        finish();
                    }
                });
    }

    /**
     * Posts to the main thread in the same way as dismissLoadingAndFinish, but does not finish the
     * activity.
     */
    private void dismissDialog() {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Builds the labels from totalPrice. A VIP sees the undiscounted total struck through beside
     * the price due. A non-VIP whose total exceeds the gold balance is offered a top-up first. A
     * zero total hides the original price and offers caching only.
     */
    private void refreshPrice() {
        moneyText.setText(String.valueOf(totalPrice + "元宝"));
        if (totalPrice > 0) {
            if (UserManager.hasVipLevel()) {
                originalMoneyText.setVisibility(View.VISIBLE);
                originalMoneyText.setText(String.valueOf(totalPrice + "元宝"));
                int money = totalPrice;
                if (UserManager.hasVipDiscount()) {
                    // The discounted price is rounded up: a total of 25 at a 0.8 discount shows
                    // 20, and 23 shows ceil(18.4) = 19.
                    money = (int) Math.ceil(totalPrice * UserManager.vipDiscount);
                }
                moneyText.setText(String.valueOf(money + "元宝"));
                payButton.setText("购买并缓存");
            } else {
                //不是VIP
                if (UserManager.fundInfo != null && totalPrice > UserManager.fundInfo.getGold()) {
                    payButton.setText("充值后并购买");
                } else {
                    payButton.setText("购买并缓存");
                }
            }
        } else {
            originalMoneyText.setVisibility(View.GONE);
            originalMoneyText.setText("0元宝");
            payButton.setText("开始缓存");
        }
    }
    /**
     * Binds the views and creates the adapter before initListener, which attaches to the adapter,
     * and before initData, which fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_batch_cache);
        chooseTitleView = (TextView) findViewById(R.id.mkz_novel_batch_title_choose);
        batchRecyclerView = (RecyclerView) findViewById(R.id.batch_rv);
        balanceText = (TextView) findViewById(R.id.download_batch_tv_balance);
        moneyText = (TextView) findViewById(R.id.download_batch_tv_money);
        originalMoneyText = (TextView) findViewById(R.id.download_batch_tv_original_money);
        vipTipText = (TextView) findViewById(R.id.download_cache_tv_vip_tip);
        payButton = (TextView) findViewById(R.id.download_batch_btn_pay);
        batchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChapterBatchAdapter(new ArrayList<MultiItemEntity>());
        adapter.setDuration(0);
        batchRecyclerView.setAdapter(adapter);
        initListener();
        initData();
    }

    /**
     * Removes the EventBus registration made in initListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Code 45 refreshes the balance and price labels when fund info and
     * the balance view are present, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (null == msgBean) {
            return;
        }
        switch (msgBean.getCode()) {
            case 45:
                if (null != UserManager.fundInfo && balanceText != null) {
                    balanceText.setText(String.valueOf(UserManager.fundInfo.getGold() + "元宝"));
                    refreshPrice();
                }
                break;
        }
    }

    /**
     * The dialog is created inside a main-thread post, so loadingDialog is set only once that post
     * runs. Each call replaces the field with a new dialog.
     */
    private void showLoading(String data) {
        Observable.just(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        loadingDialog = DialogUtils.showProgressDialog(NovelBatchCacheActivity.this, "", true, null);
                    }
                });
    }

    /**
     * Lets io-thread callbacks show a toast by posting the message to the main thread.
     */
    private void showToast(String message) {
        Observable.just(message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        Toast.makeText(NovelBatchCacheActivity.this, data, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A chapter must be paid for when its price is positive, it is not bought, and it is either
     * not a VIP chapter or neither UserManager.isBlackGoldVip nor isPtGoldVip holds. For example,
     * an unbought VIP chapter priced 10 does not count for an isBlackGoldVip user, but counts for
     * a user with neither.
     */
    private boolean isPurchasable(NovelChapter chapter) {
        return chapter.getPrice() > 0
                && !chapter.hasBought()
                && (!chapter.isVip() || !(UserManager.isBlackGoldVip() || UserManager.isPtGoldVip()));
    }
}
