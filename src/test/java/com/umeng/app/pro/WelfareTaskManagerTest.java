/*
 * Feeds WelfareTaskManager's singleton a hand-built task list and checks how classifyTasks sorts
 * it into tab lists, and that the callback hears success once and no error. Tasks are built from
 * JSON with Gson, so only task_id, type and is_show are set. ids renders each list as id@index, so
 * one string comparison checks membership, order and the index the manager assigns. The expected
 * values show that tasks with is_show "0" are dropped and that indices restart at 0 in each list.
 */
package com.umeng.app.pro;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.mkz.bean.task.MkzTaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * How the task list from the server is split into the task centre's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WelfareTaskManagerTest {

    /**
     * The values are joined into the JSON without escaping, so an id, type or show value
     * containing a quote would break the parse.
     */
    private static MkzTaskBean task(String id, String type, String show) {
        return new Gson().fromJson("{\"task_id\":\"" + id + "\",\"type\":\"" + type + "\",\"is_show\":\"" + show + "\"}", MkzTaskBean.class);
    }

    private static String ids(List<MkzTaskBean> tasks) {
        StringBuilder out = new StringBuilder();
        for (MkzTaskBean t : tasks) {
            out.append(t.task_id).append('@').append(t.getIndex()).append(' ');
        }
        return out.toString();
    }

    @Test
    public void shownTasksGoToTheirTypesListNumberedInOrderAndTheCallerHearsSuccess() {
        final List<String> heard = new ArrayList<>();
        WelfareTaskManager tasks = WelfareTaskManager.getInstance();
        tasks.classifyTasks(Arrays.asList(task("101", "1", "1"), task("203", "2", "1"), task("102", "1", "0"),
                task("301", "3", "1"), task("218", "1", "1")), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                heard.add("success");
            }

            @Override
            public void onError(String message) {
                heard.add("error");
            }
        });
        assertEquals(Arrays.asList("success"), heard);
        // Task 102 is type 1 but hidden, so the daily list holds 101 and 218 at indices 0 and 1.
        assertEquals("101@0 218@1 ", ids(tasks.getDailyTaskList()));
        assertEquals("203@0 ", ids(tasks.getRewardTaskList()));
        assertEquals("301@0 ", ids(tasks.getTaskListType3()));
        // The expected sign task is 218, the last shown task of type 1.
        assertEquals("218", tasks.getSignTask().task_id);
    }
}
