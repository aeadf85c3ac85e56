package com.midafen.novel.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The novel bookshelf shows the favourites three to a row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HorizontalThreeNovelListResultTest {

    @Test
    public void favouritesFillRowsOfThree() {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            list.append(i > 1 ? "," : "").append("{\"story_id\":\"").append(i).append("\"}");
        }
        NovelCollectBeanListResult favourites = new Gson().fromJson("{\"count\":7,\"list\":[" + list + "]}", NovelCollectBeanListResult.class);
        HorizontalThreeNovelListResult rows = new HorizontalThreeNovelListResult(favourites);

        assertEquals(3, rows.getCount());
        List<List<NovelCollectBean>> shown = rows.getDataList(0);
        assertEquals(3, shown.size());
        assertEquals(3, shown.get(1).size());
        assertEquals("4", shown.get(1).get(0).getStory_id());
        assertEquals(1, shown.get(2).size());
        assertEquals("7", shown.get(2).get(0).getStory_id());
    }

    @Test
    public void noFavouritesMeanNoRows() {
        NovelCollectBeanListResult none = new Gson().fromJson("{\"count\":0,\"list\":[]}", NovelCollectBeanListResult.class);
        HorizontalThreeNovelListResult rows = new HorizontalThreeNovelListResult(none);
        assertEquals(0, rows.getCount());
        assertEquals(0, rows.getDataList(0).size());
    }
}
