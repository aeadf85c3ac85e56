package com.solmetec.mkz.view.comic;

/**
 * The old reader's screen as its viewer pages report to it: taps and the page being read.
 */
public interface PageProgressListener {

    /** A tap on a page. */
    void onSingleTap();

    /** A tap beside the pages. */
    void onBlankTap();

    /** The page shown (0-based) of a chapter of pageCount pages; chapterTitle is that chapter's title. */
    void onPageChanged(int pageIndex, int pageCount, String chapterTitle);
}
