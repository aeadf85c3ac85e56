package com.solmetec.mkz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solmetec.mkz.common.utils.broadcast.HistorySyncService;
import com.solmetec.mkz.service.CheckConnectService;
import com.solmetec.mkz.service.CheckTimeOutService;
import com.solmetec.mkz.service.HeartBeatService;
import com.solmetec.mkz.service.SendIpInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's main-process start binds the websocket's services and starts a history sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkzApplication.class)
public class MainProcessStartJobTest {

    @Test
    public void theMainProcessStartBindsTheConnectionServicesAndSyncsTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start runs once per process; an earlier test's application has run it already.
        Field started = SdkInitializer.class.getDeclaredField("mainProcessStarted");
        started.setAccessible(true);
        started.set(null, false);
        // What MkzApplication.onCreate does in the main process (Robolectric lists no running process).
        SdkInitializer.initMainProcess(app);

        List<String> services = new ArrayList<>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            services.add(intent.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(HeartBeatService.class.getName(), CheckConnectService.class.getName(),
                CheckTimeOutService.class.getName(), SendIpInfoService.class.getName(), HistorySyncService.class.getName()), services);
    }
}
