/*
 * Builds a share poster and passes it to a ShareAction. shareWithBanner loads a banner bitmap with
 * Glide. shareWithPoster then inflates a layout on an IO thread, fills it with that bitmap, a QR
 * code from createQrCode and a formatted tip, and renders the view to a bitmap. On the main thread
 * that bitmap is wrapped as a UMImage and shared. Sharing happens only when the Glide load
 * delivers a bitmap and the render finishes; if rendering throws, onError receives the error and
 * nothing is shared.
 */
package com.solmetec.mkz.business.social.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.SelectableRoundedImageView;
import com.solmetec.mkz.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observer;

/**
 * 分享帮助类
 */
public class ShareImageHelper{


    /**
     * @param tipText   分享提示文字
     * @param imageUrl  分享图片地址设置背景图片地址
     */

    public static void shareWithBanner(final Context context,String qrContent, String tipText, String imageUrl, final ShareAction action) {
            // The "!banner-600" suffix is appended to imageUrl before loading. Only
            // onResourceReady is overridden, so a load that fails never reaches shareWithPoster.
            Glide.with(context).asBitmap()
                    .load(imageUrl + "!banner-600").into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    shareWithPoster(context, resource, qrContent, tipText, action);
                }
            });



    }

    private static void shareWithPoster(final Context context, final Bitmap bitmap, final String qrContent, final String tipText, final ShareAction action) {

        // fromCallable delays the inflate-and-render work until subscription. subscribeOn runs
        // that work on the IO scheduler, and observeOn delivers the bitmap on the main thread,
        // where the share is started.
        rx.Observable.fromCallable(new Callable<Bitmap>() {

            @Override
            public Bitmap call() throws Exception {

                // The view is inflated with no parent, so it is detached and has to be measured
                // and laid out by hand below before it can be drawn.
                View shareView = LayoutInflater.from(context).inflate(R.layout.mkz_view_share_banner, null);
                SelectableRoundedImageView roundedImageView = (SelectableRoundedImageView) shareView.findViewById(R.id.risv_share_background);
                ImageView imageView = (ImageView) shareView.findViewById(R.id.iv_share_qrcode);
                TextView textView = (TextView) shareView.findViewById(R.id.tv_share_text);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roundedImageView.getLayoutParams();
                // The background is the screen width minus 15dp, and its height is four thirds of
                // that, with the division truncated first. For example, 1035 px gives 1035/3 = 345
                // and 345*4 = 1380, and 1036 px also gives 1380.
                int imageViewWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 15);
                params.width = imageViewWidth;
                params.height = imageViewWidth / 3 * 4;
                roundedImageView.setLayoutParams(params);
                roundedImageView.setImageBitmap(bitmap);
                // Empty qrContent makes createQrCode return null, which leaves the QR image view
                // without a bitmap.
                imageView.setImageBitmap(createQrCode(context, qrContent));
                // tipText is substituted into the placeholder of the format string resource.
                textView.setText(String.format(context.getResources().getString(com.aliyun.svideo.common.R.string.mkz_shake_share_tip1), tipText));

                // UNSPECIFIED specs let the view take its own wanted size, which includes the
                // fixed background size set above. Laying it out at the origin then gives the
                // drawing cache real bounds.
                shareView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());

                shareView.buildDrawingCache();
                Bitmap resource = shareView.getDrawingCache();
                return resource;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                // The same image is also used as its own thumbnail.
                UMImage image = new UMImage(context, bitmap);
                image.setThumb(image);
                action.withMedia(image).share();
            }
        });

    }




    /**
     * 生成分享二维码
     *
     * @param qrContent 二维码地址
     */
    private static Bitmap createQrCode(Context context, String qrContent) {
        if (StringUtils2.isEmpty(qrContent)) {
            return null;
        }
        // Both sides are 80dp converted to pixels, so the matrix is square and the pixel array of
        // width*height entries covers it exactly.
        int width = DisplayUtils.dpToPx(context, 80);
        int height = DisplayUtils.dpToPx(context, 80);
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix = null;
        Map<EncodeHintType, String> hints = new HashMap<>();
        // The UTF-8 character set hint lets the encoder handle content that is not ASCII.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            matrix = writer.encode(qrContent, BarcodeFormat.QR_CODE, width, height, hints);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Each set module becomes opaque black (0xff000000) and each clear one opaque white
        // (0xffffffff). RGB_565 stores no alpha, which these opaque colours do not need.
        int[] pixels = new int[width * height];
        for (int i = 0; i < width; i++) {//像素为二维数组，所以，用双重循环
            for (int j = 0; j < height; j++) {
                if (matrix.get(i, j)) {
                    pixels[i * width + j] = 0xff000000;
                } else {
                    pixels[i * width + j] = 0xffffffff;
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
    }
}
