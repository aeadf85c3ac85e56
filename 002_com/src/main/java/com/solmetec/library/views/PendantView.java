/*
 * Stacks a round avatar and a pendant image, both centred, in a FrameLayout. Each setAvatar or
 * setAvatarImageSource call first sizes both images from dp values, then fills them: with Glide,
 * from URLs, or directly from resources. The pendant is hidden when there is neither a pendant nor
 * a placeholder to show.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A round avatar with an optional pendant frame drawn over it. Sizes are in dp: the whole view
 * (frame) and the avatar inside it; without a pendant the avatar fills its own size.
 */
public class PendantView extends FrameLayout {
    private final ImageView avatarView;
    private final ImageView pendantView;

    public PendantView(Context context) {
        this(context, null);
    }

    public PendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The avatar is added first, so the pendant is drawn over it.
        addView(avatarView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        pendantView = new ImageView(context);
        addView(pendantView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int px(int dp) {
        // For example, at a density of 2.75, 40 dp rounds to 110 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void size(int frameDp, int avatarDp) {
        // The existing layout params are changed in place, so requestLayout is needed for the new
        // sizes to take effect.
        pendantView.getLayoutParams().width = pendantView.getLayoutParams().height = px(frameDp);
        avatarView.getLayoutParams().width = avatarView.getLayoutParams().height = px(avatarDp);
        requestLayout();
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public void setAvatar(String pendantUrl, String avatarUrl, int frameDp, int avatarDp) {
        // Passing 0 for both placeholders means an empty pendant URL hides the pendant.
        setAvatar(pendantUrl, avatarUrl, 0, 0, frameDp, avatarDp);
    }

    /** Loads both pictures; the placeholders show until (or instead of) the avatar and pendant. */
    public void setAvatar(String pendantUrl, String avatarUrl, int avatarPlaceholder, int pendantPlaceholder,
                          int frameDp, int avatarDp) {
        size(frameDp, avatarDp);
        RequestOptions circle = RequestOptions.circleCropTransform();
        // A resource id of 0 means no placeholder, so the avatar stays empty until it loads, or if
        // it fails.
        if (avatarPlaceholder != 0) {
            circle = circle.placeholder(avatarPlaceholder).error(avatarPlaceholder);
        }
        Glide.with(getContext()).load(avatarUrl).apply(circle).into(avatarView);
        if (TextUtils.isEmpty(pendantUrl)) {
            // Clearing cancels any pending pendant load, so an older request cannot replace the
            // placeholder set next.
            Glide.with(getContext()).clear(pendantView);
            pendantView.setImageResource(pendantPlaceholder);
            // setImageResource(0) leaves no image, so the view is hidden as well.
            pendantView.setVisibility(pendantPlaceholder != 0 ? VISIBLE : GONE);
        } else {
            pendantView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(pendantUrl).into(pendantView);
        }
    }

    public void setAvatarImageSource(int pendantRes, int avatarRes, int frameDp, int avatarDp) {
        size(frameDp, avatarDp);
        avatarView.setImageResource(avatarRes);
        pendantView.setImageResource(pendantRes);
        pendantView.setVisibility(pendantRes != 0 ? VISIBLE : GONE);
    }
}
