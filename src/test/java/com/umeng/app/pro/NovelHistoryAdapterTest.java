package com.umeng.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solmetec.library.greendao_bean.NovelRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Reading-history selection is keyed by novel, so records of one novel toggle together. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NovelHistoryAdapterTest {

    @Test
    public void selectionIsByNovelAndEndsWithEditMode() {
        gt adapter = new gt(RuntimeEnvironment.getApplication(), records("301", "302", "301"), null, null, null);
        adapter.a(true);
        adapter.c().add("301");
        assertEquals(2, adapter.d().size());
        adapter.f();
        assertEquals(3, adapter.d().size());
        adapter.a(false);
        assertTrue(adapter.c().isEmpty());
        assertFalse(adapter.e());
    }

    private static List<NovelRecordBean> records(String... ids) {
        List<NovelRecordBean> list = new ArrayList<>();
        for (String id : ids) {
            NovelRecordBean record = new NovelRecordBean();
            record.setObject_id(id);
            list.add(record);
        }
        return list;
    }
}
