/*
 * Shows one image full screen with pinch zoom and, for remote URLs, lets the user save it to the
 * device. The intent's data URI decides the mode. Any URI that is not a viewPic link is handed
 * straight to ImageLoader with no save button. Otherwise the image URL comes from the link's "url"
 * query parameter or the "url" extra, and Glide loads it as a GIF or as a bitmap kept in
 * currentBitmap. Saving first asks for storage permission with request code 333: bitmaps go to the
 * gallery at once, while GIFs are downloaded and copied on a worker thread.
 */
package com.solmetec.mkz.addpic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.app.pro.PermissionUtils;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageFileUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPicActivity extends BaseRxActivity {
    PhotoView photoView;
    TextView saveButton;
    Uri dataUri;
    /**
     * Set only by the non-GIF Glide target, so it stays null for GIFs and until the bitmap
     * arrives; the save paths use null to choose between saving the bitmap and downloading the
     * GIF.
     */
    Bitmap currentBitmap;
    private String imageUrl;

    /**
     * Blocks on the Glide future until the original-size file is in Glide's cache, so it must run
     * off the main thread; it returns null if the wait is interrupted or the download fails.
     */
    private String downloadGifToCache(String gifUrl){
        String originalPicPath = null;
        FutureTarget<File> future = Glide.with(this)
                .load(gifUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        try {
            File cacheFile = future.get();
            originalPicPath = cacheFile.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return originalPicPath;
    }
    /**
     * Runs on the worker thread started by the GIF save, so both toasts are posted to the main
     * looper. A null oldPath, such as a failed download, throws inside the try and takes the
     * failure branch.
     */
    public void copyFile(String oldPath, final String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    // Copies in 1444-byte chunks; bytesum is only a running total that gets
                    // printed.
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    // The nested finally still closes the output stream when closing the input
                    // stream throws.
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToastMessage(ViewPicActivity.this,getString(R.string.mkz_save_to)+newPath,false);
                }
            });

        }
        catch (Exception e) {
            e.printStackTrace();
            // Removes any partly written target so a failed copy leaves no broken file for the
            // media scan to pick up.
            new File(newPath).delete();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToastMessage(ViewPicActivity.this,getString(R.string.mkz_save_fail),false);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 333 is the request code passed to requestStoragePermission in the save handler; on
        // return the permission is checked again, and only a loaded bitmap is saved here, not a
        // GIF.
        if (requestCode == 333) {
            if (PermissionUtils.hasStoragePermission(this)) {
                if(currentBitmap != null) {
                    saveBitmap(this,currentBitmap);
                    DialogUtils.showToastMessage(this,getString(R.string.mkz_save_success),false);
                }
            }else{
                DialogUtils.showToastMessage(this,getString(R.string.mkz_save_fail),false);
            }
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.viewpic_keep_alpha);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_pic);
        final Intent intent = getIntent();

        FrameLayout parent = (FrameLayout) findViewById(R.id.parent);
        saveButton  = (TextView) findViewById(R.id.save);
        // Hidden by default; it becomes visible only when a non-empty image URL is found.
        saveButton.setVisibility(View.GONE);
        photoView = (PhotoView) findViewById(R.id.view_big_pic);
        photoView.setZoomable(true);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, R.anim.viewpic_keep_alpha);
            }
        });

        dataUri = intent.getData();

        // A URI that does not contain the viewPic link string is treated as a plain image location
        // and shown without saving support.
        if (dataUri != null && dataUri.toString().indexOf("xmtj://mkz/viewPic") == -1) {
            ImageLoader.loadUri(photoView, dataUri, 0);
        } else {
            if (dataUri != null) {
                imageUrl = intent.getData().getQueryParameter("url");
            } else {
                imageUrl = intent.getStringExtra("url");
            }
            if(StringUtils2.isNotEmpty(imageUrl)) {
                saveButton.setVisibility(View.VISIBLE);
                String fromH5 = intent.getStringExtra("urlFrom");
                String finalUrl  = imageUrl;
                // Equivalent to "urlFrom is not h5": only images not marked as coming from h5 get
                // the "!page-1200-x" quality URL from ImageQualityUtil.
                if(!StringUtils2.isNotEmpty(fromH5) || !"h5".equals(fromH5)) {
                    finalUrl  = ImageQualityUtil.getImageUrl(imageUrl,"!page-1200-x");
                }
                // For GIFs the quality URL computed above is replaced; for example "a.gif" becomes
                // "a.gif!mkz-original" and is played as an animated GIF.
                if(imageUrl.endsWith(".gif")){
                    finalUrl = imageUrl+"!mkz-original";
                    Glide.with(this)
                            .asGif()
                            .load(finalUrl)
                            .into(photoView);
                }else {

                    // A SimpleTarget is used so the decoded bitmap is kept in currentBitmap as
                    // well as shown, which is what the bitmap save path reads.
                    Glide.with(this)
                            .asBitmap()
                            .load(finalUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    currentBitmap = bitmap;
                                    photoView.setImageBitmap(bitmap);
                                }
                            });
                }

                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //申请写入读取的权限
                        PermissionUtils.requestStoragePermission(ViewPicActivity.this, new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onResult(Boolean allGranted) {
                                // A null result is treated the same as a denial.
                                if (allGranted == null || !allGranted) {
                                    DialogUtils.showToastMessage(ViewPicActivity.this,getString(R.string.mkz_save_fail),false);
                                    return;
                                }
                                // If the URL is not a GIF and the bitmap has not arrived yet, the
                                // click does nothing further.
                                if(currentBitmap != null) {
                                    saveBitmap(ViewPicActivity.this,currentBitmap);
                                    DialogUtils.showToastMessage(ViewPicActivity.this,getString(R.string.mkz_save_success),false);
                                }else {
                                    if(imageUrl.endsWith(".gif")){
                                        File path = new File(Environment.getExternalStorageDirectory(),"mkz");
                                        if (!path.exists()){
                                            path.mkdir();
                                        }
                                        // The file is named after the current time in
                                        // milliseconds, e.g. "/mkz/1700000000000.gif" under the
                                        // external storage root.
                                        final String newPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/mkz/"+System.currentTimeMillis()+".gif";
                                        Thread thread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Downloads the same "!mkz-original" URL that the
                                                // GIF display used, then copies the cached file to
                                                // newPath.
                                                String originalPicPath = downloadGifToCache(imageUrl+"!mkz-original");
                                                copyFile(originalPicPath,newPath);

                                                System.out.println(getString(R.string.mkz_save_address)+newPath);
                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                File file = new File(newPath);
                                                // A failed copy deletes newPath, so the media
                                                // scanner is only notified about a file that really
                                                // exists.
                                                if (!file.exists()) {
                                                    return;
                                                }
                                                Uri uri = Uri.fromFile(file);
                                                intent.setData(uri);
                                                sendBroadcast(intent);
                                            }
                                        });
                                        thread.start();
                                    }
                                }
                            }
                        }, 333);
                    }
                });
            }
        }
    }
    /**
     * 保存图片到本地
     */
    public static void saveBitmap(Context context,Bitmap map){
        // Static, so it needs only a Context and not this activity; the gallery write itself is
        // done by ImageFileUtils.
        ImageFileUtils.saveBitmapToGallery(context,map);
    }
}
