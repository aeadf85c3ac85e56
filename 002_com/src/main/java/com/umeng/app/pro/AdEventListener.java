/*
 * Abstract callback for ad loading: subclasses must handle text messages and per-platform ad
 * events, while the status callback does nothing unless overridden.
 */
package com.umeng.app.pro;

import com.solmetec.library.ad.factory.adload.AdEventBean;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;

public abstract class AdEventListener {

    public abstract void onAdMessage(String message);

    public abstract void onAdEvent(LoadAdFactory.PLATFORM platform,AdEventBean event);

    public void onAdStatus(int codeErr,String errMsg){

    }
}
