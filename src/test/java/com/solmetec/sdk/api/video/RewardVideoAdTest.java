package com.solmetec.sdk.api.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solmetec.sdk.api.AdInterface;
import com.solmetec.sdk.api.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Reward video rules: the code id fallback and a show without a loaded ad. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    @Test
    public void loadTriesEveryCodeIdThenReportsTheLastErrorOnce() {
        Errors errors = new Errors();
        new MIRewardVideoAd(new String[]{"slot-a", "slot-b"}, true, errors).load(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.codes.size());
        assertEquals(ErrorInfo.CODE_NO_AD, (int) errors.codes.get(0));

        Errors none = new Errors();
        new MIRewardVideoAd(new String[0], true, none).load(RuntimeEnvironment.getApplication());
        assertEquals(2, (int) none.codes.get(0));
    }

    @Test
    public void showWithoutLoadedAdFailsThroughTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Errors mi = new Errors();
        assertFalse(new MIRewardVideoAd(new String[]{"slot-a"}, true, mi).show(activity));
        Errors single = new Errors();
        assertFalse(new RewardVideoAd("slot-a", true, single).show(activity));
        assertEquals(101, (int) mi.codes.get(0));
        assertEquals(100, (int) single.codes.get(0));
    }

    private static class Errors implements RewardVideoAdListener {
        final List<Integer> codes = new ArrayList<>();

        @Override public void onAdError(ErrorInfo errorInfo) { codes.add(errorInfo.getCode()); }
        @Override public void onAdClicked() { }
        @Override public void onAdDismissed() { }
        @Override public void onAdExposure() { }
        @Override public void onAdLoaded(AdInterface adController) { }
        @Override public void onAdShow() { }
        @Override public void onAdVideoCached() { }
        @Override public void onAdVideoCompleted() { }
        @Override public void onReward() { }
    }
}
