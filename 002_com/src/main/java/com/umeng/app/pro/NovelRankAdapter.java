/*
 * Binds ranking rows for NovelRankListBean items. onBindViewHolder stores the row position in a
 * field and then calls bindItem, which reads that field to choose between a medal image and a rank
 * number. bindItem looks up the row's views into adapter fields, then fills the cover, title,
 * author, tag line, view count and collect state. It also wires taps to the collect listener and
 * the novel detail route. updateCollectState changes the collect flag on matching items and
 * refreshes the list so the collect buttons redraw.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRankListBean;
import com.solmetec.library.base.bean.NovelTag;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;

import java.util.List;

public class NovelRankAdapter extends BaseRecyclerAdapter<NovelRankListBean> {
    /**
     * Set by onBindViewHolder just before bindItem reads it. A call to bindItem by any other path
     * sees whatever position was bound last.
     */
    int position = 0;
    /**
     * These view fields are overwritten on every bind, so they only ever refer to the most
     * recently bound row.
     */
    private View rootView;
    private ImageView coverView;
    private ImageView rankImage;
    private TextView  rankText;
    private TextView titleView;
    private TextView authorView;
    private TextView tagView;
    private TextView viewCountView;
    private LinearLayout collectLayout;
    private ImageView collectIcon;
    private TextView collectStatusView;
    OnCollectListener collectListener;
    Context context;

    /**
     * Keeps its own copy of the context for loading fonts in bindItem.
     */
    public NovelRankAdapter(List<NovelRankListBean> rankListBeans, Context context, OnCollectListener collectListener) {
        super(rankListBeans, context);
        this.context = context;
        setOnCollectListener(collectListener);
    }

    @Override protected int getLayoutId() {
        return R.layout.mkz_item_novel_rank_list;
    }

    public void setOnCollectListener(OnCollectListener collectListener) {
        this.collectListener = collectListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position has to be stored before bindItem runs, because bindItem takes no position
        // argument.
        this.position = position;
        bindItem(holder, dataList.get(position));
    }

    @Override protected void bindItem(ItemViewHolder holder,final NovelRankListBean summaryBean) {
        rootView = holder.getView(R.id.root);
        coverView = (ImageView) holder.getView(R.id.novel_cover);
        rankImage = (ImageView) holder.getView(R.id.novel_rank_img);
        rankText = (TextView) holder.getView(R.id.novel_rank);
        titleView = (TextView) holder.getView(R.id.novel_title);
        authorView = (TextView) holder.getView(R.id.novel_author_name);
        tagView = (TextView) holder.getView(R.id.novel_tag);
        viewCountView = (TextView) holder.getView(R.id.novel_type_view_count);
        collectLayout = (LinearLayout) holder.getView(R.id.novel_collect_view);
        collectIcon = (ImageView) holder.getView(R.id.novel_collect);
        collectStatusView = (TextView) holder.getView(R.id.novel_collect_status);

        // Loads the cover with the "!cover-400-x" suffix and passes 6dp converted to pixels.
        ImageLoader.loadImageWithOptions(coverView,
                ImageQualityUtil.getImageUrl(summaryBean.getCover(), "!cover-400-x"),
                null, null,
                DisplayUtils.dpToPx(6));

        // Positions 0 to 2 show medal images 1 to 3 and hide the number. Both views' visibility is
        // set in every branch because holders are recycled.
        if(position == 0){
            rankImage.setVisibility(View.VISIBLE);
            rankText.setVisibility(View.GONE);
            rankImage.setImageResource(R.drawable.mkz_ic_xs_cxzp_1);
        }else if(position == 1){
            rankImage.setVisibility(View.VISIBLE);
            rankText.setVisibility(View.GONE);
            rankImage.setImageResource(R.drawable.mkz_ic_xs_cxzp_2);
        }else if(position ==2){
            rankImage.setVisibility(View.VISIBLE);
            rankText.setVisibility(View.GONE);
            rankImage.setImageResource(R.drawable.mkz_ic_xs_cxzp_3);
        }else{
            rankImage.setVisibility(View.GONE);
            rankText.setVisibility(View.VISIBLE);
            // Displays the rank starting from 1; for example, position 3 shows "4" in the font
            // loaded by TextHelper.
            rankText.setText(""+(position+1));
            rankText.setTypeface(TextHelper.loadFont(context));
        }


        titleView.setText(summaryBean.getTitle());
        authorView.setText(summaryBean.getAuthor_title());
        // For tags "A" and "B" this builds "#A #B " with a trailing space. With no tags the text
        // stays "" and the view is hidden.
        String tagText = "";
        if(ListUtils.isNotEmpty(summaryBean.getTags())){
            for(NovelTag tag:summaryBean.getTags()){
                tagText = tagText + "#" + tag.getTitle() + " ";
            }
        }
        if(StringUtils2.isEmpty(tagText)){
            tagView.setVisibility(View.GONE);
        }else{
            tagView.setVisibility(View.VISIBLE);
        }
        tagView.setText(tagText);
        viewCountView.setText(FormatUtils.formatCount(summaryBean.getView_count()));

        // Each branch sets the text, icon and color together so a recycled row never mixes states.
        // The colors are fully opaque ARGB values.
        if(summaryBean.isCollect()){
            collectStatusView.setText("已追");
            collectIcon.setImageResource(R.drawable.mkz_ic_xsread_sc_on);
            collectStatusView.setTextColor(0xFF989FA0);
        }else{
            collectStatusView.setText("收藏");
            collectIcon.setImageResource(R.drawable.mkz_ic_xsread_sc_off);
            collectStatusView.setTextColor( 0xFF28292D);
        }
        collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Passes the item's current collect flag, not the new one, so the listener
                    // decides which way to toggle.
                    collectListener.onCollect(summaryBean.getStory_id(), summaryBean.isCollect());
                }
            });

        rootView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Opens the detail route with the story id placed in the novelId query
                    // parameter.
                    RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", summaryBean.getStory_id()));
                }
            });
    }

    /**
     * Updates every item whose story id matches, not just the first one, and then redraws the
     * whole list.
     */
    public void updateCollectState(String storyId, boolean isCollect){
        for(NovelRankListBean novelRankListBean:dataList){
            if(novelRankListBean.getStory_id().equals(storyId)){
                novelRankListBean.setCollect(isCollect);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnCollectListener{
        void onCollect(String novelId, boolean isCollect);
    }
}
