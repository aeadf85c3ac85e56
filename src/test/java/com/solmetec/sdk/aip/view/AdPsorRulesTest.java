package com.solmetec.sdk.aip.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.api.R;
import com.solmetec.sdk.aip.view.request.AdRequest;
import com.solmetec.sdk.api.AdForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's request routing, its adapter's failure rule and the ad root it lays out. */
@RunWith(RobolectricTestRunner.class)
public class AdPsorRulesTest {

    @Test
    public void handlerByTypeAndAnyThrowableCountsAsFailure() {
        AdPsorManager.init(RuntimeEnvironment.getApplication());
        AdPsorManager mgr = AdPsorManager.getInstance();
        assertSame(AdFilter.DENY_ALL, mgr.createAdHandler(new AdRequest("r1", "s1", AdTypeCodes.TYPE_GROUP_105, "e1")));
        AdRequest request = new AdRequest("r2", "s2", AdTypeCodes.TYPE_GROUP_100, "e2");
        AdFilter handler = mgr.createAdHandler(request);
        assertNotSame(AdFilter.DENY_ALL, handler);
        assertFalse(handler.accept(request));

        AdBaseAdapter throwing = new AdBaseAdapter() {
            @Override
            public boolean loadAd(AdRequest adInfo) {
                throw new IllegalStateException("broken network");
            }
        };
        assertFalse(throwing.accept(request));
    }

    @Test
    public void attachReplacesTheEarlierRootAndAddsAHiddenSkipButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdForm form = new AdForm.Builder(activity).setAdContainer(container).build();
        AdViewUtils.attachAdView(form);
        View root = AdViewUtils.attachAdView(form);

        assertEquals(1, container.getChildCount());
        assertSame(root, container.getChildAt(0));
        FrameLayout skipLayout = root.findViewById(R.id.clt_sdk_viewid_skip_layout);
        TextView skip = (TextView) skipLayout.getChildAt(0);
        assertEquals(R.id.clt_sdk_viewid_skip_ad_txt, skip.getId());
        assertEquals(View.GONE, skip.getVisibility());

        TextView own = new TextView(activity);
        FrameLayout oldParent = new FrameLayout(activity);
        oldParent.addView(own);
        root = AdViewUtils.attachAdView(new AdForm.Builder(activity).setAdContainer(container).setSkipContainer(own, null).build());
        assertSame(root.findViewById(R.id.clt_sdk_viewid_skip_layout), own.getParent());
        assertTrue(oldParent.getChildCount() == 0 && container.getChildCount() == 1);
    }
}
