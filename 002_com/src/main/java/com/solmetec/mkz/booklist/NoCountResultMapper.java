package com.solmetec.mkz.booklist;

import com.umeng.app.pro.l00;
import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;

/**
 * Keeps the original search result so the fallback comics replace only its list, while its other
 * fields, such as the recommend list, stay as returned.
 */
class NoCountResultMapper implements l00<ComicBeanNoCountResult, rx.d<SearchResult>> {
    final SearchFallbackMapper fallbackMapper;
    final SearchResult searchResult;

    NoCountResultMapper(SearchFallbackMapper searchFallbackMapper, SearchResult searchResult) {
        this.fallbackMapper = searchFallbackMapper;
        this.searchResult = searchResult;
    }

    @Override
    public rx.d<SearchResult> call(ComicBeanNoCountResult noCountRespone) {
        return rx.d.a(new ComicListLoader(this,noCountRespone));

    }
}
