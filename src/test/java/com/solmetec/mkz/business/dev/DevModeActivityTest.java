package com.solmetec.mkz.business.dev;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.mkz.R;
import com.umeng.app.pro.DevPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The developer screen: the host typed there is what the app's requests go to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DevModeActivityTest {

    @Test
    public void hostTypedInTheDevScreenIsKeptWhenLeaving() {
        Application app = RuntimeEnvironment.getApplication();
        DevModeActivity activity = Robolectric.setupActivity(DevModeActivity.class);
        EditText host = activity.findViewById(R.id.et_host);
        // Nothing stored yet: the field offers the second host of the chooser.
        assertEquals("https://api.studio.example/", host.getText().toString());

        host.setText("http://127.0.0.1:8123/");
        activity.onBackPressed();
        assertEquals("http://127.0.0.1:8123/", DevPrefs.getDevHost(app));

        // Opened again, the screen shows the stored host.
        DevModeActivity again = Robolectric.setupActivity(DevModeActivity.class);
        assertEquals("http://127.0.0.1:8123/", ((EditText) again.findViewById(R.id.et_host)).getText().toString());
    }
}
