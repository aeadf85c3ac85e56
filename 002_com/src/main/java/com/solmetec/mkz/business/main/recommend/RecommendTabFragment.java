/*
 * Fetches the home recommendation for the current gender and user and shows its rows in one
 * ListView. It also reports the list's scroll offset to the host through ScrollListener. Data
 * flows from loadRecommend's network call into the rows list that the adapter shares, and taps
 * lead out to the comic detail page. loadRecommend runs when the view is created, on every
 * loginSubject event, on a gender change once the view exists, and on a home tab tap.
 */
package com.solmetec.mkz.business.main.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.RecommentHomeBookBean;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The home page's recommend tab: the rows of the home recommendation (a top comic, three or two
 * covers, VIP pairs) in one list. A login change anywhere reloads it.
 */
public class RecommendTabFragment extends BaseRxFragment implements RecommendListAdapter.OnItemClickListener {

    private static final String ARG_STATUS_BAR_HEIGHT = "arg_status_bar_height";
    /**
     * Static, so one subject serves every instance: publishLoginState reaches each view subscribed
     * at that moment. Nothing is replayed, and the boolean is ignored, so any event means a
     * reload.
     */
    private static final PublishSubject<Boolean> loginSubject = PublishSubject.create();

    /**
     * Final and handed to the adapter once; loadRecommend clears and refills this same object,
     * then calls notifyDataSetChanged.
     */
    private final List<ComicBeanNoCountResult> rows = new ArrayList<>();
    private RecommendListAdapter adapter;
    private ListView listView;
    private ScrollListener scrollListener;
    // The stored choice, which the home page restores into DeviceInfo.versionCode as it opens.
    private int gender = DeviceInfo.versionCode;
    private int scrollY;

    /**
     * Told how far the list has scrolled, so the home page can fade its bars.
     */
    public interface ScrollListener {
        void onContentScroll(int scrollY);

        void onHeadScroll(int scrollY);

        void onChoiceChanged(int choiceSex);
    }

    /**
     * The status bar height travels in the arguments so it survives re-creation; onViewCreated
     * applies it as top padding.
     */
    public static RecommendTabFragment newInstance(int statusBarHeight) {
        RecommendTabFragment fragment = new RecommendTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS_BAR_HEIGHT, statusBarHeight);
        fragment.setArguments(args);
        return fragment;
    }

    public static void publishLoginState(boolean login) {
        loginSubject.onNext(login);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_layout_recommend_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            view.setPadding(0, getArguments().getInt(ARG_STATUS_BAR_HEIGHT), 0, 0);
        }
        listView = view.findViewById(R.id.recommend_list);
        adapter = new RecommendListAdapter(getContext(), this, rows);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int state) {
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int total) {
                View top = v.getChildAt(0);
                // This estimate treats every row above as tall as the current top one. For
                // example, first 2, height 300 and top at -50 give 2*300+50 = 650. With no child,
                // the offset is 0.
                scrollY = top == null ? 0 : first * top.getHeight() - top.getTop();
                if (scrollListener != null) {
                    scrollListener.onContentScroll(scrollY);
                    scrollListener.onHeadScroll(scrollY);
                }
            }
        });
        // The subject is static, so this subscription is dropped at DESTROY_VIEW. Each new view
        // subscribes again here; without the binding, subscriptions from old views would keep
        // reloading.
        loginSubject.compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean login) {
                        loadRecommend();
                    }
                });
        loadRecommend();
    }

    private void loadRecommend() {
        ComicApiClient.getInstance(getContext())
                .getRecommendHomeBooks(CacheControls.defaultCacheKey, gender, UserManager.getInstance().getUid())
                .compose(this.<RecommentHomeBookBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommentHomeBookBean>() {
                    @Override
                    public void call(RecommentHomeBookBean bean) {
                        // The clear comes before the null check, so a null bean or list leaves the
                        // tab empty instead of showing the previous rows.
                        rows.clear();
                        if (bean != null && bean.getList() != null) {
                            rows.addAll(bean.getList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the rows stay as they were, so the last loaded content
                        // remains under the toast.
                        DialogUtils.showToastMessage(getContext(), R.string.mkz_net_trouble, false);
                    }
                });
    }

    /**
     * Picks the boy or girl recommendation and reloads.
     */
    public void setSexChoice(int sex) {
        gender = sex;
        if (scrollListener != null) {
            scrollListener.onChoiceChanged(sex);
        }
        // adapter is null until onViewCreated, so a choice made earlier sends no request here; the
        // first load in onViewCreated then uses the stored gender.
        if (adapter != null) {
            loadRecommend();
        }
    }

    @Override
    public void onItemClick(View view, int recvType, int recvTypePos, int pos, ComicBean comic) {
        // The row and position arguments are dropped: only the comic is used, with an empty source
        // name and isVip false.
        trackComicClick(comic, "", view, false);
    }

    /**
     * Opens the comic's detail page; the tracking arguments only name where the tap came from.
     */
    public void trackComicClick(ComicBean comic, String sourceName, View v, boolean isVip) {
        if (comic != null) {
            startActivity(ComicDetailActivity.getComicIntent(comic.getComicId()));
        }
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getScrollDistance() {
        return scrollY;
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
            // Reset at once so getScrollY reads 0 before the next onScroll; no listener is told
            // here.
            scrollY = 0;
        }
    }

    /**
     * A horizontal row let go of the finger: the home page gets the list's offset again.
     */
    public void resumeScrollTop() {
        if (scrollListener != null) {
            // Only onContentScroll is called; onHeadScroll is not.
            scrollListener.onContentScroll(scrollY);
        }
    }

    /**
     * A tap on the home tab while this page shows reloads the recommendation.
     */
    public void onHomeTabClicked() {
        loadRecommend();
    }
}
