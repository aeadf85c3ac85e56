/*
 * Records comic views and sends each one as an HTTP GET to a statistics endpoint. A view becomes a
 * data object pushed through a subject, and the subscriber started by init writes it to the
 * database on an io thread. A 5-second timer then reads up to 10 stored records, sends each, and
 * deletes the ones the server accepted, repeating while records remain. Identifier parameters are
 * generated once and kept in SharedPreferences. init must run before views are recorded, because
 * it subscribes the writer, fills the identifiers and starts the first flush.
 */
package com.solmetec.mkz.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.greendao_bean.CnzzData;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

public class CnzzTracker {


    private static final LruCache<String, List<String>> PUSH_DATA_CACHE = new LruCache<>(1024);

    /**
     * Chapter ids already recorded in this process; onComicViewed skips them until clearSentComics
     * empties the set.
     */
    private static final HashSet<String> sentComics = new HashSet<>();
    /**
     * With comicId, names the comic that onComicViewed records; nothing is recorded while either
     * is empty.
     */
    public static String comicName;
    public static String comicId;

    /**
     * A PublishSubject hands items only to subscribers present at emission, so records emitted
     * before init subscribes are lost.
     */
    private static final PublishSubject<CnzzData> dataSubject = PublishSubject.create();

    /**
     * Built once on first send from the identifier fields at that moment; later changes to those
     * fields are not reflected.
     */
    private static HttpUrl statUrl;
    private static OkHttpClient httpClient;
    private static String ntime, cnzzEid, showp, rnd, umuuid;

    /**
     * With an unbounded queue the pool never grows past its one core thread, so subscription work
     * runs one task at a time.
     */
    private static final Executor executor = new ThreadPoolExecutor(1, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private static final Scheduler scheduler = Schedulers.from(executor);

    /**
     * Holds the pending flush timer; it is replaced or cleared from timer callbacks on io threads
     * and read from caller threads.
     */
    private static volatile Subscription refreshSubscription;

    public static void clearSentComics() {
        synchronized (CnzzTracker.class) {
            sentComics.clear();
        }
    }

    @NonNull
    private static HttpUrl buildStatUrl() {
        if (statUrl == null) {
            statUrl = HttpUrl.parse("http://ei.cnzz.com/stat.htm").newBuilder()
                    .addQueryParameter("id", "YOUR_CNZZ_SITE_ID")
                    .addQueryParameter("r", "")
                    .addQueryParameter("lg", "zh-cn")
                    .addQueryParameter("ntime", ntime)
                    .addQueryParameter("cnzz_eid", cnzzEid)
                    .addQueryParameter("showp", showp)
                    .addQueryParameter("t", "")
                    .addQueryParameter("umuuid", umuuid)
                    .addQueryParameter("h", "1")
                    .addQueryParameter("rnd", rnd)
                    .build();
        }

        return statUrl;
    }

    @NonNull
    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * Maps 0 to 15 to a lowercase hex character, e.g. 12 gives "c"; 0 to 9 pass through
     * String.valueOf.
     */
    private static String hexDigit(int digit) {
        switch (digit) {
            case 10:
                return "a";
            case 11:
                return "b";
            case 12:
                return "c";
            case 13:
                return "d";
            case 14:
                return "e";
            case 15:
                return "f";
            default:
                return String.valueOf(digit);
        }
    }

    /**
     * Expands the random fraction into hex by repeatedly multiplying by 16 and taking the integer
     * part, e.g. 0.75 gives 12.0, digit "c", remainder 0, result "0c". The loop ends because a
     * double has a finite binary fraction, and the result always starts with "0".
     */
    private static String randomHexPrefix() {
        double random = Math.random();

        String hexStr = "0";
        while (random != 0) {
            double v = random * 16;
            int digit = (int) v;
            hexStr += hexDigit(digit);

            random = v - digit;
        }
        return hexStr;
    }

    /**
     * Cancels any pending timer and starts a new 5-second one. When it fires, a round that found
     * records schedules another, and an empty round clears the reference. Records whose send
     * failed stay stored, so they are retried every 5 seconds.
     */
    private static void scheduleFlush() {
        try {
            if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
                refreshSubscription.unsubscribe();
            }
            // subscribeOn places the timer subscription on the single-thread executor, while
            // observeOn moves the network and database work onto io threads.
            refreshSubscription = Observable.timer(5, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .subscribeOn(scheduler)
                    .observeOn(Schedulers.io())
                    .subscribe(new ApiSubscriber<Long>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        protected void onSuccess(final Long data) {
                            if (!uploadPending()) {
                                scheduleFlush();
                            } else {
                                refreshSubscription = null;
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.debug("postDelayed出现未知异常");
        }
    }

    /**
     * Sends up to 10 stored records; returns true only when nothing was left to send.
     */
    private static boolean uploadPending() {
        // Oldest first, so failed records are retried before newer ones.
        List<CnzzData> data = CnzzDataStore.loadRecent(10);
        if (ListUtils.isEmpty(data)) {
            return true;
        }

        for (CnzzData d : data) {
            if (sendStat(d.getComicName(), d.getComicId())) {
                CnzzDataStore.delete(d);
            }
        }

        // Returns false even when every send failed, so the caller keeps scheduling rounds.
        return false;
    }

    /**
     * Each call adds another subscriber, so calling init twice inserts every record twice.
     */
    private static void startPersistence() {
        dataSubject.asObservable().subscribeOn(scheduler).observeOn(Schedulers.io()).subscribe(new Subscriber<CnzzData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(CnzzData cnzzData) {
                CnzzDataStore.insert(cnzzData);
            }
        });
        // Starts a round at once so records stored in earlier runs get sent.
        scheduleFlush();
    }

    private static boolean sendStat(String comicName, String comicId) {
        String ei = comicName + "|mkz_android||0|";
        try {
            // Encodes twice, then turns the doubly encoded pipe "%257C" back into "%7C", e.g.
            // "a|b" becomes "a%7Cb", then "a%257Cb", then "a%7Cb". If encoding throws, ei stays
            // raw.
            ei = URLEncoder.encode(URLEncoder.encode(ei, "utf-8"), "utf-8").replace("%257C", "%7C");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        OkHttpClient client = getHttpClient();
        final HttpUrl statUrl = buildStatUrl();
        Request request = new Request.Builder()
                .url(statUrl + "&ei=" + ei)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.76 Safari/537.36")
                .header("Referer", "http://www.comics.example/".concat(comicId).concat("/"))
                .get()
                .build();
        try {
            // Synchronous call that runs on the calling thread, an io thread when reached from the
            // timer.
            Response response = client.newCall(request).execute();
            try {
            if (response.isSuccessful()) {
                if (LogUtils.isDebug()) {
                    LogUtils.debug(response.body().string());
                }

                return true;
            }
            } finally {
                // Closes the body on both successful and unsuccessful responses.
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The "_umuuid" key decides the branch: when it is empty, new identifiers are generated and
     * saved; otherwise the saved ones are loaded.
     */
    public static void init(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("cnzz", Context.MODE_PRIVATE);
        try {
            if (TextUtils.isEmpty(prefs.getString("_umuuid", ""))) {
                String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.76 Safari/537.36";
                long time = System.currentTimeMillis() / 1000;
                ntime = time + "";

                int h = DeviceInfo.screenHeight;
                int w = DeviceInfo.screenWidth;
                // Random value in the range 0 to 2^31 - 1.
                long ceid = (long) (Math.random() * 2147483648L);
                cnzzEid = ceid + "-" + time + "-";
                // Height then width, e.g. 1920x1080.
                showp = h + "x" + w;
                rnd = (long) (Math.random() * 2147483648L) + "";
                // Joins hex time plus random, the random hex fraction, the user-agent hash, hex
                // pixel count and hex time plus random. For example, 1920 * 1080 = 2073600 gives
                // "1fa400".
                umuuid = Long.toHexString(System.currentTimeMillis()) +
                        Long.toHexString((int) (Math.random() * 1000)) +
                        "-" +
                        randomHexPrefix() +
                        "-" +
                        hashUserAgent(userAgent) + "-" + Long.toHexString(h * w) + "-" + Long.toHexString(System.currentTimeMillis()) + Long.toHexString((int) (Math.random() * 1000));

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("_ua", userAgent);
                editor.putString("_ntime", ntime);
                editor.putString("_cnzz_eid", cnzzEid);
                editor.putString("_showp", showp);
                editor.putString("_rnd", rnd);
                editor.putString("_umuuid", umuuid);
                // apply writes asynchronously; the static fields are already set for this run.
                editor.apply();
            } else {
                // Defaults are the current static values, which are null in a fresh process.
                ntime = prefs.getString("_ntime", ntime);
                cnzzEid = prefs.getString("_cnzz_eid", cnzzEid);
                showp = prefs.getString("_showp", showp);
                rnd = prefs.getString("_rnd", rnd);
                umuuid = prefs.getString("_umuuid", umuuid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        startPersistence();
    }

    /**
     * Packs the low byte of each character into 4-byte blocks and XORs the blocks, folding in a
     * trailing partial block. Prepending puts the last character in the lowest byte. For example,
     * "ABCD" gives 0x41424344, or "41424344", and an empty string gives "0".
     */
    private static String hashUserAgent(String userAgent) {
        List<Integer> cacheSize = new ArrayList<>();
        int ret = 0;
        for (int i = 0; i < userAgent.length(); i++) {
            cacheSize.add(0, ((int) userAgent.charAt(i)) & 255);
            if (cacheSize.size() >= 4) {
                ret = mixHash(ret, cacheSize);
                cacheSize = new ArrayList<>();
            }
        }

        if (cacheSize.size() > 0) {
            ret = mixHash(ret, cacheSize);
        }
        return Integer.toHexString(ret);
    }

    /**
     * Element i is shifted into byte i, so at most 4 elements fit in the int.
     */
    private static int mixHash(int hash, List<Integer> cacheSize) {
        int mix = 0;
        for (int i = 0; i < cacheSize.size(); i++) {
            mix |= cacheSize.get(i) << (i * 8);
        }
        return hash ^ mix;
    }

    /**
     * Records the current comic once per chapter id. The record reaches the database
     * asynchronously and is sent in a later flush round.
     */
    public static void onComicViewed(String chapterId) {
        if (!TextUtils.isEmpty(comicName) && !TextUtils.isEmpty(comicId) && !sentComics.contains(chapterId)) {

            CnzzData cnzzData = new CnzzData();
            cnzzData.setComicId(comicId);
            cnzzData.setComicName(comicName);
            dataSubject.onNext(cnzzData);
            sentComics.add(chapterId);

            // Starts a timer only when none is pending, so a run of views does not keep postponing
            // the flush.
            if (refreshSubscription == null || refreshSubscription.isUnsubscribed()) {
                scheduleFlush();
            }
        }
    }

    /**
     * Emits without the chapter check and without starting a timer; the record is sent in
     * whichever flush round runs next.
     */
    public static void recordComic(String comicName, String comicId) {
        CnzzData cnzzData = new CnzzData();
        cnzzData.setComicId(comicId);
        cnzzData.setComicName(comicName);
        dataSubject.onNext(cnzzData);
    }
}
