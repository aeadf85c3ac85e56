/*
 * Horizontal strip of recommended comics. initView sets up an InterceptParentRecyclerView with a
 * horizontal LinearLayoutManager and a divider. update hides the section for an empty list, or
 * installs a new RecommendAdapter for each list it receives. Each tapped card opens the comic
 * detail screen from the activity held by ActivityHolder, sends a "readEndRecommend" analytics
 * event with the comic, author and theme, tells the OnRecommendClickListener the item's index, and
 * records the click. setParentRecyclerView passes the outer list to the inner one.
 */
package com.solmetec.mkz.business.read.views.readfooter;

import android.content.Context;
import android.content.Intent;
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
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.read.views.InterceptParentRecyclerView;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐漫画
 */

public class FooterRecommendViews extends FrameLayout {

    private InterceptParentRecyclerView recyclerView;
    /**
     * Optional, and read at click time, so it may be set before or after update.
     */
    OnRecommendClickListener clickCallback;


    public FooterRecommendViews(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_read_recommend, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        recyclerView = (InterceptParentRecyclerView) findViewById(R.id.read_recommend_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The divider takes the layout manager's horizontal orientation, so the drawable is placed
        // between cards side by side.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager
                .getOrientation());
        decoration.setDrawable(getResources().getDrawable(R.drawable.mkz_divider_read_recommend));
        recyclerView.addItemDecoration(decoration);
    }


    public InterceptParentRecyclerView getRecyclerView(){
        return recyclerView;
    }

    public void setClickCallBack(OnRecommendClickListener cb) {
        clickCallback = cb;
    }

    public void setParentRecyclerView(ViewGroup parentRecycleView) {
        recyclerView.setParent(parentRecycleView);
    }

    /**
     * position is the index of the tapped comic in the adapter's current list.
     */
    public interface OnRecommendClickListener {
        void onItemClick(int position, ComicBean bean);
    }

    public FooterRecommendViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FooterRecommendViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void update(List<ComicBean> recommendList) {
        // An empty list hides the whole recommend_layout. Any adapter set by an earlier call stays
        // attached but is not seen.
        if (ListUtils.isEmpty(recommendList)) {
            findViewById(R.id.recommend_layout).setVisibility(GONE);
        } else {
            findViewById(R.id.recommend_layout).setVisibility(VISIBLE);
            // Each call builds a fresh adapter instead of changing the old one's data, so click
            // positions always refer to this list.
            recyclerView.setAdapter(new RecommendAdapter(getContext(), recommendList));
        }
    }

    private static class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView coverView;

        public RecommendViewHolder(View inflate) {
            super(inflate);
            nameView = ((TextView) inflate.findViewById(R.id.comic_name));
            coverView = ((ImageView) inflate.findViewById(R.id.comic_img));
        }
    }

    /**
     * The adapter itself is the click listener shared by every card. It finds the comic through
     * the item view's tag.
     */
    private class RecommendAdapter extends BaseListAdapter2<ComicBean, RecommendViewHolder> implements OnClickListener {
        private Context context;
        private LayoutInflater inflater;

        public RecommendAdapter(Context context, List<ComicBean> data) {
            super(data);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        protected void bindItem(RecommendViewHolder holder, ComicBean item, int position, int viewType) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Both branches set a left margin of 0 dp, so every card, the first included, ends
            // with no left margin, whatever the layout set.
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
                if (position == 0) {
                    params.leftMargin = DisplayUtils.dpToPx(0.0F);
                } else {
                    params.leftMargin = DisplayUtils.dpToPx(0.0F);
                }
            }
            // The cover URL is built by ImageQualityUtil.getImageUrl with a size suffix. The
            // loading drawable is used as the fallback image.
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(),
                    "!cover-400-x"), R.drawable.mkz_bg_loading_img_3_4, holder.coverView);
            holder.nameView.setText(item.getComicName());
            // The tag carries the bean to onClick. Because views are recycled, each bind
            // overwrites it with the current item.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);

        }

        @Override
        protected RecommendViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View inflate = inflater.inflate(R.layout.mkz_layout_detail_recommend_item, parent, false);
            return new RecommendViewHolder(inflate);
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ComicBean) {
                ComicBean bean = (ComicBean) v.getTag();
                Intent intent = ComicDetailActivity.getComicIntent(bean.getComicId());
                // The detail screen is started from the activity held by ActivityHolder, so its
                // result goes to that activity under request code 273, not to this view.
                ActivityHolder.getInstance().getActivity().startActivityForResult(intent, 273);
                HashMap<String, String> params = new HashMap<>();
                params.put("comicTitle", bean.getComicName());
                params.put("authorTitle", bean.getAuthorName());
                // The theme title comes from the comic's label through ReadingUtils.lookupByIndex.
                params.put("themeTitle", ReadingUtils.lookupByIndex(bean.getLabel()));
                MobclickAgent.onEvent(context, "readEndRecommend", params);
                if (clickCallback != null) {
                    // indexOf returns the first equal element, so duplicates report the earlier
                    // position. It returns -1 if the bean is no longer in data.
                    clickCallback.onItemClick(data.indexOf(bean), bean);
                }
                // The click is recorded last, after the detail screen, the analytics event and the
                // callback.
                RecordUserBehavior.getInstance().recordComicClick(bean);
            }
        }
    }
}
