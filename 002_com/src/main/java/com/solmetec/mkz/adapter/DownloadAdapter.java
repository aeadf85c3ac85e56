/*
 * Runs chapter downloads behind a ListView of download entities. download() queues a task on a
 * one-thread executor that writes each page of the entity's online page list to a file. progress()
 * posts the finished count to the main thread, where done is updated and the rows are redrawn. The
 * entity's start flag is the only stop signal and is read between pages, so setData, startAll,
 * pauseAll and remove steer the worker by setting it. The local page list is written and the
 * entity saved to the database only once every page is on disk.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetec.lib.download.DownloadPathUtils;
import com.solmetec.library.network.HttpClientFactory;
import com.solmetec.mkz.bean.ViewRecordBean;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.db.model.ComicDownloadEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The download manager's rows: each chapter is downloaded page by page into its folder
 * (DownloadPathUtils) on a background thread while it is started; a finished chapter is saved with
 * its local pages in the download table, where the reader and the downloaded list find it.
 */
public class DownloadAdapter extends BaseAdapter {
    private final Context context;
    private final List<ComicDownloadEntity> entities = new ArrayList<>();
    /**
     * Finished pages per entity. It is changed only on the main thread through progress, and an
     * entity missing from it counts as 0 pages.
     */
    private final Map<ComicDownloadEntity, Integer> done = new HashMap<>();
    /**
     * With at most one thread and an unbounded queue, chapters download one at a time in the order
     * they were queued. With a core size of 0, no thread is kept once the queue is empty.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * Bound to the main looper, so progress updates reach the adapter on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** comicId: the comic whose chapters the rows are (each entity carries it too). */
    public DownloadAdapter(Context context, int comicId) {
        this.context = context;
    }

    /** Shows the chapters and downloads the started ones. */
    public void setData(List<ComicDownloadEntity> data) {
        entities.clear();
        entities.addAll(data);
        notifyDataSetChanged();
        for (ComicDownloadEntity entity : entities) {
            // Entities already flagged as started are queued again. Pages that already exist as
            // files are not fetched again, so such a chapter resumes where it stopped.
            if (entity.isStart()) {
                download(entity);
            }
        }
    }

    public ComicDownloadEntity getEntity(int position) {
        return entities.get(position);
    }

    /** Its download stops after the page under way. */
    public void remove(ComicDownloadEntity entity) {
        entity.setStart(false);
        entities.remove(entity);
        notifyDataSetChanged();
    }

    public void startAll() {
        for (ComicDownloadEntity entity : entities) {
            if (!entity.isStart()) {
                // The flag is set before queueing so the task sees the entity as started. Entities
                // that are already started are not queued a second time by this call.
                entity.setStart(true);
                download(entity);
            }
        }
        notifyDataSetChanged();
    }

    /** The page being fetched finishes; the rest wait for startAll. */
    public void pauseAll() {
        for (ComicDownloadEntity entity : entities) {
            entity.setStart(false);
        }
        notifyDataSetChanged();
    }

    private void download(final ComicDownloadEntity entity) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The online page list is JSON for a list of ViewRecordBean; it is parsed inside
                // the task, off the main thread.
                List<ViewRecordBean> pages = new Gson().fromJson(entity.getOnlineImageUrl(), new TypeToken<List<ViewRecordBean>>() {
                }.getType());
                File dir = new File(DownloadPathUtils.getChapterPath(entity.getComicId(), entity.getChapterId()));
                // If the folder cannot be made, the failure appears when fetch opens the page
                // file. That IOException stops this chapter like any other failed page.
                dir.mkdirs();
                List<ViewRecordBean> local = new ArrayList<>();
                for (ViewRecordBean page : pages) {
                    // Checked before each page, so a pause or removal takes effect at the next
                    // page. The task then returns without saving, and the finished page files stay
                    // for a later run.
                    if (!entity.isStart()) {
                        return;
                    }
                    File file = new File(dir, page.getPageId() + ".png");
                    try {
                        // A page already on disk is skipped but still counts toward progress, so a
                        // resumed chapter's count starts from the pages it already has.
                        if (!file.exists()) {
                            fetch(page.getImage(), file);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed page pauses the chapter and reports the pages done so far, so
                        // the row shows 已暂停 with its count; startAll queues it again.
                        entity.setStart(false);
                        progress(entity, local.size());
                        return;
                    }
                    ViewRecordBean saved = new ViewRecordBean();
                    saved.setPageId(page.getPageId());
                    saved.setImage("file://" + file.getAbsolutePath());
                    local.add(saved);
                    progress(entity, local.size());
                }
                // Reached only when the loop runs through every page, so a saved chapter always
                // has its full local list. An empty page list reaches this point at once and saves
                // "[]" without posting any progress.
                entity.setLocalImageUrl(new Gson().toJson(local));
                CityDbHelper.getInstance().saveDownload(entity);
            }
        });
    }

    private void fetch(String url, File file) throws IOException {
        try (Response response = HttpClientFactory.getClient(context).newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            // The body goes to a .part file, which is renamed only once it is fully written. A
            // file under its final name is therefore always complete, which is what the exists
            // check before fetching relies on.
            File part = new File(file.getPath() + ".part");
            try (FileOutputStream out = new FileOutputStream(part)) {
                // bytes() reads the whole image into memory before it is written out.
                out.write(response.body().bytes());
            }
            if (!part.renameTo(file)) {
                throw new IOException("can't write " + file);
            }
        }
    }

    private void progress(final ComicDownloadEntity entity, final int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so the worker never touches done or notifies the list
                // itself.
                done.put(entity, count);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ComicDownloadEntity entity = entities.get(position);
        // The total is read from the same JSON that the worker parses, and it is parsed again on
        // every bind.
        int total = new Gson().fromJson(entity.getOnlineImageUrl(), List.class).size();
        int count = done.containsKey(entity) ? done.get(entity) : 0;
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(entity.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(count == total ? "已下载"
                : (entity.isStart() ? "下载中 " : "已暂停 ") + count + "/" + total);
        return convertView;
    }
}
