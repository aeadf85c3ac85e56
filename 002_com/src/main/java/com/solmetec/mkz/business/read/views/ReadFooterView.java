/*
 * Shows the end-of-chapter footer for the reader: a loading or end message, a horizontal list of
 * recommended comics, and buttons for monthly ticket, reward, share, favorite and comments. The
 * ticket, reward, share and comment handlers read the comic stored by setComicData, so it is
 * expected before those buttons are used. The favorite button is passed to the host through
 * OnFooterActionListener. Ticket and reward send signed-out users to login, and otherwise open a
 * donate/vote dialog matching the screen orientation. The nested adapter binds each recommended
 * comic and, on tap, opens its detail page and logs a Umeng event.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.views.MkzLoadingView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.detail.comment.CommentListActivity;
import com.solmetec.mkz.business.detail.dialog.ComicDonateVotelHorizontalDialogFragment;
import com.solmetec.mkz.business.detail.dialog.ComicDonateVotelVerticalDialogFragment;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 阅读页底部推荐界面的列表
 */
public class ReadFooterView extends FrameLayout implements View.OnClickListener {

    /**
     * This is the horizontal recommend list, and setParentRecyclerView hands it the outer
     * scrolling view.
     */
    private InterceptParentRecyclerView recyclerView;
    private MkzLoadingView loadingView;
    private TextView statusView;
    private TextView endTextView;
    /**
     * Holds the constructor context, the same object getContext() returns.
     */
    private Context context;

    public void setClickListener(OnFooterActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnFooterActionListener{
        void onAction(View view, int which);
    }
    /**
     * Receives only the favorite click, with which set to 1.
     */
    private OnFooterActionListener clickListener;//点击事件监听

    private ComicBean comic;
    private TextView collectionView;
    private TextView commentCountView;
    private FragmentManager fragmentManager;

    public void setCommentCount(String count){
        // Null, empty or "0" hides the count. The else branch sets the text and shows the count
        // again.
        if (TextUtils.isEmpty(count)||count.equals("0")){
            commentCountView.setVisibility(GONE);
        }else{
            // The count string is parsed to a long with a default of 0 and shown in the localized
            // count format.
            String countStr = FormatUtils.formatCountLocalized(ParseUtils.parseLong(count,0L));
            commentCountView.setText(countStr);
            commentCountView.setVisibility(VISIBLE);
        }
    }

    public ReadFooterView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReadFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadFooterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_read_foot_loading, this, true);
        // Replaces any layout params with full width and content height, though the parent may
        // still supply its own when the view is added.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingView = (MkzLoadingView) findViewById(R.id.loading_view);
        endTextView = (TextView)findViewById(R.id.tv_end);

        statusView = (TextView)findViewById(R.id.tv_status);


        recyclerView = (InterceptParentRecyclerView) findViewById(R.id.recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);

        // The divider follows the list's horizontal orientation, so the drawable is drawn between
        // neighbouring items.
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        divider.setDrawable(getResources().getDrawable(R.drawable.mkz_recycler_h_divider));
        recyclerView.addItemDecoration(divider);

        findViewById(R.id.footer_month_ticket).setOnClickListener(this);
        findViewById(R.id.footer_reward).setOnClickListener(this);
        findViewById(R.id.footer_share).setOnClickListener(this);
        collectionView = (TextView)findViewById(R.id.footer_collection);
        commentCountView = (TextView)findViewById(R.id.footer_tv_comment_count);
        collectionView.setOnClickListener(this);
        findViewById(R.id.footer_comment).setOnClickListener(this);
    }

    public void setComicData(ComicBean comic,FragmentManager fragmentManager) {
        this.comic = comic;
        this.fragmentManager = fragmentManager;
    }

    /**
     * 设置阅读模式操作条
     * @param isReelMode
     */
    public void setReadModeReel(boolean isReelMode){
        // Reel mode shows the R.id.loading view and hides the loading animation, and page mode
        // does the reverse, so one of the two is visible.
        if(isReelMode){
            findViewById(R.id.loading).setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        }else{
            findViewById(R.id.loading).setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void setFavorite(boolean isFavorite){
        if(isFavorite){
            collectionView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.mkz_detail_coll_on,0,0);
        }else{
            collectionView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.mkz_ic_read_collection,0,0);
        }
    }

    public void setNoMoreTip(boolean afterDownload){
        // afterDownload picks the tip5/tip4 pair of strings, and otherwise the tip3/tip2 pair is
        // used.
        if(afterDownload){
            endTextView.setText(context.getResources().getString(R.string.mkz_read_no_more_tip5));
            statusView.setText(context.getResources().getString(R.string.mkz_read_no_more_tip4));
        }else{
            endTextView.setText(context.getResources().getString(R.string.mkz_read_no_more_tip3));
            statusView.setText(context.getResources().getString(R.string.mkz_read_no_more_tip2));
        }
    }

    public void setParentRecyclerView(ViewGroup parent){
        recyclerView.setParent(parent);
    }

    public void setRecommendList(List<ComicBean> list){
        // A null or empty list hides the whole recommend section. A non-empty list gets a fresh
        // adapter on each call, which replaces the previous items.
        if(ListUtils.isEmpty(list)){
            findViewById(R.id.recommend_layout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.recommend_layout).setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new RecommendAdapter(getContext(), list));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.footer_share:
                onShareClick();
                break;
            case R.id.footer_collection:
                clickListener.onAction( v,1);
                break;
            case R.id.footer_reward:
                onRewardClick();
                break;
            case R.id.footer_month_ticket:
                onMonthTicketClick();
                break;
            case R.id.footer_comment:
                onCommentClick();
                break;
        }
    }

    /**
     * 月票
     */
    private void onMonthTicketClick(){
        // The login check runs first, so a signed-out user only sees the login screen and no
        // dialog.
        if(!UserManager.isLogin()){
            goToLogin();
            return;
        }

        Context context = getContext();
        // The dialogs need a FragmentActivity for its support fragment manager; with any other
        // context nothing opens, and the stored fragmentManager is not used here.
        if (context instanceof FragmentActivity){

        }else {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        int orientation = getResources().getConfiguration().orientation;
        // Only landscape and portrait are handled, so any other orientation value opens no dialog.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
            // The 0 here and the 1 in onRewardClick, together with the source label, are the only
            // differences between the ticket and reward flows.
            ComicDonateVotelHorizontalDialogFragment.newInstance(comic, 0,"readEndVote").show(activity.getSupportFragmentManager(), "");
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            ComicDonateVotelVerticalDialogFragment.newInstance(comic, 0,"readEndVote").show(activity.getSupportFragmentManager(), "");
        }

    }

    /**
     * 评论
     */
    private void onCommentClick(){
        // A status of 0 shows a toast instead of opening the comment list.
        if (comic.getStatus() == 0){
            DialogUtils.showToastMessage(context, R.string.mkz_comic_down_frame_tip, false);
        }else{
            Intent intent  = CommentListActivity.createIntent(context, comic.getComicId(), 0, "101");
            context.startActivity(intent);
        }
    }

    /**
     * 打赏
     */
    private void onRewardClick(){
        if(!UserManager.isLogin()){
            goToLogin();
            return;
        }
        Context context = getContext();
        if (context instanceof FragmentActivity){

        }else {
            return;
        }

        FragmentActivity activity = (FragmentActivity) context;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
            ComicDonateVotelHorizontalDialogFragment.newInstance(comic, 1,"readEndReward").show(activity.getSupportFragmentManager(), "");
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            ComicDonateVotelVerticalDialogFragment.newInstance(comic, 1,"readEndReward").show(activity.getSupportFragmentManager(), "");
        }

    }


    /**
     * 分享
     */
    private void onShareClick(){
        Context context = getContext();
        // The share sheet opens only from an Activity context, but the analytics event below is
        // still sent in every case.
        if(context instanceof Activity){
            ShareHelper.shareComicWithParams((Activity)context, comic,null, "");
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("comicTitle", comic.getComicName());       //漫画名称
        map.put("authorTitle", comic.getAuthorName());      //作者
        map.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));   //漫画标签
        // A ReadActivity host is also told about the share so it can run its own handling.
        if (this.context instanceof ReadActivity) {
            ((ReadActivity)this.context).onShareClick();
        }
        // Logs "readEndShare" with the comic's name, author and the label name looked up by index.
        MobclickAgent.onEvent(context, "readEndShare", map);
    }

    private void goToLogin(){
        Context context = getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * This single-view-type adapter tags each item with its ComicBean, which onClick then reads.
     */
    private static class RecommendAdapter extends RecyclerView.Adapter<ComicViewHolder> implements View.OnClickListener {

        private LayoutInflater inflater;
        private Context context;
        private List<ComicBean> list;

        @Override
        public void onBindViewHolder(ComicViewHolder holder, int position) {
            bindItem(holder, list.get(position), position, getItemViewType(position));
        }

        @Override
        public ComicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent,viewType);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public RecommendAdapter(Context context, List<ComicBean> list){
            this.list = list;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        protected void bindItem(ComicViewHolder holder, ComicBean data, int position, int itemType) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if(lp instanceof RecyclerView.LayoutParams){
                RecyclerView.LayoutParams _lp = (RecyclerView.LayoutParams) lp;
                // Recycled views keep old params, so the margin is set on every bind: 15dp for the
                // first item to indent the list, and 0 for the rest so a reused former first item
                // loses its indent.
                if (position==0){
                    _lp.leftMargin = DisplayUtils.dpToPx(15.0F);
                }else {
                    _lp.leftMargin = DisplayUtils.dpToPx(0.0F);
                }
            }

            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(data.getCover(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, holder.coverView);
            holder.nameView.setText(data.getComicName());
            holder.itemView.setTag(data);
            // The adapter itself is the listener, and the tag set just above tells it which comic
            // was tapped.
            holder.itemView.setOnClickListener(this);
        }

        protected ComicViewHolder createHolder(ViewGroup parent, int itemType) {
            View itemView = inflater.inflate(R.layout.mkz_layout_detail_recommend_item, parent, false);
            return new ComicViewHolder(itemView);
        }

        @Override
        public void onClick(View v) {
            if(v.getTag() instanceof ComicBean){
                ComicBean comic = (ComicBean) v.getTag();
                // Opens the tapped comic's detail page, then logs "readEndRecommend" with the same
                // name, author and label fields as the share event.
                context.startActivity(ComicDetailActivity.getComicIntent(comic.getComicId()));
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("comicTitle", comic.getComicName());       //漫画名称
                map.put("authorTitle",comic.getAuthorName());      //作者
                map.put("themeTitle", ReadingUtils.lookupByIndex(comic.getLabel()));   //漫画标签
                MobclickAgent.onEvent(context, "readEndRecommend", map);
            }
        }
    }

    /**
     * Caches the cover and name views so bindItem can fill them without looking them up again.
     */
    private static class ComicViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        TextView nameView;

        public ComicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.comic_name);
            coverView = (ImageView) itemView.findViewById(R.id.comic_img);
        }
    }
}
