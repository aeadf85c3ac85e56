/*
 * Callback that receives the tapped item view, its position and that item's comment bean.
 */
package com.umeng.app.pro;

import android.view.View;

import com.solmetec.library.base.bean.CommentBean;

public interface OnCommentClickListener {
    void onCommentClick(View itemView, int position, CommentBean commentBean);
}
