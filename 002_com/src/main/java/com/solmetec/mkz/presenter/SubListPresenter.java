package com.solmetec.mkz.presenter;

import com.google.protobuf.Message;
import com.solmetec.mkz.protobuf.ComicRecom;
import com.solmetec.mkz.view.main.sub.SubListView;

/**
 * Loads the sub lists (new arrivals, girls' and boys' picks): comics newest first, a page at a time.
 */
public class SubListPresenter extends CommandPresenter<SubListView> {
    static final int COMMAND_SELECT = 1101;
    static final int COMMAND_MORE = 1102;
    static final int COMMAND_RANK = 1103;

    public void loadComics(int page, int pageSize) {
        select(0, page, pageSize);
    }

    void select(int type, int page, int pageSize) {
        send(COMMAND_SELECT, ComicRecom.SelectCall.newBuilder().setType(type).setPageNum(page).setPageSize(pageSize).build(),
                ComicRecom.SelectResponse.class);
    }

    @Override
    protected void onFailed(Message answer) {
        getView().onDataError(answer);
    }
}
