package com.solmetec.library.ad.factory.adload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.app.pro.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The splash screen asks the ad platform for an advert and goes on once the platform answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadAdFactoryTest {

    @Test
    public void aSplashWithoutAdvertHandsControlBackToTheStartScreen() {
        final List<String> calls = new ArrayList<>();
        AdLoadSource loader = LoadAdFactory.create(LoadAdFactory.PLATFORM.ZCSDK, AdEventReporter.EMPTY_VALUE);
        assertTrue(loader instanceof ZcSdkAdLoader);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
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
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.size());
        assertEquals("finished", calls.get(0));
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
        assertEquals("[finished]", calls.toString());
    }
}
