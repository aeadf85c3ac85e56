/*
 * Reports recharge events. Each call fills a new UmengClickBean with the payment details as
 * strings and posts it through FormatUtils.postEvent with event number 44.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.utils.FormatUtils;

public class RechargeTracker {
    static RechargeTracker instance;

    RechargeTracker() {
    }

    public static RechargeTracker getInstance() {
        // Creates the shared instance on the first call and returns it on every later call.
        if (instance == null) {
            synchronized (RechargeTracker.class) {
                instance = new RechargeTracker();
            }
        }
        return instance;
    }

    /**
     * 充值事件  Event=44
     */
    public void trackRecharge(String currentPageName, String rechargetype, float payDuration, String payType, String payFrom, float pay_money) {
        UmengClickBean item = new UmengClickBean();
        item.setLogin_type("");
        item.setCurrent_page_id(currentPageName);
        item.setRecharge_type(rechargetype);
        item.setPay_duration(payDuration + "");

        item.setPay_type(payType);
        item.setPay_from(payFrom);
        item.setPay_money(pay_money + "");
        // Floats become text by concatenation: pay_money 6.5f gives "6.5", and the scaled value
        // 650.0 gives "650.0".
        item.set__ct__((pay_money * 100f) + "");


        item.setEventId(UmengClickBean.EVENT_RECHARGE);
        FormatUtils.postEvent(44, item);
    }
}
