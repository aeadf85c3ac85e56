/*
 * Checks three loaders that LoadAdFactory builds for different platforms, each used through
 * AdLoadSource with AdEventReporter.EMPTY_VALUE as its reporter. The two splash tests hand in an
 * empty container and a plain View, then run the main looper's queued tasks. The first splash test
 * records every callback and requires exactly one onAdClicked and an empty container. The second
 * records only onAdError and onAdClicked and requires one onAdClicked. The feed test swaps the
 * ByteDance loader's private adNative for a proxy that fails every request. The loader must then
 * try a feed request, then a template request, then pass the platform's message to onAdMessage,
 * with no onAdEvent.
 */
package com.solmetec.library.ad.factory.adload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.umeng.app.pro.AdEventListener;
import com.umeng.app.pro.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The splash screen asks the ad platform for an advert and goes on once the platform answers; a
 * feed advert tells its page when the platform has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadAdFactoryTest {

    @Test
    public void aSplashWithoutAdvertHandsControlBackToTheStartScreen() {
        final List<String> calls = new ArrayList<>();
        // ZCSDK must map to ZcSdkAdLoader, and the assertion below pins that mapping.
        AdLoadSource loader = LoadAdFactory.create(LoadAdFactory.PLATFORM.ZCSDK, AdEventReporter.EMPTY_VALUE);
        assertTrue(loader instanceof ZcSdkAdLoader);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // Each callback records a fixed label, so the list shows which callbacks fired and in what
        // order.
        loader.loadSplash("splash-1", container, new View(RuntimeEnvironment.getApplication()), new AdListener() {
            @Override
            public void onAdShown() {
                calls.add("shown");
            }

            @Override
            public void onAdLoaded(LoadAdFactory.PLATFORM platform) {
                calls.add("loaded");
            }

            @Override
            public void onAdViewReady(LoadAdFactory.PLATFORM platform, View adView) {
                calls.add("ready");
            }

            @Override
            public void onAdError(LoadAdFactory.PLATFORM platform, String code, String message) {
                calls.add("clicked");
            }

            @Override
            public void onAdClicked() {
                // StartActivity enters the main screen here.
                calls.add("finished");
            }
        });
        // Runs whatever the loader posted to the main looper, so callbacks delivered through a
        // Handler are counted before the assertions.
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.size());
        assertEquals("finished", calls.get(0));
        // No child means the loader never put an ad view into the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aJuheSplashWithAPlainSkipViewHandsControlBack() {
        final List<String> calls = new ArrayList<>();
        AdLoadSource loader = LoadAdFactory.create(LoadAdFactory.PLATFORM.JUHE, AdEventReporter.EMPTY_VALUE);
        loader.loadSplash("splash-2", new FrameLayout(RuntimeEnvironment.getApplication()),
                new View(RuntimeEnvironment.getApplication()), new AdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdLoaded(LoadAdFactory.PLATFORM platform) {
            }

            @Override
            public void onAdViewReady(LoadAdFactory.PLATFORM platform, View adView) {
            }

            @Override
            public void onAdError(LoadAdFactory.PLATFORM platform, String code, String message) {
                calls.add("clicked");
            }

            @Override
            public void onAdClicked() {
                calls.add("finished");
            }
        });
        ShadowLooper.idleMainLooper();
        // Comparing the list's text checks that onAdClicked fired once and that onAdError, which
        // adds "clicked", never fired.
        assertEquals("[finished]", calls.toString());
    }

    @Test
    @Config(application = BaseApplication.class)
    public void aFeedAdvertOfNeitherFeedNorTemplateTypeEndsInAMessage() throws Exception {
        AdLoadSource loader = LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.EMPTY_VALUE);
        final List<String> calls = new ArrayList<>();
        // The platform answers 40029 (the slot is of another ad type) to every request.
        Field adNative = ByteDanceAdLoader.class.getDeclaredField("adNative");
        // adNative is private, so reflection opens it before the replacement is set on this loader
        // instance.
        adNative.setAccessible(true);
        // The proxy answers any TTAdNative method the same way. It records the method's name,
        // calls the second argument as its ErrorListener with code 40029 straight away, and
        // returns null. The whole exchange therefore finishes inside loadAdvertView, with no
        // looper run needed.
        adNative.set(loader, Proxy.newProxyInstance(TTAdNative.class.getClassLoader(), new Class<?>[]{TTAdNative.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    ((TTAdNative.ErrorListener) args[1]).onError(40029, "ad type mismatch");
                    return null;
                }));
        ReadAdvert advert = new ReadAdvert();
        advert.setLink("feed-40029");
        loader.loadAdvertView(advert, 600, 300, new View(RuntimeEnvironment.getApplication()), new AdEventListener() {
            @Override
            public void onAdMessage(String message) {
                calls.add(message);
            }

            @Override
            public void onAdEvent(LoadAdFactory.PLATFORM platform, AdEventBean event) {
                calls.add("ad");
            }
        });
        // Order matters here: feed first, template second, then the platform's message text. No
        // "ad" entry means onAdEvent never fired.
        assertEquals("[loadFeedAd, loadNativeExpressAd, ad type mismatch]", calls.toString());
    }
}
