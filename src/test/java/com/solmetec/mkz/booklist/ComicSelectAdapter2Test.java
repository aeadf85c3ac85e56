/*
 * Checks that select-all on ComicSelectAdapter2 keeps only comics whose status is not "0", in data
 * order, and throws away any earlier pick.
 */
package com.solmetec.mkz.booklist;

import static org.junit.Assert.assertEquals;

import com.solmetec.library.base.bean.ComicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Select-all on the search results picks only the comics that can be added (status not 0), and it
 * replaces what was picked before.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicSelectAdapter2Test {

    /**
     * Only the id and status matter to selection, so the helper sets nothing else.
     */
    private static ComicBean comic(String id, String status) {
        ComicBean bean = new ComicBean();
        bean.setComicId(id);
        bean.setStatus(status);
        return bean;
    }

    @Test
    public void selectAllSkipsComicsWithStatusZero() {
        ComicSelectAdapter2 adapter = new ComicSelectAdapter2(RuntimeEnvironment.getApplication());
        ComicBean old = comic("9", "1");
        // Picked before setData; it is not in the new data, so its absence afterwards shows
        // selectAvailable replaces the selection.
        adapter.getSelectedComics().add(old);
        ComicBean open = comic("1", "1");
        ComicBean finished = comic("3", "6");
        adapter.setData(new ArrayList<>(Arrays.asList(open, comic("2", "0"), finished)));

        adapter.selectAvailable();

        // Expects open and finished in their data order, with status "6" counted as addable and
        // "2" left out.
        assertEquals(Arrays.asList(open, finished), adapter.getSelectedComics());
    }
}
