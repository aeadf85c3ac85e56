/*
 * Runs the SDK's splash, banner and native loads against a loopback server that answers each plain
 * HTTP request with an empty ad list. setUp initialises ADManager with "app-key-1", starts the
 * serving thread and stores its address as the developer host, which a test may change. The
 * serving thread keeps the last request body in requestBody. The test thread reads it once
 * waitFor, pumping the main looper, sees a listener result.
 */
package cn.jiguang.adsdk.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import cn.jiguang.adsdk.api.AdError;
import cn.jiguang.adsdk.api.banner.ADSize;
import cn.jiguang.adsdk.api.splash.NormalSplashADListener;
import cn.jiguang.adsdk.api.splash.SplashAD;
import cn.jiguang.adsdk.comm.event.ADEvent;
import cn.jiguang.adsdk.comm.event.ADListener;
import cn.jiguang.adsdk.comm.pi.BannerViewInterface;
import cn.jiguang.adsdk.comm.pi.PInnerFactory;

/**
 * The ad jobs: splash, banner and native loads go through the plugin's views and loaders to the
 * ad host of the developer host setting, which has no ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoadTest {
    private ServerSocket server;
    /**
     * Written by the serving thread and read by the test thread, hence volatile; stays null while
     * no plain HTTP request has been fully read.
     */
    private volatile String requestBody;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Runs before setHost, which reaches preferences through ADManager's app context.
        ADManager.getInstance().init(app, "app-key-1");
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(this::serve);
        serving.setDaemon(true);
        serving.start();
        setHost("http://127.0.0.1:" + server.getLocalPort() + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A plain-http ad host answering "no ad"; the SDK's https attempt is refused by closing. */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                in.mark(1);
                // 0x16 opens a TLS handshake record; continue leaves the try-with-resources block,
                // closing the socket without a reply, while mark and reset let a plain request be
                // parsed from its first byte.
                if (in.read() == 0x16) {
                    continue;
                }
                in.reset();
                int length = 0;
                // Headers end at the blank line; readLine also returns an empty string at end of
                // stream, which ends the loop too.
                for (String line; !(line = readLine(in)).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // The prefix "content-length:" is 15 characters, so substring(15) leaves
                        // the number, e.g. " 87" trimmed to 87.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                // A single read may return fewer bytes than asked, so reads repeat until length
                // bytes are in.
                for (int n = 0; n < length; ) {
                    n += in.read(body, n, length - n);
                }
                requestBody = new String(body, StandardCharsets.UTF_8);
                byte[] answer = "{\"code\":0,\"message\":\"no ad\",\"ads\":[]}".getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // Content-Length and Connection: close let the client read exactly the answer and
                // not reuse the socket.
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(answer);
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        // Drops every carriage return, so a CRLF line like "Host: x\r\n" comes back as "Host: x".
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    @After
    public void tearDown() throws IOException {
        // Closing makes the blocked accept() throw; the loop catches it and then sees isClosed().
        server.close();
    }

    @Test
    public void splashWithoutAdEndsInOnNoAD() throws Exception {
        // With an empty host the splash ends in 6020 before any request reaches the server.
        setHost("");
        assertEquals(6020, loadSplash().getErrorCode());
        assertNull(requestBody);

        setHost("http://127.0.0.1:" + server.getLocalPort() + "/");
        assertEquals(6021, loadSplash().getErrorCode());
        JSONObject body = new JSONObject(requestBody);
        assertEquals("app-key-1", body.getString("app_key"));
        assertEquals("slot-9", body.getJSONArray("pos_ids").getString(0));
        assertEquals("http", body.getString("protocol"));
        assertEquals(1, body.getInt("ad_count"));
    }

    @Test
    public void bannerWithoutAdReportsTheError() throws Exception {
        BannerViewInterface banner = factory().getBannerView(activity, new ADSize(-1, -2), "slot-b", "app-key-1");
        ADEvent[] event = new ADEvent[1];
        // The lambda stores the event; waitFor polls the array until it is filled.
        banner.setAdListener(e -> event[0] = e);
        banner.fetchAd();
        waitFor(event);
        assertEquals(32, event[0].getType());
        assertEquals(6021, event[0].getParas()[0]);
        JSONObject body = new JSONObject(requestBody);
        assertEquals("app-key-1", body.getString("app_key"));
        assertEquals("slot-b", body.getJSONArray("pos_ids").getString(0));
    }

    @Test
    public void nativeAdsAskForTheirCountWithinLimits() throws Exception {
        ADEvent[] event = new ADEvent[1];
        ADListener listener = e -> event[0] = e;
        // A count of 11 is checked without waitFor, so its 6029 event must arrive during loadAd,
        // before any request.
        factory().getNativeADDelegate(activity, "slot-n", "app-key-1", listener).loadAd(11);
        assertEquals(6029, event[0].getParas()[0]);
        assertNull(requestBody);

        // Cleared so waitFor waits for the second load's event rather than seeing the first.
        event[0] = null;
        factory().getNativeADDelegate(activity, "slot-n", "app-key-1", listener).loadAd(3);
        waitFor(event);
        assertEquals(6021, event[0].getParas()[0]);
        JSONObject body = new JSONObject(requestBody);
        assertEquals(3, body.getInt("ad_count"));
        assertEquals("slot-n", body.getJSONArray("pos_ids").getString(0));
    }

    @Test
    public void serverGivenAdHostsAreNotAskedOverPlainHttp() throws Exception {
        setHost("");
        activity.getSharedPreferences("jg_ad_cache", Context.MODE_PRIVATE).edit()
                .putString("sis", "{\"hosts\":[\"127.0.0.1:" + server.getLocalPort() + "\"]}").commit();
        assertEquals(6020, loadSplash().getErrorCode());
        BannerViewInterface banner = factory().getBannerView(activity, new ADSize(-1, -2), "slot-b", "app-key-1");
        ADEvent[] event = new ADEvent[1];
        banner.setAdListener(e -> event[0] = e);
        banner.fetchAd();
        waitFor(event);
        assertEquals(6020, event[0].getParas()[0]);
        assertNull(requestBody);
    }

    private static PInnerFactory factory() throws Exception {
        return ADManager.getInstance().getPluginManager().getFactory();
    }

    /** The setting is read through the SDK's own context. */
    private static void setHost(String host) {
        // commit() rather than apply() makes the new host readable by the very next load.
        ADManager.getInstance().getAppContext().getSharedPreferences("sp_key_dev", Context.MODE_PRIVATE)
                .edit().putString("key_dev_host", host).commit();
    }

    private AdError loadSplash() throws InterruptedException {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final AdError[] result = new AdError[1];
        // Constructing the SplashAD is all that starts the load here; only onNoAD is overridden,
        // so waitFor fails if the load ends any other way.
        new SplashAD(activity, container, "slot-9", new NormalSplashADListener() {
            @Override
            public void onNoAD(AdError adError) {
                result[0] = adError;
            }
        }, 3000);
        waitFor(result);
        return result[0];
    }

    private static void waitFor(Object[] result) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds of
        // sleep, ending early once result[0] is set.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result[0]);
    }
}
