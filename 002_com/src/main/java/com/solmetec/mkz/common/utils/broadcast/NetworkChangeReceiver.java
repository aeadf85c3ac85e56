/*
 * Listens for connectivity broadcasts. Once any network reports CONNECTED, it asks
 * HistorySyncManager to sync history, at most once per two-second window tracked in the
 * application's launchTimestamp field.
 */
package com.solmetec.mkz.common.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.solmetec.mkz.MkzApplication;

import java.util.Calendar;

/**
 * 网络变化时检查网络是否连接，连接后同步历史记录
 */
public class NetworkChangeReceiver extends BroadcastReceiver{
    /**
     * 通过网络连接管理， 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 21 each network is queried on its own; older releases fall back to
        // getAllNetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = manager.getAllNetworks();
            try {
                for (Network network : networks) {
                    NetworkInfo mNetworkInfo = manager.getNetworkInfo(network);
                    if (mNetworkInfo == null) continue;
                    if (mNetworkInfo.getState() != null && mNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }catch (Exception e){
                // Any exception while querying networks is treated as offline.
                return false;
            }
        } else {
            if (manager != null) {
                //获取所有网络连接的信息
                NetworkInfo[] mNetworkInfos = manager.getAllNetworkInfo();
                //通过循环验证网络状态
                if (mNetworkInfos != null) {
                    for (NetworkInfo info : mNetworkInfos) {
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }

                    }
                }
            }
        }
        // No network in the CONNECTED state means not connected.
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean hasConnect = isNetworkConnected(context);
        if(hasConnect){
            // 两秒内只同步一次
            long currentMillis = Calendar.getInstance().getTimeInMillis();
            // launchTimestamp doubles as the time of the last triggered sync. Example: with 10000
            // stored, a broadcast at 11500 differs by 1500 and is dropped; one at 12500 differs by
            // 2500, so it syncs and stores 12500.
            if((currentMillis - MkzApplication.launchTimestamp) > 2000){
                HistorySyncManager.getInstance().scheduleSync();
                MkzApplication.launchTimestamp = currentMillis;
            }

        }
    }

}
