/*
 * Callbacks that the picture adapters fire: a tap on the add tile, a delete tap with the item's
 * position, and a tap on a picture with its view and Uri.
 */
package com.solmetec.library.views.addpic;

import android.net.Uri;
import android.widget.ImageView;

public interface AddPicCallback {
    /**
     * 点击添加图片后的回调
     */
    void onAddClick();

    /**
     * @param position 点击删除图片后的回调
     */
    void onDeleteClick(int position);
    /**
     * @param imageView        点击图片后的回调
     */
    void onImageClick(ImageView imageView, Uri uri);
}
