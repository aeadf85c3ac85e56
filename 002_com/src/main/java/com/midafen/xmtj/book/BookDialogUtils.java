/*
 * Builds and dismisses simple dialogs and shows toasts, extending the inherited DialogUtils
 * helpers. showDialog inflates a two-button layout and wires each button to close the dialog
 * through dismissDialog before it calls the matching listener. It shows the dialog only while the
 * activity is not finishing. showToastMessage turns a resource id or any other object into the
 * toast text.
 */
package com.midafen.xmtj.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.StringUtils2;

public class BookDialogUtils extends DialogUtils {
    /**
     * 显示带确认和取消按钮的dialog
     *
     * @param activity
     * @param title
     * @param confirmListener 确认时回调, which 为 0
     * @param cancelListener 取消时回调, which 为 1
     */
    public static void showDialog(final Activity activity, String title,
                                  final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View layout =  layoutInflater.inflate(R.layout.mkz_layout_dialog_book, null);
        final TextView titleTv = (TextView) layout.findViewById(R.id.title);
        // When title is null or empty, the text already in the layout's title view is kept.
        if (StringUtils2.isNotEmpty(title)) {
            titleTv.setText(title);
        }
        final TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        TextView sure = (TextView) layout.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener sees it already
                // dismissed; with a null listener the button only closes it.
                dismissDialog(dialog);
                if (null != confirmListener) {
                    confirmListener.onClick(dialog, 0);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
                if (null != cancelListener) {
                    cancelListener.onClick(dialog, 1);
                }
            }
        });

        dialog.setContentView(layout);

        Window window = dialog.getWindow();
        if (null != window) {
            // Replaces the window's default background, so only the inflated layout's own
            // background is visible.
            window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
        }

        // Cancelling with the back key closes the dialog without calling either listener, because
        // only the two buttons call them.
        dialog.setCancelable(true);
        // Skipping show on a finishing activity avoids attaching a window to an activity that is
        // going away; in that case the dialog is never displayed.
        if(!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 展示普通文字的Toast
     *
     * @param context
     * @param msg
     * @param isLongDuration 是否为长Toast
     */
    public static void showToastMessage(Context context, Object msg, boolean isLongDuration) {
        if (context == null) {
            return;
        }
        String message = "";
        // Any Integer is looked up as a string resource id and never printed as a number. Other
        // non-null values go through String.valueOf, and a null msg leaves the text empty.
        if (msg instanceof Integer) {
            message = context.getString((Integer) msg);
        } else if (msg != null) {
            message = String.valueOf(msg);
        }
        Toast.makeText(context, message, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void dismissDialog(Dialog dialog) {
        // Null or already hidden dialogs are left alone, so repeated calls are harmless.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
