/*
 * Binds novel search results to list rows. Each row shows a cover, a title and author with the
 * search keyword highlighted, up to three theme tags, serial status, read count, score and a read
 * button. Reading records are loaded from ReadRecordManager on an IO thread into the records
 * field. getView copies a matching record's last chapter into the row's bean, which switches the
 * button text, and onClick opens the reader at that chapter. refresh and setKeyword redraw the
 * list after the records or the keyword change.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.solmetec.library.base.bean.NovelSearchBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;

import java.util.List;
import java.util.concurrent.Callable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小说搜索结果 适配器
 */
public class NovelSearchAdapter extends BaseListAdapter<NovelSearchBean> implements View.OnClickListener {
    private String keyword;//搜索关键字

    /**
     * One params object with wrap-content size and zero right margin, shared by every tag TextView
     * created in getView.
     */
    private LinearLayout.LayoutParams itemParams;
    /**
     * Null until the first background load delivers; getView skips record matching while it is
     * null or empty.
     */
    private List<NovelRecordBean> records;

    private int tagPadding;
    private OnSearchItemClickListener clickListener;

    public NovelSearchAdapter(Context context, String keyword, boolean refreshDB) {
        super(context);
        // The load is asynchronous, so the first rows can be drawn before records arrive; passing
        // true makes a redraw follow once they do.
        loadRecords(true);
        this.keyword = keyword;

        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = DisplayUtils.dpToPx(context, 0);

        tagPadding = DisplayUtils.dpToPx(context, 6);
        DisplayUtils.dpToPx(context, 1);
    }

    public void refresh() {
        loadRecords(true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_search_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NovelSearchBean item = getItem(position);

        //加载封面图
        if (item.getCover() != null && item.getCover().endsWith(".gif")) {
            // A cover URL ending in .gif gets the "!cover-200" suffix passed to getImageUrl, and
            // any other cover gets "!cover-200-x"; a null cover falls through to the second call.
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200"), R.drawable.mkz_bg_loading_img_3_4, viewHolder.coverImage);
        } else {
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, viewHolder.coverImage);
        }

        // The keyword is highlighted in both the title and the author using the same color
        // resource.
        viewHolder.titleView.setText(StringUtils2.highlightKeyword(item.getTitle(), keyword, getColor3(R.color.mkz_color_ff620e)));
        viewHolder.authorView.setText(StringUtils2.highlightKeyword(item.getAuthor_title(), keyword, getColor3(R.color.mkz_color_ff620e)));

        // 分类标签
        viewHolder.labelLayout.removeAllViews();
        // Tag views are cleared first so a recycled row does not keep the previous item's tags.
        List<String> tags = NovelLabelHelper.getThemeNameList(item.getTheme_id());
        if (!ListUtils.isEmpty(tags)) {
            int i = 0;
            for (String tag : tags) {
                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setTextColor(context.getResources().getColor(R.color.mkz_gray8));
                // The first tag has no left padding and later tags get 6 dp to separate them. The
                // counter stops the loop after the third tag, so a novel with five theme names
                // shows only the first three.
                if (i == 0) {
                    tv.setPadding(0, 0, 0, 0);
                } else {
                    tv.setPadding(tagPadding, 0, 0, 0);
                }
                tv.setText(tag);
                tv.setLayoutParams(itemParams);
                viewHolder.labelLayout.addView(tv);
                if (++i == 3) {
                    break;
                }
            }
        }

        //已完结
        String chapter;
        // For example, a finished novel with chapter number "120" shows [完结] followed by the
        // mkz_update_chapter_to5 string formatted with 120; an empty chapter number leaves only
        // the bracketed status.
        if (item.isFinish()) {
            chapter = "[完结]";
            viewHolder.chapterView.setText(R.string.mkz_update_finish);
        } else {
            chapter = "[连载中]";
        }
        if (!TextUtils.isEmpty(item.getChapter_num())) {
            chapter = chapter + context.getString(R.string.mkz_update_chapter_to5, item.getChapter_num());
        }
        viewHolder.chapterView.setText(chapter);
        // The read count is narrowed to int before compact formatting.
        viewHolder.countView.setText(FormatUtils.formatCountCompact((int) item.getReadCount()));
        viewHolder.scoreView.setText(FormatUtils.formatScore(item.getScoreString()));

        // A linear scan finds the first record whose object id equals this story id. That record's
        // chapter id and title are written into the item bean itself, so they stay on the bean for
        // later binds.
        if (ListUtils.isNotEmpty(records)) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getObject_id().equals(item.getStory_id())) {
                    item.setLastChapterId(records.get(i).getChapter_id());
                    item.setLastChapterTitle(records.get(i).getChapterTitle());
                    break;
                }
            }
        }

        // A bean holding a last chapter id shows the mkz_continue_read text; otherwise the button
        // shows mkz_fast_look.
        if (!TextUtils.isEmpty(item.getLastChapterId())) {
            viewHolder.readView.setText(R.string.mkz_continue_read);
        } else {
            viewHolder.readView.setText(R.string.mkz_fast_look);
        }
        // The row position is stored as the button's tag so the single shared click handler can
        // find the item.
        viewHolder.readView.setTag(position);
        viewHolder.readView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not an Integer are ignored. The external listener is called first,
        // then the reader is opened through the router with the story id and last chapter id in
        // the query; an empty story id skips navigation.
        if (v.getTag() instanceof Integer) {
            NovelSearchBean item = getItem((Integer) v.getTag());
            if (clickListener != null && item != null) {
                clickListener.onItemClick(item.getStory_id(), item, (Integer) v.getTag());
            }
            if (!TextUtils.isEmpty(item.getStory_id())) {
                RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s", item.getStory_id(), item.getLastChapterId()));
            }
        }
    }

    /**
     * With notify false, the new keyword appears only on rows drawn later.
     */
    public void setKeyword(String keyword, boolean notify) {
        this.keyword = keyword;
        if (notify)
            notifyDataSetChanged();
    }

    public void loadRecords(final boolean refresh) {
        // The database query runs on the IO scheduler and onSuccess runs on the main thread, so
        // records is assigned only on the main thread, where getView reads it.
        rx.Observable.fromCallable(new Callable<List<NovelRecordBean>>() {
            @Override
            public List<NovelRecordBean> call() throws Exception {
                return ReadRecordManager.getInstance().getRecordsByChapterTitle();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<List<NovelRecordBean>>() {
                    @Override
                    protected void onSuccess(List<NovelRecordBean> data) {
                        records = data;
                        if (refresh) {
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Caches the row's child views; the lookups run once per inflated row.
     */
    private class ViewHolder {
        final ImageView coverImage;

        final TextView titleView;
        final TextView authorView;
        final LinearLayout labelLayout;

        final TextView chapterView;
        final TextView countView;

        final TextView scoreView;
        final TextView readView;

        ViewHolder(View view) {
            coverImage = view.findViewById(R.id.image);
            ImageView historyImg = view.findViewById(R.id.history_image);
            titleView = view.findViewById(R.id.comic_name);
            authorView = view.findViewById(R.id.author_name);
            labelLayout = view.findViewById(R.id.label);

            chapterView = view.findViewById(R.id.chapter);
            countView = view.findViewById(R.id.count_tv);
            scoreView = view.findViewById(R.id.score_tv);
            readView = view.findViewById(R.id.read_view);
        }
    }

    /**************************
     * 监听回调
     *****************************/
    public interface OnSearchItemClickListener {
        /**
         * Receives the story id, the bean and the row position.
         */
        void onItemClick(String resourceId, NovelSearchBean item, int pos);
    }

    public void setOnItemClickListener(OnSearchItemClickListener listener) {
        this.clickListener = listener;
    }
}
