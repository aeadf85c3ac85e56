package com.solmetec.mkz.view.mine.list;

/**
 * The member's club list, as its presenter sees it.
 */
public interface GroupListView extends ListDataView {
}
