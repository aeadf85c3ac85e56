/*
 * Drives the older novel rank and category activities under Robolectric against a local MockServer
 * and checks what their lists show. startServer starts the server and the SDKs before each test.
 * open builds an activity from an intent with an optional data URI and then pumps the main looper
 * so background replies can land. page, find and texts then read the result by walking the view
 * tree. Rx hooks are reset before each test and cleared after it, so hooks from one test do not
 * reach the next.
 */
package com.midafen.novel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.ui.category.NovelCategoryOldActivity;
import com.midafen.novel.ui.rank.NovelRankOldActivity;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.CachedFragmentPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;

/**
 * The older novel rank and category screens against the server stand-in (server-data.json: 302 剑与春风,
 * male, theme 1 热血, 15000 views; 301 长夜灯火, female, theme 4 悬疑, 9000 views).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class NovelOldScreensTest {
    /**
     * The current Robolectric application: open builds its intents against it, and shadowOf(app)
     * reads the activity a click started.
     */
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // reset puts the default RxJava hooks back before the SDKs are initialised, so hooks left
        // by another test in the same JVM do not apply.
        RxJavaHooks.reset();
        DeviceInfo.appKey = "dev";
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initSdks(app);
    }

    @After
    public void resetRx() {
        // clear removes every RxJavaHooks hook, and the plugins singleton is reset as well,
        // undoing whatever the test installed.
        RxJavaHooks.clear();
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void rankListsTheMostPopularFirstAndOpensItsDetail() {
        NovelRankOldActivity rank = (NovelRankOldActivity) open(NovelRankOldActivity.class, null);
        View page = page(rank.viewPager);
        ListView list = (ListView) find(page, ListView.class);
        // getChildAt counts header rows, so the first data row sits at index
        // getHeaderViewsCount(). With one header, that is child 1.
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("剑与春风", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Rank numbers are shown zero-padded to two digits, so the top entry reads 01.
        assertEquals("01", ((TextView) first.findViewById(R.id.rank_text)).getText().toString());
        assertTrue(texts(page).contains("长夜灯火"));

        // The position passed also skips the headers, matching the child taken above. The started
        // intent must be the detail deep link of novel 302, the top row.
        list.performItemClick(first, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("xmtj://novel/detail?novelId=302", next.getDataString());
    }

    @Test
    public void rankOpensOnTheIndexedPageWithItsColourAndCount() {
        // index=4 in the data URI must select pager page 4, and the header background must take
        // that page's colour.
        NovelRankOldActivity rank = (NovelRankOldActivity) open(NovelRankOldActivity.class, "xmtj://novel/rank/old?index=4");
        assertEquals(4, rank.viewPager.getCurrentItem());
        assertEquals(app.getResources().getColor(R.color.mkz_color_ff9367),
                ((ColorDrawable) rank.findViewById(R.id.top_fl).getBackground()).getColor());
        // The last page is the reward rank: its rows show the month's reward.
        String prefix = app.getString(R.string.mkz_month_reward, "");
        // Formatting mkz_month_reward with an empty argument leaves only its fixed text. Every
        // reward row contains that text, whatever amount it shows.
        assertTrue(texts(page(rank.viewPager)).contains(prefix));
    }

    @Test
    public void categoryTabsShowTheirGendersLabels() {
        // What the main screen does at start: the theme labels by gender from the server.
        NovelLabelHelper.updateLabels(NovelApiClient.getInstance().getLabels().toBlocking().first());
        // updateLabels runs first and blocks on the labels request, so the labels are already in
        // NovelLabelHelper when the category screen is created.
        NovelCategoryOldActivity category = (NovelCategoryOldActivity) open(NovelCategoryOldActivity.class, null);
        ViewPager pager = (ViewPager) category.findViewById(R.id.view_pager);
        // The view of the fragment returned by getItem is read directly, so this relies on that
        // fragment being the one already shown. Per the assertions below, tab 0 holds male labels
        // and tab 1 female ones.
        String male = texts(((CachedFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView());
        String female = texts(((CachedFragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        // The collected text is passed as the assertion message, so a failure prints the whole
        // tab.
        assertTrue(male, male.contains("热血"));
        assertFalse(male, male.contains("悬疑"));
        assertTrue(female, female.contains("悬疑"));
    }

    /**
     * Builds the activity and takes it through create, start, resume and visible from an explicit
     * intent. The URI is set as data only when one is given. Four seconds of pumping then let the
     * loads started during setup deliver before the caller inspects views.
     */
    private Activity open(Class<? extends Activity> cls, String uri) {
        Intent intent = new Intent(app, cls);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        pump(4000);
        return activity;
    }

    /**
     * Returns the view of the fragment at the pager's current item. getView is null if that
     * fragment has not created its view.
     */
    private static View page(ViewPager pager) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Requests run on rx io threads against the loopback server, so real time passes too. */
    private static void pump(long millis) {
        // Loops on wall-clock time. Each round runs main-looper tasks due within the next 50 ms of
        // virtual time, then sleeps 20 ms of real time so the io threads can progress. pump(4000)
        // therefore makes at most about 4000 / 20 = 200 rounds, which is up to about 10 s of
        // virtual time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the pump early and returns normally, so the caller simply gets
                // fewer rounds.
                return;
            }
        }
    }

    /**
     * Depth-first, pre-order search that returns the first view, root included, that is an
     * instance of type, visiting children in index order. It returns null when nothing matches,
     * and unlike collect it does not skip hidden views.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins the text of every visible TextView under view, each followed by a newline, so a test
     * can check with contains whether a string is on screen.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE cuts off its whole subtree, so text on hidden or gone views
        // is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
