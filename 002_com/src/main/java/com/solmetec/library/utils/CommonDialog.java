/*
 * Builds and shows a simple dialog with an optional title, an optional message and up to two
 * buttons, using values collected by the nested Builder. The Builder setters only record settings,
 * and build() copies every one of them into a CommonDialog. Each call to show or showDialog then
 * inflates a fresh layout, applies those settings and shows a new Dialog on the stored Activity.
 * setActivity must be called before showing, because the Dialog, the inflater and the finishing
 * check all use that Activity. A value of 0 in any size, colour, background or gravity field means
 * "keep the layout's own value", and an empty text hides the matching view.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solmetec.library.R;

/**
 * 公共dialog
 */


public class CommonDialog {
    /**
     * The Activity this dialog is shown on, taken from its own builder.
     */
    private Activity activity;
    private String title;
    private String message;
    private boolean cancelable;
    private String cancelText;//取消
    private String sureText;//确定
    /**
     * Width and height go into the window's layout params in pixels, while gravity applies to the
     * message text only; all three use 0 to mean not set.
     */
    private int width, height, gravity;
    /**
     * These sizes are passed to TextView.setTextSize, which reads them as scaled pixels; 0 leaves
     * the size from the layout.
     */
    private int titleTextSize, messageTextSize;
    private boolean showLine,boldTitle;
    private DialogInterface.OnClickListener sureListener = null;
    private DialogInterface.OnClickListener cancelListener = null;
    /**
     * Colour values and drawable resource ids for the two buttons; because 0 means unset, a colour
     * whose int value is 0 cannot be chosen here.
     */
    private int sureTextColor, sureBackground, cancelTextColor, cancelBackground;

    public static class Builder {
        private Activity activity;
        private String title;
        private String message;
        private String cancelText;//取消
        private String sureText;//确定
        /**
         * By default the dialog can be dismissed by back or an outside touch, and the divider is
         * shown, unless the caller turns these off; every other field starts at null, false or 0,
         * which means unset.
         */
        private boolean cancelable = true;
        private int width, height, gravity;
        private int titleTextSize, messageTextSize;//标题/消息内容
        private boolean showLine = true;
        private boolean boldTitle;
        private DialogInterface.OnClickListener sureListener = null;
        private DialogInterface.OnClickListener cancelListener = null;
        private int sureTextColor = 0, sureBackground = 0, cancelTextColor = 0, cancelBackground = 0;

        public Builder() {

        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageTextSize(int messageTextSize) {
            this.messageTextSize = messageTextSize;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSureBackground(int sureBackground) {
            this.sureBackground = sureBackground;
            return this;
        }

        public Builder setSureTextColor(int sureTextColor) {
            this.sureTextColor = sureTextColor;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelBackground(int cancelBackground) {
            this.cancelBackground = cancelBackground;
            return this;
        }

        public Builder setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        public Builder setBoldTitle(boolean boldTitle){
            this.boldTitle=boldTitle;
            return this;
        }

        public Builder setSureListener(DialogInterface.OnClickListener sureListener) {
            this.sureListener = sureListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Each call makes a separate snapshot, so later setter calls on this builder do not change
         * dialogs that were already built.
         */
        public CommonDialog build() {
            return new CommonDialog(this);
        }

    }

    /**
     * Copies each builder field one at a time; a new setting added to Builder must also be copied
     * here, or the dialog ignores it.
     */
    public CommonDialog(Builder b) {
        this.activity = b.activity;
        this.title = b.title;
        this.message = b.message;
        this.cancelable = b.cancelable;
        this.showLine = b.showLine;
        this.cancelText = b.cancelText;
        this.cancelTextColor = b.cancelTextColor;
        this.cancelBackground = b.cancelBackground;
        this.sureText = b.sureText;
        this.sureTextColor = b.sureTextColor;
        this.sureBackground = b.sureBackground;
        this.width = b.width;
        this.height = b.height;
        this.gravity = b.gravity;
        this.titleTextSize = b.titleTextSize;
        this.messageTextSize = b.messageTextSize;
        this.boldTitle = b.boldTitle;
        this.sureListener = b.sureListener;
        this.cancelListener = b.cancelListener;
    }


    /**
     * Uses the two-button layout; every call creates and shows a new Dialog rather than reusing an
     * earlier one.
     */
    public void show() {
        showDialog(false);
    }

    /**
     * @param threeBtn 是否使用mkz_layout_dialog_common_3布局
     */
    public void showDialog(boolean threeBtn) {
        // A new Dialog and a new view tree are made on every call, so the click handlers below
        // close over this call's dialog only.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The two-button layout is the default, and threeBtn swaps in the three-button layout;
        // both layouts must define every id looked up below (title, msg, view_line, cancel,
        // cancel_ll, sure, sure_ll), or findViewById returns null.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_dialog_common2, null);
        if (threeBtn) {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.mkz_layout_dialog_common_3, null);
        }
        TextView titleView = dialogView.findViewById(R.id.title);
        // A null or empty title sets the view to GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        TextView msgView = dialogView.findViewById(R.id.msg);
        if (TextUtils.isEmpty(message)) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(message);
        }

        if (gravity != 0) {
            msgView.setGravity(gravity);
        }
        // The three-button layout gets 14sp message text; this runs before the messageTextSize
        // check, so a size the caller sets explicitly still wins.
        if (threeBtn) {
            msgView.setTextSize(14);
        }
        if(messageTextSize!=0){
            msgView.setTextSize(messageTextSize);
        }
        if(titleTextSize!=0){
            titleView.setTextSize(titleTextSize);
        }
        if(boldTitle){
            titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        if (!showLine) {
            dialogView.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        TextView cancel = dialogView.findViewById(R.id.cancel);
        // An empty cancel text hides both the button and its cancel_ll container, so the other
        // button is laid out alone.
        if (TextUtils.isEmpty(cancelText)) {
            dialogView.findViewById(R.id.cancel_ll).setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener sees a
                    // dialog that is already closing; it receives 1 as its which value, while the
                    // sure button passes 0.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, 1);
                    }

                }
            });
        }
        // Colour and background are applied even when the button is hidden, which has no visible
        // effect.
        if (cancelTextColor != 0) {
            cancel.setTextColor(cancelTextColor);
        }
        if (cancelBackground != 0) {
            cancel.setBackgroundResource(cancelBackground);
        }

        TextView sure = dialogView.findViewById(R.id.sure);
        if (TextUtils.isEmpty(sureText)) {
            dialogView.findViewById(R.id.sure_ll).setVisibility(View.GONE);
            sure.setVisibility(View.GONE);
        } else {
            sure.setText(sureText);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (sureListener != null) {
                        sureListener.onClick(dialog, 0);
                    }
                }
            });
        }
        if (sureTextColor != 0) {
            sure.setTextColor(sureTextColor);
        }
        if (sureBackground != 0) {
            sure.setBackgroundResource(sureBackground);
        }
        dialog.setContentView(dialogView);
        // getWindow can return null, so the background and size are set only when a window exists;
        // a width or height of 0 keeps the value the window already has.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.mkz_bg_dialog);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            if (width != 0) {
                attributes.width = width;
            }
            if (height != 0) {
                attributes.height = height;
            }
            dialog.getWindow().setAttributes(attributes);
        }
        // When cancelable is false, back presses and outside touches do not close the dialog, so
        // only the buttons can close it.
        dialog.setCancelable(cancelable);
        // If the activity is finishing, the dialog is built but never shown, so no window is
        // attached to an activity that is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


}
