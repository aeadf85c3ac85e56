/*
 * Turns the popular-comics result into a search response by wrapping it in a ComicResultCallable
 * and emitting it through fromCallable, so the list is filled only when the observable is
 * subscribed.
 */
package com.solmetec.mkz.business.main.search;

import rx.functions.Func1;
import com.solmetec.library.base.bean.GeneralSearchResult;
import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;

class ComicResultCallback implements Func1<ComicBeanNoCountResult, rx.Observable<GeneralSearchResult>> {

    final SearchResult searchResult;
    final SearchResultCallback callback;

    ComicResultCallback(SearchResultCallback callback, SearchResult searchResult) {
        this.callback = callback;
        this.searchResult = searchResult;
    }

    @Override
    public rx.Observable<GeneralSearchResult> call(final ComicBeanNoCountResult comicResult) {
        // Passing this lets the callable reach the outer callback's response and offset.
        return rx.Observable.fromCallable(new ComicResultCallable(this, comicResult));
    }
}
