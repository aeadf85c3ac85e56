/*
 * Parses sample JSON replies with NovelReadCheckBean.convert and checks how each reply code is
 * classified. Code 200 is a success carrying the data url and the message, 105 is isSlodOut, 111
 * is isChapterError, and 102 is none of the three, with an empty buy status. Every case builds a
 * fresh bean through check, so no state passes between cases.
 */
package com.midafen.novel.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The read check decides whether a chapter's text is fetched, sold out, broken or to be bought. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NovelReadCheckBeanTest {

    /**
     * Gson's JsonParser turns the string into a tree, and convert on a new bean turns that tree
     * into the returned bean. A malformed string makes parseString throw, which fails the test.
     */
    private static NovelReadCheckBean check(String json) throws Exception {
        return new NovelReadCheckBean().convert(JsonParser.parseString(json));
    }

    @Test
    public void aGrantedCheckCarriesTheTextUrl() throws Exception {
        NovelReadCheckBean bean = check("{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"url\":\"http://h/story/chapter/text/?chapter_id=2\"}}");
        assertTrue(bean.isSuccess());
        assertEquals("http://h/story/chapter/text/?chapter_id=2", bean.getUrl());
        assertEquals("ok", bean.getMessage());
    }

    @Test
    public void refusalsKeepTheirCode() throws Exception {
        NovelReadCheckBean soldOut = check("{\"code\":\"105\",\"message\":\"off the shelf\"}");
        assertTrue(soldOut.isSlodOut());
        assertFalse(soldOut.isSuccess() || soldOut.isChapterError());

        NovelReadCheckBean broken = check("{\"code\":\"111\",\"message\":\"bad chapter\"}");
        assertTrue(broken.isChapterError());
        assertFalse(broken.isSlodOut());

        NovelReadCheckBean toBuy = check("{\"code\":\"102\",\"message\":\"buy it\",\"data\":{}}");
        assertFalse(toBuy.isSuccess() || toBuy.isSlodOut() || toBuy.isChapterError());
        assertEquals("", toBuy.getBuy_status());
    }
}
