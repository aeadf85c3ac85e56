/*
 * Robolectric tests that follow the ways a user reaches the novel screens against the local
 * MockServer: the Mine tab advert, the novel home, search, the detail's rank badge and the rank
 * tabs. Each test opens activities through open, which builds them to resumed and pumps the looper
 * for 4 seconds, then checks what is laid out on screen. shown and tap rely on this file's own
 * find, which matches a TextView by text prefix and, by default, only when it is visible with some
 * height. tap scrolls an ancestor to bring text below the fold into view. Started intents are only
 * recorded, so the tests check their target class or manifest resolution, or build the activity
 * themselves.
 */
package com.midafen.novel;

import static com.midafen.novel.NovelJobsTest.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.midafen.novel.ui.detail.activity.NovelDetailActivity;
import com.midafen.novel.ui.home.NovelHomeActivity;
import com.midafen.novel.ui.rank.NovelRankActivity;
import com.midafen.novel.ui.rank.NovelRankListActivity;
import com.midafen.novel.ui.search.NovelSearchActivity;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;

/**
 * The way into the novels and their rank lists, as a user taps them, against the server stand-in
 * (server-data.json: the Mine tab's advert 小说频道 links the novel home; 301 长夜灯火 female, 302 剑与春风 male).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class NovelEntryJobsTest {
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RxJavaHooks.reset();
        DeviceInfo.appKey = "dev";
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initSdks(app);
    }

    @After
    public void resetRx() {
        RxJavaHooks.clear();
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void theMineTabsNovelAdvertOpensTheNovelHome() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        pump(3000);
        // getNextStartedActivity removes the intent it returns, so looping until it gives null
        // empties the queue before the tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened before the tap
        }
        tap(main.get(), "小说频道");
        // mkzhan://home?link=app://novel/ opens the main screen, which hands its link on.
        Intent link = shadowOf(app).getNextStartedActivity();
        // The advert's link resolves through the manifest to MainActivity itself.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // A second main screen built from the link must pass it on by starting NovelHomeActivity.
        ActivityController<MainActivity> linked = Robolectric.buildActivity(MainActivity.class, link).setup();
        pump(1000);
        assertEquals(NovelHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Both main screens are taken through pause, stop and destroy so that neither outlives the
        // test.
        linked.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void theNovelHomeShowsItsListsAndWordedEntries() {
        // A null URI leaves the intent without data.
        Activity home = open(NovelHomeActivity.class, null);
        assertTrue(shown(home, "剑与春风"));
        assertTrue(shown(home, "书架") && shown(home, "限免") && shown(home, "分类"));
        tap(home, "排行");
        Intent rank = shadowOf(app).getNextStartedActivity();
        // The rank entry starts an implicit route, so the test checks which activity the manifest
        // resolves it to.
        assertEquals(NovelRankActivity.class.getName(), app.getPackageManager().resolveActivity(rank, 0).activityInfo.name);
    }

    @Test
    public void novelSearchShowsTheResults() {
        Activity search = open(NovelSearchActivity.class, null);
        TextView edit = (TextView) search.findViewById(R.id.edit);
        edit.setText("长夜");
        // Sends the keyboard's search action to the field's editor-action handling, without typing
        // a key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pump(4000);
        assertTrue(shown(search, "长夜灯火"));
    }

    @Test
    public void theDetailsRankBadgeListsThePopularityRows() {
        Activity detail = open(NovelDetailActivity.class, "xmtj://novel/detail?novelId=301");
        detail.findViewById(R.id.novel_rank_view).performClick();
        // The badge starts the rank list from the detail activity, so the intent is read from that
        // activity's shadow.
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(NovelRankListActivity.class.getName(), list.getComponent().getClassName());
        Activity rank = Robolectric.buildActivity(NovelRankListActivity.class, list).setup().get();
        pump(4000);
        assertTrue(shown(rank, "剑与春风") && shown(rank, "长夜灯火"));
    }

    @Test
    public void aRankTabShowsItsOwnList() {
        Activity rank = open(NovelRankActivity.class, "xmtj://mkz/novel/rank?gender=2&index=1");
        // Tab index 1 shows the list without the weekly collection column.
        assertTrue(shown(rank, "长夜灯火") && !shown(rank, "周收藏"));
        // The collection tab, next to the popularity one: its rows count the collections.
        RecyclerView tabs = (RecyclerView) rank.findViewById(R.id.rv_rank);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so tab 2
        // must be visible on the screen.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        pump(3000);
        assertTrue(shown(rank, "周收藏"));
    }

    private Activity open(Class<? extends Activity> cls, String uri) {
        Intent intent = new Intent(app, cls);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        pump(4000);
        return activity;
    }

    /** A finger on the shown text: the view that takes the tap is the text or one of its parents. */
    private static void tap(Activity activity, String text) {
        View target = find(activity.getWindow().getDecorView(), text);
        // Up to 10 tries of half a screen each: at most five screen heights of scrolling before
        // the text is needed.
        for (int i = 0; target == null && i < 10; i++) {
            // Below the fold: the finger scrolls the page up, half a screen at a time.
            View page = activity.getWindow().getDecorView();
            // Searching with onScreen false finds the text even off screen, then climbs to the
            // first ancestor that can still scroll down.
            for (View held = find(page, text, false); held != null; held = held.getParent() instanceof View ? (View) held.getParent() : null) {
                if (held.canScrollVertically(1)) {
                    held.scrollBy(0, page.getHeight() / 2);
                    break;
                }
            }
            pump(300);
            target = find(page, text);
        }
        // Climbs to the nearest clickable ancestor, since a text inside a row usually isn't
        // clickable itself.
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
        pump(1000);
    }

    /** The text is laid out on the screen with some height, not only held by a view. */
    private static boolean shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        return find(view, text, true);
    }

    /** The view that holds the text; when onScreen, only one laid out on the screen with some height. */
    private static View find(View view, String text, boolean onScreen) {
        Rect rect = new Rect();
        // A prefix match, so asking for 长夜 also finds 长夜灯火.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)
                && (!onScreen || view.isShown() && view.getGlobalVisibleRect(rect) && rect.height() > 0)) {
            return view;
        }
        // Depth first in child order, so the first match wins when several views hold the text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
