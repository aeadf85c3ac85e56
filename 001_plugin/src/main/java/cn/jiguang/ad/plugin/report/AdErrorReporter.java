package cn.jiguang.ad.plugin.report;

import cn.jiguang.ad.plugin.bean.AdResponseParser;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;

/**
 * Tells the listener that an answer held no ad: event 32 with the parser's code and message.
 */
public class AdErrorReporter {
    public static void report(ADListener listener, AdResponseParser parser) {
        if (listener != null) {
            listener.onADEvent(new ADEvent(ADEvent.EVENT_NO_AD, new Object[]{parser.getErrorCode(), parser.getErrorMessage()}));
        }
    }
}
