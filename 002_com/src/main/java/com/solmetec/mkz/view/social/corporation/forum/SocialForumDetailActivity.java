/*
 * Shows one forum post with its images and a paged comment list, and lets the user like it,
 * comment on it, reply to a comment, or delete the post or a comment. The post and group ids
 * arrive as string extras. The post itself is drawn in a header view inside the XRecyclerView.
 * Every server call goes through ForumDetailPresenter, and its results come back through the
 * ForumDetailView callbacks below. onResume loads the post detail, addListeners loads the first
 * comment page, and later pages come from load-more. Posting a comment or reply, or deleting a
 * comment, resets page to 1 and reloads the list. A first-page load also reloads the detail so the
 * comment total stays current.
 */
package com.solmetec.mkz.view.social.corporation.forum;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.Message;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.router.Router;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.lib.utils.ImageUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.lib.widget.ConfirmDialog;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.CommentAdapter;
import com.solmetec.mkz.adapter.ImageGridAdapter;
import com.solmetec.mkz.emotion.fragment.EmotionBarFragment;
import com.solmetec.mkz.listener.OnDeleteClickListener;
import com.solmetec.mkz.listener.OnLikeClickListener;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.presenter.ForumDetailPresenter;
import com.solmetec.mkz.protobuf.ForumComment;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.social.corporation.ImageSpaceDecoration;

public class SocialForumDetailActivity extends BaseActivity implements View.OnClickListener, ForumDetailView {

    private ImageView backButton;
    private XRecyclerView commentList;
    private RelativeLayout rootLayout;
    private SimpleDraweeView avatar;
    private TextView nickname;
    private TextView timeText;
    private TextView commentCountText;
    private TextView groupTitle;
    private TextView contentText;
    private ViewStub imageStub;
    private RecyclerView imageList;
    private LinearLayout groupLayout;
    private LinearLayout likeLayout;
    private LinearLayout commentLayout;
    private ImageView deleteIcon;
    private ImageView likeIcon;
    private TextView likeCountText;


    private CommentAdapter commentAdapter;


    //接收从上个页面传过来的帖子id及Id
    private int postsId = -1;
    private int groupId = -1;
    /**
     * The current user's uid. The delete icon is shown only when it equals the post author's uid,
     * and it is sent with delete requests.
     */
    private int userId = -1;
    //评论列表请求页数
    private int page = 1;
    //此状态用以判断该回复是否是对某条评论的回复
    private int replyPosition = -1;
    //此状态用来改变页面的点赞设施状态和文字状态
    private int likeStatus = 0;

    /**
     * Local copy of the like count. Each like tap moves it by one so the label changes before the
     * server answers.
     */
    private int likeCount = 0;

    int flag = 0;

    /**
     * Created by showCommentInput the first time input is needed. While it is null the input bar
     * has never been shown, and later opens reuse it through showInput.
     */
    private EmotionBarFragment emotionFragment;

    /**
     * Posts a top-level comment. The result arrives in onCommentSuccess, which reloads the list
     * from page 1.
     */
    private void sendComment(String content, String image) {
        ToastUtils.show("正在发布评论...");
        ((ForumDetailPresenter) getPresenter()).addComment(UserManager.getInstance().getMemberBean().getUid(), groupId, postsId, content, image);

    }

    protected ForumDetailPresenter newPresenter() {
        return new ForumDetailPresenter();
    }

    @Override
    public <T extends Message> void onDetailLoaded(T data) {
        // Any other message type is ignored, leaving the header as it was.
        if (data instanceof ForumPosts.DetailResponse) {
            ForumPosts.DetailResponse response = (ForumPosts.DetailResponse) data;
            showDetail(response);
        }
    }

    public void showDetail(ForumPosts.DetailResponse response) {
        nickname.setText(response.getNickname());
        // Title and body are shown as one text joined by a full-width comma.
        contentText.setText(response.getTitle() + "，" + response.getText());
        commentCountText.setText("最新评论(" + response.getCommentCount() + ")");
        timeText.setText(TimeFormatter.formatSmartDateTime(response.getCreateTime()));
        avatar.setImageURI(ImageUtils.getThumbnailUrl(response.getAvatar(),
                DisplayUtils.dpToPx(getViewContext(), 60.0F),
                DisplayUtils.dpToPx(getViewContext(), 60.0F)));
        likeCount = response.getLikeCount();
        likeCountText.setText((response.getLikeCount() + ""));
        likeStatus = response.getLikeStatus();
        likeIcon.setImageResource(response.getLikeStatus() == 1 ? R.mipmap.icon_favoured : R.mipmap.icon_favour);
        likeCountText.setTextColor(likeStatus == 1
                ? getResources().getColor(R.color.main_red)
                : getResources().getColor(R.color.color_999999));
        groupTitle.setText(response.getGroupTitle());
        // The delete icon appears only on the user's own post.
        deleteIcon.setVisibility(response.getUid() == userId ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(response.getImage())) {
            // image holds a comma-separated list with one entry per picture.
            String[] images = response.getImage().split(",");
            if (images != null && images.length > 0) {
                // ViewStub 只能展开一次，详情重新加载时复用已展开的列表
                if (imageList == null) {
                    imageStub.setLayoutResource(R.layout.viewstub_social_iamge);
                    imageList = (RecyclerView) imageStub.inflate().findViewById(R.id.rlv_viewstub_show_image);
                    imageList.addItemDecoration(new ImageSpaceDecoration(this));
                }
                // A single picture gets one column and anything more gets three. For example, two
                // images still use a 3-column grid.
                ImageGridAdapter imageAdapter = new ImageGridAdapter(this, images.length == 1 ? 1 : 3);
                imageList.setLayoutManager(new GridLayoutManager(this, images.length == 1 ? 1 : 3));
                imageList.setAdapter(imageAdapter);
                imageAdapter.setImages(images);
            }
        }
    }

    @Override
    public void addListeners() {

        backButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        // Pull-to-refresh is disabled in init, so onRefresh only logs. onLoadMore requests the
        // page number worked out in onCommentListLoaded.
        commentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                LogUtils.d("onRefresh");
            }

            @Override
            public void onLoadMore() {
                ((ForumDetailPresenter) getPresenter()).loadComments(groupId, postsId, page);
            }
        });
        // In the comment adapter this listener starts a reply. It stores the tapped comment's
        // position in replyPosition and opens the input, and onSend then routes the text to
        // replyComment.
        commentAdapter.setOnLikeClickListener(new OnLikeClickListener() {
            @Override
            public void onLikeClick(int position) {
                replyPosition = position;
                if (emotionFragment != null) {
                    emotionFragment.showInput();
                } else {
                    showCommentInput();
                }
            }
        });
        commentAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // The dialog is shown before its custom view is set. Confirming passes the comment
                // position to deleteComment, and the result comes back in onCommentDeleted.
                ConfirmDialog dialog = new ConfirmDialog(SocialForumDetailActivity.this);
                dialog.show();
                View view = LayoutInflater.from(SocialForumDetailActivity.this).inflate(R.layout.dialog_confirm, null);
                ((TextView) view.findViewById(R.id.tv_content)).setText("确认删除评论");
                ((Button) view.findViewById(R.id.btn_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ((Button) view.findViewById(R.id.btn_dialog_confir)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ForumDetailPresenter) getPresenter()).deleteComment(userId, groupId, postsId, position);
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
            }
        });

        Router.getInstance().register("LoginActivity_LOGIN", new Router.RouteCallback() {
            @Override
            public void run(Router.RouteParams routeParams) {
            }
        });
        //获取评论列表
        ((ForumDetailPresenter) getPresenter()).loadComments(groupId, postsId, page);
    }

    /**
     * Builds the emotion input bar bound to rootLayout and adds it to fl_emotionview_main on the
     * back stack. Callers in this class invoke it only while emotionFragment is null; otherwise
     * they call showInput.
     */
    public void showCommentInput() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionFragment = (EmotionBarFragment) EmotionBarFragment.newInstance(EmotionBarFragment.class,
                bundle);
        emotionFragment.bindRootView(rootLayout);

        emotionFragment.setEmotionSelectListener(new EmotionBarFragment.EmotionSelectListener() {
            @Override
            public void onSend(String content, String image) {
                //对某条评论回复的情况
                if (replyPosition >= 0) {
                    ((ForumDetailPresenter) getPresenter()).replyComment(UserManager.getInstance().getMemberBean().getUid(), groupId, postsId, replyPosition, content, image);
                } else {
                    sendComment(content, image);
                }
                // The input is hidden right after sending, before the server answers. Clearing the
                // typed text waits for the success callbacks.
                if (emotionFragment != null) {
                    emotionFragment.hideInput();
                }
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_emotionview_main, emotionFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public <T extends Message> void onCommentListLoaded(T data) {

        if (data instanceof ForumComment.ListsResponse) {
            ForumComment.ListsResponse listsResponse = (ForumComment.ListsResponse) data;
            // Page 1 replaces the adapter's data and any later page appends to it.
            if (page == 1) {
                commentAdapter.setData(listsResponse.getRecordList());

            } else {
                commentAdapter.addData(listsResponse.getRecordList());
            }
            if (page == 1 && getPresenter() != null) {
                // 评论总数取自详情接口，列表刷新后重新获取详情
                ((ForumDetailPresenter) getPresenter()).loadDetail(groupId, postsId);
            }
            // The next page is worked out from the item count in steps of ten. For example, 23
            // comments give ceil(2.3) + 1 = 4, and 20 comments give 2 + 1 = 3.
            page = (int) (Math.ceil(commentAdapter.getDataCount() / 10.0F) + 1.0);
        }
        // The load-more spinner is stopped even when the message is of an unexpected type.
        commentList.loadMoreComplete();
    }

    @Override
    public <T extends Message> void onCommentListFailed(T data) {
        // A failure only stops the spinner. page is unchanged, so the next load-more asks for the
        // same page again.
        commentList.loadMoreComplete();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public <T extends Message> void onCommentSuccess(T data) {

        ToastUtils.show("评论成功");
        page = 1; // 评论成功后重新获取评论列表
        if (emotionFragment != null) {
            emotionFragment.clearInput();
        }
        ((ForumDetailPresenter) getPresenter()).loadComments(groupId, postsId, page);
    }

    @Override
    public <T extends Message> void onSubCommentSuccess(T data) {
        ToastUtils.show("评论子评论成功");
        page = 1; // 评论子评论成功后也是
        if (emotionFragment != null) {
            emotionFragment.clearInput();
        }
        ((ForumDetailPresenter) getPresenter()).loadComments(groupId, postsId, page);
        // The reply target is cleared after a reply succeeds, so the next send posts a top-level
        // comment.
        replyPosition = -1;
    }

    @Override
    public <T extends Message> void onLikeFailed(T data) {
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            // The ids come as strings. A missing or non-numeric value throws and skips the rest of
            // the block, so every id from that point on keeps -1.
            postsId = Integer.parseInt(getIntent().getExtras().getString("postsId"));
            groupId = Integer.parseInt(getIntent().getExtras().getString("groupId"));
            userId = UserManager.getInstance().getMemberBean().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView) findViewById(R.id.iv_return);
        commentList = (XRecyclerView) findViewById(R.id.xrlv_comment);
        // The post header is inflated as the list's header view. The views below are looked up in
        // it rather than in the activity layout, apart from backButton, commentList and
        // rootLayout.
        View header = getLayoutInflater().inflate(R.layout.header_social_comment_detail, null);
        commentList.addHeaderView(header);
        avatar = (SimpleDraweeView) header.findViewById(R.id.sdv_comment_detail_icon);
        nickname = (TextView) header.findViewById(R.id.tv_post_name);
        deleteIcon = (ImageView) header.findViewById(R.id.iv_delete_forum);
        timeText = (TextView) header.findViewById(R.id.tv_time);
        commentCountText = (TextView) header.findViewById(R.id.tv_comment_total);
        contentText = (TextView) header.findViewById(R.id.tv_content);
        imageStub = (ViewStub) header.findViewById(R.id.vs_social_comment);
        groupTitle = (TextView) header.findViewById(R.id.tv_group_title);
        likeLayout = (LinearLayout) header.findViewById(R.id.ll_like);
        groupLayout = (LinearLayout) header.findViewById(R.id.ll_group);
        commentLayout = (LinearLayout) header.findViewById(R.id.ll_comment);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        likeCountText = (TextView) header.findViewById(R.id.tv_like);
        likeIcon = (ImageView) header.findViewById(R.id.iv_like);
    }

    @Override
    public <T extends Message> void onPostDeleted(T data) {
        // Sends the deleted post's id through the router to the
        // CorporationDetailActivity_DELETE_FROUM route, then closes this screen.
        Router.getInstance().open("CorporationDetailActivity_DELETE_FROUM/" + postsId);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public <T extends Message> void onCommentDeleted(T data) {
        // Reloads from page 1 because the positions after the deleted comment have shifted.
        page = 1;
        ((ForumDetailPresenter) getPresenter()).loadComments(groupId, postsId, page);
    }

    @Override
    public void init() {
        commentList.setPullRefreshEnabled(false); // 获取评论列表时，仅需要加载更多，无需下拉刷新
        // The adapter takes groupId and postsId, which findViews must already have set.
        commentAdapter = new CommentAdapter(this, groupId, postsId);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(commentAdapter);
        commentList.setRefreshProgressStyle(22);
        commentList.setLoadingMoreProgressStyle(7);
        commentList.setArrowImageView(R.mipmap.ptr_rotate_arrow);
        commentList.setRefreshing(true);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open input bar; only a press with no input showing leaves the
        // screen.
        if (emotionFragment != null && emotionFragment.isInputShowing()) {
            emotionFragment.hideInput();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_delete_forum:
                ConfirmDialog dialog = new ConfirmDialog(SocialForumDetailActivity.this);
                dialog.show();
                View view = LayoutInflater.from(SocialForumDetailActivity.this).inflate(R.layout.dialog_confirm, null);
                ((TextView) view.findViewById(R.id.tv_content)).setText("确认删除帖子");
                ((Button) view.findViewById(R.id.btn_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ((Button) view.findViewById(R.id.btn_dialog_confir)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ForumDetailPresenter) getPresenter()).deletePost(userId, groupId, postsId);
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                break;
            case R.id.ll_group:
                Router.getInstance().open("CorporationDetailActivity/" + groupId);
                break;
            case R.id.ll_like:
                if (EventManager.getInstance().checkLogin(this)) {
                    if (likeStatus == 1) {
                        // Like state and count are flipped locally before the request is sent. For
                        // example, a count of 5 with status 1 becomes 4 with status 0.
                        likeCount -= 1;
                        likeStatus = 0;
                        ((ForumDetailPresenter) getPresenter()).unlikePost(groupId, postsId);
                        // The route path carries the post id and the new state, 0 or 1, to the
                        // SocialFragment_SocialFragment route.
                        Router.getInstance().open("SocialFragment_SocialFragment/" + postsId + "/0");
                    } else {
                        likeCount += 1;
                        likeStatus = 1;
                        ((ForumDetailPresenter) getPresenter()).likePost(groupId, postsId);
                        Router.getInstance().open("SocialFragment_SocialFragment/" + postsId + "/1");
                    }
                    likeCountText.setText((likeCount + ""));
                    likeIcon.setImageResource(likeStatus == 1 ? R.mipmap.icon_favoured : R.mipmap.icon_favour);
                    likeCountText.setTextColor(likeStatus == 1
                            ? getResources().getColor(R.color.main_red)
                            : getResources().getColor(R.color.color_999999));
                }

                break;
            case R.id.ll_comment:
                if (EventManager.getInstance().checkLogin(this)) {
                    if (emotionFragment == null) {
                        showCommentInput();
                    } else {
                        emotionFragment.showInput();
                    }
                    // Opening input from the comment button resets the target, so sending posts a
                    // top-level comment even after a reply was started.
                    replyPosition = -1;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // The detail is reloaded on every resume, so the like and comment counts refresh when the
        // user returns to this screen.
        if (getPresenter() != null) {
            ((ForumDetailPresenter) getPresenter()).loadDetail(groupId, postsId);
        }
        super.onResume();
    }
}
