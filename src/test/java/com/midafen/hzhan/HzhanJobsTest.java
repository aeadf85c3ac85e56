package com.midafen.hzhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midafen.hzhan.ui.detail.HZhanDetailActivity;
import com.midafen.hzhan.ui.home.HzhanTopicListActivity;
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

/** The community jobs against the server stand-in: topics, a topic with its posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HzhanJobsTest {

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
    public void topicListShowsTheTopics() throws Exception {
        HzhanTopicListActivity activity = Robolectric.setupActivity(HzhanTopicListActivity.class);
        pump(3000);
        RecyclerView list = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.topic_recy);
        // two topics in the data file, and the footer
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void topicDetailShowsTheTopicAndItsPosts() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xmtj://mkz/hzhan/detail?stack_id=501"));
        HZhanDetailActivity activity = Robolectric.buildActivity(HZhanDetailActivity.class, intent).setup().get();
        pump(3000);
        assertEquals("星海同好会", ((TextView) activity.getWindow().getDecorView().findViewById(R.id.tv_hz_name)).getText().toString());
        RecyclerView posts = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.rv_hzhan_detail);
        assertTrue(posts.getAdapter().getItemCount() > 2);
    }
}
