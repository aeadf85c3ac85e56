package com.solmetec.mkz.view.comic.download;

import com.google.protobuf.Message;

/**
 * The download manager as its presenter sees it: one chapter's detail at a time.
 */
public interface ComicDownloadManagerView {
    <T extends Message> void showDetail(int chapterId, T response);
}
