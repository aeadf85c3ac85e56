/*
 * Checks that a second setMarquees call on MyMarqueeView2 replaces its content instead of adding
 * to it: after two one-item lists, the view has exactly one child.
 */
package com.velneren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solmetec.library.greendao_bean.dependbean.TalkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The draw page's marquee of winners: a reload of the list replaces its row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.library.base.BaseApplication.class)
public class MyMarqueeView2Test {

    @Test
    public void aSecondListReplacesTheRow() {
        // setupActivity takes the activity through its creation lifecycle, so the view is built
        // with a live activity Context.
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyMarqueeView2 marquee = new MyMarqueeView2(activity);
        marquee.setMarquees(Collections.singletonList(new TalkInfo("1", "小雨 抽中《雾城侦探》2星抢先券", "", "-1", "#FFFFECE9")));
        marquee.setMarquees(Collections.singletonList(new TalkInfo("2", "阿木 抽中《星海少年》3星抢先券", "", "-1", "#FFFFECE9")));
        assertEquals(1, marquee.getChildCount());
    }
}
