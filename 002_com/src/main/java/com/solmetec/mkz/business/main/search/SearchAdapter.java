/*
 * Binds comic or novel search results into list rows, highlighting the search keyword in the title
 * and author and showing up to three labels per row. The constructor starts an asynchronous load
 * of reading records for the chosen type. getView reuses or inflates a row, dispatches to the
 * comic or novel binder by the item's runtime class, and tags the read button with the row
 * position so one shared click handler can map a tap back to an item. Each binder looks the item
 * up in the cached records to choose between a continue-reading and a quick-look label. refresh()
 * reloads the records and redraws, and setKeyword swaps the highlight term.
 */
package com.solmetec.mkz.business.main.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.NovelSearchBean;
import com.solmetec.library.base.bean.SearchBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;

import java.util.List;
import java.util.concurrent.Callable;

public class SearchAdapter extends BaseListAdapter<SearchBean> implements View.OnClickListener {

    /**
     * Receives read-button taps; it may stay null, in which case onClick does nothing.
     */
    private OnItemClickListener listener;

    /**
     * One LayoutParams instance is shared by every label TextView in every row. It is built once
     * in the constructor with wrap-content size and a zero right margin.
     */
    private LinearLayout.LayoutParams itemParams;
    /**
     * Left padding in pixels (6dp) given to every label except the first in a row, so labels are
     * spaced apart without a leading gap.
     */
    private int itemPadding;

    /**
     * Only 0 and 1 start a record load. For any other value both record lists stay null, and the
     * read button depends only on progress the bean already carries.
     */
    private int type; //0为漫画的adapter 1为小说的adapter
    private String keyword;

    /**
     * Each load replaces this list wholesale. It is null until the first load finishes, which the
     * binders treat the same as having no records.
     */
    private List<ComicRecordBean> comicRecords; //漫画阅读记录,用来刷新“快速试看”按钮
    private List<NovelRecordBean> novelRecords; //小说阅读记录,用来刷新“快速试看”按钮

    public SearchAdapter(Context context, String keyword, int type) {
        super(context);

        this.type = type;
        if (type == 0) {
            // This load runs with refresh false, so the list is filled later on the main thread
            // without a redraw. Rows bound before it arrives keep their button text until the next
            // notifyDataSetChanged or refresh().
            loadRecords(false, 0); //加载漫画的阅读记录,用来刷新“快速试看”按钮
        } else if (type == 1) {
            loadRecords(false, 1);//加载小说的阅读记录,用来刷新“继续阅读”按钮
        }

        this.keyword = keyword;
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = DisplayUtils.dpToPx(context, 0.0F);

        itemPadding = DisplayUtils.dpToPx(context, 6.0F);
        DisplayUtils.dpToPx(context, 1.0F);
    }

    /**
     * Reloads the records of this adapter's type and calls notifyDataSetChanged once they arrive,
     * so every visible button is recomputed.
     */
    public void refresh() {
        loadRecords(true, type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and get a ViewHolder stored in their tag; a recycled row brings
        // its existing holder back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_search_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchBean item = getItem(position);

        // An item that is neither a ComicBean nor a NovelSearchBean keeps whatever content the
        // recycled row last showed. Only the button tag and listener below are reset for it.
        if (item instanceof ComicBean) {
            bindComicItem(position, convertView, parent, holder, (ComicBean) item); //漫画的搜索结果item
        } else if (item instanceof NovelSearchBean) { //小说的搜索结果item
            bindNovelItem(position, convertView, parent, holder, (NovelSearchBean) item);
        }

        // The position is stored as an Integer tag so the single onClick can find the item. It is
        // rewritten on every bind because a recycled row moves to new positions.
        holder.readButton.setTag(position);
        holder.readButton.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag are ignored. The item is read from the adapter at click
        // time, so it is whatever currently sits at that position.
        if (v.getTag() instanceof Integer) {
            SearchBean item = getItem((Integer) v.getTag());
            if (listener != null) {
                listener.onItemClick(item, (Integer) v.getTag());
            }
        }
    }

    /**
     * With refresh false, only rows bound later use the new keyword; visible rows keep the old
     * highlight until they are redrawn.
     */
    public void setKeyword(String keyword, boolean refresh) {
        this.keyword = keyword;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * 加载阅读记录,用来刷新“快速试看”按钮
     *
     * @param refresh true进行刷新
     * @param type    0代表漫画 1代表小说
     */
    public void loadRecords(final boolean refresh, int type) {

        // The type argument picks the source, not the field; refresh() passes the field. Both
        // branches run the query on an io thread through subscribeOn and deliver the list on the
        // main thread through observeOn. As a result, the record fields are written only on the
        // main thread, where getView reads them.
        if (type == 0) { //加载漫画或者小说的阅读记录,用来刷新“快速试看\继续阅读”按钮
            rx.Observable.fromCallable(new Callable<List<ComicRecordBean>>() {
                @Override
                public List<ComicRecordBean> call() throws Exception {
                    return BookshelfManager.getInstance().getRecordsByComicId();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new ApiSubscriber<List<ComicRecordBean>>() {
                        @Override
                        protected void onSuccess(List<ComicRecordBean> list) {
                            // Swaps in the whole new list; the adapter redraws only when the
                            // caller asked for it.
                            SearchAdapter.this.comicRecords = list;
                            if (refresh) {
                                notifyDataSetChanged();
                            }
                        }
                    });
        } else if (type == 1) {//加载小说的阅读记录
            rx.Observable.fromCallable(new Callable<List<NovelRecordBean>>() {
                @Override
                public List<NovelRecordBean> call() throws Exception {
                    return ReadRecordManager.getInstance().getRecordsByChapterTitle();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new ApiSubscriber<List<NovelRecordBean>>() {
                        @Override
                        protected void onSuccess(List<NovelRecordBean> list) {
                            // Same handoff as the comic branch, filling the novel record cache
                            // instead.
                            SearchAdapter.this.novelRecords = list;
                            if (refresh) {
                                notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * 设置漫画item的UI详情
     */
    private void bindComicItem(int position, View convertView, ViewGroup parent, ViewHolder holder, ComicBean item) {

        //漫画封面
        if (item.getCover() != null && item.getCover().endsWith(".gif")) {
            // GIF covers request the "!cover-200" suffix and all other covers "!cover-200-x". A
            // null cover takes this else-side path and is passed to getImageUrl as it is. The 3:4
            // loading drawable is the fallback image.
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200"), R.drawable.mkz_bg_loading_img_3_4, holder.cover);
        } else {
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, holder.cover);
        }

        //书名
        holder.name.setText(StringUtils2.highlightKeyword(item.getComicName(), keyword, getColor3(R.color.mkz_color_ff620e)));
        //作者
        holder.author.setText(StringUtils2.highlightKeyword(item.getAuthorName(), keyword, getColor3(R.color.mkz_color_ff620e)));
        //标签列表，最多显示3个
        holder.labels.removeAllViews();
        // The label container was emptied just above because rows are recycled. Example: labels
        // [A, B, C, D] give A no padding and B and C itemPadding. The counter reaches 3 after C
        // and the loop breaks, so D is never shown.
        List<String> labels = FormatUtils.parseTagIds(item.getLabel());
        if (!ListUtils.isEmpty(labels)) {
            int i = 0;
            for (String label : labels) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                textView.setTextColor(context.getResources().getColor(R.color.mkz_gray8));

                if (i == 0) {
                    textView.setPadding(0, 0, 0, 0);
                } else {
                    textView.setPadding(itemPadding, 0, 0, 0);
                }
                textView.setText(label);

                textView.setLayoutParams(itemParams);

                holder.labels.addView(textView);
                if (++i == 3) {
                    break;
                }
            }
        }

        // The row text is the status prefix "[完结]" or "[连载中]", followed by the formatted chapter
        // count when one is present. Example: a finished comic with chapter number "120" shows
        // "[完结]" plus mkz_update_chapter_to5 filled with appendTopicSuffix("120").
        String content = "";
        //作品状态
        if (item.isFinish()) {
            content = "[完结]";
            holder.chapter.setText(R.string.mkz_update_finish);
        } else {
            content = "[连载中]";
        }
        //章节数
        if (!TextUtils.isEmpty(item.getChapterNum())) {
            content += context.getString(R.string.mkz_update_chapter_to5, FormatUtils.appendTopicSuffix(item.getChapterNum()));

        }
        holder.chapter.setText(content);
        //人气
        holder.readCount.setText(FormatUtils.formatCountCompact((int) item.getReadCount()));
        //评分
        holder.score.setText(FormatUtils.formatScore(item.getScoreString()));


        ///////////////////////////增加获取历史记录lastReadChapterId,lastPageId///////////////////////////
        if (ListUtils.isNotEmpty(comicRecords)) {
            // This is a linear scan. The first record whose comic id equals the item's id copies
            // its last chapter and page into the bean itself, so the progress stays on the item
            // even if a later record list lacks it. When nothing matches, the bean's existing
            // values decide the button.
            for (int i = 0; i < comicRecords.size(); i++) {
                if (comicRecords.get(i).getComic_id().equals(item.getComicId())) {
                    item.setLastReadChapterId(comicRecords.get(i).getLastReadChapterId());
                    item.setLastPageId(comicRecords.get(i).getLastPageId());
                    break;
                }
            }
        }

        // The continue-reading label needs both the chapter and the page to be non-empty; if
        // either is missing, the quick-look label is shown.
        if (!TextUtils.isEmpty(item.getLastReadChapterId()) && !TextUtils.isEmpty(item.getLastPageId())) {
            holder.readButton.setText(R.string.mkz_continue_read);
        } else {
            holder.readButton.setText(R.string.mkz_fast_look);
        }
    }

    /**
     * 设置小说item的UI详情
     */
    private void bindNovelItem(int position, View convertView, ViewGroup parent, ViewHolder holder, NovelSearchBean item) {

        //小说封面
        if (item.getCover() != null && item.getCover().endsWith(".gif")) {
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200"), R.drawable.mkz_bg_loading_img_3_4, holder.cover);
        } else {
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, holder.cover);
        }

        //书名
        holder.name.setText(StringUtils2.highlightKeyword(item.getTitle(), keyword, getColor3(R.color.mkz_color_ff620e)));
        //作者
        holder.author.setText(StringUtils2.highlightKeyword(item.getAuthor_title(), keyword, getColor3(R.color.mkz_color_ff620e)));
        //标签列表，最多显示3个
        holder.labels.removeAllViews();
        // Uses the same label layout and three-label cap as comic rows, but the names come from
        // the novel's theme id through NovelLabelHelper.
        List<String> strings = NovelLabelHelper.getThemeNameList(item.getTheme_id());
        if (!ListUtils.isEmpty(strings)) {
            int i = 0;
            for (String label : strings) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                textView.setTextColor(context.getResources().getColor(R.color.mkz_gray8));

                if (i == 0) {
                    textView.setPadding(0, 0, 0, 0);
                } else {
                    textView.setPadding(itemPadding, 0, 0, 0);
                }
                textView.setText(label);

                textView.setLayoutParams(itemParams);

                holder.labels.addView(textView);
                if (++i == 3) {
                    break;
                }
            }
        }

        // Built the same way as the comic status line, using the novel's chapter_num for the
        // count.
        String content = "";
        //作品状态
        if (item.isFinish()) {
            content = "[完结]";
            holder.chapter.setText(R.string.mkz_update_finish);
        } else {
            content = "[连载中]";
        }
        //章节数
        if (!TextUtils.isEmpty(item.getChapter_num())) {
            content += context.getString(R.string.mkz_update_chapter_to5, FormatUtils.appendTopicSuffix(item.getChapter_num()));
        }
        holder.chapter.setText(content);
        //人气
        holder.readCount.setText(FormatUtils.formatCountCompact((int) item.getReadCount()));
        //评分
        holder.score.setText(FormatUtils.formatScore(item.getScoreString()));

        ///////////////////////////增加获取历史记录lastChapterId///////////////////////////
        if (ListUtils.isNotEmpty(novelRecords)) {
            // A record's object id is matched against the story id. The first match writes its
            // chapter id and title into the bean, and the bean keeps them afterwards.
            for (int i = 0; i < novelRecords.size(); i++) {
                if (novelRecords.get(i).getObject_id().equals(item.getStory_id())) {
                    item.setLastChapterId(novelRecords.get(i).getChapter_id());
                    item.setLastChapterTitle(novelRecords.get(i).getChapterTitle());
                    break;
                }
            }
        }

        // Unlike comic rows, only the chapter id has to be present for the continue-reading label.
        if (!TextUtils.isEmpty(item.getLastChapterId())) {
            holder.readButton.setText(R.string.mkz_continue_read);
        } else {
            holder.readButton.setText(R.string.mkz_fast_look);
        }
    }

    /**
     * Holds a row's child views, found once per inflated row so that rebinding skips findViewById.
     */
    private class ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView author;
        final TextView chapter;
        final LinearLayout labels;
        final TextView readCount;
        final TextView score;
        final TextView readButton;

        ViewHolder(View convertView) {
            cover = (ImageView) convertView.findViewById(com.umeng.umcrash.R.id.image);
            ImageView bookShelfLogo = (ImageView) convertView.findViewById(R.id.history_image);
            name = (TextView) convertView.findViewById(R.id.comic_name);
            author = (TextView) convertView.findViewById(R.id.author_name);
            labels = (LinearLayout) convertView.findViewById(R.id.label);
            chapter = (TextView) convertView.findViewById(R.id.chapter);
            readCount = (TextView) convertView.findViewById(R.id.count_tv);
            score = (TextView) convertView.findViewById(R.id.score_tv);
            readButton = (TextView) convertView.findViewById(R.id.read_view);
        }
    }

    /**
     * 设置item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called when a read button is tapped, with the item at the tapped position and that position.
     */
    public interface OnItemClickListener {
        void onItemClick(SearchBean item, int position);
    }

}
