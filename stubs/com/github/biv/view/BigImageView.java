// Stand-in for BigImageViewer's large-image view (not served by Maven Central under this
// package): it loads through the loader BigImageViewer was initialised with and shows the loaded
// image file as a bitmap.
package com.github.biv.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.biv.BigImageViewer;
import com.umeng.app.pro.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class BigImageView extends FrameLayout {
    private final ImageView imageView;
    private ImageLoader.LoadProgressListener callback;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoaderCallback(ImageLoader.LoadProgressListener callback) {
        this.callback = callback;
    }

    public void showImage(String url, int index) {
        BigImageViewer.imageLoader().loadWithProgress(index, url, callback, index);
    }

    /** Shows an image the loader handed back: a file's bytes are decoded into a bitmap. */
    public void showSubamplingImg(Object image) {
        if (image instanceof File) {
            try {
                byte[] data = Files.readAllBytes(((File) image).toPath());
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            } catch (IOException e) {
                // an unreadable file shows nothing, as a failed load does
            }
        }
    }
}
