package com.umeng.app.pro;

import com.solmetec.library.base.activity.BaseRxActivity;

/**
 * The page comments ("talks") that the reader's page adapters show over comic pages: send one,
 * load a page's, preload a chapter's counts. TalkPresenterImpl implements it.
 */
public interface OnPageListener {
    void sendDanmaku(BaseRxActivity activity, String comic_id, String chapter_id, String pageId, String pageSeq, String s_type,
                     String chapterSeq, int scrollouty, int progressy, int word_count);

    void loadTalks(String comic_id, String pageId, String seq, String presequence, TalkPresenterImpl.TalkCallback callback);

    void preloadPageTalks(String comicNum, String chapterNum);
}
