/*
 * Formats a view's on-screen top-left position as "x,y", for example "120,540", and returns an
 * empty string for a null view.
 */
package com.solmetec.library.utils;

import android.view.View;

/**
 * 类描述:获取view在屏幕上的坐标
 */
public class ViewLocationUtils {

    public static String getLocationString(View view) {
        String locationStr = "";
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            locationStr = x + "," + y;
        }
        return locationStr;
    }

}
