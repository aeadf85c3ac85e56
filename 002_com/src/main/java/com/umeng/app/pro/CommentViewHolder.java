/*
 * Holds one comment row: it finds its child views once and attaches one shared click listener to
 * the avatar, like count, row and picture. bind fills these views from a CommentBean. It also
 * stores the bean as the tag of those views and of moreView, so the shared listener can get the
 * tapped comment through getTag. For the signed-in user's own comments it first overwrites the
 * pendant, username and VIP type on the bean with current account data.
 */
package com.umeng.app.pro;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.midafen.shake.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.VoicePlayView;
import com.solmetec.library.views.face.FaceImageGetter;

import java.util.Calendar;

public class CommentViewHolder extends BaseViewHolder3<CommentBean> {
    public RelativeLayout root;
    public PendantView avatarView;
    public TextView usernameView;
    public TextView contentView;
    private final VoicePlayView voiceView;
    public TextView moreView;
    public TextView likeNumberView;
    public SimpleDraweeView picView;

    public CommentViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        root = itemView.findViewById(R.id.shake_detail_comment_root);
        avatarView = itemView.findViewById(R.id.shake_detail_comment_avatar);
        usernameView = itemView.findViewById(R.id.shake_detail_comment_username);
        contentView = itemView.findViewById(R.id.shake_detail_comment_content);
        voiceView = itemView.findViewById(R.id.shake_detail_comment_voice);
        moreView = itemView.findViewById(R.id.shake_detail_comment_more);
        likeNumberView = itemView.findViewById(R.id.shake_detail_comment_like_number);
        picView = itemView.findViewById(R.id.shake_detail_comment_pic);

        avatarView.setOnClickListener(onClickListener);
        likeNumberView.setOnClickListener(onClickListener);
        root.setOnClickListener(onClickListener);
        picView.setOnClickListener(onClickListener);
    }

    @Override
    public void bind(CommentBean commentBean) {
        // 如果是自己发表的评论，则 昵称 pendant/vip_type 信息都用最新信息
        if (commentBean.getUid().equals(UserManager.getUserId())) {
            commentBean.setAvatar_pendant(UserManager.currentUser.getAvatar_pendant());
            commentBean.setUsername(UserManager.currentUser.getUsername());
            commentBean.setVip_type(UserManager.fundInfo.getVipType());
        }
        avatarView.setAvatar(commentBean.getAvatar_pendant(),commentBean.getAvatar(),38,30);
        usernameView.setText(commentBean.getNickname());

        // 作者认证，黑金VIP，普通黄金VIP，显示
        int vipColor = R.color.mkz_black3;
        int vipIcon = 0;

        // An author badge outranks black-gold, and black-gold outranks ordinary gold. Authors keep
        // the default black3 colour, and plain users get icon 0, which clears the right drawable.
        if (commentBean.isAuthor()) {
            vipIcon = R.drawable.ic_dmpl_zz;
        } else if (commentBean.isBlackGoldVip()) {
            vipIcon = R.drawable.mkz_ic_me_vip_hj;
            vipColor = R.color.mkz_color_fe2f4e;
        } else if (commentBean.isPtGoldVip()) {
            vipIcon = R.drawable.mkz_ic_me_vip_bj;
            vipColor = R.color.mkz_color_fe2f4e;
        }

        usernameView.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), vipColor));
        usernameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, vipIcon, 0);


        // get comment text
        String comment = commentBean.getContent();
        if (StringUtils2.isEmpty(comment)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // setup face
            FaceImageGetter imageGetter = new FaceImageGetter(Glide.with(BaseApplication.getInstance()), contentView);
            // Face tags are replaced first. The HTML is then parsed with an image getter that
            // loads face images through Glide into contentView.
            Spanned spanned = Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(comment), imageGetter, null);
            contentView.setText(spanned);
        }

        //  audio

        AudioBean audio = commentBean.getAudio();
        // The voice view is shown only when the audio has both a non-empty path and a non-empty
        // id. Otherwise it is hidden, which also resets a recycled row.
        if (audio != null && StringUtils2.isNotEmpty(audio.getPath()) && StringUtils2.isNotEmpty(audio.getAudio_id())) {
            voiceView.setVisibility(View.VISIBLE);
            String numPlays = audio.getPlays();
            voiceView.setPlayNum(numPlays);
            voiceView.setAudio(audio.getPath(), audio.getDuration(), audio.getAudio_id());
        } else {
            voiceView.setVisibility(View.GONE);
        }

        // like number
        boolean isLike = commentBean.isMyLike();
        // Liked comments get orange text and the unlike animation drawable; the rest get grey text
        // and the like animation.
        likeNumberView.setTextColor(Color.parseColor(isLike?"#FF620E":"#999999"));
        likeNumberView.setCompoundDrawablesWithIntrinsicBounds(0, isLike?R.drawable.mkz_comment_list_unlike_animation:R.drawable.mkz_comment_list_like_animation, 0, 0);
        String likeCount = "";
        int likeNum = commentBean.getLikeCount();
        // A count of zero or less shows as empty text instead of "0".
        if (likeNum > 0) {
            likeCount = String.valueOf(likeNum);
        }
        likeNumberView.setText(likeCount);


        avatarView.setTag(commentBean);
        likeNumberView.setTag(commentBean);
        root.setTag(commentBean);
        moreView.setTag(commentBean);
        picView.setTag(commentBean);


        int commentSize = commentBean.getReplyCount();
        if (commentSize > 0) {
            moreView.setVisibility(View.VISIBLE);

            // createTime is in seconds, so it is multiplied by 1000. The full year-month-day form
            // is shortened to month-day when its year prefix equals the current year.
            String time = TimeUtils.createDateFormat("yyyy-MM-dd").format(commentBean.getCreateTime() * 1000L);
            if (time.startsWith(Calendar.getInstance().get(Calendar.YEAR)+"")) {
                time = TimeUtils.createDateFormat("MM-dd").format(commentBean.getCreateTime() * 1000L);
            }
            // With replies, the text is the date, two spaces, the reply label and the count in
            // parentheses, with an expand icon at the right.
            moreView.setText(time + "  " + BaseApplication.getInstance().getResources().getString(R.string.shake_all_comment_reply) + "(" + commentSize + ")");
            moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dmpl_zk, 0);

        } else {
            // Without replies the view stays visible with only the date, and its right drawable is
            // cleared in case the row was recycled.
            moreView.setVisibility(View.VISIBLE);
            String time = TimeUtils.createDateFormat("yyyy-MM-dd").format(commentBean.getCreateTime() * 1000L);
            if (time.startsWith(Calendar.getInstance().get(Calendar.YEAR)+"")) {
                time = TimeUtils.createDateFormat("MM-dd").format(commentBean.getCreateTime() * 1000L);
            }
            moreView.setText(time);
            moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (StringUtils2.isNotEmpty(commentBean.getImage())) {
            String imageUrl = ImageQualityUtil.getImageUrl(commentBean.getImage(), "!page-800-x");
            // Both callback methods are empty; picView is made visible whatever the load result.
            FrescoImageLoader.loadImage(picView, imageUrl,0, new ResultCallback() {
                @Override
                public void onSuccess(Object t) {

                }

                @Override
                public void onError(String errorMsg) {

                }
            });
            picView.setVisibility(View.VISIBLE);
        } else {
            picView.setVisibility(View.GONE);
        }

    }
}
