/*
 * Binds a RecyclerView list of push messages, sorting each message into one of four row kinds by
 * its type code and filling that row's views from the message's extras. getItemViewType,
 * onCreateViewHolder and bindView must agree on the same kind numbers: 1 for comment replies, 2
 * for notices, 0 for interactions, and any other value for system rows. Each render method formats
 * the creation time the same way and clears or hides views that an earlier bind may have filled.
 * Avatar and comment-image taps go to an optional OnPushItemClickListener, and the points-mall
 * link checks login itself.
 */
package com.solmetec.mkz.business.push;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.umcrash.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.mkz.bean.MyPushMessage;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.detail.comment.face.FaceTextView;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushMessageAdapter extends BaseRecyclerAdapter2<MyPushMessage> {

    /**
     * Type codes this adapter knows: 109, 112 and 115 are replies to comic, novel and story
     * comments, 113 and 114 are likes and collections of a story reply, 219 is the points mall and
     * 301 is a follow. getItemViewType compares codes by literal strings, not through this array.
     */
    private static final String[] typeCodes = new String[]{
            "109", //  回复漫画评论
            "112", //  回复小说评论
            "113", // 对你的剧情回复表示喜欢
            "114", // 对你的剧情回复进行了收藏
            "115", // 回复剧情评论
            "201",
            "202",
            "203",
            "204",
            "205",
            "206",
            "214",
            "215",
            "216",
            "217",
            "218",
            "219", // 积分商城
            "220",
            "301", // 关注
            "902",
    };
    static{
        final Set<String> allTypeCodes = new HashSet<>(Arrays.asList(typeCodes));
        Collections.unmodifiableSet(allTypeCodes);
    }
    /**
     * Optional; every click handler checks it for null before calling, so a missing listener just
     * turns taps into no-ops.
     */
    private OnPushItemClickListener listener;
    /**
     * Built once and reused for every row; its pattern puts the four-digit year first, which the
     * year-trimming logic in each render method relies on.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Read once at construction; rows whose year is older than this show the full date, others
     * drop the year.
     */
    private int currentYear;
    /**
     * Target pixel width for notice images; their height is scaled from it.
     */
    private int  imageWidth;
    /**
     * Kept separately from the base adapter's context because starting activities and reading
     * strings for click handling use it directly.
     */
    private Activity activity;

    /**
     * Only data, context and imageWidth are used; unReadType and mailType are accepted but not
     * stored.
     */
    public PushMessageAdapter(List<MyPushMessage> data, Activity context, int unReadType,int imageWidth, int mailType) {
        super(data, context);
        this.activity = context;
        this.dateFormat = TimeUtils.createDateFormat("yyyy/MM/dd HH:mm");
        this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
        this.imageWidth = imageWidth;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.my_message_item_layout;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder,final MyPushMessage model, final int position) {
        // The kind comes from getItemViewType for this position, so the dispatch numbers here must
        // match that method and onCreateViewHolder.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 1) {
            renderCommentMessage(holder, model, position);
        } else if (itemViewType == 2) {
            renderNoticeMessage(holder, model, position);
        } else if (itemViewType == 0) {
            renderInteractMessage(holder, model, position);
        } else {
            renderSystemMessage(holder, model, position);
        }
    }

    @Override
    public BaseRecyclerAdapter2.CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kinds 1, 2 and 0 inflate their own layouts; anything else, including kind 3 for system
        // messages, falls back to the base adapter's holder creation.
        if (viewType == 1) {
            return new BaseRecyclerAdapter2.CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.my_message_comment_item_layout, parent, false));
        }else if (viewType == 2) {
            return new BaseRecyclerAdapter2.CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.newest_notice_layout, parent, false));
        }else if (viewType == 0) {
            return new BaseRecyclerAdapter2.CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.my_message_interact_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private void renderSystemMessage(BaseRecyclerAdapter2.CommonViewHolder holder, final MyPushMessage model,  int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView content = (TextView) holder.getView(R.id.content);
        TextView time = (TextView) holder.getView(R.id.message_time);
        TextView navigation = (TextView) holder.getView(R.id.tv_navigate);
        // Only type 219 gets the navigation link; the else branch hides it and drops the listener
        // because recycled holders may carry one from an earlier 219 row.
        if ("219".equals(model.getType())) {
            navigation.setVisibility(View.VISIBLE);
            navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users get the points-mall web page with its localized title;
                    // others are sent to login first.
                    if (UserManager.getInstance().isLogin()){
                        activity.startActivity(WebViewActivity.createWebIntent("https://m.shop.example/shop/integral/?showToolBar=1",
                                StringUtils2.getString(com.aliyun.svideo.common.R.string.mkz_integral_shop_title))//积分商城
                        );
                    }else {
                        startLoginActivity();
                    }


                }
            });
        }else {
            navigation.setVisibility(View.GONE);
            navigation.setOnClickListener(null);
        }




        int year = 0;
        // The timestamp is in seconds, and multiplying by the long literal 1000L keeps the
        // millisecond value in long arithmetic. If the year cannot be parsed, year stays 0, which
        // is below currentYear, so the full date is shown.
        String originDate = dateFormat.format(new Date(model.getCreatTime() * 1000L));
        try {
            year = Integer.parseInt(originDate.substring(0, 4));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // substring(5) drops the "yyyy/" prefix, leaving "MM/dd HH:mm" for messages from the
        // current year.
        time.setText(currentYear > year ? originDate : originDate.substring(5));

        String url = model.getExtra("icon", "");
        // Clearing the Glide request before nulling the bitmap stops a pending load from an
        // earlier bind landing on this recycled view.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(image);
            image.setImageBitmap(null);
        } else {
            ImageQualityUtil.loadImage(context, url, image);
        }
        content.setText(model.getContent());
    }

    @Override
    public void addData(List<MyPushMessage> model) {
        super.addData(model);
    }

    /**
     * Notice rows show the formatted time, the title, and the content text in the view held as
     * time. An optional image is sized to imageWidth with its aspect ratio kept.
     */
    private void renderNoticeMessage( BaseRecyclerAdapter2.CommonViewHolder holder, final MyPushMessage model, int position) {
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvContent = (TextView) holder.getView(R.id.title);
        FrameLayout flImage = (FrameLayout) holder.getView(com.aliyun.svideo.common.R.id.image_fl);
        ImageView ivImage = (ImageView) holder.getView(R.id.image);
        TextView time = (TextView) holder.getView(R.id.time);
        LinearLayout llBottom = (LinearLayout) holder.getView(R.id.bottom_ll);
        TextView tvMore = (TextView) holder.getView(R.id.bottom_more);

        String date = dateFormat.format(new Date(model.getCreatTime() * 1000L));
        int year = 0;
        try {
            year = Integer.parseInt(date.substring(0, 4));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Same year rule as the other rows: older years show the full date, the current year shows
        // month onward.
        tvTime.setText(currentYear > year ? date : date.substring(5));

        final String title = model.getExtra("title","");
        final String image = model.getExtra("image","");
        String content = model.getExtra("content","");
        tvContent.setText(title);
        time.setText(content);

        // With no image the whole frame is hidden, so no stale image or size from a recycled row
        // shows.
        if (TextUtils.isEmpty(image)){
            flImage.setVisibility(View.GONE);
        }else {
            flImage.setVisibility(View.VISIBLE);
            int[] imageSize = ImageQualityUtil.parseImageSize(image);//获取图片高宽
            // Index 0 is used as width and index 1 as height; a zero in either skips resizing and
            // keeps the existing layout params. Example: imageWidth 1000 and size {600, 300} give
            // a height of 1000 * 300 / 600 = 500.
            if (imageSize[0]!=0 && imageSize[1] != 0){
                float v = (float) imageWidth * imageSize[1] / imageSize[0];
                ViewGroup.LayoutParams vl = ivImage.getLayoutParams();
                vl.width = imageWidth;
                vl.height = (int)v;
                ivImage.setLayoutParams(vl);

            }
            // The load URL is built from the raw image value with a size suffix. The same rounded
            // placeholder drawable serves for loading and error, with 4dp corners.
            String url = ImageQualityUtil.getImageUrl(image, "!banner-600-x");
            ImageLoader.loadImageWithListener(ivImage,url,com.aliyun.svideo.common.R.drawable.mkz_bg_image_f6f6f7_4dp_conner, com.aliyun.svideo.common.R.drawable.mkz_bg_image_f6f6f7_4dp_conner,null, DisplayUtils.dpToPx(context,4.0F));
        }


    }

    /**
     * Returns at once on a null or empty list; otherwise it flags every message read and rebinds
     * all rows so the unread dots disappear.
     */
    public void markAllAsRead() {
        if (ListUtils.isEmpty(data)) {
            return;
        }
        for (MyPushMessage msg : data) {
            msg.markAsRead();
        }
        notifyDataSetChanged();
    }



    @Override
    public int getItemViewType(int position) {
        // Unknown or null types fall to kind 3, since each check calls equals on the literal.
        MyPushMessage msg = data.get(position);
        if ("109".equals(msg.getType()) || "112".equals(msg.getType()) || "115".equals(msg.getType())) {
            return 1;//评论类
        }
        if ("902".equals(msg.getType())){
            return 2;
        }

        if("113".equals(msg.getType())||"114".equals(msg.getType())||"301".equals(msg.getType())){
            return 0;//互动类
        }

        return 3;//系统消息
    }

    /**
     * Interaction rows show the unread dot, role badge, avatar, name, time, and a sentence built
     * from the type: liked or collected story for 113 and 114, followed you for 301.
     */
    private void renderInteractMessage(BaseRecyclerAdapter2.CommonViewHolder holder, final MyPushMessage model, final int position) {
        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        ImageView ivRole = (ImageView) holder.getView(R.id.iv_role);
        View ivUnread = holder.getView(R.id.unread);
        TextView userName = (TextView) holder.getView(R.id.user_name);
        TextView time = (TextView) holder.getView(R.id.message_time);
        FaceTextView tvComment = (FaceTextView) holder.getView(R.id.tv_comment);

        if (model.isRead()) {
            ivUnread.setVisibility(View.GONE);
        } else {
            ivUnread.setVisibility(View.VISIBLE);
        }

        String role = model.getExtra("role", "");
        // Only the exact role value "1" shows the badge; a missing role hides it.
        if ("1".equals(role)) {
            ivRole.setVisibility(View.VISIBLE);
        } else {
            ivRole.setVisibility(View.GONE);
        }

        String avatarUrl = model.getExtra("avatar", "");
        // An empty avatar cancels any pending Glide load and shows the default avatar; otherwise a
        // 100-size avatar variant URL is loaded.
        if (TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).clear(avatar);
            avatar.setImageResource(com.aliyun.svideo.common.R.drawable.mkz_default_avatar);
        } else {
            avatarUrl = ImageQualityUtil.getImageUrl(avatarUrl,"!avatar-100");
            ImageQualityUtil.loadImage(context,avatarUrl, avatar);
        }
        // uid is captured at bind time, so a tap reports this row's user even after the holder is
        // rebound later, because each bind installs a new listener.
        final String uid = model.getExtra("uid", "");
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(uid);
                }
            }
        });
        userName.setText(model.getExtra("user_name", ""));

        String date = dateFormat.format(new Date(model.getCreatTime() * 1000L));
        int year = 0;
        try {
            year = Integer.parseInt(date.substring(0, 4));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        time.setText(currentYear > year ? date : date.substring(5));


        switch (model.getType()) {
            //赞了自己的剧情
            case "113":
                String mStoryTitle = model.getExtra("gallery_title", "");
                // The story title from gallery_title is wrapped in 《》 after the localized phrase;
                // an empty title yields empty brackets.
                tvComment.setText(activity.getText(com.aliyun.svideo.common.R.string.mkz_he_like_your_shake)+ "《" + mStoryTitle + "》");
                break;
            case "114":
               String mTitle = model.getExtra("gallery_title", "");
                tvComment.setText(activity.getText(com.aliyun.svideo.common.R.string.mkz_he_collect_your_shake) + "《" + mTitle + "》");
                break;
            case "301":
                tvComment.setText(activity.getText(com.aliyun.svideo.common.R.string.mkz_focus_you));
                break;
            default:
                // Clears text that a recycled holder may still show from another message type.
                tvComment.setText("");
                break;
        }
    }

    /**
     * Comment-reply rows share the header logic of interaction rows. They add the reply text with
     * face images, the user's own original comment, an optional original comment image, and the
     * name of the source work.
     */
    private void renderCommentMessage(BaseRecyclerAdapter2.CommonViewHolder holder, final MyPushMessage model, final int position) {
        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        ImageView ivRole = (ImageView) holder.getView(R.id.iv_role);
        View ivUnread = holder.getView(R.id.unread);
        TextView userName = (TextView) holder.getView(R.id.user_name);
        TextView time = (TextView) holder.getView(R.id.message_time);
        FaceTextView tvReply = (FaceTextView) holder.getView(R.id.tv_comment);
        TextView tvMore = (TextView) holder.getView(R.id.tv_more);
        TextView tvOriginComment = (FaceTextView) holder.getView(R.id.tv_original_comment);
        FrameLayout flCommentImage = (FrameLayout) holder.getView(com.aliyun.svideo.common.R.id.comment_image_fl);
        ImageView ivCommentImage = (ImageView) holder.getView(com.aliyun.svideo.common.R.id.comment_image);
        TextView title = (TextView) holder.getView(R.id.comment_title);
        ImageView icon = (ImageView) holder.getView(R.id.comment_icon);
        TextView tvOrigin = (TextView) holder.getView(R.id.tv_origin);

        if (model.isRead()) {
            ivUnread.setVisibility(View.GONE);
        } else {
            ivUnread.setVisibility(View.VISIBLE);
        }

        String role = model.getExtra("role", "");
        if ("1".equals(role)) {
            ivRole.setVisibility(View.VISIBLE);
        } else {
            ivRole.setVisibility(View.GONE);
        }

        String avatarUrl = model.getExtra("avatar", "");
        if (TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).clear(avatar);
            avatar.setImageResource(com.aliyun.svideo.common.R.drawable.mkz_default_avatar);
        } else {
            avatarUrl = ImageQualityUtil.getImageUrl(avatarUrl,"!avatar-100");
            ImageQualityUtil.loadImage(context,avatarUrl, avatar);
        }
        final String uid = model.getExtra("uid", "");
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(uid);
                }
            }
        });
        userName.setText(model.getExtra("user_name", ""));

        String date = dateFormat.format(new Date(model.getCreatTime() * 1000L));
        int year = 0;
        try {
            year = Integer.parseInt(date.substring(0, 4));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        time.setText(currentYear > year ? date : date.substring(5));

        // 取出评论回复内容，原评论以及原评论图片
        String comment = model.getExtra("reply_content", "");//回复评论
        // getExtra is given "" as default, and this line also turns a null result into "", so the
        // length checks below never see null.
        comment = TextUtils.isEmpty(comment) ? "" : comment;
        //内容过长时截短，点击更多展示完整内容
        if (comment.length() > 90) {
            final String moreComment = comment;
            String temp = comment.substring(0, 90) + "...";

            // Face tags are replaced with HTML first; FaceImageGetter then loads each embedded
            // face image into tvReply through Glide.
            FaceImageGetter imageGetter = new FaceImageGetter(Glide.with(context), tvReply);
            Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(temp),imageGetter,null);
            tvReply.setText(spanned);

            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FaceImageGetter imageGetter = new FaceImageGetter(Glide.with(context), tvReply);
                    Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(moreComment),imageGetter,null);
                    tvReply.setText(spanned);
                    // After expanding, the more view hides itself so the row cannot be expanded
                    // again.
                    tvMore.setVisibility(View.GONE);
                }
            });
        } else {
            FaceImageGetter imageGetter = new FaceImageGetter(Glide.with(context), tvReply);
            Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(comment),imageGetter,null);
            tvReply.setText(spanned);
            tvMore.setVisibility(View.GONE);
        }

        String originComment = model.getExtra("comment_content", "");//原评论
        if (!TextUtils.isEmpty(originComment)){
            // Prefixes the localized word for the current user and a full-width colon, so the
            // original comment reads as the user's own words.
            originComment = context.getString(com.aliyun.svideo.common.R.string.mkz_me) + "："+originComment;
            FaceImageGetter imageGetter = new FaceImageGetter(Glide.with(context), tvOriginComment);
            Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(originComment),imageGetter,null);
            tvOriginComment.setText(spanned);
            tvOriginComment.setVisibility(View.VISIBLE);

        }else {
            tvOriginComment.setVisibility(View.GONE);
        }

        final String originImage = model.getExtra("comment_image", "");//原评论图片
        Log.d("mkz_log", "my message  comment image : "+(TextUtils.isEmpty(originImage)?"":originImage));
        if (TextUtils.isEmpty(originImage)) {
            flCommentImage.setVisibility(View.GONE);
        } else {
            flCommentImage.setVisibility(View.VISIBLE);
            //根据图片高宽计算图片显示高宽
            int[] commentImageSize = ImageQualityUtil.parseImageSize(originImage);//获取图片高宽
            // Width is fixed at 60dp and height follows the aspect ratio, capped at 60dp. Example:
            // if 60dp is 120px, a 400x800 image gives 240, capped to 120, and an 800x400 image
            // gives 60.
            if (commentImageSize[0] != 0 && commentImageSize[1] != 0) {
                float v = DisplayUtils.dpToPx(context, 60.0F);//宽60dp，高不超过60dp
                float height = (float) commentImageSize[1] / commentImageSize[0] * v;
                ViewGroup.LayoutParams vl = ivCommentImage.getLayoutParams();
                height = (height > DisplayUtils.dpToPx(context, 60.0F)) ? DisplayUtils.dpToPx(context, 60.0F) : height;
                vl.width = (int) v;
                vl.height = (int) height;
                int h = vl.height;
                ivCommentImage.setLayoutParams(vl);
            }
            String url = ImageQualityUtil.getImageUrl(originImage, "!cover-400-x");
            // Uses the raw image value with a cover-400 suffix and shows the default comment
            // background until the image loads.
            ImageQualityUtil.loadImagePlaceholder(context,url,ivCommentImage, com.aliyun.svideo.common.R.drawable.default_comment_bg);

        }



        // Set even when the frame is hidden. It passes the raw originImage rather than the resized
        // URL, together with the image view, position and message, so the listener can open a
        // preview.
        flCommentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentImageClick(ivCommentImage, originImage, position, model);
                }
            }
        });


        // Defaults to the comic label. Types 112 and 115 switch to the novel and story labels and
        // read story_title and gallery_title, while any other type gets an empty title.
        String originName = context.getString(com.aliyun.svideo.common.R.string.mkz_comic);//原作品
        String originTitle;
        switch (model.getType()) {
            case "112":
                originTitle = model.getExtra("story_title", "");
                originName = context.getString(com.aliyun.svideo.common.R.string.mkz_tab_novel);
                break;
            case "115":
                originTitle = model.getExtra("gallery_title", "");
                originName = context.getString(com.aliyun.svideo.common.R.string.mkz_shake);
                break;
            case "109": // 回复漫画评论
                originTitle = model.getExtra("comic_title", "");
                originName = context.getString(com.aliyun.svideo.common.R.string.mkz_comic);
                break;
            default:
                originTitle = "";
                break;
        }
        // Titles longer than 12 characters keep their first 12 plus "...". Example: a 15-character
        // title becomes 12 characters and "...".
        if (!TextUtils.isEmpty(originTitle) && originTitle.length() > 12) {
            originTitle = originTitle.substring(0, 12) + "...";
        }
        originName += "《" + originTitle + "》";
        tvOrigin.setText(originName);
    }

    public void setListener(OnPushItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the hosting screen: onAvatarClick receives the extra uid, which may be empty,
     * and onCommentImageClick receives the tapped view, the raw image value, the row position and
     * the message.
     */
    public static interface OnPushItemClickListener {

        void onAvatarClick(String uid);

        void onCommentImageClick(View commentImage, String url, int position, MyPushMessage message);
    }

    /**
     * Called from the points-mall link when the user is not logged in.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
