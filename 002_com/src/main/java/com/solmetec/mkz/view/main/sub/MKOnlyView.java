package com.solmetec.mkz.view.main.sub;

/**
 * The members' own comic list as its presenter sees it.
 */
public interface MKOnlyView extends SubListView {
}
