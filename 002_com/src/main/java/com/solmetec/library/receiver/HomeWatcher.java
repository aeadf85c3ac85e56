/*
 * Reports Home-key presses and opens of the recent-apps screen by listening for the system
 * broadcast sent when system dialogs close and reading its "reason" extra. register() and
 * unregister() attach and detach the inner receiver on the stored context. The listener is read
 * each time a broadcast arrives, so it can be set before or after registering.
 */
package com.solmetec.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solmetec.library.utils.LogUtils;

/**
 * 手机按键监听
 * 通过register()和unregister()方法注册和注销广播
 */
public class HomeWatcher {

    private Context context;
    private IntentFilter filter;
    private HomeKeyReceiver receiver;
    private HomeListener listener;

    public HomeWatcher(Context context) {
        this.context = context;
        receiver = new HomeKeyReceiver();
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * 注册广播监听
     */
    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销广播
     */
    public void unregister() {
        if (receiver != null && context != null) {
            // Android throws IllegalArgumentException for a receiver that is not registered, so
            // call this only after register() and only once per registration.
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 按键监听类
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");//取得原因
                if (reason != null) {
                    LogUtils.debug("HomeWatcher", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        // Only the reasons "homekey" and "recentapps" reach the listener; any
                        // other non-null reason is only logged, and a broadcast with no reason is
                        // ignored.
                        if (reason.equals("homekey")) {
                            // 按下Home键
                            listener.onHomeKey();
                        } else if (reason.equals("recentapps")) {
                            // 打开最近任务
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }

    /**
     * 系统Home事件抽象回调接口
     */
    public interface HomeListener {
        /**
         * 点击Home键
         */
        void onHomeKey();

        /**
         * 打开最近任务
         */
        void onRecentApps();
    }

    /**
     * 为系统按键事件添加回调接口
     *
     * @param lis
     */
    public void setListener(HomeListener lis) {
        listener = lis;
    }
}
