/*
 * Backs a recycler list of comments in which placeholder rows share the comment list with real
 * entries. A bean whose id is "-1" renders as the no-comment footer, and one whose id is "-2"
 * renders as the loading row; setFooterShown and setLoadingShown add or remove them, and bindItem
 * recognises them. Real rows show avatar, name, date, like count and content, with the content
 * parsed as HTML so faces appear inline. Tapping the like count either opens the login screen or
 * sends an add or cancel like request on an io thread; updateLikeState then changes the cached
 * bean on the main thread and redraws the list. targetId is sent with every like request, so
 * setTargetId must be called before the user can tap.
 */
package com.solmetec.mkz.business.main.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.RequestManager;
import com.umeng.app.pro.BaseRecyclerAdapter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.mkz.business.detail.comment.face.FaceTextView;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import rx.Observer;

public class CommentAdapter extends BaseRecyclerAdapter<CommentBean> {

    Context context;
    /**
     * True while the "-1" footer row is meant to sit at the end of dataList; getDataCount relies
     * on it to leave that row out of the count.
     */
    private boolean footerShown = false;
    private RequestManager requestManager;
    /**
     * Read when the like is clicked, not when the row is bound, so a later setTargetId affects
     * rows already on screen; it stays null until set.
     */
    String targetId;


    public CommentAdapter(RequestManager requestManager, List<CommentBean> dataList, Context context){
        super(dataList, context);
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Counts comment rows by subtracting one for the footer when it is shown; for example, 11
     * items with the footer shown give 10.
     */
    public int getDataCount() {
        if (footerShown) {
            return getItemCount() - 1;
        } else {
            return getItemCount();
        }
    }

    /**
     * 显示隐藏footer
     */
    public void setFooterShown(boolean shown){
        footerShown = shown;
        // Showing appends a "-1" bean only if none is present, so repeated calls add a single
        // footer; hiding removes the last item only when that item is the footer.
        if(shown ){
            if(!hasComment("-1")) {
                CommentBean commentBean = new CommentBean();

                commentBean.setCommentId("-1");

                dataList.add(commentBean);
            }
        }else{
            if(!ListUtils.isEmpty(dataList)) {
                // TextUtils.isEmpty handles a null id, so equals is never called on null here.
                if(!TextUtils.isEmpty(dataList.get(dataList.size()-1).getCommentId())&&dataList.get(dataList.size()-1).getCommentId().equals("-1")){
                    dataList.remove(dataList.size()-1);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setTargetId(String m) {
        targetId = m;
    }

    /**
     * Placed at index 0 so the newest comment shows first; if only the footer is in the list, the
     * comment goes before it.
     */
    public void addComment(CommentBean bean){
        //添加评论数据
        if(ListUtils.isEmpty(dataList)){
            dataList.add(bean);
        }else{
            dataList.add(0,bean);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, CommentBean bean) {
        // Placeholder ids are checked first and return early, so the comment widgets below are
        // never bound for them; each branch sets all three containers because a recycled holder
        // may last have shown another kind of row.
        if(!TextUtils.isEmpty(bean.getCommentId())&&bean.getCommentId().equals("-1")){

            holder.getView(R.id.tv_no_comment).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_loading).setVisibility(View.GONE);
            holder.getView(R.id.ll_item).setVisibility(View.GONE);
            return;
        }else if(!TextUtils.isEmpty(bean.getCommentId())&&bean.getCommentId().equals("-2")){

            holder.getView(R.id.tv_no_comment).setVisibility(View.GONE);
            holder.getView(R.id.ll_loading).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_item).setVisibility(View.GONE);

            return;
        }
        // A real comment must undo whichever placeholder layout the recycled holder last had.
        holder.getView(R.id.ll_loading).setVisibility(View.GONE);
        holder.getView(R.id.tv_no_comment).setVisibility(View.GONE);
        holder.getView(R.id.ll_item).setVisibility(View.VISIBLE);
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDate = holder.getView(R.id.tv_date);
        final TextView likeCount = holder.getView(R.id.tv_like_count);
        FaceTextView tvDetail = holder.getView(R.id.tv_detail);
        ImageQualityUtil.loadImage(context,bean.getAvatar()+"!avatar-100",ivHead);
        tvName.setText(bean.getUserName());
        tvDate.setText(TimeFormatter.formatDateTime(bean.getCreateTime()));
        likeCount.setText(bean.getLikeCount()+"");
        // The getter is tied to this tvDetail; the content passes through
        // FaceUtils.replaceFaceTags and is then parsed by Html.fromHtml, which asks
        // faceImageGetter for the drawable of each image tag.
        FaceImageGetter faceImageGetter = new FaceImageGetter(requestManager,tvDetail);
        String content = FaceUtils.getInstance().replaceFaceTags(bean.getContent());
        tvDetail.setText(Html.fromHtml(content,faceImageGetter,null));
        // The icon follows isMyLike; bounds are set by hand because setCompoundDrawables, unlike
        // the WithIntrinsicBounds variant, uses the drawable's own bounds and shows nothing when
        // they are empty.
        if(bean.isMyLike()){
            Drawable good = context.getResources().getDrawable(R.drawable.ic_comment_gooded);
            good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
            likeCount.setCompoundDrawables(null,null,good,null);
        }else{
            Drawable good = context.getResources().getDrawable(R.drawable.ic_comment_good);
            good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
            likeCount.setCompoundDrawables(null,null,good,null);
        }
        likeCount.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Runs before the login check, so it applies both when the login screen opens and
                // when a request is sent.
                ViewVisibilityUtils.disableClickTemporarily(likeCount);
                final UserManager userManager = UserManager.getInstance();
                // An empty uid means no user is signed in; the login screen opens and no request
                // is sent.
                if(TextUtils.isEmpty(userManager.getUid())){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else{
                    // The bean captured at bind time decides the request at click time, so once
                    // updateLikeState flips its like state, the next tap sends the opposite
                    // request.
                    if(bean.isMyLike()){
                        //取消点赞
                        CommentApiClient.getCommentApi().cancelCommentLike(userManager.getUid(),userManager.getSign(),targetId,bean.getCommentId(),"201")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseResult>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(BaseResult baseResult) {
                                        // The local state changes on any emitted result; the
                                        // fields of baseResult are not read.
                                        updateLikeState(bean,false);
                                    }
                                });

                    }else{
                        //评论点赞
                        CommentApiClient.getCommentApi().addCommentLike(userManager.getUid(),userManager.getSign(),targetId,bean.getCommentId(),"201")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseResult>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(BaseResult baseResult) {
                                        updateLikeState(bean,true);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * 显示隐藏加载提示
     */
    public void setLoadingShown(boolean load){
        CommentBean commentBean = new CommentBean();
        commentBean.setCommentId("-2");
        // Hiding removes the first "-2" row found; showing appends one only when none exists, so
        // it lands after the rows already in the list.
        if(!load){
            int index = -1;
            for(int i = 0;i<dataList.size();i++){
                if(dataList.get(i).getCommentId().equals("-2")){
                    index = i;
                    break;
                }
            }
            if(index!=-1){
                dataList.remove(index);
            }
        }else{
            if(!hasComment("-2")){
                dataList.add(commentBean);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan by id, used to keep at most one of each placeholder row in the list.
     */
    private boolean hasComment(String commentId){
        for(CommentBean commentBean:dataList){
            if (commentBean.getCommentId().equals(commentId)){
                return true;
            }
        }
        return false;
    }

    /**
     * The bean is found with indexOf, which uses equals, so nothing changes if the list no longer
     * holds it when the response arrives. For example, a count of 5 becomes 6 on like and 4 on
     * unlike.
     */
    private void updateLikeState(CommentBean bean,boolean isLike){
        int index = dataList.indexOf(bean);
        if(index!=-1){
           int likeCount =  dataList.get(index).getLikeCount();
           if(isLike){
               dataList.get(index).setLikeStatus(true);
               dataList.get(index).setLikeCount(likeCount+1);
           }else{
               dataList.get(index).setLikeStatus(false);
               dataList.get(index).setLikeCount(likeCount-1);
           }
           notifyDataSetChanged();
       }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_comment;
    }
}
