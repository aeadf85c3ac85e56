/*
 * A cancelable full-screen dialog on black that shows one page image in a box of screen width and
 * 4/3 of that height, and lets the user save it. The address comes from the "url" argument and is
 * loaded through ImageQualityUtil with a callback that keeps a placeholder visible when no
 * drawable arrives. Taps on the background or the picture dismiss, while the download icon hands
 * the same rewritten address to the DialogCallback.
 */
package com.midafen.shake.ui.detail.dialog;

import android.os.Bundle;
import com.solmetec.library.utils.ImageQualityUtil;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midafen.shake.R;

public class DialogShowBigPic extends BaseDialogFragment {
    String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(true);
        // The dialog already exists when onCreateView runs, so its window background can be set
        // here.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.black);
        url = getArguments().getString("url");
        View view = inflater.inflate(R.layout.mkz_shake_detail_dialog_show_big_pic, null);
        SimpleDraweeView bigPicView = (SimpleDraweeView) view.findViewById(R.id.shake_detail_big_pic);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bigPicView.getLayoutParams();
        // The box matches the screen width and is 4/3 as tall: a 1080 px width gives 1440 px, and
        // since integer math multiplies first, 1081 gives 1441.
        params.width = com.solmetec.library.base.DeviceInfo.screenWidth;
        params.height = com.solmetec.library.base.DeviceInfo.screenWidth * 4 / 3;
        final ImageView defaultImg = (ImageView) view.findViewById(R.id.shake_detail_big_pic_default_img);
        ImageView download = (ImageView) view.findViewById(R.id.shake_detail_big_pic_download);
        ImageQualityUtil.loadImageWithCallback(getContext(), ImageQualityUtil.getImageUrl(url, "!page-800-x"), 0, bigPicView, false,
                new ImageQualityUtil.ImageReadyCallback() {
                    @Override
                    public void onImageReady(android.graphics.drawable.Drawable drawable) {
                        // A null drawable leaves the placeholder visible; any loaded image hides
                        // it.
                        defaultImg.setVisibility(drawable == null ? View.VISIBLE : View.GONE);
                    }
                });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the picture closes the dialog, just as tapping the background does.
        bigPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other actions, saving leaves the dialog open.
                if (callback != null) {
                    callback.onSavePicture(ImageQualityUtil.getImageUrl(url, "!page-800-x"));
                }
            }
        });
        return view;
    }


}
