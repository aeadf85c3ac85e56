/*
 * Hosts a ComicListFragment for one recommend type taken from the intent, titles the screen after
 * that type, and adds a search entry to the menu.
 */
package com.solmetec.mkz.business.main.list;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.RouterUtils;

/**
 * 作品列表页面
 */

public class ComicListActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_content);
        // Types 1 to 4 each pick a title. The default 0 or any other value leaves the title empty,
        // and that same number is still passed to the fragment.
        int recommendType = getIntent().getIntExtra("extra_recommend_type", 0);
        String title = "";
        if (recommendType == 1) {
            title = getString(R.string.mkz_fine);
        } else if (recommendType == 2) {
            title = getString(R.string.mkz_exclusive);
        } else if (recommendType == 3) {
            title = getString(R.string.mkz_ascension);
        } else if (recommendType == 4){
            title = getString(R.string.mkz_cooperation);
        }
        setTitle(title);

        getSupportFragmentManager().beginTransaction()
                .replace(com.umeng.umcrash.R.id.content, ComicListFragment.newInstance(recommendType))
                .commit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.mkz_main_top_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mkz_main_top_menu_search) {
            // The search item opens the search screen by route and still returns the parent's
            // result.
            RouterUtils.startActivity("xmtj://mkz/search");
        }
        return super.onOptionsItemSelected(item);
    }

}
