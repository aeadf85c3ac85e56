/*
 * Opens an okhttp websocket to a fixed address and passes each binary frame to a Listener as a
 * byte array. A normal close and a failure both end in the same listener.onClosed call. connected
 * follows the open state from okhttp's callbacks and from close(), and send needs connect to have
 * run first.
 */
package com.solmetec.websocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A binary websocket connection to one address, carried by okhttp's websocket.
 */
public class WebSocketClient {

    public interface Listener {
        void onMessage(byte[] message);

        void onClosed(WebSocketClient client);
    }

    /**
     * One OkHttpClient shared by every client, so all connections use its pool and dispatcher.
     */
    private static final OkHttpClient http = new OkHttpClient();
    private final String url;
    private final Listener listener;
    /**
     * volatile because okhttp calls back on its own threads while callers read these fields from
     * theirs.
     */
    private volatile WebSocket socket;
    private volatile boolean connected;

    public WebSocketClient(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void connect() {
        socket = http.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                listener.onMessage(bytes.toByteArray());
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
                listener.onClosed(WebSocketClient.this);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                listener.onClosed(WebSocketClient.this);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /** Queued until the connection opens; refused once it is closed. */
    public void send(byte[] message) throws WebSocketException {
        // okhttp returns false when the socket is closing or closed or its outgoing queue is full.
        // Before connect the socket is null. Both cases become a WebSocketException.
        if (socket == null || !socket.send(ByteString.of(message))) {
            throw new WebSocketException("websocket closed: " + url);
        }
    }

    public void close() {
        connected = false;
        // 1000 is the normal-closure code.
        if (socket != null) socket.close(1000, null);
    }
}
