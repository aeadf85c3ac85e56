package com.solmetec.mkz.business.read;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.mkz.common.utils.DisplayUtils;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader against the server stand-in: comic 201 has two free chapters and a paid third (30 gold). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReadActivityTest {

    @Before
    public void server() throws Exception {
        // What a developer build and the app start (DisplayUtils.initDisplayInfo) set before the first request.
        DeviceInfo.appKey = "dev";
        DeviceInfo.channel = "device-1";
        DisplayUtils.cacheDir = "1920*1080";
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
    }

    @AfterClass
    public static void stop() {
        MockServer.stop();
    }

    private ReadActivity open(String chapterId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComicBean comic = new ComicBean();
        comic.setComicId("201");
        comic.setComicName("星海少年");
        Intent intent = ReadActivity.createIntent(app, comic, chapterId, null, false);
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.currentPageList().isEmpty(); i++) {
            pump();
        }
        return activity;
    }

    private static void pump() throws InterruptedException {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void paidChapterStaysLockedAfterAnUnpaidPurchase() throws Exception {
        ReadActivity activity = open("2013");
        ChapterPage locked = activity.currentPageList().get(0);
        assertNull(locked.getPageId());
        assertEquals(30, locked.getPrice());
        assertFalse(activity.readPresenter.isMenuShowing());

        activity.onBuyChapter(null, false, 0, locked, locked.getPrice());
        for (int i = 0; i < 30; i++) {
            pump();
        }
        assertNull(activity.currentPageList().get(0).getPageId());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
