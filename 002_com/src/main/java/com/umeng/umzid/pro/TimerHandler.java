/*
 * Repeats onTick at a fixed delay on this Handler's thread. setRunning(true) clears any pending
 * what-1000 message and posts a new one after intervalMillis; handleMessage runs onTick and posts
 * again while running. setRunning(false) removes the pending message. setInterval affects only the
 * next post.
 */
package com.umeng.umzid.pro;

import android.os.Handler;
import android.os.Message;

/**
 * 带有计时器的Handle
 */
public abstract class TimerHandler extends Handler {
    public long intervalMillis = 3000;
    private boolean started = false;
    private Message pendingMessage = createTimerMessage();

    public TimerHandler(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    private void restartTimer() {
        try {
            removeMessages(1000);
        } catch (Exception e) {

        }
        pendingMessage = createTimerMessage();
        sendMessageDelayed(pendingMessage, intervalMillis);
    }

    public void setRunning(boolean running) {
        this.started = running;
        if (started) {
            restartTimer();
        } else {
            try {
                removeMessages(1000);
            } catch (Exception e) {

            }
        }
    }

    public boolean isRunning() {
        return started;
    }

    public abstract void onTick();

    @Override
    public void handleMessage(Message msg) {
        // Any message reaching this handler triggers a tick while running, whatever its original
        // what value.
        msg.what = 1000;
        if (started) {
            onTick();
            restartTimer();
        }
        super.handleMessage(msg);
    }

    public Message createTimerMessage() {
        Message message = new Message();
        message.what = 1000;
        return message;
    }

    /**
     * @param interval in milliseconds
     */
    public void setInterval(long interval){
        this.intervalMillis = interval;
    }
}
