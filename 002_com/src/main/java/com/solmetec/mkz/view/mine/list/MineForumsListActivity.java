/*
 * Lists one user's posts in a vertical XRecyclerView, paged through PostsListPresenter with a
 * fixed 0 passed before the page. init sets the list up, shows the loading dialog, requests the
 * first page and registers a router route whose callback records the id of a post deleted
 * elsewhere. onResume then removes that post from the adapter instead of reloading, so the pages
 * already loaded stay in place. Scrolling to the end requests the current page, which only
 * advances when a response carries records.
 */
package com.solmetec.mkz.view.mine.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.protobuf.Message;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.lib.router.Router;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.PostsAdapter;
import com.solmetec.mkz.presenter.PostsListPresenter;
import com.solmetec.mkz.protobuf.ForumUser;

import java.lang.ref.WeakReference;

/**
 * 用户的帖子列表
 */
public class MineForumsListActivity extends BaseActivity implements View.OnClickListener,
        PostsListView {
    private XRecyclerView recyclerView;
    private PostsAdapter adapter;

    private int userId;
    /**
     * Next page to request. It stays put after an empty or failed response, so the next load-more
     * asks for the same page again.
     */
    private int page = 1;
    /**
     * Id of a post reported deleted through the router, or -1 when none is pending; onResume
     * consumes it once.
     */
    private int deletePostId = -1;
    private View emptyView;
    private ImageView backButton;

    protected PostsListPresenter newPresenter() {
        return new PostsListPresenter();
    }

    @Override
    public <T extends Message> void onSuccess(T object) {
        if (object instanceof ForumUser.PostsListResponse) {
            ForumUser.PostsListResponse response = (ForumUser.PostsListResponse) object;
            // A null or empty record list leaves both the adapter and page untouched, so an empty
            // reply neither clears the list nor skips a page.
            if (response.getRecordList() != null && response.getRecordList().size() > 0) {
                if (page == 1) {
                    adapter.setData(response.getRecordList());
                } else {
                    adapter.addData(response.getRecordList());
                }
                page++;
            }
        }
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        recyclerView.loadMoreComplete();
    }

    @Override
    public <T extends Message> void onError(T message) {
        // Failure leaves page untouched, so the next onLoadMore retries the same page.
        recyclerView.loadMoreComplete();
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            userId = Integer.parseInt(getIntent().getExtras().getString("uid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        backButton = (ImageView) findViewById(R.id.iv_return);
        recyclerView = (XRecyclerView) findViewById(R.id.xrlv_comment);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_forums_list;
    }

    @Override
    public void init() {
        emptyView = findViewById(R.id.empty_view);
        ((ImageView) emptyView.findViewById(R.id.iv_empty_view)).setImageResource(
                R.mipmap.ic_empty_forum);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PostsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ptr_rotate_arrow);
        recyclerView.setRefreshing(true);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                super.onChanged();
            }
        });
        // The first page is requested only here; onResume does not reload, and page is never reset
        // to 1.
        gifLoadingDialog.show();
        ((PostsListPresenter) getPresenter()).loadPosts(userId, 0, page);
        // 记下被删除的帖子，回到本页时从列表移除
        Router.getInstance().register("CorporationDetailActivity_DELETE_FROUM/:postId",
                deletePostCallback(this));
    }

    /**
     * Static, so the callback holds no implicit reference to the activity; the WeakReference lets
     * the activity be garbage collected even though the router keeps the callback.
     */
    private static Router.RouteCallback deletePostCallback(MineForumsListActivity activity) {
        final WeakReference<MineForumsListActivity> activityRef =
                new WeakReference<MineForumsListActivity>(activity);
        return new Router.RouteCallback() {
            @Override
            public void run(Router.RouteParams params) {
                MineForumsListActivity target = activityRef.get();
                // Once the activity has been collected, the deletion is simply dropped.
                if (target == null) {
                    return;
                }
                try {
                    // A missing or non-numeric postId is only logged and leaves any earlier
                    // pending id in place.
                    target.deletePostId = Integer.parseInt((String) params.getParams().get("postId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onResume() {
        // Ids of 0 or below count as nothing pending, and resetting to -1 makes sure the same post
        // is removed only once.
        if (deletePostId > 0) {
            adapter.removePost(deletePostId);
            deletePostId = -1;
        }
        super.onResume();
    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(this);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                ((PostsListPresenter) getPresenter()).loadPosts(userId, 0, page);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }

}
