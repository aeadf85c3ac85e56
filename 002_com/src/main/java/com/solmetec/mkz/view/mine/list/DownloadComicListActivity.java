/*
 * Shows downloaded comics in a grid that has pulling disabled and no presenter, so the adapter
 * built in findViews supplies all items. A manage button flips the adapter between its normal and
 * manage modes, and the back button closes the screen.
 */
package com.solmetec.mkz.view.mine.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshGridView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.view.mine.adapter.DownloadComicAdapter;

/**
 * 已下载漫画列表
 */
public class DownloadComicListActivity extends BaseActivity {
    private TextView manageButton;
    private ImageView backButton;
    private PullToRefreshGridView gridView;
    private DownloadComicAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, and nothing in this screen calls one.
        return null;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        manageButton = (TextView) findViewById(R.id.tv_manager);
        backButton = (ImageView) findViewById(R.id.iv_return);
        gridView = (PullToRefreshGridView) findViewById
                (R.id.ptr_gridview);
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter is built here rather than in the empty init; the manage click handler needs
        // it to be non-null.
        adapter = new DownloadComicAdapter(this, true);
        gridView.setAdapter(adapter);
        // The inflated placeholder with the download icon is handed to the inner GridView, which
        // shows it whenever the adapter reports no items.
        View v = LayoutInflater.from(this).inflate(
                R.layout.empty_view, null);
        ((ImageView) v.findViewById(R.id.iv_empty_view)).setImageResource(
                R.mipmap.ic_empty_download);
        ((GridView) gridView.getRefreshableView()).setEmptyView(v);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_download_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadComicListActivity.this.finish();
            }
        });
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the adapter's manage mode; the activity keeps no copy of that
                // state.
                adapter.toggleManageMode();
            }
        });
    }
}
