/*
 * Drives ComicViewActivity and its sibling viewers against MockServer over the websocket that is
 * reconnected before each test. No member is signed in unless a test calls signIn. Each reader is
 * built from an intent carrying comic and chapter ids, and is awaited until its title and
 * chapterIds are filled. Vertical pages are read from the ListView under fl_comic_view and moved
 * with setSelection plus a forced relayout, because no frames are drawn. Drawers are opened
 * through ic_menu and settled by hand. Server state is read and changed through http, which calls
 * MockServer directly without going through the app.
 */
package com.solmetec.mkz.view.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.bean.ViewRecordBean;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.comic.viewer.crop.CropFinishActivity;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The older comic reader against the server stand-in's websocket: read a chapter's pages, go on
 * into the next chapter, pick a chapter in the drawer and read it side by side, collect the comic;
 * the bar viewer's controls; then the rule that a priced chapter stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class ComicViewJobsTest {

    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        AppStatsManager.getInstance().reconnect();
        // Clears any member left signed in by an earlier test, so each test starts signed out.
        UserManager.getInstance().save(null);
    }

    @After
    public void resetHooks() {
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    /**
     * Polls the condition for up to ten seconds, running due main-looper work and sleeping 20 ms
     * between tries. On timeout, the failure message carries the latest toast, which shows what
     * the screen last reported.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the reader as its route does: the comic and chapter ids as string extras. */
    private static ComicViewActivity read(String comicId, String chapterId, final String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicViewActivity.class)
                .putExtra("comicId", comicId).putExtra("chapterId", chapterId);
        final ComicViewActivity reader = Robolectric.buildActivity(ComicViewActivity.class, intent).setup().get();
        // Both conditions must hold. The title shows the chapter answer was displayed, and a
        // non-empty chapterIds shows the chapter list has arrived.
        waitFor(() -> title.equals(text(reader, R.id.tv_comic_title)) && reader.chapterIds.size() > 0);
        return reader;
    }

    private static String text(ComicViewActivity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private static ListView pages(ComicViewActivity reader) {
        // In vertical mode the page ListView is the first child of fl_comic_view. In side-by-side
        // mode the same slot holds a ViewPager, and drawerChapterReadSideBySide reads it that way.
        return (ListView) ((android.view.ViewGroup) reader.findViewById(R.id.fl_comic_view)).getChildAt(0);
    }

    private static String image(ListView list, int position) {
        return ((ViewRecordBean) list.getAdapter().getItem(position)).getImage();
    }

    /** Scrolls the list so that this page is on top, as a reader's finger does. */
    private static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        relayout(list);
    }

    /** Lays the list out again, as the next frame does. */
    private static void relayout(ListView list) {
        // Measures with the list's current size as exact specs and lays it out at that size. This
        // makes setSelection take effect, so getFirstVisiblePosition and the scroll callbacks see
        // the new top page.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), list.getHeight());
        // Runs main-thread work posted during the layout before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a drawer's slide run to its end: the slide moves on as the drawer is drawn. */
    private static boolean opened(DrawerLayout drawer, int gravity) {
        // Advances the clock by one second, then calls computeScroll so the drawer's slide can
        // finish, since nothing else steps it without drawing. A last idle runs any work posted
        // when the slide ends.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer.isDrawerOpen(gravity);
    }

    @Test
    public void readsChapterPagesOneUnderAnother() throws Exception {
        ComicViewActivity reader = read("201", "2011", "第1话 出发");
        ListView list = pages(reader);
        // Chapter 2011 has four pages. The counter shows the one-based position over that count,
        // so the top page reads 1/4 and index 2 reads 3/4.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(image(list, 0), image(list, 0).endsWith("img/page/201/2011/1.png"));
        assertEquals("1/4", text(reader, R.id.tv_comic_page_nums));
        scrollTo(list, 2);
        assertEquals("3/4", text(reader, R.id.tv_comic_page_nums));
    }

    @Test
    public void seekBarDragJumpsToAPage() throws Exception {
        ComicViewActivity reader = read("201", "2011", "第1话 出发");
        ListView list = pages(reader);
        android.widget.SeekBar bar = (android.widget.SeekBar) reader.findViewById(R.id.seek_menu_list_num);
        // Takes the listener the activity installed on the seek bar and calls it directly,
        // standing in for the finger.
        android.widget.SeekBar.OnSeekBarChangeListener finger = shadowOf(bar).getOnSeekBarChangeListener();
        finger.onStartTrackingTouch(bar);
        // Progress 2 from the user updates the counter to 3/4 while the finger is still down. The
        // list position is checked only after tracking stops and a relayout.
        finger.onProgressChanged(bar, 2, true);
        assertEquals("3/4", text(reader, R.id.tv_comic_page_nums));
        finger.onStopTrackingTouch(bar);
        relayout(list);
        assertEquals(2, list.getFirstVisiblePosition());
    }

    @Test
    public void turnsIntoNextChapterAfterLastPage() throws Exception {
        ComicViewActivity reader = read("201", "2011", "第1话 出发");
        final ListView list = pages(reader);
        // Reaching the last page, index 3, asks for chapter 2012. Its three pages are appended,
        // giving 4 + 3 = 7 rows.
        scrollTo(list, 3);
        waitFor(() -> list.getAdapter().getCount() == 7);
        // Index 4 is chapter 2012's first page, so the title switches to that chapter and the
        // counter restarts at 1/3.
        scrollTo(list, 4);
        assertEquals("第2话 风暴", text(reader, R.id.tv_comic_title));
        assertEquals("1/3", text(reader, R.id.tv_comic_page_nums));
        assertTrue(image(list, 4).endsWith("img/page/201/2012/1.png"));
    }

    @Test
    public void drawerChapterReadSideBySide() throws Exception {
        final ComicViewActivity reader = read("204", "2041", "第1话 入学");
        // In the reader, ic_menu opens the chapter drawer from the right.
        reader.findViewById(R.id.ic_menu).performClick();
        assertTrue(opened((DrawerLayout) reader.findViewById(R.id.drawer), Gravity.RIGHT));
        // Switches the reader to side-by-side paging, after which the view under fl_comic_view is
        // a ViewPager.
        reader.findViewById(R.id.tv_change_horizon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = (ListView) reader.findViewById(R.id.left_drawer);
        // Picks drawer row 1, comic 204's second chapter, whose two pages the pager then holds. On
        // page index 1 the counter shows 2/2.
        drawer.performItemClick(drawer.getChildAt(1), 1, drawer.getAdapter().getItemId(1));
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) reader.findViewById(R.id.fl_comic_view)).getChildAt(0);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        assertEquals("第2话 值日", text(reader, R.id.tv_comic_title));
        assertEquals("2/2", text(reader, R.id.tv_comic_page_nums));
    }

    /**
     * Logs in through MockServer's login endpoint with the first reader's account. It then saves
     * the returned uid and sign in UserManager as the current member.
     */
    private static MemberBean signIn() {
        JsonObject account = http("login/account/", "account", "13800000001", "password", "secret1").getAsJsonObject("data");
        MemberBean member = new MemberBean();
        member.setUid(account.get("uid").getAsInt());
        member.setLogin_sign(account.get("sign").getAsString());
        UserManager.getInstance().save(member);
        return member;
    }

    @Test
    public void collectsTheComicWhenSignedIn() throws Exception {
        final MemberBean member = signIn();
        ComicViewActivity reader = read("203", "2031", "第1话 雾起");
        reader.findViewById(R.id.ic_like).performClick();
        // Asks the server directly whether this member has now collected comic 203. The wait is
        // needed because the tap's request completes asynchronously.
        waitFor(() -> "1".equals(http("user/info/", "comic_id", "203", "uid", String.valueOf(member.getUid()),
                "sign", member.getLogin_sign()).getAsJsonObject("data").get("is_collection").getAsString()));
        // Cancels the collection on the server afterwards, so comic 203 is uncollected again.
        http("collection/cancel/", "comic_id", "203", "uid", String.valueOf(member.getUid()), "sign", member.getLogin_sign());
    }

    @Test
    public void sendsACommentFromTheEmotionBar() throws Exception {
        signIn();
        ComicViewActivity reader = read("203", "2031", "第1话 雾起");
        // Opens the comment bar with its text field and emotion panel.
        reader.findViewById(R.id.tv_comic_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.EditText edit = (android.widget.EditText) reader.findViewById(R.id.edit);
        edit.requestFocus();
        edit.setText("雾里的城很美呀");
        // The panel's delete key takes one character, before the cursor at the end.
        edit.setSelection(edit.length());
        // Removes the trailing 呀, so the comment sent is 雾里的城很美.
        reader.findViewById(R.id.emotion_del).performClick();
        reader.findViewById(R.id.send).performClick();
        waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the comments straight from the server, where the newest comment is expected first
        // in the list.
        JsonObject newest = http("comment/v1/", "object_id", "203").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("雾里的城很美", newest.get("content").getAsString());
    }

    @Test
    public void barViewerTogglesItsBarsAndOpensItsDrawer() {
        // The bar viewer starts with no intent extras. Tapping the image hides the title bar, and
        // a second tap shows the bottom bar again.
        BarComicViewActivity bar = Robolectric.setupActivity(BarComicViewActivity.class);
        bar.findViewById(R.id.ssiv_show).performClick();
        assertEquals(View.GONE, bar.findViewById(R.id.title_layout).getVisibility());
        bar.findViewById(R.id.ssiv_show).performClick();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.bottom_layout).getVisibility());
        bar.findViewById(R.id.ic_menu).performClick();
        // This viewer's drawer opens from the left, unlike the reader's right-hand drawer.
        assertTrue(opened((DrawerLayout) bar.findViewById(R.id.drawer), Gravity.LEFT));
    }

    @Test
    public void screenshotGoesToTheCropScreen() throws Exception {
        ComicViewActivity reader = read("203", "2031", "第1话 雾起");
        reader.findViewById(R.id.tv_comic_shot).performClick();
        // Runs 300 ms of main-looper time, covering any delay before the crop screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent crop = shadowOf(reader).getNextStartedActivity();
        assertEquals(CropFinishActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent carries the shot as a file URI string. A length above zero means the
        // file exists and is not empty.
        assertTrue(new java.io.File(android.net.Uri.parse(crop.getStringExtra("CROP_FINISH_IMAGE_URL_TAG")).getPath()).length() > 0);
    }

    @Test
    public void horizonViewerPagesImagesWithItsGuideDots() throws Exception {
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Three page images of chapter 2021 served by MockServer. Position 1 selects the
            // middle image and its dot.
            urls.add(MockServer.start() + "img/page/202/2021/" + i + ".png");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicHorizonViewActivity.class)
                .putExtra("position", 1).putStringArrayListExtra("imgurls", urls);
        ComicHorizonViewActivity horizon = Robolectric.buildActivity(ComicHorizonViewActivity.class, intent).setup().get();
        android.view.ViewGroup dots = (android.view.ViewGroup) horizon.findViewById(R.id.guideGroup);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(1).isSelected());
        ((android.support.v4.view.ViewPager) horizon.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected() && !dots.getChildAt(1).isSelected());
        // Switching back from side-by-side starts ComicViewActivity and finishes this viewer.
        horizon.findViewById(R.id.tv_change_horizon).performClick();
        assertEquals(ComicViewActivity.class.getName(), shadowOf(horizon).getNextStartedActivity().getComponent().getClassName());
        assertTrue(horizon.isFinishing());
    }

    @Test
    public void pricedChapterStaysLockedAfterTheLastFreeOne() throws Exception {
        // Starts on chapter 2012. Its last page, index 2, asks for the next chapter, which is
        // priced. The reader therefore shows 未购买 and appends nothing, keeping 3 rows.
        ComicViewActivity reader = read("201", "2012", "第2话 风暴");
        ListView list = pages(reader);
        scrollTo(list, 2);
        waitFor(() -> "未购买".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void drawerChapterPickedWhileTheNextOneLoadsIsReadOn() throws Exception {
        ComicViewActivity reader = read("201", "2011", "第1话 出发");
        final ListView list = pages(reader);
        reader.findViewById(R.id.ic_menu).performClick();
        assertTrue(opened((DrawerLayout) reader.findViewById(R.id.drawer), Gravity.RIGHT));
        // The last page asks for the next chapter; the first one is picked before that answer comes.
        list.setSelection(3);
        // Does the same measure and layout as relayout but without idling. The next-chapter
        // request started by reaching index 3 is therefore still unanswered when the drawer row is
        // picked.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), list.getHeight());
        ListView drawer = (ListView) reader.findViewById(R.id.left_drawer);
        // Picks row 0, chapter 2011 itself, while that request is still pending.
        drawer.performItemClick(drawer.getChildAt(0), 0, drawer.getAdapter().getItemId(0));
        // Runs the looper for a fixed two seconds, because no single state shows that both the
        // drawer pick and the late next-chapter answer have been handled.
        long settled = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        relayout(list);
        // Only chapter 2011's four pages remain, starting at its first page. The late answer has
        // not left chapter 2012's pages in the list.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(image(list, 0), image(list, 0).endsWith("img/page/201/2011/1.png"));
        scrollTo(list, 3);
        // Reading on still works: the last page appends chapter 2012 as usual, giving 4 + 3 = 7
        // rows.
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertTrue(image(list, 4), image(list, 4).endsWith("img/page/201/2012/1.png"));
    }

    @Test
    public void drawerStillOpensAChapterAfterALockedOne() throws Exception {
        ComicViewActivity reader = read("201", "2012", "第2话 风暴");
        final ListView list = pages(reader);
        // Hits the locked chapter first, exactly as pricedChapterStaysLockedAfterTheLastFreeOne
        // does.
        scrollTo(list, 2);
        waitFor(() -> "未购买".equals(ShadowToast.getTextOfLatestToast()));
        reader.findViewById(R.id.ic_menu).performClick();
        assertTrue(opened((DrawerLayout) reader.findViewById(R.id.drawer), Gravity.RIGHT));
        ListView drawer = (ListView) reader.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getChildAt(0), 0, drawer.getAdapter().getItemId(0));
        // After the lock, picking row 0 still replaces the list with chapter 2011's four pages.
        waitFor(() -> image(list, 0).endsWith("img/page/201/2011/1.png"));
        assertEquals(4, list.getAdapter().getCount());
    }

    /**
     * Builds the request fields from alternating name and value arguments and calls MockServer
     * directly. For example, ("comic_id", "203") gives {comic_id=203}. An odd number of arguments
     * reads past the end of the array and throws.
     */
    private static JsonObject http(String path, String... fields) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            p.put(fields[i], fields[i + 1]);
        }
        return MockServer.call(path, p);
    }
}
