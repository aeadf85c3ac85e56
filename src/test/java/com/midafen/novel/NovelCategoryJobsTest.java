/*
 * Robolectric tests that run the novel category list, filter, rank, bookshelf and detail screens
 * against the local server started by MockServer, then check the text the screens show. Setup
 * starts the server and SDKs and loads the theme labels into NovelLabelHelper. open then builds
 * each activity to resumed and pumps the main looper for 4 seconds so that server replies land.
 * click and the shared find, pump and texts helpers from NovelJobsTest find views by their text.
 * Tests that change shared static state (NovelLabelHelper's maps, the saved account, the server's
 * collections and history) undo it before they return.
 */
package com.midafen.novel;

import static com.midafen.novel.NovelJobsTest.find;
import static com.midafen.novel.NovelJobsTest.pump;
import static com.midafen.novel.NovelJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.ui.category.NovelCategoryActivity;
import com.midafen.novel.ui.category.list.NovelCategoryFliterActivity;
import com.midafen.novel.ui.category.list.NovelCategoryListActivity;
import com.midafen.novel.ui.detail.activity.NovelDetailActivity;
import com.midafen.novel.ui.rank.NovelRankActivity;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.novel.bookshelf.NovelBookShelfActivity;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;
import com.umeng.app.pro.NovelApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;

/**
 * The novel category, filter, bookshelf cache and detail jobs through the app's own
 * screens against the server stand-in (301 长夜灯火: women's theme 4 悬疑, third chapter priced;
 * 302 剑与春风: men's theme 1 热血, free).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class NovelCategoryJobsTest {
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Restores RxJava's default hooks before the SDKs are set up, so hooks left by an earlier
        // test do not apply here.
        RxJavaHooks.reset();
        DeviceInfo.appKey = "dev";
        // MockServer.start returns the server's address, and DevPrefs stores it as the dev host
        // that the API clients use afterwards.
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initSdks(app);
        // The novel themes, as MainActivity loads them at the start.
        NovelLabelHelper.updateLabels(NovelApiClient.getInstance().getLabels().toBlocking().first());
    }

    @After
    public void resetRx() {
        // Clears the hooks and the plugin registry so that RxJava state set during this test does
        // not reach the next one.
        RxJavaHooks.clear();
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void filterScreenChangesTheListsTheme() {
        // themeId=4 opens the list on the theme that 长夜灯火 belongs to, so the title must be there
        // before filtering.
        Activity list = open(NovelCategoryListActivity.class, "xmtj://mkz/novel/category/list?themeId=4");
        assertTrue(texts(list), texts(list).contains("长夜灯火"));
        list.findViewById(R.id.filter_tv).performClick();
        // Robolectric only records the started filter intent and does not run it, so the test
        // builds the filter activity from that intent itself.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NovelCategoryFliterActivity.class.getName(), next.getComponent().getClassName());
        Activity filter = Robolectric.buildActivity(NovelCategoryFliterActivity.class, next).setup().get();
        pump(1000);
        assertTrue(texts(filter), texts(filter).contains("选择题材"));
        click(filter, "热血");
        filter.findViewById(R.id.flit_confirm).performClick();
        // Confirming finishes the filter screen and makes the list reload on the new theme, so the
        // looper gets 3 seconds for that request.
        pump(3000);
        assertTrue(filter.isFinishing());
        String shown = texts(list);
        assertTrue(shown, shown.contains("剑与春风"));
        // The old title must be gone, which shows that the theme was replaced rather than added
        // to.
        assertFalse(shown, shown.contains("长夜灯火"));
        // The header's order buttons stand in its group: 收藏 asks for order 2.
        list.findViewById(R.id.rb2).performClick();
        pump(2000);
        // nameIdMap is static, so the rb2 click's choice can be read straight from it: order_type
        // maps to 2.
        assertEquals(Integer.valueOf(2), NovelLabelHelper.nameIdMap.get("order_type"));
        // Removed from both static maps so that later tests in the same process do not start with
        // a sort order set.
        NovelLabelHelper.nameIdMap.remove("order_type");
        NovelLabelHelper.filterIdMap.remove("order_type");
    }

    @Test
    public void themeTileOpensTheCategoryScreenOnThatTheme() {
        Activity rank = open(NovelRankActivity.class, "xmtj://mkz/novel/rank?gender=2&index=0");
        // Drops the intents started while the rank screen opened, so the next one read is the tile
        // tap's.
        shadowOf(app).clearNextStartedActivities();
        click(rank, "悬疑");
        Intent route = shadowOf(app).getNextStartedActivity();
        // The route intent has no component, so open resolves it through the manifest filters.
        Activity category = open(route);
        assertTrue(category instanceof NovelCategoryActivity);
        // The tapped theme is the one chosen on the screen.
        TextView tile = (TextView) find(category.findViewById(R.id.theme_rv), "悬疑");
        // The chosen tile is marked only by its text colour, so the test compares it with
        // mkz_color_2cccb2.
        assertEquals(app.getResources().getColor(R.color.mkz_color_2cccb2), tile.getCurrentTextColor());
        String shown = texts(category);
        assertTrue(shown, shown.contains("女频") && shown.contains("长夜灯火"));
    }

    @Test
    public void collectAndScoreOrdersReorderTheList() {
        Activity category = open(new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/novel/category/list?gender=2")));
        // Positions in the joined screen text stand for row order: by default 长夜灯火 comes before
        // 雨巷来信.
        assertTrue(texts(category), texts(category).indexOf("长夜灯火") < texts(category).indexOf("雨巷来信"));
        // 雨巷来信 is the more collected and the better scored of the women's novels
        for (String order : new String[]{"收藏", "评分"}) {
            click(category, order);
            pump(2000);
            assertTrue(order + ": " + texts(category), texts(category).indexOf("雨巷来信") < texts(category).indexOf("长夜灯火"));
        }
    }

    @Test
    public void bookshelfShowsTheChapterRead() throws Exception {
        // Logs in through the comic API and saves the account, so the bookshelf's requests are
        // made as this user.
        AccountInfo account = ComicApiClient.getInstance(app).loginAccount("13800000003", "secret3").toBlocking().first();
        UserManager.getInstance().saveAccountInfo(app, account);
        java.util.Map<String, String> call = new java.util.HashMap<>();
        call.put("uid", account.getUid());
        call.put("sign", account.getSign());
        call.put("story_id", "303");
        // The same map is posted both as a collection and as a reading-history entry for story 303
        // at chapter 3032.
        call.put("options", "{\"object_id\": \"303\", \"type\": \"401\", \"chapter_id\": \"3032\"}");
        MockServer.call("story/collection/add/", call);
        MockServer.call("history/add/", call);
        Activity shelf = open(NovelBookShelfActivity.class, "xmtj://mkz/novel/bookshelf");
        ((ViewPager) shelf.findViewById(R.id.pager)).setCurrentItem(1);
        pump(2000);
        // The history entry at chapter 3032 must appear on this page as 读至2章.
        assertTrue(texts(shelf), texts(shelf).contains("读至2章"));
        // Cleanup cancels the collection, deletes the history for the ids in data, then logs out.
        MockServer.call("story/collection/cancel/", call);
        call.put("data", "[\"303\"]");
        MockServer.call("history/delete/", call);
        UserManager.getInstance().logout(app);
    }

    @Test
    public void bookshelfCacheTabShowsTheDiskSpace() {
        Activity shelf = open(NovelBookShelfActivity.class, "xmtj://mkz/novel/bookshelf");
        ((ViewPager) shelf.findViewById(R.id.pager)).setCurrentItem(2);
        pump(2000);
        TextView usage = (TextView) shelf.findViewById(R.id.disk_usage);
        // Nothing is cached, so the usage line is mkz_disk_usage formatted with 0KB.
        assertEquals(app.getString(R.string.mkz_disk_usage, "0KB"), usage.getText().toString());
        // The remaining space depends on the host's disk, so only its presence is checked.
        assertTrue(((TextView) shelf.findViewById(R.id.disk_remain)).length() > 0);
    }

    @Test
    public void detailOfAPricedNovelReadsCleanly() {
        // What the start screen does: the VIP discount of the purchase right.
        UserManager.getInstance().fetchVipRights(app);
        // Gives the VIP rights request time to return before the detail screen reads the discount.
        pump(1000);
        String shown = texts(open(NovelDetailActivity.class, "xmtj://novel/detail?novelId=301"));
        assertTrue(shown, shown.contains("0.2元/章") && shown.contains("第一章 灯"));
        // A visitor sees the price at the 8折 discount.
        assertTrue(shown, shown.contains("VIP价 0.16元/章"));
        // Each string marks a failed load or a badly formatted value (error text, NaN, null, the
        // epoch year, a negative discount), and none may appear.
        for (String wrong : new String[]{"加载失败", "NaN", "null", "1970", "-1折", "-0."}) {
            assertFalse(shown, shown.contains(wrong));
        }
    }

    private Activity open(Class<? extends Activity> cls, String uri) {
        Intent intent = new Intent(app, cls);
        // The URI goes in as intent data, which the screens read for parameters such as themeId or
        // novelId.
        intent.setData(Uri.parse(uri));
        return open(intent);
    }

    /** An app route opens the activity whose filter in the manifest takes it. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        if (intent.getComponent() == null) {
            String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            intent.setClassName(app, name);
        }
        try {
            // A class name that cannot be loaded becomes an AssertionError, so the test fails and
            // reports the cause.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            pump(4000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity activity, String text) {
        // The tapped text is often a child of the row that owns the listener, so the walk goes up
        // the parents until a view has an OnClickListener.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump(1000);
    }
}
