/*
 * Hosts two swipeable tabs for one user: the follow list first and the fans list second, both
 * built for the uid in the intent. createIntent packs the starting tab, whether this is the
 * signed-in user, and the uid. The self flag only picks the tab titles. The toolbar is hidden in
 * favour of the layout's own back button, and content is padded below the status bar.
 */
package com.solmetec.mkz.business.user.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;

public class UserRelationActivity extends BaseToolBarActivity implements View.OnClickListener{
    /**
     * tabId 0 opens the follow tab; any other value opens the fans tab.
     */
    public static Intent createIntent(Context context, int tabId, boolean isSelf,String uid) {
        Intent intent = new Intent(context, UserRelationActivity.class);
        intent.putExtra("tab_id", tabId);
        intent.putExtra("arg_is_self", isSelf);
        intent.putExtra("uid",uid);
        return intent;
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==com.solmetec.mkz.R.id.btn_title_left) {
            finish();
        }
    }

    /**
     * Builds each page's fragment from the stored uid. getCount returns 2, so ViewPager never asks
     * for a position outside 0 and 1, the positions that return null.
     */
    private static class FollowFansPagerAdapter extends CachedFragmentPagerAdapter {

        private String uid;
        public FollowFansPagerAdapter(FragmentManager fm,String uid) {
            super(fm);
            this.uid = uid;
        }

        @Override
        public Fragment getItem(int position) {
            if(position==0){
                return FollowListFragment.newInstance(uid);
            }else if(position==1){
                return FansListFragment.newInstance(uid);
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setContentView(com.solmetec.mkz.R.layout.mkz_activity_user_relation);
        // Top padding equals the status bar height, so content starts below the status bar.
        setContentPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        findViewById(com.solmetec.mkz.R.id.btn_title_left).setOnClickListener(this);
        toolbar.setVisibility(View.GONE);
        setDividerShown(false);
        MkzPageIndicatorLayout1 indicatorLayout = (MkzPageIndicatorLayout1)findViewById(R.id.tab_layout);
        // Only the titles differ between the own list and another user's list; both tabs are given
        // 0 as their second argument.
        if(getIntent().getBooleanExtra("arg_is_self", false)){
            indicatorLayout.addTab(getString(R.string.mkz_my_follow),0);
            indicatorLayout.addTab(getString(R.string.mkz_my_fans),0);
        } else {
            indicatorLayout.addTab(getString(R.string.mkz_other_follow),0);
            indicatorLayout.addTab(getString(R.string.mkz_other_fans),0);
        }
       String uid = getIntent().getStringExtra("uid");
        ViewPager viewPager = (ViewPager) findViewById(com.solmetec.mkz.R.id.pager);
        viewPager.setAdapter(new FollowFansPagerAdapter(getSupportFragmentManager(),uid));
        indicatorLayout.setViewPager(viewPager);
        // Any value other than 0 maps to page 1, so an unexpected id still opens a valid tab.
        int tabId = getIntent().getIntExtra("tab_id", 0);
        if (tabId == 0) {
            indicatorLayout.setCurrentItem(tabId);
        } else {
            indicatorLayout.setCurrentItem(1);
        }
    }
}
