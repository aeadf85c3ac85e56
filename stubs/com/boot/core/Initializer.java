// Stand-in for an outside start-up library (com.boot.core; not identified, not served), which the
// older app version starts last: there is nothing for it to start here.
package com.boot.core;

import android.app.Application;

public class Initializer {

    public static void init(Application application) {
    }
}
