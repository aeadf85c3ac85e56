package com.midafen.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.midafen.hzhan.HzhanJobsTest;
import com.midafen.shake.ui.collect.ShakeCollectListActivity;
import com.midafen.shake.ui.home.ShakeHomeFragment;
import com.solmetec.library.utils.UserManager;
import com.umeng.app.pro.MainApiClient;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.midafen.shake.view.ShakePullToRefreshCoordinatorLayout;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.server.MockServer;
import com.umeng.app.pro.DevPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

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
        // On Wi-Fi the lists ask the server, else the cache.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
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
        ShakeHomeFragment fragment = ShakeHomeFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        pump(3000);
        RecyclerView list = ((ShakePullToRefreshCoordinatorLayout) fragment.getView().findViewById(R.id.shake_pull_coord)).recyclerView;
        // the shakes of the data file and the footer
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void collectedShakeIsListed() throws Exception {
        HzhanJobsTest.signIn("13800000001", "secret1");
        try {
            // What the detail screen's collect button sends.
            assertTrue(MainApiClient.getApi().addCollection(UserManager.userId, UserManager.openId, "402").toBlocking().first().isSuccess());
            ShakeCollectListActivity activity = Robolectric.setupActivity(ShakeCollectListActivity.class);
            pump(3000);
            ListView list = firstList(activity.getWindow().getDecorView());
            assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            UserManager.userId = "";
            UserManager.openId = "";
            UserManager.currentUser = null;
        }
    }

    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
