package com.solmetec.library.greendao_bean.dependbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solmetec.library.greendao_bean.NovelChapterCacheInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** How the reader and the batch cache judge a chapter: bought, found in a list, filled from the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NovelChapterTest {

    private static NovelChapter chapter(String json) {
        return new Gson().fromJson(json, NovelChapter.class);
    }

    @Test
    public void onlyPricedChaptersCountAsBought() {
        assertTrue(chapter("{\"chapter_id\":\"3013\",\"price\":\"20\",\"buy_status\":\"1\"}").hasBought());
        assertFalse(chapter("{\"chapter_id\":\"3013\",\"price\":\"20\",\"buy_status\":\"0\"}").hasBought());
        assertFalse(chapter("{\"chapter_id\":\"3011\",\"price\":\"0\",\"buy_status\":\"1\"}").hasBought());
        assertEquals(0, chapter("{\"chapter_id\":\"3011\",\"price\":\"x\"}").getPrice());
    }

    @Test
    public void chaptersAreFoundByIdAndFilledFromTheCache() {
        List<NovelChapter> list = Arrays.asList(chapter("{\"chapter_id\":\"3011\",\"title\":\"a\"}"),
                chapter("{\"chapter_id\":\"3012\",\"title\":\"b\"}"));
        assertEquals(1, list.indexOf(chapter("{\"chapter_id\":\"3012\",\"title\":\"other\"}")));

        NovelChapterCacheInfo cached = new Gson().fromJson(
                "{\"chapter_id\":\"3013\",\"title\":\"第三章 人\",\"price\":\"20\",\"number\":3,\"content\":\"信\"}",
                NovelChapterCacheInfo.class);
        NovelChapter filled = chapter("{\"buy_status\":\"1\"}");
        filled.fill(cached);
        assertEquals("3013", filled.getChapter_id());
        assertEquals("3", filled.getNumber());
        assertEquals(20, filled.getPrice());
        assertTrue(filled.hasBought());
    }
}
