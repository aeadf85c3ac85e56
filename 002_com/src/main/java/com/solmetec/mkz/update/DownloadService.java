/*
 * IntentService that downloads an update APK from the "installUrl" extra on its worker thread. It
 * writes the file to a fixed path on external storage and shows percentage progress in
 * notification 0. When the stream ends it tries to chmod the file, launches the system installer
 * and clears the notification. Any exception is logged and skips the install, and both streams are
 * closed in every case.
 */
package com.solmetec.mkz.update;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新资源
 */
public class DownloadService extends IntentService {

    /**
     * Set at the start of each onHandleIntent, so updateProgress must only run after that setup.
     */
    private NotificationManager manager;
    private NotificationCompat.Builder builder;

    public DownloadService() {
        super("DownloadService");
    }

    private void updateProgress(int pos) {
        String progressText = getString(R.string.android_auto_update_download_progress, pos);
        // pos is a percent out of 100; for example, pos 42 fills 42 of 100.
        builder.setContentText(progressText).setProgress(100, pos, false);
        PendingIntent contentintent = PendingIntent.getActivity(this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(contentintent);
        // Reusing id 0 makes each update replace the same notification.
        manager.notify(0, builder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InputStream is = null;
        FileOutputStream fos = null;
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);
        String title = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        builder.setContentTitle(title).setSmallIcon(icon);
        String urlString = intent.getStringExtra("installUrl");
        LogUtils.d("onHandleIntent:"+urlString);
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            // The length is -1 when the server sends none; progress then stays at 0 and no updates
            // appear.
            long len = conn.getContentLength();
            is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory() + "/mkz/apk/");
            if (!file.exists()) {
                file.mkdirs();
            }
            File apkFile = new File(file, "mkz_android.apk");
            fos = new FileOutputStream(apkFile);
            long count = 0;
            int n;
            byte[] buffer = new byte[10240];
            int progress = 0;
            while ((n = is.read(buffer)) != -1) {
                count += n;
                fos.write(buffer, 0, n);
                if (len > 0) {
                    // Multiplying before dividing keeps the percent exact: 2,500,000 of 10,000,000
                    // bytes gives 25.
                    int tmp = (int) (count * 100 / len);
                    // Notifying only when the whole percent changes caps the updates at about 100
                    // per download.
                    if (tmp != progress) {
                        progress = tmp;
                        updateProgress(progress);
                    }
                }
            }
            LogUtils.d("installAPk:");
            // 安装apk
            installApk(apkFile);
            // If the download throws, this is skipped and the notification keeps showing the last
            // percent.
            manager.cancel(0);

        } catch (Exception e) {
            LogUtils.d("download apk file error");
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void installApk(File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        try {
            // An external chmod process is started but not awaited, and a failure to start it is
            // ignored.
            String[] commands = { "chmod", "777", file.toString() };
            ProcessBuilder builder = new ProcessBuilder(commands);
            builder.start();
        } catch (IOException e) {
        }
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // A Service has no activity task, so NEW_TASK is required to start the installer.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(installIntent);
    }
}
