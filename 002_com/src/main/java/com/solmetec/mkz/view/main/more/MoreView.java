package com.solmetec.mkz.view.main.more;

import com.solmetec.mkz.view.main.sub.SubListView;

/**
 * A section's full comic list as its presenter sees it.
 */
public interface MoreView extends SubListView {
}
