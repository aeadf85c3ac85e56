/*
 * Bottom-sheet dialog where the user picks a gift and sends it as a reward for a comic.
 * onCreateDialog builds the sheet, registers for EventBus, reads the arguments and binds views,
 * then starts two requests: recent rewards, which fill an auto-scrolling list, and the gift
 * ranking, which fills the gift grid and picks the first gift as the default. giftId, giftPrice
 * and giftCover hold the current choice and are shared by setGifts, onGiftClick,
 * updateRewardButton and sendReward. A send goes through only when gold covers the price. On
 * success a GIF of the gift plays once and the sheet closes itself about 3 seconds later.
 */
package com.solmetec.mkz.business.detail.reward;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.MkzGiftCountListResult;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicRewardBean;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.detail.OnTabSelectListener;
import com.solmetec.mkz.business.user.UserManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.Observer;

public class RewardFragment extends BottomSheetDialogFragment implements GiftAdapter.GiftClickListener, View.OnClickListener {
    private AutoScrollRecyclerView rewardListView;
    private View successView;
    private View loadingView;
    private RecyclerView giftRecyclerView;
    private ImageView gifView;
    /**
     * Built in setRewardList and reused by every auto-scroll tick. It must exist before
     * startAutoScroll runs.
     */
    private LinearSmoothScroller smoothScroller;
    private TextView goldTextView;
    private TextView chargeTextView;
    private TextView actionButton;
    private LinearLayout rankLayout;
    private TextView rankNumberView;
    private TextView rankTextView;
    private ComicDetail comicDetail;
    /**
     * Current gift choice. It is set from the first ranked gift in setGifts and replaced in
     * onGiftClick. sendReward sends these values.
     */
    private String giftId;
    private int giftPrice;
    private String giftCover;
    String chapter;
    /**
     * Created in sendReward. Each result path dismisses it: the GIF callbacks on success, and the
     * error branches otherwise.
     */
    Dialog loadingDialog;
    Subscription timerSubscription;
    private BottomSheetBehavior bottomSheetBehavior;
    BottomSheetDialog bottomSheetDialog;
    private GiftAdapter giftAdapter;
    /**
     * Balance cast to int. It is read once in loadArguments and read again only when event code 45
     * arrives. Price checks compare against this cached value.
     */
    private int gold;
    OnTabSelectListener listener;


    private void loadArguments() {
        comicDetail = (ComicDetail) getArguments().getSerializable("comicBean");
        chapter = getArguments().getString("chapter");
        // chapter may be null when the fragment was built with newInstance. sendReward then sends
        // "0".
        gold = (int) UserManager.getInstance().getFundInfo().getGold();
    }

    private void loadGiftCounts() {

        ComicApiClient.getInstance(getContext()).getGiftRanking("no-control", 1, 8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MkzGiftCountListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MkzGiftCountListResult mkzGiftCountListResult) {
                        // A failed or empty ranking response leaves the gift grid and the default
                        // selection unchanged.
                        if (mkzGiftCountListResult != null && ListUtils.isNotEmpty(mkzGiftCountListResult.getList())) {
                            setGifts(mkzGiftCountListResult.getList());
                        }
                    }
                });
    }

    private void setGifts(List<MkzGift> list) {
        if (ListUtils.isNotEmpty(list)) {
            // The first ranked gift becomes the default choice. The cover gets the same
            // "!cover-400" suffix that onGiftClick adds, so the GIF request and the listener
            // callback use one URL form.
            giftPrice = list.get(0).getPrice();
            giftId = list.get(0).getId();
            giftCover = list.get(0).getCover() + "!cover-400";
            giftAdapter.setData(list);
            giftAdapter.setOnGiftClickListener(this);
        }
        // Runs even for an empty list. In that case giftPrice stays 0 and the button shows the
        // send label for any non-negative balance.
        updateRewardButton();
    }


    private void setRewardList(List<ComicRewardBean> comicRewardBeans) {
        // A new adapter is created on each load, so the list is replaced, not appended to.
        RewardAdapter adapter = new RewardAdapter(comicRewardBeans, getContext());
        rewardListView.setAdapter(adapter);
        rewardListView.setLayoutManager(new LinearLayoutManager(getContext()));
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel. At density 2 a scroll moves at 1.5 ms per pixel,
                // so a 300 px item takes about 450 ms, well inside the 1500 ms timer tick.
                return 3 / displayMetrics.density;
            }
        };
        startAutoScroll();

    }


    private void loadRewards() {
        if (comicDetail == null) {
            return;
        }

        // Requires comicDetail, which is why the null check above returns early.
        ComicApiClient.getInstance(getContext()).getComicRewards(comicDetail.getComicId(), 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ComicRewardBean>>() {
                    @Override
                    protected void onSuccess(List<ComicRewardBean> comicRewardBeans) {
                        if (ListUtils.isNotEmpty(comicRewardBeans)) {
                            // Caps the list at 10 entries. With 15 results, only indexes 0 to 9
                            // are shown. subList is a view over the returned list.
                            if (comicRewardBeans.size() > 10) {
                                setRewardList(comicRewardBeans.subList(0, 10));
                            } else {
                                setRewardList(comicRewardBeans);
                            }
                        }

                    }
                });

    }


    void updateRankView() {

        ComicBean comicBean = comicDetail;
        if (comicBean != null && StringUtils2.isNotEmpty(comicBean.getPlay_rank())) {
            // play_rank must be a decimal integer, because Integer.parseInt throws on anything
            // else.
            int rank = Integer.parseInt(comicBean.getPlay_rank());
            // Only ranks 1 to 99 show the badge. "12" shows 12, while "0" or "100" hides the rank
            // layout.
            if (rank < 100 && rank > 0) {
                rankLayout.setVisibility(View.VISIBLE);
                rankNumberView.setText("" + rank);
                rankTextView.setText("本周打赏榜第" + rank + "名");
            } else {
                rankLayout.setVisibility(View.GONE);
            }
        } else {
            rankLayout.setVisibility(View.GONE);
        }
    }

    void updateGoldText() {
        // Reads the live fund info, not the cached gold field, so the text can show a newer value
        // than the one the button check uses.
        goldTextView.setText("我的：元宝" + UserManager.getInstance().getFundInfo().getGold());
    }

    void loadGiftCover() {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Loads the chosen gift's cover as a GIF. Both callbacks return false, so Glide still
        // handles the failure or sets the drawable into gifView itself.
        Glide.with(getContext()).asGif().load(giftCover).apply(options).addListener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                loadingDialog.dismiss();
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Swaps the loading view for the success view. setLoopCount(1) makes the animation
                // play once.
                loadingView.setVisibility(View.INVISIBLE);
                successView.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
                resource.setLoopCount(1);
                successView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed close checks that the sheet is still showing, so a sheet the
                        // user already closed is not dismissed a second time.
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            dismiss();
                        }
                    }
                }, 3000);
                return false;
            }
        }).into(gifView);

    }

    void sendReward() {
        // Checks run in order: network first, then balance. Only after both pass is the progress
        // dialog shown, so the early returns never leave a dialog open.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_toast_no_network), false);
            return;
        }

        // Uses the same price-versus-gold test as updateRewardButton, so the "buy" label always
        // leads to the charge screen instead of a send.
        if (giftPrice > gold) {
            RouterUtils.startActivity("xmtj://mkz/chargeMoney");
            return;
        }
        UserManager instance = UserManager.getInstance();
        loadingDialog = DialogUtils.showProgressDialog(getContext(), getString(R.string.mkz_requesting), true, null);
        if (TextUtils.isEmpty(chapter)) {
            chapter = "0";
        }
        // Sends a count of 1 of the selected gift at its unit price, tied to the comic and
        // chapter.
        ComicApiClient.getInstance(getContext()).sendGift(instance.getUid(), instance.getSign(), comicDetail.getComicId(), chapter, giftId, 1, giftPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            // On success the progress dialog is closed by the GIF callbacks, not
                            // here. The fund refresh and event 55 follow, so other screens can
                            // update after the send.
                            loadGiftCover();
                            UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.REWARDAUTHOR);
                            UserManager.getInstance().refreshFundInfo(getContext());
                            if (listener != null) {
                                listener.onTabSelected(giftPrice, giftCover);
                            }
                            EventBus.getDefault().post(new EventBusMsgBean(55));
                        } else {
                            // A server-side refusal shows the server's message, while a transport
                            // error below shows a generic failure string. Both close the progress
                            // dialog.
                            loadingDialog.dismiss();
                            DialogUtils.showToastMessage(getContext(), baseResult.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        DialogUtils.showToastMessage(getContext(), R.string.mkz_request_failure, false);
                    }
                });

    }

    void startAutoScroll() {
        // Cancels any running timer first so only one ticker drives the list.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        // Emits 0, 1, 2 and so on every 1500 ms, starting at once. Each tick's count is used as
        // the target row, so after 4.5 s the list scrolls to row 3.
        timerSubscription = Observable.interval(0L, 1500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        smoothScroller.setTargetPosition(aLong.intValue());
                        rewardListView.getLayoutManager().startSmoothScroll(smoothScroller);
                    }
                });

    }

    void stopAutoScroll() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            // Clearing the field makes repeated calls from dismiss and onDestroy harmless.
            timerSubscription = null;
        }
    }

    void updateRewardButton() {
        if (giftPrice > gold) {
            actionButton.setText("元宝不足，去购买");
        } else {
            actionButton.setText("立即打赏");
        }
    }

    public RewardFragment setRewardListener(OnTabSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        // Both scroll sources are stopped before the fragment is removed, so no tick fires against
        // a detached list.
        stopAutoScroll();
        rewardListView.cancelAutoScroll();
        dismissAllowingStateLoss();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back, hide and cancel all close the sheet the same way.
            case R.id.iv_back:
            case R.id.iv_hide:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_reward_rank:
                RouterUtils.startActivity("xmtj://mkz/rank?current_tab=6");
                break;
            case R.id.submit:
                sendReward();
                break;
            case R.id.tv_charge_money:
                RouterUtils.startActivity("xmtj://mkz/chargeMoney");
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View v = View.inflate(getContext(), R.layout.mkz_dialog_reward, null);
        bottomSheetDialog.setContentView(v);
        ((View) v.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bottomSheetBehavior = BottomSheetBehavior.from((View) v.getParent());

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Dragging the sheet below 65% of its expanded offset closes it instead of letting
                // it settle half open.
                if (slideOffset < 0.65) {
                    dismiss();
                }
            }
        });
        View dialogContainer = v.findViewById(R.id.dialog_container);
        ViewGroup.LayoutParams layoutParams = dialogContainer.getLayoutParams();
        // Sizes the content to the full screen height so the expanded sheet covers the screen.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        dialogContainer.setLayoutParams(layoutParams);
        // Order matters here. The arguments must be loaded before loadRewards reads comicDetail,
        // and bindViews must run before the update methods and setGifts touch the view fields.
        EventBus.getDefault().register(this);
        loadArguments();
        bindViews(v);
        updateRankView();
        updateGoldText();
        loadRewards();
        loadGiftCounts();
        return bottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        // Event 111 is posted before unregistering, and the auto-scroll timer is stopped before
        // the fragment goes away.
        EventBus.getDefault().post(new EventBusMsgBean(111));
        stopAutoScroll();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean event) {
        // Only code 45 is handled. It rereads the balance and refreshes both the gold text and the
        // button label.
        if (event != null && event.getCode() == 45) {
            gold = (int) UserManager.getInstance().getFundInfo().getGold();
            updateGoldText();
            updateRewardButton();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forces the sheet fully open each time the dialog starts, instead of starting at the peek
        // height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets DialogFragment's private dismissed and shown flags by reflection, as the base
            // show does, then adds the fragment with commitAllowingStateLoss so showing after
            // state is saved does not throw.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shownByMe.setAccessible(true);
            dismissed.setBoolean(this, false);
            shownByMe.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            // If the reflection fails, only a stack trace is printed and the fragment is still
            // added.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void bindViews(View v) {
        v.findViewById(R.id.iv_hide).setOnClickListener(this);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rewardListView = v.findViewById(R.id.reward_list);
        v.findViewById(R.id.iv_back).setOnClickListener(this);
        // loadingView is the layout's root view. loadGiftCover hides it when the success view
        // appears.
        loadingView = v.findViewById(R.id.root);
        successView = v.findViewById(R.id.success_view);
        gifView = v.findViewById(R.id.iv_gif_image);
        giftRecyclerView = v.findViewById(R.id.gift_recyler_view);
        // Starts empty. setGifts fills it once the ranking arrives. The grid has 4 columns.
        giftAdapter = new GiftAdapter(new ArrayList<MkzGift>(), getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        giftRecyclerView.setLayoutManager(layoutManager);
        giftRecyclerView.setAdapter(giftAdapter);
        rankLayout = v.findViewById(R.id.tv_reward_rank);
        rankLayout.setOnClickListener(this);
        rankNumberView = v.findViewById(R.id.tv_number);
        rankTextView = (TextView) v.findViewById(R.id.tv_reward_rank_details);
        goldTextView = v.findViewById(R.id.gold_count_tv);
        chargeTextView = v.findViewById(R.id.tv_charge_money);
        chargeTextView.setOnClickListener(this);
        actionButton = v.findViewById(R.id.submit);
        actionButton.setOnClickListener(this);

    }

    @Override
    public void onGiftClick(MkzGift gift) {
        giftId = gift.getId();
        // Uses the same cover suffix as setGifts, so the listener and the GIF load get one URL
        // form.
        giftCover = gift.getCover() + "!cover-400";
        giftPrice = gift.getPrice();
        updateRewardButton();
    }

    public static RewardFragment newInstance(ComicDetail comicBean) {
        RewardFragment fragment = new RewardFragment();
        Bundle args = new Bundle();
        args.putSerializable("comicBean", comicBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores the chapter that sendReward reports.
     */
    public static RewardFragment newInstanceWithChapter(ComicDetail comicBean, String chapter) {
        RewardFragment fragment = new RewardFragment();
        Bundle args = new Bundle();
        args.putSerializable("comicBean", comicBean);
        args.putString("chapter", chapter);
        fragment.setArguments(args);
        return fragment;
    }

}
