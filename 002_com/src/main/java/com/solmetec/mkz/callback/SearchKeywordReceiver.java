package com.solmetec.mkz.callback;

/**
 * A search result page, told each keyword the search screen runs.
 */
public interface SearchKeywordReceiver {
    void setSearchKeyword(String keyword);
}
