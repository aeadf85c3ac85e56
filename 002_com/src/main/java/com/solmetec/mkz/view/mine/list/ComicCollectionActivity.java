/*
 * Shows a user's comic collection in a pull-to-refresh grid, loaded twelve records at a time
 * through CollectionPresenter. findViews reads the user id from the launching intent and keeps
 * pulling disabled. init attaches the adapter, and addListeners wires pull-up loading, the empty
 * placeholder and the back button. Every onResume reloads from page one. Each success either
 * replaces or appends records, then derives the next page from how many items the adapter now
 * holds. Pull-up loading is only switched on once the first response arrives.
 */
package com.solmetec.mkz.view.mine.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshGridView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.CollectionPresenter;
import com.solmetec.mkz.protobuf.ComicUser;
import com.solmetec.mkz.view.mine.adapter.CollectionAdapter;

public class ComicCollectionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, ListDataView {
    private int userId;
    /**
     * Next page to request, recomputed after each success from the adapter count: 12 items gives
     * ceil(12/12)+1 = 2, and 17 items gives ceil(1.42)+1 = 3.
     */
    private int page = 1;
    private int pageSize = 12;
    private CollectionAdapter adapter;

    private PullToRefreshGridView collectionGrid;
    private ImageView backButton;

    protected CollectionPresenter newPresenter() {
        return new CollectionPresenter();
    }

    @Override
    public <T extends Message> void onSuccess(T object) {
        gifLoadingDialog.dismiss();
        collectionGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        if (object instanceof ComicUser.CollectionListResponse) {
            ComicUser.CollectionListResponse response = (ComicUser.CollectionListResponse) object;
            // Page 1 replaces the grid contents, so a reload on resume does not duplicate earlier
            // records; later pages append.
            if (page == 1) {
                adapter.setData(response.getRecordList());
            } else {
                adapter.addData(response.getRecordList());
                // When exactly one record arrives on a later page, the grid is scrolled down by 10
                // pixels.
                if (response.getRecordList().size() == 1) {
                    ((GridView) collectionGrid.getRefreshableView()).scrollBy(0, 10);
                }
            }
            // 根据已加载条数计算下一页页码
            page = (int) (Math.ceil((float) adapter.getCount() / pageSize) + 1);
        }
        collectionGrid.onRefreshComplete();
    }

    @Override
    public <T extends Message> void onError(T message) {
        // Failure leaves page unchanged, so the next pull-up asks for the same page again.
        gifLoadingDialog.dismiss();
        collectionGrid.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ((CollectionPresenter) getPresenter()).loadCollections(userId, page, pageSize);
    }

    @Override
    public void onResume() {
        // Resetting here makes the reply take the replace branch in onSuccess.
        page = 1;
        ((CollectionPresenter) getPresenter()).loadCollections(userId, page, pageSize);
        super.onResume();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            // A missing or non-numeric uid is only logged, and userId then stays 0 for every
            // request.
            userId = Integer.parseInt(getIntent().getExtras().getString("uid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        collectionGrid = (PullToRefreshGridView) findViewById(R.id.ptr_gv_collection);
        // Pulling stays off until onSuccess switches to PULL_FROM_END, so no later page can be
        // requested before the first reply.
        collectionGrid.setMode(PullToRefreshBase.Mode.DISABLED);
        backButton = (ImageView) findViewById(R.id.iv_back);
        gifLoadingDialog.show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_collection;
    }

    @Override
    public void init() {
        adapter = new CollectionAdapter(this);
        collectionGrid.setAdapter(adapter);
    }

    @Override
    public void addListeners() {
        collectionGrid.setOnRefreshListener(this);
        View v = LayoutInflater.from(this).inflate(
                R.layout.empty_view, null);
        ((ImageView)v.findViewById(R.id.iv_empty_view)).setImageResource(
                R.mipmap.ic_empty_collection);
        ((GridView) collectionGrid.getRefreshableView()).setEmptyView(v);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicCollectionActivity.this.finish();
            }
        });
    }
}
