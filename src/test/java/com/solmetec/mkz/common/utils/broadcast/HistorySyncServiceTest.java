/*
 * Before each test, signIn clears the shared HTTP client, points the dev host at MockServer, runs
 * the main-process SDK setup and signs in a test account. The tests seed local reads in two
 * stores: comic history as JSON in the read-history preferences, and novel records through
 * ReadRecordManager. They then build and start HistorySyncService with Robolectric. Each test
 * polls the server's history until the expected ids appear or ten seconds pass, using has to look
 * up an object id. The last test checks the foreground notification channel and the manifest
 * declarations that the service needs.
 */
package com.solmetec.mkz.common.utils.broadcast;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.midafen.novel.ui.read.ReadRecordManager;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.network.HistoryApiClient;
import com.solmetec.library.network.HttpClientFactory;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history sync service's job: a start uploads the signed-in user's local comic and novel reads
 * that the server lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkzApplication.class)
public class HistorySyncServiceTest {
    private Application app;

    @Before
    public void signIn() throws Exception {
        // Clearing the static client field by reflection makes the next request build a client for
        // this test's application and dev host, instead of reusing one built by an earlier test in
        // the same JVM.
        java.lang.reflect.Field shared = HttpClientFactory.class.getDeclaredField("client");
        shared.setAccessible(true);
        shared.set(null, null);
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        // The saved login lets UserManager.getUid and getSign sign the history requests made
        // below.
        UserManager.getInstance().saveAccountInfo(app,
                ComicApiClient.getInstance(app).loginAccount("13800000002", "secret2").toBlocking().first());
    }

    @After
    public void resetRx() {
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void startUploadsLocalReads() throws Exception {
        // The time is in seconds, the same unit as the read_time value sent in
        // serverRecordAsNewKeepsItsChapter.
        long now = System.currentTimeMillis() / 1000;
        ComicBean comic = new ComicBean();
        comic.setComicId("204");
        comic.setType("101");
        comic.setReadTime(now);
        ReadConfig.readHistoryPreferences(app).edit()
                .putString("key_history_comic_id", new Gson().toJson(Collections.singletonList(comic))).commit();
        NovelRecordBean novel = new NovelRecordBean();
        novel.setObject_id("302");
        novel.setType("401");
        novel.setReadTime(now);
        // The novel record carries the signed-in uid, which ties it to this account.
        novel.setUid(UserManager.getInstance().getUid());
        ReadRecordManager.getInstance().saveRecords(Collections.singletonList(novel));

        Intent start = new Intent(app, HistorySyncService.class);
        // Fails if the manifest does not declare the service. buildService alone would not catch
        // that.
        assertNotNull(app.getPackageManager().resolveService(start, 0));
        // Passes flags 0 and start id 1.
        Robolectric.buildService(HistorySyncService.class, start).create().startCommand(0, 1);

        long end = System.currentTimeMillis() + 10000;
        boolean comicMerged = false, novelMerged = false;
        UserManager user = UserManager.getInstance();
        // The loop stops when both ids are on the server or after 10000 ms. Each pass sleeps 200
        // ms and idles the main looper so that work the service posted there can run.
        while (!(comicMerged && novelMerged) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            comicMerged = has(ComicApiClient.getInstance(app).getReadHistory(user.getUid(), user.getSign(), "101").toBlocking().first(), "204");
            novelMerged = has(HistoryApiClient.getHistoryApi().getHistory(user.getUid(), user.getSign(), "401").toBlocking().first(), "302");
        }
        assertTrue(comicMerged);
        assertTrue(novelMerged);
    }

    @Test
    public void serverRecordAsNewKeepsItsChapter() throws Exception {
        UserManager user = UserManager.getInstance();
        long time = System.currentTimeMillis() / 1000;
        // Puts comic 201 on the server with chapter 2011 and the same read_time the local copy
        // gets below.
        HistoryApiClient.getHistoryApi().mergeHistory(user.getUid(), user.getSign(),
                "[{\"object_id\":\"201\",\"type\":\"101\",\"chapter_id\":\"2011\",\"read_time\":" + time + "}]").toBlocking().first();
        // This local copy of 201 has a different chapter but the same read time. The assertion at
        // the end expects the server's chapter 2011 to survive.
        ComicBean sameTime = new ComicBean();
        sameTime.setComicId("201");
        sameTime.setType("101");
        sameTime.setLastReadChapterId("2012");
        sameTime.setReadTime(time);
        // Comic 202 exists only locally, so seeing it on the server shows the upload ran.
        ComicBean missing = new ComicBean();
        missing.setComicId("202");
        missing.setType("101");
        missing.setReadTime(time);
        ReadConfig.readHistoryPreferences(app).edit()
                .putString("key_history_comic_id", new Gson().toJson(java.util.Arrays.asList(sameTime, missing))).commit();

        // Started without an intent, relying only on the account that signIn saved.
        Robolectric.buildService(HistorySyncService.class).create().startCommand(0, 1);

        List<HistoryBean> history = Collections.emptyList();
        long end = System.currentTimeMillis() + 10000;
        while (!has(history, "202") && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            history = ComicApiClient.getInstance(app).getReadHistory(user.getUid(), user.getSign(), "101").toBlocking().first();
        }
        assertTrue(has(history, "202"));
        // Runs only after 202 has appeared, so the merge is done. Any 201 entry must still carry
        // chapter 2011.
        for (HistoryBean h : history) {
            if ("201".equals(h.getObject_id())) assertEquals("2011", h.getChapter_id());
        }
    }

    @Test
    public void createdServiceIsForegroundOnAChannel() throws Exception {
        // Only create is called, so the assertion expects the service to go foreground while it is
        // being created.
        HistorySyncService service = Robolectric.buildService(HistorySyncService.class).create().get();
        String channelId = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertNotNull(channelId);
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelId));
        // What the system asks of a foreground service: its declared type and permissions.
        PackageManager pm = app.getPackageManager();
        // A nonzero foregroundServiceType means the manifest gives the service a type.
        assertNotEquals(0, pm.getServiceInfo(new ComponentName(app, HistorySyncService.class), 0).getForegroundServiceType());
        assertTrue(Arrays.asList(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)));
    }

    /**
     * A linear scan comparing object ids. An empty list gives false, and a null objectId throws
     * NullPointerException once the list has an entry.
     */
    private static boolean has(List<HistoryBean> history, String objectId) {
        for (HistoryBean h : history) {
            if (objectId.equals(h.getObject_id())) return true;
        }
        return false;
    }
}
