/*
 * Shows a comic's chapter directory on the reading screen as a vertical list, with a sort toggle,
 * a jump-to-last-read button and a header giving the total and status. The first updateChapters
 * call takes a Gson deep copy of the chapters, marks the ones found in the stored read records on
 * an IO thread, reverses them, and then on the main thread installs a ChapterAdapter in descending
 * order. Later calls only refresh the read and bought flags on the adapter's existing items. The
 * descending flag tracks whether the shown order is reversed, so clicks and last-read scrolling
 * map positions back to the order passed in.
 */
package com.solmetec.mkz.business.read.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.UmengTracker;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.business.cache.data.RedDotManager;
import com.solmetec.mkz.business.read.ReadActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

/**
 * 阅读页目录View
 */
public class ReadDirectoryView extends LinearLayout implements View.OnClickListener, BaseRecyclerAdapter2.OnItemClickListener {
    /**
     * The private copy made on the first updateChapters call. It is null until then, and that null
     * check is what routes later calls to the refresh path. The sort toggle reverses it in place
     * and pushes it to the adapter.
     */
    private List<ChapterInfo> chapters;
    private RecyclerView recyclerView;
    private TextView totalText;
    private TextView statusText;
    private View prevReadView;

    /**
     * An index in the order passed to updateChapters, converted to the shown position when the
     * list is descending.
     */
    private int lastReadPosition;
    private TextView sortButton;
    private ChapterClickListener gridClickListener;
    private SortListener sortListener;

    /**
     * Set true once the first list is shown, because that list is reversed from the order it was
     * given in.
     */
    private boolean descending;//是否倒序
    private String comicId;

    /**
     * The last records loaded for comicId, written from the IO thread inside the callables.
     */
    private List<ReadRecordForRedDotShow> readRecords;

    public ReadDirectoryView(Context context) {
        super(context);
        initView(context);
    }

    public ReadDirectoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadDirectoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this. The layout is inflated with attachToRoot true, so the child
     * views exist before findViewById runs, and this view handles clicks for both the sort and
     * last-read buttons.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_read_directory, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.mkz_white));
        totalText = (TextView) findViewById(R.id.readstate_text);
        statusText = (TextView) findViewById(R.id.readstatus_text);
        prevReadView = findViewById(R.id.mkz_read_last_btn);
        recyclerView = findViewById(R.id.directory_chapter_list);
        sortButton = findViewById(R.id.mkz_directory_sort);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.requestFocusFromTouch();

        sortButton.setOnClickListener(this);
        prevReadView.setOnClickListener(this);
    }

    /**
     * <b>function</b>:初始化章节目录
     *
     * @param chapters        目录列表
     * @param lastReadIndex   上次阅读的目录
     * @param currentChapterID
     * @param end             状态
     */
    public void updateChapters(List<ChapterInfo> chapters, int lastReadIndex, final String currentChapterID, boolean end, boolean mkz_card) {
        // Stored before the branch so the last-read button uses the newest index on either path.
        lastReadPosition = lastReadIndex;
        if (this.chapters != null) {
            // On the refresh path, the ids flagged read or bought in the incoming list are
            // collected, since the id is the only link between incoming items and the adapter's
            // items.
            HashSet<String> boughtChapterIds = new HashSet<>();
            HashSet<String> readChapterIds = new HashSet<>();
            ArrayList<ChapterInfo> temp = new ArrayList<>();
            for (ChapterInfo chapter : chapters) {
                if (chapter.isRead()) {
                    readChapterIds.add(chapter.getChapterId());
                }
                if (chapter.hasBought()) {
                    boughtChapterIds.add(chapter.getChapterId());
                }
            }
            ChapterAdapter curAdapter = ((ChapterAdapter) recyclerView.getAdapter());
            // The first load sets this.chapters at once but creates the adapter only later on the
            // main thread, so a call made in between returns here without changes.
            if (curAdapter == null) {
                return;
            }
            final List<ChapterInfo> data = curAdapter.getData();
            //同步所有已读状态
            readRecords = RedDotManager.loadReadRecords(comicId);
            // The break lets each record match at most one item, and the id added here keeps that
            // item read in the next loop. The work grows with records times items.
            if (ListUtils.isNotEmpty(data) && ListUtils.isNotEmpty(readRecords)) {
                for (int i = 0; i < readRecords.size(); i++) {
                    ReadRecordForRedDotShow readRecordForRedDotShow = readRecords.get(i);
                    for (int j = 0; j < data.size(); j++) {
                        ChapterInfo chapterInfo = data.get(j);
                        if (readRecordForRedDotShow.getChapterID().equals(chapterInfo.getChapterId())) {
                            chapterInfo.setRead(true);
                            readChapterIds.add(chapterInfo.getChapterId());
                            break;
                        }
                    }
                }
            }
            // Each adapter item's read and bought flags are replaced by those of the incoming item
            // with the same id, and chapters in the read records stay read. Other ids become false.
            if (ListUtils.isNotEmpty(data)) {
                for (ChapterInfo chapter : data) {
                    chapter.setRead(readChapterIds.contains(chapter.getChapterId()));
                    chapter.setHasBought(boughtChapterIds.contains(chapter.getChapterId()));
                    temp.add(chapter);
                }
            }
            // With no adapter items, only the current chapter id is passed on. Otherwise the
            // rebuilt list of the same objects, in the same order, goes to the adapter with that
            // id.
            if (ListUtils.isEmpty(data)){
                curAdapter.setCurrentChapterId(currentChapterID);
            }else {
                ((ChapterAdapter) recyclerView.getAdapter()).updateChapters(currentChapterID, temp);
            }

        } else {
            // The last element is read only when the list is non-empty.
            if (ListUtils.isNotEmpty(chapters)) {
                chapters.get(chapters.size() - 1).getStartTime();
            }
            Gson gson = new Gson();
            // Serialising and parsing back yields new ChapterInfo objects, so the read flags set
            // below and later reversals leave the caller's list untouched.
            this.chapters = gson.fromJson(gson.toJson(chapters), new TypeToken<List<ChapterInfo>>() {
            }.getType());

            // subscribeOn runs the callable on an IO thread and observeOn delivers the subscriber
            // on the main thread. The record lookup therefore stays off the UI thread, while the
            // adapter and texts are set on it.
            Observable.fromCallable(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    //同步所有已读状态
                    readRecords = RedDotManager.loadReadRecords(comicId);
                    if (ListUtils.isNotEmpty(ReadDirectoryView.this.chapters) && ListUtils.isNotEmpty(readRecords)) {
                        for (int i = 0; i < readRecords.size(); i++) {
                            ReadRecordForRedDotShow readRecordForRedDotShow = readRecords.get(i);
                            for (int j = 0; j < ReadDirectoryView.this.chapters.size(); j++) {
                                ChapterInfo chapterInfo = ReadDirectoryView.this.chapters.get(j);
                                if (readRecordForRedDotShow.getChapterID().equals(chapterInfo.getChapterId())) {
                                    chapterInfo.setRead(true);
                                    break;
                                }
                            }
                        }
                    }
                    // Reversal is the last step, so a list of chapters 1, 2, 3 is shown as 3, 2,
                    // 1, which is why descending is set true in onCompleted.
                    Collections.reverse(ReadDirectoryView.this.chapters);
                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    descending = true;
                    sortButton.setText(R.string.mkz_sort_desc);
                    sortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bm_drawable_877, 0, 0, 0);
                    // 直接刷新
                    ChapterAdapter chapterAdapter = new ChapterAdapter(getContext(), ReadDirectoryView.this.chapters, true, currentChapterID, mkz_card);
                    chapterAdapter.setOnItemClickListener(ReadDirectoryView.this);
                    recyclerView.setAdapter(chapterAdapter);
                    if (end) {
                        statusText.setText(R.string.mkz_status_end);
                    } else {
                        statusText.setText(R.string.mkz_status_serialize2);
                    }
                    StringBuilder sbTotal = new StringBuilder();
                    // The header is the total prefix, then the chapter count, then the topic
                    // string, with two spaces added on each side. For example, 12 chapters put 12
                    // in the middle.
                    sbTotal.append(getContext().getString(R.string.mkz_total)).append(ReadDirectoryView.this.chapters.size()).append(BaseApplication.getInstance().getString(R.string.topic) + "  ");
                    totalText.setText("  " + sbTotal.toString());
                }

                // On error the list is still shown in descending order, without the read records.
                @Override
                public void onError(Throwable e) {
                    // call() reverses only as its final step, so after a throw the reversal is
                    // done here before the normal display path runs.
                    Collections.reverse(ReadDirectoryView.this.chapters);
                    onCompleted();
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });

        }
    }

    /**
     * <b>function</b>: 标签已读
     */
    public void updateReadState(final List<ChapterInfo> obj) {
        // Acts only after the first updateChapters call. The flags are set on obj's own items, not
        // on this.chapters, and obj then replaces the adapter's data.
        if (this.chapters != null) {
            Observable.fromCallable(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    //同步所有已读状态
                    readRecords = RedDotManager.loadReadRecords(comicId);
                    if (ListUtils.isNotEmpty(obj) && ListUtils.isNotEmpty(readRecords)) {
                        for (int i = 0; i < readRecords.size(); i++) {
                            ReadRecordForRedDotShow readRecordForRedDotShow = readRecords.get(i);
                            for (int j = 0; j < obj.size(); j++) {
                                ChapterInfo chapterInfo = obj.get(j);
                                if (readRecordForRedDotShow.getChapterID().equals(chapterInfo.getChapterId())) {
                                    chapterInfo.setRead(true);
                                    break;
                                }
                            }
                        }
                    }
                    return null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    if (recyclerView.getAdapter() instanceof ChapterAdapter) {
                        ((ChapterAdapter) recyclerView.getAdapter()).setData2(obj);
                    }
                }

                // Errors are ignored, which leaves the adapter's data as it was.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Void aVoid) {

                }
            });

        }
    }

    @Override
    public void onItemClick3(Object data, int position) {
        if (gridClickListener != null && chapters != null) {
            if (data instanceof ChapterInfo) {
                ChapterInfo info = (ChapterInfo) data;
                //判断 position
                int index = descending ? chapters.size() - position - 1 : position;
                gridClickListener.onChapterClick(index, info);
            }
        }
    }

    /**
     * 标记是否是提前购买
     *
     * @param chapterInfo
     */
    public void markAdvanceBought(ChapterInfo chapterInfo) {
        // Finds the item with List.indexOf, which depends on ChapterInfo's equals, sets its
        // advance-buy flag, then redraws the whole list.
        if (recyclerView != null) {
            ChapterAdapter adapter = (ChapterAdapter) recyclerView.getAdapter();
            int indexOf = adapter.getData().indexOf(chapterInfo);
            adapter.getData().get(indexOf).setAcvanceBuy(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加章节目录点击事件监听
     *
     * @param listener
     */
    public void setGridClickListener(ChapterClickListener listener) {
        gridClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The toggle works only once chapters and an adapter exist. Reversing in place and
        // re-setting the adapter data flips the order without reloading anything.
        if (i == R.id.mkz_directory_sort && chapters != null && recyclerView.getAdapter() != null) {
            Collections.reverse(chapters);
            if (recyclerView.getAdapter() instanceof ChapterAdapter) {
                ((ChapterAdapter) recyclerView.getAdapter()).setData2(chapters);
            }
            // Flipped after the reversal so that the label, the icon and the listener all see the
            // new order.
            descending = !descending;
            if (descending) {
                sortButton.setText(R.string.mkz_sort_desc);
                sortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bm_drawable_877, 0, 0, 0);
            } else {
                sortButton.setText(R.string.mkz_sort_asc);
                sortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bm_drawable_878, 0, 0, 0);
            }
            if (sortListener != null) {
                sortListener.onSortChanged(v, descending);
            }
        } else if (i == R.id.mkz_read_last_btn) {
            // Converts the last-read index to the shown position: with 10 chapters descending,
            // index 2 becomes 10 - 1 - 2 = 7.
            int position = lastReadPosition;
            if (descending) {
                position = chapters.size() - 1 - position;
            }
            // The event is recorded with the comic id and the clicked view before the list
            // scrolls.
            UmengTracker.getInstance().trackComicRead(comicId, v, "上次阅读", ReadActivity.class);
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Both updateChapters and updateReadState load read records by this id, so it must be set
     * before either is called.
     */
    public void setComicId(String id) {
        comicId = id;
    }

    /**
     * 排序接口
     */
    public interface SortListener {
        /**
         * Called after each toggle with the sort button and the new descending flag.
         */
        void onSortChanged(View view, boolean isDecending);
    }

    public void setDirectorySortListener(SortListener listener) {
        this.sortListener = listener;
    }

    /**
     * 章节点击接口
     */
    public interface ChapterClickListener {
        /**
         * position is an index in the order given to updateChapters, not the shown position.
         */
        void onChapterClick(int position, ChapterInfo chapterInfo);
    }
}
