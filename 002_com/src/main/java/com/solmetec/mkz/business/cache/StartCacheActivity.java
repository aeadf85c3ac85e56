/*
 * Lets the user pick chapters of one comic to download for offline reading, shows cache and disk
 * usage, sends paid chapters through a login or purchase screen, and then writes cache records and
 * starts CacheService. The comic comes either from JSON left in the static savedComicJson by
 * createIntentWithDetail, or from four network requests zipped together by comic id; loadComicData
 * then calls bindChapterList, which builds the adapter's ChapterCacheInfo list and merges local
 * database records into it. Every selection change goes through updateSelection, which recomputes
 * chaptersToBuy, selectedCacheSize and the labels. The cache button uses chaptersToBuy to choose
 * between login (request 101), purchase (request 102), or checkNetworkAndCache followed by
 * startCaching. startCaching saves the comic record off the main thread, then startCacheService
 * saves chapter rows, starts the service and the activity finishes.
 */
package com.solmetec.mkz.business.cache;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.CacheQuota;
import com.umeng.app.pro.ComicApiClient;
import rx.schedulers.Schedulers;
import com.umeng.umzid.pro.StorageUtils;
import rx.functions.Func4;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ChapterCachePage;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ChapterSizeInfo;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailResult;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.cache.data.RedDotManager;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.detail.directory.AdvanceChapter;
import com.solmetec.mkz.business.detail.directory.ChapterListHelper;
import com.solmetec.mkz.business.main.bookshelf.CacheListFragment;
import com.solmetec.mkz.business.read.ChapterDirectoryLoader;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.read.ReadQualityDialogFragment;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class StartCacheActivity extends BaseToolBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ReadQualityDialogFragment.QualityChangeListener {

    private TextView diskUsageText;
    private TextView diskRemainText;
    private TextView chapterTotalText;
    private TextView sortText;
    /**
     * Drives the sort label and icon. toggleSortOrder flips it at the same time as it reverses
     * both chapter lists.
     */
    private boolean sortAscending;
    private GridView chapterGrid;
    /**
     * Stays null until bindChapterList runs after loading succeeds, so every handler that uses it
     * checks for null first.
     */
    ChapterCacheAdapter chapterAdapter;
    private TextView selectedInfoText;
    private TextView selectAllText;
    private TextView cacheSelectedText;
    /**
     * Set from the static JSON or from the zipped network result. reloadChapters replaces it with
     * a new result that keeps the same ComicDetail but carries a freshly loaded chapter list.
     */
    private ComicDetailResult comicDetailResult;
    /**
     * 此处是未排序之前的原始的漫画章节列表，而未排序之后的是ChapterCacheAdapter中的数据
     * 在应用排序的时候应该对应用这两个列表都排序
     */
    private List<ChapterInfo> chapterInfoList;
    /**
     * Written only by updateSelection, true when the selected count equals the selectable count.
     * toggleSelectAll reads it to decide between selecting and deselecting.
     */
    private boolean allSelected;

    /**
     * Read from the intent extra and only passed through to BuyCacheChapterActivity.
     */
    private boolean autoCache;
    /**
     * When true, bindChapterList copies status-50 database records into the new list, and
     * saveCacheChapters re-saves those chapters' pages under the current user id.
     */
    private boolean mergeData;
    /**
     * Sum of getDiskConsume over the current selection, set in updateSelection. It is compared
     * against free space and reported in the downloadSelected event.
     */
    private long selectedCacheSize;
    /**
     * Written from the io thread inside showDiskUsage and read on the main thread in
     * updateSelection.
     */
    private long freeDiskSpace;

    /**
     * Chapters in the selection that still need buying. updateSelection and
     * refreshChaptersAndCache rebuild it. A non-empty list sends the cache button to login or
     * purchase, and a successful purchase marks each entry bought.
     */
    private List<ChapterCacheInfo> chaptersToBuy;


    /**
     * 已读章节记录
     */
    private List<ReadRecordForRedDotShow> readRecords;

    /*
        通过静态字段传递的漫画详情JSON
     */
    private static String savedComicJson;

    /**
     * Reuses the base analytics bean and only replaces its title with the buy-and-cache title.
     */
    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean = super.createUmengLookBean();
        umengLookBean.setTitle(getString(R.string.mkz_title_buy_cache_chapter));
        return umengLookBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the login screen started from onCacheButtonClicked. Only result code 32 reloads
        // the chapter list, which then continues in refreshChaptersAndCache.
        if (requestCode == 101) {
            if (resultCode == 32) {
                // Without a loaded comic there is nothing to reload, so a successful login before
                // loading finishes does nothing further here.
                if (comicDetailResult != null) {
                    ComicDetailActivity.postComicId(comicDetailResult.getComicDetail().getComicId());
                    reloadChapters();
                }
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK && chapterAdapter != null) {
            // After a successful purchase, each pending chapter is marked bought locally, so the
            // current selection no longer counts as paid. The same selection then goes through the
            // quota, disk and network checks without fetching prices again.
            if (chaptersToBuy != null) {
                for (ChapterCacheInfo chapter : chaptersToBuy) {
                    chapter.setHasBought();
                }
            }
            checkNetworkAndCache(chapterAdapter.getSelectedChapters());
        }
    }

    /**
     * btn_action reruns loadComicData, which reads the intent extras and the static JSON again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_all:
                toggleSelectAll();
                break;
            case R.id.tv_sort:
                toggleSortOrder();
                break;
            case R.id.btn_cache_start:
                onCacheButtonClicked();
                break;
            case R.id.btn_action:
                loadComicData();
                break;
            default:
                break;
        }
    }

    /**
     * The sort view starts in ascending state to match sortAscending. loadComicData and
     * showDiskUsage both run asynchronously, so the grid and the disk labels fill in
     * independently. The back buttons on the progress and error views are hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mkz_title_select_chapter);
        setDividerShown(false);
        setContentView(R.layout.mkz_activity_start_cache);
        diskUsageText = findViewById(R.id.tv_disk_usage);
        diskRemainText = findViewById(R.id.tv_disk_remain);
        chapterTotalText = findViewById(R.id.tv_chapter_total);
        TextView btnSort = findViewById(R.id.btn_sort);
        sortText = findViewById(R.id.tv_sort);
        sortText.setText(R.string.mkz_sort_asc);
        sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_arrow, 0,
                0, 0);
        sortText.setOnClickListener(this);
        sortAscending = true;
        chapterGrid = findViewById(R.id.grid_chapter);
        chapterGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        selectedInfoText = findViewById(R.id.tv_selected_chapter_info);
        findViewById(R.id.btn_select_all).setOnClickListener(this);
        findViewById(R.id.btn_action).setOnClickListener(this);
        selectAllText = findViewById(R.id.tv_select_all);
        findViewById(R.id.btn_cache_start).setOnClickListener(this);
        cacheSelectedText = findViewById(R.id.tv_cache_selected);

        loadComicData();
        showDiskUsage();
        findViewById(R.id.btn_progress_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_error_back).setVisibility(View.INVISIBLE);
    }

    /**
     * Runs after login has reloaded the chapter list. On a computation thread it copies VIP flag,
     * price and bought state from the fresh chapters onto the adapter's records by chapter id. It
     * rebuilds chaptersToBuy with the same rule that updateSelection uses, then on the main thread
     * either opens the purchase screen or starts caching directly. Errors are swallowed, so a
     * failure leaves the screen unchanged.
     */
    private void refreshChaptersAndCache() {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<ChapterInfo> originChapters = comicDetailResult.getChapterInfoList();
                // The map lets each adapter record find its fresh ChapterInfo by id in one lookup
                // instead of scanning the list.
                Map<String, ChapterInfo> chapterMap = new HashMap<>();
                for (ChapterInfo chapterInfo : originChapters) {
                    chapterMap.put(chapterInfo.getChapterId(), chapterInfo);
                }
                List<ChapterCacheInfo> cacheInfos = chapterAdapter.getData();
                for (ChapterCacheInfo chapterCache : cacheInfos) {
                    ChapterInfo chapterInfo = chapterMap.get(chapterCache.getChapterId());
                    if (chapterInfo.isVip()) {
                        chapterCache.setIsVip("1");
                    } else {
                        chapterCache.setIsVip("0");
                    }
                    chapterCache.setPrice(chapterInfo.getPrice());
                    if (chapterInfo.hasBought()) {
                        chapterCache.setBuyStatus("1");
                    } else {
                        chapterCache.setBuyStatus("0");
                    }
                }
                // A chapter needs buying when it is not buy-cached, its price is non-zero, and it
                // is not a VIP chapter for a black-gold VIP user. Example: price 5 with isVip true
                // while the user is black-gold VIP is skipped; price 5 with isVip false is added.
                chaptersToBuy = new ArrayList<>();
                for (ChapterCacheInfo item : chapterAdapter.getSelectedChapters()) {
                    //需要购买的收费章节
                    if (!item.isBuyCache() && item.getPrice() != 0 && !(item.isVip() && AccountUtils.isBlackGoldVip())) {
                        chaptersToBuy.add(item);
                    }
                }
                return !chaptersToBuy.isEmpty();
            }
        }).compose(this.<Boolean>bindToDestroy()).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean hasChapterToAutoCache) {
                // True exactly when chaptersToBuy ended up non-empty. The purchase screen reports
                // back through request 102 in onActivityResult.
                if (hasChapterToAutoCache) {
                    startActivityForResult(BuyCacheChapterActivity.newIntent(StartCacheActivity.this,
                            comicDetailResult.getComicDetail().getComicName(), comicDetailResult.getComicDetail().getComicId(),
                            autoCache, chaptersToBuy), 102);
                } else {
                    startCaching(chapterAdapter.getSelectedChapters());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Computes both labels on the io thread. Used size comes from the quota and counts as 0 when
     * no quota exists. Any used size under 1024 bytes shows as "0KB" instead of a formatted value;
     * for example, 512 bytes displays "0KB". As a side effect it stores the free space in
     * freeDiskSpace for updateSelection.
     */
    private void showDiskUsage() {
        final Context context = this;
        Observable.fromCallable(new Callable<String[]>() {
            @Override
            public String[] call() throws Exception {
                CacheQuota quota = CacheQuota.get(2);
                long usedCacheSize = quota != null ? quota.getUsedSize() : 0;
                long freeSpace = StorageUtils.getCacheFreeSpace(context);
                freeDiskSpace = freeSpace;
                String usedSize;
                if (usedCacheSize < 1024) {
                    usedSize = "0KB";
                } else {
                    usedSize = FileUtils.formatFileSize(usedCacheSize);
                }
                String freeSize = FileUtils.formatFileSize(freeSpace);
                return new String[]{usedSize, freeSize};
            }
        }).compose(this.<String[]>bindToDestroy()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String[]>() {
            @Override
            public void call(String[] values) {
                diskUsageText.setText(getString(com.aliyun.svideo.common.R.string.mkz_disk_usage, values[0]));
                diskRemainText.setText(getString(R.string.mkz_disk_remain, values[1]));
            }
        });
    }

    /**
     * Chooses the data source. A non-null savedComicJson wins and only chapter sizes are fetched.
     * Otherwise a "comic" extra triggers the full network load. If neither is present, nothing
     * loads and the views stay as they are. Both paths end in bindChapterList, the first-use
     * quality tip and the downloadSelect event. Either path shows the connection-error view on
     * failure.
     */
    private void loadComicData() {
        Intent intent = getIntent();
        mergeData = intent.getBooleanExtra("extra_merge_data", false);
        autoCache = intent.getBooleanExtra("extra_auto_cache", false);
        // The size request depends on the cache quality chosen at load time; onQualityChanged
        // refetches sizes when it changes.
        final String imageQuality = ReadConfig.getCacheQuality(this).getQualitySize();
        final Observable<List<ChapterSizeInfo>> downloadSizeObs;
        // createIntentForComic clears this static field, so only an intent built by
        // createIntentWithDetail reaches this branch.
        if (savedComicJson != null) {
            comicDetailResult = new Gson().fromJson(savedComicJson, ComicDetailResult.class);
            chapterInfoList = comicDetailResult.getChapterInfoList();
            downloadSizeObs = getChapterSizeObservable(imageQuality, comicDetailResult.getComicDetail().getComicId());
            downloadSizeObs.subscribe(new Action1<List<ChapterSizeInfo>>() {
                @Override
                public void call(List<ChapterSizeInfo> sizeInfoList) {
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                    findViewById(R.id.content).setVisibility(View.VISIBLE);
                    findViewById(R.id.mkz_connection_error).setVisibility(View.GONE);
                    // Each size entry is applied to every chapter with an equal id. Sizes whose id
                    // matches no chapter are ignored.
                    for (ChapterSizeInfo chapterSizeInfo : sizeInfoList) {
                        for (ChapterInfo info : chapterInfoList) {
                            if (info.getChapterId().equals(chapterSizeInfo.getChapterId())) {
                                info.setChapterSizeInfo(imageQuality, chapterSizeInfo.getSize());
                            }
                        }
                    }
                    bindChapterList();
                    showQualityTipIfFirst();
                    reportDownloadSelect();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                    findViewById(R.id.content).setVisibility(View.GONE);
                    findViewById(R.id.mkz_connection_error).setVisibility(View.VISIBLE);
                }
            });
        } else if (intent.hasExtra("comic")) {
            String comicId = intent.getStringExtra("comic");
            //加载漫画详情
            findViewById(R.id.progress).setVisibility(View.VISIBLE);
            findViewById(R.id.mkz_loading_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.content).setVisibility(View.GONE);
            findViewById(R.id.mkz_connection_error).setVisibility(View.GONE);
            Observable<ComicDetail> comicDetailObs = ComicApiClient.getInstance(this).getComicDetail(comicId)
                    .compose(this.<ComicDetail>bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            Observable<List<ChapterInfo>> chaptersObs = ChapterDirectoryLoader.loadChapterList(this, comicId, CacheControls.cacheControlForSeconds(600L), null)
                    .compose(this.<List<ChapterInfo>>bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            Observable<List<AdvanceChapter>> advanceChapterObs = ComicApiClient.getInstance(this).
                    getAdvanceChapters(comicId, AccountUtils.getUserId(), AccountUtils.getLoginAccount());
            downloadSizeObs = getChapterSizeObservable(imageQuality, comicId);
            // zip emits once, when all four sources have emitted, and any single failure goes to
            // the error handler. Inside the combiner, advance purchases are marked, sizes are
            // attached by chapter id, and the list is arranged before it is wrapped in a new
            // ComicDetailResult.
            Observable.zip(comicDetailObs, downloadSizeObs, chaptersObs, advanceChapterObs,
                    new Func4<ComicDetail, List<ChapterSizeInfo>, List<ChapterInfo>, List<AdvanceChapter>, ComicDetailResult>() {
                        @Override
                        public ComicDetailResult call(ComicDetail comicDetail, List<ChapterSizeInfo> sizeInfoList,
                                                      List<ChapterInfo> chapterInfoList, List<AdvanceChapter> advanceChapters) {
                            //更新预约
                            ChapterListHelper.markAdvanceBought(chapterInfoList, advanceChapters);
                            for (ChapterSizeInfo chapterSizeInfo : sizeInfoList) {
                                for (ChapterInfo info : chapterInfoList) {
                                    if (info.getChapterId().equals(chapterSizeInfo.getChapterId())) {
                                        info.setChapterSizeInfo(imageQuality, chapterSizeInfo.getSize());
                                    }
                                }
                            }
                            ChapterListHelper.arrangeChapters(chapterInfoList);
                            return new ComicDetailResult(comicDetail, chapterInfoList, null);
                        }
                    }
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicDetailResult>() {
                @Override
                public void call(ComicDetailResult result) {
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                    findViewById(R.id.content).setVisibility(View.VISIBLE);
                    findViewById(R.id.mkz_connection_error).setVisibility(View.GONE);
                    comicDetailResult = result;
                    chapterInfoList = comicDetailResult.getChapterInfoList();
                    bindChapterList();
                    showQualityTipIfFirst();
                    reportDownloadSelect();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                    findViewById(R.id.content).setVisibility(View.GONE);
                    findViewById(R.id.mkz_connection_error).setVisibility(View.VISIBLE);

                }
            });
        }
    }

    /**
     * 读取章节缓存信息绑定到列表
     */
    private void bindChapterList() {
        if (!ListUtils.isEmpty(comicDetailResult.getChapterInfoList())) {
            int num = comicDetailResult.getChapterInfoList().size();
            chapterTotalText.setText(getString(R.string.mkz_comic_chapter_total, num + ""));
        }
        chapterGrid.setNumColumns(3);
        chapterGrid.setOnItemClickListener(this);
        List<ChapterCacheInfo> chapterCacheInfos = new ArrayList<>();
        String userId = UserManager.getInstance().getUid();
        String comicId = comicDetailResult.getComicDetail().getComicId();
        ComicCacheBean comicBean = ComicCacheManager.query(comicId);
        boolean canCache = false;
        // A comic with no local record always allows caching, since none of its chapters were
        // taken from the database.
        if (comicBean == null) {
            Map<String, ChapterCacheInfo> chapterCacheInfoMap = new HashMap<>();
            if (mergeData) {
                List<ChapterCacheInfo> dbChapterCacheInfos = ComicCacheManager.loadChapterCaches(comicId);
                for (ChapterCacheInfo dbCache : dbChapterCacheInfos) {
                    if (dbCache.getStatus() == 50) {
                        chapterCacheInfoMap.put(dbCache.getChapterId(), dbCache);
                    }
                }
            }
            //没有本地漫画缓存信息，说明是新漫画，章节默认都是可缓存的状态
            for (ChapterInfo chapterInfo : chapterInfoList) {
                ChapterCacheInfo chapterCache = ChapterCacheInfo.create(userId, comicId, chapterInfo, ReadConfig.getCacheQuality(this).getQualitySize());
                ChapterCacheInfo dbChapterCache = chapterCacheInfoMap.get(chapterCache.getChapterId());
                if (dbChapterCache != null) {
                    chapterCache.setStatus(50);
                    chapterCache.setCachedPage(dbChapterCache.getCachedPage());
                    chapterCache.setPageSize(dbChapterCache.getPageSize());
                }
                chapterCacheInfos.add(chapterCache);
            }
            canCache = true;
        } else {//有本地缓存的漫画，用详情里的章节信息更新本地章节缓存
            List<ChapterCacheInfo> dbChapterCacheInfos = ComicCacheManager.getChapterCaches(comicBean);
            Map<String, ChapterInfo> chapterInfoMap = new HashMap<>();
            for (ChapterInfo chapterInfo : chapterInfoList) {
                chapterInfoMap.put(chapterInfo.getChapterId(), chapterInfo);
            }
            for (ChapterCacheInfo chapterCache : dbChapterCacheInfos) {
                ChapterInfo relatedChapterInfo = chapterInfoMap.get(chapterCache.getChapterId());
                if (relatedChapterInfo != null) {
                    // canCache becomes true once any kept record has status 0 or 1. When every
                    // record has another status, for example all 50, the select-all and cache
                    // buttons are disabled below.
                    if (!canCache && (chapterCache.getStatus() == 0 || chapterCache.getStatus() == 1)) {
                        canCache = true;
                    }
                    chapterCache.update(relatedChapterInfo);
                    chapterCacheInfos.add(chapterCache);
                }
            }
        }

        //设置已读标志
        readRecords = RedDotManager.loadReadRecords(comicId);
        // Each read record marks the first chapter with the same id and then stops scanning for
        // that record. Records with no matching chapter change nothing.
        if (ListUtils.isNotEmpty(chapterCacheInfos) && ListUtils.isNotEmpty(readRecords)) {
            for (int i = 0; i < readRecords.size(); ++i) {
                ReadRecordForRedDotShow record = readRecords.get(i);
                for (int j = 0; j < chapterCacheInfos.size(); ++j) {
                    ChapterCacheInfo chapterCache = chapterCacheInfos.get(j);
                    if (record.getChapterID().equals(chapterCache.getChapterId())) {
                        chapterCache.setRead(true);
                        break;
                    }
                }
            }
        }


        chapterAdapter = new ChapterCacheAdapter(this, chapterCacheInfos, chapterInfoList, comicDetailResult.getComicDetail().isReadCard());
        chapterGrid.setAdapter(chapterAdapter);
        // Starts the summary at zero chapters and "0KB" until the first selection runs
        // updateSelection.
        selectedInfoText.setText(getString(R.string.mkz_chapter_cache_select, 0, "0KB"));
        if (!canCache) {
            findViewById(R.id.btn_select_all).setEnabled(false);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_choose_off, 0,
                    0, 0);
            selectAllText.setTextColor(getResources().getColor(R.color.mkz_gray2));
            findViewById(R.id.btn_cache_start).setEnabled(false);
        }
    }

    /**
     * 提示说明缓存质量首次使用才提示
     */
    private void showQualityTipIfFirst() {
        if (PrefsUtils.getDefaultPrefs(this).getBoolean("mkz_first_cache", true)) {
            ReadQualityDialogFragment.newCacheQualityDialog().show(getSupportFragmentManager(), "quality");
            PrefsUtils.getDefaultPrefs(this).edit().putBoolean("mkz_first_cache", false).apply();
        }
    }

    /**
     * Sends the downloadSelect analytics event with the comic title, author, and a theme name
     * looked up from the comic label.
     */
    private void reportDownloadSelect() {
        Map<String, String> params = new HashMap<>();
        ComicBean comic = comicDetailResult.getComicDetail();
        params.put("comicTitle", comic.getComicName());
        params.put("authorTitle", comic.getAuthorName());
        params.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
        MobclickAgent.onEvent(this, "downloadSelect", params);
    }

    /**
     * Reloads chapters for the current comic with the default cache key, keeps the existing
     * detail, and continues in refreshChaptersAndCache. Load errors are ignored.
     */
    private void reloadChapters() {
        Observable<List<ChapterInfo>> chaptersObs = ChapterDirectoryLoader.loadChapterList(this, comicDetailResult.getComicDetail().getComicId(),
                CacheControls.defaultCacheKey, comicDetailResult.getComicDetail())
                .compose(this.<List<ChapterInfo>>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        chaptersObs.subscribe(new Action1<List<ChapterInfo>>() {
            @Override
            public void call(List<ChapterInfo> chapterInfoList) {
                comicDetailResult = new ComicDetailResult(comicDetailResult.getComicDetail(), chapterInfoList, null);
                refreshChaptersAndCache();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Uses allSelected from the last updateSelection to flip between select-all and deselect-all,
     * then recomputes labels, purchase list and size. That recomputation can also show the cache
     * tip or the low-space toast.
     */
    private void toggleSelectAll() {
        if (chapterAdapter == null || chapterAdapter.getData() == null) {
            return;
        }
        if (allSelected) {
            chapterAdapter.deselectAll();
        } else {
            chapterAdapter.selectAll();
        }
        List<ChapterCacheInfo> selectedChapters = chapterAdapter.getSelectedChapters();
        int totalOfSelectable = chapterAdapter.countSelectable();
        updateSelection(selectedChapters, totalOfSelectable);
    }

    /**
     * Builds a full-screen dialog from the cache tip layout; -1 is the match-parent size for both
     * dimensions. The dialog closes only through its button or the standard dialog dismissal.
     */
    private void showCacheTipDialog() {
        final Dialog dialogCache = new Dialog(this);
        dialogCache.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialogCache.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.mkz_anim_dialog);  //设置窗口弹出动画
            window.setBackgroundDrawableResource(android.R.color.transparent); //设置对话框背景为透明
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1; //设置窗口宽度为充满全屏
            layoutParams.height = -1; //设置窗口高度为充满全屏
            layoutParams.dimAmount = 0.9f;  //设置背景变暗程度
            window.setAttributes(layoutParams);
        }
        View views = LayoutInflater.from(this).inflate(R.layout.mkz_dialog_cache_tip, null);
        TextView btnTip = views.findViewById(R.id.tv_iknow);
        btnTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCache.dismiss();
            }
        });
        dialogCache.setContentView(views);
        dialogCache.show();
    }

    /**
     * Reverses chapterInfoList and the adapter data together so that the two lists keep matching
     * positions. Example: ascending chapters 1,2,3 become 3,2,1, sortAscending turns false, and
     * the descending label and arrow are shown.
     */
    private void toggleSortOrder() {
        if (chapterAdapter == null) {
            return;
        }
        sortAscending ^= true;
        //反转源数组
        Collections.reverse(chapterInfoList);
        chapterAdapter.reverseOrder();
        if (sortAscending) {
            sortText.setText(R.string.mkz_sort_asc);
            sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_arrow, 0,
                    0, 0);
        } else {
            sortText.setText(R.string.mkz_sort_desc);
            sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_arrow_1, 0,
                    0, 0);
        }
    }

    /**
     * A missing quota counts as full. The limit is 99% of the quota size; with a limit of 1000 MB,
     * a used size of 989 MB passes and 990 MB fails.
     */
    private boolean hasEnoughCacheSpace() {
        CacheQuota quota = CacheQuota.get(2);
        if (quota == null) {
            return false;
        }
        long usedSize = quota.getUsedSize();
        double maxSize = quota.getLimitSize() * 0.99;
        return usedSize < maxSize;
    }

    /**
     * Reads free space again on the calling thread and requires it to be strictly greater than the
     * selected size, so equal values fail.
     */
    private boolean hasEnoughDeviceSpace() {
        long freeSpace = StorageUtils.getCacheFreeSpace(this);
        return freeSpace > selectedCacheSize;
    }

    /**
     * Checks run in a fixed order and stop at the first failure: cache quota, device space, then
     * network. Network type 0 stops with a no-network toast. Any type other than 1 asks for
     * confirmation when the Wi-Fi reminder setting is on, and otherwise caching starts at once.
     */
    private void checkNetworkAndCache(final List<ChapterCacheInfo> chapters) {
        if (!hasEnoughCacheSpace()) {
            DialogUtils.showCommonDialog(this, getString(R.string.mkz_cache_remind), getString(R.string.mkz_cache_pool_full), false,
                    getString(R.string.mkz_sure), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
            return;
        }
        if (!hasEnoughDeviceSpace()) {
            DialogUtils.showCommonDialog(this, getString(R.string.mkz_cache_remind), getString(R.string.mkz_device_size_full), false,
                    getString(R.string.mkz_sure), null, null, null);
            return;
        }
        int networkType = NetworkUtils.getNetworkType(this);
        if (networkType == 0) {
            DialogUtils.showToastMessage(this, R.string.mkz_toast_no_network, false);
            return;
        }
        if (networkType != 1 && WifiCacheSettings.isWifiRemind(this)) {
            DialogUtils.showConfirmDialog(this, getString(R.string.mkz_cache_remind), getString(R.string.mkz_none_wifi_remind),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startCaching(chapters);
                        }
                    }, null);
        } else {
            startCaching(chapters);
        }
    }

    /**
     * Depends on chaptersToBuy from the last updateSelection. Paid chapters lead to login (101)
     * when signed out or to the purchase screen (102) when signed in; both continue in
     * onActivityResult.
     */
    private void onCacheButtonClicked() {
        if (chapterAdapter == null || chapterAdapter.getData() == null) {
            return;
        }
        List<ChapterCacheInfo> chapters = chapterAdapter.getSelectedChapters();
        if (chapters.isEmpty()) {
            DialogUtils.showToastMessage(this, R.string.mkz_toast_no_chapter, false);
            return;
        }
        if (!ListUtils.isEmpty(chaptersToBuy)) {
            if (UserManager.getInstance().isLogin()) {
                startActivityForResult(BuyCacheChapterActivity.newIntent(this,
                        comicDetailResult.getComicDetail().getComicName(), comicDetailResult.getComicDetail().getComicId(),
                        autoCache, chaptersToBuy), 102);
            } else {
                startActivityForResult(new Intent(this, LoginActivity.class), 101);
            }
        } else {
            checkNetworkAndCache(chapters);
        }
    }

    /**
     * Disables the cache button so it cannot start twice, builds and saves the comic record on the
     * io thread, then hands off to startCacheService and finishes the activity. On failure only
     * the button is re-enabled. The downloadSelected event is sent right away, before the save
     * finishes.
     */
    private void startCaching(final List<ChapterCacheInfo> chapters) {
        findViewById(R.id.btn_cache_start).setEnabled(false);
        Observable.fromCallable(new Callable<ComicCacheBean>() {
            @Override
            public ComicCacheBean call() throws Exception {
                return buildComicCacheBean(chapters);
            }
        }).compose(this.<ComicCacheBean>bindToDestroy()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicCacheBean>() {
            @Override
            public void call(ComicCacheBean comicBean) {
                startCacheService(comicBean, chapters);
                DialogUtils.showToastMessage(StartCacheActivity.this, R.string.mkz_cache_starting, true);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                findViewById(R.id.btn_cache_start).setEnabled(true);
            }
        });
        reportDownloadSelected(chapters.size());
    }

    /**
     * A new comic record starts with the selected count as its chapter total. An existing one is
     * refreshed from the detail and its total grows by that count; for example, 10 plus 3 selected
     * gives 13. Either way it is stamped with the current time, given cache status 0 and saved.
     */
    private ComicCacheBean buildComicCacheBean(List<ChapterCacheInfo> chapters) {
        String userId = UserManager.getInstance().getUid();
        ComicCacheBean comicBean = ComicCacheManager.query(comicDetailResult.getComicDetail().getComicId());
        if (comicBean == null) {
            comicBean = ComicCacheBean.create(userId, comicDetailResult.getComicDetail());
            comicBean.setTotalChapter(chapters.size());
        } else {
            comicBean.update(comicDetailResult.getComicDetail());
            comicBean.setTotalChapter(comicBean.getTotalChapter() + chapters.size());
        }
        comicBean.setCacheTime(System.currentTimeMillis());
        comicBean.setCacheStatus(0);
        ComicCacheManager.saveComicCache(comicBean);
        return comicBean;
    }

    /**
     * Runs on an io thread. With mergeData, it re-saves each status-50 chapter's pages under that
     * chapter's uid and raises both total and cached counts by the merged count; for example,
     * total 5 and cached 2 with 2 merged become 7 and 4. It then saves the comic, marks the
     * selection status 10, and fills in missing chapter records.
     */
    private ComicCacheBean saveCacheChapters(ComicCacheBean comicBean, List<ChapterCacheInfo> chapters) {
        String userId = UserManager.getInstance().getUid();
        //合并以前缓存的章节数据
        if (mergeData) {
            int mergedChapters = 0;
            for (ChapterCacheInfo chapterCache : chapterAdapter.getData()) {
                if (chapterCache.getStatus() == 50) {
                    List<ChapterCachePage> dbChapterPages = ComicCacheManager.loadChapterPages(
                            chapterCache.getComicId(), chapterCache.getChapterId());
                    List<ChapterCachePage> userChapterPages = new ArrayList<>(dbChapterPages.size());
                    for (ChapterCachePage page : dbChapterPages) {
                        ChapterCachePage userChapterPage = ChapterCachePage.create(chapterCache.getUid(),
                                chapterCache.getComicId(), chapterCache.getChapterId(), page.toChapterPage());
                        // The loop body runs only when the page list has entries, so index 0
                        // exists, and every copied page takes the first stored page's image
                        // quality.
                        userChapterPage.setImageQuality(dbChapterPages.get(0).getImageQuality());
                        userChapterPages.add(userChapterPage);
                    }
                    ComicCacheManager.saveChapterPages(userChapterPages);
                    ++mergedChapters;
                }
            }
            comicBean.setTotalChapter(comicBean.getTotalChapter() + mergedChapters);
            comicBean.setCachedChapter(mergedChapters + comicBean.getCachedChapter());
        }
        //仅仅更新漫画缓存信息
        ComicCacheManager.saveComicCache(comicBean);
        //将选中的章节标记为缓存中，已入库的章节同步保存
        for (ChapterCacheInfo chapterCache : chapters) {
            // Records are moved to the current user only when a user id is present and differs
            // from the record's uid.
            if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, chapterCache.getUid())) {
                chapterCache.setUid(userId);
            }
            chapterCache.setStatus(10);
            // Only records that already have a database id are saved one by one. New records are
            // written in bulk by the branches below.
            if (chapterCache.getId() != null) {
                ComicCacheManager.saveChapterCache(chapterCache);
            }
        }
        List<ChapterCacheInfo> dbChapterCaches = ComicCacheManager.getChapterCaches(comicBean);
        // With no chapter records stored for this comic, the whole adapter list is saved,
        // including the selection just set to status 10. Otherwise new records are made only for
        // chapters whose id is not yet stored.
        if (dbChapterCaches == null || dbChapterCaches.isEmpty()) {
            List<ChapterCacheInfo> chapterCacheList = chapterAdapter.getData();
            for (ChapterCacheInfo cacheInfo : chapterCacheList) {
                if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, cacheInfo.getUid())) {
                    cacheInfo.setUid(userId);
                }
            }
            ComicCacheManager.saveChapterCaches(chapterCacheList);
        } else {
            List<ChapterCacheInfo> chapterCacheList = new ArrayList<>();
            for (ChapterInfo chapterInfo : chapterInfoList) {
                Iterator<ChapterCacheInfo> j = dbChapterCaches.iterator();
                boolean exists = false;
                while (j.hasNext()) {
                    if (TextUtils.equals(chapterInfo.getChapterId(), j.next().getChapterId())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    String imageQuality = ReadConfig.getCacheQuality(this).getQualitySize();
                    chapterCacheList.add(ChapterCacheInfo.create(userId, comicBean.getComicId(), chapterInfo, imageQuality));
                }
            }
            if (!chapterCacheList.isEmpty()) {
                ComicCacheManager.saveChapterCaches(chapterCacheList);
            }
        }
        return comicBean;
    }

    /**
     * Not bound to the activity's destruction, so the save still completes and the service still
     * starts after startCaching has called finish. Save errors are ignored, and then the service
     * is not started.
     */
    private void startCacheService(final ComicCacheBean comicBean, final List<ChapterCacheInfo> chapters) {
        Observable.fromCallable(new Callable<ComicCacheBean>() {
            @Override
            public ComicCacheBean call() throws Exception {
                return saveCacheChapters(comicBean, chapters);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicCacheBean>() {

            @Override
            public void call(ComicCacheBean comicBean) {
                startService(CacheService.createComicStartIntent(StartCacheActivity.this, comicBean.getComicId()));
                CacheListFragment.requestRefresh();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Sends the downloadSelected event with comic info, the number of chapters and
     * selectedCacheSize in bytes as diskSize.
     */
    private void reportDownloadSelected(int selectCount) {
        Map<String, String> params = new HashMap<>();
        ComicBean comic = comicDetailResult.getComicDetail();
        params.put("comicTitle", comic.getComicName());
        params.put("authorTitle", comic.getAuthorName());
        params.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
        params.put("number", String.valueOf(selectCount));
        params.put("diskSize", String.valueOf(selectedCacheSize));
        MobclickAgent.onEvent(this, "downloadSelected", params);
    }

    /**
     * Maps the cache quality string to the width standard that the size API expects. Any unknown
     * quality falls back to "800". Responses may be served from a 600-second cache.
     */
    private Observable<List<ChapterSizeInfo>> getChapterSizeObservable(String imageQuality, String comicId) {
        String standard = "800";
        switch (imageQuality) {
            case "!page-800-x":
                standard = "800";
                break;
            case "!page-1000-x":
                standard = "1000";
                break;
            case "!page-1200-x":
                standard = "1200";
                break;
            default:
                break;
        }
        return ComicApiClient.getInstance(StartCacheActivity.this).getChapterSizes(
                comicId, standard, CacheControls.cacheControlForSeconds(600L))
                .compose(this.<List<ChapterSizeInfo>>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //region 数据选择功能相关方法
    /**
     * 根据选中的章节更新全选状态、待购买章节和选中大小的显示
     */
    private void updateSelection(List<ChapterCacheInfo> selectedChapters, int selectCount) {
        // selectCount is the adapter's selectable count, so allSelected holds when every
        // selectable chapter is picked; with 0 selected out of 0 selectable it is also true.
        allSelected = selectedChapters.size() == selectCount;
        if (allSelected) {
            selectAllText.setText(R.string.mkz_cache_unselect_all2);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_choose_on,
                    0, 0, 0);
        } else {
            selectAllText.setText(R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_tab_choose_off,
                    0, 0, 0);
        }
        chaptersToBuy = new ArrayList<>();
        boolean isVip = UserManager.getInstance().isVip();
        long selectSize = 0;
        boolean isReadCard = comicDetailResult != null ? comicDetailResult.getComicDetail().isReadCard() : false;
        long time = System.currentTimeMillis() / 1000;
        // The read card counts as active while the current time in seconds is at or before the
        // stored end time.
        boolean readCardActivated = time <= UserManager.getInstance().getFundInfo().getRead_card_end_time();
        //需要弹出的是，缓存选中的项去除已经缓存和vip章节之外，有判断不为空，或者有购买了阅读卡的用户选择了收费章节缓存
        boolean needCacheTip = false;
        // Uses the same purchase rule as refreshChaptersAndCache. A chapter that needs buying
        // requests the tip when its buy status is non-empty and not "0", or otherwise when the
        // read card is active and the comic is a read-card comic.
        for (ChapterCacheInfo item : selectedChapters) {
            selectSize += item.getDiskConsume();
            //需要购买的收费章节
            if (!item.isBuyCache() && item.getPrice() != 0 && !(item.isVip() && AccountUtils.isBlackGoldVip())) {
                if (StringUtils2.isNotEmpty(item.getBuyStatus()) && !"0".equals(item.getBuyStatus())) {
                    needCacheTip = true;
                } else {
                    if (readCardActivated) {
                        if (isReadCard) {
                            needCacheTip = true;
                        }
                    }
                }
                chaptersToBuy.add(item);
            }
        }
        // Once the flag is stored, the tip never shows again, whatever the selection.
        boolean isShow = SpDataUtils.get("isShowCacheTip", false);
        needCacheTip = isShow ? false : needCacheTip;
        if (needCacheTip) {
            SpDataUtils.putAsync("isShowCacheTip", true);
            showCacheTipDialog();
        }
        // The button text tells the user whether pressing it will cache directly or go to purchase
        // first.
        if (ListUtils.isEmpty(chaptersToBuy)) {
            cacheSelectedText.setText(R.string.mkz_cache_select);
        } else {
            cacheSelectedText.setText(R.string.mkz_buy_cache2);
        }
        selectedCacheSize = selectSize;
        String sizeString = FileUtils.formatFileSize(selectSize);
        selectedInfoText.setText(getString(R.string.mkz_chapter_cache_select, selectedChapters.size(), sizeString));
        // Equal sizes already count as not enough. freeDiskSpace is filled by showDiskUsage on
        // a background thread and is 0 until that finishes.
        if (selectedCacheSize >= freeDiskSpace) {
            DialogUtils.showToastMessage(this, R.string.mkz_space_not_enough, false);
        }
    }

    /**
     * Ignores taps on chapters the adapter refuses and shows a toast instead. Only statuses 0 and
     * 1 toggle into each other; any other status leaves the item unchanged and skips the
     * recomputation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChapterCacheInfo cacheInfo = chapterAdapter.getItem(position);
        if (!chapterAdapter.canCache(cacheInfo)) {
            DialogUtils.showToastMessage(this, "未释放抢先券章节不能下载", false);
            return;
        }
        boolean changed = false;
        if (cacheInfo.getStatus() == 0) {
            cacheInfo.setStatus(1);
            changed = true;
        } else if (cacheInfo.getStatus() == 1) {
            cacheInfo.setStatus(0);
            changed = true;
        }
        if (changed) {
            List<ChapterCacheInfo> selectedChapters = chapterAdapter.getSelectedChapters();
            chapterAdapter.notifyDataSetChanged();
            int totalOfSelectable = chapterAdapter.countSelectable();
            updateSelection(selectedChapters, totalOfSelectable);
        }
    }
    //endregion

    public static Intent createIntentWithDetail(Context context, ComicDetailResult detailResult, boolean autoCache) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, StartCacheActivity.class);
        // The detail is carried in the static field, not in the intent, so a null detailResult
        // leaves any earlier JSON in place. The bundle added below is empty.
        if (detailResult != null) {
            savedComicJson = new Gson().toJson(detailResult).toString();
        }
        intent.putExtra("extra_auto_cache", autoCache);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createIntentForComic(Context context, String comicId, boolean autoCache, boolean mergeData) {
        // Clearing the static JSON forces loadComicData onto the network path for this comic id.
        Intent intent = new Intent(context, StartCacheActivity.class);
        intent.putExtra("comic", comicId);
        intent.putExtra("extra_auto_cache", autoCache);
        intent.putExtra("extra_merge_data", mergeData);
        savedComicJson = null;
        return intent;
    }

    /**
     * Refetches chapter sizes for the newly chosen cache quality. It updates size and quality only
     * on records not at status 50, then redraws and recomputes the selection so size totals and
     * warnings match the new quality. A failed request replaces the content with the
     * connection-error view.
     */
    @Override
    public void onQualityChanged() {
        if (chapterAdapter == null || chapterAdapter.getData() == null) {
            return;
        }
        final String imageQuality = ReadConfig.getCacheQuality(this).getQualitySize();
        Observable<List<ChapterSizeInfo>> downloadSizeObs;
        downloadSizeObs = getChapterSizeObservable(imageQuality, comicDetailResult.getComicDetail().getComicId());
        downloadSizeObs.subscribe(new Action1<List<ChapterSizeInfo>>() {
            @Override
            public void call(List<ChapterSizeInfo> sizeInfoList) {
                List<ChapterCacheInfo> cacheInfos = chapterAdapter.getData();
                for (ChapterSizeInfo chapterSizeInfo : sizeInfoList) {
                    for (ChapterCacheInfo info : cacheInfos) {
                        if (info.getChapterId().equals(chapterSizeInfo.getChapterId())) {
                            //只设置没有缓存完成的章节的实际大小
                            if (info.getStatus() != 50) {
                                // The size arrives as a string and is parsed to a long here.
                                info.setChapterSizeInfo(imageQuality, Long.parseLong(chapterSizeInfo.getSize()));
                                info.setImageQuality(imageQuality);
                            }

                        }
                    }
                }
                chapterAdapter.notifyDataSetChanged();
                updateSelection(chapterAdapter.getSelectedChapters(), chapterAdapter.countSelectable());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                findViewById(R.id.progress).setVisibility(View.GONE);
                findViewById(R.id.mkz_loading_layout).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.GONE);
                findViewById(R.id.mkz_connection_error).setVisibility(View.VISIBLE);

            }
        });
    }
}
