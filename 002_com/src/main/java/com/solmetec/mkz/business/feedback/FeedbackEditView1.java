/*
 * A compound input made of a text box and a removable picture preview, used to compose a feedback
 * reply. Whether a picture is attached is read from the preview frame's visibility, which
 * showPicture and hidePicture set together with the divider. The delete button hides the preview
 * and then notifies the registered DelPicInterface, if one is set.
 */
package com.solmetec.mkz.business.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.svideo.common.R;

/**
 * 反馈编辑视图（输入框和图片）
 */

public class FeedbackEditView1 extends LinearLayout {

    private EditText contentEdit;
    private FrameLayout picLayout;
    private ImageView picImage;
    private View divider;
    private ImageView deleteButton;
    /**
     * Optional. When it is null, deleting the picture only hides it.
     */
    private DelPicInterface delPicInterface;

    /**
     * Told when the user removes the picture.
     */
    public interface DelPicInterface {
        /**
         * Called after the preview is already hidden, so hasPicture() returns false inside the
         * callback.
         */
        void onPictureDeleted();
    }

    public FeedbackEditView1(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with attachToRoot true, so the layout's children become this LinearLayout's
        // children and findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.mkz_view_editview,this,true);
        contentEdit = (EditText) findViewById(R.id.et_content22);
        picLayout = (FrameLayout) findViewById(R.id.fl_pic);
        picImage = (ImageView) findViewById(R.id.iv_pic);
        deleteButton = (ImageView) findViewById(R.id.iv_del);
        divider = (ImageView) findViewById(R.id.line);
        // Hiding comes before notifying, so a listener that checks hasPicture() sees the picture
        // as removed.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePicture();
                if (delPicInterface != null) {
                    delPicInterface.onPictureDeleted();
                }
            }
        });
    }

    /**
     * Trimmed. For example, text made only of spaces is returned as "", and callers treat that as
     * empty.
     */
    public String getText() {
        return contentEdit.getText().toString().trim();
    }

    public FeedbackEditView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedbackEditView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context,attrs);
        initViews(context);
    }

    public void hidePicture() {
        picLayout.setVisibility(GONE);
        divider.setVisibility(GONE);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
    }

    public EditText getEditText() {
        return contentEdit;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        contentEdit.addTextChangedListener(watcher);
    }

    public void clearText() {
        contentEdit.setText("");
    }

    /**
     * Shows the bitmap with its frame and divider. The caller keeps the file itself, so this view
     * holds only the preview.
     */
    public void showPicture(Bitmap bitmap) {
        picImage.setImageBitmap(bitmap);
        picLayout.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
    }

    /**
     * Attachment state is the frame's visibility. showPicture and hidePicture are the only methods
     * here that change it.
     */
    public boolean hasPicture() {
        return picLayout.getVisibility() == VISIBLE;
    }

    public void setDelPicInterface(DelPicInterface delPicInterface) {
        this.delPicInterface = delPicInterface;
    }
}
