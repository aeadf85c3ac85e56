// Stand-in for the ZC ad SDK (com.solmetec.sdk): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.aip.core.util.log;

import android.util.Log;

/** The SDK's log: info level, the message formatted with its arguments. */
public class Logger {
    public static void log(String tag, String fmt, Object... args) {
        Log.i(tag, args.length == 0 ? fmt : String.format(fmt, args));
    }
}
