/*
 * Shows one comment and its replies in a CommentReplyListFragment. It is opened either by a
 * deep-link Uri (comic id, type, and the comment as JSON or only its id) or by the extras that
 * createIntentWithScroll writes. Touches that end outside the fragment's input bar hide the
 * keyboard, and the emoji menu item asks the fragment to refresh its emotion panel. On back, a
 * changed like count or a non-empty reply list is returned as a RESULT_OK Intent tagged with the
 * original list position, which CommentListFragment applies under request 1301.
 */
package com.solmetec.mkz.business.detail.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;

import java.io.Serializable;
import java.util.List;

public class CommentReplyListActivity extends BaseToolBarActivity implements CommentReplyListFragment.ReplyCountListener {
    CommentReplyListFragment replyFragment;
    private String type;
    private String comicId;
    private CommentBean comment;
    public String commentId;
    /**
     * Row index in the caller's list; only the extras path sets it, so it stays 0 when the screen
     * is opened by Uri.
     */
    private int listPosition;
    private MenuItem menuItem;

    public static Intent createIntent(Context context, String comicId, int position, CommentBean comment, String objectId) {
        return createIntentWithScroll(context, comicId, position, comment, false, objectId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Screen (raw) coordinates are taken. The check runs only on ACTION_UP, and the event is
        // always passed on to super afterwards, so hiding the keyboard never consumes the touch.
        int touchX = (int) ev.getRawX();
        int touchY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (replyFragment != null && !replyFragment.isPointInInputBar(touchX, touchY)) {
                    replyFragment.hideKeyboard();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onBackPressed() {

        // A result is built only when a comment object exists; a Uri that supplied only a
        // commentId leaves comment null, and no result is set.
        if (comment != null) {
            Fragment fragment = this.getSupportFragmentManager().findFragmentById(com.umeng.umcrash.R.id.content);
            if (fragment instanceof CommentReplyListFragment) {
                boolean changed = false;
                Intent data = new Intent();
                CommentReplyListFragment listFragment = (CommentReplyListFragment) fragment;
                int likeCount = listFragment.getLikeCount();
                List<CommentBean> commentList = listFragment.getCommentList();
                // The like count is compared with the count the comment had on entry, while
                // replies are sent whenever the fragment's list is non-empty.
                if (comment.getLikeCount() != likeCount) {
                    data.putExtra("extra_like_count", likeCount);
                    changed = true;
                }

                if (!ListUtils.isEmpty(commentList)) {
                    data.putExtra("extra_comment_list", (Serializable) commentList);
                    changed = true;
                }

                // With no change, setResult is never called, so the caller gets the default
                // cancelled result and its RESULT_OK check skips the update.
                if (changed) {
                    data.putExtra("extra_list_position", this.listPosition);
                    this.setResult(RESULT_OK, data);
                }
            }
        }
        // While the fragment reports its emotion panel as showing, back calls hideKeyboard instead
        // of finishing; any result set above is kept for the later finish.
        if (!replyFragment.emotionFragment.isEmotionShowing()) {
            finish();
        } else {
            replyFragment.hideKeyboard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.aliyun.svideo.common.R.layout.mkz_activity_content);
        // ADJUST_RESIZE shrinks the layout above the soft keyboard, and STATE_ALWAYS_HIDDEN keeps
        // the keyboard closed when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent = this.getIntent();
        if (intent != null) {
            if (this.getIntent().getData() != null) {
                this.type = this.getIntent().getData().getQueryParameter("type");
                this.comicId = this.getIntent().getData().getQueryParameter("objectId");
                // Malformed JSON is only logged and leaves comment null, so the commentId query
                // parameter is read below instead.
                String jsonComment = this.getIntent().getData().getQueryParameter("extra_comment");
                if (!TextUtils.isEmpty(jsonComment)) {
                    try {
                        this.comment = new Gson().fromJson(jsonComment, CommentBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                if (this.comment == null) {
                    this.commentId = this.getIntent().getData().getQueryParameter("commentId");
                }
            } else {
                this.type = this.getIntent().getStringExtra("extra_type");
                this.comment = (CommentBean) this.getIntent().getSerializableExtra("extra_comment");
                boolean isLiked = this.comment.isMyLike();
                int likeCount = this.comment.getLikeCount();
                this.listPosition = this.getIntent().getIntExtra("extra_list_position", 0);
                this.comicId = this.getIntent().getStringExtra("extra_comic_id");
            }

            this.setTitle(this.getString(com.aliyun.svideo.common.R.string.mkz_comment_detail));
            this.setDividerShown(false);
            if (TextUtils.equals(this.type, "401")) {
                this.setNavIcon(com.aliyun.svideo.common.R.drawable.ic_read_nav_return);
            } else {
                this.setNavIcon(com.aliyun.svideo.common.R.drawable.ic_read_nav_return);
            }

            this.replyFragment = new CommentReplyListFragment();
            Bundle args = new Bundle();
            // commentId is non-null only on the Uri path without a usable comment.
            // extra_scroll_sub is always false here, whatever the launching Intent carried.
            args.putString("commentId", this.commentId);
            args.putString("extra_comic_id", this.comicId);
            args.putString("extra_type", this.type);
            args.putBoolean("extra_scroll_sub", false);
            args.putSerializable("extra_comment", this.comment);
            this.replyFragment.setArguments(args);
            this.getSupportFragmentManager().beginTransaction().replace(com.umeng.umcrash.R.id.content, this.replyFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.mkz_menu_comment_list_activity, menu);
        this.menuItem = menu.findItem(R.id.menu_emoji);
        this.menuItem.setVisible(true);
        ImageView faceIcon = (ImageView) this.menuItem.getActionView().findViewById(R.id.iv_emoji);
        faceIcon.setImageResource(com.aliyun.svideo.common.R.drawable.ic_pldetail_nav_fk);
        this.menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh is sent only to a fragment that is currently added and not detached.
                if (CommentReplyListActivity.this.replyFragment != null && CommentReplyListActivity.this.replyFragment.isAdded() && !CommentReplyListActivity.this.replyFragment.isDetached()) {
                    CommentReplyListActivity.this.replyFragment.refreshEmotionPanel();
                }

            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Writes the extras that onCreate's non-Uri branch reads back; scrollSub is stored as
     * extra_scroll_sub, but onCreate passes false to the fragment instead.
     */
    public static Intent createIntentWithScroll(Context context, String comicId, int position, CommentBean comment, boolean scrollSub, String type) {
        Intent intent = new Intent(context, CommentReplyListActivity.class);
        intent.putExtra("extra_scroll_sub", scrollSub);
        intent.putExtra("extra_comic_id", comicId);
        intent.putExtra("extra_comment", comment);
        intent.putExtra("extra_list_position", position);
        intent.putExtra("extra_type", type);
        return intent;
    }

    @Override
    public void onReplyCountChanged(int commentCount) {

    }
}
