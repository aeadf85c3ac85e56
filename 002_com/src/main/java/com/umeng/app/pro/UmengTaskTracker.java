/*
 * Records clicks on task items as analytics events. A shared instance builds a click bean with the
 * task-click event id, the element text and the task id, then posts it through FormatUtils.
 */
package com.umeng.app.pro;

import android.text.TextUtils;
import android.view.View;

import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.LogUtils;

public class UmengTaskTracker {
    static UmengTaskTracker instance;

    private UmengTaskTracker() {
        System.out.print("UmengTaskPage");
    }

    public static UmengTaskTracker getInstance() {
        // The null check runs outside the lock, and the lock covers only the construction.
        if (instance == null) {
            synchronized (UmengTaskTracker.class) {
                instance = new UmengTaskTracker();
            }
        }
        return instance;
    }

    public void trackTaskClick(View view, String elementText, String taskId) {
        // An empty or null text is logged as an empty string, but the bean still receives the
        // value exactly as passed in.
        LogUtils.debug("当前点是 = " + (TextUtils.isEmpty(elementText) ? "" :elementText));
        UmengClickBean bean = new UmengClickBean();
        bean.setEventId(UmengClickBean.EVENT_TASK_CLICK);
        bean.setElement_text(elementText);
        bean.setTask_id(taskId);
        FormatUtils.postEvent(44, bean);
    }
}
