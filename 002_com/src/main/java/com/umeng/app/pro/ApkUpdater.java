/*
 * Downloads an APK from a URL into the public Downloads folder as mkz.apk and shows progress in a
 * notification. It launches the system installer only when the file's package name and signing
 * certificates match the running app. startDownload builds the notification, then gives an
 * ApkDownloader a progress listener and an rx Subscriber. The listener drives updateProgress; on
 * completion the Subscriber either calls installApk or cancels the notification and deletes the
 * file. A static downloading flag, shared by all instances, blocks a second download while one
 * runs, and notification id 16 is reused for every update and cancel.
 */
package com.umeng.app.pro;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.umeng.umzid.R;
import com.solmetec.library.utils.DialogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 下载安装包
 */
public class ApkUpdater {

    private final Context context;
    private final String url;
    /**
     * Both are set by initNotification, which startDownload calls before any progress update or
     * install can touch them.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Static, so every ApkUpdater shares it. It is set in the Subscriber's onStart and cleared on
     * completion or error; while it is set, a new startDownload only shows a toast.
     */
    private static boolean downloading = false;
    /**
     * The download target. It is fixed in startDownload before the download begins and is reused
     * by the signature check, the install and the delete.
     */
    private File apkFile;

    public ApkUpdater(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Removes the progress notification, then opens the downloaded APK with an ACTION_VIEW intent.
     * From Android N on, the file is exposed through a FileProvider content URI and read access is
     * granted to each activity that can handle the install intent; older versions pass a plain
     * file URI.
     */
    private void installApk() {
        notificationManager.cancel(16);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(context, "com.solmetec.mkz.provider", apkFile);
            grantInstallPermissions(fileUri);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fetches the notification service and prepares the builder that updateProgress reuses. On
     * Android O and later it first creates channel "1" with lights, vibration and sound off and
     * points the builder at it; setOnlyAlertOnce stops repeated progress updates from alerting
     * again.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(context.getString(com.aliyun.svideo.common.R.string.mkz_download));
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId("1");
        }
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder
                .setContentTitle(context.getString(com.aliyun.svideo.common.R.string.mkz_download_upgrade_package))
                .setContentText(context.getString(com.aliyun.svideo.common.R.string.mkz_downloading_package))
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    public void startDownload() {
        // A download already running, in this instance or another, only gets a toast.
        if (downloading) {
            DialogUtils.showToastMessage(context, Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_downloading_package), true);
            return;
        }
        initNotification();
        ProgressListener listener = new ProgressListener() {
            @Override
            public void update(long currentBytes, long contentLength, boolean done) {
                DownloadProgress pageEventListener = new DownloadProgress();
                pageEventListener.setContentLength(contentLength);
                pageEventListener.setBytesRead(currentBytes);
                // Long arithmetic: 5,242,880 of 10,485,760 bytes gives 50. An unknown or zero
                // contentLength gives 0.
                int progressPercent = contentLength > 0 ? (int) (currentBytes * 100 / contentLength) : 0;
                pageEventListener.setProgressPercent(progressPercent);
                updateProgress(progressPercent);
            }
        };
        apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mkz.apk");
        // Escaped ampersands in the URL are turned back into plain ones before the URL is used.
        String urlFixed = url.replaceAll("&amp;", "&");
        // The downloader gets the part up to and including the last slash as its base, and the
        // full URL to fetch.
        String baseUrl = getParentPath(urlFixed);
        ApkDownloader apkDownloader = new ApkDownloader(baseUrl, listener);
        apkDownloader.download(urlFixed, apkFile, new rx.Subscriber() {

            @Override
            public void onStart() {
                super.onStart();
                // The flag is set only here, once the subscription starts, not when startDownload
                // is called.
                downloading = true;
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onCompleted() {
                downloading = false;
                // Install only when the downloaded package matches the installed app; otherwise
                // the notification is removed and the file deleted.
                if (isSignedLikeInstalledApp(apkFile)) {
                    installApk();
                } else {
                    notificationManager.cancel(16);
                    apkFile.delete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag lets a later startDownload try again.
                downloading = false;
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the notification with a determinate bar out of 100; for example, 50 shows a half-full
     * bar. Reusing id 16 replaces the previous notification instead of adding another.
     */
    private void updateProgress(int progress) {
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(16, notificationBuilder.build());
    }

    /**
     * Asks the package manager for every activity that handles the APK MIME type on this URI and
     * grants each one's package read access to it. A null result grants nothing.
     */
    private void grantInstallPermissions(Uri fileUri) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        List<ResolveInfo> installers = packageManager.queryIntentActivities(intent, 0);
        if (installers == null)
            return;
        for (ResolveInfo installer : installers) {
            String packageName = installer.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Returns true only when the archive parses with signatures, declares the running app's
     * package name, and has a signature set equal to the installed app's. The sets are compared as
     * HashSets, so order and duplicates do not matter; a missing installed package or missing
     * signatures gives false.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the URL up to and including its last slash, so "a/b/app.apk" gives "a/b/"; a URL
     * without a slash comes back unchanged.
     */
    private static  String getParentPath(String url) {
        int index = url.lastIndexOf("/");
        if (index == -1) {
            return url;
        }

        // Stepping past the slash keeps it in the result.
        index++;
        return url.substring(0, index);
    }
}
