// Stand-in for LitePal's LitePalApplication (ORM library; not served by Maven Central): keeps the
// context that LitePal's database work runs in. No class of the app stores data through LitePal.
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context context;

    public static void initialize(Context context) {
        LitePalApplication.context = context;
    }
}
