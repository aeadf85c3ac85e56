/*
 * Binds comment or reply rows for one target into a list adapter, showing avatar, badges, an
 * optional voice clip and image, text with face images, time, reply count and like state. Rows
 * from a local headComments list come before the base adapter's data, and getCount and getItem
 * treat the two as one sequence. The user's likes are kept in likedIds. The set is filled on
 * construction and on reload, from the server (or a per-target cache in reply mode) and from ids
 * stored on the device, and every bind reads it. Like and reply taps go to the
 * OnCommentClickListener or open the reply list activity, while setLiked and updateLikeCount keep
 * each bean and likedIds in step.
 */
package com.solmetec.mkz.business.detail.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.RequestManager;
import com.umeng.app.pro.OnCommentClickListener;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.CommentLikeCache;
import com.umeng.app.pro.CommentCacheUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentLikeBean;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.VoicePlayView;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.mkz.business.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class CommentListAdapter2 extends BaseListAdapter<CommentBean> implements View.OnClickListener {

    /**
     * Glide request manager given to FaceImageGetter, so face images inside comment text load
     * through it.
     */
    private RequestManager requestManager;
    /**
     * Comments added locally by addComment; they take positions 0 to size-1, ahead of the base
     * adapter's data.
     */
    private List<CommentBean> headComments = new ArrayList<>();
    /**
     * Ids of items the current user liked: reply ids in reply mode, comment ids otherwise. It is
     * only added to by the loads and removed from by setLiked and updateLikeCount, and getView
     * reads it to set each bean's like status.
     */
    private final Set<String> likedIds;
    private OnCommentClickListener clickListener;
    private SimpleDateFormat dateFormat;
    /**
     * When true the list shows replies rather than top-level comments; this picks the id that keys
     * likedIds, the like API that is called, and hides the reply button.
     */
    private boolean replyMode;
    /**
     * Id sent to the like APIs, used as the key for the like and comment caches, and passed into
     * the reply list intent.
     */
    private String targetId;
    private String sourceType;
    /**
     * Receives taps on a comment's attached image; with no listener set those taps do nothing.
     */
    private CommentImageClickListener imageClickListener;

    public CommentListAdapter2(Context context, RequestManager requestManager, String targetId, boolean replyMode, String sourceType) {
        super(context);
        this.requestManager = requestManager;
        this.targetId = targetId;
        this.sourceType = sourceType;
        this.replyMode = replyMode;
        // Formatter used by getView to print each comment's creation time.
        dateFormat = TimeUtils.createDateFormat("yyyy-MM-dd HH:mm");
        Color.parseColor("#FF5700");
        likedIds = new HashSet<>();
        // Starts the asynchronous like lookups; their results arrive later on the main thread and
        // refresh the list.
        loadData();
    }
    //region loadData
    private void loadData(){
        // Without a login there is no uid or token, so likedIds stays empty and every row shows as
        // not liked.
        if(!UserManager.isLogin())return;
        final String uid = UserManager.getInstance().getUid();
        final String sign = UserManager.getInstance().getToken();
        if (replyMode) {
            // In reply mode the server's likes are cached per targetId in CommentLikeCache; a
            // non-null cached list skips the network call entirely.
            List<CommentLikeBean> likeBeans = CommentLikeCache.getInstance().getCommentLikeBeans(targetId);
            if (likeBeans == null) {
                CommentApiClient.getCommentApi()
                        .getReplyLikes(uid, sign, targetId, sourceType)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<CommentLikeBean>>() {
                            @Override
                            public void call(List<CommentLikeBean> commentLikeBeen) {
                                addLikedIds(commentLikeBeen);
                                // Stores the response so later lookups for the same targetId can
                                // reuse it.
                                CommentLikeCache.getInstance().putCommentLikeBeans(targetId, commentLikeBeen);
                            }
                        }, new Action1<Throwable>() {
                            // Failures are ignored, and likedIds keeps whatever it already holds.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            } else {
                addLikedIds(likeBeans);
            }
        } else {
            // Likes on top-level comments are fetched from the server each time; no cache is
            // checked first.
            CommentApiClient.getCommentApi()
                    .getCommentLikes(uid, sign, targetId, sourceType)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CommentLikeBean>>() {
                        @Override
                        public void call(List<CommentLikeBean> commentLikeBeen) {
                            addLikedIds(commentLikeBeen);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
        // Separately from the server call, liked ids stored on the device are read on an io thread
        // and merged in. The two results may arrive in either order, and both only add to the set.
        rx.Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return CommentCacheUtils.listLikedIds(uid, targetId, replyMode);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                // An empty local list changes nothing, so no refresh is scheduled.
                if (!strings.isEmpty()) {
                    likedIds.addAll(strings);
                    // The refresh runs 100 ms later on the main thread instead of at once.
                    rx.Observable.timer(100L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    notifyDataSetChanged();
                                }
                            });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }
    //endregion
    @Override
    public int getCount() {
        // Locally added comments count on top of the base data; for example, 2 added plus 20
        // loaded gives 22 rows.
        return headComments.size() + super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder viewHolder = null;
        // A holder is built only for a newly inflated row. The avatar listener is attached once
        // here because recycled rows keep it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_adapter_comment_list_item, parent, false);
            viewHolder = new CommentViewHolder(convertView);
            viewHolder.avatarView.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        // getItem resolves the position across headComments and the base data.
        CommentBean bean = getItem(position);
        AudioBean audioBean = bean.getAudio();
        // The voice player shows only when the audio has both a path and an audio id; otherwise it
        // is hidden so a reused row does not show an earlier clip.
        if (audioBean != null&& StringUtils2.isNotEmpty(audioBean.getPath())&& StringUtils2.isNotEmpty(audioBean.getAudio_id())) {
            viewHolder.voiceView.setVisibility(View.VISIBLE);
            String playsCount = audioBean.getPlays();
            viewHolder.voiceView.setPlayNum(playsCount);
            viewHolder.voiceView.setAudio(audioBean.getPath(), audioBean.getDuration(), audioBean.getAudio_id());

        } else {
            viewHolder.voiceView.setVisibility(View.GONE);
        }
        // The author's uid, stored under the R.id.mkz_image_user key, is what onClick uses to open
        // that user's page.
        viewHolder.avatarView.setTag(R.id.mkz_image_user,bean.getUid());
        // For rows written by the signed-in user, the pendant, names and VIP type come from the
        // current profile and overwrite the bean's own values.
        if (bean.getUid().equals(AccountUtils.getUserId())){
            bean.setAvatar_pendant(UserManager.getInstance().getUserInfo().getAvatar_pendant());
            bean.setUsername(UserManager.getInstance().getUserInfo().getUsername());
            bean.setNickname(UserManager.getInstance().getUserInfo().getNickname());
            bean.setVip_type(UserManager.getInstance().getFundInfo().getVipType());
        }
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) viewHolder.headerLayout
                .getLayoutParams();
        // Without a pendant the header gets a 15 dp left margin; with one it gets 11 dp.
        if (StringUtils2.isEmpty(bean.getAvatar_pendant())){
            lp1.leftMargin = DisplayUtils.dpToPx(15.0F);
        }else {
            lp1.leftMargin = DisplayUtils.dpToPx(11.0F);
        }

        viewHolder.avatarView.setAvatar(bean.getAvatar_pendant(), bean.getAvatar(), 38, 30);

        // The long-image marker is hidden first and shown again below only when the scaled image
        // is taller than the cap.
        viewHolder.bigImageIcon.setVisibility(View.GONE);
        if(TextUtils.isEmpty(bean.getImage())){
            viewHolder.imageContainer.setVisibility(View.GONE);

        }else {
            viewHolder.imageContainer.setVisibility(View.VISIBLE);

            // Index 0 is used as the width and index 1 as the height. A zero in either skips
            // resizing, which also avoids dividing by zero.
            int[] imageSize = ImageQualityUtil.parseImageSize(bean.getImage());

            if (imageSize[0] != 0 && imageSize[1] != 0) {


                // The image is drawn 200 dp wide with its aspect ratio kept, and its height is
                // capped at 250 dp. For example, 600x900 gives 900/600*200 = 300 dp, which shows
                // the long-image marker and is cut to 250 dp.
                float width = DisplayUtils.dpToPx(context, 200.0F);
                float height = (float) imageSize[1] / imageSize[0] * width;

                if (height > DisplayUtils.dpToPx(context, 250.0F)) {
                    //超过特定高度，小图显示成长图
                    viewHolder.bigImageIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bigImageIcon.setVisibility(View.GONE);
                }

                if (height > DisplayUtils.dpToPx(context, 250.0F)) {
                    height = DisplayUtils.dpToPx(context, 250.0F);
                }

                ViewGroup.LayoutParams lp = viewHolder.commentImage.getLayoutParams();
                lp.width = (int) width;
                lp.height = (int) height;
                viewHolder.commentImage.setLayoutParams(lp);
            }

            // A .gif suffix shows the text label on top of the image.
            if (bean.getImage().endsWith(".gif")) {
                viewHolder.imageTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageTextView.setVisibility(View.GONE);
            }

            // Loads the "!cover-600-x" variant from getImageUrl and shows default_comment_bg if
            // the load falls back.
            ImageQualityUtil.loadImageWithFallback(context,
                    ImageQualityUtil.getImageUrl(bean.getImage(), "!cover-600-x"),
                    R.drawable.default_comment_bg,
                    viewHolder.commentImage);

        }
        viewHolder.commentImage.setOnClickListener(this);
        // The position is stored under the R.id.comment_image key rather than as the plain tag,
        // which onClick checks first for an Integer.
        viewHolder.commentImage.setTag(R.id.comment_image,Integer.valueOf(position));

        // Author verification wins over the official badge when both flags are set.
        if(bean.isIdentify()){
            viewHolder.identifyIcon.setImageResource(R.drawable.mkz_ic_author_v);
            viewHolder.identifyIcon.setVisibility(View.VISIBLE);
        }else if(bean.isOfficial()){
            viewHolder.identifyIcon.setImageResource(R.drawable.mkz_ic_official_headimg);
            viewHolder.identifyIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.identifyIcon.setVisibility(View.GONE);
        }

        if(bean.getNickname()!=null ) {
            viewHolder.nicknameText.setText(bean.getNickname());
        }else {
            viewHolder.nicknameText.setText("");
        }
        // The color is reset on every bind because the VIP branches below turn it red and the view
        // may be reused.
        viewHolder.nicknameText.setTextColor(ContextCompat.getColor(context, R.color.mkz_black1));
        if(bean.isSticky()){
            viewHolder.stickyIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.stickyIcon.setVisibility(View.GONE);
        }

        // Checked in order: official, author, isBlackGoldVip, isPtGoldVip. Only the two VIP cases
        // recolor the nickname.
        if (bean.isOfficial()){
            viewHolder.roleIcon.setImageResource(R.drawable.mkz_comment_list_official);
            viewHolder.roleIcon.setVisibility(View.VISIBLE);
        }else if(bean.isAuthor()){
            viewHolder.roleIcon.setImageResource(R.drawable.mkz_comment_list_author);
            viewHolder.roleIcon.setVisibility(View.VISIBLE);
        }
        else if(bean.isBlackGoldVip()){
            viewHolder.roleIcon.setImageResource(R.drawable.mkz_ic_me_vip_hj);
            viewHolder.roleIcon.setVisibility(View.VISIBLE);
            viewHolder.nicknameText.setTextColor(ContextCompat.getColor(context, R.color.mkz_color_fe2f4e));
        }else if(bean.isPtGoldVip()){
            viewHolder.roleIcon.setImageResource(R.drawable.mkz_ic_me_vip_bj);
            viewHolder.roleIcon.setVisibility(View.VISIBLE);
            viewHolder.nicknameText.setTextColor(ContextCompat.getColor(context, R.color.mkz_color_fe2f4e));
        }else{
            viewHolder.roleIcon.setVisibility(View.GONE);
        }
        if (replyMode) { //回复列表中不显示回复按钮
            viewHolder.replyText.setVisibility(View.GONE);
        } else {

            // A count of zero still shows the reply button, only without a number.
            if (bean.getReplyCount()==0){
                viewHolder.replyText.setVisibility(View.VISIBLE);
                viewHolder.replyText.setText("");
            }else{
                viewHolder.replyText.setVisibility(View.VISIBLE);
                viewHolder.replyText.setText(String.valueOf(bean.getReplyCount()));
            }
            // This Integer tag is what makes onClick send a tap on this view to the reply list.
            viewHolder.replyText.setTag(Integer.valueOf(position));
            viewHolder.replyText.setOnClickListener(this);
        }

        // Like status is recomputed from likedIds on every bind and overrides the bean's value;
        // the key is the reply id in reply mode and the comment id otherwise.
        boolean liked;
        if (replyMode) {
            liked = likedIds.contains(bean.getCommentReplyId());
        } else {
            liked = likedIds.contains(bean.getCommentId());
        }
        bean.setLikeStatus(liked);

        if (liked) {
            // A sourceType of "401" uses a different active drawable and color from the default
            // liked look.
            if (TextUtils.equals(sourceType, "401")) {
                viewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_like_active_red, 0, 0, 0);
                viewHolder.likeText.setTextColor(ContextCompat.getColor(context, R.color.color_fe2f4e));
            } else {
                viewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_like_active, 0, 0, 0);
                viewHolder.likeText.setTextColor(ContextCompat.getColor(context, R.color.mkz_red));
            }
        } else {
            viewHolder.likeText.setTextColor(ContextCompat.getColor(context, R.color.mkz_black3));
            viewHolder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_like_normal, 0, 0, 0);
        }
        viewHolder.likeText.setTag(Integer.valueOf(position));
        viewHolder.likeText.setOnClickListener(this);
        // A count of zero or below shows no number.
        if (bean.getLikeCount() > 0) {
            viewHolder.likeText.setText(String.valueOf(bean.getLikeCount()));
        } else {
            viewHolder.likeText.setText("");
        }
        // createTime is in seconds, so multiplying by 1000 gives the milliseconds the formatter
        // expects.
        viewHolder.timeText.setText(dateFormat.format(Long.valueOf(bean.getCreateTime() * 1000L)));
        if(StringUtils2.isNotEmpty(bean.getContent())){
            viewHolder.contentText.setVisibility(View.VISIBLE);
            FaceImageGetter faceImageGetter =new FaceImageGetter(requestManager,viewHolder.contentText);
            // Face tags in the content are replaced first, then the HTML is parsed, with
            // FaceImageGetter loading embedded images into this TextView.
            Spanned spanned =Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(bean.getContent()),faceImageGetter,null);
            viewHolder.contentText.setText(spanned);
        }else {
            viewHolder.contentText.setVisibility(View.GONE);
        }

        // Reply lists use their own divider; exactly one of the two is visible.
        if (replyMode) {
            viewHolder.normalDivider.setVisibility(View.GONE);
            viewHolder.replyDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.normalDivider.setVisibility(View.VISIBLE);
            viewHolder.replyDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {

        // Views tagged with an Integer position are the like and reply buttons. The like button
        // goes to clickListener, and any other Integer-tagged view opens the reply list.
        if (view.getTag() instanceof Integer) {
            if(view.getId()==R.id.mkz_like_text){
            int position = (Integer) view.getTag();
            if (clickListener != null) {
                clickListener.onCommentClick(view, position, getItem(position));
            }
            }else{
                int position = (Integer) view.getTag();
                if (context instanceof Activity) {
                    // Opens the reply list for the tapped comment with request code 1301, so the
                    // host activity receives the result. Nothing happens if the context is not an
                    // Activity.
                    Intent intent = CommentReplyListActivity.createIntentWithScroll(context, targetId, position, getItem(position), true, sourceType);
                    ((Activity) context).startActivityForResult(intent, 1301);
                }
            }
        }else if(  view.getId()==R.id.mkz_image_user &&view.getTag(R.id.mkz_image_user) instanceof String){
            String authorId=(String) view.getTag(R.id.mkz_image_user);
            if (context instanceof Activity){
                String uri="xmtj://mkz/user?uid="+String.format("%s&is_author=%s",authorId,false);

                uri=uri+"&tab_index="+"2";
                RouterUtils.startActivity(uri);
            }

        }
        else if(view.getId()==R.id.comment_image){
            // The position comes from the keyed tag set in getView and is passed to the image
            // listener, if there is one.
            if(this.imageClickListener!=null) {
                int position = (Integer) view.getTag(R.id.comment_image);
                this.imageClickListener.onCommentClick(view, position, getItem(position));
            }
        }
    }

    /**
     * Adds the reply id or comment id of each server like, depending on replyMode, then redraws;
     * an empty or null list changes nothing and skips the refresh.
     */
    private void addLikedIds(List<CommentLikeBean> commentLikeBeen) {
        if (ListUtils.isEmpty(commentLikeBeen)) {
            return;
        }
        for (CommentLikeBean item : commentLikeBeen) {
            if (replyMode) {
                likedIds.add(item.getReplyId());
            } else {
                likedIds.add(item.getCommentId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Runs the like lookups again; they only add ids, so ids already in likedIds stay.
     */
    public void reload(){
        loadData();
    }

    /**
     * Caches a row's views once at inflation so later binds skip findViewById.
     */
    public class CommentViewHolder {

        final PendantView avatarView;
        final TextView nicknameText;
        final TextView timeText;
        final TextView contentText;
        final ImageView roleIcon;
        final TextView likeText;
        final TextView replyText;
        final View normalDivider;
        final View replyDivider;
        final ImageView stickyIcon;
        final ImageView identifyIcon;
        final LinearLayout headerLayout;
        final VoicePlayView voiceView;
        final ImageView commentImage;
        final TextView imageTextView;
        final FrameLayout imageContainer;
        final ImageView bigImageIcon;

        CommentViewHolder(View view) {
            headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
            stickyIcon=(ImageView)view.findViewById(R.id.mkz_ic_sticky);
            avatarView = (PendantView) view.findViewById(R.id.mkz_image_user);
            identifyIcon=(ImageView)view.findViewById(R.id.user_v);
            nicknameText = (TextView) view.findViewById(R.id.mkz_name_text);
            voiceView = (VoicePlayView) view.findViewById(R.id.comment_voice);
            roleIcon = (ImageView) view.findViewById(R.id.mkz_role_icon);
            likeText = (TextView) view.findViewById(R.id.mkz_like_text);
            replyText = (TextView) view.findViewById(R.id.mkz_reply_text);
            timeText = (TextView) view.findViewById(R.id.mkz_time_text);
            contentText = (TextView) view.findViewById(R.id.mkz_content_text);
            commentImage=(ImageView) view.findViewById(R.id.comment_image);
            imageTextView = (TextView) view.findViewById(R.id.comment_txt);
            imageContainer = (FrameLayout) view.findViewById(R.id.comment_image_fl);
            bigImageIcon = (ImageView) view.findViewById(R.id.image_to_big);
            normalDivider = view.findViewById(R.id.divider);
            replyDivider = view.findViewById(R.id.mkz_reply_list_divider);

        }
    }

    public void setClickListener(OnCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CommentImageClickListener {
        void onCommentClick(View clickedView, int position, CommentBean param);
    }

    public void setImageClickListener(CommentImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
    @Override
    public CommentBean getItem(int position){
        // Positions below headComments.size() read the local list, and later ones are shifted into
        // the base data. For example, with 2 local comments, position 3 returns super.getItem(1).
        if(position<headComments.size())return headComments.get(position);
        else return super.getItem(position-headComments.size());
    }
    /**
     * Applies a like count reported from elsewhere: a higher count marks the item liked, a lower
     * one unliked, and an equal one changes nothing. For example, a count of 5 updated to 6 adds
     * the id to likedIds, while 4 removes it.
     */
    public void updateLikeCount(int position,int likeCount){
        CommentBean bean=getItem(position);
        if(bean.getLikeCount()<likeCount){
            bean.setLikeCount(likeCount);
            bean.setLikeStatus(true);
            if(replyMode){
                likedIds.add(bean.getCommentReplyId());
            }else{
                likedIds.add(bean.getCommentId());
            }
            this.notifyDataSetChanged();
        }else if(bean.getLikeCount()>likeCount){
            bean.setLikeCount(likeCount);
            bean.setLikeStatus(false);
            if(replyMode){
                likedIds.remove(bean.getCommentReplyId());
            }else{
                likedIds.remove(bean.getCommentId());
            }
            this.notifyDataSetChanged();
        }

    }

    /**
     * Moves the count by one and updates the status and likedIds together, so the next bind shows
     * the same state.
     */
    public void setLiked(int position, boolean isLike) {
        CommentBean bean = getItem(position);
        if (isLike) {
            bean.setLikeCount(bean.getLikeCount() + 1);
            bean.setLikeStatus(true);
            if (replyMode) {
                likedIds.add(bean.getCommentReplyId());
            } else {
                likedIds.add(bean.getCommentId());
            }
        } else {
            bean.setLikeCount(bean.getLikeCount() - 1);
            bean.setLikeStatus(false);
            if (replyMode) {
                likedIds.remove(bean.getCommentReplyId());
            } else {
                likedIds.remove(bean.getCommentId());
            }
        }
        this.notifyDataSetChanged();
        //只记录发布的评论
        if (TextUtils.equals(bean.getUid(), UserManager.getInstance().getUid())) {
            CommentCacheUtils.updateComment(UserManager.getInstance().getUid(), targetId, bean);
        }
    }

    @Override
    public void setData(List<CommentBean> data) {
        super.setData(data);
    }

    /**
     * Inserts at position 0 of headComments, so the new comment appears first and every other row
     * shifts down by one.
     */
    public void addComment(CommentBean item){
        headComments.add(0,item);
        this.notifyDataSetChanged();
    }

    /**
     * Adds one to the reply count of the item at the position and redraws.
     */
    public void incrementReplyCount(int position,List<CommentBean> commentBeanList){
        CommentBean bean = getItem(position);
        bean.setReplyCount(bean.getReplyCount() + 1);
        this.notifyDataSetChanged();
    }

}
