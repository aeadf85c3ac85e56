package com.solmetec.library.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.umeng.app.pro.DevPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import okhttp3.Request;
import okhttp3.Response;

/** In a developer build the app's HTTP client sends main API calls to the host set in the developer settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpClientFactoryTest {

    @Test
    public void devBuildSendsMainApiCallsToTheDevHost() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final String[] requestLine = new String[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    requestLine[0] = in.readLine();
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // headers
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".getBytes("UTF-8"));
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        thread.start();

        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo.appKey = "dev";
        // What the app start (DisplayUtils.initDisplayInfo) stores before the first request.
        DeviceInfo.channel = "device-1";
        DisplayUtils.cacheDir = "1920*1080";
        DevPrefs.setDevHost(context, "http://127.0.0.1:" + server.getLocalPort() + "/");
        // A client that an earlier test built in this JVM listens to that test's application.
        java.lang.reflect.Field shared = HttpClientFactory.class.getDeclaredField("client");
        shared.setAccessible(true);
        shared.set(null, null);
        okhttp3.Call.Factory client = HttpClientFactory.getClient(context);
        Response response = client.newCall(new Request.Builder()
                .url("https://api.comicapp.example/comic/info/?comic_id=7").build()).execute();
        assertEquals(200, response.code());
        assertEquals("{}", response.body().string());
        thread.join(5000);
        server.close();
        shared.set(null, null); // and later tests don't get this one, which points at the closed socket
        assertEquals("GET /comic/info/?comic_id=7 HTTP/1.1", requestLine[0]);
    }
}
