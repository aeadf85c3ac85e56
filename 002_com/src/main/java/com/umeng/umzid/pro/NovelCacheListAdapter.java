/*
 * Drives a list of cached novels: each row shows cover, title, the last-read chapter from the
 * records given to setRecords, and download progress from per-story chapter counts. Counts arrive
 * through setChapterCounts, either directly or from loadChapterCounts, which runs both count
 * queries off the main thread and stores the results before refreshing. A select mode, switched by
 * setSelectMode, turns row taps into toggles of a story-id set that getSelectedBeans, selectAll,
 * deleteSelected and clearSelection work on. Outside select mode, taps go to the
 * OnItemActionListener with a state code. Counts must be stored for a story before its row is
 * drawn with a status other than "0", because both count maps are unboxed directly.
 */
package com.umeng.umzid.pro;

import com.umeng.app.pro.BaseListAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solmetec.library.greendao_bean.NovelCacheBean;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NovelCacheHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so that any view tagged with a NovelCacheBean can toggle that
 * bean's selection through onClick.
 */
public class NovelCacheListAdapter extends BaseListAdapter<NovelCacheBean> implements View.OnClickListener {

    /**
     * Every click handler reads this when the tap happens, not when the row is bound, so switching
     * mode takes effect on rows that are already bound.
     */
    private boolean selectMode;
    private OnSelectionChangeListener selectionListener;
    OnItemActionListener clickListener;
    /**
     * Selection is keyed by story id rather than by row position, so it survives view recycling
     * and list changes; rows that share a story id are selected together.
     */
    private HashSet<String> selectedStoryIds = new HashSet<>();

    /**
     * Reading records that findRecordFor searches linearly for each bound row; the field holds the
     * caller's list reference as passed.
     */
    List<NovelRecordBean> recordList;

    // 缓存章节总数和未缓存数
    private Map<String, Integer> totalChapterCounts = new HashMap<>();
    /**
     * Both maps are keyed by story id and written together by setChapterCounts; a story without an
     * entry cannot be drawn with a cached status.
     */
    private Map<String, Integer> remainingChapterCounts = new HashMap<>();

    public NovelCacheListAdapter(List list, Context context) {
        super(context, list);
    }

    /**
     * Beans whose story id is selected but that are no longer in dataList are not returned.
     */
    public List<NovelCacheBean> getSelectedBeans() {
        if (selectedStoryIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<NovelCacheBean> selectedBeans = new ArrayList<>();
        // The result keeps dataList's order, not the order of selection. An empty selection returns an
        // immutable empty list.
        for (NovelCacheBean bean : dataList) {
            if (selectedStoryIds.contains(bean.getStory_id())) {
                selectedBeans.add(bean);
            }
        }
        return selectedBeans;
    }

    /**
     * Returns true for an empty list, since no row can fail the check.
     */
    public boolean isAllSelected() {
        // Every current row's story id must be in the selected id set.
        for (NovelCacheBean bean : dataList) {
            if (!selectedStoryIds.contains(bean.getStory_id())) {
                return false;
            }
        }
        return true;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Every row whose story id is selected is dropped, including rows sharing that id. The id set
     * is then cleared and no selection callback fires.
     */
    public void deleteSelected() {
        Iterator<NovelCacheBean> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            NovelCacheBean bean = iterator.next();
            if (selectedStoryIds.contains(bean.getStory_id())) {
                iterator.remove();
            }
        }
        selectedStoryIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds ids only; no selection callback fires, so the caller must update anything that tracks
     * the selection.
     */
    public void selectAll() {
        for (NovelCacheBean bean : dataList) {
            selectedStoryIds.add(bean.getStory_id());
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holderRef;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_item_novel_cache, parent, false);
            holderRef = new ViewHolder(convertView);
            convertView.setTag(holderRef);
        } else {
            holderRef = (ViewHolder) convertView.getTag();
        }

        final NovelCacheBean item = getItem(position);
        holderRef.actionText.setTag(Calendar.getInstance().getTimeInMillis());
        holderRef.titleText.setText(item.getTitle());
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, holderRef.cover);

        NovelRecordBean record = findRecordFor(item);
        holderRef.actionText.setTextColor(context.getResources().getColor(R.color.mkz_black1));
        if (null == record) {
            holderRef.lastReadText.setText("未看");
            holderRef.actionText.setText("开始阅读");

            // A placeholder record with an empty chapter id is handed to listeners instead of
            // null, so the callbacks always receive a record.
            record = new NovelRecordBean();
            record.setChapter_id("");
        } else {
            holderRef.lastReadText.setText("上次看到:" + record.getChapterTitle());
            holderRef.actionText.setText("继续阅读");
        }

        final NovelRecordBean lastReadRecord = record;
        holderRef.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.debug("novelcache缓存列表点击事件NovelCacheListAdapter中holder.mRoot.setOnClickListener onclick方法响应");
                // In select mode a tap on the row toggles this story's selection, notifies the
                // selection listener and redraws; otherwise the listener receives action 40.
                if (isSelectMode()) {
                    String story_id = item.getStory_id();
                    if (selectedStoryIds.contains(story_id)) {
                        selectedStoryIds.remove(story_id);
                    } else {
                        selectedStoryIds.add(story_id);
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                    notifyDataSetChanged();
                } else {
                    if (clickListener != null) {
                        clickListener.onItemAction(item, lastReadRecord, 40);
                    }

                }
            }
        });
        holderRef.selectContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.debug("novelcache缓存列表点击事件NovelCacheListAdapter中holder.selectImageView.setOnClickListener onclick方法响应");
                if (isSelectMode()) {
                    // The container is shown only in select mode (see the visibility block below),
                    // so this check repeats that state at the time of the tap.
                    if (holderRef.selectContainer.getVisibility() == View.VISIBLE) {
                        String story_id = item.getStory_id();
                            if (selectedStoryIds.contains(story_id)) {
                                selectedStoryIds.remove(story_id);
                            } else {
                                selectedStoryIds.add(story_id);
                            }
                            if (selectionListener != null) {
                                selectionListener.onSelectionChanged();
                            }
                            notifyDataSetChanged();

                    }
                }
            }
        });

        holderRef.cacheStatusView.setOnClickListener(new View.OnClickListener() {

            /** 缓存状态点击事件 */
            @Override
            public void onClick(View v) {
                LogUtils.debug("novelcache缓存列表点击事件NovelCacheListAdapter中holder.tvCacheStatus.setOnClickListener onclick方法响应");
                // Status taps are ignored while selecting and when no listener is set; otherwise
                // the item's current cache status is passed on as the state.
                if (null == clickListener || isSelectMode()) {
                    return;

                }
                if(holderRef.cacheStatusView.getVisibility() == View.VISIBLE) {
                    clickListener.onItemAction(item, lastReadRecord, item.getCacheStatus());
                    Log.d("devtag", "小说标题 = " + item.getTitle());
                }

            }
        });

        // Status "0" hides the cache status and progress views and shows the first label and icon;
        // any other status reads the stored counts.
        if (TextUtils.equals(item.getStatus(), "0")) {
            // 当前单元无缓存
            holderRef.cacheStatusView.setVisibility(View.GONE);
            holderRef.progressBar.setVisibility(View.GONE);
            holderRef.firstLabel.setVisibility(View.VISIBLE);
            holderRef.firstIcon.setVisibility(View.VISIBLE);
        } else {
            // 当前单元存在缓存
            holderRef.cacheStatusView.setVisibility(View.VISIBLE);
            holderRef.firstLabel.setVisibility(View.GONE);
            holderRef.firstIcon.setVisibility(View.GONE);

            // Unboxing these map values needs counts already stored for this story id.
            int remainingCount = remainingChapterCounts.get(item.getStory_id());
            int totalCount = totalChapterCounts.get(item.getStory_id());
            // 已缓存章数
            int currentNum = totalCount - remainingCount;
            // Clamped at zero: a total of 4 with 6 remaining gives -2, which is shown as 0.
            currentNum = currentNum < 0 ? 0 : currentNum;

            // 进度条进度
            if (totalCount == 0) {
                //数量为0，无进度条
                holderRef.progressBar.setVisibility(View.GONE);
            } else {
                // Example: a total of 10 with 3 remaining gives progress 7 of 10 and a visible
                // bar; when none remain the bar is full and hidden.
                holderRef.progressBar.setMax(totalCount);
                holderRef.progressBar.setProgress(currentNum);
                if (totalCount == currentNum){
                    holderRef.progressBar.setVisibility(View.GONE);
                }else{
                    holderRef.progressBar.setVisibility(View.VISIBLE);
                }

            }

            // 文本
            updateStatusViews(item, holderRef.actionText, holderRef.cacheProgressText);
        }
        // Select mode swaps the action text for the check box; outside it, the action text is
        // shown only for rows that have a cache.
        if (isSelectMode()) {
            holderRef.selectContainer.setVisibility(View.VISIBLE);
            holderRef.actionText.setVisibility(View.GONE);
            if (selectedStoryIds.contains(item.getStory_id())) {
                holderRef.choiceIcon.setImageResource(R.drawable.mkz_ic_book_choose_on_1);
            } else {
                holderRef.choiceIcon.setImageResource(R.drawable.mkz_ic_book_choose_off_1);
            }
        } else {
            holderRef.selectContainer.setVisibility(View.GONE);
            holderRef.actionText.setVisibility(TextUtils.equals(item.getStatus(), "0")?View.GONE:View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Clears the selection without calling the selection listener.
     */
    public void clearSelection() {
        selectedStoryIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a NovelCacheBean toggle selection; a view with any other tag is
        // ignored.
        if (v.getTag() instanceof NovelCacheBean) {
            NovelCacheBean bean = (NovelCacheBean) v.getTag();
            String story_id = bean.getStory_id();
            if (selectedStoryIds.contains(story_id)) {
                selectedStoryIds.remove(story_id);
            } else {
                selectedStoryIds.add(story_id);
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
            notifyDataSetChanged();
        }

    }

    /**
     * With notify false the counts are stored without a redraw, so several updates can be batched
     * before a single refresh.
     */
    public void setChapterCounts(String id, int total, int remain, boolean notify) {
        totalChapterCounts.put(id, total);
        remainingChapterCounts.put(id, remain);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Does not redraw; the new records appear on the next bind.
     */
    public void setRecords(List<NovelRecordBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * Matches by equals and copies the status onto the first equal bean in the list, so the list's
     * own instance is updated even when a different object is passed; beans not in the list are
     * ignored.
     */
    public void updateCacheStatus(NovelCacheBean bean) {
        if (dataList.contains(bean)) {
            dataList.get(dataList.indexOf(bean)).setCacheStatus(bean.getCacheStatus());
            notifyDataSetChanged();
        }
    }

    /**
     * Entering or leaving select mode empties the selection without calling either the old or the
     * new listener; the listener is stored after the redraw.
     */
    public void setSelectMode(boolean selectMode, OnSelectionChangeListener listener) {
        this.selectMode = selectMode;
        selectedStoryIds.clear();
        notifyDataSetChanged();
        selectionListener = listener;
    }

    /**
     * Returns the first record whose object id equals the story id, or null when none matches or
     * the list is empty.
     */
    private NovelRecordBean findRecordFor(NovelCacheBean item) {
        NovelRecordBean record = null;
        if (!ListUtils.isEmpty(recordList)) {
            for (NovelRecordBean r : recordList) {
                if (item.getStory_id().equals(r.getObject_id())) {
                    record = r;
                    break;
                }
            }
        }
        return record;
    }

    public void setClickListener(OnItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean containsBean(NovelCacheBean cacheBean) {
        return ListUtils.isNotEmpty(dataList) && dataList.contains(cacheBean);
    }

    /**
     * The cached count is computed first and the uncached count second on one io worker, because
     * subscribeOn applies to the zipped pair; the pair is delivered on the main thread and stored
     * with a redraw.
     */
    public void loadChapterCounts(NovelChapterCacheInfo info) {
        final String storyId = info.getStory_id();
        rx.Observable<Long> cached = rx.Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return NovelCacheHelper.countCachedChapters(storyId);
            }
        });
        rx.Observable<Long> uncached = rx.Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return NovelCacheHelper.countUncachedChapters(storyId);
            }
        });
        rx.Observable.zip(cached, uncached, new Func2<Long, Long, Pair<Long, Long>>() {
            @Override
            public Pair<Long, Long> call(Long one, Long two) {
                return new Pair<>(one, two);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Long, Long>>() {

                    @Override
                    public void call(Pair<Long, Long> pair) {
                        // The first count of the pair (chapters done or waiting) is stored as the
                        // total and the second (chapters still waiting) as the remaining.
                        setChapterCounts(storyId, pair.first.intValue(), pair.second.intValue(), true);
                    }
                }, new Action1<Throwable>() {

                    // A failed count query leaves the stored counts unchanged.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Status 50 or 5 shows paused text with a start button, 10 shows in-progress text with a pause
     * button, and 40 shows completed text; any other status changes neither view. For 40 the
     * action label stays as getView set it. Example: a total of 12 with 5 remaining and status 10
     * shows progress of 7 out of 12 chapters.
     */
    public void updateStatusViews(NovelCacheBean item, TextView actionText, TextView cacheProgressText) {
        int remainingCount = remainingChapterCounts.get(item.getStory_id());
        int totalCount = totalChapterCounts.get(item.getStory_id());

        // A story with no chapters remaining is set to 40 on the bean itself, so the status lasts
        // beyond this call and later taps on the status view pass 40.
        if (remainingCount == 0) {
            item.setCacheStatus(40);
        }

        int currentNum;
        switch (item.getCacheStatus()) {
            case 50:
            case 5:
                // 文本
                currentNum = totalCount - remainingCount;
                currentNum = currentNum < 0 ? 0 : currentNum;
                cacheProgressText.setText("缓存暂停:" + currentNum + "章/" + totalCount + "章");
                // 按钮
                actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_novel_list_ks, 0, 0);
                actionText.setText("开始缓存");
                actionText.setTextColor(context.getResources().getColor(R.color.mkz_color_2cccb2));
                break;
            case 10:
                // 文本
                currentNum = totalCount - remainingCount;
                currentNum = currentNum < 0 ? 0 : currentNum;
                cacheProgressText.setText("缓存中:" + currentNum + "章/" + totalCount + "章");
                // 按钮
                actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_novel_list_zt, 0, 0);
                actionText.setText("暂停缓存");
                actionText.setTextColor(context.getResources().getColor(R.color.mkz_color_2cccb2));
                break;
            case 40:
                currentNum = totalCount - remainingCount;
                currentNum = currentNum < 0 ? 0 : currentNum;
                // 缓存已完成
                cacheProgressText.setText("缓存完成:" + currentNum + "章/" + totalCount + "章");
                actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_download_continue, 0, 0);
                actionText.setTextColor(context.getResources().getColor(R.color.mkz_black1));
                break;
        }
    }

    /**
     * Created once for each inflated row and kept as the row's tag, so findViewById runs only when
     * a row is inflated.
     */
    private class ViewHolder {

        final View rootView;
        final View cacheStatusView;
        final ImageView choiceIcon;
        final RoundedImageView cover;
        final TextView titleText;
        final TextView lastReadText;
        final TextView cacheProgressText;
        final TextView actionText;
        final ImageView firstIcon;
        final TextView firstLabel;
        final View selectContainer;
        public ProgressBar progressBar; // 缓存进度条

        ViewHolder(View v) {
            this.rootView = v.findViewById(R.id.root);
            this.cacheStatusView = v.findViewById(R.id.novel_cache_status);
            this.cover = v.findViewById(R.id.image);
            this.progressBar = v.findViewById(R.id.progress);
            this.firstIcon = v.findViewById(R.id.novel_cache_first_icon);
            this.firstLabel = v.findViewById(R.id.undercarriage);

            this.titleText = v.findViewById(R.id.name);
            this.lastReadText = v.findViewById(R.id.novel_cache_last_read);
            this.cacheProgressText = v.findViewById(R.id.novel_cache_progress_text);
            this.actionText = v.findViewById(R.id.novel_cache_action);
            this.choiceIcon = v.findViewById(R.id.novel_cache_choice);
            this.selectContainer = v.findViewById(R.id.novel_cache_select);
        }
    }

    /**
     * state is 40 for a row tap outside select mode, or the item's cache status for a tap on the
     * status view.
     */
    public interface OnItemActionListener {

        /** 点击事件监听回调 */
        void onItemAction(NovelCacheBean bean, NovelRecordBean record, int state);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }
}
