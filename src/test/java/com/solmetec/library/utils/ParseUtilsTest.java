/*
 * Checks the fallbacks in ParseUtils: numeric text parses, while empty, null or partly numeric
 * text returns the default the caller passes in.
 */
package com.solmetec.library.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Server fields arrive as text; the screens read them through these fallbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParseUtilsTest {

    @Test
    public void emptyOrBadTextFallsBack() {
        assertEquals(42L, ParseUtils.parseLong("42", 7L));
        assertEquals(7L, ParseUtils.parseLong("", 7L));
        assertEquals(7L, ParseUtils.parseLong("4x", 7L));
        // "90500" comes back as 90, which is the value divided by 1000 with its fraction dropped.
        assertEquals(90, ParseUtils.parseSecondsAsInt("90500", 5));
        assertEquals(5, ParseUtils.parseSecondsAsInt(null, 5));
        assertEquals(5, ParseUtils.parseSecondsAsInt("abc", 5));
    }
}
