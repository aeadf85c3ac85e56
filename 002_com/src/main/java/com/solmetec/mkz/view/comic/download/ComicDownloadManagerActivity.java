/*
 * Builds the download list for the chapters the user picked, starting from a comic id, a list of
 * chapter ids and a title passed in by start. While a loading dialog is shown, the presenter is
 * asked for each chapter's detail. Every showDetail callback turns one response into a
 * ComicDownloadEntity, and the list goes to the adapter once the entity count equals the id count.
 * Rows can be swiped to reveal a delete item, which removes the database record, the chapter's
 * files and the row. A single button alternates between starting and pausing all downloads.
 */
package com.solmetec.mkz.view.comic.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.download.DownloadPathUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.lib.widget.swipemenulistview.SwipeMenu;
import com.solmetec.lib.widget.swipemenulistview.SwipeMenuCreator;
import com.solmetec.lib.widget.swipemenulistview.SwipeMenuItem;
import com.solmetec.lib.widget.swipemenulistview.SwipeMenuListView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.DownloadAdapter;
import com.solmetec.mkz.bean.ViewRecordBean;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.db.model.ComicDownloadEntity;
import com.solmetec.mkz.presenter.ComicDownloadManagerPresenter;
import com.solmetec.mkz.protobuf.ComicChapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComicDownloadManagerActivity extends BaseActivity implements View.OnClickListener, ComicDownloadManagerView {
    private ImageView backView;
    private SwipeMenuListView listView;
    private DownloadAdapter adapter;
    private TextView titleView;
    private TextView editorView;
    private TextView totalPage;
    private TextView loadMoreView;
    private TextView downloadButton;
    private TextView usedLocal;
    private TextView overplus;
    /**
     * Set once from the intent and then used as the expected number of detail responses.
     */
    private List<String> chapterIds;
    private int comicId;
    /**
     * Holds the action the next button click will perform: true means startAll runs next, false
     * means pauseAll.
     */
    private boolean allStarted = true;
    private String comicTitle;
    /**
     * Collects entities across showDetail calls, in the order the calls arrive, until every
     * requested chapter has one.
     */
    private List<ComicDownloadEntity> entities = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity. It only delays the swipe deletes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The three extra keys must match the ones findViews reads. The cast to Serializable throws
     * ClassCastException if the list passed in does not implement it.
     */
    public static void start(Context context, int comicId, List<String> chapterIds, String title) {
        Intent starter = new Intent(context, ComicDownloadManagerActivity.class);
        starter.putExtra("comicIdTag", comicId);
        starter.putExtra("chapterIdsTag", (Serializable) chapterIds);
        starter.putExtra("titleTag", title);
        context.startActivity(starter);
    }

    protected ComicDownloadManagerPresenter newPresenter() {
        return new ComicDownloadManagerPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        // A missing id extra gives -1, which is then used for the adapter and every detail
        // request.
        comicId = getIntent().getIntExtra("comicIdTag", -1);
        chapterIds = (List<String>) getIntent().getSerializableExtra("chapterIdsTag");
        comicTitle = getIntent().getStringExtra("titleTag");
        backView = (ImageView) findViewById(R.id.iv_back);
        listView = (SwipeMenuListView) findViewById(R.id.rlv_download);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        titleView = (TextView) findViewById(R.id.tv_title);
        editorView = (TextView) findViewById(R.id.tv_editor);
        totalPage = (TextView) findViewById(R.id.tv_total_page);
        usedLocal = (TextView) findViewById(R.id.tv_used_local);
        overplus = (TextView) findViewById(R.id.tv_overplus);
        loadMoreView = (TextView) findViewById(R.id.tv_loader_more);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_download_manager;
    }

    @Override
    public void init() {
        adapter = new DownloadAdapter(this, comicId);
        listView.setAdapter(adapter);
        titleView.setText(comicTitle);
        if (chapterIds != null) {
            totalPage.setText("已选" + chapterIds.size() + "话");
        }
        // The dialog stays up until showDetail has collected one entity for every chapter id.
        gifLoadingDialog.show();
        refreshStorage();
    }

    /**
     * A storage query failure is only printed, which can leave either label unset.
     */
    private void refreshStorage() {
        try {
            overplus.setText("剩余:" + FileUtils.formatFileSize(FileUtils.getAvailableSize()));
            usedLocal.setText("已用:" + FileUtils.formatFileSize(FileUtils.getFolderSize(new File(Environment.getExternalStorageDirectory() + "/mkz/comic/"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addListeners() {
        // Each row gets one delete item, 90 dp wide on a red background.
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item;
                item = new SwipeMenuItem(getApplicationContext());
                item.setBackground(new ColorDrawable(Color.rgb(236,
                        100, 92)));
                item.setWidth(DisplayUtils.dpToPx(ComicDownloadManagerActivity.this, 90f));
                // set item title
                item.setTitle("删除");
                item.setTitleSize(18);
                item.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(item);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Runs 400 ms after the click on the entry tapped then, wherever its row stands
                // when the delay ends. The database row goes first, then the chapter files, then
                // the list row.
                final ComicDownloadEntity entity = adapter.getEntity(position);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CityDbHelper.getInstance().deleteDownload(entity.getComicId(), entity.getChapterId());
                        String dpath = DownloadPathUtils.getChapterPath(entity.getComicId(), entity.getChapterId());
                        FileUtils.deleteFile(dpath, true);
                        adapter.remove(entity);
                    }
                }, 400);
                return false;
            }
        });
        backView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        editorView.setOnClickListener(this);
        loadMoreView.setOnClickListener(this);
        // One detail request is sent per selected id. An id that fails Integer.parseInt is printed
        // and skipped, so no request goes out for it.
        for (String id : chapterIds) {
            try {
                ((ComicDownloadManagerPresenter) getPresenter()).loadDetail(comicId, Integer.parseInt(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_loader_more:
                finish();
                break;
            case R.id.tv_download:
                // Each click alternates the action: the first click calls startAll, the next calls
                // pauseAll, and so on. The button text changes on each click.
                if (allStarted) {
                    allStarted = false;
                    downloadButton.setText("全部开始");
                    adapter.startAll();
                } else {
                    allStarted = true;
                    downloadButton.setText("全部暂停");
                    adapter.pauseAll();
                }
                break;
            case R.id.tv_editor:
                // The edit button only shows a toast.
                ToastUtils.show("编辑");
                break;
        }
    }


    @Override
    public <T extends com.google.protobuf.Message> void showDetail(int chapterId, T response) {
        // Responses of any other type are dropped and add nothing to entities.
        if (response instanceof ComicChapter.DetailResponse) {
            ComicChapter.DetailResponse detailResponse = (ComicChapter.DetailResponse) response;
            ComicDownloadEntity entity = new ComicDownloadEntity();
            entity.setReadCount(detailResponse.getReadCount());
            List<ViewRecordBean> list = new ArrayList<>();
            for (ComicChapter.PageRecord record : detailResponse.getPageList()) {
                ViewRecordBean viewRecordBean = new ViewRecordBean();
                viewRecordBean.setPageId(record.getPageId());
                // A fixed image-processing query is appended to every page URL before the pages
                // are stored as JSON in onlineImageUrl.
                viewRecordBean.setImage(record.getImage()
                        + "?x-oss-process=image/watermark,image_ZGVmYXVsdC93YXRlcm1hcmsvbWFya18yMDAucG5nP3gtb3NzLXByb2Nlc3M9aW1hZ2UvcmVzaXplLFBfMTU=,t_50,g_south");
                list.add(viewRecordBean);
            }
            entity.setOnlineImageUrl(new Gson().toJson(list));
            entity.setCreateTime(detailResponse.getCreateTime());
            entity.setTitle(detailResponse.getTitle());
            // Each new entity starts with its start flag set and takes the chapterId argument
            // rather than a value from the response.
            entity.setStart(true);
            entity.setChapterId(chapterId);
            entity.setComicId(comicId);
            entity.setNums(detailResponse.getNum());
            entities.add(entity);
            // The list is handed to the adapter only when the counts are exactly equal. For
            // example, with 3 ids the third call triggers it, and nothing is shown before that.
            if (entities.size() == chapterIds.size()) {
                adapter.setData(entities);
                gifLoadingDialog.dismiss();
            }
        }
    }
}
