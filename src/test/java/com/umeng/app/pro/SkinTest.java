package com.umeng.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.solmetec.library.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Screens skin the views they add in code; a failed skin load keeps the app's own look. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SkinTest {

    @Test
    public void addedViewsTakeTheCurrentSkinAndAFailedLoadKeepsTheDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        wt factory = new wt();
        TextView title = new TextView(context);
        View bar = new View(context);
        factory.a(context, title, new nt("textColor", android.R.color.holo_red_dark));
        factory.a(context, bar, new nt("background", android.R.color.holo_blue_dark));
        assertEquals(context.getResources().getColor(android.R.color.holo_red_dark), title.getCurrentTextColor());
        assertEquals(context.getResources().getColor(android.R.color.holo_blue_dark), ((ColorDrawable) bar.getBackground()).getColor());

        final List<String> events = new ArrayList<>();
        vt screen = new vt() {
            @Override
            public void Q() {
                events.add("update");
            }
        };
        ThemeManager2.getInstance().attach(screen);
        File notASkin = File.createTempFile("skin", ".apk");
        ThemeManager2.getInstance().load(notASkin.getAbsolutePath(), new tt() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void a() {
                events.add("loaded");
            }

            @Override
            public void b() {
                events.add("failed");
            }
        });
        assertFalse(ThemeManager2.getInstance().isExternalSkin());
        ThemeManager2.getInstance().restoreDefaultTheme();
        ThemeManager2.getInstance().detach(screen);
        ThemeManager2.getInstance().restoreDefaultTheme();
        assertEquals("[start, failed, update]", events.toString());
    }
}
