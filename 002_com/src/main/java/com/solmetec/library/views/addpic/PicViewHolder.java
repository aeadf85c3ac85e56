/*
 * Keeps the picture view and delete button of one AddPicAdapter row, so recycled rows need no
 * further findViewById calls.
 */
package com.solmetec.library.views.addpic;

import android.widget.Button;
import android.widget.ImageView;

class PicViewHolder {
    ImageView imageView;
    Button deleteButton;

    public PicViewHolder(ImageView image, Button button) {
        imageView = image;
        deleteButton = button;
    }
}
