/*
 * Builds two themed confirm dialogs for the reader that differ in layout, window background and an
 * extra icon in showFavoriteDialog. Each is built on the activity's UI thread, maps every colour
 * and drawable id through ThemeManager.getNightResource, and routes its two buttons to the given
 * DialogCallback after dismissing. createRoundBackground makes the rounded panel and button shapes
 * from dp sizes.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;

public class ReadDialogs {
    public static void showLimitedDialog(final Activity activity, final DialogUtils.DialogCallback dialogCallback) {
        // runOnUiThread lets callers use this from any thread; on the UI thread it runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                // Must precede setContentView, since window features cannot be requested once
                // content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Inflated without a parent, so the root's layout parameters from the XML are not
                // applied here.
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_novel_read_limited, null);
                TextView cancelText = (TextView) view.findViewById(R.id.cancel);
                TextView sureText = (TextView) view.findViewById(R.id.sure);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView subTitle = (TextView) view.findViewById(R.id.sub_title);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.novel_read_favorite_root);
                // Colours are resolved through the application instance, not the activity, after
                // mapping each id through getNightResource.
                title.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.novel_cover_text_color)));
                subTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_dir_text_self_silver_color)));
                cancelText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.novel_dialog_favorite_tv_color)));
                sureText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_end_tv_color6)));
                // Panel: 10dp corners and a 275x154dp intrinsic size; buttons: 19dp corners at
                // 115x38dp.
                layout.setBackground(createRoundBackground(R.color.read_dialog_color, 10, 275, 154));
                cancelText.setBackground(createRoundBackground(R.color.novel_dialog_favorite_tvbg_color, 19, 115, 38));
                sureText.setBackground(createRoundBackground(R.color.read_dialog_dir_choose_text_color, 19, 115, 38));
                //确定
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null callback the buttons do nothing, not even dismiss; back
                        // still closes the dialog because it is set cancelable below.
                        if (dialogCallback != null) {
                            // Dismissed first, so the callback receives an already dismissed
                            // dialog.
                            dialog.dismiss();
                            dialogCallback.onConfirm(dialog);
                        }
                    }
                });

                //取消
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogCallback != null) {
                            dialog.dismiss();
                            dialogCallback.onCancel(dialog);
                        }
                    }
                });
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if (window != null) {
                    // This dialog uses a round-corner window drawable, whereas showFavoriteDialog
                    // uses a transparent one.
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_white_round_conner_dialog);
                }
                dialog.setCancelable(true);
                // show is skipped when the activity is finishing, and the built dialog is then
                // discarded.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void showFavoriteDialog(final Activity activity, final DialogUtils.DialogCallback dialogCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Same structure as showLimitedDialog, with the favourite layout and an icon.
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_novel_read_favorite, null);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.novel_read_favorite_root);
                TextView cancelText = (TextView) view.findViewById(R.id.cancel);
                TextView sureText = (TextView) view.findViewById(R.id.sure);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView subTitle = (TextView) view.findViewById(R.id.sub_title);
                title.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.novel_cover_text_color)));
                subTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_dir_text_self_silver_color)));
                cancelText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.novel_dialog_favorite_tv_color)));
                sureText.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_end_tv_color6)));

                ImageView favoriteIcon = (ImageView) view.findViewById(R.id.novel_read_favorite_icon);
                // The icon's drawable id is also mapped through getNightResource.
                favoriteIcon.setImageResource(ThemeManager.getNightResource(R.drawable.bg_read_sc));

                layout.setBackground(createRoundBackground(R.color.read_dialog_color, 10, 275, 154));
                cancelText.setBackground(createRoundBackground(R.color.novel_dialog_favorite_tvbg_color, 19, 115, 38));
                sureText.setBackground(createRoundBackground(R.color.read_dialog_dir_choose_text_color, 19, 115, 38));
                //确定
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogCallback != null) {
                            dialog.dismiss();
                            dialogCallback.onConfirm(dialog);
                        }
                    }
                });

                //取消
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogCallback != null) {
                            dialog.dismiss();
                            dialogCallback.onCancel(dialog);
                        }
                    }
                });
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    // As in showLimitedDialog, nothing is shown for a finishing activity.
                    dialog.show();
                }
            }
        });
    }

    /**
     * Returns a new drawable on each call, so no two views share one; radius, width and height are
     * dp, converted with DisplayUtils.dpToPx, so (id, 19, 115, 38) gives 19dp corners and a
     * 115x38dp intrinsic size.
     */
    private static GradientDrawable createRoundBackground(int colorId, int radius, int width, int height) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(colorId)));
        bg.setCornerRadius(DisplayUtils.dpToPx(radius));
        // setSize only sets the intrinsic size a view may use when measuring; it does not fix the
        // view's size.
        bg.setSize(DisplayUtils.dpToPx(width), DisplayUtils.dpToPx(height));
        return bg;
    }
}
