/*
 * Runs HTTP requests on a shared thread pool and turns each outcome into an HttpResponse, either
 * returned through a Future or reported to an HttpCallback. A submit call wraps the request in a
 * TaskCallable, wraps that in a priority-ordered NetFutureTask and hands it to the executor. The
 * callable opens the connection, applies TLS, header and timeout settings, follows 301/302
 * redirects, and then stores the body, writes a download file or decodes a bitmap. Network
 * failures are mapped to numeric codes and an Exception on the response instead of being thrown.
 */
package cn.jiguang.adsdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.jiguang.adsdk.log.Logger;
import cn.jiguang.adsdk.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class NetworkClientImpl implements NetworkClient {

    public static final String ENCODING_UTF_8 = "UTF-8";
    private static final String HTTPS_PRE = "https";
    private static final String TAG = "NetworkClientImpl";

    /**
     * Lazily created singleton; getInstance uses double-checked locking on lock so that only one
     * client, and therefore one pool, is built.
     */
    private static NetworkClient networkClient;
    private static final Object lock = new Object();

    /**
     * Every queued element is a NetFutureTask, so the queue orders waiting work with
     * NetFutureTask.compareTo. The 15 is only an initial capacity, because PriorityBlockingQueue
     * is unbounded.
     */
    private final PriorityBlockingQueue<Runnable> priorityBlockingQueue = new PriorityBlockingQueue<>(15);
    /**
     * The queue never rejects an offer, so the pool does not grow past its 5 core threads. Once
     * those five are busy, further tasks wait in priority order, and idle threads above the core
     * size would time out after 180 seconds.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(5, 10, 180, TimeUnit.SECONDS, priorityBlockingQueue);

    public static NetworkClient getInstance() {
        if (networkClient == null) {
            synchronized (lock) {
                if (networkClient == null) {
                    networkClient = new NetworkClientImpl();
                    return networkClient;
                }
            }
        }
        return networkClient;
    }

    private NetworkClientImpl() {

    }

    @Override
    public Future<HttpResponse> submit(HttpRequest req, Priority priority) {
        // execute() is used rather than submit() so that this NetFutureTask itself is queued and
        // compared; the same object is returned as the caller's Future.
        NetFutureTask<HttpResponse> future = new NetFutureTask<>(new TaskCallable(req), priority);
        executorService.execute(future);
        Logger.d(TAG, "[submit no callback]priorityBlockingQueue size:" + priorityBlockingQueue.size());
        return future;
    }

    @Override
    public void submit(HttpRequest req, Priority priority, HttpCallback httpCallback) {
        NetFutureTask<HttpResponse> future = new NetFutureTask<>(new TaskCallable(req, httpCallback), priority);
        Logger.d(TAG, "priorityBlockingQueue size:" + priorityBlockingQueue.size());
        executorService.execute(future);
    }

    @Override
    public Future<HttpResponse> submit(HttpRequest req) {
        // Requests without an explicit priority are queued at Priority.Mid.
        return submit(req, Priority.Mid);
    }

    @Override
    public void submit(HttpRequest req, HttpCallback httpCallback) {
        submit(req, Priority.Mid, httpCallback);
    }

    /**
     * FutureTask that carries a Priority so the pool's PriorityBlockingQueue can sort waiting
     * requests.
     */
    class NetFutureTask<T> extends FutureTask<T> implements Comparable<NetFutureTask<T>> {
        private final Priority priority;

        public NetFutureTask(Callable<T> tCallable, Priority priority) {
            super(tCallable);
            this.priority = priority;
        }

        @Override
        public int compareTo(NetFutureTask<T> another) {
            // A null peer sorts after this task.
            if (another == null) {
                return 1;
            }
            // priority value越小表示优先级越高
            return priority.value() - another.priority.value();
        }
    }

    /**
     * Performs one request; the callback may be null, and then the caller only sees the returned
     * HttpResponse.
     */
    static class TaskCallable implements Callable<HttpResponse> {
        private HttpCallback callback;
        private HttpRequest request;

        public TaskCallable(HttpRequest request, HttpCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        public TaskCallable(HttpRequest request) {
            this(request, null);
        }

        @Override
        public HttpResponse call() {
            // http() catches its own failures, so a response object is always returned and the
            // callback branch below always runs when a callback is set.
            final HttpResponse response = http(request.getUrl());
            if (callback != null) {
                Logger.d(TAG, "get response code:" + response.getResponseCode());
                // Only 200 counts as success. Any other code, including the internal 3xxx codes
                // set by the error handlers, triggers both onException and onFaild, in that order.
                if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response);
                } else {
                    callback.onException(response.getResponseCode(), response.getException());
                    callback.onFaild(response);
                }
            }
            return response;
        }

        private HttpResponse http(String url) {
            // Called recursively for redirects, so each hop builds its own response, and only the
            // final hop's response reaches call().
            HttpResponse response = new HttpResponse(request);
            HttpURLConnection urlcConnection = null;
            InputStream inputStream = null;
            InputStream errInputStream = null;
            try {
                URL u = new URL(url);
                urlcConnection = (HttpURLConnection) u.openConnection();
                if (urlcConnection instanceof HttpsURLConnection) {
                    try {
                        SSLContext ctx = SSLContext.getInstance("TLS");
                        // A null TrustManager array makes SSLContext.init fall back to the
                        // platform's default trust managers.
                        TrustManager trustManager[] = request.getSslTrustManager() == null ? null : new TrustManager[]{request.getSslTrustManager()};
                        ctx.init(null, trustManager, new SecureRandom());
                        if (ctx != null) {
                            ((HttpsURLConnection) urlcConnection).setSSLSocketFactory(ctx.getSocketFactory());
                        }
                        if (request.getHostnameVerifier() != null) {
                            ((HttpsURLConnection) urlcConnection).setHostnameVerifier(request.getHostnameVerifier());
                        }
                    } catch (Throwable thr) {
                        // Any TLS setup failure is only logged; the request continues with the
                        // connection's default socket factory and hostname verifier.
                        Logger.ww(TAG, "set ssl config error:" + thr.getMessage());
                    }
                }
                // Headers and timeouts must be applied before any output stream is opened or a
                // response code is read, since the connection is established at that point.
                setURLConnection(request, urlcConnection);

                if (request.isPost()) {
                    urlcConnection.setRequestMethod("POST");
                    urlcConnection.setDoOutput(true);
                    urlcConnection.setDoInput(true);
                    byte[] bytes = request.getParas();
                    if (bytes != null) {
                        OutputStream os = urlcConnection.getOutputStream();
                        os.write(bytes);
                    }
                }
                int code = urlcConnection.getResponseCode();
                // A 302 or 301 response is followed by calling http() again with the Location
                // header. A redirect loop keeps recursing until StackOverflowError, which is
                // caught below as code 3007.
                if (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM) {
                    String redirectUrl = urlcConnection.getHeaderField("location");
                    Logger.d(TAG, "http redirect " + code + " , url is :" + redirectUrl);
                    return http(redirectUrl);
                }
                // When response data is wanted, the body goes to exactly one destination: the
                // download file, the request's bitmap, or the response body.
                if (request.isHaveRspData()) {
                    response.setResponseCode(code);
                    if (code != HttpURLConnection.HTTP_OK && request.isNeedErrorInput()) {
                        // For non-200 codes, the error stream body is stored first. getInputStream
                        // then throws for codes of 400 and above, so such responses finish in the
                        // IOException handler with the HTTP code kept.
                        errInputStream = urlcConnection.getErrorStream();
                        byte[] data = errInputStream == null ? null : readInputStream(errInputStream);
                        if (data != null) {
                            response.setBody(data);
                        }
                    }
                    inputStream = urlcConnection.getInputStream();
                    if (request.getDownloadFile() != null) {
                        if (!request.getDownloadFile().getParentFile().exists()) {
                            request.getDownloadFile().getParentFile().mkdirs();
                        }
                        // getContentLength returns -1 when the server sends no length, so
                        // totalsize, and the total passed to onUpdate and onFinish, can be -1.
                        int totalsize = getFileSize(urlcConnection);
                        response.setFileSize(totalsize);
                        OutputStream output = new FileOutputStream(request.getDownloadFile());
                        try {
                        int read;
                        int totalReaded = 0;
                        final int bufsize = 1024 * 4;
                        byte[] buffer = new byte[bufsize];
                        // Data is copied in 4 KB chunks, and onUpdate reports the running byte
                        // count after each chunk, for example 4096, then 8192 and so on.
                        while ((read = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                            totalReaded += read;
                            if (callback != null) {
                                callback.onUpdate(request.getDownloadFile().getAbsolutePath(), totalReaded, totalsize);
                            }
                        }
                        output.flush();
                        } finally {
                        if (output != null) {
                            output.close();
                        }
                        }
                        if (callback != null) {
                            callback.onFinish(request.getDownloadFile().getAbsolutePath(), totalsize);
                        }
                    } else {
                        if (request.isTargetImageBitmap()) {
                            // The decoded bitmap is stored on the request, not on the response.
                            // decodeStream yields null for data it cannot decode.
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            request.setTargetImageBitmap(bitmap);
                        } else {
                            byte[] data = readInputStream(inputStream);
                            if (data != null) {
                                response.setBody(data);
                            }
                        }

                    }
                } else {
                    response.setResponseCode(code);
                    if (code != HttpURLConnection.HTTP_OK && request.isNeedErrorInput()) {
                        errInputStream = urlcConnection.getErrorStream();
                        byte[] data = errInputStream == null ? null : readInputStream(errInputStream);
                        if (data != null) {
                            response.setBody(data);
                        }
                    }
                }
                // This runs only after a successful read. It re-reads the status code and copies
                // the Expires and Cache-Control headers into the response.
                setHttpResponse(urlcConnection, response);
            } catch (MalformedURLException e) {
                Logger.w(TAG, "http request  error:" + e.getMessage());
                response.setResponseCode(3004);
                response.setException(new Exception("MalformedURLException"));
            } catch (IOException e) {
                // IOException subtypes map to fixed codes. Timeouts and other socket errors set
                // 3001, unknown hosts 3003, and TLS handshake failures 3005. IOExceptions rethrown
                // unchecked by readInputStream still land here, because catch matches the runtime
                // type.
                if (e instanceof SocketTimeoutException) {
                    response.setResponseCode(3001);
                    response.setException(new Exception("请求超时"));
                } else if (e instanceof UnknownHostException) {
                    response.setResponseCode(3003);
                    response.setException(new Exception("域名无效"));
                } else if (e instanceof SSLHandshakeException) {
                    response.setResponseCode(3005);
                    response.setException(new Exception("SSL失败"));
                } else if (e instanceof SocketException) {
                    response.setResponseCode(3001);
                    response.setException(new Exception(e.getMessage()));
                } else {
                    // A generic IOException keeps any real HTTP code already stored, such as 404.
                    // Only a stored 200 is replaced with 2998, so the failure is not reported as
                    // success.
                    if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        response.setResponseCode(2998);
                    }
                    response.setException(new Exception("unknow error"));
                }
                Logger.w(TAG, "http request IOException error:" + e.getMessage());
            } catch (StackOverflowError error) {
                Logger.w(TAG, "StackOverflowError");
                response.setResponseCode(3007);
                response.setException(new Exception("StackOverflowError"));
            } catch (Exception e) {
                Logger.w(TAG, "http request Exception error:" + e.getMessage());
                response.setResponseCode(3006);
                response.setException(new Exception("UNKnow execption" + e.getMessage()));
            } finally {
                // Streams are closed and the connection is disconnected on every path, including
                // the return taken after a redirect.
                FileUtil.closeStream(inputStream);
                FileUtil.closeStream(errInputStream);
                if (urlcConnection != null) {
                    urlcConnection.disconnect();
                }
            }
            return response;
        }

        /**
         * Negative timeouts leave the connection's own defaults in place. A value of 0 is passed
         * through, which HttpURLConnection treats as no timeout.
         */
        private static void setURLConnection(HttpRequest request, HttpURLConnection urlcConnection) {
            if (request == null || urlcConnection == null) {
                return;
            }
            setURLConnection(request.getRequestProperties(), urlcConnection);
            if (request.getConnectTimeout() >= 0) {
                urlcConnection.setConnectTimeout(request.getConnectTimeout());
            }
            if (request.getReadTimeout() >= 0) {
                urlcConnection.setReadTimeout(request.getReadTimeout());
            }
        }

        public static void setURLConnection(Map<String, String> requestProperties, HttpURLConnection connection) {
            // A null or empty map, or a null connection, leaves the connection unchanged.
            if (requestProperties == null || requestProperties.size() == 0 || connection == null) {
                return;
            }

            Iterator<Map.Entry<String, String>> iterator = requestProperties.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                // Entries with a null or empty key are skipped; values are passed as given.
                if (!TextUtils.isEmpty(next.getKey())) {
                    connection.setRequestProperty(next.getKey(), next.getValue());
                }
            }
        }

        private static void setHttpResponse(HttpURLConnection urlcConnection, HttpResponse response) throws IOException {
            if (response == null || urlcConnection == null) {
                return;
            }
            response.setResponseCode(urlcConnection.getResponseCode());
            response.setResponseHeader("expires", urlcConnection.getHeaderField("Expires"));
            response.setResponseHeader("cache-control", urlcConnection.getHeaderField("Cache-Control"));
        }

        /**
         * Reads the stream to its end into memory in 1 KB chunks. A read failure is rethrown as
         * the original IOException without being declared.
         */
        public static byte[] readInputStream(InputStream input) {
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                return output.toByteArray();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        private int getFileSize(HttpURLConnection urlConnection) {
            return urlConnection.getContentLength();
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
