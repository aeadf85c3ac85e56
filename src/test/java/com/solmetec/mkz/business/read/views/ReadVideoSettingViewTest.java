/*
 * Builds ReadVideoSettingView inside a plain Activity and looks up its read_bottom_panel through
 * the library's R class. It then calls setPanelVisible with false and with true, and checks that
 * the panel becomes GONE and then VISIBLE again.
 */
package com.solmetec.mkz.business.read.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.aliyun.svideo.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The animated comic's menu shows and hides its bottom panel as the reader asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.solmetec.library.base.BaseApplication.class)
public class ReadVideoSettingViewTest {

    @Test
    public void theBottomPanelHidesAndShowsAgain() {
        // A bare Activity is enough to host the menu, since only its own view is inflated and
        // inspected.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ReadVideoSettingView menu = new ReadVideoSettingView(activity);
        View panel = menu.findViewById(R.id.read_bottom_panel);
        menu.setPanelVisible(false);
        assertEquals(View.GONE, panel.getVisibility());
        menu.setPanelVisible(true);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
