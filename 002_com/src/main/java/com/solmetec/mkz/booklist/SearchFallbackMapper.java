/*
 * Used as a flatMap step after searchComics in the fragment's createRequest. It keeps the
 * request's page and page size, so the getPopularComics fallback asks for the same page. An empty
 * result is filled in place through NoCountResultMapper; a non-empty result is passed on
 * unchanged.
 */
package com.solmetec.mkz.booklist;

import rx.functions.Func1;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.SearchResult;

import java.util.concurrent.Callable;

// When a search page comes back empty, its list is filled from another comic list request.
class SearchFallbackMapper implements Func1<SearchResult, rx.Observable<SearchResult>> {

    final AddBookComicFromSearchFragment fragment;
    final int page;
    final int pageSize;

    SearchFallbackMapper(AddBookComicFromSearchFragment fragment, int page, int pageSize) {
        this.fragment = fragment;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public rx.Observable<SearchResult> call(SearchResult searchResult) {
        if (searchResult.getList().isEmpty()) {
            return ComicApiClient
                    .getInstance(fragment.getContext())
                    .getPopularComics(1, page, pageSize)
                    .flatMap(new NoCountResultMapper(this,searchResult));
        }
        return rx.Observable.fromCallable(new Callable<SearchResult>() {
            @Override
            public SearchResult call() throws Exception {
                return searchResult;
            }
        });
    }
}
