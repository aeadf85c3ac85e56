package cn.jiguang.ad.plugin.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.jiguang.adsdk.api.ADActivity;

/**
 * What a click on an ad does: open the landing page in ADActivity or a deep link in its app.
 */
public class ClickHelper {

    /** A point in the view, as a point on the screen. */
    public static Point convertPoint(View view, Point point) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(point.x + location[0], point.y + location[1]);
    }

    public static void openUrl(Context context, String appKey, String url, int flags) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ADActivity.class);
        intent.putExtra("delegate", "landing");
        intent.putExtra("url", url);
        intent.putExtra("JPUSH_APPID", appKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        context.startActivity(intent);
    }

    /** Whether an app took the deep link. */
    public static boolean openDeepLink(Context context, String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
