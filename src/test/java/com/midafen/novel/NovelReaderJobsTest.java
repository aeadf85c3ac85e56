/*
 * Exercises the novel reader screen under Robolectric in native graphics mode, so a page view
 * drawn into a Bitmap can be checked pixel by pixel. Each test opens NovelReadActivity on a read
 * URI, takes its first fragment, and drives it with touch events sent to the page view and clicks
 * on menu and dialog views, waiting with NovelJobsTest.pump. Setup matches the other suite, while
 * teardown also writes the reader's settings and theme back to fixed values. Two tests swap in a
 * presenter or repository whose fetch fails, to check what the screen shows afterwards.
 */
package com.midafen.novel;

import static com.midafen.novel.NovelJobsTest.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.ui.read.activity.NovelReadActivity;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.fragment.NovelReadFragment;
import com.midafen.novel.ui.read.page.PageLoader;
import com.midafen.novel.ui.read.page.PageMode;
import com.midafen.novel.ui.read.page.PageStyle;
import com.midafen.novel.ui.read.presenter.read.NovelReadPresenter;
import com.midafen.novel.ui.read.presenter.read.ReadRepository;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;
import com.umeng.app.pro.ReadTimeTracker;
import com.umeng.app.pro.ReadSettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;


import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;

/**
 * The reader's jobs through its own screen against the server stand-in (server-data.json: novel 301,
 * chapters 3011 and 3012 free, 3013 priced at 20).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MkzApplication.class)
public class NovelReaderJobsTest {
    /**
     * Reassigned in startServer before every test and used as the context for colours, accounts
     * and intents.
     */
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
        // The reader's settings outlive one test's application: the next test starts from the defaults.
        ReadSettingsManager.getInstance().setPageMode(PageMode.SIMULATION);
        ReadSettingsManager.getInstance().setPageStyle(PageStyle.BG_0);
        ReadSettingsManager.getInstance().setTextSize(18);
        ReadSettingsManager.getInstance().setNightMode(false);
        // ThemeManager keeps its own mode apart from the night-mode setting, so both are put back
        // to day.
        ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
        RxJavaHooks.clear();
        RxJavaPlugins.getInstance().reset();
    }

    /** Opened a second time, the reader opens its chapter; the menu's next chapter leaves no loading layer over the page. */
    @Test
    public void freeChapterReadsOnToTheNext() {
        // The first reader is opened and finished so that the checks run on a repeat visit rather
        // than the first one.
        open("xmtj://novel/read?novelId=301&chapterId=3011").getActivity().finish();
        NovelReadFragment reader = open("xmtj://novel/read?novelId=301&chapterId=3011");
        assertEquals("3011", reader.pageLoader.getCurChapter().getChapter_id());
        // Opens the menu so its next-chapter button can be clicked.
        tapCenter(reader);
        reader.getView().findViewById(R.id.read_tv_next_chapter).performClick();
        pump(3000);
        assertEquals("3012", reader.pageLoader.getCurChapter().getChapter_id());
        // The loading layer must be hidden once the next chapter has arrived.
        assertEquals(View.GONE, reader.getView().findViewById(R.id.mkz_loading).getVisibility());
    }

    @Test
    public void settingsChangeThePage() {
        NovelReadFragment reader = open("xmtj://novel/read?novelId=301&chapterId=3011");
        PageLoader loader = reader.pageLoader;
        // Past the cover to the chapter's text, then the menu's settings.
        loader.nextPage();
        tapCenter(reader);
        reader.getView().findViewById(R.id.read_tv_setting).performClick();
        pump(1000);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());

        // Lines are counted before the font changes; two clicks move the size from the default 18
        // set in teardown to 22, a step of 2 per click.
        int lines = loader.getCurPage().getLines().size();
        settings.findViewById(R.id.read_setting_tv_font_plus_tv).performClick();
        settings.findViewById(R.id.read_setting_tv_font_plus_tv).performClick();
        pump(500);
        assertEquals(22, ReadSettingsManager.getInstance().getTextSize());
        assertTrue(loader.getCurPage().getLines().size() > lines);

        ((RecyclerView) settings.findViewById(R.id.read_setting_rv_bg)).getChildAt(2).performClick();
        // The third background swatch must colour the page with novel_read_bg_3, sampled at
        // mid-width and three quarters of the way down.
        pump(500);
        View page = reader.getView().findViewById(R.id.read_pv_page);
        Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shown));
        assertEquals(ContextCompat.getColor(app, R.color.novel_read_bg_3), shown.getPixel(page.getWidth() / 2, page.getHeight() * 3 / 4));

        // The scroll option swaps the page view for the scroll RecyclerView, which must be visible
        // and have laid out rows.
        settings.findViewById(R.id.read_setting_rb_scroll).performClick();
        pump(1000);
        RecyclerView scroll = reader.getView().findViewById(R.id.read_scroll_recycleview);
        assertEquals(View.VISIBLE, scroll.getVisibility());
        assertTrue(scroll.getChildCount() > 0);
    }

    /** At night, back on a novel not on the shelf asks to collect it, its 确定 readable on its button. */
    @Test
    public void leavingAtNightAsksToCollect() {
        NovelReadFragment reader = open("xmtj://novel/read?novelId=301&chapterId=3011");
        tapCenter(reader);
        reader.getView().findViewById(R.id.read_tv_night_mode).performClick();
        pump(1000);
        reader.getActivity().onBackPressed();
        pump(500);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView sure = prompt.findViewById(R.id.sure);
        // The background must be a GradientDrawable, or the cast throws; the check only needs the
        // button's text colour to differ from its fill, so the label can be read.
        assertNotEquals(sure.getCurrentTextColor(), ((GradientDrawable) sure.getBackground()).getColor().getDefaultColor());
    }

    /** Night mode left on in the page-turn reader: opened again, the page is drawn in night colours. */
    @Test
    public void nightModeLeftOnOpensAtNight() {
        NovelReadFragment reader = open("xmtj://novel/read?novelId=301&chapterId=3011");
        tapCenter(reader);
        reader.getView().findViewById(R.id.read_tv_night_mode).performClick();
        pump(1000);
        // The activity is finished and a new reader is opened; night mode must come back from the
        // reader's saved settings, with the pixel sampled seven eighths of the way down the page.
        reader.getActivity().finish();
        View page = open("xmtj://novel/read?novelId=301&chapterId=3011").getView().findViewById(R.id.read_pv_page);
        Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shown));
        assertEquals(ContextCompat.getColor(app, PageStyle.NIGHT.getBgColor()), shown.getPixel(page.getWidth() / 2, page.getHeight() * 7 / 8));
    }

    /** On a phone whose language writes decimals with a comma, the cover is drawn whole: below its score, the add-to-shelf button. */
    @Test
    public void coverIsDrawnWhereDecimalsTakeAComma() {
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Scans the centre column from top to bottom for a pixel in BG_0's cover button
            // colour, BG_0 being the style restored in teardown; finding one shows the button was
            // drawn below the score.
            View page = open("xmtj://novel/read?novelId=301&chapterId=3011").getView().findViewById(R.id.read_pv_page);
            Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(shown));
            int button = ContextCompat.getColor(app, PageStyle.BG_0.getCoverBtnColor());
            boolean drawn = false;
            for (int y = 0; y < shown.getHeight() && !drawn; y++) {
                drawn = shown.getPixel(page.getWidth() / 2, y) == button;
            }
            assertTrue(drawn);
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void pricedChapterShowsItsBuyPageAndBuyingAnswersUnpaid() {
        // The login is waited on and saved, and refreshAll is followed by a pump so the user's
        // data has loaded before the reader opens.
        UserManager.getInstance().saveAccountInfo(app, ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
        UserManager.getInstance().refreshAll(app);
        pump(2000);
        NovelReadFragment reader = open("xmtj://novel/read?novelId=301&chapterId=3011");
        // The directory's third chapter.
        reader.getView().findViewById(R.id.read_tv_category).performClick();
        pump(1000);
        RecyclerView directory = reader.getView().findViewById(R.id.mkz_novel_read_category);
        // Only rows currently attached to the RecyclerView are checked, so the third chapter's row
        // must already be laid out when the directory opens.
        for (int i = 0; i < directory.getChildCount(); i++) {
            TextView title = directory.getChildAt(i).findViewById(R.id.chapter_title);
            if ("第三章 人".contentEquals(title.getText())) {
                directory.getChildAt(i).performClick();
            }
        }
        pump(3000);
        assertEquals("3013", reader.pageLoader.getCurChapter().getChapter_id());
        assertTrue(reader.pageLoader.getCurPage().isShowBuy());
        // The balance (120) covers the price: the buy button, 395dp below the page's top offset, buys.
        View page = reader.getView().findViewById(R.id.read_pv_page);
        // The tap height is 417 dp: the 395 dp button offset plus a 22 dp top offset. At xhdpi the
        // density is 2, so the tap lands 834 px from the page's top.
        tap(page, page.getWidth() / 2f, 417 * page.getResources().getDisplayMetrics().density);
        pump(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(reader.pageLoader.getCurChapter().hasBought());
        assertTrue(reader.pageLoader.getCurPage().isShowBuy());
        // No screen was started, the chapter is still unbought, the buy page is still shown, and
        // the server still holds 120 gold for user "10001".
        assertEquals(120, MockServer.user("10001").get("gold").getAsInt());
    }

    /** The user's novel info failing, the end page's preview still reads its chapter: the opening of 第三章. */
    @Test
    public void endPagePreviewReadsItsChapterWhenTheUsersNovelInfoFails() {
        NovelReadActivity activity = (NovelReadActivity) open("xmtj://novel/read?novelId=301&chapterId=3011").getActivity();
        // The presenter gets a repository whose getMyNovelInfo always errors and is passed the
        // activity; loadChapterContent must still fill novel_chapter_content with the chapter's
        // opening line.
        new com.umeng.app.pro.NovelDetailPresenter(new com.umeng.app.pro.NovelDataRepository() {
            @Override
            public rx.Observable<com.midafen.novel.bean.MyNovelInfo> getMyNovelInfo(String novelId) {
                return rx.Observable.error(new java.io.IOException("offline"));
            }
        }, activity).loadChapterContent("301", "3013");
        pump(2000);
        assertEquals("　　陌生人带来一封信，信上只有一个名字。", ((TextView) activity.findViewById(R.id.novel_chapter_content)).getText().toString());
    }

    /** The chapters' texts can't be fetched while their checks answer: asked for twice, a chapter leaves no loading layer. */
    @Test
    public void chapterWhoseTextFailsLeavesNoLoadingLayer() {
        NovelReadFragment reader = open("xmtj://novel/read?novelId=301&chapterId=3011");
        // Replacing the fragment's presenter field sends later directory taps through a
        // ReadRepository whose getChapterContent always errors; its other calls keep the inherited
        // behaviour.
        reader.presenter = new NovelReadPresenter(new ReadRepository(app, "301") {
            @Override
            public rx.Observable<com.midafen.novel.bean.NovelChapterContent> getChapterContent(String url) {
                return rx.Observable.error(new java.io.IOException("offline"));
            }
        }, reader, new ReadTimeTracker(true), reader.pageLoader, "301");
        // Two rounds, because asking a second time for the same failing chapter must also leave
        // mkz_loading hidden.
        for (int time = 0; time < 2; time++) {
            reader.getView().findViewById(R.id.read_tv_category).performClick();
            pump(1000);
            RecyclerView directory = reader.getView().findViewById(R.id.mkz_novel_read_category);
            for (int i = 0; i < directory.getChildCount(); i++) {
                TextView title = directory.getChildAt(i).findViewById(R.id.chapter_title);
                if ("第二章 城".contentEquals(title.getText())) {
                    directory.getChildAt(i).performClick();
                }
            }
            pump(3000);
            assertEquals(View.GONE, reader.getView().findViewById(R.id.mkz_loading).getVisibility());
        }
    }

    private NovelReadFragment open(String uri) {
        Intent intent = new Intent(app, NovelReadActivity.class).setData(Uri.parse(uri));
        // setup runs the whole lifecycle; after the pump, the reader is taken as the activity's
        // first fragment.
        NovelReadActivity activity = Robolectric.buildActivity(NovelReadActivity.class, intent).setup().get();
        pump(4000);
        return (NovelReadFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** A tap in the page's middle third opens (or closes) the reader's menu. */
    private static void tapCenter(NovelReadFragment reader) {
        // One centre tap toggles the menu; if the bottom menu is still not visible afterwards, a
        // second tap toggles it again.
        View page = reader.getView().findViewById(R.id.read_pv_page);
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        if (reader.getView().findViewById(R.id.read_ll_bottom_menu).getVisibility() != View.VISIBLE) {
            tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        }
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up are sent at the same point 50 ms apart in event time, well under the
        // long-press timeout, so the view reads a tap; pump then lets the click's effects run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump(1000);
    }
}
