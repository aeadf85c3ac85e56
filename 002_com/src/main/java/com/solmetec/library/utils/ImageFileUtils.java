/*
 * Finds images in Fresco's main disk cache, saves images into the device gallery, and tints a
 * bitmap with a fixed colour layer. getCachedImage returns a cache File that can be passed to
 * saveFileToGallery. saveFileToGallery picks its path by Android version: above P, Glide decodes
 * the file and insertImageIntoMediaStore writes it through MediaStore. On older versions the file
 * is copied into an mkz folder on external storage with copyFile, registered with MediaStore, and
 * announced with a media-scan broadcast. saveBitmapToGallery follows that older path for an
 * in-memory bitmap, and every saved name is the current time in milliseconds plus .jpg.
 */
package com.solmetec.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.solmetec.library.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 用Fresco的缓存图片文件操作
 *
 */
public class ImageFileUtils {

    /**
     * 获取缓存图片的File
     *
     * @param imageUrl 图片的url
     * @return 缓存的文件，未缓存时为null
     */
    public static File getCachedImage(String imageUrl) {
        // The cache key is built the same way Fresco keys encoded images, with the application
        // instance as caller context, so only images fetched through the same pipeline and URI are
        // found.
        ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(imageUrl));
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, BaseApplication.getInstance());
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            // The resource is cast to FileBinaryResource, which assumes the main disk cache stores
            // each entry as a plain file.
            return ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
        }
        return null;
    }

    /**
     * 从缓存中获取图片保存到手机相册
     */
    public static void saveFileToGallery(Context context, File file) {
        // SDK levels above P are Android 10 and later, where apps write to shared storage through
        // MediaStore, so the file is inserted that way instead of being copied to the storage
        // root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            loadAndSaveBitmap(context, file);
        } else {
            File appDir = new File(Environment.getExternalStorageDirectory(), "mkz");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File saveFile = new File(appDir, fileName);
            copyFile(file.getAbsolutePath(), saveFile.getAbsolutePath());
            // 其次把文件插入到系统图库
            try {
                // insertImage reads the copied file and adds a gallery entry; a
                // FileNotFoundException is only printed, and the scan broadcast below still runs.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        saveFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFile.getAbsolutePath())));
        }

    }

    /**
     * 加载图片并保存
     */
    public static void loadAndSaveBitmap(Context context, File file) {
        // Glide decodes the file asynchronously and delivers the bitmap in onResourceReady, so
        // this method returns before anything is saved and does not report the result to its
        // caller.
        Glide.with(context).asBitmap()
                .load(file).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                File appDir = new File(Environment.getExternalStorageDirectory(), "mkz");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                insertImageIntoMediaStore(context, resource, fileName);
            }
        });
    }

    /**
     * android10及以上使用公区的API保存图片
     */
    public static String insertImageIntoMediaStore(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri uri = null;
        String fileFullName = "";
        // insert creates an image row and returns its content Uri; the bitmap bytes are written to
        // that Uri next.
        uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            // Any exception here, whether from opening the stream or from compressing, is printed
            // and leaves the returned path as the empty string, so an empty result means the write
            // failed.
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            // 压缩出格式，填写数值为压缩比，这里写100表示没有压缩，如果写10，就表示原来质量的10%
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            // On success the result is the path part of the content Uri, not a file-system path.
            fileFullName = uri.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileFullName;
    }


    /**
     * 从一个文件拷贝到另一个文件
     *
     * @param oldPath 原文件路径如：data/user/0/com.test/files/abc.jpg
     * @param newPath 复制后路径如：data/user/0/com.test/cache/abc.jpg
     * @return 是否复制成功
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            // 老文件
            File oldFile = new File(oldPath);
            // Three checks return false with a log line before any stream is opened: the path is
            // missing, the path is a directory, or the file cannot be read.
            if (!oldFile.exists()) {
                LogUtils.error("copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                LogUtils.error("copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                LogUtils.error("copyFile:  oldFile cannot read.");
                return false;
            }

            FileInputStream fileInputStream = new FileInputStream(oldPath);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(newPath);
                try {
                    // Copies in 1024-byte chunks: a 2500-byte file is read as 1024, 1024 and 452
                    // bytes, then read returns -1 and the loop stops. Writing only byteRead bytes
                    // keeps stale buffer data out of the last partial chunk.
                    byte[] buffer = new byte[1024];
                    int byteRead;
                    while (-1 != (byteRead = fileInputStream.read(buffer))) {
                        fileOutputStream.write(buffer, 0, byteRead);
                    }

                    fileOutputStream.flush();
                } finally {
                    // The nested finally blocks close the output before the input, and each stream
                    // closes even if copying throws; such an exception reaches the outer catch,
                    // and the method returns false. An existing file at newPath is overwritten.
                    fileOutputStream.close();
                }
            } finally {
                fileInputStream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //保存图片到mkz目录并插入系统图库
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "mkz");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            // Write errors here are only printed, and the gallery insert and scan broadcast below
            // still run on whatever file exists.
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }


    /**
     * 应用蒙层
     *
     * @param original 原始图片
     * @return 最终结果
     */
    public static Bitmap applyColorMask(Bitmap original) {
        // The result is RGB_565, which has no alpha channel, so any transparency in the original
        // is lost and the output is opaque.
        Bitmap resultBitmap = Bitmap.createBitmap(
                original.getWidth(),
                original.getHeight(),
                Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿，避免边缘锯齿过于明显

        Canvas canvas = new Canvas(resultBitmap);
        // SRC_IN keeps the source only where the destination has alpha; a bitmap with no alpha
        // channel counts as fully opaque, so the whole original is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, 0, 0, paint);
        // drawColor blends with source-over by default, so the fixed ARGB colour is laid over the
        // whole image according to its own alpha.
        canvas.drawColor(Color.parseColor("#B3604639"));

        return resultBitmap;
    }
}
