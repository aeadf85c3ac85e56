/*
 * Callback for a tab selection, giving its index and title.
 */
package com.solmetec.mkz.business.detail;

public interface OnTabSelectListener {

    void onTabSelected(int index, String tabTitle);
}
