/*
 * Shows one of two curated comic lists, the girls' or the boys' picks, chosen by a string extra
 * named type. init parses that extra, sets the title and picks the page size: 26 for type 1, 27
 * otherwise. Loads go through SubListPresenter with the current page and that size. Each
 * successful response fills or extends the adapter and advances page by one. Every response or
 * error ends the pull indicator 300 ms later.
 */
package com.solmetec.mkz.view.main.sub;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.MaleAndFemaleAdapter;
import com.solmetec.mkz.presenter.SubListPresenter;
import com.solmetec.mkz.protobuf.ComicRecom;

/**
 * 男生必看/女生必追
 */
public class MaleAndFemaleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, SubListView {

    private PullToRefreshListView listView;
    private ImageView backButton;
    private TextView titleView;

    private MaleAndFemaleAdapter adapter;

    /**
     * The default 1 is kept when the extra is missing or not a number.
     */
    private int type = 1; //1 女生  其他 男生
    /**
     * Default size, replaced in init according to type.
     */
    private int pageSize = 26;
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
        listView = (PullToRefreshListView) findViewById(R.id.ptr_male_and_female);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_male_and_female;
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

        ((SubListPresenter) getPresenter()).loadComics(page,pageSize);
    }

    @Override
    public void init() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new MaleAndFemaleAdapter(this);
        listView.setAdapter(adapter);
        // The extra arrives as a string. A missing Bundle, a missing key or non-numeric text
        // throws; the exception is caught and printed, and type stays 1.
        try {
            type = Integer.parseInt(getIntent().getExtras().getString("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: extra "1" gives 26 per page and the girls' title; "2" or any other number gives
        // 27 and the boys' title.
        if (type == 1){
            pageSize = 26;
            titleView.setText("女生必追");
        }else {
            pageSize = 27;
            titleView.setText("男生必看");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ((SubListPresenter) getPresenter()).loadComics(page,pageSize);
    }

    @Override
    public <T extends Message> void onDataLoaded(T r) {
        if (r instanceof ComicRecom.SelectResponse){
            ComicRecom.SelectResponse response = (ComicRecom.SelectResponse) r;
            // Page 1 replaces the list and later pages append; page advances only on a
            // SelectResponse.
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
        // An error leaves page as is, so the next pull asks for the same page again.
        postFinishRefresh();
    }

    private void postFinishRefresh(){
        // Ends the pull indicator 300 ms later on the looper of the thread that creates this
        // Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        },300);
    }
}
