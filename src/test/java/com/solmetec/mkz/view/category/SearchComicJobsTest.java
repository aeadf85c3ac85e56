/*
 * Runs SearchComicActivity against MockServer over the websocket that is reconnected before each
 * test. The tests await the hot keyword chips in fl_container and search a typed or tapped
 * keyword. Results are read from the SearchComicFragment's lv_result list and the
 * SearchClubFragment's RecyclerView, both found by scanning the activity's fragments. Each search,
 * and the history list's delete and clear controls, are checked against SearchHistory under KEY.
 * The waitFor and titles helpers come from ComicListJobsTest.
 */
package com.solmetec.mkz.view.category;

import static com.solmetec.mkz.view.main.ComicListJobsTest.titles;
import static com.solmetec.mkz.view.main.ComicListJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.tools.SearchHistory;
import com.solmetec.mkz.view.category.fragment.SearchClubFragment;
import com.solmetec.mkz.view.category.fragment.SearchComicFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The older search screen against the server stand-in's websocket: hot keywords, a search that
 * finds comics and clubs, and the kept history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class SearchComicJobsTest {
    /**
     * The storage key under which the screen saves and loads its history. The tests seed and read
     * SearchHistory with it directly.
     */
    private static final String KEY = "SearchComicActivity";

    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
    }

    @After
    public void resetHooks() {
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Returns the adapter of the result list in the first fragment of the given type whose view
     * exists. It returns null while no such fragment has a view, so callers check for null before
     * reading the count.
     */
    private static ListAdapter results(SearchComicActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return ((ListView) f.getView().findViewById(R.id.lv_result)).getAdapter();
            }
        }
        return null;
    }

    /**
     * The club fragment's root view is itself the RecyclerView. Returns null until that fragment
     * has a view.
     */
    private static RecyclerView clubs(SearchComicActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchClubFragment && f.getView() != null) {
                return (RecyclerView) f.getView();
            }
        }
        return null;
    }

    @Test
    public void searchFindsComicsAndClubsAndIsKept() throws Exception {
        SearchComicActivity activity = Robolectric.setupActivity(SearchComicActivity.class);
        // The hot keywords: the ten most read comics' titles.
        final ViewGroup keywords = (ViewGroup) activity.findViewById(R.id.fl_container);
        // Waits for one chip per comic, up to ten. With four comics in MockServer's comics table
        // there are four chips; with twelve there are ten.
        waitFor(() -> keywords.getChildCount() == Math.min(10, MockServer.table("comics").size()));
        assertEquals("猫咪课代表", ((TextView) keywords.getChildAt(0).findViewById(R.id.tv_flow)).getText().toString());

        EditText edit = (EditText) activity.findViewById(R.id.et_search);
        edit.setText("星海");
        // Fires the keyboard's search action on the field, as pressing search on the soft keyboard
        // does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result pager is visible right after the action, before any answer has arrived.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_viewpager).getVisibility());
        waitFor(() -> results(activity, SearchComicFragment.class) != null && results(activity, SearchComicFragment.class).getCount() > 0);
        assertEquals(Arrays.asList("星海少年"), titles(results(activity, SearchComicFragment.class)));
        waitFor(() -> clubs(activity) != null && clubs(activity).getAdapter().getItemCount() > 0);
        RecyclerView clubs = clubs(activity);
        // Creates and binds the first row by hand with view type 0, so its title can be read
        // without relying on the list having laid out its children.
        RecyclerView.ViewHolder club = clubs.getAdapter().createViewHolder(clubs, 0);
        clubs.getAdapter().bindViewHolder(club, 0);
        assertEquals(1, clubs.getAdapter().getItemCount());
        assertEquals("星海同好会", ((TextView) club.itemView.findViewById(R.id.tv_corporation_title)).getText().toString());
        // The search also stores the keyword, as the only history entry.
        assertEquals(Arrays.asList("星海"), SearchHistory.load(activity, KEY));
    }

    @Test
    public void aHotKeywordIsSearchedAndKept() throws Exception {
        SearchComicActivity activity = Robolectric.setupActivity(SearchComicActivity.class);
        final ViewGroup keywords = (ViewGroup) activity.findViewById(R.id.fl_container);
        waitFor(() -> keywords.getChildCount() > 0);
        // Tapping the first chip copies its title into the search field and searches it. Its title
        // is therefore both the result and the history entry.
        keywords.getChildAt(0).performClick();
        assertEquals("猫咪课代表", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        waitFor(() -> results(activity, SearchComicFragment.class) != null && results(activity, SearchComicFragment.class).getCount() > 0);
        assertEquals(Arrays.asList("猫咪课代表"), titles(results(activity, SearchComicFragment.class)));
        assertEquals(Arrays.asList("猫咪课代表"), SearchHistory.load(activity, KEY));
    }

    @Test
    public void historyRowsAreRemovedOneByOneOrAllAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the history before the screen opens: 雾城, then 猫咪, then 雾城 again. The list below
        // therefore shows 雾城 on top and 猫咪 beneath it.
        SearchHistory.save(app, "雾城", KEY);
        SearchHistory.save(app, "猫咪", KEY);
        SearchHistory.save(app, "雾城", KEY);
        SearchComicActivity activity = Robolectric.setupActivity(SearchComicActivity.class);
        ListView history = (ListView) activity.findViewById(R.id.lv_cache);
        // Newest first, each keyword once.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("雾城", history.getAdapter().getItem(0));
        // Builds a fresh row for position 0 and taps its delete icon. This removes 雾城 from both
        // storage and the adapter.
        history.getAdapter().getView(0, null, history).findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("猫咪"), SearchHistory.load(app, KEY));
        assertEquals(1, history.getAdapter().getCount());
        activity.findViewById(R.id.tv_clear).performClick();
        // Clearing removes the key entirely, so load returns null rather than an empty list, and
        // the clear link is hidden.
        assertNull(SearchHistory.load(app, KEY));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_clear).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        SearchComicActivity activity = Robolectric.setupActivity(SearchComicActivity.class);
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Firing search with the field still empty only shows this prompt. The pager stays hidden
        // and nothing is stored.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.search_viewpager).getVisibility());
        assertNull(SearchHistory.load(activity, KEY));
    }
}
