/*
 * Builds the header card for a ranking list: a screen-width cover area, a clickable rank badge,
 * and the comic's name, weekly figure and rank. setData stores the tab, applies that tab's badge
 * colors and label, starts the cover load and then calls loadCounts. loadCounts fetches the counts
 * on an io thread and fills the text views on the main thread. The stored tab is read again by
 * openRankList when the badge is clicked. A tab that matches neither rank mode leaves the layout's
 * default styling in place and makes the click do nothing.
 */
package com.solmetec.mkz.business.read.ranking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.functions.Action1;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.business.read.views.ComicLevelOrderView;

public class RankingListHeadView extends FrameLayout implements View.OnClickListener{
    ImageView coverView;
    TextView titleView;
   TextView rankView;
    TextView nameView;
  TextView valueView;
    LinearLayout rankEntry;
    /**
     * Created from the comic in setData and later merged with the fetched counts in the loadCounts
     * callback; nothing else in this class reads it.
     */
    ComicDetail detail;
    /**
     * The mode last passed to setData, compared with ComicLevelOrderView's VOTE_RANK_MODE and
     * READ_RANK_MODE both for styling and for picking the rank page in openRankList.
     */
    int tab;

    public RankingListHeadView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true adds the layout under this FrameLayout and returns this
        // view, so the lookups below search this view's own children.
        View view = inflater.inflate(R.layout.mkz_ranking_list_head_view, this, true);
        coverView = view.findViewById(R.id.iv_cover);
        RelativeLayout container = view.findViewById(R.id.layout_media_container);
        rankEntry = view.findViewById(R.id.layout_rank_entry);
        titleView = view.findViewById(R.id.tv_rank_entry);
        rankView = view.findViewById(R.id.tv_rank_value);
        nameView = view.findViewById(R.id.tv_comic_name);
        valueView = view.findViewById(R.id.tv_comic_count);
        int topLogoHeight = DisplayUtils.dpToPx(10);
        // The multiplication runs in double because of 1.08, so nothing truncates before ceil.
        // Example: a screen width of 1080 gives 1080 * 1.08 * 9 / 16 = 656.1, which rounds up to
        // 657 px, plus the 10dp top logo strip.
        int height = (int) Math.ceil(getResources().getDisplayMetrics().widthPixels * 1.08 * 9 / 16) + topLogoHeight;
        FrameLayout.LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        // The height is fixed from the screen width alone, so the media area has the same
        // proportions on every device before and after the cover loads.
        container.setLayoutParams(lp);
        // Only the badge gets this listener; onClick still checks the id, so other views sharing
        // the listener are ignored.
        rankEntry.setOnClickListener(this);

    }

    public RankingListHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RankingListHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_rank_entry) {
            openRankList();

        }
    }

    public void setData(int tab, ComicBean comic) {
        this.tab = tab;
        detail = new ComicDetail();
            detail = detail.getComicDetail(comic);
        // Each mode gives the badge a background rounded only on the right and one matching color
        // for title and rank text; the rank text itself only arrives later from loadCounts.
        if (tab == ComicLevelOrderView.VOTE_RANK_MODE) {
            rankEntry.setBackground(createBackground(Color.parseColor("#FFEFE8")));
            titleView.setTextColor(Color.parseColor("#FF620E"));
            titleView.setText("打赏榜 >");
            rankView.setTextColor(Color.parseColor("#FF620E"));
        } else if (tab == ComicLevelOrderView.READ_RANK_MODE) {
            titleView.setText("人气榜 >");
            rankEntry.setBackground(createBackground(Color.parseColor("#E8F0FF")));
            titleView.setTextColor(Color.parseColor("#3D7EF9"));
            rankView.setTextColor(Color.parseColor("#3D7EF9"));
        }
        // load cover
        ImageLoader.loadImage(coverView, ImageQualityUtil.getImageUrl(comic.getCoverLateral(),"!banner-600-x"), R.drawable.mkz_bg_loading_img_16_9);
        // Counts are requested on every setData call, after the cover load has started.
        loadCounts(tab, comic);
    }

    /**
     * A server rank of "0" shows a dash placeholder; any other string, including null, is shown as
     * given (TextView shows null as empty text).
     */
    private String formatRank(String rank) {
        if ("0".equals(rank)) {
            return "- -";
        } else {
            return rank;
        }
    }

    private void loadCounts(final int tab, final ComicBean comic) {
        // When offline the request may only be answered from the HTTP cache; when online a cache
        // key allowing 60*60*24 = 86400 seconds, one day, is used instead.
        String cacheControl= CacheControls.forceCache;
        boolean avail = NetworkUtils.isNetworkAvailable(getContext());
        if (avail) {
            cacheControl = CacheControls.cacheKey(0, 60*60*24);
        }

        // Work runs on the io scheduler and results are delivered on the main thread, which the
        // view updates below require.
        ComicApiClient.getInstance(getContext()).getComicInfoCount(comic.getComicId(), cacheControl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicDetailCount>() {
                    @Override
                    public void call(ComicDetailCount count) {
                        // A null result leaves name, value and rank unchanged.
                        if (count != null) {
                            nameView.setText(comic.getComicName());
                            detail.CombinComicDetailCount(count);
                            if (tab == ComicLevelOrderView.VOTE_RANK_MODE) {
                                // The weekly figure arrives as a string, is parsed to a long and
                                // formatted for display; the rank comes from the field of the same
                                // mode.
                                valueView.setText("本周收获打赏" + FormatUtils.formatCountLocalized(Long.parseLong(count.getPlay_week())) + "元宝");
                                rankView.setText(formatRank(count.getPlay_rank()));
                            } else if (tab == ComicLevelOrderView.READ_RANK_MODE) {
                                valueView.setText("本周" + FormatUtils.formatCountLocalized(Long.parseLong(count.getPopularity_week())) + "人阅读过");
                                rankView.setText(formatRank(count.getPopularity_rank()));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private GradientDrawable createBackground(int color) {
        // GradientDrawable takes x and y radius pairs in order top-left, top-right, bottom-right,
        // bottom-left, so this rounds only the two right corners by 8dp.
        int r = DisplayUtils.dpToPx(8);
        float[] radiis = new float[8];
        radiis[0] = 0;
        radiis[1] = 0;
        radiis[2] = r;
        radiis[3] = r;
        radiis[4] = r;
        radiis[5] = r;
        radiis[6] = 0;
        radiis[7] = 0;
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radiis);
        gd.setColor(color);
        return gd;
    }

    /**
     * Routes to the full ranking screen with the tab value tied to the current mode.
     */
    private void openRankList() {
        if (tab == ComicLevelOrderView.VOTE_RANK_MODE) {
            RouterUtils.startActivity("xmtj://mkz/rank?current_tab=6");
        } else if (tab == ComicLevelOrderView.READ_RANK_MODE) {
            RouterUtils.startActivity("xmtj://mkz/rank?current_tab=0");
        }
    }
}
