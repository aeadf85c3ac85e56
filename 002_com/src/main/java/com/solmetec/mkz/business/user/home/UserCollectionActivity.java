/*
 * Shows a user's collected comics on one screen with a back button. The title says "my" or "other"
 * collection depending on whether the "uid" intent extra matches the logged-in user. A one-page
 * ViewPager hosts a HomeFavoriteListFragment built for that uid.
 */
package com.solmetec.mkz.business.user.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

public class UserCollectionActivity extends BaseRxActivity implements View.OnClickListener {

    private TextView title;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navibar_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_user_collection);
        findViewById(R.id.navibar_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        String uid = getIntent().getStringExtra("uid");
        // TextUtils.equals accepts nulls, so a missing extra while nobody is logged in (both null)
        // gets the "my collection" title.
        if (TextUtils.equals(uid, UserManager.getInstance().getUid())) {
            title.setText(com.aliyun.svideo.common.R.string.mkz_user_my_collect);
        } else {
            title.setText(com.aliyun.svideo.common.R.string.mkz_user_other_collect);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vp_home);
        pager.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager(), uid));
    }

    /**
     * Static nested class, so the adapter holds no reference to the activity; it carries only the
     * uid passed to each page.
     */
    private static class CollectionPagerAdapter extends CachedFragmentPagerAdapter {

        private String uid;

        public CollectionPagerAdapter(FragmentManager fragmentManager, String uid) {
            super(fragmentManager);
            this.uid = uid;
        }

        @Override
        public int getCount() {
            // Exactly one page.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            return HomeFavoriteListFragment.newInstance(uid);
        }
    }
}
