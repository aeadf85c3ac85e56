/*
 * Gson-mapped task push message. alert_data arrives as a JSON string, and getAlertData parses it
 * into AlertData with its award list the first time it is called.
 */
package com.solmetec.mkz.business.user.task;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

/**
 * 任务push 实体类
 */

@Keep
public class PushTaskBean {

    public int message_type;
    public String alert_data;
    public int auto_close;
    public int is_alert;
    public int update_type;
    public long expire_time;

    public AlertData alertData;

    public AlertData getAlertData() {
        // Parses only once; later calls return the cached object, even if alert_data has changed.
        if (alertData == null) {
            alertData = new Gson().fromJson(alert_data, AlertData.class);
        }
        return alertData;
    }

    @Keep
    public class AlertData {
        public int template_id;
        public String is_motivate;
        public int form_id;
        public int task_id;
        public String title;
        public String content;
        public List<Award> award_list;
    }

    @Keep
    public class Award {
        public int type;
        public int number;
        public int number_type;
    }
}
