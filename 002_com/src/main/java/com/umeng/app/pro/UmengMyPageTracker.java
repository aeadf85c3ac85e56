/*
 * Reports clicks on the "my" page. trackClick logs the element text, fills a UmengClickBean with
 * the my-page click event id, page id, text, user name and user id, and posts it as event 44. The
 * view argument is not read.
 */
package com.umeng.app.pro;

import android.text.TextUtils;
import android.view.View;

import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.LogUtils;

/**
 * 我的页面点击统计
 */
public class UmengMyPageTracker {

    static UmengMyPageTracker instance;

    private UmengMyPageTracker(){
        System.out.print("UmengMyPage");
    }

    public static UmengMyPageTracker getInstance(){
        if(instance==null)
            synchronized (UmengMyPageTracker.class){
                instance = new UmengMyPageTracker();
            }
        return instance;
    }

    public void trackClick(String currentPageId,View view, String element_text, String userName,String userId){
        // A null or empty element_text is logged as an empty string, but the bean still receives
        // the value exactly as passed.
        LogUtils.debug("当前点是 = " + (TextUtils.isEmpty(element_text) ? "" : element_text));
        UmengClickBean clickEvent = new UmengClickBean();
        clickEvent.setEventId(UmengClickBean.EVENT_MYPAGE_CLICK);
        clickEvent.setElement_text(element_text);
        clickEvent.setCurrent_page_id(currentPageId);
        clickEvent.setUser_name(userName);
        clickEvent.setUser_id(userId);
        FormatUtils.postEvent(44, clickEvent);
    }
}
