package com.solmetec.mkz.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Starts the background services of the websocket connection (heartbeat, reconnect and timeout checks)
 * and the IP report, bound to the application for as long as it runs.
 */
public class AppServiceStarter {

    private static final AppServiceStarter instance = new AppServiceStarter();
    private static final Class<?>[] SERVICES = {HeartBeatService.class, CheckConnectService.class,
            CheckTimeOutService.class, SendIpInfoService.class};

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static AppServiceStarter getInstance() {
        return instance;
    }

    /** flags: those of Context.bindService (1 = BIND_AUTO_CREATE). */
    public void start(Context context, int flags) {
        for (Class<?> service : SERVICES) {
            context.bindService(new Intent(context, service), connection, flags);
        }
    }
}
