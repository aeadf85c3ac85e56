/*
 * Helpers that build Android drawables and bitmaps. A Base64 string is decoded to a Bitmap and can
 * be put into an ImageView. A solid rounded-rectangle GradientDrawable is built from ARGB parts
 * and a corner radius in dp, and can be set as a view's background. The short createRoundRect
 * overload passes a size of zero, so the drawable gets no intrinsic size.
 */
package com.umeng.umzid.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.solmetec.library.utils.DisplayUtils;

public class DrawableUtils {

    /**
     * Returns null for a null or empty string. For other input, Base64.decode throws
     * IllegalArgumentException when the text is not valid Base64, and BitmapFactory returns null
     * when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String b64) {
        if (!TextUtils.isEmpty(b64)) {
            byte[] decodeBytes = Base64.decode(b64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
        }
        return null;
    }

    public static GradientDrawable createRoundRect(Context context,
            int alpha, int red, int green, int blue, int cornerRadius) {
        return createRoundRect(context, 0, 0, alpha, red, green, blue,
                cornerRadius);
    }

    public static GradientDrawable createRoundRect(Context context,
            int width, int height, int alpha, int red, int green,
            int blue, int cornerRadius) {

        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        // The size is set when either side is positive, so width 0 with height 40 still calls
        // setSize(0, 40).
        if (width > 0 || height > 0) {
            myGrad.setSize(width, height);
        }
        myGrad.setColor(Color.argb(alpha, red, green, blue));
        // The radius is given in dp and converted to pixels; multiplying by 1.0f widens the result
        // to the float that setCornerRadius takes.
        myGrad.setCornerRadius(DisplayUtils.dpToPx(context, cornerRadius) * 1.0f);

        return myGrad;
    }

    public static void setRoundRectBackground(View view, Context ctx, int alpha,
            int red, int green, int blue, int cornerRadius) {

        GradientDrawable myGrad = createRoundRect(ctx, alpha, red, green,
                blue, cornerRadius);
        // setBackground exists from API 16; older devices fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(myGrad);
        } else {
            view.setBackgroundDrawable(myGrad);
        }
    }

    public static void setBase64Image(ImageView imageView, String base64Image) {
        if (imageView == null) {
            return;
        }
        // A null or empty string, or bytes that do not decode, leave the current image as it was.
        Bitmap bitmap = decodeBase64(base64Image);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
