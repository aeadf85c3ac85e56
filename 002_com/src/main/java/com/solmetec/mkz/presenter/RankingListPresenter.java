package com.solmetec.mkz.presenter;

import com.solmetec.mkz.protobuf.ComicRecom;

/**
 * Loads a rank list: 0 the week's, 1 the month's, 2 all time.
 */
public class RankingListPresenter extends SubListPresenter {

    public void loadRank(int type, int page, int pageSize) {
        send(COMMAND_RANK, ComicRecom.RankCall.newBuilder().setType(type).setPageNum(page).setPageSize(pageSize).build(),
                ComicRecom.SelectResponse.class);
    }
}
