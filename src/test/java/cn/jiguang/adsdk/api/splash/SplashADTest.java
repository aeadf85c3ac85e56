package cn.jiguang.adsdk.api.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import cn.jiguang.adsdk.api.AdError;
import cn.jiguang.adsdk.comm.ADManager;

/** The splash ad job: SplashAD asks the plugin's splash view, which asks the ad host of the setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashADTest {
    private HttpServer server;
    private volatile String requestBody;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        ADManager.getInstance().init(app, "app-key-1");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/sdk/ads", exchange -> {
            requestBody = read(exchange.getRequestBody());
            byte[] answer = "{\"code\":0,\"message\":\"no ad\",\"ads\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void noAdEndsInOnNoAD() throws Exception {
        setHost("");
        assertEquals(6020, loadSplash().getErrorCode());
        assertTrue(requestBody == null);

        setHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AdError error = loadSplash();
        assertEquals(6021, error.getErrorCode());
        JSONObject body = new JSONObject(requestBody);
        assertEquals("app-key-1", body.getString("app_key"));
        assertEquals("slot-9", body.getJSONArray("pos_ids").getString(0));
        assertEquals("http", body.getString("protocol"));
        assertEquals(1, body.getInt("ad_count"));
    }

    private static void setHost(String host) {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_key_dev", Context.MODE_PRIVATE)
                .edit().putString("key_dev_host", host).commit();
    }

    private AdError loadSplash() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final AdError[] result = new AdError[1];
        new SplashAD(activity, container, "slot-9", new NormalSplashADListener() {
            @Override
            public void onNoAD(AdError adError) {
                result[0] = adError;
            }
        }, 3000);
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result[0]);
        return result[0];
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
