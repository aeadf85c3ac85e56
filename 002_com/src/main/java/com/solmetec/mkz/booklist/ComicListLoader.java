/*
 * Copies the fallback response's list for the SearchFallbackMapper's page into the SearchResult
 * held by NoCountResultMapper, then returns that same, originally empty, result object.
 */
package com.solmetec.mkz.booklist;

import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;

import java.util.concurrent.Callable;

class ComicListLoader implements Callable<SearchResult> {
    final NoCountResultMapper parent;
    final ComicBeanNoCountResult noCountRespone;

    ComicListLoader(NoCountResultMapper noCountResultMapper, ComicBeanNoCountResult comicBeanNoCountResult) {
        this.parent = noCountResultMapper;
        this.noCountRespone = comicBeanNoCountResult;
    }

    @Override
    public SearchResult call() throws Exception {
        parent.searchResult.setList(noCountRespone.getDataList(this.parent.fallbackMapper.page));
        return this.parent.searchResult;
    }
}
