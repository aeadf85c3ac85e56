/*
 * Robolectric tests of the app's OkHttp interceptors and cookie jar. Each client ends with Answer,
 * which returns a canned 200 without any network. The tests therefore read the request as the
 * earlier interceptors rewrote it, and the response as those interceptors changed it on the way
 * back. The device and user statics are set inside the tests that check the common parameters,
 * because the values asserted come from them.
 */
package com.umeng.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.UserManager;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The parts the app's HTTP clients are built with: the developer host redirect, the response cache
 * age, the cookie jar that keeps the sign-in cookies across restarts, the query that the statistics
 * interceptor sorts by name, and the common parameters (query parameters on the plain client, form
 * fields on the Retrofit client) every call carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientRulesTest {

    /** Answers every request itself and remembers what reached it. */
    private static final class Answer implements Interceptor {
        /**
         * The last request that reached Answer; each call overwrites it.
         */
        Request seen;

        @Override
        public Response intercept(Chain chain) {
            seen = chain.request();
            return new Response.Builder().request(seen).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("Cache-Control", "no-cache").header("Pragma", "no-cache")
                    .body(ResponseBody.create(null, "{}")).build();
        }
    }

    private static Response call(OkHttpClient client, Request request) throws IOException {
        // Executes synchronously and closes the body at once; the returned response's headers stay
        // readable.
        Response response = client.newCall(request).execute();
        response.close();
        return response;
    }

    @Test
    public void devHostRedirectsTheApiHostsAndFollowsLaterChanges() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Answer answer = new Answer();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ApiHostInterceptor(context)).addInterceptor(answer).build();

        call(client, new Request.Builder().url("https://api.comicapp.example/comic/info/?comic_id=7").build());
        assertEquals("https://api.comicapp.example/comic/info/?comic_id=7", answer.seen.url().toString());

        DevPrefs.setDevHost(context, "http://127.0.0.1:8123/");
        call(client, new Request.Builder().url("https://api.comicapp.example/comic/info/?comic_id=7").build());
        // The api host is swapped for the dev host, and the path and query are kept.
        assertEquals("http://127.0.0.1:8123/comic/info/?comic_id=7", answer.seen.url().toString());

        call(client, new Request.Builder().url("https://member.readapp.example/user/info/").build());
        // For the member host, the original host name becomes the first path segment under the dev
        // host.
        assertEquals("http://127.0.0.1:8123/member.readapp.example/user/info/", answer.seen.url().toString());
    }

    @Test
    public void responsesAreCachedForTheAgeTheRequestAskedOrTheDefault() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Answer answer = new Answer();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CacheInterceptor(context, 86400)).addInterceptor(new CacheMaxAgeInterceptor(300))
                .addInterceptor(answer).build();

        Response asked = call(client, new Request.Builder().url("http://127.0.0.1/comic/")
                .header("Cache-Control", "net-0-60").build());
        assertEquals("max-age=60", asked.header("Cache-Control"));
        assertNull(asked.header("Pragma"));

        Response plain = call(client, new Request.Builder().url("http://127.0.0.1/comic/").build());
        assertEquals("max-age=300", plain.header("Cache-Control"));
    }

    @Test
    public void cookiesOutliveTheJarUntilTheyExpire() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl member = HttpUrl.get("https://member.readapp.example/login/");
        long later = System.currentTimeMillis() + 3600_000L;
        Cookie session = new Cookie.Builder().domain("member.readapp.example").name("sid").value("s1").expiresAt(later).build();
        new PersistentCookieJar(context).saveFromResponse(member, Arrays.asList(session));

        List<Cookie> restored = new PersistentCookieJar(context).loadForRequest(member);
        assertEquals(1, restored.size());
        assertEquals("s1", restored.get(0).value());
        assertEquals(0, new PersistentCookieJar(context).loadForRequest(HttpUrl.get("https://comic.readapp.example/")).size());

        Cookie expired = new Cookie.Builder().domain("member.readapp.example").name("sid").value("").expiresAt(1L).build();
        PersistentCookieJar jar = new PersistentCookieJar(context);
        jar.saveFromResponse(member, Arrays.asList(expired));
        assertEquals(0, jar.loadForRequest(member).size());
    }

    @Test
    public void queryRequestsGetTheCommonParametersTheyDoNotCarry() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo.channel = "device-1";
        DeviceInfo.osVersion = "5.2.0";
        UserManager.userId = "42";
        Answer answer = new Answer();
        // The Answer interceptor is added through newBuilder, so it runs after every interceptor
        // the factory installed.
        OkHttpClient client = ((OkHttpClient) HttpClientFactory.createClient(context)).newBuilder()
                .addInterceptor(answer).build();

        call(client, new Request.Builder().url("https://api.comicapp.example/comic/info/?comic_id=7&app_version=9").build());
        HttpUrl url = answer.seen.url();
        assertEquals("7", url.queryParameter("comic_id"));
        // A parameter the query already carries keeps its value, 9, and is not added a second
        // time.
        assertEquals("9", url.queryParameter("app_version"));
        assertEquals(1, url.queryParameterValues("app_version").size());
        assertEquals("device-1", url.queryParameter("udid"));
        // The remaining parameters are added: udid from the channel, a fixed system value, and uid
        // and userId from UserManager.userId.
        assertEquals("2", url.queryParameter("system"));
        assertEquals("42", url.queryParameter("uid"));
        assertEquals("42", url.queryParameter("userId"));
        assertEquals("no-cache", answer.seen.header("Cache-Control"));
    }

    @Test
    public void statisticsKeepEveryQueryParameterInNameOrder() {
        Request request = new Request.Builder().url("https://api.comicapp.example/story/user/?uid=&story_id=301&sign=YQ==").build();
        assertEquals("https://api.comicapp.example/story/user/?sign=YQ==&story_id=301&uid=",
                new NetStatisticsInterceptor().normalizeRequest(request).build().url().toString());
    }

    @Test
    public void formRequestsArePostedWithTheCommonFieldsAfterTheirOwn() throws IOException {
        DeviceInfo.versionName = "session-1";
        DeviceInfo.channel = "device-1";
        DeviceInfo.appKey = "store";
        DeviceInfo.osVersion = "5.2.0";
        UserManager.userId = "";
        Answer answer = new Answer();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor()).addInterceptor(answer).build();

        FormBody form = new FormBody.Builder().add("comic_id", "7").add("cname", "x").build();
        call(client, new Request.Builder().url("https://api.comicapp.example/comment/add/").post(form).build());
        FormBody sent = (FormBody) answer.seen.body();
        assertEquals("POST", answer.seen.method());
        assertEquals("comic_id", sent.name(0));
        assertEquals("7", sent.value(0));
        for (int i = 0; i < sent.size(); i++) {
            assertTrue("cname is dropped", !"cname".equals(sent.name(i)));
        }
        assertEquals("access_session_id", sent.name(1));
        assertEquals("session-1", sent.value(1));
        assertEquals("uid", sent.name(sent.size() - 1));
        assertEquals("", sent.value(sent.size() - 1));

        // A request without a form body is posted too, with the common fields only.
        call(client, new Request.Builder().url("https://api.comicapp.example/comic/info/").build());
        assertEquals("POST", answer.seen.method());
        // A GET without a body is turned into a POST whose form starts with the common fields.
        assertEquals("access_session_id", ((FormBody) answer.seen.body()).name(0));
    }
}
