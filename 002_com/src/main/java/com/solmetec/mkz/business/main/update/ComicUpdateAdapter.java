/*
 * Binds a deduplicated list of ComicBean rows, mixing comic entries and advert entries, into
 * reused item views. Guest reading records are loaded on an IO thread at construction and again on
 * refresh, and each bind copies the matching record's last-read chapter and page onto the comic.
 * Comic rows show a 16:9 cover, labels and counts, and report taps to an OnComicItemClickListener.
 * Advert rows hide the comic widgets and load a banner from the ad platform chosen by the
 * advertiser code. A per-holder token stops a late ByteDance callback from drawing into a row that
 * has since been rebound.
 */
package com.solmetec.mkz.business.main.update;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.AdCallback;
import com.umeng.app.pro.AdContainerCallback;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.ad.factory.adload.AdEventBean;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.ByteDanceAdLoadSource;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class ComicUpdateAdapter extends BaseListAdapter<ComicBean> implements View.OnClickListener {

    /**
     * Maps numeric type ids to one of five icon drawables; several ids share one icon, and an id
     * that is not listed has no entry, so a lookup for it returns null.
     */
    private HashMap<Integer, Integer> typeIconMap;

    /**
     * Guest reading records, replaced as a whole by loadRecords on the main thread; null until the
     * first load completes.
     */
    private List<ComicRecordBean> records;
    /**
     * Cover size in pixels, fixed at construction and also passed to every banner load as the
     * requested size.
     */
    private final int itemWidth;
    private final int itemHeight;
    private OnAdvertClickListener advertListener;

    private OnComicItemClickListener itemListener;

    private void initTypeIcons() {
        typeIconMap = new HashMap<>();
        typeIconMap.put(1, R.drawable.mkz_ic_type_1);
        typeIconMap.put(6, R.drawable.mkz_ic_type_1);
        typeIconMap.put(8, R.drawable.mkz_ic_type_1);
        typeIconMap.put(16, R.drawable.mkz_ic_type_1);
        typeIconMap.put(18, R.drawable.mkz_ic_type_1);
        typeIconMap.put(5, R.drawable.mkz_ic_type_1);

        typeIconMap.put(2, R.drawable.mkz_ic_type_2);
        typeIconMap.put(9, R.drawable.mkz_ic_type_2);
        typeIconMap.put(21, R.drawable.mkz_ic_type_2);
        typeIconMap.put(17, R.drawable.mkz_ic_type_2);
        typeIconMap.put(20, R.drawable.mkz_ic_type_2);

        typeIconMap.put(4, R.drawable.mkz_ic_type_4);
        typeIconMap.put(7, R.drawable.mkz_ic_type_4);
        typeIconMap.put(24, R.drawable.mkz_ic_type_4);
        typeIconMap.put(26, R.drawable.mkz_ic_type_4);
        typeIconMap.put(23, R.drawable.mkz_ic_type_4);
        typeIconMap.put(19, R.drawable.mkz_ic_type_4);

        typeIconMap.put(3, R.drawable.mkz_ic_type_3);
        typeIconMap.put(10, R.drawable.mkz_ic_type_3);
        typeIconMap.put(12, R.drawable.mkz_ic_type_3);
        typeIconMap.put(22, R.drawable.mkz_ic_type_3);
        typeIconMap.put(11, R.drawable.mkz_ic_type_3);

        typeIconMap.put(15, R.drawable.mkz_ic_type_5);
        typeIconMap.put(13, R.drawable.mkz_ic_type_5);
        typeIconMap.put(14, R.drawable.mkz_ic_type_5);
    }

    /**
     * Computes the cover size once from the current screen width, so a later width change is not
     * picked up, and starts the first record load.
     */
    public ComicUpdateAdapter(Context context, OnAdvertClickListener advertListener, OnComicItemClickListener itemListener) {
        super(context);
        initTypeIcons();
        // Screen width minus 30dp. On a 1080 px wide screen at density 3, 30dp is 90 px, so the
        // width is 990.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context,30.0F);
        // Integer 16:9 height: 990 * 9 / 16 = 8910 / 16 = 556.
        itemHeight = itemWidth * 9 / 16;
        this.advertListener = advertListener;
        this.itemListener = itemListener;

        // With refresh false no redraw follows, so rows bound before the load finishes have no
        // last-read data until they are bound again.
        loadRecords(false);
    }

    /**
     * Reloads the guest records and, once they arrive on the main thread, redraws every row so the
     * last-read data is applied again.
     */
    public void refresh() {
        loadRecords(true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComicViewHolder viewHolder = null;
        // A new view is inflated only when no recycled view is given; the holder kept in its tag
        // avoids repeating the findViewById lookups on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comic_update, parent, false);
            viewHolder = new ComicViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ComicViewHolder) convertView.getTag();
        }
        ComicBean comic = dataList.get(position);
        bindItem(position, viewHolder, comic);
        return convertView;
    }

    /**
     * Runs getGuestRecords on an IO thread through subscribeOn and delivers the list through
     * observeOn on the main thread, so the records field is written only on the UI thread that
     * bindItem reads it from.
     */
    void loadRecords(final boolean refresh){
        Observable.fromCallable(new Callable<List<ComicRecordBean>>() {
            @Override
            public List<ComicRecordBean> call() throws Exception {
                return BookshelfManager.getInstance().getGuestRecords();
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ApiSubscriber<List<ComicRecordBean>>() {
            @Override
            protected void onSuccess(List<ComicRecordBean> data) {
                records = data;
                // Only refresh calls ask for a redraw; the constructor's load does not.
                if(refresh){
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Removes duplicate comics before handing the list to the base adapter. LinkedHashSet compares
     * with equals and hashCode and keeps insertion order, so the first occurrence of each comic
     * survives in its original place: [A, B, A, C] becomes [A, B, C]. The caller's list is cleared
     * and refilled in place, so the caller also sees the deduplicated contents. data must not be
     * null.
     */
    @Override
    public void setData(List<ComicBean> data) {
        LinkedHashSet<ComicBean> set = new LinkedHashSet<ComicBean>(data);
        data.clear();
        data.addAll(set);
        super.setData(data);
    }

    /**
     * Fills one row for the comic at position. It copies last-read data from the records, rewires
     * the three tap targets and sizes the cover area. It then shows either the advert layout or
     * the comic layout; each branch sets visibilities itself because a recycled row may have shown
     * the other kind before.
     */
    private void bindItem(final int position, ComicViewHolder holder, final ComicBean comic) {

        // With no records, both ids become empty strings. With records, the first record whose
        // comic id matches wins, and a comic with no matching record keeps whatever ids it already
        // carried.
        if (ListUtils.isEmpty(records)) {
            comic.setLastReadChapterId("");
            comic.setLastPageId("");
        } else {
            for (int i = 0; i < records.size(); i++) {
                // getComic_id must not be null here, since equals is called on it.
                if (records.get(i).getComic_id().equals(comic.getComicId())) {
                    comic.setLastReadChapterId(records.get(i).getLastReadChapterId());
                    comic.setLastPageId(records.get(i).getLastPageId());
                    break;
                }
            }
        }
        // Listeners are set on every bind because they capture this row's comic and position. The
        // cover layout reports a detail tap, while the cover image and the info area report a
        // plain comic tap; advert rows ignore all three.
        holder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!comic.isAdvert()) {
                    if (itemListener != null) {
                        itemListener.onComicDetailClick(comic, position);
                    }
                }
            }
        });
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!comic.isAdvert()) {
                    if (itemListener != null) {
                        itemListener.onComicClick(comic, position);
                    }
                }
            }
        });
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!comic.isAdvert()) {
                    if (itemListener != null) {
                        itemListener.onComicClick(comic, position);
                    }
                }
            }
        });

        // One LayoutParams object sized itemWidth by itemHeight is applied to the cover, the cover
        // image and the advert root, so all three share one 16:9 box.
        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.cover.setLayoutParams(params);

        holder.coverImage.setLayoutParams(params);
        holder.advertRoot.setLayoutParams(params);

        // Cleared before each bind so that a ByteDance callback started for this holder's previous
        // content finds a different token and does nothing; only the ByteDance path sets a new
        // token.
        holder.adToken = null;
        if (comic.isAdvert()) {
            holder.advertRoot.setVisibility(View.VISIBLE);
            holder.coverImage.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the cover's space in the layout, so the row keeps
            // its 16:9 height.
            holder.cover.setVisibility(View.INVISIBLE);
            holder.readCount.setVisibility(View.GONE);
            holder.labelTag.setVisibility(View.GONE);
            holder.advertClose.setVisibility(View.VISIBLE);
            holder.rankTop.setVisibility(View.GONE);
            holder.limitFreeIcon.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.GONE);
            holder.comicName.setText("");
            holder.feature.setText("");
            // The advertiser code selects the platform, and the advert's link is passed on as the
            // id for the ad request.
            String advertiser = comic.getReadAdvert().getAdvertiser();
                bindAdvert(advertiser, comic.getReadAdvert().getLink(), holder.advertRoot,holder);
            // Only the close icon reports advert taps, passing the advert bean and its position.
            holder.advertClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advertListener != null) {
                        advertListener.onAdvertClick(comic, position);
                    }
                }
            });
            holder.actionText.setText("详情");
        } else {
            holder.advertRoot.setVisibility(View.GONE);
            holder.advertClose.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.GONE);
            holder.cover.setVisibility(View.VISIBLE);
            holder.feature.setVisibility(View.VISIBLE);
            holder.readCount.setVisibility(View.VISIBLE);
            holder.labelTag.setVisibility(View.VISIBLE);
            // Clears a listener left on this recycled row by an earlier advert bind.
            holder.advertClose.setOnClickListener(null);
            holder.infoLayout.setVisibility(View.VISIBLE);
            // Prefers the lateral cover and falls back to the plain cover; both go through
            // ImageQualityUtil with the same suffix and use the same drawable while loading and on
            // error.
            if (TextUtils.isEmpty(comic.getCoverLateral())) {
                ImageLoader.loadImageWithListener(holder.cover, ImageQualityUtil.getImageUrl(comic.getCover(), "!banner-600-x"), R.drawable.mkz_bg_loading_img_16_9, R.drawable.mkz_bg_loading_img_16_9,null, 8);
            } else {
                ImageLoader.loadImageWithListener(holder.cover, ImageQualityUtil.getImageUrl(comic.getCoverLateral(), "!banner-600-x"), R.drawable.mkz_bg_loading_img_16_9, R.drawable.mkz_bg_loading_img_16_9, null,8);
            }
            holder.actionText.setText("全集");
            holder.comicName.setText(comic.getComicName());
            holder.feature.setText(comic.getFeature());
            String rawTag = comic.getLabel();
            // A label that starts with an integer gives that id. "3,7" gives 3. Otherwise no label
            // is shown.
            String labelText = ReadingUtils.lookupByIndex(rawTag);
            if (StringUtils2.isNotEmpty(labelText)) {
                holder.labelTag.setVisibility(View.VISIBLE);
                holder.labelTag.setText(labelText);
                holder.labelTag.setTextColor(Color.parseColor("#FF620E"));
            } else {
                holder.labelTag.setVisibility(View.GONE);
            }
            if(comic.isPriority()){
                holder.priorityTag.setVisibility(View.VISIBLE);
            }else {
                holder.priorityTag.setVisibility(View.GONE);
            }
            if(comic.isLimitFree()){
                holder.limitFreeIcon.setVisibility(View.VISIBLE);
            }else {
                holder.limitFreeIcon.setVisibility(View.GONE);
            }
            if(StringUtils2.isNotEmpty(comic.getRankTop())){
                holder.rankTop.setText(comic.getRankTop());
                holder.rankTop.setVisibility(View.VISIBLE);
            }else{
                holder.rankTop.setVisibility(View.GONE);
            }

            // A finished comic shows the finish string instead of a chapter title; otherwise an
            // empty title clears text left from a previous bind.
            if (comic.isFinish()) {
                holder.chapterTitle.setText(R.string.mkz_update_finish);
            } else {
                if (TextUtils.isEmpty(comic.getChapterTitle())) {
                    holder.chapterTitle.setText("");
                } else {
                    holder.chapterTitle.setText(comic.getChapterTitle());
                }
            }
            // A count of zero or less hides the view; a positive count is formatted by
            // FormatUtils.formatCountLocalized.
            if (comic.getReadCount() > 0) {
                holder.readCount.setVisibility(View.VISIBLE);
                holder.readCount.setText(FormatUtils.formatCountLocalized(comic.getReadCount()));
            } else {
                holder.readCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the advertiser code into a platform index and starts that platform's banner load: "2"
     * loads ByteDance, "3" Tencent and "4" Baidu. Any other code loads nothing and leaves the
     * advert root as it was. advertiser must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private void bindAdvert(String advertiser, String advertId, ViewGroup advertRoot,ComicViewHolder holder) {
        int platformIndex;
        switch (advertiser) {
            case "2":
                platformIndex = 0;
                break;
            case "3":
                platformIndex = 1;
                break;
            case "4":
                platformIndex = 2;
                break;
            default:
                platformIndex = -1;
                break;
        }
        switch (platformIndex) {
            case 0:
                loadByteDanceAd(advertId,holder);
                break;
            case 1:
                loadTencentAd(advertId,advertRoot,holder.comicName,holder.feature);
                break;
            case 2:
                loadBaiduAd(advertId,advertRoot);
                break;
            default:
                break;
        }
    }

    /**
     * Passes height before width, as the other loaders do, and hands the result to an
     * AdContainerCallback built on the given container.
     */
    public void loadBaiduAd(String advertId, ViewGroup viewGroup) {
        LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.EMPTY_VALUE).loadBanner(advertId,itemHeight,itemWidth, new AdContainerCallback(viewGroup));
    }

    /**
     * Casts the factory result to ByteDanceAdLoadSource so the item layout can be set before
     * loading. A fresh token is stored on the holder, and each callback returns early unless the
     * holder still carries that same token. A row rebound before the ad arrives therefore keeps
     * its new content.
     */
    private void loadByteDanceAd(String advertId,final ComicViewHolder holder) {
        ByteDanceAdLoadSource adFactory = (ByteDanceAdLoadSource) LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.EMPTY_VALUE);
        adFactory.setLayoutRes(R.layout.update_ad);
        final Object token = new Object();
        holder.adToken = token;
        adFactory.loadBanner(advertId,itemHeight,itemWidth, new AdCallback() {
            @Override
            public void onAdShown(LoadAdFactory.PLATFORM platform, View adView, AdEventBean adEventBean) {
                if (holder.adToken != token) {
                    return;
                }
                // Removes any earlier ad view before adding the new one, and writes the ad's title
                // and description into the name and chapter title fields.
                holder.advertRoot.removeAllViews();
                holder.comicName.setText(adEventBean.getTitle());
                holder.chapterTitle.setText(adEventBean.getDescription());
                holder.advertRoot.addView(adView);
            }

            @Override
            public void onAdError(int i, String s) {
                if (holder.adToken != token) {
                    return;
                }
                holder.advertRoot.removeAllViews();
            }

            @Override
            public void onAdClicked(String s) {

            }
        });
    }

    /**
     * Unlike the other loaders, this also gives AdContainerCallback the name and feature views
     * along with the container.
     */
    private void loadTencentAd(String advertId, ViewGroup viewGroup,TextView comicName,TextView featureView) {
        LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.EMPTY_VALUE).loadBanner(advertId,itemHeight,itemWidth, new AdContainerCallback(viewGroup,comicName,featureView));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the row's views, looked up once when the row is inflated, plus adToken, the marker of
     * the ByteDance load that currently owns the row.
     */
    private class ComicViewHolder extends RecyclerView.ViewHolder {

        final ImageView cover;
        final ImageView coverImage;
        final RelativeLayout advertRoot;
        final ImageView advertClose;
        final TextView readCount;
        final TextView feature;
        final TextView actionText;
        final LinearLayout infoLayout;
        final RelativeLayout coverLayout;
        final TextView chapterTitle;
        final TextView comicName;
        final TextView labelTag;
        final TextView rankTop;
        final ImageView limitFreeIcon;
        final TextView priorityTag;
        Object adToken;

        public ComicViewHolder(View itemView) {
            super(itemView);
            FrameLayout layout = (FrameLayout) itemView.findViewById(R.id.fl_comic_update_cover);
            cover = (ImageView) itemView.findViewById(com.umeng.umcrash.R.id.image);
            coverImage = (ImageView) itemView.findViewById(R.id.ivCover);
            advertRoot = (RelativeLayout) itemView.findViewById(R.id.advert_item_root_view);
            advertClose = (ImageView) itemView.findViewById(R.id.iv_advert_close);
            readCount = (TextView) itemView.findViewById(R.id.tv_read_count);
            feature = (TextView) itemView.findViewById(R.id.feature);
            actionText = (TextView) itemView.findViewById(R.id.tv_action);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_comic_update_info);
            coverLayout = (RelativeLayout) itemView.findViewById(R.id.layout_comic_update_cover);
            chapterTitle = (TextView) itemView.findViewById(R.id.tv_chapter_title);
            comicName = (TextView) itemView.findViewById(R.id.tv_comic_title);
            labelTag = (TextView) itemView.findViewById(R.id.tv_label);
            rankTop = (TextView)itemView.findViewById(R.id.rank_top);
            limitFreeIcon = (ImageView)itemView.findViewById(R.id.limit_free_icon);
            priorityTag = (TextView)itemView.findViewById(R.id.priority_bookshelf_icon);
        }
    }

    /**
     * Receives comic taps from bindItem: onComicClick for the cover image and info area,
     * onComicDetailClick for the cover layout; it is never called for advert rows.
     */
    public interface OnComicItemClickListener {
        void onComicClick(ComicBean bean, int position);
        void onComicDetailClick(ComicBean bean, int position);
    }

    /**
     * Called when the close icon of an advert row is tapped.
     */
    public interface OnAdvertClickListener {
        void onAdvertClick(ComicBean comicBean, int position);
    }
}
