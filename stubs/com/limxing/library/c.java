// Stand-in for the date-picker library's result callback (library not served; the app names it by this short name).
package com.limxing.library;

public interface c {
    /** The picked date as "yyyy-MM-dd". */
    void result(String result);
}
