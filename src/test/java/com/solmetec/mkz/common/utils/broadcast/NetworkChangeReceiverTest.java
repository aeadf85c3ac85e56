/*
 * Signs an account in against MockServer, then saves a comic record under uid -1 through
 * BookshelfManager as a guest read. Next it resolves the receiver that the manifest registers for
 * CONNECTIVITY_ACTION and delivers the broadcast to a fresh instance of it. signIn resets the
 * shared HTTP client first so requests reach this test's server, and resetRx clears the rx hooks
 * afterwards. The test passes once comic 203 shows up in the signed-in user's server history
 * within ten seconds.
 */
package com.solmetec.mkz.common.utils.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.network.HttpClientFactory;
import com.solmetec.mkz.MkzApplication;
import com.solmetec.mkz.SdkInitializer;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history sync job: when the network comes back, the comics a signed-in user read as a guest
 * are merged into the server's reading history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkzApplication.class)
public class NetworkChangeReceiverTest {
    private Application app;

    @Before
    public void signIn() throws Exception {
        // A client that an earlier test built in this JVM listens to that test's application.
        java.lang.reflect.Field shared = HttpClientFactory.class.getDeclaredField("client");
        shared.setAccessible(true);
        shared.set(null, null);
        app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        SdkInitializer.initMainProcess(app);
        // Saved so that getUid and getSign sign the history request later in the test.
        UserManager.getInstance().saveAccountInfo(app,
                ComicApiClient.getInstance(app).loginAccount("13800000001", "secret1").toBlocking().first());
    }

    @After
    public void resetRx() {
        RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void reconnectUploadsGuestHistory() throws Exception {
        ComicRecordBean guestRead = new ComicRecordBean();
        // The record is stored under uid -1 rather than the signed-in uid, which is the guest case
        // the merge handles.
        guestRead.setUid("-1");
        guestRead.setComic_id("203");
        guestRead.setType("101");
        // The read time is in seconds.
        guestRead.setRead_time(System.currentTimeMillis() / 1000);
        BookshelfManager.getInstance().saveRecords(Collections.singletonList(guestRead));

        // The system hands the change to the receiver that the manifest names for it.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(change, 0);
        // Fails unless the first receiver resolved for the action is NetworkChangeReceiver, so a
        // change to the manifest entry is caught here.
        assertEquals(NetworkChangeReceiver.class.getName(), receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, change);
        // Runs the work the receiver posted to the main looper before polling starts.
        shadowOf(Looper.getMainLooper()).idle();

        UserManager user = UserManager.getInstance();
        long end = System.currentTimeMillis() + 10000;
        boolean merged = false;
        // Each pass waits 200 ms and fetches the type 101 history again. merged becomes true once
        // any entry has id 203, and |= keeps it true for the rest of the entries.
        while (!merged && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            List<HistoryBean> history = ComicApiClient.getInstance(app).getReadHistory(user.getUid(), user.getSign(), "101").toBlocking().first();
            for (HistoryBean h : history) {
                merged |= "203".equals(h.getObject_id());
            }
        }
        assertTrue(merged);
    }
}
