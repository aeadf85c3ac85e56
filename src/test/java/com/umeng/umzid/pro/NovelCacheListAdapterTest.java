/*
 * Drives NovelCacheListAdapter through one sequence: status updates matched by story id, switching
 * on select mode, selecting all, and deleting the selection. The steps depend on each other, since
 * selection and deletion act on the list the updates left. Beans come from cache, which sets a
 * fixed uid, the story id and a status.
 */
package com.umeng.umzid.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solmetec.library.greendao_bean.NovelCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The cache list's state rules: status updates by story id, select all, delete the selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NovelCacheListAdapterTest {

    @Test
    public void statusFollowsTheStoryAndSelectionDeletes() {
        NovelCacheListAdapter adapter = new NovelCacheListAdapter(new ArrayList<NovelCacheBean>(), RuntimeEnvironment.getApplication());
        NovelCacheBean running = cache("301", 10);
        // The list is wrapped in a new ArrayList because Arrays.asList alone is fixed-size and
        // could not shrink if the adapter removes from the list it is given.
        adapter.setData(new ArrayList<>(Arrays.asList(running, cache("302", 40))));
        // A pause request (status 5) reaches the stored bean matched by story id.
        adapter.updateCacheStatus(cache("301", 5));
        assertEquals(5, adapter.getData().get(0).getCacheStatus());
        // A bean not in the list is ignored.
        adapter.updateCacheStatus(cache("999", 50));
        assertEquals(2, adapter.getData().size());

        adapter.setSelectMode(true, null);
        assertFalse(adapter.isAllSelected());
        adapter.selectAll();
        assertTrue(adapter.isAllSelected());
        assertEquals(2, adapter.getSelectedBeans().size());
        adapter.deleteSelected();
        assertTrue(adapter.getData().isEmpty());
        assertFalse(adapter.containsBean(running));
    }

    private static NovelCacheBean cache(String id, int status) {
        NovelCacheBean bean = new NovelCacheBean();
        bean.setUid("visitor");
        bean.setStory_id(id);
        bean.setCacheStatus(status);
        return bean;
    }
}
