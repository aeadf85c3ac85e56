package com.midafen.shake.ui.detail.dialog;

import android.os.Bundle;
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
import com.solmetec.library.utils.ImageUrlUtils;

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
        // The dialog already exists here, since DialogFragment creates it before asking for the
        // view.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.black);
        // The fragment requires an argument bundle containing "url".
        url = getArguments().getString("url");
        View view = inflater.inflate(R.layout.mkz_shake_detail_dialog_show_big_pic, null);
        SimpleDraweeView bigPicView = (SimpleDraweeView) view.findViewById(R.id.shake_detail_big_pic);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bigPicView.getLayoutParams();
        params.width = com.solmetec.library.base.DisplayInfo.screenWidth;
        // The picture is sized 3:4 to the screen width. Multiplying before dividing keeps integer
        // precision: a width of 1080 gives 1080 * 4 / 3 = 1440.
        params.height = com.solmetec.library.base.DisplayInfo.screenWidth * 4 / 3;
        final ImageView defaultImg = (ImageView) view.findViewById(R.id.shake_detail_big_pic_default_img);
        ImageView download = (ImageView) view.findViewById(R.id.shake_detail_big_pic_download);
        // The placeholder image stays visible until the load succeeds and is shown again if it
        // fails.
        com.solmetec.library.utils.fresco.loader.FrescoLoader.load(bigPicView, ImageUrlUtils.withSuffix(url, "!page-800-x"), 0, new com.solmetec.library.listener.image.ImageLoadListener() {
            @Override
            public void onSuccess(Object o) {
                defaultImg.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String s) {
                defaultImg.setVisibility(View.VISIBLE);
            }
        });
        // A tap on the background or on the picture closes the viewer.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bigPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download leaves the viewer open and saves the same suffixed URL that is
                // displayed.
                if (callback != null) {
                    callback.onSavePicture(ImageUrlUtils.withSuffix(url, "!page-800-x"));
                }
            }
        });
        return view;
    }


}
