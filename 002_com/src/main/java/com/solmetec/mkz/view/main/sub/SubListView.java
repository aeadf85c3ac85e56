package com.solmetec.mkz.view.main.sub;

import com.google.protobuf.Message;
import com.solmetec.mkz.view.category.SearchView;

/**
 * A paged comic list as its presenter sees it: a page of records, or the failed answer (null when
 * the server was not reached).
 */
public interface SubListView extends SearchView {
    <T extends Message> void onDataError(T errorMsg);
}
