/*
 * Runs under AppComic, whose start is handed to AppLike, and checks what that start leaves behind.
 * It looks for routes in the Router singleton that open the older screens, and four background
 * services started in a fixed order. Router, ToastUtils and UserManager hold this state in statics
 * that outlive the test. The After hook clears them so that later tests under MkzApplication begin
 * without it.
 */
package com.solmetec.mkz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solmetec.lib.router.Router;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.service.CheckConnectService;
import com.solmetec.mkz.service.CheckTimeOutService;
import com.solmetec.mkz.service.HeartBeatService;
import com.solmetec.mkz.service.SendIpInfoService;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.category.SearchComicActivity;
import com.solmetec.mkz.view.comic.ComicViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The older app's start (AppComic hands its start-up to AppLike): its routes open the older screens
 * and its background services are bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComic.class)
public class AppLikeJobTest {

    /** Later tests run in MkzApplication: drop what the older app's start left in the singletons. */
    @After
    public void forgetTheOlderApp() throws Exception {
        UserManager.context = null;
        UserManager.applicationContext = null;
        Field toastContext = ToastUtils.class.getDeclaredField("context");
        toastContext.setAccessible(true);
        // The field is static, so set takes null as its target object.
        toastContext.set(null, null);
        Field routes = Router.class.getDeclaredField("routes");
        // The routes map belongs to the singleton instance; clearing it drops every route the
        // start registered.
        routes.setAccessible(true);
        ((Map<?, ?>) routes.get(Router.getInstance())).clear();
    }

    @Test
    public void theStartRegistersTheRoutesAndBindsTheServices() {
        Application app = RuntimeEnvironment.getApplication();

        // Opening a route starts its activity on the application. getNextStartedActivity hands
        // back each started intent in turn, so each check sees only the activity its own open
        // started.
        Router.getInstance().open("SearchComicActivity");
        assertEquals(SearchComicActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The path segments after the tag become the comicId and chapterId extras, here 12 and 34.
        Router.getInstance().open("ComicViewActivity_START_TAG/12/34");
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ComicViewActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("12", reader.getStringExtra("comicId"));
        assertEquals("34", reader.getStringExtra("chapterId"));
        Router.getInstance().open("MainActivity");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Collects every service the start launched, in launch order. The list must match the four
        // exactly, so an extra or reordered service fails the test.
        List<String> services = new ArrayList<>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            services.add(intent.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(HeartBeatService.class.getName(), CheckConnectService.class.getName(),
                CheckTimeOutService.class.getName(), SendIpInfoService.class.getName()), services);
    }
}
