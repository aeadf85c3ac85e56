/*
 * Caches one launch advert on local storage and decides whether it may be shown. updateAdvert
 * stamps the incoming advert with its own JSON as its update time and compares it with the copy
 * from readStartAdvert. When they differ, it rewrites the start_advert file and downloads the
 * media into the private ad directory; otherwise it only retries unfinished videos.
 * shouldShowAdvert checks the time window and a per-day counter in default preferences, which
 * incrementShowCount raises and clearOldShowCounts prunes.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solmetec.library.base.bean.StartAdvert;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Subscriber;

public final class StartAdvertManager {

    /**
     * Returns null when the file is missing, unreadable or not valid JSON. The text goes through
     * JsonParser and back to a string, then through decodeUnicode, before Gson maps it.
     */
    public static StartAdvert readStartAdvert(Context context) {
        final File rootDir = context.getDir("ad",Context.MODE_PRIVATE);
        rootDir.mkdirs();
        final File file = new File(rootDir, "start_advert");
        StartAdvert advert = null;
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String json = new JsonParser().parse(jsonReader).toString();
            json = decodeUnicode(json);
            advert = new Gson().fromJson(json, StartAdvert.class);
        } catch (IOException | JsonParseException e) {
            return advert;
        } finally {
            try {
                if (jsonReader != null)
                    jsonReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return advert;
    }

    /**
     * Turns each backslash-u escape with four hex digits back into its character; everything else
     * is copied as it is, an escaped backslash too, so the JSON text kept in update_time keeps its
     * own escapes. (The app called a StringUtils helper that is not in the tree.)
     */
    static String decodeUnicode(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // A doubled backslash is copied as a pair and skipped whole, so its second backslash
            // never starts an escape.
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == '\\') {
                out.append(c).append(c);
                i += 2;
                continue;
            }
            // The check i + 5 < length makes sure four hex digits exist for substring(i + 2, i +
            // 6). E.g. backslash u0041 becomes A and i moves by 6; backslash uZZZZ fails to parse,
            // so only the backslash is copied and the loop goes on.
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: copied below as it is
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    /**
     * Times are in seconds, and both ends of the window count as inside. A show count of 0 means
     * no daily limit; otherwise today's counter must stay below it. E.g. a limit of 3 allows
     * showing while the counter is 0, 1 or 2. A null advert is never shown.
     */
    public static boolean shouldShowAdvert(Context context, StartAdvert advert) {
        if(advert == null)
            return false;
        long now = System.currentTimeMillis() / 1000;
        if(now < advert.getStartTime() || now > advert.getEndTime())
            return false;
        if(advert.getShowCount() == 0) {
            return true;
        } else {
            // The key holds only the day of year, so the same date in another year reuses it
            // unless clearOldShowCounts has removed it.
            String key = String.format("mkz_startad_count_%d", TimeUtils.getTodayCalendar()
                    .get(Calendar.DAY_OF_YEAR));
            SharedPreferences prefs = PrefsUtils.getDefaultPrefs(context);
            int count = prefs.getInt(key, 0);
            return count < advert.getShowCount();
        }
    }

    /**
     * Skips a null advert or one without an id. The update time is the advert's own Gson JSON, so
     * a change in any serialized field counts as a new advert; the passed advert object is
     * modified.
     */
    public static void updateAdvert(Context context, final StartAdvert advert) {
        if (advert == null || TextUtils.isEmpty(advert.getId()))
            return;
        advert.setUpdateTime(new Gson().toJson(advert));
        StartAdvert startAdvert = readStartAdvert(context);
        File rootDir = context.getDir("ad",Context.MODE_PRIVATE);
        // A missing or unreadable stored advert counts as a change. The JSON is written before the
        // media, so a video that finishes later can rewrite it with its success flag.
        if (startAdvert == null || !advert.getUpdateTime().equals(startAdvert.getUpdateTime())) {
            FileUtils.deleteFile(rootDir.getAbsolutePath(), true);
            writeAdvertFile(context, advert);
            downloadAdMedia(context, advert);
        } else{
            // Same advert already stored: only retry videos that have not finished downloading
            try {
                List<StartAdvert.AdContent> contents = startAdvert.getContent();
                if (ListUtils.isNotEmpty(contents)) {
                    for (int mm = 0; mm < contents.size(); mm++) {
                        final StartAdvert.AdContent adContent = contents.get(mm);
                        // The retry reuses index mm, so it writes the same mm.MP4 file as the
                        // first download; any exception in the loop is swallowed.
                        if (adContent.getType() != null && "4".equals(adContent.getType()) && !adContent.isDownLoadSuccess) {
                            downloadVideo(context, startAdvert, rootDir, mm, adContent);
                        }
                    }
                }
            }catch (Exception e){
            }
        }
    }

    /**
     * Overwrites start_advert with the advert as UTF-8 JSON; an IOException is ignored, and the
     * writer is still closed in finally.
     */
    private static void writeAdvertFile(Context context, StartAdvert advert) {
        final File rootDir = context.getDir("ad",Context.MODE_PRIVATE);
        rootDir.mkdirs();
        final File file = new File(rootDir, "start_advert");
        JsonWriter jsonWriter = null;
        try {
            jsonWriter = new JsonWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            new Gson().toJson(advert, StartAdvert.class, jsonWriter);
        } catch (IOException e) {

        } finally {
            try {
                if (jsonWriter != null)
                    jsonWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the download into index.MP4 and returns without waiting. Only onNext sets the success
     * flag and rewrites the JSON of the advert passed in, so a later updateAdvert with the same
     * advert skips this video. onError only logs, which leaves the flag false for a retry.
     */
    private static void downloadVideo(final Context context, StartAdvert advert, File rootDir, int index, final StartAdvert.AdContent adContent) {
        final File file = new File(rootDir, index + ".MP4");
        String path = adContent.getUrl();
        ApkDownloader apkDownloader = new ApkDownloader("https://oss.cdn.example/",
                new ProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                    }
                });
        apkDownloader.download(path, file, new Subscriber() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.debug("DataOpt", "视频下载失败");
                e.printStackTrace();

            }

            @Override
            public void onNext(Object o) {
                LogUtils.debug("DataOpt", adContent.getUrl() + "视频下载完成");
                adContent.isDownLoadSuccess = true;
                writeAdvertFile(context, advert);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Images are stored under their content index, videos as index.MP4 and the logo as logo, all
     * in this directory.
     */
    public static File getAdFile(Context context, String name) {
        File rootDir = context.getDir("ad", Context.MODE_PRIVATE);
        return new File(rootDir, name);
    }

    public static void incrementShowCount(Context context) {
        String key = String.format("mkz_startad_count_%d", TimeUtils.getTodayCalendar()
                .get(Calendar.DAY_OF_YEAR));
        SharedPreferences prefs = PrefsUtils.getDefaultPrefs(context);
        int count = prefs.getInt(key, 0);
        count ++;
        // apply writes asynchronously. E.g. a counter of 2 becomes 3, which stops further shows
        // that day when the limit is 3.
        prefs.edit().putInt(key, count).apply();
    }

    public static void clearOldShowCounts(Context context) {
        SharedPreferences prefs = PrefsUtils.getDefaultPrefs(context);
        // On day 1, day is 0, so keys 0 and 1 are kept and the previous year's last day is
        // removed; DAY_OF_YEAR starts at 1, so key 0 is never written.
        int day = TimeUtils.getTodayCalendar().get(Calendar.DAY_OF_YEAR) - 1;
        SharedPreferences.Editor editor = prefs.edit();
        // Removes the keys for all days except yesterday and today, so keys left from an earlier
        // year are removed too. E.g. on day 45, day is 44 and all keys but 44 and 45 are removed.
        for(int i = 0; i <= 366; i++) {
            if (i == day || i == day + 1)
                continue;
            String key = String.format("mkz_startad_count_%d", i);
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Type 1 entries are fetched through Glide, whose FutureTarget.get blocks the calling thread
     * until the download ends, and copied to a file named by the index. Type 4 entries go to
     * downloadVideo, and other types are skipped. A failed image is only printed, and the loop
     * goes on.
     */
    private static void downloadAdMedia(Context context, StartAdvert advert) {
        List<StartAdvert.AdContent> content = advert.getContent();
        if(content == null || content.isEmpty())
            return;
        File rootDir = context.getDir("ad",Context.MODE_PRIVATE);
        for(int i = 0; i < content.size(); i++) {
            StartAdvert.AdContent adContent = content.get(i);
            if("1".equals(adContent.getType())) {
                String url = ImageQualityUtil.getImageUrl(adContent.getUrl(), "!banner-800-x");
                FutureTarget<File> futureTarget = Glide.with(context).download(url).submit();
                try {
                    FileUtils.copyFile(futureTarget.get(), new File(rootDir, i + ""));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            } else if ("4".equals(adContent.getType())) {
                    downloadVideo(context, advert, rootDir, i, adContent);
            }
        }

        // The logo is fetched the same blocking way and is skipped when its URL is empty.
        if(StringUtils2.isNotEmpty(advert.getLogoUrl())) {
            String logoUrl = ImageQualityUtil.getImageUrl(advert.getLogoUrl(), "!banner-800-x");
            FutureTarget<File> futureTarget = Glide.with(context).download(logoUrl).submit();
            try {
                FileUtils.copyFile(futureTarget.get(), new File(rootDir, "logo"));
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
