/*
 * Uploads pictures to the image server as multipart form parts, signed with the current member's
 * uid and login sign when one is signed in. The server's answer goes back to the caller. Each
 * public method starts its own thread for the blocking file and network work, then posts the
 * result through a main-looper Handler. One upload passes the raw status and body to the success
 * or error listener. The other shrinks each path in turn, collects the "data.url" of each JSON
 * answer, and joins them with commas. The shared shrink step samples a picture down to about 1280
 * px a side and writes it as a JPEG in the cache directory.
 */
package com.solmetec.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmetec.library.network.HttpClientFactory;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.tinker.manager.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the older screens' pictures to the image server (the upload/image/ endpoint of the app's
 * image host, as the signed-in member) and hands back its JSON answer; shrinks a picture first when
 * asked. Network and file work run off the main thread; every callback comes on the main thread.
 */
public class ImageUploader {
    /**
     * post adds the uid and sign query parameters to this address.
     */
    private static final String UPLOAD_URL = "https://base.comics.example/upload/image/";
    /**
     * Upper bound for the longer side that shrink's power-of-two sampling aims for.
     */
    private static final int MAX_SIDE = 1280;

    public interface OnUploadSuccessListener {
        void onResultOk(int requestCode, int resultCode, String data);
    }

    public interface OnUploadErrorListener {
        void onResultErr(int requestCode, int resultCode, String data);
    }

    public interface OnFileReadyListener {
        void onCallBack(File file);
    }

    public interface UploadCallback {
        void onOnlineCallBack(String url);
    }

    /**
     * The application context is kept so the uploader holds no Activity; it supplies the cache
     * directory and the HTTP client.
     */
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnUploadSuccessListener successListener;
    private OnUploadErrorListener errorListener;

    public ImageUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnSuccessListener(OnUploadSuccessListener listener) {
        successListener = listener;
    }

    public void setOnErrorListener(OnUploadErrorListener listener) {
        errorListener = listener;
    }

    /** Hands on the picture as it is, or with compress a JPEG copy of at most 1280 px a side. */
    public void prepareImage(Context context, final File file, final boolean compress, final OnFileReadyListener listener) {
        // shrink may return the original file when the picture can't be decoded or written, so the
        // listener can get back the file it gave.
        new Thread(() -> {
            final File ready = compress ? shrink(file) : file;
            main.post(() -> listener.onCallBack(ready));
        }).start();
    }

    /** Uploads the files under their form names; the answer goes to the success or error listener. */
    public void upload(final Map<String, File> files) {
        new Thread(() -> {
            // Stays 0 when the request throws, so an I/O failure goes to the error listener with
            // the exception text as its data.
            int code = 0;
            String body;
            try {
                Response response = post(files);
                code = response.code();
                body = response.body().string();
            } catch (IOException e) {
                body = String.valueOf(e);
            }
            final int resultCode = code;
            final String data = body;
            main.post(() -> {
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // goes to the error listener. The request code passed on is always 0.
                if (resultCode == 200) {
                    // The listener fields are read when the post runs, so a listener set after
                    // upload began still hears the result.
                    if (successListener != null) successListener.onResultOk(0, resultCode, data);
                } else if (errorListener != null) {
                    errorListener.onResultErr(0, resultCode, data);
                }
            });
        }).start();
    }

    /** Shrinks and uploads each picture in turn, then hands on their addresses joined by ","; a failure shows a message. */
    public void upload(Context context, final List<String> paths, final UploadCallback callback) {
        // Any exception stops the whole batch: a failed request, a non-JSON answer or a missing
        // "data" or "url" field. The toast is shown, the callback is never called, and URLs
        // already collected are dropped.
        new Thread(() -> {
            final List<String> urls = new ArrayList<>();
            try {
                for (String path : paths) {
                    // Every path is shrunk, and each is sent alone under the form name "image".
                    Response response = post(Collections.singletonMap("image", shrink(new File(path))));
                    JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    urls.add(answer.getAsJsonObject("data").get("url").getAsString());
                }
            } catch (Exception e) {
                main.post(() -> ToastUtils.show("上传图片失败"));
                return;
            }
            // Example: answers with URLs a and b give "a,b". An empty path list calls back with
            // "".
            main.post(() -> callback.onOnlineCallBack(TextUtils.join(",", urls)));
        }).start();
    }

    private Response post(Map<String, File> files) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> e : files.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(MediaType.parse("image/*"), e.getValue()));
        }
        MemberBean member = UserManager.getInstance().getMemberBean();
        HttpUrl.Builder url = HttpUrl.parse(UPLOAD_URL).newBuilder();
        // With no member signed in, the upload goes out without uid and sign.
        if (member != null) {
            url.addQueryParameter("uid", String.valueOf(member.getUid())).addQueryParameter("sign", member.getLogin_sign());
        }
        // execute blocks, which is why every caller runs this on its own thread.
        return HttpClientFactory.getClient(context).newCall(new Request.Builder().url(url.build()).post(body.build()).build()).execute();
    }

    private File shrink(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds the first decode reads only the width and height; no pixels are
        // allocated.
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: 4000x3000 gives 4000 > 1280, so the size becomes 2; 2000 > 1280, so it becomes
        // 4; 1000 stops the loop. The result is about 1000x750. If the bounds can't be read,
        // outWidth is -1 and the size stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // An undecodable file is handed back as it is.
        if (bitmap == null) {
            return file;
        }
        // nanoTime makes each output name different within the cache directory.
        File out = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            // Runs after both the return and the catch, so the decoded bitmap is always recycled
            // once the JPEG is written or the write fails.
            bitmap.recycle();
        }
    }
}
