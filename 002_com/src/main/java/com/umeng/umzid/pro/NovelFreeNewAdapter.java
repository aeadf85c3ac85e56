/*
 * Lists free novels whose free window is open right now and shows a live countdown for each.
 * setData filters the incoming list by start and end time, replaces the contents and starts a
 * one-second RxJava timer. Each tick notifies every item with the payload "abcd", and the payload
 * overload of onBindViewHolder then rewrites only the countdown text. The full bindView fills
 * cover, title, tag line, chapter count and the struck-through price. The timer keeps ticking
 * until stopRefreshTimer is called.
 */
package com.umeng.umzid.pro;

import com.umeng.app.pro.BaseRecyclerAdapter2;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFreeBean;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NovelFreeNewAdapter extends BaseRecyclerAdapter2<NovelFreeBean> {

    /**
     * Cover size in pixels, applied to every cover view and passed to the image loader.
     */
    private int itemWidth;
    private int itemHeight;
    Context context;

    public NovelFreeNewAdapter(List<NovelFreeBean> data, Context context, int itemWidth, int itemHeight) {
        super(data, context);
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_novel_item_free_new;
    }


    /**
     * 开启定时刷新
     */
    public void startRefreshTimer() {
        // A timer starts only when there is no live subscription, which keeps repeated setData
        // calls from stacking extra timers.
        if (refreshSubscription == null || refreshSubscription.isUnsubscribed()) {
            //每秒更新数据
            refreshSubscription = Observable.interval(1L,
                    TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation()).
                            observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Ticks arrive on a computation thread but are observed on the main
                            // thread, where adapter notifications must run. The non-null payload
                            // routes each rebind to the partial-update branch instead of a full
                            // bind.
                            NovelFreeNewAdapter.this.notifyItemRangeChanged(0, NovelFreeNewAdapter.this.getItemCount(), "abcd");
                        }
                    }, new Action1<Throwable>() {
                        // Errors are swallowed, so a failing timer just ends its ticks without
                        // crashing.
                        @Override
                        public void call(Throwable throwable) {
                            //忽略错误
                        }
                    });
        }
    }


    /**
     * 关闭定时刷新
     */
    public void stopRefreshTimer() {
        // Must be called to stop the ticks; afterwards startRefreshTimer() can start a fresh timer.
        if (refreshSubscription != null) {
            if (!refreshSubscription.isUnsubscribed()) {
                refreshSubscription.unsubscribe();
            }
            refreshSubscription = null;
        }
    }

    /**
     * Null or unsubscribed when no timer runs; startRefreshTimer sets it and stopRefreshTimer
     * clears it back to null.
     */
    Subscription refreshSubscription;

    public void setData(List<NovelFreeBean> list) {
        // Contents are replaced, not appended: old items are cleared, then only the still-running
        // entries from the new list are added.
        if (ListUtils.isNotEmpty(data)) {
            data.clear();
        }
        data.addAll(filterRunning(list));
        notifyDataSetChanged();
        startRefreshTimer();
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, NovelFreeBean data, int position) {
        ImageView novelImg = (ImageView) holder.getView(R.id.novel_img);
        TextView novelTitle = (TextView) holder.getView(R.id.novel_title);
        TextView novelTypeViewCount = (TextView) holder.getView(R.id.novel_type_view_count);
        TextView novelFreeTime = (TextView) holder.getView(R.id.novel_free_time);

        TextView chapterTv = (TextView) holder.getView(R.id.chapter_tv);
        TextView priceTv = (TextView) holder.getView(R.id.price_tv);

        // Forcing the view to itemWidth by itemHeight keeps every cover the same size before the
        // image loads.
        ViewGroup.LayoutParams layoutParams = novelImg.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemWidth;
        novelImg.setLayoutParams(layoutParams);

        ImageQualityUtil.loadImageWithRatio(context, data.getCover(), R.drawable.mkz_bg_loading_img_3_4, novelImg, itemWidth, itemHeight, false,
                "!cover-400-x");
        String title = data.getTitle();
        novelTitle.setText(title);
        // The tag line is the theme names plus a middle dot; the formatted view count and a label
        // string follow it on the same text view.
        String type = buildTagLine(data.getTheme_id());
        //set tag_line  view_count
        novelTypeViewCount.setText(type + FormatUtils.formatCount((int) data.getView_count()) + context.getResources()
                .getString
                        (R.string.mkz_rank_popular_tab));
        //免费倒计时
        novelFreeTime.setText(context.getResources().getString(R.string.mkz_free_remain) +
                TimeFormatter.formatCountdownDhms(data.getEnd_time() - Calendar.getInstance().getTimeInMillis() / 1000L));
        chapterTv.setText(context.getResources().getString(R.string.mkz_total_count_chapter, data
                .getChapter_count()));
        //每章价格
        int price_count = data.getPrice_count();
        // A zero price count hides the price, which also keeps the divisor below from being zero.
        // Otherwise the total price is divided by price_count times 100, e.g. total 1000 and count
        // 5 give 1000 / 500 = 2, rounded to 2 digits.
        if (price_count == 0) {
            priceTv.setVisibility(View.GONE);
        } else {
            priceTv.setVisibility(View.VISIBLE);
            String price = DecimalUtils.roundToPlainString(data.getTotalprice() / (price_count * 100), 2);
            priceTv.setText(context.getResources().getString(R.string.mkz_free_price_per_chapter, price));
        }

        // The strike-through bit is OR-ed into the existing flags, so binding the same view again
        // leaves the flags unchanged.
        priceTv.getPaint().setFlags(priceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
    }

    /**
     * 筛选没结束的免费倒计时
     */
    public List<NovelFreeBean> filterRunning(List<NovelFreeBean> freelist) {
        List<NovelFreeBean> tempList = new ArrayList<>();
        for (NovelFreeBean tempBean : freelist) {
            // Times are compared in epoch seconds and both bounds are strict: with start 100 and
            // end 200, an item is kept at now 150 but dropped at exactly 100 or 200. The current
            // time is read anew for each comparison.
            if (tempBean.getStart_time() < Calendar.getInstance().getTimeInMillis() / 1000L &&
                    tempBean.getEnd_time() > Calendar.getInstance().getTimeInMillis() / 1000L) {
                tempList.add(tempBean);
            }
        }


        return tempList;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter2.CommonViewHolder holder, int position, List<Object> payloads) { //局部刷新有效
        // An empty payload list means a normal bind, so the full path runs. Any payload, such as
        // the timer's "abcd", updates only the countdown, so covers are not reloaded every second.
        if (payloads.isEmpty()) {
            LogUtils.debug("position=" + position + "    payloads=null");
            onBindViewHolder(holder, position);
        } else {  //abcd
            if (!ListUtils.isNotEmpty(data))
                return;

            // Seconds left are end_time minus the current epoch seconds, e.g. end 1000 at now 940
            // gives 60, which is passed to TimeFormatter.formatCountdownDhms.
            NovelFreeBean mNovelFreeBean = data.get(position);
            //免费倒计时
            holder.setText(R.id.novel_free_time
                    , context.getResources().getString(R.string.mkz_free_remain) + TimeFormatter.formatCountdownDhms
                            (mNovelFreeBean.getEnd_time() - Calendar.getInstance().getTimeInMillis() /
                                    1000L));
        }

    }

    /**
     * Returns "" when the id string is empty or no names resolve. Otherwise it is each name
     * followed by a space, then a middle dot and a space, e.g. names A and B give "A B · ".
     */
    private String buildTagLine(String tagIdStr) {
        String tagLine = "";
        if (StringUtils2.isNotEmpty(tagIdStr)) { //有tagID才显示，否则空""
            List<String> tagNames = NovelLabelHelper.getThemeNameList(tagIdStr);
            if (ListUtils.isNotEmpty(tagNames)) {
                for (String name : tagNames) {
                    tagLine = tagLine + name + " ";
                }
                tagLine = tagLine + "\u00b7 ";
            }
        }

        return tagLine;
    }
}
