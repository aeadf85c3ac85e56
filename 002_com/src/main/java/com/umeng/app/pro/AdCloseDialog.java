/*
 * Shows a caller-supplied view in a non-cancelable dialog with a round, translucent close button
 * at its top right. The constructor picks the dialog theme through resolveDialogStyle and stores
 * the view. onCreate then builds the view tree: a full-screen FrameLayout, a vertically centred
 * container holding the content view with 20dp of top padding, and the close button laid over that
 * container. Clicking the button calls dismiss(), which is the dialog's own way of closing.
 */
package com.umeng.app.pro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melsavex.mkz.x.base.core.ad.api.util.DensityUtils;
import com.melsavex.mkz.x.sdk.R;
import com.umeng.umzid.pro.DrawableUtils;

import java.lang.reflect.Field;

public class AdCloseDialog extends Dialog {
    private View contentView;

    public AdCloseDialog(@NonNull Context context, View contentView) {
        // If the style lookup fails, theme id 0 reaches the Dialog constructor, and Android then
        // falls back to the context's default dialog theme.
        super(context, resolveDialogStyle(0));
        // Back presses and touches outside the window no longer close the dialog, so it ends only
        // through dismiss().
        setCancelable(false);
        getWindow().getWindowStyle();

        // contentView supplies the Context for every view built in onCreate and is added last. It
        // must not already have a parent, because addView throws IllegalStateException for a view
        // that does.
        this.contentView = contentView;
    }

    // Looks up the dialog style by reflection, falling back to the given default.
    static private int resolveDialogStyle(int i) {
        try {
            // Reads a public static field by name from the generated R.style class.
            // Integer.valueOf of its string form gives back the same int resource id.
            Class<?> dialogStyleClass = R.style.class;
            Field resourceField = dialogStyleClass.getField("JhSdkDialog2");
            return Integer.valueOf(resourceField.get(null).toString());
        } catch (Exception e) {
            // Any failure, such as a missing field, is printed, and the default i is returned
            // instead.
            e.printStackTrace();
        }
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout rootView = new FrameLayout(contentView.getContext());

        setContentView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams adContainerLayoutParams;
        FrameLayout centerContainerView = new FrameLayout(contentView.getContext());
        // The centre container spans the full width, wraps its height and is centred vertically in
        // the full-screen root.
        adContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainerLayoutParams.gravity = Gravity.CENTER;
        rootView.addView(centerContainerView, adContainerLayoutParams);

        FrameLayout contentContainer = new FrameLayout(contentView.getContext());
        adContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int space = DensityUtils.dpToPx(0.0);
        int topSpace = DensityUtils.dpToPx(20.0);
        // There is no padding on the sides or bottom. The 20dp top band leaves room for the close
        // button, which is anchored top-right in the same parent, so it overlaps the gap rather
        // than the content.
        contentContainer.setPadding(space, topSpace, space, space);

        centerContainerView.addView(contentContainer, adContainerLayoutParams);

        ImageView closeImageView = new ImageView(contentView.getContext());
        int buttonSize = ViewGroup.LayoutParams.WRAP_CONTENT;
        adContainerLayoutParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        adContainerLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.argb(180, 140, 140, 140));
        // GradientDrawable limits a corner radius to half the shorter side, so 90dp gives fully
        // rounded ends on a small button. Alpha 180 of 255 makes the grey fill translucent.
        float radius = DensityUtils.dpToPx(90.0) * 1.0f;
        drawable.setCornerRadius(radius);

        closeImageView.setBackground(drawable);

        // The icon comes from the embedded Base64 image string, which DrawableUtils applies to the
        // ImageView.
        DrawableUtils.setBase64Image(closeImageView, "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAABaklEQVRYR+2VP0vEQBDF31tsBfHTWO5saWOjoOefQq5RK0v9AtpZqYVi4X9QCyutJqn8OqK1OLKSwBHPu9wtEoSkTObN/PJ2ZpZo+GHD9dECtA60Dgx1QFUfAMw457re+6c6Y6uqswBOSL6IyMIgzVCALMveAUwC+DCz+RDC46CEqjpH8h7AhJm9hRCmkgBUtUPyEgDN7JPkmohc9UuaZdmymZ2TdADMzFZCCNdJAFEcEwO4iBBF4m4I4aw3saqukzwtYwCs/gbaqxt6BGVwBQIkN733x/F7nucbZnZUxFrd4jG+NkAfJ+Kr7aLowTjFRwaIgorVvW6O9OelcCQHSlEfiNhwP/qizsj+P4BGj6A6CQB2Cpv3/rwJGx3DRhdRnudLZhZX7/cqds4teu/v6qxiAB0RuU1axSmXEYBXEZlOBdg3swWSWyLyXGe243VM8tDMbkIIu0kAdQqmxIy1iFIKVrUtQOtA68AX4HzJIQMvlE8AAAAASUVORK5CYII=");

        // The button is added after contentContainer, so the FrameLayout draws it on top of the
        // content.
        centerContainerView.addView(closeImageView, adContainerLayoutParams);

        contentContainer.addView(contentView);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
