/*
 * Builds and starts an okdownload DownloadTask from settings collected through a fluent
 * DownloadRequest API. The URL, path and transfer options sit in TaskConfig until ensureTask
 * builds the task, wraps the listener, picks a BlockSplitter and queues the task, all once. start
 * then registers the wrapper with DownloadManager and enqueues the task. Until the task exists,
 * the offset and length getters return zero, isRunning returns false and cancel returns true.
 */
package com.umeng.app.pro;

import android.support.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTaskWrapper implements DownloadRequest, DownloadRequest.DownloadStatusListener {
    /**
     * Derived from priority: setPriority replaces it, and ensureTask creates one from the default
     * of 100 if none was set.
     */
    private BlockSplitter pieceConfig;
    private volatile boolean completed;
    private List<DownloadRequest.Callback> callbacks = new ArrayList<>();
    private Object tag;
    private int priority = 100;
    DownloadTaskWrapper.TaskConfig taskConfig;
    DownloadQueue queue = new DownloadQueue();
    private final Object lock = new Object();
    DownloadTask task;
    private TaskListenerAdapter listenerHolder;
    private BufferConfig buffer;
    TaskListener callback;

    public DownloadTaskWrapper(String url) {
        this.taskConfig = new DownloadTaskWrapper.TaskConfig();
        this.taskConfig.url = url;
    }

    @Override
    public DownloadRequest setPath(String path) {
        this.taskConfig.path = path;
        return this;
    }

    /**
     * Sizes of zero or less are ignored, leaving buffer null.
     */
    public DownloadRequest setBufferSize(int bufferSize) {
        if (bufferSize > 0) {
            this.buffer = new BufferConfig(bufferSize);
        }

        return this;
    }

    @NonNull
    public DownloadTask buildTask() {
        this.ensureTask();
        return this.task;
    }

    public List<DownloadRequest.Callback> getCallbacks() {
        return this.callbacks;
    }

    public int getId() {
        this.ensureTask();
        return this.task.getId();
    }

    public TaskListener getListener() {
        return this.callback;
    }

    public BlockSplitter getPieceConfig() {
        return this.pieceConfig;
    }

    public BufferConfig getBuffer() {
        return this.buffer;
    }

    /**
     * Returns zero before the task is built or while it has no breakpoint info.
     */
    public long getCurrentOffset() {
        DownloadTask task = this.task;
        if (task == null) {
            return 0L;
        } else {
            BreakpointInfo info = task.getInfo();
            return info != null ? info.getTotalOffset() : 0L;
        }
    }

    @Override
    public Object getTag() {
        return this.tag;
    }

    @Override
    public boolean isRunning() {
        if (this.task == null) {
            return false;
        }
        return OkDownload.with().downloadDispatcher().isRunning(this.task);
    }

    public long getTotalLength() {
        DownloadTask task = this.task;
        if (task == null) {
            return 0L;
        } else {
            BreakpointInfo info = task.getInfo();
            return info != null ? info.getTotalLength() : 0L;
        }
    }

    /**
     * Settings must be in place before the first call here, whether direct or through buildTask,
     * getId or start. TaskConfig is read and the listener wrapped only while task is null, so
     * later setListener, setPath or setCallbackIntervalMs calls do not reach the built task.
     */
    public void ensureTask() {
        synchronized (this.lock) {
            if (this.task != null) {
                return;
            }
        }

        this.task = this.taskConfig.build();
        this.listenerHolder = TaskListenerAdapter.wrap(this.callback);
        if (this.pieceConfig == null) {
            this.pieceConfig = new BlockSplitter(this.priority);
        }

        this.queue.add(this.task);
        // lets the okdownload task be mapped back to this wrapper
        this.task.addTag(Integer.MIN_VALUE, this);
    }

    public boolean hasCallbacks() {
        return !this.callbacks.isEmpty();
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public void markCompleted() {
        this.completed = true;
    }

    public void hashIdentity() {
        if (this.getListener() != null) {
            this.getListener().hashCode();
        } else {
            this.hashCode();
        }

    }

    /**
     * Pausing is a cancel through the dispatcher.
     */
    @Override
    public boolean pause() {
        return this.cancel();
    }

    /**
     * Registers this wrapper with DownloadManager before enqueueing and returns the task id; the
     * wrapped listener receives the task's callbacks.
     */
    @Override
    public int start() {
        this.ensureTask();
        DownloadManager.getInstance().add(this);
        this.task.enqueue(this.listenerHolder);
        return this.task.getId();
    }

    @Override
    public DownloadRequest setListener(TaskListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * A task that was never built counts as cancelled.
     */
    public boolean cancel() {
        return this.task == null ? true : OkDownload.with().downloadDispatcher().cancel(this.task);
    }

    /**
     * Rebuilds pieceConfig from the new priority straight away.
     */
    @Override
    public DownloadRequest setPriority(int priority) {
        this.priority = priority;
        this.pieceConfig = new BlockSplitter(priority);
        return this;
    }

    public DownloadRequest setCallbackIntervalMs(int intervalMs) {
        this.taskConfig.callbackIntervalMs = intervalMs;
        return this;
    }

    @Override
    public DownloadRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String getPath() {
        return this.taskConfig.path;
    }

    /**
     * By default, progress callbacks come at most every 10 ms and on the UI thread, no Wi-Fi is
     * required, and files that are already complete are skipped.
     */
    static final class TaskConfig {
        private String url;
        String path;
        boolean customFilename;
        private int callbackIntervalMs = 10;
        private boolean forceRedownload;
        Map<String, String> headers = new HashMap();
        private boolean wifiOnly;
        private boolean callbackOnUiThread = true;

        TaskConfig() {
        }

        DownloadTask build() {
            // A missing path is derived from the URL and kept, so getPath returns it afterwards.
            if (this.path == null) {
                this.path = DownloadPathResolver.resolve(this.url);
            }

            DownloadTask.Builder builder;
            // With customFilename set, the path is passed as a parent directory with no filename;
            // otherwise the path itself is passed as a File.
            if (this.customFilename) {
                builder = new DownloadTask.Builder(this.url, this.path, null);
            } else {
                builder = new DownloadTask.Builder(this.url, new File(this.path));
            }

            builder.setMinIntervalMillisCallbackProcess(this.callbackIntervalMs);
            // A file that is already complete is passed over unless forceRedownload is set.
            builder.setPassIfAlreadyCompleted(!this.forceRedownload);
            builder.setWifiRequired(this.wifiOnly);
            // Every stored header is added to the request.
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }

            builder.setAutoCallbackToUIThread(this.callbackOnUiThread);
            return builder.build();
        }
    }
}
