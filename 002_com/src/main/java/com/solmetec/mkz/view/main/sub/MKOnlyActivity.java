/*
 * Shows an endless list of exclusive comics from MKOnlyPresenter, loaded page by page as the user
 * pulls up from the end of the list. The first page is requested when listeners are set up. Each
 * successful response fills or extends the adapter and advances the page counter by one. Both
 * success and error end the pull indicator through a Handler post delayed by 300 ms.
 */
package com.solmetec.mkz.view.main.sub;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.MKOnlyAdapter;
import com.solmetec.mkz.presenter.MKOnlyPresenter;
import com.solmetec.mkz.protobuf.ComicRecom;

/**
 * 漫客专享
 */
public class MKOnlyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,MKOnlyView {
    private PullToRefreshListView listView;
    private ImageView backButton;

    private MKOnlyAdapter adapter;

    /**
     * Next page to request; only a successful SelectResponse advances it.
     */
    private int page = 1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected MKOnlyPresenter newPresenter() {
        return new MKOnlyPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        listView = (PullToRefreshListView) findViewById(R.id.ptr_mk);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mk_only;
    }

    @Override
    public void addListeners() {
        listView.setOnRefreshListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((MKOnlyPresenter) getPresenter()).loadComics(page);
    }

    @Override
    public void init() {
        // Only pull-from-end is enabled, so pull-down does nothing. The adapter goes on the inner
        // ListView returned by getRefreshableView.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new MKOnlyAdapter(this);
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ((MKOnlyPresenter) getPresenter()).loadComics(page);
    }


    @Override
    public <T extends Message> void onDataLoaded(T r) {
        if (r instanceof ComicRecom.SelectResponse){
            ComicRecom.SelectResponse response = (ComicRecom.SelectResponse) r;
            // The first response replaces the list and later ones append. page goes up by one even
            // when a page comes back empty.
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
        // Errors leave page unchanged, so the next pull retries the same page.
        postFinishRefresh();
    }

    private void postFinishRefresh(){
        // The Handler binds to the calling thread's looper, and the refresh indicator ends 300 ms
        // after the response rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        },300);
    }
}
