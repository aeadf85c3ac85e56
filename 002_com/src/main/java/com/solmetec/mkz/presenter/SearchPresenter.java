/*
 * Builds the three search-screen requests and sends each through CommandPresenter.send with the
 * response class it should be unpacked into. All three answers reach the same SearchView, so the
 * receiving tab tells them apart by the answer's type. The keyword and club searches each carry
 * the keyword with a page number and page size.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.mkz.protobuf.ComicConfig;
import com.solmetec.mkz.protobuf.ComicRecom;
import com.solmetec.mkz.view.category.SearchView;

/**
 * The search screen's requests: the hot keywords, and the comics or clubs found for a keyword.
 */
public class SearchPresenter extends CommandPresenter<SearchView> {
    private static final int COMMAND_KEYWORD = 1201;
    private static final int COMMAND_SEARCH = 1202;
    private static final int COMMAND_CLUB = 1203;

    public void loadKeywords() {
        // The hot-keyword request has no fields to set, so the default instance is sent as it is.
        send(COMMAND_KEYWORD, ComicConfig.KeywordCall.getDefaultInstance(), ComicConfig.KeywordResponse.class);
    }

    public void searchComics(String keyword, int page, int pageSize) {
        send(COMMAND_SEARCH, ComicRecom.SearchCall.newBuilder().setKeyword(keyword).setPageNum(page).setPageSize(pageSize).build(),
                ComicRecom.SelectResponse.class);
    }

    public void searchClubs(String keyword, int page, int pageSize) {
        send(COMMAND_CLUB, ComicConfig.ClubCall.newBuilder().setKeyword(keyword).setPageNum(page).setPageSize(pageSize).build(),
                ComicConfig.ClubResponse.class);
    }
}
