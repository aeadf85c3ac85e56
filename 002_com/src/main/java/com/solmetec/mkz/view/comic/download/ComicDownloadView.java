package com.solmetec.mkz.view.comic.download;

import com.google.protobuf.Message;

/**
 * The chapter picking screen as its presenter sees it.
 */
public interface ComicDownloadView {
    <T extends Message> void showChapters(T result);
}
