/*
 * Shows a comic's comments in two swipeable tabs, one fragment for new comments and one for hot
 * comments, built from the launching intent's extras and bound to a page indicator. The fragment
 * list filled in onCreate is what the pager adapter hands out by position, so it must be filled
 * before the adapter is set. Activity results are passed on to every attached fragment, because
 * the comment fragments start their login, reply and add-comment screens through this activity.
 */
package com.solmetec.mkz.business.main.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout2;
import com.solmetec.mkz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCommentActivity extends BaseRxActivity implements ScreenAutoTracker, ViewPager.OnPageChangeListener, MkzPageIndicatorLayout2.OnTabClickListener {

    public String commentType;
    public String comicId;
    public boolean commentIsComic = true;

    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private TopicCommentPagerAdapter pagerAdapter;
    MkzPageIndicatorLayout2 tabLayout;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Reports the comic id as "cid": the "objectId" query parameter when launched from a URI,
        // otherwise the "comic_id" extra. Any exception is only printed, so the object may be
        // returned empty.
        JSONObject properties = new JSONObject();
        try {
            if(getIntent().getData() != null) {
                properties.put("cid",  getIntent().getData().getQueryParameter("objectId"));
            } else {
                properties.put("cid", getIntent().getStringExtra("comic_id"));
            }}catch(
        Exception e)
        {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for requests started by the fragments through getActivity() arrive here. Each
        // attached fragment receives every result and picks out its own request codes.
        List<Fragment> fragments =  getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_topic_comment);
        if (getIntent() != null) {
            commentType = getIntent().getStringExtra("type");
            comicId = getIntent().getStringExtra("comic_id");
            commentIsComic = getIntent().getBooleanExtra("comment_is_comic", true);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Order matters: index 0 is the new tab and index 1 the hot tab, matching the tab labels
        // added below and getItem. The last argument is the list order; the hot fragment stores it
        // as "order_type" and sends it with each comment request.
        fragments.add(TopicNewCommentListFragment.newInstance(comicId, commentType, commentIsComic,"1"));
        fragments.add(TopicHotCommentListFragment.newInstance(comicId, commentType, commentIsComic,"2"));
        tabLayout = (MkzPageIndicatorLayout2) findViewById(com.aliyun.svideo.common.R.id.tab_layout);
        tabLayout.addTab(getResources().getString(com.aliyun.svideo.common.R.string.mkz_topic_comment_new));
        tabLayout.addTab(getResources().getString(com.aliyun.svideo.common.R.string.mkz_topic_comment_hot));
        tabLayout.setOnTabClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        // A limit of 2 covers both pages, so neither fragment is detached when the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new TopicCommentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * onCreate reads "type", "comic_id" and "comment_is_comic". commentIsComic stays true when
     * "comment_is_comic" is absent.
     */
    public static Intent newIntent(Context context, String comicId, int commentNum, String type, boolean commentIsComic) {
        Intent intent = new Intent(context, TopicCommentActivity.class);
        intent.putExtra("comic_id", comicId);
        intent.putExtra("comment_count", commentNum);
        intent.putExtra("type", type);
        intent.putExtra("comment_is_comic", commentIsComic);
        return intent;
    }

    /**
     * The tab and page callbacks do nothing; the indicator is bound to the pager by setViewPager
     * in onCreate.
     */
    @Override
    public void onTabClick(MkzPageIndicatorLayout2.TabView child, int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class TopicCommentPagerAdapter extends CachedFragmentPagerAdapter {
        TopicCommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in onCreate and null for any position outside 0 and 1.
            // getCount keeps the pager from asking for those positions.
            if (position == 0) {
                return fragments.get(0);
            } else if (position == 1) {
                return fragments.get(1);
            }
            return null;
        }

        /**
         * Left empty without calling super, so the pager never removes a page's fragment and the
         * cached instances in the fragments list stay in use.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
