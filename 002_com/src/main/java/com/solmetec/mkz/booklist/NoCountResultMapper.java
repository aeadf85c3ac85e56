/*
 * Maps a popular-comics response to an observable of the original empty SearchResult. On
 * subscription, ComicListLoader fills that result with the response's page list.
 */
package com.solmetec.mkz.booklist;

import rx.functions.Func1;
import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;

class NoCountResultMapper implements Func1<ComicBeanNoCountResult, rx.Observable<SearchResult>> {
    final SearchFallbackMapper fallbackMapper;
    final SearchResult searchResult;

    NoCountResultMapper(SearchFallbackMapper searchFallbackMapper, SearchResult searchResult) {
        this.fallbackMapper = searchFallbackMapper;
        this.searchResult = searchResult;
    }

    @Override
    public rx.Observable<SearchResult> call(ComicBeanNoCountResult noCountRespone) {
        return rx.Observable.fromCallable(new ComicListLoader(this,noCountRespone));

    }
}
