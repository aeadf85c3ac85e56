/*
 * Tests of StartAdvertManager's handling of the advert kept on disk. One part covers reading the
 * JSON file back, where a missing or truncated file gives null. Another checks that re-saving the
 * same advert keeps its media file. The rest covers the display decision, which needs the current
 * time in seconds to fall inside the advert's window and a daily counter to stay below show_count,
 * with 0 meaning no limit.
 */
package com.umeng.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.solmetec.library.base.bean.StartAdvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The start-screen advert the app keeps on disk: how it is read back, the time window it is shown
 * in, and the daily show limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartAdvertRulesTest {

    private static StartAdvert store(Context context, String json) throws IOException {
        // Overwrites the start_advert file in the "ad" directory with raw JSON and returns what
        // readStartAdvert parses from it.
        File file = new File(context.getDir("ad", Context.MODE_PRIVATE), "start_advert");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return StartAdvertManager.readStartAdvert(context);
    }

    private static String advert(long start, long end, int showCount) {
        // Times are seconds since the epoch and all values are strings. The action URL carries &
        // so its round trip can be checked.
        return "{\"id\":\"9\",\"title\":\"\\u65b0\\u756a\",\"start_time\":\"" + start + "\",\"end_time\":\"" + end
                + "\",\"show_count\":\"" + showCount + "\",\"action_url\":\"https://a.example/?x=1&y=2\"}";
    }

    @Test
    public void theStoredAdvertIsReadBackAndAMissingOneIsNull() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(StartAdvertManager.readStartAdvert(context));

        long now = System.currentTimeMillis() / 1000;
        StartAdvert advert = store(context, advert(now - 60, now + 60, 0));
        assertEquals("9", advert.getId());
        assertEquals("\u65b0\u756a", advert.getTitle());
        assertEquals("https://a.example/?x=1&y=2", advert.getAction_url());
    }

    @Test
    public void aTruncatedAdvertFileReadsAsNoAdvert() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Cut-off JSON reads as null rather than throwing.
        assertNull(store(context, "{\"id\":\"9\",\"title\":\"\\u65b0"));
    }

    @Test
    public void theSameAdvertSentAgainIsReadBackAndKeepsItsMedia() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        // Adds an update_time field by replacing the opening brace.
        String sent = advert(now - 60, now + 60, 0).replace("{", "{\"update_time\":\"" + now + "\",");
        StartAdvertManager.updateAdvert(context, new Gson().fromJson(sent, StartAdvert.class));
        assertEquals("https://a.example/?x=1&y=2", StartAdvertManager.readStartAdvert(context).getAction_url());
        File media = StartAdvertManager.getAdFile(context, "0");
        // The media file is created only after the first update, so the second update of the same
        // advert must leave it in place.
        assertTrue(media.createNewFile());

        StartAdvertManager.updateAdvert(context, new Gson().fromJson(sent, StartAdvert.class));
        assertTrue(media.exists());
    }

    @Test
    public void anAdvertIsShownOnlyInsideItsTimeWindow() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        assertFalse(StartAdvertManager.shouldShowAdvert(context, null));
        // A window of now-60 to now+60 is shown. A window wholly in the future or wholly in the
        // past is not, and a null advert never is.
        assertTrue(StartAdvertManager.shouldShowAdvert(context, store(context, advert(now - 60, now + 60, 0))));
        assertFalse(StartAdvertManager.shouldShowAdvert(context, store(context, advert(now + 60, now + 120, 0))));
        assertFalse(StartAdvertManager.shouldShowAdvert(context, store(context, advert(now - 120, now - 60, 0))));
    }

    @Test
    public void aShowCountLimitsTheShowsPerDayAndZeroMeansNoLimit() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        StartAdvert limited = store(context, advert(now - 60, now + 60, 2));
        // Storing the unlimited advert overwrites the file, yet limited keeps show_count 2. The
        // checks below therefore depend on the object passed in.
        StartAdvert unlimited = store(context, advert(now - 60, now + 60, 0));

        // With a limit of 2, the advert is shown after 0 and 1 increments and refused after 2. On
        // the same counter, show_count 0 is still shown.
        assertTrue(StartAdvertManager.shouldShowAdvert(context, limited));
        StartAdvertManager.incrementShowCount(context);
        assertTrue(StartAdvertManager.shouldShowAdvert(context, limited));
        StartAdvertManager.incrementShowCount(context);
        assertFalse(StartAdvertManager.shouldShowAdvert(context, limited));
        assertTrue(StartAdvertManager.shouldShowAdvert(context, unlimited));
    }
}
