/*
 * Drives the app's websocket services against MockServer. Before each test, the dev host and
 * socket preferences point at a freshly started MockServer and the AppStatsManager singleton
 * reconnects to it. One test closes the singleton's client and polls until CheckConnectService has
 * installed a different, connected one. Another runs SendIpInfoService's timer task once and reads
 * the city that UserManager then holds. The last clears the socket address and expects a command's
 * callback to report an error.
 */
package com.solmetec.mkz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.protobuf.CommandBuildManager;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.server.MockServer;
import com.solmetec.websocket.WebSocketClient;
import com.umeng.app.pro.DevPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The older app's websocket: the connection check reconnects a dropped connection, and without a server address a command fails.
 * Its IP lookup sets the city the old screens ask with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.mkz.MkzApplication.class)
public class WebsocketServicesTest {

    @Before
    public void pointAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevPrefs.setDevHost(app, MockServer.start());
        DevPrefs.setDevSocket(app, MockServer.socketUrl());
        // Reconnects only after both preferences are written, so the connection is made with this
        // run's addresses.
        AppStatsManager.getInstance().reconnect();
    }

    @After
    public void resetHooks() {
        // Each test makes a new application, which registers its rx hooks again.
        rx.plugins.RxJavaPlugins.getInstance().reset();
    }

    @Test
    public void connectionCheckReconnectsADroppedConnection() throws Exception {
        WebSocketClient dropped = AppStatsManager.getInstance().getWebSocketClient();
        dropped.close();
        CheckConnectService check = Robolectric.setupService(CheckConnectService.class);
        long end = System.currentTimeMillis() + 10000;
        WebSocketClient client;
        // Keeps polling while the singleton still hands out the closed client, has no client, or
        // has one that is not yet connected. The loop ends only on a new, connected client and
        // fails after ten seconds.
        while ((client = AppStatsManager.getInstance().getWebSocketClient()) == dropped || client == null || !client.isConnected()) {
            assertTrue("not reconnected", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        check.onDestroy();
    }

    @Test
    public void ipLookupSetsTheCity() throws Exception {
        SendIpInfoService service = Robolectric.setupService(SendIpInfoService.class);
        // the service's timer asks every 15 seconds; its task runs at once here
        java.lang.reflect.Field task = SendIpInfoService.class.getDeclaredField("ipInfoTask");
        task.setAccessible(true);
        ((java.util.TimerTask) task.get(service)).run();
        // Delivers whatever the task's lookup posted to the main thread before the city is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州", com.solmetec.mkz.tinker.manager.UserManager.getInstance().getCityInfo().getCityName());
        service.onDestroy();
    }

    @Test
    public void withoutServerAddressTheCommandFails() {
        // An empty socket address followed by a reconnect leaves the singleton without a server.
        // The send below is expected to end in onError rather than onResult.
        DevPrefs.setDevSocket(RuntimeEnvironment.getApplication(), "");
        AppStatsManager.getInstance().reconnect();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AppStatsManager.getInstance().send(CommandBuildManager.get().startBuild().build(), new AppStatsManager.Callback() {
            public void onResult(Service.Command command) { }
            public void onError(Throwable e) { error.set(e); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error.get() != null);
    }
}
