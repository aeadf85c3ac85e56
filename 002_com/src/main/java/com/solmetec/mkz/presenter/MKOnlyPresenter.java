package com.solmetec.mkz.presenter;

/**
 * Loads the members' own comics, a page at a time.
 */
public class MKOnlyPresenter extends SubListPresenter {
    private static final int PAGE_SIZE = 20;

    public void loadComics(int page) {
        select(1, page, PAGE_SIZE);
    }
}
