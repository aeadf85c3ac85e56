package com.solmetec.mkz.presenter;

import com.solmetec.mkz.protobuf.ComicRecom;

/**
 * Loads all comics of one section (its type), a page at a time.
 */
public class ComicMorePresenter extends SubListPresenter {

    public void loadComics(int type, int page, int pageSize) {
        send(COMMAND_MORE, ComicRecom.MoreCall.newBuilder().setType(type).setPageNum(page).setPageSize(pageSize).build(),
                ComicRecom.SelectResponse.class);
    }
}
