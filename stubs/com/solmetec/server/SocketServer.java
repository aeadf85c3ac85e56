/*
 * Runs a loopback websocket on an okhttp MockWebServer; start() registers the handlers before the
 * server first starts and returns the same address on later calls. Each binary frame is parsed as
 * a Service.Command, and answer() takes the business message's type name from the Any type URL and
 * unpacks it with the class that on() recorded. The reply carries the handler's message, a
 * Failure's code and text, code 500 for other exceptions, or 404 for an unregistered name, and
 * echoes the command's identify and type.
 */
package com.solmetec.server;

import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.solmetec.mkz.protobuf.Service;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Stand-in for the older screens' websocket backend (the server can't be had): a loopback websocket,
 * carried by okhttp's served MockWebServer, taking Service.Command messages. Each command's business message
 * goes to the handler registered for its type (the files in the socket folder), which computes the answer
 * from the request and MockServer's data and state; the answer goes back under the command's identify.
 */
public final class SocketServer {

    public interface Handler<T extends Message> {
        Message answer(Service.Command command, T request) throws Exception;
    }

    /** An answer with a failing status: the code and the text the screens show. */
    public static final class Failure extends Exception {
        final int code;

        public Failure(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private static final Map<String, Class<? extends Message>> types = new ConcurrentHashMap<>();
    private static final Map<String, Handler<Message>> handlers = new ConcurrentHashMap<>();
    private static MockWebServer server;
    private static String url;

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Message> void on(Class<T> type, Handler<T> handler) {
        try {
            String name = ((Message) type.getMethod("getDefaultInstance").invoke(null)).getDescriptorForType().getFullName();
            types.put(name, type);
            handlers.put(name, (Handler<Message>) handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void register() {
        com.solmetec.server.socket.ComicDetailSocket.register();
        com.solmetec.server.socket.LoginSocket.register();
        com.solmetec.server.socket.ComicListSocket.register();
        com.solmetec.server.socket.ForumPostSocket.register();
        com.solmetec.server.socket.ForumGroupSocket.register();
        com.solmetec.server.socket.MineSocket.register();
    }

    /** Starts the websocket once per process and returns its address, "ws://127.0.0.1:PORT/". */
    static synchronized String start() throws IOException {
        if (server == null) {
            register();
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onMessage(WebSocket socket, ByteString message) {
                            try {
                                socket.send(ByteString.of(answer(Service.Command.parseFrom(message.toByteArray())).toByteArray()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClosing(WebSocket socket, int code, String reason) {
                            socket.close(code, null);
                        }
                    });
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            url = "ws://127.0.0.1:" + server.getPort() + "/";
        }
        return url;
    }

    static String url() {
        return url;
    }

    /** A command with no business message (the heartbeat) is answered with an OK status alone. */
    static Service.Command answer(Service.Command command) {
        Service.Command.Message.Builder reply = Service.Command.Message.newBuilder().setTimestamp(System.currentTimeMillis());
        Service.Status.Builder status = Service.Status.newBuilder().setCode(0).setMessage("ok");
        Any business = command.getClientMessage().getBusinessMessage();
        String name = business.getTypeUrl().substring(business.getTypeUrl().lastIndexOf('/') + 1);
        Handler<Message> handler = handlers.get(name);
        if (handler != null) {
            try {
                Message answer = handler.answer(command, business.unpack(types.get(name)));
                if (answer != null) {
                    reply.setBusinessMessage(Any.pack(answer)).setName(answer.getDescriptorForType().getFullName());
                }
            } catch (Failure f) {
                status.setCode(f.code).setMessage(f.getMessage()).setInfo(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status.setCode(500).setMessage(String.valueOf(e)).setInfo(String.valueOf(e));
            }
        } else if (!name.isEmpty()) {
            status.setCode(404).setMessage("unknown request " + name).setInfo("unknown request " + name);
        }
        return Service.Command.newBuilder().setIdentify(command.getIdentify()).setCommandType(command.getCommandType())
                .setServerMessage(reply.setServer(Service.Command.Message.Server.getDefaultInstance()).setStatus(status)).build();
    }
}
