/*
 * Receives picture taps forwarded by AddPicView, with the tapped view and its Uri.
 */
package com.solmetec.library.views.addpic;

import android.net.Uri;
import android.widget.ImageView;

public interface OnImageClickListener {
    /**
     * @param imageView 被点击的图片View
     */
    void onImageClick(ImageView imageView, Uri uri);
}
