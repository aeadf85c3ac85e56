/*
 * Shows the reader's chapter directory as a full-height panel on the right, beside a transparent
 * overlay that closes it when tapped. Chapter taps jump the host ReadActivity to that chapter and
 * log the choice; sort toggles only log analytics. Two cache streams, kept alive until the
 * activity is destroyed, refresh the list's download marks when this comic finishes caching. Each
 * show() displays the panel first, then marks read chapters from stored records on a background
 * thread and redraws on the main thread, changing the provider's chapter objects in place.
 */
package com.solmetec.mkz.common.views;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.UmengTracker;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ChapterCacheInfo;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.cache.CacheDetailActivity;
import com.solmetec.mkz.business.cache.CacheService;
import com.solmetec.mkz.business.cache.data.RedDotManager;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.read.ReadPresenterView;
import com.solmetec.mkz.business.read.views.ReadDirectoryView;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscriber;

public class ReadDirectoryPopup extends PopupWindow {

    private ReadActivity activity;
    private View contentView;
    private ReadDirectoryView directoryView;
    private final ReadPresenterView dataProvider;
    private ComicBean comic;
    /**
     * Transparent area beside the directory panel; tapping it dismisses the popup.
     */
    private View overlayView;

    public ReadDirectoryPopup(ReadActivity activity, ReadPresenterView dataProvider, ComicBean comic) {
        super(activity);
        this.activity = activity;
        this.dataProvider = dataProvider;
        this.comic = comic;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_pop_read_directory, null);
        directoryView = (ReadDirectoryView) contentView.findViewById(R.id.view_reader_directory);
        overlayView = contentView.findViewById(R.id.view_outside_directory);
        directoryView.setComicId(comic.getComicId());
        // Portrait makes the panel three quarters of the screen width, for example 810 px on a
        // 1080 px screen; landscape uses a fixed 375 dp. Both pin the panel to the right edge at
        // full height and leave the rest of the width to the overlay.
        if (dataProvider.isPortrait()) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) directoryView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = dataProvider.getScreenWidth() * 3 / 4;
            layoutParams.gravity = Gravity.RIGHT;
            directoryView.setLayoutParams(layoutParams);
        }else{
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) directoryView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = DisplayUtils.dpToPx(activity,375);
            layoutParams.gravity = Gravity.RIGHT;
            directoryView.setLayoutParams(layoutParams);
        }
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Setting a listener, even null, makes the panel clickable, so taps on its empty areas are
        // consumed by the panel instead of falling through to views beneath it.
        directoryView.setOnClickListener(null);
        directoryView.setGridClickListener(new ReadDirectoryView.ChapterClickListener() {
            @Override
            public void onChapterClick(int position, ChapterInfo chapter) {
                // A chapter flagged isForeStall but not isAcvanceBuy jumps without dismissing,
                // which leaves the directory open. Any other chapter closes the popup first, then
                // jumps and records the read with its chapter number and id.
                if (chapter.isForeStall() && !chapter.isAcvanceBuy()) {
                    activity.jumpToChapter(position);
                } else {
                    dismiss();
                    activity.jumpToChapter(position);
                    UmengTracker.getInstance().trackComicRead(comic.getComicId(), null, String.format("第%s话", chapter.getNumber()), ReadActivity.class);
                    RecordUserBehavior.getInstance().recordTripleExtra("目录选择-" + chapter.getChapterId(), "Read", comic.getComicId());
                }
            }
        });
        directoryView.setDirectorySortListener(new ReadDirectoryView.SortListener() {
            @Override
            public void onSortChanged(View button, boolean up) {

                // The sort event logs the comic title, the author and the label looked up through
                // ReadingUtils. When up is true the behavior record gets the reverse-order text,
                // otherwise the normal-order text.
                HashMap<String, String> keyValueMap = new HashMap<>();
                keyValueMap.put("comicTitle", comic.getComicName());
                keyValueMap.put("authorTitle", comic.getAuthorName());
                keyValueMap.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
                MobclickAgent.onEvent(activity, "readDirectorySort", keyValueMap);
                UmengTracker.getInstance().trackComicRead(comic.getComicId(), button, "升降序", ReadActivity.class);
                RecordUserBehavior.getInstance().recordTripleExtra("目录排序-" + (up?"倒序":"正序"), "Read", comic.getComicId());
            }
        });
        // Both subscriptions start here, once per popup rather than once per show.
        observeChapterCache();
        observeComicCache();
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.mkz_transparent)));
        setAnimationStyle(R.style.DirectoryPopupAnimateStyle);
    }


    private void observeComicCache() {
        // Bound until the activity's DESTROY event, so the subscription outlives a dismiss and
        // keeps updating the hidden directory; errors and completion are ignored.
        CacheDetailActivity.observeComicCache()
                .compose(activity.<ComicCacheBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ComicCacheBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ComicCacheBean cacheBean) {
                        // Only events for this comic count. The provider's chapter list is
                        // re-marked from cache, then redrawn with the current chapter's index in
                        // that list (-1 if absent) and its id, or an empty id when no chapter is
                        // current.
                        if (TextUtils.equals(cacheBean.getComicId(), comic.getComicId())) {
                            ReadingUtils.markDownloadedFromCache(dataProvider.getData().chapterInfoList, comic.getComicId());
                            directoryView.updateChapters(dataProvider.getData().chapterInfoList, dataProvider.getData().chapterInfoList.indexOf(dataProvider.getData().chapterInfo), dataProvider.getData().chapterInfo == null ? "" : dataProvider.getData().chapterInfo.getChapterId(), false, false);
                        }
                    }
                });
    }

    private void observeChapterCache() {
        CacheService.observeChapters()
                .compose(activity.<ChapterCacheInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChapterCacheInfo>() {
                    @Override
                    public void onNext(ChapterCacheInfo chapterInfo) {
                        // Reacts only to chapters of this comic that report status 50, then
                        // refreshes the same way as the comic-cache stream.
                        if (TextUtils.equals(comic.getComicId(), chapterInfo.getComicId()) && chapterInfo.getStatus() == 50) {
                            ReadingUtils.markDownloadedFromCache(dataProvider.getData().chapterInfoList, comic.getComicId());
                            directoryView.updateChapters(dataProvider.getData().chapterInfoList, dataProvider.getData().chapterInfoList.indexOf(dataProvider.getData().chapterInfo), dataProvider.getData().chapterInfo == null ? "" : dataProvider.getData().chapterInfo.getChapterId(), false, false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void show() {
        // Read before showing, so the redraw uses the page that was current when the popup opened.
        final ChapterPage currentPage = dataProvider.getCurrentPage();
        if (dataProvider.isPortrait()){
            // Both orientations anchor the window at the right edge of the decor view with no
            // offset.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        }else{
            showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        }


        // Runs on a new thread. For each read record, the first chapter with the same id is
        // flagged read, so R records and C chapters cost up to R times C comparisons. It returns
        // early when either list is empty, but RxJava 1 still emits the null result, so the redraw
        // below runs in that case too.
        rx.Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                List<ReadRecordForRedDotShow> readRecords = RedDotManager.loadReadRecords(comic.getComicId());
                List<ChapterInfo> chapters = dataProvider.getChapterList();
                if (!ListUtils.isNotEmpty(chapters) || !ListUtils.isNotEmpty(readRecords)){
                    return null;
                }
                for (int i = 0; i < readRecords.size(); i++) {
                    ReadRecordForRedDotShow readRecord = readRecords.get(i);
                    for (int j = 0; j < chapters.size(); j++) {
                        ChapterInfo chapter = chapters.get(j);
                        String chapterID = readRecord.getChapterID();
                        if (chapterID.equals(chapter.getChapterId())){
                            chapter.setRead(true);
                            break;
                        }
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The main-thread redraw passes the current chapter's index and id from
                        // the provider's list, plus the comic's finish and read-card flags.
                        directoryView.updateChapters(dataProvider.getChapterList(), currentPage.getChapterIndex(),dataProvider.getChapterList().get(currentPage.getChapterIndex()).getChapterId(),
                                comic.isFinish(), comic.isReadCard());
                    }
                }, new Action1<Throwable>() {
                    // Any failure in the background step or the redraw ends here and is dropped,
                    // so the list stays as it was.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Passes the chapter to the directory's markAdvanceBought; nothing happens if the view lookup
     * returned null.
     */
    public void updateChapter(ChapterInfo updateChapter){
        if (directoryView != null){
            directoryView.markAdvanceBought(updateChapter);
        }

    }

}
