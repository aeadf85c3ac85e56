/*
 * Submits requests through the NetworkClientImpl singleton and checks the response code and body
 * each future yields. A JDK HttpServer on a free loopback port answers 500 with a JSON body; then
 * a port nothing listens on gives 3001 and the address "nohost" gives 3004.
 */
package cn.jiguang.adsdk.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** The codes a request ends with: the HTTP status, or a local failure code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkClientImplTest {

    @Test
    public void failuresGiveTheirCodes() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = "{\"code\":500}".getBytes("UTF-8");
            exchange.sendResponseHeaders(500, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        try {
            HttpRequest request = new HttpRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/sdk/ads");
            request.setPost(true);
            // With error input requested, the 500 response's body is still returned, as the
            // assertions below check.
            request.setNeedErrorInput(true);
            request.setBody("{}");
            HttpResponse response = NetworkClientImpl.getInstance().submit(request).get();
            assertEquals(500, response.getResponseCode());
            assertEquals("{\"code\":500}", response.getResponseBody());
        } finally {
            // stop(0) ends the server without a delay, even after a failed assertion.
            server.stop(0);
        }

        int closedPort;
        // The socket is opened and closed at once only to learn a free port, which is then assumed
        // unused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(3001, NetworkClientImpl.getInstance().submit(new HttpRequest("http://127.0.0.1:" + closedPort + "/")).get().getResponseCode());
        assertEquals(3004, NetworkClientImpl.getInstance().submit(new HttpRequest("nohost")).get().getResponseCode());
    }
}
