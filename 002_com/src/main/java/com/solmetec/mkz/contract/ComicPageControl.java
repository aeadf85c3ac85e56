package com.solmetec.mkz.contract;

/**
 * A viewer page of the old reader, as the reader's controls drive it: the page seek bar and the
 * chapter drawer.
 */
public interface ComicPageControl {

    /** While seeking, a progress of 0 or more shows that page of the current chapter; -1 marks a drag's start or end. */
    void onSeek(boolean seeking, int progress);

    /** Shows the chapter at this index of the comic's chapter list. */
    void onChapterSelected(int index);
}
