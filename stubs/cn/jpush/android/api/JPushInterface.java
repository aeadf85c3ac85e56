// Stand-in for the JPush SDK's JPushInterface (push service; not rebuilt): this host gets no
// registration id, and tag and alias requests go nowhere. Started, it tells the app's receivers
// that no push connection is up.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
        context.sendBroadcast(new Intent("cn.jpush.android.intent.CONNECTION").addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra("cn.jpush.android.CONNECTION_CHANGE", false));
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }

    public static void cleanTags(Context context, int sequence) {
    }
}
