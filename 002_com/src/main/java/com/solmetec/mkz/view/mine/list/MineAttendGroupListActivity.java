/*
 * Lists the groups a user follows in a four-column XRecyclerView, fetched through
 * GroupListPresenter with 50 and the current page. findViews takes the user id from the intent.
 * init builds the list, shows the loading dialog and hooks an observer that toggles the layout's
 * empty view. Each onResume restarts at page one, and scrolling to the end asks for the current
 * page, which onSuccess advances after every response of the expected type. Success and error both
 * dismiss the dialog and end the load-more state.
 */
package com.solmetec.mkz.view.mine.list;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.GroupListPresenter;
import com.solmetec.mkz.protobuf.ForumUser;
import com.solmetec.mkz.view.mine.adapter.GroupListAdapter;

/**
 * 我关注的社团列表
 */
public class MineAttendGroupListActivity extends BaseActivity implements View.OnClickListener,
        GroupListView {
    private XRecyclerView recyclerView;
    private GroupListAdapter adapter;

    private int userId;
    /**
     * Page to request next. onSuccess increments it after every group-list response, even an empty
     * one, while onError leaves it as is.
     */
    private int page = 1;
    private View emptyView;
    private TextView titleView;
    private ImageView backButton;

    protected GroupListPresenter newPresenter() {
        return new GroupListPresenter();
    }

    @Override
    public <T extends Message> void onSuccess(T object) {
        if (object instanceof ForumUser.GroupListResponse) {
            ForumUser.GroupListResponse response = (ForumUser.GroupListResponse) object;
            // Page 1 replaces the data, so a reload on resume starts the list over; later pages
            // append.
            if (page == 1) {
                adapter.setData(response.getRecordList());
            } else {
                adapter.addData(response.getRecordList());
            }
            page++;
        }
        // The dialog is checked first because only init shows it, while this callback also answers
        // later resume and load-more requests.
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        // Ends the load-more state that onLoadMore started.
        recyclerView.loadMoreComplete();
    }

    @Override
    public <T extends Message> void onError(T message) {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        recyclerView.loadMoreComplete();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            // A missing or unparsable uid is only logged, and userId then stays 0.
            userId = Integer.parseInt(getIntent().getExtras().getString("uid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_return);
        recyclerView = (XRecyclerView) findViewById(R.id.xrlv_comment);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_forums_list;
    }

    @Override
    public void init() {
        titleView.setText("我的社团");
        // This empty view comes from the layout and is driven by the observer below; the view
        // passed to setEmptyView is a separate, freshly inflated one.
        emptyView = findViewById(R.id.empty_view);
        ((ImageView) emptyView.findViewById(R.id.iv_empty_view)).setImageResource(
                R.mipmap.ic_empty_corporation);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new GroupListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ptr_rotate_arrow);
        recyclerView.setRefreshing(true);
        recyclerView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));
        gifLoadingDialog.show();
        // Only the whole-data onChanged callback is overridden, so range notifications from the
        // adapter leave the empty view as it was.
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
    }

    @Override
    public void onResume() {
        // Resetting to 1 makes the reply replace the list, so returning to the screen refreshes it
        // instead of appending duplicates.
        page = 1;
        ((GroupListPresenter) getPresenter()).loadGroups(userId, 50, page);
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
                ((GroupListPresenter) getPresenter()).loadGroups(userId, 50, page);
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
