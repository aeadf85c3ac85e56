/*
 * Inflates the novel bookshelf layout when created and then hands off to the subclass to set up
 * its views.
 */
package com.midafen.novel.ui.bookshelf;

import android.os.Bundle;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseRxActivity;

/**
 * 小说书架页
 */

public abstract class BaseNovelBookShelfActivity extends BaseRxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_novel_bookshelf);
        // initView runs after setContentView, so subclasses can find views from the bookshelf
        // layout.
        initView();
    }

    /**
     * 初始化view
     */
    public abstract void initView();
}
