/*
 * Static file helpers: copying, recursive deletion, folder sizes, readable size strings,
 * whole-file text reading and writing, choosing an mkz storage directory and resolving a content
 * Uri to a file. The two upload methods wrap a file in a multipart form body, pick its media type
 * from the file extension with a fixed fallback, add sign and uid parameters from UserManager and
 * pass both to CommentApiClient's API; only the audio upload sets its own threads.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.os.EnvironmentCompat;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.network.CommentApiClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

public final class FileUtils {

    public static Observable<UploadImageResult> uploadImage(File file) {
        //文件缺少后缀名时，复制一份.png文件来获取后缀名
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
        if (TextUtils.isEmpty(extension)) {
            // The copy goes to a timestamped .png under /mkz/ on external storage so the extension
            // can be read from its name; the multipart part below still sends the original file
            // under its own name.
            File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkz/" + System.currentTimeMillis() + ".png");
            FileUtils.copyFileFromPath(file.getPath(), targetFile.getAbsolutePath());
            extension = MimeTypeMap.getFileExtensionFromUrl(targetFile.getAbsolutePath());
        }
        // 将它作为一个文件到multi-part请求里面
        MediaType mediaType;
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An unknown extension falls back to image/jpeg.
        if (TextUtils.isEmpty(mimeType)) {
            mediaType = MediaType.parse("image/jpeg");
        } else {
            mediaType = MediaType.parse(mimeType);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("image", file.getName(), RequestBody.create(mediaType, file));

        String sign = UserManager.getLoginAccount();
        // TreeMap keeps the parameters sorted by key, here sign before uid.
        Map<String, String> pathParams = new TreeMap<String, String>();
        pathParams.put("sign", sign);
        pathParams.put("uid", UserManager.getUserId());

        // No subscribeOn or observeOn is applied here, so the subscriber decides which threads the
        // request runs and reports on.
        return CommentApiClient.getCommentApi().uploadImage(builder.build(), pathParams);
    }

    /**
     * Children of a directory are always deleted recursively; deleteDir only controls whether the
     * given path itself goes. A directory is removed only if it is empty afterwards, and with
     * deleteDir false a plain file is left alone. Any exception, including a null child list, is
     * printed and stops the walk.
     */
    public static void deleteFile(String path, boolean deleteDir) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                for (File childFile : childFiles) {
                    deleteFile(childFile.getAbsolutePath(), true);
                }
            }
            if (deleteDir) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {//如果是目录，判断目录下面是否有文件在，有则不删除
                    File[] childFiles = file.listFiles();
                    if (childFiles.length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean copyFile(File source, File target) {
        // Returns false when the source is missing or is not a regular file; an existing target is
        // deleted first so the copy starts from an empty file.
        if (!source.exists() || !source.isFile()) {
            return false;
        }
        if (target.exists()) {
            target.delete();
        }
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            target.createNewFile();
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(target).getChannel();
            // transferFrom copies up to inputChannel.size() bytes, starting at position 0 of the
            // target, in one call.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            inputChannel.close();
            outputChannel.close();
        } catch (IOException e) {
            return false;
        } finally {
            // The channels are closed again here so they are released when an IOException skips
            // the closes above; closing an already closed channel does nothing.
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException e) {

            }
        }
        // true is returned whenever no IOException was thrown.
        return true;
    }

    /**
     * Streams source to target in 1444-byte chunks, overwriting any existing target; a missing
     * source does nothing and any exception is printed, so the caller cannot tell whether the copy
     * happened.
     */
    public static void copyFileFromPath(String source, String target) {
        try {
            File oldFile = new File(source);
            if (oldFile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(source); // 读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(target);
                    try {
                        byte[] datas = new byte[1444];
                        int byteSum = 0;
                        int byteRead = 0;
                        while ((byteRead = inStream.read(datas)) != -1) {
                            byteSum += byteRead;
                            // 字节数 文件大小
                            System.out.println(byteSum);
                            fs.write(datas, 0, byteRead);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /** Bytes of all files under a folder (0 for none). */
    public static long getFolderSize(File folder) {
        // listFiles returns null for a regular file, so a file contributes its own length;
        // directories sum their children recursively, and an empty one gives 0.
        File[] children = folder.listFiles();
        if (children == null) {
            return folder.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** Free bytes on the external storage. */
    public static long getAvailableSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /**
     * 文件大小字符串化
     */
    public static String formatFileSize(long size) {
        // Below 1024 the raw count is shown, e.g. 500 gives "500Byte". Above that the value is
        // divided by 1024 until it is under 1 of the next unit and shown with two HALF_UP
        // decimals: 1536 gives "1.50KB", 1048576 gives "1.00MB".
        if (size < 1024) {//获取的是实际的字节大小
            return size + "Byte";
        }
        double sizef = size;
        double kiloByte = sizef / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return (new BigDecimal(Double.toString(kiloByte)).
                    setScale(2, BigDecimal.ROUND_HALF_UP).
                    toPlainString() + "KB");
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return (new BigDecimal(Double.toString(megaByte)).
                    setScale(2, BigDecimal.ROUND_HALF_UP).
                    toPlainString() + "MB");
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            return (new BigDecimal(Double.toString(gigaByte)).
                    setScale(2, BigDecimal.ROUND_HALF_UP).
                    toPlainString() + "GB");
        }
        // The TB case builds the BigDecimal from the exact double rather than its Double.toString
        // form, then rounds to two places the same way.
        return (new BigDecimal(teraByte)
                .setScale(2, BigDecimal.ROUND_HALF_UP).
                        toPlainString() + "TB");
    }

    public static File getTempImageFile() {
        // Fixed name at the external storage root, so every call returns the same path.
        return new File(Environment.getExternalStorageDirectory(), "temp.jpg");
    }

    /**
     * 读取assets文件夹下的文本文件
     *
     * @param context     上下文
     * @param fileDirPath 文件路径
     * @return 文件内容（不含换行符）
     */
    public static String readAssetFile(Context context, String fileDirPath) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // readLine drops line terminators, so lines are joined with nothing between them; on
            // IOException the text read so far, possibly empty, is returned.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileDirPath)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 上传音频
     */
    public static Observable<UploadAudioResult> uploadAudio(final String voicePath, final int duration) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(voicePath);
        // 将它作为一个文件到multi-part请求里面
        MediaType mediaType;
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(mimeType)) {
            // An unknown extension falls back to audio/mpeg.
            mediaType = MediaType.parse("audio/mpeg");
        } else {
            mediaType = MediaType.parse(mimeType);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The form part is named "file" and its filename is the full path, not only the file name.
        builder.addFormDataPart("file", voicePath, RequestBody.create(mediaType, new File(voicePath)));
        UserManager.getLoginAccount();
        // LinkedHashMap keeps insertion order: duration, sign, uid.
        Map<String, String> pathParams = new LinkedHashMap<String, String>();
        pathParams.put("duration", String.valueOf(duration));
        pathParams.put("sign", UserManager.getLoginAccount());
        pathParams.put("uid", UserManager.getUserId());

        // The request is subscribed on the io scheduler and results are delivered on the Android
        // main thread.
        return CommentApiClient.getCommentApi().uploadAudio(builder.build(),pathParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取mkz目录，外部存储不可用时使用应用内部目录
     */
    public static String getCacheDirectory(Context context) {
        // External storage is used only when it is mounted, WRITE_EXTERNAL_STORAGE is granted and
        // its root exists or can be created; otherwise an mkz folder in the app's internal files
        // directory is used.
        File appCacheDir = null;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        boolean has = DeviceConfig.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(externalStorageDirectory)) &&
                has &&
                externalStorageDirectory != null && (externalStorageDirectory.exists() || externalStorageDirectory.mkdirs())) {
            appCacheDir = new File(externalStorageDirectory.getAbsolutePath() + "/mkz/");
            if (!appCacheDir.exists()) {
                appCacheDir.mkdirs();
            }
        }
        if (appCacheDir == null) {
            appCacheDir = new File(context.getFilesDir(), "mkz");
            if (!appCacheDir.exists()) {
                appCacheDir.mkdirs();
            }
        }
        return appCacheDir.getAbsolutePath();
    }

    /**
     * 读取文件到字符串
     */
    public static String readFileToString(File file) throws IOException {
        RandomAccessFile av = new RandomAccessFile(file, "r");
        // The whole file is read into one array sized from its length cast to int, then decoded
        // with the platform default charset.
        byte[] bytes = new byte[(int) av.length()];
        av.readFully(bytes);
        av.close();
        return new String(bytes);
    }

    /**
     * 写字符串到文件
     */
    public static void writeStringToFile(File file, String content) throws IOException {
        FileOutputStream fs = new FileOutputStream(file);
        // FileOutputStream truncates an existing file; the string is encoded with the platform
        // default charset.
        fs.write(content.getBytes());
        fs.close();
    }

    /**
     * 获取文件路径
     */
    public static File getFileFromUri(Activity activity, Uri uri) {

        String field = MediaStore.Images.Media.DATA;
        String result;
        // The DATA column holds the file path for MediaStore image rows; when the query returns no
        // cursor, the Uri's own path is used instead.
        Cursor cursor = activity.managedQuery(uri, new String[]{field}, null, null, null);
        if (cursor == null) {
            result = uri.getPath();
        } else {
            int index = cursor.getColumnIndexOrThrow(field);
            cursor.moveToFirst();
            result = cursor.getString(index);
        }
        return new File(result);
    }
}
