package com.umeng.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The parts the app's HTTP client is built with: the developer host redirect, the response cache
 * age and the cookie jar that keeps the sign-in cookies across restarts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientRulesTest {

    /** Answers every request itself and remembers what reached it. */
    private static final class Answer implements Interceptor {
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
        Response response = client.newCall(request).execute();
        response.close();
        return response;
    }

    @Test
    public void devHostRedirectsOnlyTheMainApiHostAndFollowsLaterChanges() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Answer answer = new Answer();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ApiHostInterceptor(context)).addInterceptor(answer).build();

        call(client, new Request.Builder().url("https://api.comicapp.example/comic/info/?comic_id=7").build());
        assertEquals("https://api.comicapp.example/comic/info/?comic_id=7", answer.seen.url().toString());

        DevPrefs.setDevHost(context, "http://127.0.0.1:8123/");
        call(client, new Request.Builder().url("https://api.comicapp.example/comic/info/?comic_id=7").build());
        assertEquals("http://127.0.0.1:8123/comic/info/?comic_id=7", answer.seen.url().toString());

        call(client, new Request.Builder().url("https://member.readapp.example/user/info/").build());
        assertEquals("https://member.readapp.example/user/info/", answer.seen.url().toString());
    }

    @Test
    public void responsesAreCachedForTheAgeTheRequestAskedOrTheDefault() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Answer answer = new Answer();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CacheInterceptor(context, 86400)).addInterceptor(new go(300))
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
}
