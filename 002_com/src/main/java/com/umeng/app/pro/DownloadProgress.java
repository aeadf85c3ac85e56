package com.umeng.app.pro;

/**
 * The state of the update download that ApkUpdater reports on each progress step: bytes read,
 * the whole length and the percentage done.
 */
public class DownloadProgress {
    private long contentLength;
    private long bytesRead;
    private int progressPercent;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }
}
