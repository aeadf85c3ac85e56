/*
 * Shows a paged list of the replies under one comment, which is picked by group, post and comment
 * ids parsed from the launching intent's string extras. The presenter's loadReplyList is called
 * once from addListeners and again on each pull-up at the list's end, always with the current
 * page. A ReplyListResponse passed to onResponse replaces the adapter's rows on page 1 and appends
 * them on later pages, and then the page advances by one. Both onResponse and onError end the
 * list's refresh indicator.
 */
package com.solmetec.mkz.view.social.corporation.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.CommentHistoryAdapter;
import com.solmetec.mkz.presenter.CommentHistoryPresenter;
import com.solmetec.mkz.protobuf.ForumComment;

public class CommentHistoryAcitivty extends BaseActivity implements CommentHistoryView, PullToRefreshBase.OnRefreshListener2 {

    private ImageView backButton;
    private PullToRefreshListView commentListView;
    /**
     * These ids stay -1 when the extras are missing or not numeric, because findViews catches the
     * parse error.
     */
    private int groupId = -1;
    private int postId = -1;
    private int commentId = -1;
    /**
     * This is the next page to request. It starts at 1 and advances only after a ReplyListResponse
     * arrives, so a failed load asks for the same page again.
     */
    private int page = 1;
    private CommentHistoryAdapter adapter;

    protected CommentHistoryPresenter newPresenter() {
        return new CommentHistoryPresenter();
    }

    @Override
    public <T extends Message> void onResponse(T type) {
        // The refresh is ended before the type check, so a message of any other type still stops
        // the spinner.
        commentListView.onRefreshComplete();
        if (type instanceof ForumComment.ReplyListResponse) {
            ForumComment.ReplyListResponse response = (ForumComment.ReplyListResponse) type;
            // A page value of 1 marks the first load, which replaces the rows. For example, the
            // first response sets the data and moves page to 2, and the next pull-up then requests
            // page 2, whose rows are appended.
            if (page == 1) {
                adapter.setData(response.getRecordList());
            } else {
                adapter.addData(response.getRecordList());
            }
            page++;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    public void addListeners() {
        ((CommentHistoryPresenter) getPresenter()).loadReplyList(groupId, postId, commentId, page);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public <T extends Message> void onError(T type) {
        // The page is left unchanged here, so the next pull-up retries the same page.
        commentListView.onRefreshComplete();
    }

    /**
     * Each pull-up requests the page counter's current value, which onResponse moved forward after
     * the last successful load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        ((CommentHistoryPresenter) getPresenter()).loadReplyList(groupId, postId, commentId, page);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle bundle) {
        try {
            // Each extra is a String parsed to int. If any step throws, the ids after it are not
            // parsed either, so if groupId fails then postId and commentId also stay -1.
            groupId = Integer.parseInt(getIntent().getExtras().getString("groupId"));
            postId = Integer.parseInt(getIntent().getExtras().getString("postId"));
            commentId = Integer.parseInt(getIntent().getExtras().getString("commentId"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView) findViewById(R.id.iv_back);
        commentListView = (PullToRefreshListView) findViewById(R.id.ptr_comment_history);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comment_history;
    }

    @Override
    public void init() {
        // Only pulling from the end is enabled, so more pages load when the user pulls up at the
        // bottom of the list.
        commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        commentListView.setOnRefreshListener(this);
        // onResponse writes into this adapter, so it must exist before the first response arrives.
        adapter = new CommentHistoryAdapter(this);
        commentListView.setAdapter(adapter);

    }
}
