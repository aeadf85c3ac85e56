/*
 * Shows a full-screen dialog that plays a gender-specific animation sequence and then dismisses
 * itself. newInstance inflates the layout, binds the three image views through initViews, shows
 * the dialog, stretches its window and starts showSexImage. That order matters because every
 * animation step returns early unless the dialog is showing. The chain runs: the GIF plays, then
 * the colour overlay scales in and, 150 ms later, the white overlay scales in; when the white one
 * ends, the root background turns transparent and the white overlay fades out, after which the
 * dialog dismisses. The three Animation fields are shared between the steps and dismiss, which
 * cancels whatever is still running.
 */
package com.solmetec.library.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ImageLoader;

import rx.Observable;

import java.util.concurrent.TimeUnit;

public class SexChoiceDialog extends Dialog {


    /**
     * sex is 1 for the boy drawables and any other value for the girl ones; imageSize is the side
     * of the square overlays and is set in initViews.
     */
    private int sex, imageSize;


    public ImageView sexImageView, sexColorView, sexWhiteView;
    public View rootView;

    /**
     * Each field is null until its step starts and is set back to null when that step ends or the
     * dialog is dismissed.
     */
    private Animation colorAnimation, whiteAnimation, alphaAnimation;

    public SexChoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }


    /**
     * Step one plays the GIF once and, from its end callback, hides it and launches the two
     * overlay animations.
     */
    private void showSexImage(final SexChoiceDialog dialog) {
        final int drawableId = sex == 1 ? R.drawable.pic_sxxb_boy : R.drawable.pic_sxxb_girl;
        sexImageView.setVisibility(View.VISIBLE);
        ImageLoader.loadGifWithCallback(getContext(), drawableId, sexImageView, new ImageLoader.GifEndCallback() {
            @Override
            public void onFinish() {
                sexImageView.setVisibility(View.GONE);
                startColorAnimation(getContext(), dialog);
                // interval followed by take(1) yields a single tick 150 ms later, delivered on the
                // main thread because views may only be touched there.
                Observable.interval(150, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<Long>() {
                            @Override
                            protected void onSuccess(Long aLong) {
                                // The dialog may have been dismissed during the delay, and in that
                                // case the white step is skipped.
                                if (dialog != null && dialog.isShowing()) {
                                    startWhiteAnimation(getContext(), dialog);
                                }
                            }
                        });
            }
        });
    }


    /**
     * Each running step is cancelled and cleared before the window closes; fields already cleared
     * by their own end listeners are skipped. The fade-out listener calls this method itself,
     * after nulling alphaAnimation.
     */
    @Override
    public void dismiss() {
        if (null != this.colorAnimation) {
            this.colorAnimation.cancel();
            this.colorAnimation = null;
        }
        if (null != this.whiteAnimation) {
            this.whiteAnimation.cancel();
            this.whiteAnimation = null;
        }
        if (null != this.alphaAnimation) {
            this.alphaAnimation.cancel();
            this.alphaAnimation = null;
        }

        super.dismiss();
    }

    /**
     * Must run after setContentView, since it looks up the views by id. All three views start
     * hidden until their step begins.
     */
    private void initViews(Context context, int sex, final SexChoiceDialog dialog) {
        this.sex = sex;
        int width = DeviceInfo.screenWidth;
        int height = DeviceInfo.screenHeight;
        // imageSize is the larger screen side; for example, 1080 by 1920 gives 1920, so both
        // overlays become 1920 by 1920 squares.
        this.imageSize = width > height ? DeviceInfo.screenWidth : height;
        rootView = findViewById(R.id.root);
        sexImageView = (ImageView) findViewById(R.id.sex_iv);
        sexColorView = (ImageView) findViewById(R.id.sex_color_iv);
        sexWhiteView = (ImageView) findViewById(R.id.sex_white_iv);
        sexImageView.setVisibility(View.GONE);
        sexColorView.setVisibility(View.GONE);
        sexWhiteView.setVisibility(View.GONE);
        sexColorView.getLayoutParams().width = imageSize;
        sexColorView.getLayoutParams().height = imageSize;
        sexWhiteView.getLayoutParams().width = imageSize;
        sexWhiteView.getLayoutParams().height = imageSize;
        // Only the colour overlay is given its gender background here; the white overlay gets no
        // image from this method.
        int bgResId = sex == 1 ? R.drawable.mkz_sex_bg_boy_iv : R.drawable.mkz_sex_bg_girl_iv;
        sexColorView.setImageResource(bgResId);

    }

    /**
     * Step two scales the colour overlay in and hides it again when the animation ends.
     */
    private void startColorAnimation(Context context, final SexChoiceDialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // loadAnimation returns a new instance on each call, so the colour and white steps share
        // the resource but not the object.
        colorAnimation = AnimationUtils.loadAnimation(context, R.anim.mkz_phone_sex_seclect_center_scale_0_to_120);
        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                sexColorView.setVisibility(View.GONE);
                if (null != colorAnimation) {
                    colorAnimation.cancel();
                    colorAnimation = null;
                }

            }
        };
        colorAnimation.setAnimationListener(listener);
        if (dialog != null && dialog.isShowing() && null != sexColorView && null != colorAnimation) {
            sexColorView.startAnimation(colorAnimation);
            sexColorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Step three scales the white overlay in; its end clears the root background and hands over to
     * the fade-out on the same view.
     */
    private void startWhiteAnimation(Context context, final SexChoiceDialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        whiteAnimation = AnimationUtils.loadAnimation(context, R.anim.mkz_phone_sex_seclect_center_scale_0_to_120);
        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                rootView.setBackgroundResource(R.color.mkz_transparent);
                startFadeOutAnimation(getContext(), dialog);
                if (null != whiteAnimation) {
                    whiteAnimation.cancel();
                    whiteAnimation = null;
                }
            }
        };
        whiteAnimation.setAnimationListener(listener);
        if (dialog != null && dialog.isShowing() && null != sexWhiteView && null != whiteAnimation) {
            sexWhiteView.startAnimation(whiteAnimation);
            sexWhiteView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The final step fades the white overlay out, hides it and dismisses the dialog.
     */
    private void startFadeOutAnimation(Context context, final SexChoiceDialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.mkz_phone_sex_select_alpha_1_to_0);
        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                sexWhiteView.setVisibility(View.GONE);
                // Clearing the field before dismiss() keeps dismiss from cancelling this already
                // finished animation.
                if (null != alphaAnimation) {
                    alphaAnimation.cancel();
                    alphaAnimation = null;
                }
                dismiss();
            }
        };
        alphaAnimation.setAnimationListener(listener);
        if (dialog != null && dialog.isShowing() && null != sexWhiteView && null != alphaAnimation) {
            sexWhiteView.startAnimation(alphaAnimation);
        }
    }

    /**
     * Builds, shows and starts the dialog in one call; cancelable and listener are applied as
     * given, and the returned dialog is already showing.
     */
    public static SexChoiceDialog newInstance(Context context, int sex, boolean cancelable, DialogInterface.OnCancelListener listener) {
        SexChoiceDialog dialog = new SexChoiceDialog(context, R.style.mkz_sex_choice_dialog);
        dialog.setTitle("");
        dialog.setContentView(R.layout.mkz_sex_choice_dialog);
        dialog.initViews(context, sex, dialog);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(listener);
        // show() must come before showSexImage, because each step bails out unless isShowing() is
        // true.
        dialog.show();
        // FILL_PARENT in both directions plus zero decor padding makes the window cover the whole
        // screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        //noinspection deprecation
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(params);
        dialog.showSexImage(dialog);
        return dialog;
    }
}
