/*
 * Lists a comic's chapters in a three-column grid so the user can pick chapters to download, then
 * passes the chosen chapter ids to ComicDownloadManagerActivity. The comic id and title come from
 * string extras, and the presenter is asked for the chapter list, which comes back through
 * showChapters. The adapter tracks the selection, the sort order and a download limit, and
 * onResume refreshes that limit from the downloads recorded in the database. Two labels show the
 * free storage and the size of the mkz/comic folder on external storage.
 */
package com.solmetec.mkz.view.comic.download;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.ComicChapterAdapter;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.presenter.ComicDownloadPresenter;
import com.solmetec.mkz.protobuf.ComicChapter;

import java.io.File;

public class ComicDownloadActivity extends BaseActivity implements View.OnClickListener, ComicDownloadView {

    private TextView title;
    private TextView downloadView;
    private TextView orderView;
    private TextView totalPage;
    private TextView updateNums;
    private TextView usedLocal;
    private TextView overplus;
    private ImageView backView;
    private ImageView orderIcon;
    private RecyclerView comicList;
    private ComicChapterAdapter adapter;

    private int comicId;
    private String comicTitle = "";
    private int downloadedCount = 0;
    private boolean ascending = true;

    protected ComicDownloadPresenter newPresenter() {
        return new ComicDownloadPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            // The id arrives as a string and is parsed here. If the extras are missing or the id
            // is not numeric, the exception is only printed, comicId stays 0, and the title line
            // is skipped, so comicTitle stays "".
            comicId = Integer.parseInt(getIntent().getExtras().getString("comicId"));
            comicTitle = getIntent().getExtras().getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        title = (TextView) findViewById(R.id.tv_title);
        downloadView = (TextView) findViewById(R.id.tv_download);
        orderView = (TextView) findViewById(R.id.tv_order);
        totalPage = (TextView) findViewById(R.id.tv_total_page);
        updateNums = (TextView) findViewById(R.id.tv_update_nums);
        usedLocal = (TextView) findViewById(R.id.tv_used_local);
        overplus = (TextView) findViewById(R.id.tv_overplus);
        backView = (ImageView) findViewById(R.id.iv_back);
        orderIcon = (ImageView) findViewById(R.id.iv_order);
        comicList = (RecyclerView) findViewById(R.id.rlv_download_comic);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_download;
    }

    @Override
    public void init() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        comicList.setLayoutManager(layoutManager);
        // The adapter gets downloadedCount as it is at this moment, which is the field's initial 0
        // unless it has already been set. onResume later passes the count read from the database
        // through updateLimit.
        adapter = new ComicChapterAdapter(this, comicId, downloadedCount);
        comicList.setAdapter(adapter);
        title.setText(comicTitle);
    }

    @Override
    public void addListeners() {
        backView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        ((ComicDownloadPresenter) getPresenter()).loadChapters(comicId);
        adapter.setOnSelectListener(new ComicChapterAdapter.OnSelectListener() {
            @Override
            public void onSelectChanged() {
                // The label is rebuilt from the adapter's current selection on every change, so it
                // always shows the full count rather than a running total.
                totalPage.setText("已选" + adapter.getSelected().size() + "话");
            }
        });
        overplus.setText("剩余:" + FileUtils.formatFileSize(FileUtils.getAvailableSize()));
        // The used figure is the total size of the mkz/comic folder on external storage, the same
        // path ComicDownloadManagerActivity measures.
        usedLocal.setText("已用:" + FileUtils.formatFileSize(FileUtils.getFolderSize(new File(Environment.getExternalStorageDirectory() + "/mkz/comic/"))));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order:
                // The ascending flag only picks the icon to show. The actual order lives in the
                // adapter, and the two stay in step only because they are flipped together on
                // every click.
                if (ascending) {
                    ascending = false;
                    orderIcon.setImageResource(R.mipmap.icon_order_back);
                } else {
                    ascending = true;
                    orderIcon.setImageResource(R.mipmap.icon_order_forward);
                }
                adapter.toggleOrder();
                break;
            case R.id.tv_download:
                LogUtils.d("adapter:" + adapter.getSelected().toString());
                // The selected chapter ids, which must be the List<String> that start expects, are
                // handed over as they are. This screen stays on the back stack under the manager
                // screen.
                ComicDownloadManagerActivity.start(this, comicId, adapter.getSelected(), comicTitle);
                break;
        }
    }

    @Override
    public <T extends Message> void showChapters(T result) {
        // Any other message type is ignored, which leaves the grid and the count label unchanged.
        if (result instanceof ComicChapter.ListsResponse) {
            ComicChapter.ListsResponse comicChapter = (ComicChapter.ListsResponse) result;
            adapter.setData(comicChapter.getRecordList());
            updateNums.setText("共" + comicChapter.getRecordList().size() + "画" + "，" + "连载中");
        }
    }

    @Override
    public void onResume() {
        try {
            downloadedCount = CityDbHelper.getInstance().getDownloadedList().size();
            // The remaining allowance is 10 minus the number of downloaded chapters. For example,
            // 3 rows in the downloaded list give "3" and "7". Because the whole block sits in try,
            // a database or adapter failure skips both the toast and the limit update.
            ToastUtils.show("您已下载：" + downloadedCount + "话,还可以下载" + (10 - downloadedCount) + "话");
            adapter.updateLimit(downloadedCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
