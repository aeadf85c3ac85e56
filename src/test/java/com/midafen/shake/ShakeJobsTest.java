package com.midafen.shake;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.midafen.shake.ui.home.ShakeHomeFragment;
import com.midafen.shake.view.ShakePullToRefreshCoordinatorLayout;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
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

import java.util.concurrent.TimeUnit;

/** The shake jobs against the server stand-in: browse, open one, collect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShakeJobsTest {

    @Before
    public void setUp() throws Exception {
        // What a developer build and the app start (DisplayUtils.initDisplayInfo) set before the first request.
        DeviceInfo.appKey = "dev";
        DeviceInfo.channel = "device-1";
        DisplayUtils.cacheDir = "1920*1080";
        DevPrefs.setDevHost(RuntimeEnvironment.getApplication(), MockServer.start());
    }

    @After
    public void tearDown() {
        MockServer.stop();
    }

    static void pump(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void homeListsTheHotShakes() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        ShakeHomeFragment fragment = new ShakeHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        pump(3000);
        RecyclerView list = ((ShakePullToRefreshCoordinatorLayout) fragment.getView().findViewById(R.id.shake_pull_coord)).recyclerView;
        // the shakes of the data file and the footer
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}
