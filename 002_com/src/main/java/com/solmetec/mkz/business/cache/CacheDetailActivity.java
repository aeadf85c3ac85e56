/*
 * Shows the cached chapters of one comic and lets the user pause, resume or restart caching, open
 * finished chapters in the reader, and delete chapters in an edit mode. The comic comes from a
 * serializable intent extra, with a static JSON copy made by newIntent as the fallback. onResume
 * polls ComicCacheManager every 200 ms until two successive reads return lists of the same size,
 * and only then fills ChapterAdapter. Status pushes from CacheService go through
 * onChapterStatusChanged into the adapter and updateCacheStatus, which sorts chapters by numeric
 * status to set the start/pause bar. ChapterAdapter holds the rows and the selected chapter ids
 * that the activity's edit-mode methods read and change; deletions update storage off the main
 * thread and are announced to other screens through a static subject.
 */
package com.solmetec.mkz.business.cache;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BaseListAdapter;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.main.bookshelf.CacheListFragment;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

/**
 * Serves as the click listener for the title and bottom-bar views and as the item listener for the
 * list, so onClick dispatches by view id and onItemClick handles whole-row taps.
 */
public class CacheDetailActivity extends BaseRxActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Gson copy of the comic last passed to newIntent, shared by every instance. onCreate reads it
     * only when the intent has no comic extra; if the extra is missing and this is still empty,
     * the activity finishes.
     */
    private static String cachedComicJson = "";
    /**
     * Hot subject with no replay: only subscribers attached through observeComicCache when
     * deleteSelectedChapters emits receive the updated comic.
     */
    private static final PublishSubject<ComicCacheBean> comicCacheSubject = PublishSubject.create();
    private TextView manageText;
    private LinearLayout barContainer;
    private ImageView manageIcon;
    private TextView titleText;
    private ListView chapterList;
    private ChapterAdapter adapter;

    private View selectAllButton;
    private TextView selectAllText;
    private View deleteButton;
    private TextView deleteText;
    private LinearLayout editBar;
    private FrameLayout normalBar;
    private TextView startText;
    private View startButton;
    // 管理状态
    private boolean editMode;
    /**
     * When true, the next select-all tap selects every row; when false, it clears them. Reset to
     * true on entering edit mode and recomputed from the adapter by refreshSelectionUi.
     */
    private boolean selectAllState = true; // 初始状态选择全部
    /**
     * Set by updateCacheStatus when every chapter counts as finished; while true, leaving edit
     * mode keeps the normal bar hidden.
     */
    private boolean isLoading;
    /**
     * True when the start/pause button offers to start. toggleStartPause flips it, and
     * updateCacheStatus(true) sets it from the chapter statuses.
     */
    private boolean isPausedState = false;
    /**
     * One 50dp-high, full-width params object shared by both bottom bars.
     */
    private FrameLayout.LayoutParams barParams;

    // 上一次加载到的章节缓存数据
    private List<ChapterCacheInfo> chapters;
    private ComicCacheBean comic;
    /**
     * Set in onCreate when this activity is the root of its task, so exitPage and onBackPressed
     * then launch MainActivity.
     */
    private boolean returnToMainOnExit = false;
    /**
     * Polling subscription from loadChapters; each new load cancels the previous one through this
     * field.
     */
    private Subscription loadSubscription;
    /**
     * Chapter id and page id of the last read position, or two empty strings when the record lacks
     * either. Assigned only by loadReadRecord; read by openReader and getView.
     */
    private Pair<String,String> lastReadPair;


    /**
     * Flips edit mode and swaps title, top-right control and bottom bar to match. Entering resets
     * the select-all button to its select state, and ChapterAdapter.setEditMode clears the
     * selected ids, so every switch starts with nothing selected.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            manageIcon.setVisibility(View.GONE);
            manageText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.mkz_manage_cache_chapter);
            normalBar.setVisibility(View.GONE);
            editBar.setVisibility(View.VISIBLE);
            selectAllState = true;
            selectAllText.setText(R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_cache_select_all_off, 0, 0, 0);

        } else {
            // Leaving edit mode restores the comic name as title and shows the normal bar only
            // when updateCacheStatus has not marked all chapters finished.
            titleText.setText(comic.getComicName());
            if (!isLoading) {
                normalBar.setVisibility(View.VISIBLE);
            }
            editBar.setVisibility(View.GONE);
            manageIcon.setVisibility(View.VISIBLE);
            manageText.setVisibility(View.GONE);
        }

        if (null != adapter) {
            adapter.setEditMode(editMode);
        }
    }

    /**
     * Launches MainActivity first when this page is the task root, then finishes in either case.
     */
    private void exitPage() {
        if (returnToMainOnExit) {
            goToMain();
        }
        finish();
    }

    /**
     * Rebuilds the select-all and delete controls from the adapter's selection. Example: 5 rows
     * with 5 selected gives the cancel-select-all label, selectAllState false and a red delete
     * label; 5 rows with 0 selected gives the select-all label, selectAllState true and a grey
     * delete label.
     */
    private void refreshSelectionUi() {
        if (null == adapter) {
            return;
        }
        if (adapter.isAllSelected()) {
            selectAllState = false;
            selectAllText.setText(R.string.mkz_cancle_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bookshelf_menu_ic_choose_on, 0, 0, 0);
        } else {
            selectAllState = true;
            selectAllText.setText(R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bookshelf_menu_ic_choose_off, 0, 0, 0);
        }
        if (adapter.getSelectedChapters().size() > 0) {
            deleteText.setText(getText(R.string.mkz_delete));
            deleteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bookshelf_menu_ic_delete_on, 0, 0, 0);
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.mkz_red));
        } else {
            deleteText.setText(getText(R.string.mkz_delete));
            deleteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bookshelf_menu_ic_delete_off, 0, 0, 0);
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.mkz_color_d0d0d0));
        }
    }

    /**
     * 监听缓存服务推送的章节状态变化
     */
    private void subscribeCacheUpdates() {
        // Bound until DESTROY so pushes stop with the activity, and observed on the main thread
        // because onChapterStatusChanged changes the adapter and views.
        CacheService.observeChapters().compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChapterCacheInfo>() {
            @Override
            public void call(ChapterCacheInfo param) {
                onChapterStatusChanged(param);
            }
        });
    }

    /**
     * Sends an analytics event tagged with the comic's title; runs in onCreate and again when
     * onNewIntent switches to another comic.
     */
    private void reportDownloadManageEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("comicTitle", comic.getComicName());
        MobclickAgent.onEvent(this, "downloadManage", map);
    }


    /**
     * 全选或取消全选
     */
    private void toggleSelectAll() {
        if (null == adapter) {
            return;
        }
        // A true selectAllState selects every row and a false one clears them; the flag is then
        // flipped so the button offers the opposite action next, with label and icon to match.
        if (selectAllState) {
            adapter.selectAll();
        } else {
            adapter.clearSelection();
        }
        selectAllState = !selectAllState;
        if (selectAllState) {
            selectAllText.setText(R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_download_ic_choose_off_2, 0, 0, 0);
        } else {
            selectAllText.setText(R.string.mkz_cache_unselect_all2);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_card_ic_select_1, 0, 0, 0);
        }
    }

    /**
     * 开始或暂停全部缓存
     */
    private void toggleStartPause() {
        // Starting needs a network: type 0 shows a toast and returns with the state unchanged. A
        // type other than 1 with the reminder setting on shows a confirm dialog and also returns
        // before the flip below; its confirm handler starts caching and lets
        // updateCacheStatus(true) set the button from chapter statuses.
        if (isPausedState) { // 当前状态是暂停
            // 开启
            int networkType = NetworkUtils.getNetworkType(this);
            if (networkType == 0) {
                DialogUtils.showToastMessage(this, R.string.mkz_toast_no_network, false);
                return;
            } else if (networkType != 1 && WifiCacheSettings.isWifiRemind(this)) {
                DialogUtils.showConfirmDialog(this, getString(R.string.mkz_cache_remind),
                        getString(R.string.mkz_none_wifi_remind),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startCaching();
                                updateCacheStatus(true);
                            }
                        }, null);
                return;
            } else {
                // On the direct path the start button is locked for one second behind a progress
                // dialog while stopped rows are requeued.
                showPendingDialog(true);
                startCaching();
            }
        } else {
            // 暂停
            showPendingDialog(false);
            // Pausing marks every running row as 30 in the adapter; the service gets a pause
            // request for the whole comic, with a null chapter id, only when at least one row
            // changed.
            if (adapter.pauseAllTasks()) {
                startService(CacheService.createChapterPauseIntent(this, comic.getComicId(), null));
            }
        }
        // Reached on the direct start path and on pause; the text, color and icon are then set for
        // the new state.
        isPausedState = !isPausedState;
        if (isPausedState) {
            startText.setText(R.string.mkz_start_cache_all);
            startText.setTextColor(Color.parseColor("#FF620E"));
            startText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_start_all, 0, 0, 0);
        } else {
            startText.setText(R.string.mkz_pause_cache_all);
            startText.setTextColor(Color.parseColor("#666666"));
            startText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_pause_all, 0, 0, 0);
        }
    }

    /**
     * 返回主界面
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows a progress dialog and disables the start button, then re-enables it and dismisses the
     * dialog from a runnable posted for one second later; the delay is fixed and does not wait for
     * the service.
     */
    private void showPendingDialog(boolean isStart) {
        final Dialog progressDialog = DialogUtils.showProgressDialog(this,
                isStart ? getString(R.string.mkz_cache_in_starting) : getString(R.string.mkz_cache_in_stopping), false, null);
        startButton.setClickable(false);
        startButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                startButton.setClickable(true);
                DialogUtils.dismissDialog(progressDialog);
            }
        }, 1000L);
    }

    /**
     * 开始刷新本页面的状态
     */
    private void updateCacheStatus(final boolean refreshButtons) {
        // Does nothing until loadChapters has given the adapter rows.
        if (null == adapter || ListUtils.isEmpty(adapter.getData())) {
            return;
        }
        Observable.fromCallable(new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                if (null == adapter) {
                    return null;
                }
                // Works on a copy of the list because this loop runs on the computation scheduler
                // while the main thread can change the adapter's data.
                List<ChapterCacheInfo> items = new ArrayList<>(adapter.getData());
                List<ChapterCacheInfo> running = new ArrayList<>();
                List<ChapterCacheInfo> finished = new ArrayList<>();
                List<ChapterCacheInfo> stopped = new ArrayList<>();
                // Statuses 30 and 40 count as stopped, 10 and 20 as running, and any other value
                // as finished.
                for (ChapterCacheInfo item : items) {
                    if (item.getStatus() == 30 || item.getStatus() == 40) {
                        stopped.add(item);
                    } else if (item.getStatus() == 20 || item.getStatus() == 10) {
                        running.add(item);
                    } else {
                        finished.add(item);
                    }
                }
                // Returns 2 when every row is finished, 1 when none is stopped but some are
                // running, and 0 when at least one is stopped. Example: statuses 20, 50, 30 give
                // 0; 20, 50 give 1; 50, 50 give 2. The 2 test comes first so an all-finished list
                // is not reported as 1.
                if (finished.size() == items.size()) {
                    return 2;
                } else if (running.size() + finished.size() == items.size()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                // For results 1 and 0 the flags change only when refreshButtons is true, and the
                // bar views only outside edit mode; result 2 hides the normal bar and sets
                // isLoading regardless of refreshButtons.
                if (status == 1) {
                    if (refreshButtons) {
                        isLoading = false;
                        isPausedState = false;
                        // 显示暂停按钮
                        if (!editMode) {
                            startText.setText(R.string.mkz_pause_cache_all);
                            normalBar.setVisibility(View.VISIBLE);
                            startText.setVisibility(View.VISIBLE);
                            startText.setTextColor(Color.parseColor("#666666"));
                            startText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_pause_all, 0, 0, 0);
                            startButton.setClickable(true);
                        }
                    }
                } else if (status == 0) {
                    if (refreshButtons) {
                        isLoading = false;
                        isPausedState = true;
                        // 显示开始按钮
                        if (!editMode) {
                            normalBar.setVisibility(View.VISIBLE);
                            startText.setText(R.string.mkz_start_cache_all);
                            startText.setVisibility(View.VISIBLE);
                            startText.setTextColor(Color.parseColor("#FF620E"));
                            startText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_start_all, 0, 0, 0);
                            startButton.setClickable(true);
                        }
                    }
                } else {
                    isLoading = true;
                    normalBar.setVisibility(View.GONE);
                    startButton.setClickable(false);
                }
            }
        });
    }

    /**
     * 跳转到选择缓存章节页面
     */
    private void openStartCache() {
        UserManager.getInstance();
        // The last argument is true only when a user is logged in and the comic's uid differs from
        // that user's id; with nobody logged in it is false.
        boolean isMyComic = !UserManager.isLogin() || TextUtils.equals(UserManager.getInstance().getUid(), comic.getUid());
        startActivity(StartCacheActivity.createIntentForComic(this, comic.getComicId(), false, !isMyComic));
    }

    /**
     * Rows are reset in memory first, storage is updated in a background callable, and the screen
     * is refreshed on the main thread; an empty selection only shows a toast.
     */
    private void deleteSelectedChapters() {
        if (null == adapter) {
            return;
        }
        final List<ChapterCacheInfo> selected = adapter.getSelectedChapters();
        if (selected.isEmpty()) {
            DialogUtils.showToastMessage(this, R.string.mkz_chapter_no_selection, false);
            return;
        }
        // A progress dialog appears only when more than eight chapters are selected; otherwise
        // dialog is null and that null is what the dismiss calls below receive.
        final Dialog dialog = selected.size() > 8
                ? DialogUtils.showProgressDialog(this, getString(R.string.mkz_cache_deleting), false, null) : null;
        // Status-50 rows are counted before the loop zeroes every status, because that count
        // lowers the comic's cached total.
        int finished = 0;
        for (ChapterCacheInfo item : selected) {
            if (item.getStatus() == 50) {
                finished++;
            }
            // Pages, page size and status are zeroed on the very objects the adapter holds, and
            // these zeroed objects are what saveChapterCache writes below.
            item.setCachedPage(0);
            item.setPageSize(0);
            item.setStatus(0);
        }
        final int finishedCount = finished;
        // A Gson round trip makes a separate copy, so the background work does not change the
        // comic field read on the main thread.
        final ComicCacheBean current = new Gson().fromJson(new Gson().toJson(comic), ComicCacheBean.class);
        Observable.fromCallable(new Callable<ComicCacheBean>() {
            @Override
            public ComicCacheBean call() throws Exception {
                ComicCacheBean comicCacheBean = ComicCacheManager.findComicCache(current.getComicId());
                // Without a stored record, the counts are adjusted on a copy of the in-memory comic.
                if (comicCacheBean == null) {
                    comicCacheBean = current;
                }
                // Each selected chapter lowers the total by one, and also the cached count when
                // its status was 50. Example: deleting three chapters, one at status 50, from a
                // comic with 10 total and 4 cached leaves 7 and 3.
                comicCacheBean.setCachedChapter(comicCacheBean.getCachedChapter() - finishedCount);
                comicCacheBean.setTotalChapter(comicCacheBean.getTotalChapter() - selected.size());
                // Each chapter record is written with its zeroed fields and its stored pages are
                // removed.
                for (ChapterCacheInfo item : selected) {
                    ComicCacheManager.saveChapterCache(item);
                    ComicCacheManager.deleteChapterPages(item);
                }
                // A comic left with no chapters is removed from storage instead of updated.
                if (comicCacheBean.getTotalChapter() > 0) {
                    ComicCacheManager.updateComicCache(comicCacheBean);
                } else {
                    ComicCacheManager.delete(comicCacheBean);
                }
                return comicCacheBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicCacheBean>() {
            @Override
            public void call(ComicCacheBean param) {
                // The adjusted comic replaces the field, selected rows leave the adapter and
                // toggleEditMode leaves edit mode; with no rows left, both bars and the manage
                // icon are hidden.
                comic = param;
                adapter.removeSelected();
                toggleEditMode();
                if (adapter.isEmpty()) {
                    normalBar.setVisibility(View.INVISIBLE);
                    editBar.setVisibility(View.INVISIBLE);
                    manageIcon.setVisibility(View.INVISIBLE);
                }
                // The bookshelf cache list and observeComicCache subscribers are notified, then
                // the service gets a start request for this comic.
                CacheListFragment.requestRefresh();
                comicCacheSubject.onNext(comic);
                startService(CacheService.createComicStartIntent(CacheDetailActivity.this, param.getComicId()));
                DialogUtils.dismissDialog(dialog);
            }
        }, new Action1<Throwable>() {
            // On failure only the dialog is dismissed; edit mode and the selection stay as they
            // were.
            @Override
            public void call(Throwable param) {
                DialogUtils.dismissDialog(dialog);
            }
        });
    }

    /**
     * 继续开启缓存任务
     */
    private void startCaching() {
        // Moves stopped rows (30 or 40) to 10 in the adapter and sends the start request only when
        // at least one row changed.
        if (adapter.retryPausedTasks()) {
            startService(CacheService.createComicStartIntent(this, comic.getComicId()));
        }
    }

    /**
     * 监听漫画缓存的变化
     */
    public static Observable<ComicCacheBean> observeComicCache() {
        // asObservable hides the subject, so callers can subscribe but cannot emit.
        return comicCacheSubject.asObservable();
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        // Keeps the base analytics bean and only replaces its title.
        UmengLookBean looKBean = super.createUmengLookBean();
        looKBean.setTitle(getString(R.string.mkz_title_buy_cache_chapter));
        return looKBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 109 is the request code openReader uses; on return the rows are redrawn.
        if (requestCode == 109) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then MainActivity is launched when this page was the
        // task root, matching exitPage.
        super.onBackPressed();
        if (returnToMainOnExit) {
            goToMain();
        }
    }

    @Override
    public void onClick(View v) {
        // The manage text and manage icon share one branch, so either toggles edit mode.
        switch (v.getId()) {
            case R.id.title_right:
                exitPage();
                break;
            case R.id.tv_manage:
            case R.id.manage_icon:
                toggleEditMode();
                break;
            case R.id.btn_delete:
                deleteSelectedChapters();
                break;
            case R.id.btn_select_all:
                toggleSelectAll();
                break;
            case R.id.start_layout:

                toggleStartPause();
                break;
            case R.id.image_right:
                openStartCache();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra takes priority; with neither it nor the static JSON, the activity
        // finishes before any view setup or EventBus registration.
        comic = (ComicCacheBean) getIntent().getSerializableExtra("comic");
        if (comic == null && !TextUtils.isEmpty(cachedComicJson)) {
            comic = new Gson().fromJson(cachedComicJson, ComicCacheBean.class);
        }
        if (comic == null) {
            finish();
            return;

        }
        EventBus.getDefault().register(this);
        setContentView(R.layout.mkz_activity_cache_detail);

        findViewById(R.id.title_right).setOnClickListener(this);
        //标题
        titleText = (TextView) findViewById(R.id.title_text);
        comic.getComicName(); //漫画名字
        titleText.setText(comic.getComicName()); //设置标题

        //编辑状态
        barContainer = (LinearLayout) findViewById(R.id.container);
        manageIcon = (ImageView) findViewById(R.id.manage_icon);
        // Stays hidden until loadChapters settles and the adapter has rows.
        manageIcon.setVisibility(View.INVISIBLE); // 初始隐藏
        manageIcon.setOnClickListener(this);
        manageText = (TextView) findViewById(R.id.tv_manage);
        manageText.setVisibility(View.GONE);
        manageText.setOnClickListener(this);

        findViewById(R.id.image_right).setOnClickListener(this);
        final LayoutInflater inflater = LayoutInflater.from(this);
        editBar = (LinearLayout) inflater.inflate(R.layout.mkz_cache_bar_edit_layout, null);
        normalBar = (FrameLayout) inflater.inflate(R.layout.mkz_cache_bar_normal_layout, null);
        barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 50.0F));
        barContainer.addView(normalBar, barParams);
        barContainer.addView(editBar, barParams);
        LinearLayout rightContainer = (LinearLayout) normalBar.findViewById(R.id.right_container);
        editBar.setVisibility(View.GONE);

        // The adapter starts empty; rows come from loadChapters, called in onResume.
        adapter = new ChapterAdapter(this, new ArrayList<ChapterCacheInfo>());
        chapterList = (ListView) findViewById(R.id.list);
        chapterList.setAdapter(adapter);
        chapterList.setOnItemClickListener(this);

        // These views are looked up after both bars were added to the container, so findViewById
        // on the activity reaches views inside the inflated bars.
        selectAllButton = findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(this);
        selectAllText = (TextView) findViewById(R.id.tv_select_all);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        deleteText = (TextView) findViewById(R.id.tv_cache_selected);
        startButton = findViewById(R.id.start_layout);
        // Shown together with the manage icon once loading settles.
        startButton.setVisibility(View.INVISIBLE);
        startButton.setOnClickListener(this);
        startText = (TextView) findViewById(R.id.tv_cache);

        // Chapters are not loaded here; onResume, which follows onCreate, starts that load, while
        // the read record is fetched now without a redraw.
        subscribeCacheUpdates();
        reportDownloadManageEvent();
        loadReadRecord(false,comic.getComicId());
        if (isTaskRoot()) {
            returnToMainOnExit = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> view, View v, int pos, long id) {
        // In edit mode a tap toggles the row's selection. Otherwise it acts on status: 10 or 20
        // becomes 30 at once and the service is asked to pause that chapter, 30 or 40 restarts
        // through startDownload, 50 opens the reader, and any other status does nothing.
        ChapterCacheInfo chapter = adapter.getItem(pos);
        if (editMode) {
            adapter.toggleSelection(chapter);
            refreshSelectionUi();
        } else {
            if (chapter.getStatus() == 20 || chapter.getStatus() == 10) {
                chapter.setStatus(30);
                adapter.notifyDataSetChanged();
                startService(CacheService.createChapterPauseIntent(this, chapter.getComicId(), chapter.getChapterId()));
            } else if (chapter.getStatus() == 30 || chapter.getStatus() == 40) {
                startDownload(chapter);
            } else if (chapter.getStatus() == 50) {
                openReader(chapter);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        // Reloads the read record and redraws rows for events with code 71, once the adapter
        // exists.
        if (msg.getCode() == 71 && null != adapter) {
            loadReadRecord(true, comic.getComicId());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an extra naming a different comic id replaces the current comic and reloads; the
        // same id keeps the list as it is.
        if (intent.hasExtra("comic")) {
            ComicCacheBean newComic = (ComicCacheBean) intent.getSerializableExtra("comic");
            if (!TextUtils.equals(newComic.getComicId(), comic.getComicId())) {
                comic = newComic;
                titleText.setText(comic.getComicName());
                loadChapters(comic.getComicId());
                reportDownloadManageEvent();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the polling load, which shows the loading dialog again.
        loadChapters(comic.getComicId());
    }

    /**
     * 加载章节
     */
    private void loadChapters(String comicId) {
        // Returns early when storage has no record for the id, leaving the current rows untouched.
        ComicCacheBean cacheBean = ComicCacheManager.query(comicId);
        if(cacheBean == null){
            return;
        }
        // Cancels any earlier poll and drops its result so the size comparison starts fresh.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        chapters = null;
        final Dialog loadingDialog = DialogUtils.showProgressDialog(this, getString(R.string.mkz_cache_in_loading), true, null);
        // Each 200 ms tick reads the comic's unfinished chapters; the load settles when two
        // successive reads have equal sizes. Example: sizes 3, 5, 5 settle on the third tick,
        // about 600 ms in. Empty reads are skipped without being stored, so polling continues
        // until a non-empty list repeats its size.
        loadSubscription = Observable.interval(200L, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<List<ChapterCacheInfo>>>() {
                    @Override
                    public Observable<List<ChapterCacheInfo>> call(Long l) {
                        return Observable.fromCallable(new Callable<List<ChapterCacheInfo>>() {
                            @Override
                            public List<ChapterCacheInfo> call() throws Exception {
                                return ComicCacheManager.getUnfinishedChapterCaches(comic);
                            }
                        });
                    }
                }).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        DialogUtils.dismissDialog(loadingDialog);
                    }
                }).subscribe(new Action1<List<ChapterCacheInfo>>() {
                    @Override
                    public void call(List<ChapterCacheInfo> viewModel) {
                        if (viewModel.isEmpty()) {
                            return;
                        }
                        if (chapters != null && chapters.size() == viewModel.size()) {
                            if (loadSubscription != null) {
                                loadSubscription.unsubscribe();
                            }
                            DialogUtils.dismissDialog(loadingDialog);
                            // Settling hands the latest list to the adapter, shows the manage icon
                            // and start button, and lets updateCacheStatus pick the bar state.
                            adapter.setData(viewModel);
                            manageIcon.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.VISIBLE);
                            updateCacheStatus(true);
                        } else {
                            chapters = viewModel;
                        }
                    }
                }, new Action1<Throwable>() {
            // On error polling stops and the dialog closes; the adapter keeps whatever it held.
            @Override
            public void call(Throwable param) {
                if (loadSubscription != null) {
                    loadSubscription.unsubscribe();
                }
                DialogUtils.dismissDialog(loadingDialog);
            }
        });
    }

    /**
     * 查出当前漫画的阅读记录
     */
    public void loadReadRecord(final boolean notifyAdapter, final String comicId) {
        // Looks up the bookshelf record for the comic; a record with both chapter id and page id
        // becomes lastReadPair, and anything else becomes two empty strings, which getView and
        // openReader treat as no last-read chapter.
        Observable.fromCallable(new Callable<ComicRecordBean>() {
            @Override
            public ComicRecordBean call() throws Exception {
                return BookshelfManager.getInstance().findByComicId(comicId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<ComicRecordBean>() {

            @Override
            protected void onSuccess(ComicRecordBean comicRecordBean) {
                if (comicRecordBean != null) {
                    String pageId = comicRecordBean.getLastPageId();
                    String chapterId = comicRecordBean.getLastReadChapterId();
                    if (!TextUtils.isEmpty(chapterId) && !TextUtils.isEmpty(pageId)) {
                        lastReadPair = new Pair<>(chapterId, pageId);
                    }else {
                        lastReadPair = new Pair<>("", "");
                    }
                }else{
                    lastReadPair = new Pair<>("", "");
                }
                // onCreate passes false, since the adapter has no rows yet; the EventBus handler
                // passes true.
                if (notifyAdapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 重新缓存单个章节，非WiFi时先提示
     */
    private void startDownload(final ChapterCacheInfo chapter) {
        // Network type 0 stops with a toast; a type other than 1 with the reminder setting on asks
        // for confirmation first; otherwise the chapter is queued at once, without the progress
        // dialog toggleStartPause shows.
        int networkType = NetworkUtils.getNetworkType(this);
        if (networkType == 0) {
            DialogUtils.showToastMessage(this, R.string.mkz_toast_no_network, false);
            return;
        } else if (networkType != 1 && WifiCacheSettings.isWifiRemind(this)) {
            DialogUtils.showConfirmDialog(this, getString(R.string.mkz_cache_remind),
                    getString(R.string.mkz_none_wifi_remind),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            queueChapterDownload(chapter);
                        }
                    }, null);
        } else {
            queueChapterDownload(chapter);
        }
    }

    /**
     * Applies a pushed chapter to its matching row, then recomputes the bar state with
     * refreshButtons set.
     */
    private void onChapterStatusChanged(ChapterCacheInfo chapter) {
        if (null != adapter) {
            adapter.updateChapter(chapter);
        }
        // On status-50 pushes the flag alternates, so the cached count rises on the first, third
        // and fifth such push but not on the others. Example: two status-50 pushes starting from 4
        // give 5, then 5 with the flag back to false.
        if (chapter.getStatus() == 50) {
            if (!cachedCountAdjusted) {
                cachedCountAdjusted = true;
                comic.setCachedChapter(comic.getCachedChapter() + 1);
            } else {
                cachedCountAdjusted = false;
            }
        }
        updateCacheStatus(true);
    }

    /**
     * 打开阅读器
     */
    private void openReader(final ChapterCacheInfo chapter) {
        // Reads every cached chapter of the comic on the IO scheduler and converts each to
        // ChapterInfo for the reader; errors are ignored and nothing opens.
        Observable.fromCallable(new Callable<List<ChapterCacheInfo>>() {
            @Override
            public List<ChapterCacheInfo> call() throws Exception {
                return ComicCacheManager.getChapterCaches(comic);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ChapterCacheInfo>>() {
            @Override
            public void call(List<ChapterCacheInfo> chapterCacheInfos) {
                List<ChapterInfo> chapterInfoList = new ArrayList<>();
                for (ChapterCacheInfo cacheInfo : chapterCacheInfos){
                    chapterInfoList.add(cacheInfo.toChapterInfo());
                }
                String chapterId = chapter.getChapterId();
                String pageId = null;
                // The page id goes along only when the tapped chapter is the last read one;
                // otherwise null is passed.
                if(!TextUtils.isEmpty(lastReadPair.first)&&lastReadPair.first.equals(chapter.getChapterId())){
                    pageId = lastReadPair.second;
                }
                Intent intent = ReadActivity.createIntent(CacheDetailActivity.this, comic.toComicBean(), true, chapterInfoList, chapterId, pageId, Collections.emptyList(),false);
                startActivityForResult(intent, 109);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

    }

    /**
     * Alternating flag for status-50 pushes in onChapterStatusChanged; starts false.
     */
    private boolean cachedCountAdjusted;

    /**
     * Besides the intent, stores a Gson copy of the comic in the static field so onCreate can
     * recover it when the extra is missing.
     */
    public static Intent newIntent(Context context, ComicCacheBean comic) {
        Intent intent = new Intent(context, CacheDetailActivity.class);
        intent.putExtra("comic", comic);
        cachedComicJson = new Gson().toJson(comic);
        return intent;
    }

    private void queueChapterDownload(ChapterCacheInfo chapter) {
        // Marks the row as 10 right away so it shows the waiting text before the service replies,
        // then asks the service to start only that chapter.
        chapter.setStatus(10);
        adapter.notifyDataSetChanged();
        startService(CacheService.createChapterStartIntent(this, chapter.getComicId(), chapter.getChapterId()));
    }

    /**
     * List adapter over chapter rows; as an inner class it calls the activity's
     * refreshSelectionUi, startDownload and openReader and reads lastReadPair.
     */
    private class ChapterAdapter extends BaseListAdapter<ChapterCacheInfo> implements View.OnClickListener {

        private boolean editMode;
        /**
         * Selection is kept by chapter id, not position, so it stays correct when removeSelected
         * rebuilds the list, and rows sharing an id share one state.
         */
        private HashSet<String> selectedChapterIds = new HashSet<>();

        public ChapterAdapter(Context context, List<ChapterCacheInfo> list) {
            super(context, list);
        }

        public void setEditMode(boolean editMode) {
            // Any switch clears the selection, so entering or leaving edit mode starts with
            // nothing selected.
            selectedChapterIds.clear();
            this.editMode = editMode;
            notifyDataSetChanged();
        }

        /**
         * 实时更新adapter数据
         */
        public void updateChapter(ChapterCacheInfo chapter) {
            // Finds the row by equals and copies only status, page size and cached pages into it;
            // the first match wins, and a chapter with no matching row causes no redraw.
            boolean found = false;
            for (ChapterCacheInfo dChapter : dataList) {
                if (dChapter.equals(chapter)) {
                    found = true;
                    dChapter.setStatus(chapter.getStatus());
                    dChapter.setPageSize(chapter.getPageSize());
                    dChapter.setCachedPage(chapter.getCachedPage());
                    break;
                }
            }
            if (found) {
                notifyDataSetChanged();
            }
        }

        public List<ChapterCacheInfo> getSelectedChapters() {
            // The empty case returns an immutable empty list; otherwise rows come back in list
            // order, not in the order they were selected.
            if (selectedChapterIds.isEmpty()) {
                return Collections.emptyList();
            } else {
                List<ChapterCacheInfo> result = new ArrayList<>();
                for (ChapterCacheInfo item : dataList) {
                    if (selectedChapterIds.contains(item.getChapterId())) {
                        result.add(item);
                    }
                }
                return result;
            }

        }

        public boolean isAllSelected() {
            // Compares counts only, so an empty list with no selection reports true.
            return selectedChapterIds.size() == dataList.size();
        }

        /**
         * 暂停正在下载的
         */
        public boolean pauseAllTasks() {
            // Marks rows at 10 or 20 as 30 locally and reports whether any changed;
            // toggleStartPause messages the service only then.
            boolean changed = false;
            for (ChapterCacheInfo item : dataList) {
                if (item.getStatus() == 10 || item.getStatus() == 20) {
                    item.setStatus(30);
                    changed = true;
                }
            }
            if (changed) {
                notifyDataSetChanged();
            }
            return changed;
        }

        /*
        * 移除选中的章节
        * */
        public void removeSelected() {
            // Builds a new list without the selected ids and replaces dataList with it, then
            // clears the selection.
            List<ChapterCacheInfo> newList = new ArrayList<>();
            for (ChapterCacheInfo item : dataList) {
                if (!selectedChapterIds.contains(item.getChapterId())) {
                    newList.add(item);
                }
            }
            selectedChapterIds.clear();
            dataList = newList;
            notifyDataSetChanged();
        }


        public void selectAll() {
            // Ignored outside edit mode; otherwise every row's id joins the selection.
            if (!editMode) {
                return;
            }
            for (ChapterCacheInfo chapter : dataList) {
                selectedChapterIds.add(chapter.getChapterId());
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles row views through the ViewHolder tag. Edit mode shows the selection layout
            // and check icon and refreshes the bottom bar for each bound row; normal mode shows
            // the other layout. Either way the visible layout carries the chapter as its tag for
            // onClick.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_chapter_cache_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChapterCacheInfo chapter = getItem(position);
            if (editMode) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.deleteLayout.setVisibility(View.GONE);
                holder.itemLayout.setTag(chapter);
                holder.itemLayout.setOnClickListener(this);
                if (selectedChapterIds.contains(chapter.getChapterId())) {
                    holder.checkIcon.setImageResource(R.drawable.mkz_card_ic_select_1);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.mkz_card_ic_select_0);
                }
                refreshSelectionUi();
            } else {
                holder.itemLayout.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteLayout.setTag(chapter);
                holder.deleteLayout.setOnClickListener(this);
            }
            // Reset on every bind because a recycled row may still hold the visibility set for a
            // status-50 row.
            holder.cachedText.setVisibility(View.GONE);
            holder.actionImage.setVisibility(View.VISIBLE);
            holder.chapterText.setText(chapter.getShowNumber());
            // With page size 0 both max and progress are set to 0; otherwise progress is cached
            // pages out of page size, so 12 of 30 pages fills 40 percent.
            if(chapter.getPageSize() == 0){
                holder.progressBar.setMax(0);
                holder.progressBar.setProgress(0);
            }else {
                if (!TextUtils.isEmpty(lastReadPair.first)&&lastReadPair.first.equals(chapter.getChapterId())) {
                    holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.mkz_chapter_cache_progressbar_finished));
                }else {
                    holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.mkz_chapter_cache_progressbar_finished));
                }
                holder.progressBar.setMax(chapter.getPageSize());
                holder.progressBar.setProgress(chapter.getCachedPage());
            }

            // Statuses 10 and 1 show the waiting text, 20 and a paged 30 show cached/total such as
            // 12/30, 30 without pages shows the paused text, 40 the failure text and 50 the finish
            // text.
            if (chapter.getStatus() == 10) {
                holder.statusText.setText(R.string.mkz_cache_status_waiting);
                holder.actionImage.setVisibility(View.VISIBLE);
                holder.actionImage.setImageResource(R.drawable.mkz_ic_pause_all);
            } else if (chapter.getStatus() == 20) {
                holder.statusText.setText(String.format("%d/%d", chapter.getCachedPage(), chapter.getPageSize()));
                holder.actionImage.setVisibility(View.VISIBLE);
                holder.actionImage.setImageResource(R.drawable.mkz_ic_pause_all);
            } else if (chapter.getStatus() == 30) {
                holder.actionImage.setVisibility(View.VISIBLE);
                if (chapter.getPageSize() == 0) {
                    holder.statusText.setText(R.string.mkz_cache_status_pause);
                    holder.actionImage.setImageResource(R.drawable.mkz_ic_start_all);
                } else {
                    holder.statusText.setText(String.format("%d/%d ",chapter.getCachedPage(),chapter.getPageSize()));
                    holder.actionImage.setImageResource(R.drawable.mkz_ic_start_all);
                }
            } else if (chapter.getStatus() == 50) {
                // A finished row that is the last read chapter hides the action image and shows
                // cachedText in its place.
                if(TextUtils.isEmpty(lastReadPair.first)||!lastReadPair.first.equals(chapter.getChapterId())){
                    holder.actionImage.setVisibility(View.VISIBLE);
                    holder.cachedText.setVisibility(View.GONE);
                    holder.actionImage.setImageResource(R.drawable.mkz_ic_pause);
                }else{
                    holder.actionImage.setVisibility(View.GONE);
                    holder.cachedText.setVisibility(View.VISIBLE);
                }

                holder.statusText.setText(getString(R.string.mkz_cache_finish));
            } else if (chapter.getStatus() == 40) {
                holder.statusText.setText(R.string.mkz_cache_status_failure);
                holder.actionImage.setVisibility(View.VISIBLE);
                holder.actionImage.setImageResource(R.drawable.mkz_ic_start_all);
            } else if (chapter.getStatus() == 1) {
                holder.statusText.setText(R.string.mkz_cache_status_waiting);
                holder.actionImage.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * 将暂停和失败的章节重新置为等待
         */
        public boolean retryPausedTasks() {
            // Moves rows at 30 or 40 to 10 locally and reports whether any changed; startCaching
            // sends the service request only then.
            boolean changed = false;
            for (ChapterCacheInfo item : dataList) {
                if (item.getStatus() == 30 || item.getStatus() == 40) {
                    item.setStatus(10);
                    changed = true;
                }
            }
            if (changed) {
                notifyDataSetChanged();
            }

            return changed;
        }

        public void clearSelection() {
            // Ignored outside edit mode, like selectAll.
            if (!editMode) {
                return;
            }
            selectedChapterIds.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // Same dispatch as the activity's onItemClick, for taps on the inner layouts that
            // getView tags with the chapter.
            ChapterCacheInfo chapter = (ChapterCacheInfo) v.getTag();
            if (editMode) {
                toggleSelection(chapter);
                refreshSelectionUi();
            } else {
                if (chapter.getStatus() == 20 || chapter.getStatus() == 10) {
                    chapter.setStatus(30);
                    notifyDataSetChanged();
                    startService(CacheService.createChapterPauseIntent(CacheDetailActivity.this, chapter.getComicId(), chapter.getChapterId()));
                } else if (chapter.getStatus() == 30 || chapter.getStatus() == 40) {
                    startDownload(chapter);
                } else if (chapter.getStatus() == 50) {
                    openReader(chapter);
                }
            }
        }

        public void toggleSelection(ChapterCacheInfo chapter) {
            // Flips one id in the selection set and redraws; callers then run refreshSelectionUi
            // to update the bottom bar.
            if (selectedChapterIds.contains(chapter.getChapterId())) {
                selectedChapterIds.remove(chapter.getChapterId());
            } else {
                selectedChapterIds.add(chapter.getChapterId());
            }
            notifyDataSetChanged();
        }
    }

    /*
    * 章节列表项
    * */
    private static class ViewHolder {
        public ImageView checkIcon;
        public View itemLayout;
        public TextView statusText;
        public ProgressBar progressBar;
        public TextView chapterText;
        public View deleteLayout;
        public ImageView actionImage;
        public TextView cachedText;

        public ViewHolder(View contentView) {
            itemLayout = contentView.findViewById(R.id.chapter_layout);
            checkIcon = (ImageView) contentView.findViewById(R.id.check_icon);
            chapterText = (TextView) contentView.findViewById(R.id.chapter);
            progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
            //下载页数
            statusText = (TextView) contentView.findViewById(R.id.tv_desc);
            deleteLayout = contentView.findViewById(R.id.delete_layout);
            actionImage = (ImageView) contentView.findViewById(R.id.action_image);
            cachedText = (TextView) contentView.findViewById(R.id.tv_cached);
        }
    }

}
