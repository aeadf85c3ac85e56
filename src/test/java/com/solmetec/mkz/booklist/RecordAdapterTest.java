/*
 * Checks RecordAdapter's paging merge and its select-all. Two setData pages with a shared comic
 * must give three rows in first-seen order, and select-all must skip records whose status is "0".
 */
package com.solmetec.mkz.booklist;

import com.solmetec.library.greendao_bean.ComicRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Adding from history appends each loaded page to the records shown, keeping the first place of
 * a comic that comes again; select-all picks only the comics still on shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAdapterTest {

    /**
     * Status "1" marks each record as on shelf unless a test changes it.
     */
    private static ComicRecordBean record(String comicId) {
        ComicRecordBean bean = new ComicRecordBean();
        bean.setComic_id(comicId);
        bean.setStatus("1");
        return bean;
    }

    @Test
    public void pagesAppendWithoutRepeats() {
        // Starts from an empty list; the third constructor argument is not needed for these
        // checks.
        RecordAdapter adapter = new RecordAdapter(RuntimeEnvironment.getApplication(), new ArrayList<ComicRecordBean>(), null);
        adapter.setData(Arrays.asList(record("1"), record("2")));
        // The second page repeats comic 2, which must keep its first place rather than be added
        // again.
        adapter.setData(Arrays.asList(record("2"), record("3")));

        // Pages of 1,2 and 2,3 merge to 1,2,3, so the count is 3, not 4.
        assertEquals(3, adapter.getRecordCount());
        assertEquals("1", adapter.getItem(0).getComic_id());
        assertEquals("2", adapter.getItem(1).getComic_id());
        assertEquals("3", adapter.getItem(2).getComic_id());
    }

    @Test
    public void selectAllLeavesOutOffShelfComics() {
        RecordAdapter adapter = new RecordAdapter(RuntimeEnvironment.getApplication(), new ArrayList<ComicRecordBean>(), null);
        ComicRecordBean offShelf = record("2");
        offShelf.setStatus("0");
        adapter.setData(Arrays.asList(record("1"), offShelf, record("3")));

        adapter.selectAvailable();

        // Only the records at positions 0 and 2 are picked, because the one at position 1 has
        // status "0".
        assertEquals(Arrays.asList(adapter.getItem(0), adapter.getItem(2)), adapter.getSelectedRecords());
    }
}
