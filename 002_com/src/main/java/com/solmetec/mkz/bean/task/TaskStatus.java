/*
 * Models a task-status reply: an integer status plus an optional award made of a coupon part and a
 * VIP part. convert unwraps the "data" object of a raw JSON reply into a fresh instance through
 * Gson, or returns the receiver unchanged when no "data" key exists. isTaskFinish treats only
 * status 1 as finished.
 */
package com.solmetec.mkz.bean.task;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.LogUtils;

/**
 * 可以为任何任务类型的状态
 *
 */
@Keep
public class TaskStatus extends BaseResult implements ConvertData<TaskStatus> {
    private int status;

    public TaskAward award;

    @Keep
    public class TaskAward{
        TaskCoupon coupon;
        TaskVip vip;

        public TaskCoupon getCoupon() {
            return coupon;
        }

        public TaskVip getVip() {
            return vip;
        }
    }
    @Keep
    public class TaskCoupon{
        private int coupon_id;
        private int coupon_num;

        public int getCoupon_id() {
            return coupon_id;
        }

        public int getCoupon_num() {
            return coupon_num;
        }
    }
    @Keep
    public class TaskVip{
        private int vip_num;
        private int vip_type;

        public int getVip_num() {
            return vip_num;
        }

        public int getVip_type() {
            return vip_type;
        }
    }

    public boolean isTaskFinish() {
        return status == 1;
    }

    @Override
    public TaskStatus convert(JsonElement element) throws Exception {
        JsonObject json = element.getAsJsonObject();
        if (json.has("data")) {
            // The new instance is built only from the "data" object, so any values in the outer
            // envelope are not carried onto it.
            TaskStatus result = new Gson().fromJson(json.getAsJsonObject("data"), TaskStatus.class);
            LogUtils.debug("");
            return result;
        }
        // With no "data" key, the receiver is returned, and its status stays 0, so isTaskFinish
        // reports false.
        return this;
    }
}
