/*
 * Bound service that every 15 seconds fetches public IP information over HTTP on a timer thread
 * and hands the response to a main-thread Handler, which uploads it through the user manager. A
 * failed fetch still posts a message, but with a null payload, and the Handler skips the upload
 * for that message. onDestroy cancels the timer.
 */
package com.solmetec.mkz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solmetec.lib.utils.HttpUtils;
import com.solmetec.mkz.tinker.manager.UserManager;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 检测IP地址信息并发送
 */
public class SendIpInfoService extends Service{

    private final Timer timer = new Timer();
    private TimerTask ipInfoTask;

    /**
     * Passes the raw response string to the user manager's upload unchanged.
     */
    private void sendIpInfo(String info){
        UserManager.getInstance().uploadIpInfo(info);
    }

    //处理IP地址信息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null payload, as left by a fetch that threw, is skipped, so nothing is
                    // uploaded on that tick.
                    if (msg.obj != null) {
                        String info = (String) msg.obj;
                        sendIpInfo(info);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new SendIpInfoBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ipInfoTask = new TimerTask() {
            @Override
            public void run() {
                String info = null;
                try {
                    // This call blocks, which works here because a TimerTask runs on the Timer's
                    // background thread, not the main thread.
                    info = HttpUtils.get("http://ip.taobao.com/service/getIpInfo.php?ip=myip");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = info;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(ipInfoTask,15000L,15000L);
    }

    public class SendIpInfoBinder extends Binder {
        public SendIpInfoService getService(){
            return SendIpInfoService.this;
        }
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
