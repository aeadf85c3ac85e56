/*
 * Shows a right-aligned bottom-sheet dialog where the user spends monthly tickets on a comic or
 * watches a rewarded video ad to earn one. onCreateView reads the comic and chapter from the
 * arguments, subscribes to EventBus, starts ad and task loading, binds the views, builds the four
 * ticket options and fills the UI, in that order, because updateViews writes to fields that
 * bindViews sets. The ticket grid reports the chosen count through onTicketSelected. That count
 * and ticketBalance decide the vote button label and whether a vote calls the API or opens the
 * purchase screen. Balance changes arrive as EventBus messages, and ad progress arrives through
 * the ChapterAdListener callbacks.
 */
package com.solmetec.mkz.business.detail.vote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.ChapterAdListener;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.StyleFactory;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ReadAdController;
import com.umeng.app.pro.WelfareTaskManager;
import rx.functions.Action1;
import com.umeng.app.pro.RxActivityTask;
import com.umeng.app.pro.ChapterAdLoader;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.TicketBean;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.detail.fanslist.NewComicFansActivity;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ComicVoteHorizontalFragment extends BottomSheetDialogFragment implements TicketAdapter.OnTicketSelectListener,
        View.OnClickListener, ChapterAdListener {
    private TextView titleText;
    private ImageView closeIcon;
    private TextView rankLink;
    private TextView rankNumberText;
    private TextView monthlyVoteCountText;
    private TextView rankHintText;
    private ImageView rankArrowIcon;
    private TextView myTicketText;
    private TextView chargeVipText;
    private ImageView adIcon;
    private RecyclerView ticketList;
    private TextView voteButton;
    private ComicDetail comicDetail;
    String chapter;
    List<TicketBean> tickets = new ArrayList<>();
    /**
     * Read from the user's fund info at registration and again on each code-82 event; a value of 0
     * forces the purchase path in voteTicket and the purchase label in updateVoteButton.
     */
    private long ticketBalance;
    /**
     * Starts at 1 to match TicketAdapter's initial selectedId of 1, whose option has count 1, so
     * the first tile and this count agree before any tap.
     */
    private long selectedTicketCount = 1;
    Dialog loadingDialog;
    TicketAdapter adapter;
    /**
     * Both counters stay 0 until loadAdTaskInfo succeeds, so until then watchAdForTicket sees 0 <=
     * 0 and reports the daily quota as used up.
     */
    int completedAdTasks;
    int dailyAdLimit;

    /**
     * Runs before the views are built so onMainEvent can already fire, and onDestroy unregisters.
     * It also seeds ticketBalance, which initTickets needs for the fourth option.
     */
    void registerEventBus() {
        EventBus.getDefault().register(this);
        ticketBalance = UserManager.getInstance().getFundInfo().getTicket();
    }

    void loadAdTaskInfo() {
        // Fills the ad quota counters from the sign task's string fields once the task list loads;
        // on error nothing is assigned, so the counters keep their previous values.
        WelfareTaskManager.getInstance().loadTaskList(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                AdTaskBean signTask = WelfareTaskManager.getInstance().getSignTask();
                completedAdTasks = Integer.parseInt(signTask.complete_num);
                dailyAdLimit = Integer.parseInt(signTask.frequency);
            }

            @Override
            public void onError(String code) {

            }
        });
    }

    /**
     * Builds three fixed options of 1, 2 and 3 tickets plus a fourth with id 4 whose count is the
     * balance at this moment. TicketAdapter labels ids below 4 by count and id 4 as all tickets,
     * so the ids must stay in this range.
     */
    void initTickets() {
        TicketBean theFirst = new TicketBean();
        theFirst.setCount(1);
        theFirst.setId(1);
        theFirst.setUnSelectIconId(R.drawable.mkz_bm_drawable_924);
        theFirst.setSelectIconId(R.drawable.mkz_bm_drawable_925);

        TicketBean theSecond = new TicketBean();
        theSecond.setCount(2);
        theSecond.setId(2);
        theSecond.setUnSelectIconId(R.drawable.mkz_bm_drawable_926);
        theSecond.setSelectIconId(R.drawable.mkz_bm_drawable_927);

        TicketBean theThird = new TicketBean();
        theThird.setCount(3);
        theThird.setId(3);
        theThird.setUnSelectIconId(R.drawable.mkz_bm_drawable_928);
        theThird.setSelectIconId(R.drawable.mkz_bm_drawable_929);

        TicketBean other = new TicketBean();
        other.setId(4);
        other.setCount(ticketBalance);
        other.setUnSelectIconId(R.drawable.mkz_bm_drawable_92a);
        other.setSelectIconId(R.drawable.mkz_bm_drawable_92b);

        // Clearing first means a repeated call replaces the four options rather than appending a
        // second set.
        if (ListUtils.isNotEmpty(tickets)) {
            tickets.clear();
        }
        tickets.add(theFirst);
        tickets.add(theSecond);
        tickets.add(theThird);
        tickets.add(other);
    }

    /**
     * Checks connectivity and then the daily quota, for example 3 done of a limit of 3 stops here,
     * before starting a rewarded ad. Its progress comes back through onPrepareAdView, onAdFailed
     * and onNextAdvert on this fragment.
     */
    public void watchAdForTicket() {
        if (!NetworkUtils.isConnected(getContext())) {
            DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_toast_no_network), false);
            return;
        }
        if (dailyAdLimit <= completedAdTasks) {
            DialogUtils.showToastMessage(getContext(), "看视频得月票任务今日次数已用完，请明日再来", false);
            return;
        }
        // The host activity must be a ReadActivity for this cast to succeed.
        ChapterAdLoader adLoader = new ChapterAdLoader(new RxActivityTask((ReadActivity) getActivity(), ReadAdController.TYPE_RECORD), this, ReadAdController.TYPE_RECORD);
        // The ad request carries uid, app id and OS version as a JSON string; if put fails, the
        // exception is only logged and the keys added so far are still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", UserManager.getInstance().getUid());
            obj.put("app_id", "104");
            obj.put("app_version", DeviceInfo.osVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adLoader.loadAdByType(1, obj.toString(), 8, AdEventReporter.AD_TYPE_208);
    }

    /**
     * Rereads the balance from UserManager and reprints the label, without rebuilding the fourth
     * ticket option.
     */
    void refreshTicketBalance() {
        ticketBalance = UserManager.getInstance().getFundInfo().getTicket();
        myTicketText.setText("我的：月票" + ticketBalance);
    }

    /**
     * Opens the purchase screen instead of calling the API when the balance is 0 or below the
     * selection; with a balance of 3 and 5 selected, the purchase route is taken. Otherwise
     * rewardComic runs on an IO thread with the count narrowed to int, and its result is handled
     * on the main thread.
     */
    void voteTicket() {
        if (!NetworkUtils.isConnected(getContext())) {
            DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_toast_no_network), false);
            return;
        }
        if (selectedTicketCount > ticketBalance || ticketBalance == 0) {
            RouterUtils.startActivity("xmtj://mkz/buyTicket");
            return;
        }
        final Context context = getContext();
        final UserManager userManager = UserManager.getInstance();
        final Dialog dialog = DialogUtils.showProgressDialog(context, getString(R.string.mkz_requesting), true, null);
        ComicApiClient.getInstance(context).rewardComic(userManager.getUid(), userManager.getSign(),
                comicDetail.getComicId(), (int) selectedTicketCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // The server message is shown whatever the outcome, but only a success
                        // triggers the daily task check, the fund refresh, the behaviour record
                        // and closing the sheet.
                        DialogUtils.dismissDialog(dialog);
                        DialogUtils.showToastMessage(context, baseResult.getMessage(), false);
                        if (baseResult.isSuccess()) {
                            UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.MONTHLYTICKET);
                            UserManager.getInstance().refreshFundInfo(context);
                            RecordUserBehavior.getInstance().recordCountEvent(comicDetail.getComicId(), (int) selectedTicketCount,
                                    userManager.getUid());
                            dismiss();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only closes the progress dialog and shows nothing to
                        // the user.
                        DialogUtils.dismissDialog(dialog);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Routes clicks by view id for the listeners that bindViews attaches; both close ids lead to
     * dismiss.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vote_ticket_close_hint:
            case R.id.vote_ticket_close_touch:
                dismiss();
                break;
            case R.id.vote_ticket_charge_vip:
                RouterUtils.startActivity("xmtj://mkz/chargeVip");
                break;
            case R.id.vote_ticket_rank_link:
                RouterUtils.startActivity("xmtj://mkz/rank?current_tab=2");
                break;
            case R.id.vote_ticket_ad:
                watchAdForTicket();
                break;
            case R.id.vote_ticket_vote:
                voteTicket();
                break;
            case R.id.vote_ticket_fans:
                startActivity(NewComicFansActivity.newIntentWithTab(getContext(), comicDetail, 2));
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 2131820718);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Lets a touch outside cancel the dialog and stops the soft keyboard from resizing the
        // window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mkz_layout_comic_donate_vote_horizontal_fragment_diaolog, container, false);
        // An absent or empty chapter becomes "0". The arguments must carry a "comic" entry,
        // because updateViews reads comicDetail without a null check.
        if (getArguments() != null) {
            comicDetail = (ComicDetail) getArguments().getSerializable("comic");
            chapter = getArguments().getString("chapter");
            if (TextUtils.isEmpty(chapter)) {
                chapter = "0";
            }
        }
        registerEventBus();
        // Preloads ads for style 8 without a callback, before the user can tap the ad icon.
        StyleFactory.createStyle(8).loadAds((ResultCallback) null);
        loadAdTaskInfo();
        bindViews(root);
        initTickets();
        updateViews();
        // The sheet is 375dp wide, with its height set to DeviceInfo.screenWidth, and pinned to
        // the right edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(375.0F), DeviceInfo.screenWidth);
        layoutParams.gravity = Gravity.RIGHT;
        root.setLayoutParams(layoutParams);
        // A tap on the root view outside any child that handles the click closes the sheet.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        // Code 111 is posted before unregistering, so other subscribers learn that the sheet is
        // closing.
        EventBus.getDefault().post(new EventBusMsgBean(111));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean message) {
        // Only code 82 is handled here: it rereads the balance and relabels the vote button; other
        // codes are ignored.
        if (message.getCode() == 82) {
            refreshTicketBalance();
            updateVoteButton();
        }
    }

    /**
     * Opens the sheet fully expanded and skips the collapsed state, so dragging it down hides it
     * instead of leaving it half-shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
    }

    @Override
    public void onAdFailed() {
        // loadingDialog is only set in onPrepareAdView, so the null check covers a failure before
        // any preparation.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPrepareAdView() {
        loadingDialog = DialogUtils.showProgressDialog(getContext(), "", false, null);
    }

    /**
     * Only TYPE_RECORD rewards count. The fund refresh pulls the new balance, and the local
     * increment keeps the quota check in watchAdForTicket current without reloading the task list.
     */
    @Override
    public void onNextAdvert(int taskId, int score, ChapterPage chapterPage) {
        if (taskId == ReadAdController.TYPE_RECORD) {
            UserManager.getInstance().refreshFundInfo(getContext());
            completedAdTasks++;
        }
    }

    /**
     * Stores the count of the tapped option (1 to 3, or the full balance for the fourth) and
     * relabels the button to match.
     */
    @Override
    public void onTicketSelected(long selectedCount) {
        selectedTicketCount = selectedCount;
        updateVoteButton();
    }

    private void updateViews() {
        titleText.setText("为《" + comicDetail.getComicName() + "》投月票");
        monthlyVoteCountText.setText("本周月票数 " + comicDetail.getVote_week());
        // A missing or unparsable rank becomes 0. Ranks 0 to 100 get an in-range hint, and rank 1
        // gets the top-of-chart hint; anything outside that range gets the off-chart hint.
        int rank = ParseUtils.parseIntOrDefault(comicDetail.getVote_rank(), 0);
        if (rank >= 0 && rank <= 100) {
            if (rank == 1) {
                rankHintText.setText("已登顶本周榜首");
            } else {
                rankHintText.setText("距上一名，还差您的关键票");
            }
        } else {
            rankHintText.setText("距离上榜还差N票");
        }

        // The number is shown only for ranks 1 to 100, with a leading zero below 10, so rank 7
        // shows "07" and rank 42 shows "42". Otherwise the arrow is hidden and a grey dash
        // placeholder appears, which means rank 0 gets the in-range hint but no number.
        if (rank > 0 && rank <= 100) {
            if (rank < 10) {
                rankNumberText.setText("0" + rank);
            } else {
                rankNumberText.setText(rank + "");
            }
            rankNumberText.setTextColor(0xFFFF620E);
            rankArrowIcon.setVisibility(View.VISIBLE);
        } else {
            rankArrowIcon.setVisibility(View.GONE);
            rankNumberText.setText("- -");
            rankNumberText.setTextColor(0xFF666666);
        }

        rankNumberText.setTypeface(TextHelper.loadFont(getContext()));

        myTicketText.setText("我的：月票" + ticketBalance);

        ImageLoader.loadGifResource(adIcon, R.drawable.mkz_bm_drawable_922, 0);

        UserManager.getInstance();
        // Black-gold VIP users see the ad icon for earning tickets, and all others see the VIP
        // charge link in its place.
        if (UserManager.isBlackGoldVip()) {
            adIcon.setVisibility(View.VISIBLE);
            chargeVipText.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.GONE);
            chargeVipText.setVisibility(View.VISIBLE);
        }

        adapter = new TicketAdapter(tickets, getContext());
        ticketList.setAdapter(adapter);
        adapter.setOnTicketSelectListener(this);
        // Four columns hold the four options in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        ticketList.setLayoutManager(layoutManager);

        updateVoteButton();
    }

    /**
     * Uses the same condition as voteTicket, so the label always tells which path a tap on the
     * button will take.
     */
    private void updateVoteButton() {
        if (ticketBalance == 0 || selectedTicketCount > ticketBalance) {
            voteButton.setText("月票不足，去购买");
        } else {
            voteButton.setText("投月票");
        }
    }


    private void bindViews(View root) {
        titleText = (TextView) root.findViewById(R.id.vote_ticket_title);
        closeIcon = (ImageView) root.findViewById(R.id.vote_ticket_close_hint);
        closeIcon.setOnClickListener(this);
        root.findViewById(R.id.vote_ticket_close_touch).setOnClickListener(this);
        rankLink = (TextView) root.findViewById(R.id.vote_ticket_rank_link);
        rankLink.setOnClickListener(this);
        rankNumberText = (TextView) root.findViewById(R.id.vote_ticket_rank_num);
        monthlyVoteCountText = (TextView) root.findViewById(R.id.vote_ticket_month_count);
        rankHintText = (TextView) root.findViewById(R.id.vote_ticket_rank_hint);
        rankArrowIcon = (ImageView) root.findViewById(R.id.vote_ticket_rank_arrow);
        myTicketText = (TextView) root.findViewById(R.id.vote_ticket_my_ticket);
        chargeVipText = (TextView) root.findViewById(R.id.vote_ticket_charge_vip);
        chargeVipText.setOnClickListener(this);
        adIcon = (ImageView) root.findViewById(R.id.vote_ticket_ad);
        adIcon.setOnClickListener(this);
        ticketList = (RecyclerView) root.findViewById(R.id.vote_ticket_list);
        voteButton = (TextView) root.findViewById(R.id.vote_ticket_vote);
        voteButton.setOnClickListener(this);
    }

}
