/*
 * Shows one shake home-page item as an image loaded through Fresco, with the caller's click
 * listener on the image and the bound item stored as the image's tag. The select root and select
 * mark are looked up but not changed here.
 */
package com.umeng.app.pro;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;

public class ShakeItemHolder extends BaseViewHolder3<ShakeHomePageBean> {
    public SimpleDraweeView imageView;
    public RelativeLayout itemRoot;
    public ImageView selectMark;

    public ShakeItemHolder(View root, View.OnClickListener listener) {
        super(root);
        imageView = root.findViewById(R.id.item_shake_img);
        itemRoot = root.findViewById(R.id.item_shake_select_root);
        selectMark = root.findViewById(R.id.item_shake_select);
        imageView.setOnClickListener(listener);
    }

    @Override
    public void bind(ShakeHomePageBean item) {
        ImageRequest request;
        // Devices on API 23 or higher ask for the "!cover-400-x" variant and older ones for
        // "!cover-200-x"; both go through ImageQualityUtil.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(ImageQualityUtil.getImageUrl(item.getImage(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? "!cover-400-x" : "!cover-200-x")));
        // The decode is resized to a width of a third of the screen height and a height of 145dp;
        // a 1920 px tall screen gives 640 px.
        builder.setResizeOptions(new ResizeOptions(DeviceInfo.screenHeight / 3, DisplayUtils.dpToPx(145.0F)));
        request = builder.build();
        // Passing the old controller lets Fresco reuse it when the holder is bound again.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(imageView.getController()).setControllerListener(new BaseControllerListener()).build();
        imageView.setController(controller);
        // The click listener is set on this same image view, so it can read the bound item from
        // the tag.
        imageView.setTag(item);
    }
}
