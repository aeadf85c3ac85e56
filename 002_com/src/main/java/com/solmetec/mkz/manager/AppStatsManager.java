/*
 * Sends protobuf commands over a single lazily opened websocket and routes each answer to a
 * waiting callback. send() registers the callback and the send time under the command's identify,
 * then writes the bytes. The socket listener parses each answer, removes both entries for its
 * identify and posts onResult to the main thread. checkTimeOut(), when called, fails entries older
 * than the timeout, and every failure goes through fail(), which posts onError. The two maps keyed
 * by identify are the shared state; the client field is guarded by the instance lock.
 */
package com.solmetec.mkz.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.websocket.WebSocketClient;
import com.solmetec.websocket.WebSocketException;
import com.umeng.app.pro.DevPrefs;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the older screens' commands to the server over the websocket and hands each answer, matched by its
 * identify, to the callback of its command on the main thread.
 */
public class AppStatsManager {

    public interface Callback {
        void onResult(Service.Command answer);

        void onError(Throwable e);
    }

    /**
     * Compared with uptimeMillis differences, so it does not count time in deep sleep.
     */
    private static final long TIMEOUT_MILLIS = 15000;
    private static final AppStatsManager instance = new AppStatsManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Concurrent maps because the socket thread, senders and the timeout check all touch them.
     */
    private final Map<String, Callback> callbacks = new ConcurrentHashMap<>();
    private final Map<String, Long> sentAt = new ConcurrentHashMap<>();
    private WebSocketClient webSocketClient;

    public static AppStatsManager getInstance() {
        return instance;
    }

    public void init() {
        connect();
    }

    public WebSocketClient getWebSocketClient() {
        return webSocketClient;
    }

    /**
     * Drops the old connection before opening a new one; its later onClosed sees a client other
     * than the current one and so leaves the field alone.
     */
    public synchronized void reconnect() {
        if (webSocketClient != null) webSocketClient.close();
        webSocketClient = null;
        connect();
    }

    /** The server's address is the developer setting; with none set there is no connection. */
    private synchronized WebSocketClient connect() {
        // Reuses the open client, so each send does not reconnect.
        if (webSocketClient != null) return webSocketClient;
        String url = DevPrefs.getDevSocket(UserManager.getAppContext());
        // No address gives null, which send() turns into a failure for the command.
        if (url.isEmpty()) return null;
        webSocketClient = new WebSocketClient(url, new WebSocketClient.Listener() {
            @Override
            public void onMessage(byte[] message) {
                try {
                    final Service.Command answer = Service.Command.parseFrom(message);
                    // Removing both entries keeps a later timeout check from also failing an
                    // answered command. An answer with an unknown identify is dropped.
                    sentAt.remove(answer.getIdentify());
                    final Callback callback = callbacks.remove(answer.getIdentify());
                    if (callback != null) mainHandler.post(() -> callback.onResult(answer));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosed(WebSocketClient client) {
                synchronized (AppStatsManager.this) {
                    // Cleared only when the closing client is the current one, so the close of a
                    // replaced client cannot drop its successor.
                    if (webSocketClient == client) webSocketClient = null;
                }
            }
        });
        webSocketClient.connect();
        return webSocketClient;
    }

    /**
     * With a null callback the command is sent with no answer routing or timeout tracking. Reusing
     * an identify replaces the earlier callback.
     */
    public void send(Service.Command command, Callback callback) {
        String identify = command.getIdentify();
        if (callback != null) {
            // Registered before the write so even a very fast answer finds its callback.
            callbacks.put(identify, callback);
            sentAt.put(identify, SystemClock.uptimeMillis());
        }
        try {
            WebSocketClient client = connect();
            if (client == null) throw new WebSocketException("no server address");
            client.send(command.toByteArray());
        } catch (WebSocketException e) {
            fail(identify, e);
        }
    }

    /** Fails the commands that waited longer than the timeout for their answer. */
    public void checkTimeOut() {
        // Example: a command sent at 1000 fails at 16001, since 15001 > 15000, but not at exactly
        // 16000.
        long now = SystemClock.uptimeMillis();
        for (Iterator<Map.Entry<String, Long>> it = sentAt.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> entry = it.next();
            if (now - entry.getValue() > TIMEOUT_MILLIS) {
                // Removed through the iterator while iterating; fail()'s own removal from sentAt
                // is then a no-op.
                it.remove();
                fail(entry.getKey(), new WebSocketException("timeout"));
            }
        }
    }

    private void fail(String identify, final Exception e) {
        sentAt.remove(identify);
        final Callback callback = callbacks.remove(identify);
        // Posted rather than called, so onError always runs later on the main thread, even when
        // the failure happens inside send() itself.
        if (callback != null) mainHandler.post(() -> callback.onError(e));
    }
}
