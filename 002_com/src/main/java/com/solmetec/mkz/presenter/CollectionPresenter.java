/*
 * Requests one page of a user's favourite comics through ListDataPresenter's send, which unpacks
 * the CollectionListResponse.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.mkz.protobuf.ComicUser;
import com.solmetec.mkz.view.mine.list.ListDataView;

/**
 * A user's favourite comics, a page at a time.
 */
public class CollectionPresenter extends ListDataPresenter<ListDataView> {
    static final int COMMAND_COLLECTIONS = 1401;

    public void loadCollections(int uid, int page, int pageSize) {
        // The answer type is passed in so the shared send can unpack the answer generically.
        send(COMMAND_COLLECTIONS, ComicUser.CollectionListCall.newBuilder().setUid(uid).setPage(page).setPageSize(pageSize).build(),
                ComicUser.CollectionListResponse.class);
    }
}
