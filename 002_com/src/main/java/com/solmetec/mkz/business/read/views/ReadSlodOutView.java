/*
 * Builds a full-screen end-of-reading panel with a title, buttons for comic detail, feedback,
 * ranking and closing, and a horizontal strip of similar comics. loadRecommend stores the comic id
 * and fetches up to ten similar comics on an I/O thread. It then calls update on the main thread,
 * which fills the strip or hides the recommend section. The nested adapter binds each comic's
 * cover and name and tags the item view with its ComicBean. Tapping an item opens that comic's
 * detail screen and logs an analytics event with its title, author and theme. The detail button
 * reads the comic id, so loadRecommend should run before that button is tapped.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BaseListAdapter2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.HashMap;
import java.util.List;

public class ReadSlodOutView extends FrameLayout implements View.OnClickListener {
    private TextView titleView,rankView;
    private ImageView closeView,detailView;
    private TextView feedbackView;
    private InterceptParentRecyclerView recyclerView;
    /**
     * Kept from construction because the close button casts it to Activity; creating this view
     * with a non-Activity context makes that click throw ClassCastException.
     */
    private Context context;
    /**
     * Stays null until loadRecommend stores it; only the detail button reads it.
     */
    private String comicId;
    public ReadSlodOutView(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadSlodOutView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ReadSlodOutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view, wires all four buttons to the shared onClick, and sets
     * up the horizontal list that update later fills with an adapter.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_reader_slide_out,this,true);
        // Asks to fill the parent in both directions whatever the XML attrs say; a parent that
        // adds this view with its own params replaces these.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = findViewById(R.id.recycle_view);
        rankView = findViewById(R.id.rank);
        detailView = findViewById(R.id.comic_detail);
        titleView = findViewById(R.id.title);
        feedbackView = findViewById(R.id.feedback);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        rankView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Divider follows the layout manager's orientation, so the transparent drawable only
        // spaces items apart along the horizontal axis.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(),layoutManager.getOrientation());
        decoration.setDrawable(getResources().getDrawable(R.drawable.mkz_shape_divider_transparent_light_10dp));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids other than the four wired in initView fall through and do
        // nothing.
        switch (v.getId()){
            case R.id.comic_detail:
                // Puts the stored comic id into the detail route's id query parameter.
                RouterUtils.startActivity(String.format("xmtj://mkz/comic/detail?id=%s", comicId));
                break;
            case R.id.feedback:
                RouterUtils.startActivity("xmtj://mkz/feedback?from=%s&from_detail=%s");
                break;
            case R.id.close:
                ((Activity) context).finish();
                break;
            case R.id.rank:
                RouterUtils.startActivity("xmtj://mkz/rank");
                break;
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * An empty list hides the whole recommend block; a non-empty one shows it and replaces any
     * previous adapter with a new one on every call.
     */
    public void update(List<ComicBean> comics){
        if (ListUtils.isEmpty(comics)){
            findViewById(R.id.recommend).setVisibility(GONE);
        }else {
            findViewById(R.id.recommend).setVisibility(VISIBLE);
            recyclerView.setAdapter(new RecommendAdapter(getContext(),comics));
        }
    }

    /**
     * Requests page 1 with page size 10 and an hour of cache allowed, on an I/O thread. The result
     * comes back on the main thread so update can touch views. Errors are dropped, leaving the
     * recommend block in whatever state it already had.
     */
    public void loadRecommend(String comicId){
        this.comicId = comicId;
        ComicApiClient.getInstance(context)
                .getSimilarComics(comicId,1,10, CacheControls.oneHour)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicBeanNoCountResult>() {
                    @Override
                    public void call(ComicBeanNoCountResult data) {
                        update(data.getDataList(10));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {}
                });
    }

    /**
     * The adapter is also the click listener for every item, reading the clicked comic back from
     * the item view's tag.
     */
    private static class RecommendAdapter extends BaseListAdapter2<ComicBean,RecommendViewHolder> implements View.OnClickListener{
        private LayoutInflater inflater;
        private Context context;
        public RecommendAdapter(Context context,List<ComicBean> comics) {
            super(comics);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        protected void bindItem(RecommendViewHolder holder, ComicBean comic, int position, int type) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof RecyclerView.LayoutParams){
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;
                // Only the first item gets a 15dp left inset so the strip starts indented. Other
                // positions are explicitly reset to 0 because a recycled holder may still carry
                // the 15dp margin from position 0.
                if (position == 0){
                    lp.leftMargin = DisplayUtils.dpToPx(15.0F);
                }else {
                    lp.leftMargin = DisplayUtils.dpToPx(0.0F);
                }
            }
            // Loads the cover with a size suffix appended to its URL and shows the 3:4 loading
            // drawable as placeholder or fallback.
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-200-x"),R.drawable.mkz_bg_loading_img_3_4,holder.coverView);
            holder.nameView.setText(comic.getComicName());
            // The tag is the only link between the clicked view and its comic; onClick depends on
            // it.
            holder.itemView.setTag(comic);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        protected RecommendViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.mkz_layout_detail_recommend_item,parent,false);
            return new RecommendViewHolder(view);
        }

        @Override
        public void onClick(View v) {
            // The instanceof check ignores views whose tag is missing or is not a ComicBean.
            if (v.getTag() instanceof ComicBean){
                ComicBean comic = (ComicBean) v.getTag();
                context.startActivity(ComicDetailActivity.getComicIntent(comic.getComicId()));
                HashMap<String,String> map = new HashMap<>();
                map.put("comicTitle", comic.getComicName());
                map.put("authorTitle", comic.getAuthorName());
                // Theme title comes from mapping the comic's label through
                // ReadingUtils.lookupByIndex.
                map.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));
                MobclickAgent.onEvent(context,"readEndRecommend",map);
            }
        }
    }

    /**
     * Caches the name and cover views once per inflated item so bindItem avoids repeated lookups.
     */
    private static class RecommendViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView coverView;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.comic_name);
            coverView = itemView.findViewById(R.id.comic_img);
        }
    }
}
