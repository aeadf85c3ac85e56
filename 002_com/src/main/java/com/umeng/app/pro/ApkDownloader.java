package com.umeng.app.pro;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Downloads a file (an apk, an advert video, a skin) to a target path through
 * FileDownloadService, off the main thread; the subscriber hears the file, completion or the
 * error on the main thread, and the progress listener (through ProgressInterceptor) the bytes read.
 */
public class ApkDownloader {
    private final FileDownloadService service;

    /**
     * @param listener told the bytes read so far while a file downloads, or null
     */
    public ApkDownloader(String baseUrl, ProgressListener listener) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (listener != null) {
            client.addInterceptor(new ProgressInterceptor(listener));
        }
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(FileDownloadService.class);
    }

    public void download(String url, final File target, Subscriber<Object> subscriber) {
        service.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, Object>() {
                    @Override
                    public Object call(ResponseBody body) {
                        try {
                            write(body.byteStream(), target);
                            return target;
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        } finally {
                            body.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void write(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
