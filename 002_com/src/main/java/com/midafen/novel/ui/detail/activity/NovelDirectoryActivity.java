/*
 * Shows a novel's chapter directory. It reads the storyId query parameter from the launching
 * intent's data URI and passes it, under the "storyId" argument key, to a NovelDirectoryFragment
 * placed in the content container. storyId stays the empty string if there is no intent.
 */
package com.midafen.novel.ui.detail.activity;

import android.os.Bundle;

import com.midafen.novel.R;
import com.midafen.novel.ui.detail.fragment.NovelDirectoryFragment;
import com.solmetec.library.base.activity.BaseRxActivity;

/**
 * @Description: Novel directory
 */

public class NovelDirectoryActivity extends BaseRxActivity{
    String storyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_content);
        if (getIntent() != null){
            storyId = getIntent().getData().getQueryParameter("storyId");
        }
        showDirectory();
    }


    public void showDirectory() {
        NovelDirectoryFragment directoryFragment = new NovelDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storyId", storyId);
        directoryFragment.setArguments(bundle);
        // Uses replace rather than add, so a second call to showDirectory still leaves a single
        // directory fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, directoryFragment).commit();
    }
}
