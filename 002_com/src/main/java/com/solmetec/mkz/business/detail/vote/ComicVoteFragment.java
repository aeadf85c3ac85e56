/*
 * Bottom-sheet dialog where a user spends monthly tickets on one comic. onCreateDialog reads the
 * comic from the arguments, binds the views, builds four ticket options and fills in the rank and
 * contribution text. It also starts the fans request and the reward-task request, whose results
 * arrive later. selectedCount and monthlyTicket are shared state: they decide whether the action
 * button votes through rewardComic or opens the ticket-purchase page. A VIP-only button plays a
 * rewarded video ad, limited by the daily completeNum and frequency counters. The fragment is
 * registered on EventBus from loadArguments until onDestroy, reloads the balance on code 82
 * messages and posts a code 111 message when destroyed.
 */
package com.solmetec.mkz.business.detail.vote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicFans;
import com.solmetec.mkz.bean.ComicFansListResult;
import com.solmetec.mkz.bean.TicketBean;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.detail.fanslist.NewComicFansActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 投票的dialog
 */
public class ComicVoteFragment extends BottomSheetDialogFragment implements TicketAdapter.OnTicketSelectListener, View.OnClickListener, ChapterAdListener {

    private TextView rankButton;
    private TextView rankNumberText;
    private TextView weekTicketText;
    private TextView rankTipText;
    private ImageView rankArrow;
    private TextView myTicketText;
    private ImageView voteButton;
    private TextView vipText;
    private RecyclerView ticketList;
    private TextView actionButton;

    private LinearLayout fansLayout;
    private TextView contributionText;
    private TextView contributionRankText;
    /**
     * Created by onPrepareAdView and closed in the shown code only by onAdFailed; it stays null
     * until the first ad is prepared.
     */
    Dialog loadingDialog;

    private TextView voteTitleText;
    private ImageView closeView;
    private TextView emptyFansText;
    private TextView moreFansText;
    private LinearLayout fansContainer;
    private ComicDetail comicDetail;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Ticket balance copied from the user's fund info; it is assigned only in loadArguments and
     * refreshTicketCount, so after a vote or an ad it keeps the old value until a code 82 event
     * arrives.
     */
    private long monthlyTicket;
    TicketAdapter ticketAdapter;
    /**
     * Holds exactly four options after initTickets and is the list handed to the TicketAdapter.
     */
    List<TicketBean> tickets = new ArrayList<>();
    /**
     * Number of tickets the next vote sends; it starts at 1, the count of the first option, and is
     * replaced by onTicketSelected.
     */
    private long selectedCount = 1;
    /**
     * Both counters stay 0 until loadAdTaskInfo succeeds, and until then submitVoteTask refuses
     * because 0 <= 0.
     */
    int completeNum;//每日已完成观看视频次数
    int frequency;//每日可观看视频的总次数

    /**
     * Requests the comic's fans with the arguments 1, 6 and 2 on an IO thread and passes the list
     * to showFans on the main thread; only the success path is overridden here.
     */
    void loadFans() {
        ComicApiClient.getInstance(getContext()).getComicFansByType(comicDetail.getComicId(), 1, 6, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ComicFansListResult>() {
                    @Override
                    protected void onSuccess(ComicFansListResult comicSearchResult) {
                        showFans(comicSearchResult.getList());
                    }
                });
    }

    /**
     * Must run before initTickets and updateViews, which read comicDetail and monthlyTicket; the
     * EventBus registration here is matched by the unregister in onDestroy.
     */
    void loadArguments() {
        EventBus.getDefault().register(this);
        comicDetail = (ComicDetail) getArguments().getSerializable("comicBean");
        monthlyTicket = UserManager.getInstance().getFundInfo().getTicket();
    }

    /**
     * Copies the sign task's completed and allowed counts into completeNum and frequency;
     * Integer.parseInt throws NumberFormatException on non-numeric text, and on error both
     * counters keep their old values.
     */
    void loadAdTaskInfo() {
        WelfareTaskManager.getInstance().loadTaskList(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                AdTaskBean adTaskBean = WelfareTaskManager.getInstance().getSignTask();
                completeNum = Integer.parseInt(adTaskBean.complete_num);
                frequency = Integer.parseInt(adTaskBean.frequency);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Builds fixed options of 1, 2 and 3 tickets and a fourth worth the whole current balance, so
     * a balance of 40 makes the fourth option 40 and a balance of 0 makes it 0.
     */
    void initTickets() {
        TicketBean t1 = new TicketBean();
        t1.setCount(1);
        t1.setId(1);
        t1.setUnSelectIconId(R.drawable.icon_ticket_01);
        t1.setSelectIconId(R.drawable.icon_ticket_01_select);

        TicketBean t2 = new TicketBean();
        t2.setCount(2);
        t2.setId(2);
        t2.setUnSelectIconId(R.drawable.icon_ticket_02);
        t2.setSelectIconId(R.drawable.icon_ticket_02_select);

        TicketBean t3 = new TicketBean();
        t3.setCount(3);
        t3.setId(3);
        t3.setUnSelectIconId(R.drawable.icon_ticket_03);
        t3.setSelectIconId(R.drawable.icon_ticket_03_select);

        TicketBean t4 = new TicketBean();
        t4.setId(4);
        t4.setCount(monthlyTicket);
        t4.setUnSelectIconId(R.drawable.icon_ticket_04);
        t4.setSelectIconId(R.drawable.icon_ticket_04_select);

        // Clearing first keeps the list at four entries if the method runs again.
        if (ListUtils.isNotEmpty(tickets)) tickets.clear();
        tickets.add(t1);
        tickets.add(t2);
        tickets.add(t3);
        tickets.add(t4);
    }


    /**
     * 观看视频领取月票
     */
    public void submitVoteTask() {
        // Checks the network and then the daily limit before loading an ad; with frequency 5 and
        // completeNum 5 it shows the limit toast and stops.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_toast_no_network), false);
            return;
        }
        if (frequency <= completeNum) {
            DialogUtils.showToastMessage(getContext(), "看视频得月票任务今日次数已用完，请明日再来", false);
            return;
        }
        // The host activity must be a ComicDetailActivity, because it is cast here to build the ad
        // task.
        ChapterAdLoader chapterAdLoader = new ChapterAdLoader(new RxActivityTask((ComicDetailActivity) getActivity(), ReadAdController.TYPE_RECORD), this, ReadAdController.TYPE_RECORD);
        // If put throws, only a stack trace is printed, and the ad still loads with the keys
        // already set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", UserManager.getInstance().getUid());
            jsonObject.put("app_id", "104");
            jsonObject.put("app_version", DeviceInfo.osVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fragment was passed to the loader as its ChapterAdListener, so onPrepareAdView,
        // onAdFailed and onNextAdvert receive the outcome.
        chapterAdLoader.loadAdByType(1, jsonObject.toString(), 8, AdEventReporter.AD_TYPE_208);

    }

    /**
     * Updates only the label and the field; the fourth ticket option keeps the count it was built
     * with because initTickets is not rerun.
     */
    void refreshTicketCount() {
        monthlyTicket = UserManager.getInstance().getFundInfo().getTicket();
        myTicketText.setText("我的：月票" + monthlyTicket);
    }

    /**
     * With six or more fans it shows the more link and draws the first five; with one to five it
     * hides the link and adds bottom padding. For example, 6 fans become 5 entries plus the link,
     * and 4 fans stay 4. Each call adds a new RankView without removing earlier children.
     */
    void showFans(List<ComicFans> fansList) {
        if (ListUtils.isNotEmpty(fansList)) {
            emptyFansText.setVisibility(View.GONE);
            fansContainer.setVisibility(View.VISIBLE);

            if (fansList.size() < 6) {
                moreFansText.setVisibility(View.GONE);
                fansContainer.setPadding(0, 0, 0, DisplayUtils.dpToPx(15.0F));
            } else {
                moreFansText.setVisibility(View.VISIBLE);
                // subList is a view of the entries at indexes 0 to 4.
                fansList = fansList.subList(0, 5);
            }

            fansLayout.setVisibility(View.VISIBLE);

            RankView rankView = new RankView(getContext());
            rankView.setData(fansList);
            fansContainer.addView(rankView);

        } else {
            // A null or empty list shows the empty text and hides the container and the link.
            emptyFansText.setVisibility(View.VISIBLE);
            moreFansText.setVisibility(View.GONE);
            fansContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the layout by id and sends taps on the close, ranking, VIP, vote, action and more-fans
     * views to onClick; it must run before updateViews and showFans, which write to these fields.
     */
    private void initViews(View parent) {
        voteTitleText = (TextView) parent.findViewById(R.id.text_title);
        closeView = (ImageView) parent.findViewById(R.id.img_close);
        closeView.setOnClickListener(this);
        rankButton = (TextView) parent.findViewById(R.id.text_view_ranking);
        rankButton.setOnClickListener(this);
        rankNumberText = (TextView) parent.findViewById(R.id.text_rank_number);
        weekTicketText = (TextView) parent.findViewById(R.id.text_vote_count);
        rankTipText = (TextView) parent.findViewById(R.id.text_statue);
        rankArrow = (ImageView) parent.findViewById(R.id.img_rank_arrow);
        myTicketText = (TextView) parent.findViewById(R.id.text_my_ticket);
        vipText = (TextView) parent.findViewById(R.id.text_go_vip);
        vipText.setOnClickListener(this);
        voteButton = (ImageView) parent.findViewById(R.id.img_vote);
        voteButton.setOnClickListener(this);
        ticketList = (RecyclerView) parent.findViewById(R.id.recycler_ticket);
        actionButton = (TextView) parent.findViewById(R.id.text_action);
        actionButton.setOnClickListener(this);

        fansLayout = (LinearLayout) parent.findViewById(R.id.layout_fans);
        contributionText = (TextView) parent.findViewById(R.id.text_my_contribution);
        contributionRankText = (TextView) parent.findViewById(R.id.text_my_rank);

        fansContainer = (LinearLayout) parent.findViewById(R.id.layout_fans_container);

        moreFansText = (TextView) parent.findViewById(R.id.text_fans_more);
        moreFansText.setOnClickListener(this);
        emptyFansText = (TextView) parent.findViewById(R.id.text_fans_empty);
    }

    private void updateViews() {
        voteTitleText.setText("为《" + comicDetail.getComicName() + "》投月票");
        weekTicketText.setText("本周月票数 " + comicDetail.getVote_week());

        // An unparseable rank becomes 0. That value falls in the 0 to 100 band for the tip but
        // outside the 1 to 100 band for the number, so it shows the tip about the previous place
        // with "- -". Rank 1 shows the top-of-chart tip and "01", and 150 shows the not-yet-listed
        // tip and "- -".
        int rank = ParseUtils.parseIntOrDefault(comicDetail.getVote_rank(), 0);
        if (rank >= 0 && rank <= 100) {
            if (rank == 1) {
                rankTipText.setText("已登顶本周榜首");
            } else {
                rankTipText.setText("距上一名，还差您的关键票");
            }

        } else {
            rankTipText.setText("距离上榜还差N票");
        }
        if (rank > 0 && rank <= 100) {
            if (rank < 10) {
                // Pads single digits to two characters, so 7 shows as 07.
                rankNumberText.setText("0" + rank);
            } else {
                rankNumberText.setText(rank + "");
            }
            // Listed ranks use an opaque orange ARGB colour, and unlisted ones use the grey set
            // below.
            rankNumberText.setTextColor(0xFFFF620E);
            rankArrow.setVisibility(View.VISIBLE);

        } else {
            rankArrow.setVisibility(View.GONE);
            rankNumberText.setText("- -");
            rankNumberText.setTextColor(0xFF666666);
        }
        rankNumberText.setTypeface(TextHelper.loadFont(getContext()));

        myTicketText.setText("我的：月票" + monthlyTicket);
        ImageLoader.loadGifResource(voteButton, R.drawable.icon_logo_vote_btn, 0);

        UserManager.getInstance();
        // VIP users get the ad-watch button; everyone else sees the text that opens the VIP page.
        if (AccountUtils.isVip()) {
            voteButton.setVisibility(View.VISIBLE);
            vipText.setVisibility(View.GONE);
        } else {
            voteButton.setVisibility(View.GONE);
            vipText.setVisibility(View.VISIBLE);
        }
        // Four grid columns hold one option each, and the adapter reports choices back through
        // onTicketSelected.
        ticketAdapter = new TicketAdapter(tickets, getContext());
        ticketList.setAdapter(ticketAdapter);
        ticketAdapter.setOnTicketSelectListener(this);
        ticketList.setLayoutManager(new GridLayoutManager(getContext(), 4));

        contributionText.setText("我的贡献：" + FormatUtils.formatCount(comicDetail.getUserVoteTicketCount()) + "张");

        // A contribution rank of 0 means the user is not on the board.
        if (comicDetail.getUserVoteTicketRank() == 0) {
            contributionRankText.setText("未上榜");
        } else {
            contributionRankText.setText("No." + comicDetail.getUserVoteTicketRank());
        }
        // Sets the action label from the initial selectedCount of 1.
        updateVoteButton();
    }

    void sendVoteTicket() {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_toast_no_network), false);
            return;
        }
        // With no balance, or with a selection above the balance, it opens the purchase page
        // instead of voting, so choosing 3 with 2 tickets opens it. This is the same test that
        // updateVoteButton uses for its label.
        if (selectedCount > monthlyTicket || monthlyTicket == 0) {
            RouterUtils.startActivity("xmtj://mkz/buyTicket");
            return;
        }
        final Context context = getContext();
        final UserManager user = UserManager.getInstance();
        // Cancelable progress dialog, dismissed on both the result and the error path.
        final Dialog progressDialog = DialogUtils.showProgressDialog(context, getString(R.string.mkz_requesting), true, null);
        // selectedCount is narrowed to int for the request, since the fourth option carries the
        // balance as a long.
        ComicApiClient.getInstance(context).rewardComic(user.getUid(), user.getSign(), comicDetail.getComicId(),
                (int) selectedCount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        DialogUtils.dismissDialog(progressDialog);
                        DialogUtils.showToastMessage(context, baseResult.getMessage(), false);
                        // Only a successful result runs the daily-task check, refreshes the fund
                        // info, records the vote count and closes the sheet; otherwise the server
                        // message is shown and the sheet stays open.
                        if (baseResult.isSuccess()) {
                            // Assumes the host activity is a BaseRxActivity.
                            UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.MONTHLYTICKET);
                            UserManager.getInstance().refreshFundInfo(context);
                            RecordUserBehavior.getInstance().recordCountEvent(comicDetail.getComicId(), (int) selectedCount, user
                                    .getUid());
                            dismiss();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors only close the progress dialog and show no message.
                        DialogUtils.dismissDialog(progressDialog);
                    }
                });
    }

    /**
     * A balance of 0 or a selection above the balance reads as buy, and anything else reads as
     * vote, matching the check in sendVoteTicket.
     */
    private void updateVoteButton() {
        if (monthlyTicket == 0 || selectedCount > monthlyTicket) {
            actionButton.setText("月票不足，去购买");
        } else {
            actionButton.setText("投月票");
        }
    }

    @Override
    public void onTicketSelected(long count) {
        // Only the label changes here; the balance check runs again when the action button is
        // tapped.
        selectedCount = count;
        updateVoteButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.text_view_ranking:
                RouterUtils.startActivity("xmtj://mkz/rank?current_tab=2");
                break;
            case R.id.img_vote:
                submitVoteTask();
                break;
            case R.id.text_action:
                sendVoteTicket();
                break;
            case R.id.text_go_vip:
                RouterUtils.startActivity("xmtj://mkz/chargeVip");
                break;
            case R.id.text_fans_more:
                startActivity(NewComicFansActivity.newIntentWithTab(getContext(), comicDetail, 2));
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        final View view = View.inflate(getContext(), R.layout.mkz_dialog_comic_vote, null);
        dialog.setContentView(view);

        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The behavior is taken from the sheet container, which is the inflated view's parent and
        // exists only after setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet fully down dismisses the fragment rather than leaving it
                // hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Order matters: arguments and balance come first, then views, then the ticket list,
        // because updateViews reads all three; the fans and task counts arrive later without
        // blocking.
        loadArguments();
        // Starts an ad load through StyleFactory with no result callback.
        StyleFactory.createStyle(8).loadAds((ResultCallback) null);
        loadAdTaskInfo();
        initViews(view);
        initTickets();
        loadFans();
        updateViews();

        return dialog;
    }


    @Override
    public void onDestroy() {
        // Posted before unregistering, so other subscribers receive it as this fragment is
        // destroyed.
        EventBus.getDefault().post(new EventBusMsgBean(111));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only code 82 is handled, and it reloads the balance label and the
     * action text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        if (msg.getCode() == 82) {
            refreshTicketCount();
            updateVoteButton();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAdFailed() {
        // Closes the dialog opened in onPrepareAdView, if one was opened.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPrepareAdView() {
        // Non-cancelable, so the user cannot dismiss it while the ad prepares.
        loadingDialog = DialogUtils.showProgressDialog(getContext(), "", false, null);
    }

    /**
     * Stores the comic under the key that loadArguments reads back; creating the fragment this way
     * keeps getArguments from being null.
     */
    public static ComicVoteFragment newInstance(ComicDetail comicDetail) {
        ComicVoteFragment fragment = new ComicVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("comicBean", comicDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onNextAdvert(int adType, int readType, ChapterPage chapterPage) {
        // For the record ad type it refreshes the fund info and counts one more finished video, so
        // a day at 2 of 3 reaches 3 of 3 and the next tap on the vote button is refused.
        if (adType == ReadAdController.TYPE_RECORD) {
            UserManager.getInstance().refreshFundInfo(getContext());
            completeNum++;
        }

    }

}
