/*
 * Shows one coupon group's comics in a horizontally scrolling two-row grid, with a thin scroll
 * indicator, a star-level filter and a countdown to the group's end. The group comes in through
 * the arguments (newInstance, then onCreate). The comic list is pushed in by setComicList, which
 * keeps a copy for filtering and hands the caller's list to the adapter. Once the view exists, a
 * one-second Rx interval drives updateCountdown, which asks the hosting PriorityActivity to reload
 * groups when the group ends. Level choices return through onLevelSelected from the dialog opened
 * by the level label.
 */
package com.solmetec.mkz.business.main.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.priority.GroupInfo;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class PriorityComicFragment extends BaseRxFragment implements View.OnClickListener, LevelFilterListener {
    private RecyclerView recyclerView;
    /**
     * Null until setComicList runs; onLevelSelected ignores selections until then.
     */
    PriorityComicAdapter adapter;
    View indicatorView;
    private TextView countdownText;
    private TextView levelText;
    private TextView cardButton;

    /**
     * Read from the arguments in onCreate; the countdown and the card button both depend on it.
     */
    GroupInfo groupInfo;
    /**
     * Unfiltered copy that filtering, level 0 and getMaxLevel all start from.
     */
    List<PriorityComicInfo> comicList;


    public static PriorityComicFragment newInstance(GroupInfo groupInfo) {
        PriorityComicFragment fragment = new PriorityComicFragment();
        Bundle args = new Bundle();
        args.putSerializable("groupInfo", groupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UmengLookBean createUmengBean() {

        UmengLookBean umengLookBean = new UmengLookBean();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The cast requires a PriorityActivity host; any other host throws ClassCastException.
            PriorityActivity a = (PriorityActivity) activity;
            if (a.requestParams != null) {
                if (a.requestParams.containsKey("source_comic_id")) {
                    umengLookBean.setComic_id((String) a.requestParams.get("source_comic_id"));
                }
                if (a.requestParams.containsKey("source_chapter_id")) {
                    umengLookBean.setChapter_id((String) a.requestParams.get("source_chapter_id"));
                }
            }
        }
        return umengLookBean;
    }

    /**
     * Moves the indicator in proportion to scroll position within a 45dp track. With range 2000,
     * extent 500, offset 750 and 90px of travel: per = 90/1500 = 0.06, x = 45px, halfway along.
     */
    void updateIndicator() {
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        int offset = recyclerView.computeHorizontalScrollOffset();

        int indicatorMax = DisplayUtils.dpToPx(45.0F) - indicatorView.getWidth();
        // With nothing to scroll, the divisor below would be zero or negative, so the indicator is
        // left where it is.
        if (range <= extent) {
            return;
        }
        float per = indicatorMax * 1f / (range - extent);
        float x = per * offset;
        indicatorView.setX(x);
    }

    /**
     * 获取漫画礼包列表
     */
    public List<PriorityComicInfo> getComicList() {
        return comicList;
    }

    /**
     * Installs a fresh two-row horizontal grid and adapter on every call. The width is measured
     * 500ms later, because updateIndicatorWidth returns early while range or extent is still zero
     * before layout.
     */
    void showComics(List<PriorityComicInfo> comics) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PriorityComicAdapter(comics, getContext());
        recyclerView.setAdapter(adapter);

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateIndicatorWidth();
            }
        }, 500L);
    }

    void updateIndicatorWidth() {
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();

        if (range == 0 || extent == 0) {
            return;
        }

        // Width in dp is the visible share of the 45dp track, in integer arithmetic: extent 500
        // over range 2000 gives 45*500/2000 = 11dp. Extent equal to range gives the full 45dp.
        int indicatorW = 45 * extent / range;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(indicatorW), DisplayUtils.dpToPx(2.0F));
        indicatorView.setLayoutParams(params);
    }

    /**
     * Highest getLevelInt in the list, or 0 for a null or empty list; the level dialog receives
     * it.
     */
    int getMaxLevel(List<PriorityComicInfo> comicList) {
        int maxSpellLevel = 0;

        if (ListUtils.isNotEmpty(comicList)) {
            for (PriorityComicInfo info : comicList) {
                if (maxSpellLevel < info.getLevelInt()) {
                    maxSpellLevel = info.getLevelInt();
                }
            }
        }

        return maxSpellLevel;
    }

    Subscription subscription;

    /**
     * Remaining seconds from the last tick that was not past the end. It stays -1 until then, so a
     * group already over on the first tick never reloads. After the 0 tick it holds 0, so the next
     * negative tick does not reload a second time.
     */
    private long lastRestSeconds = -1;

    void startCountdown() {

        // A still-active timer is kept, so a second view creation does not start a second
        // interval.
        if (null != subscription && !subscription.isUnsubscribed()) {
            return;
        }

        //tick every second to refresh the countdown
        subscription = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long data) {
                        updateCountdown();
                    }
                });
    }

    /**
     * Must run after onCreateView, since showComics uses recyclerView.
     */
    public void setComicList(List<PriorityComicInfo> comics) {
        this.comicList = new ArrayList<>(comics);
        showComics(comics);
    }

    /**
     * Nulling the field lets a later startCountdown create a new timer.
     */
    void stopCountdown() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
    }

    /**
     * Remaining time is end_time, in epoch seconds, minus the current time in seconds. Ticks
     * arrive on the main thread because this writes to views.
     */
    void updateCountdown() {
        long currentSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
        long restSeconds = groupInfo.getEnd_time() - currentSeconds;

        String endDate = TimeFormatter.formatFullDate(groupInfo.getEnd_time());

        // An end date formatting to that fixed far-future day hides the countdown and stops the
        // timer for good.
        if ("2099年01月01日".equals(endDate)) {
            countdownText.setVisibility(View.GONE);
            stopCountdown();
            return;
        }

        // More than 86400 seconds (one day) away, the text shows the end date instead of a clock,
        // and the timer keeps ticking.
        if (restSeconds > 86400) {
            countdownText.setText("券包将于" + TimeFormatter.formatFullDate(groupInfo.getEnd_time()) + "结束");
            return;
        }

        // Past the end, the timer stops and the text keeps its last value. A tick that skips 0
        // after counting down still reloads the groups.
        if (restSeconds < 0) {
            stopCountdown();
            if (lastRestSeconds > 0) {
                lastRestSeconds = restSeconds;
                PriorityActivity activity = (PriorityActivity) getActivity();
                activity.loadGroups();
            }
        }
        else {
            lastRestSeconds = restSeconds;
            String time = TimeFormatter.formatClock(restSeconds);
            countdownText.setText("券包将于" + time + "后结束");

            // The groups are reloaded when exactly 0 seconds remain. The cast again requires a
            // PriorityActivity host.
            if (0 == restSeconds) {
                //这组券包已经结束，重新加载券包组
                PriorityActivity activity = (PriorityActivity) getActivity();
                activity.loadGroups();

            }
        }
    }

    @Override
    public void onLevelSelected(int level) {
        if (adapter == null) {
            return;
        }

        // Level 0 restores a copy of the full list labelled 全部. Level 3 keeps comics at levels 3,
        // 4 and 5 and labels them 3星.
        if (level == 0) {
            List<PriorityComicInfo> filter = new ArrayList<>(comicList);
            adapter.setData(filter);
            levelText.setText("全部");
        }
        else {
            List<PriorityComicInfo> filter = filterByLevel(level);
            adapter.setData(filter);
            levelText.setText(level + "星");
        }
    }

    List<PriorityComicInfo> filterByLevel(int level) {
        // comicList is non-null here, because the adapter exists only after setComicList.
        // Integer.parseInt throws NumberFormatException on a null or non-numeric level.
        List<PriorityComicInfo> all = new ArrayList<>(comicList);
        List<PriorityComicInfo> filter = new ArrayList<>();

        if (ListUtils.isEmpty(all)) {
            return new ArrayList<>();
        }

        for (PriorityComicInfo comic : all) {
            if (level <= Integer.parseInt(comic.getLevel())) {
                filter.add(comic);
            }
        }

        return filter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.level_text) {
            // Passes this fragment as the listener, so the dialog's choice comes back to
            // onLevelSelected.
            PriorityPreviewDialogs.showSpellChoiceDialog(getActivity(), this, getMaxLevel(comicList));
        }
       else if (v.getId() == R.id.spell_card_button) {
            // Routes to the card page with the group's id as groupId.
            RouterUtils.startActivity("xmtj://mkz/firstLook/card?groupId=" + groupInfo.getGroup_id());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if the fragment was not built through newInstance, since the arguments would then
        // be missing.
        this.groupInfo = (GroupInfo) getArguments().getSerializable("groupInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fg_priority_comic, container, false);
        recyclerView = root.findViewById(R.id.comics_recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll repositions the indicator; its width is set separately after
                // showComics.
                updateIndicator();
            }
        });

        indicatorView = root.findViewById(R.id.indicator);

        countdownText = root.findViewById(R.id.countdown_text);

        levelText = root.findViewById(R.id.level_text);
        levelText.setOnClickListener(this);

        cardButton = root.findViewById(R.id.spell_card_button);
        cardButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interval also ends through bindToLifecycle, but only this call clears the field.
        stopCountdown();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The countdown starts only once the views it writes to exist.
        startCountdown();
    }

}
