/*
 * Builds EventBusMsgBean messages and posts them on the default EventBus. Any registered
 * subscriber receives them, such as NovelDownloadPopup.onMainEvent for code 45.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.bean.EventBusMsgBean;

public class EventBusPoster {

    public static void postEventCode(int code) {
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(code);
        msgBean.setMsg("EventBusMsgCode : " + code);
        org.greenrobot.eventbus.EventBus.getDefault().post(msgBean);
    }

    public static void postCancelFavorite() {
        EventBusMsgBean msgBean = new EventBusMsgBean();
        // Subscribers switch on this fixed code, not on the text.
        msgBean.setCode(29);
        msgBean.setMsg("取消收藏抖漫");
        org.greenrobot.eventbus.EventBus.getDefault().post(msgBean);
    }

}
