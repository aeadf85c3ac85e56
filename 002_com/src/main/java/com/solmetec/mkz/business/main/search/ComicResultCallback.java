package com.solmetec.mkz.business.main.search;

import com.umeng.app.pro.l00;
import com.solmetec.library.base.bean.GeneralSearchResult;
import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;

/**
 * Second step of the comic fallback. It wraps the recommendation reply in ComicResultCallable,
 * which fills the shared response.
 */
class ComicResultCallback implements l00<ComicBeanNoCountResult, rx.d<GeneralSearchResult>> {

    final SearchResult searchResult;
    final SearchResultCallback callback;

    ComicResultCallback(SearchResultCallback callback, SearchResult searchResult) {
        this.callback = callback;
        this.searchResult = searchResult;
    }

    @Override
    public rx.d<GeneralSearchResult> call(final ComicBeanNoCountResult comicResult) {
        return rx.d.a(new ComicResultCallable(this, comicResult));
    }
}
