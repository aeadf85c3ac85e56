/*
 * Shows the new-arrivals comic list, loaded from SubListPresenter in pages of 25 as the user pulls
 * up from the end of the list. The first page is requested when listeners are wired. Each
 * successful SelectResponse replaces the list on page 1 or appends to it afterwards, and page then
 * advances by one. Success and error both end the pull indicator 300 ms later.
 */
package com.solmetec.mkz.view.main.sub;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.NewArrivalAdapter;
import com.solmetec.mkz.presenter.SubListPresenter;
import com.solmetec.mkz.protobuf.ComicRecom;

/**
 * 新品推荐
 */
public class NewArrivalActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, SubListView {

    private PullToRefreshListView listView;
    private ImageView backButton;

    private NewArrivalAdapter adapter;

    /**
     * Next page to request; the first load and every pull-up both use it with a fixed size of 25.
     */
    private int page = 1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected SubListPresenter newPresenter() {
        return new SubListPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        listView = (PullToRefreshListView) findViewById(R.id.ptr_new_arrival);
        backButton = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_arrival;
    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setOnRefreshListener(this);

        ((SubListPresenter) getPresenter()).loadComics(page,25);
    }

    @Override
    public void init() {
        // Only pull-up is enabled, so onPullDownToRefresh has nothing to do.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new NewArrivalAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ((SubListPresenter) getPresenter()).loadComics(page,25);
    }

    @Override
    public <T extends Message> void onDataLoaded(T r) {
        if (r instanceof ComicRecom.SelectResponse){
            ComicRecom.SelectResponse response = (ComicRecom.SelectResponse) r;
            // A response that is not a SelectResponse changes neither the list nor page, but still
            // ends the refresh below.
            if (page == 1){
                adapter.setData(response.getRecordList());
            }else {
                adapter.addData(response.getRecordList());
            }

            page+=1;
        }

        postFinishRefresh();
    }

    @Override
    public <T extends Message> void onDataError(T errorMsg) {
        // Errors only end the refresh; the next pull requests the same page again.
        postFinishRefresh();
    }

    private void postFinishRefresh(){
        // The Handler uses the calling thread's looper and dismisses the indicator after a 300 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        },300);
    }
}
