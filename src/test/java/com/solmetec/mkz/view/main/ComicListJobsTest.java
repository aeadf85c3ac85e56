/*
 * Opens the comic list activities under Robolectric with the socket pointed at MockServer and
 * compares the titles their adapters hold against fixed expected orders. shown takes the ListView
 * inside a PullToRefreshListView and waits until its adapter has items, and titles reads each item
 * as a ComicRecom.SelectRecord. One test blanks the socket address so the first load yields
 * nothing, then restores it and pulls up. The rank test finds a tab's fragment through rankList by
 * its position argument. Unlike the login and download tests, setup here does not clear the stored
 * member.
 */
package com.solmetec.mkz.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.protobuf.ComicRecom;
import com.solmetec.mkz.view.main.more.MoreActivity;
import com.solmetec.mkz.view.main.rank.RankingListActivity;
import com.solmetec.mkz.view.main.sub.MKOnlyActivity;
import com.solmetec.mkz.view.main.sub.MaleAndFemaleActivity;
import com.solmetec.mkz.view.main.sub.NewArrivalActivity;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The older comic list screens against the server stand-in's websocket: the members' own list, new
 * arrivals with paging, girls' and boys' picks, a section's full list and the rank tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class ComicListJobsTest {

    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
    }

    @After
    public void resetHooks() {
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Idles the main looper and sleeps 20 ms between checks, and fails after ten seconds; the
     * message here carries no toast text.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Casts every item to ComicRecom.SelectRecord, so an adapter holding another type throws
     * ClassCastException. Titles come back in adapter order, which makes the list comparisons
     * order-sensitive.
     */
    public static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((ComicRecom.SelectRecord) adapter.getItem(i)).getComicTitle());
        }
        return titles;
    }

    private static ListAdapter shown(Activity activity, int id) throws Exception {
        // getRefreshableView returns the inner ListView, whose adapter the screen fills.
        final ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        // Any count above zero ends the wait; the callers then compare the whole title list.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter();
    }

    @Test
    public void membersOwnListShowsTheVipComics() throws Exception {
        MKOnlyActivity activity = Robolectric.setupActivity(MKOnlyActivity.class);
        ListAdapter adapter = shown(activity, R.id.ptr_mk);
        assertEquals(Arrays.asList("樱花便当", "夜行列车", "云端厨房", "机甲学园"), titles(adapter));
        // getView with a null convertView and a null parent inflates a new row, which shows that
        // the adapter binds the title into tv_title.
        TextView title = (TextView) adapter.getView(0, null, null).findViewById(R.id.tv_title);
        assertEquals("樱花便当", title.getText().toString());
    }

    @Test
    public void aFailedLoadIsAskedAgainFromTheSamePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the socket address empty, the screen's first load yields no items, as the count of
        // 0 below asserts.
        DevPrefs.setDevSocket(app, "");
        AppStatsManager.getInstance().reconnect();
        MKOnlyActivity activity = Robolectric.setupActivity(MKOnlyActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.ptr_mk);
        assertEquals(0, list.getRefreshableView().getAdapter().getCount());

        // Once the real address is restored, a pull-up returns the same four titles as a first
        // page, which shows the retry asked for the page that failed.
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
        activity.onPullUpToRefresh(list);
        assertEquals(Arrays.asList("樱花便当", "夜行列车", "云端厨房", "机甲学园"), titles(shown(activity, R.id.ptr_mk)));
    }

    @Test
    public void newArrivalsComeNewestFirstAndPullUpAsksTheNextPage() throws Exception {
        NewArrivalActivity activity = Robolectric.setupActivity(NewArrivalActivity.class);
        ListAdapter adapter = shown(activity, R.id.ptr_new_arrival);
        List<String> first = Arrays.asList("雾城侦探", "星海少年", "樱花便当", "猫咪课代表", "夜行列车", "云端厨房", "机甲学园",
                "灯塔邮差", "剑道部日记", "怪盗与猫", "月下花店", "沙漏迷宫");
        assertEquals(first, titles(adapter));
        // All twelve fit the first page: the second page adds none, and the first is not appended again.
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.ptr_new_arrival);
        activity.onPullUpToRefresh(list);
        // A fixed sleep is used instead of waitFor because the expected state equals the current
        // one, so there is no change to poll for.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, titles(adapter));
    }

    @Test
    public void girlsAndBoysPicksAreTitledByType() throws Exception {
        // With type "2" the title reads as the boys' picks, and the list holds every row of
        // MockServer's comics table.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaleAndFemaleActivity.class).putExtra("type", "2");
        FragmentActivity activity = Robolectric.buildActivity(MaleAndFemaleActivity.class, intent).setup().get();
        assertEquals("男生必看", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(MockServer.table("comics").size(), shown(activity, R.id.ptr_male_and_female).getCount());
    }

    @Test
    public void moreShowsTheSectionsComicsUnderItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra("TYPE_TAG", 1).putExtra("TITLE_TAG", "人气推荐");
        FragmentActivity activity = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        assertEquals("人气推荐", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("星海少年", "猫咪课代表", "樱花便当"), titles(shown(activity, R.id.ptr_more)));
    }

    @Test
    public void rankTabsShowTheirTopComics() throws Exception {
        RankingListActivity activity = Robolectric.setupActivity(RankingListActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.rank_viewpager);
        // The month tab: most monthly tickets first.
        ((android.view.ViewGroup) activity.findViewById(R.id.fixIndicatorView_tabs)).getChildAt(1).performClick();
        // Tapping indicator child 1 moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // The tab's fragment or its view may not exist yet, so a null from rankList is polled
        // through rather than failed on.
        waitFor(() -> rankList(activity, 1) != null && rankList(activity, 1).getCount() == MockServer.table("comics").size());
        assertEquals(Arrays.asList("樱花便当", "星海少年", "雾城侦探", "夜行列车", "猫咪课代表", "云端厨房", "机甲学园",
                "灯塔邮差", "剑道部日记", "怪盗与猫", "月下花店", "沙漏迷宫"), titles(rankList(activity, 1)));
    }

    /**
     * Returns the lv_result adapter of the first fragment whose position argument equals tab and
     * whose view exists, or null when none matches. Fragments without arguments are skipped.
     */
    private static ListAdapter rankList(FragmentActivity activity, int tab) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == tab && f.getView() != null) {
                return ((ListView) f.getView().findViewById(R.id.lv_result)).getAdapter();
            }
        }
        return null;
    }
}
