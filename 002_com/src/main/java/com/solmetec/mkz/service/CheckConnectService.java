/*
 * Bound service that, once created, checks every second on a timer thread whether the shared
 * WebSocket client exists and is connected, and asks the app-wide manager to reconnect when it is
 * not. The binder hands callers the service itself, and destroying the service cancels the timer
 * so the checks stop.
 */
package com.solmetec.mkz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.websocket.WebSocketClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时检测websocket连接
 */
public class CheckConnectService extends Service{

    /**
     * Gates each check; it starts true.
     */
    private boolean checkEnabled = true;
    private final Timer timer = new Timer();
    private TimerTask checkTask;

    @Override
    public IBinder onBind(Intent intent) {
        return new CheckConnectBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        checkTask = new TimerTask() {
            @Override
            public void run() {
                if (checkEnabled){
                    WebSocketClient client = AppStatsManager.getInstance().getWebSocketClient();
                    if (client == null || !client.isConnected()){
                        AppStatsManager.getInstance().reconnect();
                        LogUtils.d("websocket 断开了！！！");
                    }
                }
            }
        };
        // The first check runs after 1000 ms and then every 1000 ms, on the Timer's own background
        // thread rather than the main thread.
        timer.schedule(checkTask,1000,1000);
    }

    //检测连接的Binder
    public class CheckConnectBinder extends Binder {
        public CheckConnectService getService(){
            return CheckConnectService.this;
        }
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
