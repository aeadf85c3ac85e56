/*
 * Reports exposures and clicks of the opening advert. Each call builds a new click bean with the
 * matching event id and the given order, type, URL and image, then posts it through FormatUtils
 * with the same fixed code. The two methods differ only in the event id.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.utils.FormatUtils;

public class UmengOpenAdTracker {

    static UmengOpenAdTracker instance;

    private UmengOpenAdTracker(){
        // The constructor only prints a marker to standard output.
        System.out.print("UmengOpenAdPage");
    }

    /**
     * Returns the shared tracker, creating it on the first call.
     */
    public static UmengOpenAdTracker getInstance(){
        if (instance == null){
            synchronized (UmengOpenAdTracker.class){
                instance = new UmengOpenAdTracker();
            }
        }
        return instance;
    }

    /**
     * 开屏广告曝光
     */
    public void trackOpenAdExposure(String order,String type,String url,String eventImage){
        UmengClickBean clickBean = new UmengClickBean();
        clickBean.setEventId(UmengClickBean.EVENT_OPENADV_PV);
        clickBean.setElement_order(order);
        clickBean.setAdv_type(type);
        clickBean.setGoto_url(url);
        clickBean.setElement_image(eventImage);
        // Nothing is kept between calls; each report is built and posted right away.
        FormatUtils.postEvent(44, clickBean);
    }

    /**
     * 开屏广告点击
     */
    public void trackOpenAdClick(String order,String type,String url,String eventImage){
        UmengClickBean clickBean = new UmengClickBean();
        clickBean.setEventId(UmengClickBean.EVENT_OPENADV_CLICK);
        clickBean.setElement_order(order);
        clickBean.setAdv_type(type);
        clickBean.setGoto_url(url);
        clickBean.setElement_image(eventImage);
        // Same bean layout and posting code as the exposure report, but with the click event id.
        FormatUtils.postEvent(44, clickBean);
    }

}
