/*
 * Hosts the novel home screen. It prepares the status bar before the base activity's onCreate,
 * then adjusts the toolbar, sets the content layout, icon and title, and places a
 * NovelHomeFragment created with the status bar height into the content container. A search icon
 * opens the search route.
 */
package com.midafen.novel.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;

public class NovelHomeActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedStates) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedStates);
        ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = DisplayUtils.dpToPx(20f);
        setContentView(R.layout.mkz_layout_novel_home_activity);

        setNavIcon(R.drawable.ic_novel_read_nav_return);
        setDividerShown(false);
        setTitle("小说");

        NovelHomeFragment fragment = NovelHomeFragment.newInstance(StatusBarUtils.getStatusBarHeight(this));
        // 设置搜索区域点击事件跳转搜索页
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search route carries a fixed searchWord and type=1 in its query string.
                RouterUtils.startActivity("xmtj://mkz/search?searchWord=最强升级系统&type=1");
            }
        });
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved; the
        // fragment is tagged novel_home inside R.id.content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, "novel_home")
                .commitAllowingStateLoss();
    }

    @Override
    protected int getToolbarContentLayout() {
        return R.layout.mkzhan_novel_home_title_content;
    }
}
