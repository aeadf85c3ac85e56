/*
 * Fills the shared search response with the fallback comic list, built by getDataList from the
 * request offset, when run through RxJava's fromCallable.
 */
package com.solmetec.mkz.business.main.search;

import com.solmetec.library.base.bean.GeneralSearchResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;

import java.util.concurrent.Callable;

class ComicResultCallable implements Callable<GeneralSearchResult> {

    final ComicResultCallback callback;
    final ComicBeanNoCountResult comicResult;

    ComicResultCallable(ComicResultCallback callback, ComicBeanNoCountResult comicResult) {
        this.callback = callback;
        this.comicResult = comicResult;
    }

    @Override
    public GeneralSearchResult call() throws Exception {
        // Reaches the outer SearchResultCallback through the callback chain to reuse its response
        // object and offset.
        callback.callback.response.setList(comicResult.getDataList(callback.callback.offset));
        return callback.callback.response;
    }
}
