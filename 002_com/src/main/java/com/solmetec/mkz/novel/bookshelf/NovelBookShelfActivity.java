/*
 * Hosts the novel bookshelf screen: it applies status-bar styling before the base activity's
 * onCreate runs, then places one NovelBookShelfFragment into the content container.
 */
package com.solmetec.mkz.novel.bookshelf;

import android.os.Bundle;

import com.midafen.novel.ui.bookshelf.BaseNovelBookShelfActivity;
import com.umeng.umcrash.R;
import com.solmetec.library.utils.StatusBarModeUtils;

public class NovelBookShelfActivity extends BaseNovelBookShelfActivity {


    private NovelBookShelfFragment bookShelfFragment;


    @Override
    public void initView() {
        bookShelfFragment = new NovelBookShelfFragment();
        // commitAllowingStateLoss still runs the replace after state has been saved, though the
        // change can then be lost when that state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, bookShelfFragment, "fragment_novel_bookshelf_fragment")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.applyStatusBarMode(this);
        super.onCreate(savedInstanceState);
    }
}
