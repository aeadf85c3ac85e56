package cn.jiguang.ad.plugin.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad server's answer: its ads, or the error code the listener gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdResponseParserTest {

    @Test
    public void adsAreRead() {
        AdResponseParser parser = new AdResponseParser();
        parser.parse("{\"code\":0,\"ads\":[{\"type\":\"splash\",\"interaction\":3,\"adslot_template_id\":\"6\","
                + "\"material_meta\":{\"title\":\"T\",\"image_url\":\"http://x/1.png\",\"deep_link\":\"app://a\"}}]}");
        assertEquals(1, parser.getAds().size());
        ADInfo ad = parser.getAds().get(0);
        assertEquals(AdType.FULL_SCREEN.getValue(), ad.getType());
        assertEquals(InteractionType.DEEPLINK1, ad.getInteraction());
        assertEquals("T", ad.getMaterial_meta().getTitle());
        assertEquals("http://x/1.png", ad.getMaterial_meta().getImgUrls()[0]);
        assertEquals("app://a", ADInfo.fromString(ad.toString()).getMaterial_meta().getDeepLink());
    }

    @Test
    public void failuresGiveTheirCodes() {
        AdResponseParser parser = new AdResponseParser();
        parser.parse("{\"code\":40001,\"message\":\"bad app key\"}");
        assertTrue(parser.getAds().isEmpty());
        assertEquals(40001, parser.getErrorCode());
        assertEquals("bad app key", parser.getErrorMessage());

        parser.parse("{\"code\":0,\"ads\":[]}");
        assertEquals(AdResponseParser.NO_AD, parser.getErrorCode());

        parser.parse("<html>busy</html>");
        assertTrue(parser.getAds().isEmpty());
        assertEquals(AdResponseParser.INVALID_RESPONSE, parser.getErrorCode());
    }
}
