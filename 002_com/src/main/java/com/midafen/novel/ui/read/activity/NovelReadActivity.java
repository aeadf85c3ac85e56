/*
 * Hosts novel reading in a two-page pager: page 0 is the reading fragment and page 1 the read-end
 * fragment, both built lazily by the inner adapter and kept in activity fields. The novel and
 * chapter ids come from the launch Uri's query parameters. onCreate asks the presenter for the
 * intro and collect state, and the presenter answers through the NovelDetailView callbacks, which
 * store the data and push it into the fragments. Fields intro, statistics and isCollected are
 * shared state read later by the end-page buttons and the exit prompt, and vote or gift changes to
 * statistics are written back to NovelDataManager.
 */
package com.midafen.novel.ui.read.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.R;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelRelatedRecomBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.detail.fragment.NovelDialogFragment;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.SystemUiUtils;
import com.midafen.novel.ui.read.fragment.NovelReadEndFragment;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.ui.read.page.PageMode;
import com.midafen.novel.ui.read.view.NovelReadEndViews;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.ReadSettingsManager;
import com.umeng.app.pro.NovelDataManager;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.NovelDetailContract;
import com.umeng.app.pro.NovelDetailView;
import com.umeng.app.pro.NovelDataRepository;
import com.umeng.app.pro.NovelDetailPresenter;
import rx.schedulers.Schedulers;
import com.midafen.novel.ui.detail.NovelDetailFragment;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ThemeListener;
import com.umeng.app.pro.ReadDialogs;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.common.ScoreDialogFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class NovelReadActivity extends BaseRxActivity implements NovelDetailView, NovelDetailFragment, NovelReadFragment.ReadCallback {
    NoScrollViewPager viewPager;
    NovelReadFragment readFragment;
    NovelReadEndFragment readEndFragment;
    String novelId;
    String chapterId;
    /**
     * Created by onStoryChanged only after the end page has been shown, and dismissed when the
     * next chapter preview arrives.
     */
    private Dialog loadingDialog;
    /**
     * One list instance that grows with each recommendation result and is handed to both
     * fragments.
     */
    List<NovelRelatedRecomBean> relatedRecomList = new ArrayList<>();
    NovelDetailContract presenter;
    /**
     * Set only by updateFollowState, so it stays false until the presenter reports, and a back
     * press prompts before then.
     */
    boolean isCollected;
    NovelIntroBean intro;
    /**
     * Holds the pending score-info request so that cancelling its progress dialog can unsubscribe
     * it.
     */
    private Subscription subscription;

    /**
     * 退出前提示收藏
     */
    private void showCollectBeforeExitDialog() {
        // Confirm collects when logged in, or else opens the login route without a request code,
        // so onActivityResult does not reload the collect state afterwards. Only cancel finishes
        // the activity; confirm and dismiss leave it open.
        ReadDialogs.showLimitedDialog(this, new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (UserManager.isLogin()) {
                    if (presenter != null) {
                        presenter.addCollect(novelId, true);
                    }
                } else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                finish();
            }

            @Override
            public void onDismiss2(Dialog dialog) {
            }
        });
    }

    /**
     * Mutated in place by addVoteCount and onGift, which both do nothing until a first statistics
     * object has arrived.
     */
    private NovelStatisticsBean statistics;

    @Override
    public void showStatistics(NovelStatisticsBean statistics) {
        // Stored before forwarding because the vote and gift handlers need this reference, and a
        // fragment may not exist yet.
        this.statistics = statistics;
        if (readEndFragment != null) {
            readEndFragment.setStatistics(statistics);
        }
        if (readFragment != null) {
            readFragment.setStatistics(statistics);
        }
    }

    /**
     * Given to the reading fragment. setTextSize moves the pager to the page index passed as
     * progress, with smooth scrolling.
     */
    ThemeListener pageListener = new ThemeListener() {
        @Override
        public void setTheme(ThemeManager.ThemeMode mode) {
            if (readEndFragment != null) {
                readEndFragment.applyTheme();
            }
        }

        @Override
        public void setTextSize(int progress) {
            viewPager.setCurrentItem(progress, true);
        }

        @Override
        public void setNightMode(boolean noScroll) {
            LogUtils.debug("lisinoScroll  = " + noScroll + ",index  = " + viewPager.getCurrentItem());
            // Skipped while page 1 is current. Elsewhere swipe locking is the inverse of the
            // argument, so true enables swiping.
            if (viewPager != null && viewPager.getCurrentItem() != 1) {
                viewPager.setNoScroll(!noScroll);
            }
        }
    };
    /**
     * Turns true the first time showChapterPreview routes a preview to the end fragment, and it
     * decides where later previews go.
     */
    public boolean isEndShown = false;

    @Override
    public void addVoteCount(int pos) {
        // pos is added to the vote count, for example 10 with pos 1 gives 11. The result is
        // re-broadcast and cached, and nothing happens before statistics are loaded.
        if (statistics != null) {
            statistics.setVote_count(statistics.getVote_count() + pos);
            showStatistics(statistics);
            NovelDataManager.getInstance().saveStatistics(novelId, statistics);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch marks reading activity before normal dispatch, whichever view receives it.
        if (readFragment != null) {
            readFragment.markReading();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLoadFailed(String id) {
        if (readEndFragment != null) {
            // The failed id goes to the end fragment's title, then the pager jumps to the end
            // page.
            readEndFragment.showTitle(id);
        }
        viewPager.setCurrentItem(1);
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean bean = super.createUmengLookBean();
        // Page-view reporting from the base bean is turned off here; the reading event is sent
        // separately in onDestroy.
        bean.setNotReport(true);
        return bean;
    }

    @Override
    public void showRelatedRecommend(List<NovelRelatedRecomBean> list) {
        // Appends rather than replaces, so repeated results accumulate in the shared list.
        relatedRecomList.addAll(list);
        readEndFragment.setRecommends(relatedRecomList);
        readFragment.setRelatedRecommends(relatedRecomList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NovelReadFragment.loginRequestCode) {
            // Only result code 32 after the login request re-runs presenter.loadCollectState, the same call made
            // in onCreate. Every result is still forwarded to the reading fragment.
            if (resultCode == 32) {
                presenter.loadCollectState(novelId);
            }
        }
        if (readFragment != null) {
            readFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // handleBack always runs first. The activity then closes only if already collected;
        // otherwise the collect prompt is shown instead.
        if (readFragment != null) {
            readFragment.handleBack();
        }
        if (!isCollected) {
            showCollectBeforeExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_read);
        // Cleared before any load, so the statistics lookup in the adapter only finds data saved
        // after this point.
        NovelDataManager.getInstance().clearCache();
        viewPager = (NoScrollViewPager) findViewById(R.id.mkz_novel_read_viewpager);
        // Swiping starts locked and is first unlocked in onPageSelected.
        viewPager.setNoScroll(true);
        Uri data = getIntent().getData();
        // With no Uri, both ids stay null and are still passed to the presenter and fragments.
        if (data != null) {
            novelId = data.getQueryParameter("novelId");
            chapterId = data.getQueryParameter("chapterId");
        }
        presenter = new NovelDetailPresenter(new NovelDataRepository(), this);
        presenter.loadIntro(novelId);
        presenter.loadCollectState(novelId);
        // The adapter is attached after the presenter exists, because building page 1 calls the
        // presenter.
        ReadPagerAdapter adapter = new ReadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page selection unlocks swiping. System UI changes apply only when the
                // display is not full screen.
                viewPager.setNoScroll(false);
                if (!DisplayUtils.isFullScreen(NovelReadActivity.this)) {
                    // Page 0 leaves immersive mode at once; the end page shows the status bar
                    // after a 200 ms timer delivered on the main thread.
                    if (position == 0) {
                        SystemUiUtils.exitImmersive(NovelReadActivity.this);
                    } else {
                        LogUtils.debug("lisi", "onPageSelected");
                        // 延迟200ms后显示状态栏
                        Observable.timer(200, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        SystemUiUtils.showStatusBar(NovelReadActivity.this);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        long current = Calendar.getInstance().getTimeInMillis();
        // Reports only stays longer than one second from startTime: 10000 to 10800 ms gives 800
        // and no event, while 10000 to 11500 gives an event.
        if (startTime > 0 && current - startTime > 1000) {
            LogUtils.debug("DataOpt", "上报小说阅读页友盟埋点");
            Map<String, String> map = new HashMap<>();
            // A null or empty id becomes "" so the event map always carries a novelId value.
            if (TextUtils.isEmpty(novelId)) {
                novelId = "";
            }
            map.put("novelId", novelId);
            MobclickAgent.onEvent(this, "story-Read", map);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (readFragment != null) {
            // The back key also runs onBackPressed, yet the fragment's result is returned for
            // every key while it exists.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
            return readFragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The overlay is added on every start, not only the first.
        addOverlayView();
    }

    /**
     * Fragments live in activity fields, so getItem reuses them, and the empty destroyItem never
     * removes a page. getCount is 2, and any other position yields null.
     */
    private class ReadPagerAdapter extends CachedFragmentPagerAdapter {
        ReadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (readFragment == null) {
                    // Wired with the read callback, theme, read-end and brightness listeners
                    // before first use.
                    readFragment = NovelReadFragment.newInstance(chapterId, novelId);
                    readFragment.setReadCallback(NovelReadActivity.this);
                    readFragment.setThemeListener(pageListener);
                    readFragment.setReadEndListener(endViewsListener);
                    readFragment.setBrightnessListener(brightnessObserver);
                }
                return readFragment;
            } else if (position == 1) {
                if (readEndFragment == null) {
                    readEndFragment = NovelReadEndFragment.newInstance(chapterId, novelId);
                    // Statistics come from the gg cache when present and reach both fragments
                    // immediately through showStatistics. A null cache result falls through to presenter.loadNovelInfo with
                    // the novel id.
                    presenter.loadChapters(novelId);
                    NovelStatisticsBean statistic = NovelDataManager.getInstance().getStatistics(novelId);
                    if (statistic == null) {
                        presenter.loadNovelInfo(novelId);
                    } else {
                        NovelReadActivity.this.showStatistics(statistic);
                    }
                    readEndFragment.setReadEndCallback(endViewsListener);
                }
                return readEndFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    public void showChapterPreview(NovelChapterPreviewInfo info) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL && isEndShown) {
            if (readFragment != null) {
                readFragment.setPreviewInfo(info);
            }
        } else {
            isEndShown = true;
            if (readEndFragment != null) {
                readEndFragment.setChapterPreview(info);
            }
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> schedulerTransformer() {
        return bindToDestroy();
    }

    private void subscribeChapter(String chapterId, boolean isAdd) {
        if (UserManager.isLogin()) {
            // The given id goes straight to addCollect with the isAdd flag.
            presenter.addCollect(chapterId, isAdd);
        } else {
            // Logging in through this path uses loginRequestCode, so onActivityResult can reload
            // the collect state.
            RouterUtils.startActivityForResult(NovelReadActivity.this, "xmtj://mkz/login", NovelReadFragment.loginRequestCode);
        }
    }

    NovelReadEndViews.NovelReadEndCallback endViewsListener = new NovelReadEndViews.NovelReadEndCallback() {
        @Override
        public void onActionClick(View view) {
            // A null view means an unsubscribe request for the loaded intro's story id.
            if (view == null) {
                subscribeChapter(intro.getStory_id(), false);
                return;
            }
            if (view.getId() == R.id.read_end_collect) {
                // These buttons test UserManager.userId for emptiness, while subscribeChapter uses
                // isLogin.
                if (TextUtils.isEmpty(UserManager.userId)) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                } else if (intro != null) {
                    if (isCollected) {
                        presenter.cancelCollect(intro.getStory_id());
                    } else {
                        presenter.addCollect(intro.getStory_id(), true);
                    }
                }
            } else if (view.getId() == R.id.read_end_ticket) {
                if (TextUtils.isEmpty(UserManager.userId)) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                } else {
                    // Ticket and reward open the same dialog type in "ticket" or "donate" mode,
                    // both under the tag "donate", using the cached intro bean.
                    NovelDialogFragment giftDialogFragment = NovelDialogFragment.newInstance(NovelDataManager.getInstance().getIntroBean(novelId), "ticket");
                    giftDialogFragment.show(getSupportFragmentManager(), "donate");
                }
            } else if (view.getId() == R.id.read_end_reward) {
                if (TextUtils.isEmpty(UserManager.userId)) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                } else {
                    NovelDialogFragment giftDialogFragment = NovelDialogFragment.newInstance(NovelDataManager.getInstance().getIntroBean(novelId), "donate");
                    giftDialogFragment.show(getSupportFragmentManager(), "donate");
                }
            }
        }

        @Override
        public void onStoryChanged(String storyId, String chapterId) {
            if (presenter != null) {
                // The progress dialog appears only after the end page has been shown;
                // showChapterPreview dismisses it.
                if (isEndShown) {
                    loadingDialog = DialogUtils.showProgressDialog(NovelReadActivity.this, "", false, null);
                }
                presenter.loadChapterContent(storyId, chapterId);
            }
        }

        @Override
        public void onRecomRequested(final String novelId) {
            // Cancelling this dialog also drops the pending request, so no score dialog appears
            // afterwards.
            final Dialog dialog = DialogUtils.showProgressDialog(NovelReadActivity.this, "", false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            });
            // The request is bound to destroy and runs on io. Success and failure both dismiss the
            // progress dialog; success opens the score dialog, and failure shows a toast.
            subscription = NovelApiClient.getInstance().getScoreInfo(novelId, UserManager.userId, UserManager.openId)
                    .compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ScoreInfo>() {
                        @Override
                        public void call(ScoreInfo scoreInfo) {
                            DialogUtils.dismissDialog(dialog);
                            ScoreDialogFragment scoreDialog = ScoreDialogFragment.newInstance(novelId, scoreInfo, 1002);
                            scoreDialog.show(getSupportFragmentManager(), "score");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.dismissDialog(dialog);
                            DialogUtils.showToastMessage(NovelReadActivity.this, "获取评分信息失败", false);
                        }
                    });
        }
    };

    @Override
    public void onGift(MkzGift giftBean) {
        // The gift price is added to the play count, for example 200 plus 50 gives 250. The
        // success toast and the update happen only once statistics exist.
        if (statistics != null) {
            DialogUtils.showToastMessage(this, R.string.mkz_novel_reward_success, false);
            statistics.setPlay_count(statistics.getPlay_count() + giftBean.getPrice());
            showStatistics(statistics);
            NovelDataManager.getInstance().saveStatistics(novelId, statistics);
        }
    }

    @Override
    public void showNovelIntro(NovelIntroBean intro) {
        // Cached first, so the gift and ticket dialogs that read getIntroBean get this intro.
        NovelDataManager.getInstance().saveNovelIntro(novelId, intro);
        this.intro = intro;
        if (readEndFragment != null) {
            readEndFragment.setNovelIntro(intro);
        }
        if (readFragment != null) {
            readFragment.setIntroBean(intro);
        }
    }

    @Override
    public void updateFollowState(boolean isCollect, boolean isPost) {
        LogUtils.debug("zhangsan showCollectStatus isCollect=" + isCollect + " isClick=" + isPost);
        isCollected = isCollect;
        if (readFragment != null) {
            readFragment.refreshCollectState();
            readFragment.setCollected(isCollected);
            if(!isPost) {
                readFragment.refreshCurrentPage();
            }
        }
    }
}
