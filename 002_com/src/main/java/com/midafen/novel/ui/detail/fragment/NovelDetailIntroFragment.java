/*
 * Shows a novel's intro page: title, a theme, word-count and status line, popularity or an
 * off-shelf notice, the cover, a collapsible notice text, vote and gift counts, and a banner for
 * VIP reading or a limited-free period. Views are found in onCreateView, so every bind method and
 * showLimitFree must run after it. intro and freeInfo are shared: a running limited-free period
 * takes over the banner and drives a once-per-second countdown, and VIP text is shown otherwise or
 * when the countdown ends. Taps on the counts open NovelDialogFragment or the login route, and the
 * login text's tag chooses between the login route and VIP charging.
 */
package com.midafen.novel.ui.detail.fragment;

import com.solmetec.library.base.DeviceInfo;
import android.os.Bundle;
import com.solmetec.library.utils.StringUtils2;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.AuthorInfoBean;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.NovelFreeBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.umeng.app.pro.NovelDataManager;
import com.midafen.novel.ui.detail.NovelDetailFragment;
import com.midafen.novel.ui.detail.activity.NovelDetailActivity;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.rx.SimpleSubscriber;
import com.solmetec.library.utils.AccountInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.DrawableTextCenterView;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NovelDetailIntroFragment extends BaseRxFragment implements View.OnClickListener, NovelDetailFragment {

    RelativeLayout baseInfoLayout;
    TextView popularityText;
    TextView themeText;
    TextView authorText;
    TextView titleText;
    RelativeLayout introLayout;
    View rewardView;
    ImageView limitFreeIcon;
    RelativeLayout limitFreeLayout;
    TextView limitTimeText;
    TextView loginText;
    TextView introductionText;
    ImageView expandButton;
    TextView collapseButton;
    DrawableTextCenterView readCountView;
    DrawableTextCenterView collectionCountView;
    ImageView coverImage;
    private ImageView vipImage;

    private NovelIntroBean intro;
    private NovelStatisticsBean statistics;

    private NovelFreeBean freeInfo;

    /**
     * End of the limited-free period in seconds since the epoch, because updateCountdown compares
     * it with the current milliseconds divided by 1000.
     */
    private long limitEndTime;
    public boolean active = true;
    Subscriber<Long> tickerSubscriber;
    Observable<Long> ticker;
    /**
     * The ticker never stops emitting while subscribed; this flag only filters ticks out, so
     * onStop pauses updates and startTicker resumes them.
     */
    boolean tickEnabled = true;

    /**
     * Set in showLimitFree and read by updateCountdown to pick the countdown wording for a
     * logged-out reader who must log in.
     */
    private boolean loginRequired = false;

    @Override
    public void addVoteCount(int ticketCount) {
        if (statistics != null) {
            statistics.setVote_count(statistics.getVote_count() + ticketCount);
            bindStatistics(statistics);
        }
    }

    @Override
    public void onGift(MkzGift gift) {
        if (statistics != null) {
            // The gift's price is added to the play count, e.g. a count of 100 and a price of 20
            // become 120.
            statistics.setPlay_count(statistics.getPlay_count() + gift.getPrice());
            bindStatistics(statistics);
        }
        // The host must be a NovelDetailActivity or the cast throws ClassCastException, and it is
        // notified even when statistics are not bound yet.
        NovelDetailActivity novelDetailActivity = (NovelDetailActivity) getActivity();
        novelDetailActivity.onGiftSent(gift);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_detail_intro, container, false);
        baseInfoLayout = (RelativeLayout) rootView.findViewById(R.id.novel_intro_base_info);
        popularityText = (TextView) rootView.findViewById(R.id.novel_detail_intro_popularity);
        themeText = (TextView) rootView.findViewById(R.id.novel_detail_intro_theme);
        authorText = (TextView) rootView.findViewById(R.id.novel_detail_intro_author);
        titleText = (TextView) rootView.findViewById(R.id.novel_detail_intro_title);
        introLayout = (RelativeLayout) rootView.findViewById(R.id.intro_layout);
        vipImage = (ImageView) rootView.findViewById(R.id.image);
        limitFreeIcon = (ImageView) rootView.findViewById(R.id.iv_limit_free);
        limitFreeLayout = (RelativeLayout) rootView.findViewById(R.id.limit_free_layout);
        limitTimeText = (TextView) rootView.findViewById(R.id.tv_limit_time);
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
        loginText.setOnClickListener(this);
        introductionText = (TextView) rootView.findViewById(R.id.introduction);
        expandButton = (ImageView) rootView.findViewById(R.id.btn_expand);
        collapseButton = (TextView) rootView.findViewById(R.id.btn_collapse);
        expandButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);
        readCountView = (DrawableTextCenterView) rootView.findViewById(R.id.read_count);
        readCountView.setOnClickListener(this);
        collectionCountView = (DrawableTextCenterView) rootView.findViewById(R.id.collection_count);
        collectionCountView.setOnClickListener(this);
        coverImage = (ImageView) rootView.findViewById(R.id.novel_detail_intro_cover);
        rewardView = rootView.findViewById(R.id.ll_reward);
        return rootView;
    }

    public void updateVipState() {
        // && binds tighter than ||, so this returns when a limited-free period is running, which
        // owns the banner, or when intro is missing or not VIP.
        if (null != freeInfo && freeInfo.isNowLimitedFree() || (null == intro || (!intro.isVip()))) {
            return;
        }
        limitFreeLayout.setVisibility(View.VISIBLE);
        vipImage.setImageResource(R.drawable.mkz_pic_detai_vip);
        // Either the main account or the alternate account can grant VIP reading.
        if ((!TextUtils.isEmpty(AccountInfo.uid) && AccountInfo.vip) || (!TextUtils.isEmpty(AccountInfo.altUid) && AccountInfo.isAltVip())) { //vip用户 读会员免费
            limitTimeText.setText(R.string.mkz_you_are_vip_read_this_story_free);
            loginText.setVisibility(View.GONE);
        } else {
            loginText.setText(R.string.mkz_account_charge_vip);
            // The tag drives onClick: an empty tag sends the tap to login, and a non-empty one
            // sends it to VIP charging.
            if (TextUtils.isEmpty(AccountInfo.uid)) { //未登录
                loginText.setTag("");
            } else {
                loginText.setTag("getVip");
            }
            limitTimeText.setText(R.string.mkz_read_this_story_free_by_charge_vip);
        }
    }

    public void bindIntro(NovelIntroBean intro) {
        this.intro = intro;
        titleText.setText(intro.getTitle());
        updateVipState();
        String theme = "";

        // Theme names are joined with trailing spaces and closed with a dot, e.g. themes A and B
        // give "A B · ", and with no themes the prefix stays empty.
        if (StringUtils2.isNotEmpty(intro.getTheme_id())) {
            List<String> themes = NovelLabelHelper.getThemeNameList(intro.getTheme_id());
            if (ListUtils.isNotEmpty(themes)) {
                String themeStr = "";
                for (String themeItem : themes) {
                    themeStr += themeItem + " ";
                }
                theme = themeStr + "· ";
            }
        }
        String words = theme + FormatUtils.formatCount(intro.getWords()) + getText(R.string.mkz_novel_word) + " · ";

        // A finish value of "1" appends the serializing status, any other non-empty value appends
        // the ended status, and an empty value appends nothing after the trailing dot.
        if (StringUtils2.isNotEmpty(intro.getFinish())) {
            if (intro.getFinish().equals("1")) {//连载中
                words += getText(R.string.mkz_status_serialize);
            } else {//已完结
                words += getText(R.string.mkz_status_end);
            }
        }
        themeText.setText(words);
        // Only status "1" shows the popularity count and the reward area; any other value shows
        // the off-shelf text on its own background and hides rewards.
        if (StringUtils2.isNotEmpty(intro.getStatus()) && intro.getStatus().equals("1")) {//1 已上架
            popularityText.setText(getText(R.string.mkz_rank_popular_tab) + "：" + FormatUtils.formatCount(intro.getView_count()));
            rewardView.setVisibility(View.VISIBLE);
        } else {
            popularityText.setText(getText(R.string.mkz_bookshelf_undercarriage) + "～");
            popularityText.setBackground(getContext().getResources().getDrawable(R.drawable.mkz_bg_circle_5a729c));
            //已下架
            rewardView.setVisibility(View.GONE);
        }
        ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(intro.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, coverImage);
        // Each rebind starts the notice collapsed.
        bindNotice(intro, false);
    }

    public void showLimitFree(NovelFreeBean freeBean) {
        // Stored even when null or not currently free, because updateVipState and reloadFreeLimit
        // read it later.
        this.freeInfo = freeBean;
        if (this.freeInfo != null && freeInfo.isNowLimitedFree()) {
            limitFreeLayout.setVisibility(View.VISIBLE);
            limitFreeIcon.setVisibility(View.VISIBLE);
            //是否免费 需要登录
            if (TextUtils.equals("1", freeInfo.getIs_login())) {
                //没有登录
                if (StringUtils.isEmpty(AccountInfo.uid)) {
                    loginRequired = true;
                    loginText.setVisibility(View.VISIBLE);
                    loginText.setText(R.string.mkz_login);
                } else {
                    loginRequired = false;
                    loginText.setVisibility(View.GONE);
                }
            } else {
                loginRequired = false;
                loginText.setVisibility(View.GONE);
            }
            // An empty tag makes a tap on the login text open the login route, overriding any
            // VIP-charge tag set by updateVipState.
            loginText.setTag("");
            limitEndTime = freeInfo.getEnd_time();
            // Painting once now means the text does not wait a full second for the first tick.
            updateCountdown();
            startTicker();
        }
    }

    /**
     * 重新加载限免状态
     */
    public void reloadFreeLimit() {
        // Re-runs showLimitFree with the stored info so login state changed since the last call is
        // reflected.
        if (freeInfo != null) {
            showLimitFree(freeInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (freeInfo != null) {
            reloadFreeLimit();
            // startTicker unsubscribes any earlier subscription, so calling it again here keeps a
            // single ticker and turns ticks back on after onStop.
            startTicker();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ticks are only filtered out; the subscription lives on until onDestroy or the next
        // startTicker.
        tickEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tickerSubscriber != null) {
            tickerSubscriber.unsubscribe();
        }
    }

    private void updateCountdown() {
        // Both sides are in seconds, e.g. an end of 1000 with now at 940 formats 60 seconds
        // remaining.
        if (limitEndTime > Calendar.getInstance().getTimeInMillis() / 1000) {
            if (loginRequired) {
                //小说详情 未登录，限时免费
                limitTimeText.setText(String.format((String) getText(R.string.mkz_limit_free_tips1), TimeUtils
                        .formatDuration(limitEndTime - Calendar.getInstance().getTimeInMillis() / 1000)));
            } else {
                //小说详情 限时免费
                limitTimeText.setText(String.format((String) getText(R.string.mkz_limit_free_tips2), TimeUtils
                        .formatDuration(limitEndTime - Calendar.getInstance().getTimeInMillis() / 1000)));
            }
        } else {
            // Once the period ends, a VIP novel falls back to the VIP banner and any other novel
            // hides the banner.
            if (null != intro && intro.isVip()) {
                updateVipState();
            } else {
                limitFreeLayout.setVisibility(View.GONE);
            }
        }
    }

    public void startTicker() {
        tickEnabled = true;
        if (tickerSubscriber != null) {
            tickerSubscriber.unsubscribe();
        }
        // A tick each second, dropped while tickEnabled is false.
        ticker = Observable.interval(1, TimeUnit.SECONDS).filter(new
                                                                         Func1<Long, Boolean>() {
                                                                             @Override
                                                                             public Boolean call(Long aLong) {
                                                                                 return tickEnabled;
                                                                             }
                                                                         });

        tickerSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                updateCountdown();
            }
        };
        // observeOn the main thread is required because updateCountdown writes to views.
        ticker.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tickerSubscriber);
    }

    private void bindNotice(NovelIntroBean intro, boolean expand) {
        // Line breaks are removed so the measured width below covers the text as one run.
        final String notice = intro.getNotice().replace("\r","").replace("\n","");

        if (TextUtils.isEmpty(notice)) {
            introductionText.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
            collapseButton.setVisibility(View.GONE);
        } else {
            introductionText.setVisibility(View.VISIBLE);
            if (expand) {
                introductionText.setText(notice);
                expandButton.setVisibility(View.GONE);
                collapseButton.setVisibility(View.VISIBLE);
            } else {
                collapseButton.setVisibility(View.GONE);
                // Estimates lines as text width over screen width minus 15dp on each side, plus 1,
                // e.g. 2000px over 1080 - 90 = 990px gives 2 + 1 = 3, which is not more than 3, so
                // the full text is shown.
                int len = (int) introductionText.getPaint().measureText(notice);
                int lineCount = len / (DeviceInfo.screenWidth - DisplayUtils.dpToPx(getContext(),
                        15f) * 2) + 1;
                if (lineCount > 3) {
                    final String noticeText = StringUtils.ellipsize(notice, introductionText.getPaint());
                    introductionText.setText(noticeText);
                    expandButton.setVisibility(View.VISIBLE);
                    //延迟截取省略号
                    Observable.interval(1, TimeUnit.SECONDS).take(1).compose(bindToLifecycle())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber<Long>() {
                                /**
                                 * 延时截取到3行，后面加省略号
                                 * @param aLong
                                 */
                                @Override
                                protected void onSuccess(Long aLong) {
                                String text = noticeText;
                                    // At most four passes of two characters each, so at most 8
                                    // characters are trimmed and text that still overflows stays
                                    // longer than 3 lines.
                                    for (int i = 0; i < 4; i++) {
                                        if(introductionText.getLineCount()>3){
                                            text = text.substring(0, text.length() - 2);
                                            introductionText.setText(text);
                                        }else{
                                            break;
                                        }
                                    }
                                }
                            });
                } else {
                    introductionText.setText(notice);
                    expandButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Caches the statistics for addVoteCount and onGift and saves them under the novel id before
     * updating the two count labels.
     */
    public void bindStatistics(NovelStatisticsBean statistics) {
        this.statistics = statistics;
        NovelDataManager.getInstance().saveStatistics(statistics.getNovelId(), statistics);

        readCountView.setText("" + getText(R.string.mkz_account_month_ticket) + statistics.getVote_count());
        collectionCountView.setText("" + getText(R.string.mkz_pay) + statistics.getPlay_count());
    }

    public void bindAuthor(AuthorInfoBean authorInfo) {
        authorText.setText(authorInfo.getTitle());
    }

    @Override
    public void onClick(View v) {
        // Expand and collapse rebind from intro, so intro must already be bound.
        if (v.getId() == R.id.btn_expand) {
            bindNotice(intro, true);
        } else if (v.getId() == R.id.btn_collapse) {
            bindNotice(intro, false);
        } else if (v.getId() == R.id.read_count) {
            // A logged-out reader is sent to login instead of the dialog.
            if (StringUtils.isEmpty(AccountInfo.uid)) {
                RouterUtils.open("xmtj://mkz/login");
            } else {
                // Both dialogs receive the current vote count through intro once statistics are
                // bound. This branch requires intro to be bound before a logged-in tap.
                if (statistics != null) {
                    intro.setTicketNum(statistics.getVote_count());
                }
                // The same dialog opens in "ticket" mode here and in "donate" mode below, both
                // under the fragment tag "donate".
                NovelDialogFragment.newInstance(intro, "ticket").show(getChildFragmentManager(), "donate");
            }
        } else if (v.getId() == R.id.collection_count) {
            if (StringUtils.isEmpty(AccountInfo.uid)) {
                RouterUtils.open("xmtj://mkz/login");
            } else {
                if (statistics != null) {
                    intro.setTicketNum(statistics.getVote_count());
                }
                NovelDialogFragment.newInstance(intro, "donate").show(getChildFragmentManager(), "donate");
            }
        } else if (v.getId() == R.id.tv_login) {       // 空标签去登录，否则去充值会员
            // A null tag would become the string "null" and pick the VIP-charge route, but
            // updateVipState and showLimitFree each set a tag.
            String isLogin = "" + v.getTag();
            if (!TextUtils.isEmpty(isLogin)) {
                // Request codes 1002 for VIP charging and 1001 for login let the activity tell the
                // results apart.
                RouterUtils.openForResult(getActivity(), "xmtj://mkz/chargeVip", 1002);
            } else {
                RouterUtils.openForResult(getActivity(), "xmtj://mkz/login", 1001);
            }

        }
    }

}
