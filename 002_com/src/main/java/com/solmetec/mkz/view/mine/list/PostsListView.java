package com.solmetec.mkz.view.mine.list;

/**
 * The member's post list, as its presenter sees it.
 */
public interface PostsListView extends ListDataView {
}
