package com.umeng.app.pro;

import android.view.View;

import com.solmetec.library.base.bean.CommentBean;

/**
 * Hears clicks on a comment row. Written from its callers.
 */
public interface bo {
    void a(View view, int position, CommentBean comment);
}
