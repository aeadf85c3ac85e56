/*
 * Describes one ad callback as an integer type code plus an optional argument array, and defines
 * the codes grouped by ad format. Only the constructors set the fields, and the one-argument form
 * stores no arguments.
 */
package cn.jiguang.adsdk.comm.event;

public class ADEvent {
    private int type;
    private Object[] paras;

    /**
     * 无参数的Event
     */
    public ADEvent(int type) {
        this(type, null);
    }

    public ADEvent(int type, Object[] paras) {
        super();
        this.type = type;
        this.paras = paras;
    }

    public int getType() {
        return type;
    }

    /**
     * Never returns null: an event built without arguments returns a new empty array on each call,
     * so callers can check length instead of null. A non-null array is returned as stored, not
     * copied.
     */
    public Object[] getParas() {
        return paras == null ? new Object[0] : paras;
    }

    //Banner
    public final static int EVENT_BANNER_AD_RECEIVE = 1;
    /**
     * Codes within a group are neither declared in numeric order nor contiguous; the banner codes
     * are 1 and 3 to 8.
     */
    public final static int EVENT_BANNER_AD_CLICKED = 4;
    public final static int EVENT_BANNER_AD_CLOSED = 5;
    public final static int EVENT_BANNER_AD_EXPOSURE = 3;
    public final static int EVENT_BANNER_AD_LEFT_APP = 8;
    public final static int EVENT_BANNER_AD_OPEN_OVERLAY = 6;
    public final static int EVENT_BANNER_AD_CLOSE_OVERLAY = 7;

    // INSTITISALITERIAL
    public final static int EVENT_INTERSTI_AD_RECEIVE = 11;
    public final static int EVENT_INTERSTI_AD_OPENED = 13;
    public final static int EVENT_INTERSTI_AD_EXPOSURE = 14;
    public final static int EVENT_INTERSTI_AD_CLICKED = 15;
    public final static int EVENT_INTERSTI_AD_CLOSED = 16;
    public final static int EVENT_INTERSTI_AD_LEFT_APP = 17;

    //NativeExpress
    public final static int EVENT_NATIVE_EXPRESS_AD_LOADED = 21;
    public final static int EVENT_NATIVE_EXPRESS_AD_CLOSE_OVERLAY = 20;
    public final static int EVENT_NATIVE_EXPRESS_AD_RENDER_FAIL = 23;
    public final static int EVENT_NATIVE_EXPRESS_AD_RENDER_SUCCESS = 24;
    public final static int EVENT_NATIVE_EXPRESS_AD_EXPOSURE = 25;
    public final static int EVENT_NATIVE_EXPRESS_AD_CLOSED = 26;
    public final static int EVENT_NATIVE_EXPRESS_AD_CLICKED = 27;
    public final static int EVENT_NATIVE_EXPRESS_AD_LEFT_APP = 28;
    public final static int EVENT_NATIVE_EXPRESS_AD_OPEN_OVERLAY = 29;


    // NativeAD
    public final static int EVENT_NATIVE_AD_LOADED = 41;
    public final static int EVENT_NATIVE_AD_STATUS_CHANGE = 43;
    public final static int EVENT_NATIVE_AD_ERROR = 45;


    // Common
    public final static int EVENT_NO_AD = 32;

    //spalsh
    public final static int EVENT_SPLASH_AD_PRESENT = 31;
    public final static int EVENT_SPLASH_AD_DISMISS = 33;
    public final static int EVENT_SPLASH_AD_CLICKED = 35;
    public final static int EVENT_SPLASH_AD_TICK = 36;

}
