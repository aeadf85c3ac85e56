// Stand-in for the Marqueen library's item click listener (not served by Maven Central), under
// the name its callers use: a(view, item, position).
package com.umeng.app.pro;

import android.view.View;

public interface ye {

    void a(View itemView, Object data, int position);
}
