/*
 * Renders the comments section of a novel detail page inside a frame holding three states: a
 * sold-out panel, an empty-state panel and the comment list layout. The host pushes data in
 * through setObjectId, setTabType, setComments and showCommentCount. A tabType of "1" allows the
 * empty and list states, and any other value forces the sold-out panel. Each comment becomes an
 * inflated row whose image, badges, text and like and reply controls come from its CommentBean.
 * Actions route to login while no openId is present. Like taps call the CommentActionListener
 * found in onAttach and update the bean in place, and showLikeToast rebuilds the rows from those
 * same beans.
 */
package com.midafen.novel.ui.detail.fragment;

import android.content.Context;
import com.solmetec.library.utils.StringUtils2;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.detail.NovelDetailFragment.CommentActionListener;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.views.PendantView;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.library.views.face.FaceTextView;

import java.util.List;

/**
 * @Description: Novel details - a small module of comments
 */
public class NovelDetailCommentFragment extends BaseRxFragment {
    /**
     * Starts empty, and an empty or non-"1" value is handled as the sold-out case by every state
     * method.
     */
    private String tabType = "";

    FrameLayout contentContainer; //整个小节容器
    View soldOutView; //已下架
    View emptyView;
    View commentLayout; //评论列表
    private TextView commentTitleText;  //评论标题
    private TextView commentNumberText; //评论数量
    private TextView commentButton; //发表评论按钮
    private LinearLayout commentListLayout;//评论列表
    private Button moreButton; //查看更多评论

    /**
     * The last list given to setComments. showListState reads its size, and showLikeToast
     * re-renders it.
     */
    private List<CommentBean> comments;

    private CommentActionListener callback;
    private String objectId;

    /**
     * The host activity takes precedence over the target fragment as the CommentActionListener. If
     * neither implements it, callback stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof CommentActionListener) {
            callback = (CommentActionListener) getActivity();
        } else if (getTargetFragment() instanceof CommentActionListener) {
            callback = (CommentActionListener) getTargetFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_detail_comment, container, false);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.novel_detail_comment_root);
        soldOutView = createSoldOutView();
        emptyView = createEmptyView();
        commentLayout = rootView.findViewById(R.id.ll_comment);
        // Both panels are added to the frame as soon as the view is created. From then on,
        // showEmptyState, showListState and setTabType only switch their visibility.
        contentContainer.addView(soldOutView);
        contentContainer.addView(emptyView);
        commentTitleText = (TextView) rootView.findViewById(R.id.novel_detail_comment);//评论
        commentNumberText = (TextView) rootView.findViewById(R.id.novel_detail_comment_number);
        commentButton = (TextView) rootView.findViewById(R.id.novel_detail_catalog_dir_scan);
        commentListLayout = (LinearLayout) rootView.findViewById(R.id.novel_detail_comment_content);//评论区
        moreButton = (Button) rootView.findViewById(R.id.bt_more); //全部评论
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full comment list for objectId with the fixed type value 401. objectId
                // is null until setObjectId has been called.
                RouterUtils.startActivity(String.format("xmtj://comment/list?type=%s&objectId=%s", "401", objectId));
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty UserManager.openId counts as logged out and sends the user to login
                // instead of the add-comment route.
                if (StringUtils2.isEmpty(UserManager.openId)) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                } else {
                    RouterUtils.startActivity(String.format("xmtj://comment/add?type=%s&objectId=%s", "401", objectId));
                }
            }
        });
        return rootView;
    }
    /**
     * Inflated with a null parent, so the layout's root attributes are dropped and the frame's
     * default layout params apply when the view is added.
     */
    private View createSoldOutView(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_novel_sold_out, null);
        ImageView emptyImage = (ImageView) view.findViewById(R.id.content_empty_img);
        TextView emptyTitle = (TextView) view.findViewById(R.id.content_empty_title);
        TextView emptyContent = (TextView) view.findViewById(R.id.content_empty_des);
        emptyImage.setImageResource(R.drawable.pic_detail_xsxj);
        emptyTitle.setText(R.string.mkz_novel_slod_out);
        emptyContent.setText(R.string.mkz_novel_slod_out_des);
        return view;
    }

    /**
     * Built the same way as the sold-out view, but with the empty-comment image and texts.
     */
    private View createEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_novel_common_empty, null);
        ImageView emptyImage = (ImageView) view.findViewById(R.id.content_empty_img);
        TextView emptyTitle = (TextView) view.findViewById(R.id.content_empty_title);
        TextView emptyContent = (TextView) view.findViewById(R.id.content_empty_des);
        emptyImage.setImageResource(R.drawable.mkz_pic_xs_default_commentnull);
        emptyTitle.setText(R.string.mkz_load_data_comment_list_empty);
        emptyContent.setText(R.string.mkz_please_comment);
        return view;
    }

    /**
     * Builds one row for commentBean and appends it to commentListLayout. Inflating against the
     * list without attaching gives the row the list's layout params, and addView at the end places
     * it after the earlier rows. The listeners capture this same bean object, so changes made to
     * it later show up on the next rebuild.
     */
    private void addCommentItem(CommentBean commentBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mkz_item_comment_list, commentListLayout, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(UserManager.openId)) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                } else {
                    com.google.gson.Gson encoder = new com.google.gson.Gson();
                    // The whole comment is serialized to JSON with Gson and URI-encoded so that it
                    // can travel as a single query parameter to the reply screen.
                    RouterUtils.startActivity(String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s", "401", objectId, Uri.encode(encoder.toJson(commentBean))));
                }

            }
        });
        PendantView avatarImage = (PendantView) view.findViewById(R.id.iv_avatar);
        ImageView avatarTagImage = (ImageView) view.findViewById(R.id.user_v);
        TextView nameText = (TextView) view.findViewById(R.id.tv_name);
        ImageView tagImageView = (ImageView) view.findViewById(R.id.iv_pic);
        FaceTextView contentText = (FaceTextView) view.findViewById(R.id.tv_context);
        TextView dateText = (TextView) view.findViewById(R.id.tv_date);
        TextView likeButton = (TextView) view.findViewById(R.id.tv_like_num);//点赞
        TextView replyButton = (TextView) view.findViewById(R.id.tv_reply_num);//回复
        ImageView comment_img = (ImageView) view.findViewById(R.id.comment_image);
        TextView comment_txt = (TextView) view.findViewById(R.id.comment_txt);
        ImageView image_to_big = (ImageView) view.findViewById(R.id.image_to_big);
        FrameLayout comment_image_fl = (FrameLayout) view.findViewById(R.id.comment_image_fl);
        // The enlarge marker starts hidden and is shown below only for images that are too tall.
        image_to_big.setVisibility(View.GONE);
        if (TextUtils.isEmpty(commentBean.getImage())) {
            comment_image_fl.setVisibility(View.GONE);
        } else {
            comment_image_fl.setVisibility(View.VISIBLE);
            // Width and height are parsed from the image string. If either one is 0, the image
            // view keeps its layout size and only the GIF label and loading below apply.
            int[] wh = ImageQualityUtil.parseImageSize(commentBean.getImage());
            if (wh[0] != 0 && wh[1] != 0) {
                float f = DisplayUtils.dpToPx(getContext(), 200);
                float width = wh[0];
                float height = wh[1];
                // Scales the image to a fixed 200dp width while keeping its aspect ratio. For
                // example, 400x1000 gives 1000/400*200 = 500dp, and 800x600 gives 150dp.
                float new_height = height / width * f;
                // Taller than 250dp means the image will be cut, so the enlarge marker is shown.
                // The 500dp example shows it, and the 150dp example does not.
                if (new_height > DisplayUtils.dpToPx(getContext(), 250)) {
                    image_to_big.setVisibility(View.VISIBLE);
                } else {
                    image_to_big.setVisibility(View.GONE);
                }
                // Caps the displayed height at 250dp, so the 500dp example is drawn 200dp wide and
                // 250dp tall.
                if (new_height > DisplayUtils.dpToPx(getContext(), 250)) {
                    new_height = DisplayUtils.dpToPx(getContext(), 250);
                }
                ViewGroup.LayoutParams lp = comment_img.getLayoutParams();
                lp.width = (int) f;
                lp.height = (int) new_height;
                comment_img.setLayoutParams(lp);
            }
            // Only a ".gif" suffix shows the GIF label, and the check is case-sensitive.
            if (commentBean.getImage().endsWith(".gif")) {
                comment_txt.setVisibility(View.VISIBLE);
            } else {
                comment_txt.setVisibility(View.GONE);
            }
            // Loads the variant named by appending "!cover-600-x" through getImageUrl, with
            // default_comment_bg as the fallback image.
            ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(commentBean.getImage(), "!cover-600-x"), R.drawable.default_comment_bg, comment_img);
        }
        comment_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity(String.format("xmtj://mkz/viewPic?url=%s", commentBean.getImage()));
            }
        });
        // For the current user's own comments, the pendant is taken from local user data and
        // written into the bean. getUid must not be null here, since equals is called on it.
        if (commentBean.getUid().equals(UserManager.userId)) {
            commentBean.setAvatar_pendant(UserManager.getAvatarPendant());
        }
        avatarImage.setAvatar(commentBean.getAvatar_pendant(), commentBean.getAvatar(), 38, 30);
        nameText.setText(commentBean.getUserName());

        // Only one tag shows, picked in this order: official, author, isBlackGoldVip, then
        // isPtGoldVip.
        if (commentBean.isOfficial()) {
            tagImageView.setImageResource(R.drawable.mkz_comment_list_official);
            tagImageView.setVisibility(View.VISIBLE);
        } else if (commentBean.isAuthor()) {
            tagImageView.setImageResource(R.drawable.mkz_comment_list_author);
            tagImageView.setVisibility(View.VISIBLE);
        } else if (commentBean.isBlackGoldVip()) {
            tagImageView.setImageResource(R.drawable.mkz_ic_me_vip_hj);
            tagImageView.setVisibility(View.VISIBLE);
        } else if (commentBean.isPtGoldVip()) {
            tagImageView.setImageResource(R.drawable.mkz_ic_me_vip_bj);
            tagImageView.setVisibility(View.VISIBLE);
        } else {
            tagImageView.setVisibility(View.GONE);
        }

        // The avatar badge checks isIdentify before isOfficial. An identified official user
        // therefore gets the verified badge here, while still getting the official tag above.
        if (commentBean.isIdentify()) {//认证用户
            avatarTagImage.setImageResource(R.drawable.mkz_ic_author_v);
            avatarTagImage.setVisibility(View.VISIBLE);
        } else if (commentBean.isOfficial()) {
            avatarTagImage.setImageResource(R.drawable.mkz_ic_official_headimg);
            avatarTagImage.setVisibility(View.VISIBLE);
        } else {
            avatarTagImage.setVisibility(View.GONE);
        }

        FaceImageGetter imageGetter = new FaceImageGetter(Glide.with(getContext()), contentText);
        // FaceUtils first rewrites the face tags in the content, and Html.fromHtml then renders
        // the result. Any img sources are fetched through FaceImageGetter, which uses Glide.
        contentText.setText(Html.fromHtml(FaceUtils.getInstance().replaceFaceTags(commentBean.getContent()), imageGetter, null));
        dateText.setText(TimeFormatter.formatSmartDateTime(commentBean.getCreateTime()));
        // A count of 0 or less leaves the label empty, for example 0 shows nothing and 12 shows
        // "12".
        likeButton.setText("" + (commentBean.getLikeCount() > 0 ? commentBean.getLikeCount() : "") + "");
        if (commentBean.isMyLike()) {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_xs_coment_like_on, 0, 0, 0);
            likeButton.setTextColor(Color.parseColor("#2ccccc"));
        } else {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_xs_coment_like_off, 0, 0, 0);
            likeButton.setTextColor(Color.parseColor("#999999"));
        }
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(UserManager.openId)) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                } else {
                    if (commentBean.isMyLike()) {
                        // The bean changes right after the callback, without waiting for a result.
                        // The row is not redrawn here; that happens when showLikeToast calls
                        // setComments.
                        callback.cancelLike(objectId, commentBean.getCommentId());
                        commentBean.setLikeStatus(false);
                        // Keeps the count from going below 0. Cancelling at 0 gives max(-1, 0) =
                        // 0, and cancelling at 5 gives 4.
                        commentBean.setLikeCount((commentBean.getLikeCount() - 1) >= 0 ? (commentBean.getLikeCount() - 1) : 0);
                    } else {
                        callback.like(objectId, commentBean.getCommentId());
                        commentBean.setLikeStatus(true);
                        commentBean.setLikeCount(commentBean.getLikeCount() + 1);
                    }
                }
            }
        });
        // The reply count follows the same rule as the like label: it is blank for 0 and shows the
        // number otherwise.
        replyButton.setText("" + (commentBean.getReplyCount() > 0 ? commentBean.getReplyCount() : "") + "");
        replyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_xs_coment_replay, 0, 0, 0);
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(UserManager.openId)) {
                    RouterUtils.startActivity("xmtj://mkz/login");
                } else {
                    com.google.gson.Gson encoder = new com.google.gson.Gson();
                    RouterUtils.startActivity(String.format("xmtj://comment/reply?type=%s&objectId=%s&extra_comment=%s", "401", objectId, Uri.encode(encoder.toJson(commentBean))));
                }

            }
        });
        commentListLayout.addView(view);
    }

    //空状态
    private void showEmptyState() {
        // With tabType "1", the empty panel shows inside a visible comment layout and the more
        // button is hidden. soldOutView is not changed here; setTabType hides it.
        if (StringUtils2.isNotEmpty(tabType) && tabType.equals("1")) {//支持空状态
            emptyView.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        } else {//显示已下架
            soldOutView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }
    }

    //列表状态
    private void showListState() {
        if (StringUtils2.isNotEmpty(tabType) && tabType.equals("1")) {//支持空状态
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            // Fewer than three comments hides the more button, so 2 comments hide it and 3 show
            // it. This method is reached only when comments is non-empty.
            if (comments.size() < 3) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
            }
        } else {//显示已下架
            soldOutView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }
    }

    public void setComments(List<CommentBean> comments) {
        if (commentListLayout != null) {
            // Removes the old rows so that rebuilding from the same list, as showLikeToast does,
            // does not duplicate them.
            commentListLayout.removeAllViews();
        }
        this.comments = comments;
        // ListUtils.isEmpty picks the state. In the list state, the visibility is set first and
        // the rows are added after it, in list order.
        if (ListUtils.isEmpty(comments)) {//空状态
            showEmptyState();
        } else {//列表态
            showListState();
            for (CommentBean commentBean : comments) {
                addCommentItem(commentBean);
            }
        }
    }

    /**
     * Stores the tab type and re-applies the state for the current comments. It touches the views,
     * so it must run after onCreateView.
     */
    public void setTabType(String tabType) {
        this.tabType = tabType;
        // The "1" branch hides the sold-out panel first, because the show methods leave it
        // unchanged in this case.
        if (StringUtils2.isNotEmpty(tabType) && tabType.equals("1")) {//支持空状态
            soldOutView.setVisibility(View.GONE);
            if (ListUtils.isEmpty(comments)) {
                showEmptyState();
            } else {
                showListState();
            }
        } else {//显示已下架
            if (ListUtils.isEmpty(comments)) {
                showEmptyState();
            } else {
                showListState();
            }
            // Whatever the show methods set above, this branch always ends with only the sold-out
            // panel visible.
            soldOutView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }
    }


    public void showCommentCount(NovelStatisticsBean novelStatisticsBean) {
        // Inserts comment_count as a string into the comment-total format resource.
        commentNumberText.setText(String.format(getString(R.string.mkz_novel_comment_total), "" + novelStatisticsBean.getComment_count() + ""));
    }

    /**
     * true shows the added-like toast and false shows the cancelled-like toast. Either way, the
     * rows are then rebuilt.
     */
    public void showLikeToast(boolean result) {
        if (result) {
            DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_novel_comment_addlike), false);
        } else {
            DialogUtils.showToastMessage(getContext(), getText(R.string.mkz_novel_comment_cancellike), false);
        }
        // Re-renders the same list, so the like state and count already changed in the row's click
        // handler become visible.
        setComments(comments);
    }

    /**
     * objectId is used in every comment route and like callback made from this fragment.
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }


}
