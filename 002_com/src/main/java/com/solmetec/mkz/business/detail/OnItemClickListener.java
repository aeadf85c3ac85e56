/*
 * Callback that receives the clicked view and its list position.
 */
package com.solmetec.mkz.business.detail;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v,int position);
}
