/*
 * Shows a paged list of comics for one category. The category type and title reach it through the
 * Intent built by start. The first page is requested from ComicMorePresenter with a page size of
 * 10, and each pull-up from the end of the list requests the next page. Results return through
 * onDataLoaded, which replaces the list on page 1 and appends otherwise. It then derives the next
 * page number from how many rows the adapter now holds.
 */
package com.solmetec.mkz.view.main.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.ComicMoreAdapter;
import com.solmetec.mkz.presenter.ComicMorePresenter;
import com.solmetec.mkz.protobuf.ComicRecom;

/**
 * 漫画更多
 */
public class MoreActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2, MoreView {
    private PullToRefreshListView refreshList;
    private ImageView backButton;
    private TextView titleView;

    private ComicMoreAdapter adapter;

    /**
     * Category sent to the presenter; it stays -1 when the Intent carries no TYPE_TAG extra.
     */
    private int type = -1;


    /**
     * Next page to request, starting at 1; each successful load recomputes it rather than
     * incrementing it.
     */
    private int page = 1;
    private int pageSize = 10;

    private String title;

    /**
     * The extra keys here must match the ones findViews reads back.
     */
    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("TYPE_TAG", type);
        intent.putExtra("TITLE_TAG", title);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ComicMorePresenter newPresenter() {
        return new ComicMorePresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("TYPE_TAG", -1);
        title = getIntent().getStringExtra("TITLE_TAG");

        refreshList = (PullToRefreshListView) findViewById(R.id.ptr_more);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_more_list;
    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registering this activity as the refresh listener routes pull-ups to onPullUpToRefresh,
        // and the first page is requested right after.
        refreshList.setOnRefreshListener(this);
        ((ComicMorePresenter) getPresenter()).loadComics(type,page,pageSize);
    }

    @Override
    public void init() {

        // Only pulling from the end is enabled, so onPullDownToRefresh stays empty and a pull
        // means loading more.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new ComicMoreAdapter(this);
        refreshList.setAdapter(adapter);

        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public <T extends Message> void onDataLoaded(T t) {
        // Other message types leave the list and page untouched. The next page is ceil(rows /
        // pageSize) + 1, so 10 rows give page 2 and 15 rows give ceil(1.5) + 1 = 3. With 0 rows
        // page stays 1, so the next response replaces the list.
        if (t instanceof ComicRecom.SelectResponse){
            ComicRecom.SelectResponse response = (ComicRecom.SelectResponse) t;
            // Page 1 replaces whatever the adapter holds; later pages are appended.
            if (page == 1){
                adapter.setData(response.getRecordList());
            }else {
                adapter.addData(response.getRecordList());
            }

            // 按已加载条数计算下一页
            page = (int) (Math.ceil((float)adapter.getCount()/pageSize)+1);
        }

        // This runs for every response, matching or not, so the pull indicator is dismissed either
        // way.
        refreshList.onRefreshComplete();

    }

    @Override
    public <T extends Message> void onDataError(T t) {
    	// Failures only end the refresh animation; page keeps its value, so the next pull asks for
    	// the same page again.
    	refreshList.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase refreshView) {

    }

    /**
     * Reuses the page number computed by the last successful load.
     */
    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase refreshView) {
    	
    	((ComicMorePresenter) getPresenter()).loadComics(type,page,pageSize);

    }

}
