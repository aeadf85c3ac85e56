/*
 * Static helpers that build and show the app's own dialogs and toasts for an Activity or Context.
 * Most dialog builders post their work through runOnUiThread. They inflate a layout, fill its text
 * views and wire each button to dismiss the dialog and then report to a DialogCallback. They also
 * set a window background drawable, and they show the dialog only while the activity is not
 * finishing. No state is shared between calls: each call builds a fresh Dialog, and only the
 * progress and loading helpers hand it back to the caller. The buttons of showCommonDialog close
 * the dialog through dismissDialog, which moves that dismissal onto the Rx main-thread scheduler.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.views.CustomProgressDialog;
import com.solmetec.library.views.SexChoiceDialog;

public class DialogUtils {
    /**
     * Unlike most builders here, this one does not go through runOnUiThread, so it runs on the
     * caller's thread. Each of title, message, sureText and cancelText hides its view when empty.
     * For example, passing only sureText gives a single-button dialog. The sure button reports
     * which = 0 and the cancel button reports which = 1, not the DialogInterface.BUTTON_*
     * constants.
     */
    public static void showCommonDialog(Activity activity, String title, CharSequence message, boolean cancelable, String sureText, String cancelText, final DialogInterface.OnClickListener sureListener, final DialogInterface.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        // FEATURE_NO_TITLE has to be requested before setContentView, which comes later here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.mkz_layout_dialog_common, null);
        TextView titleView = (TextView)view.findViewById(R.id.title);
        if(TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        TextView msgView = (TextView)view.findViewById(R.id.msg);
        if(TextUtils.isEmpty(message)) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(message);
        }

        TextView cancelView = (TextView)view.findViewById(R.id.cancel);
        TextView sureView = (TextView)view.findViewById(R.id.sure);
        if(TextUtils.isEmpty(sureText)) {
            sureView.setVisibility(View.GONE);
        } else {
            sureView.setText(sureText);
            // The dismissal goes through dismissDialog, which hands it to the main-thread
            // scheduler, so sureListener can be called before the dialog has actually closed.
            View.OnClickListener sureClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog(dialog);
                    if(sureListener != null) {
                        sureListener.onClick(dialog, 0);
                    }

                }
            };
            sureView.setOnClickListener(sureClickListener);
        }

        if(TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
            // Mirrors the sure button but reports which = 1. With a null cancelListener the button
            // still closes the dialog.
            View.OnClickListener cancelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog(dialog);
                    if(cancelListener != null) {
                        cancelListener.onClick(dialog, 1);
                    }

                }
            };
            cancelView.setOnClickListener(cancelClickListener);
        }

        dialog.setContentView(view);
        // When cancelable is true, the back key closes the dialog without calling either listener.
        // showConfirmDialog passes false, so there the user has to pick a button.
        dialog.setCancelable(cancelable);
        // A finishing activity gets no dialog. The views are still built, but they are simply
        // dropped.
        if(!activity.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * A one-button notice with a single title line. runOnUiThread runs the body at once on the UI
     * thread, or posts it there from any other thread, so this method can be called from
     * background callbacks. Only onConfirm is ever called.
     */
    public static void showOneButtonDialog(final Activity activity, final String title, final String btnText, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_one_btn_one_title, null);
                TextView titleView = (TextView)view.findViewById(R.id.title);
                TextView sureView = (TextView)view.findViewById(R.id.sure);
                // The title is set even when it is empty, so the title view keeps its space
                // instead of being hidden as in showCommonDialog.
                titleView.setText(title);
                // An empty or null btnText keeps whatever label the layout defines for the button.
                if(!TextUtils.isEmpty(btnText)) {
                    sureView.setText(btnText);
                }

                View.OnClickListener sureClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, so onConfirm receives
                        // a dialog that is already closing.
                        dialog.dismiss();
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialogCallback.onConfirm(dialog);
                        }

                    }
                };
                sureView.setOnClickListener(sureClickListener);
                dialog.setContentView(view);
                // getWindow can return null, so every window change is guarded. The transparent
                // background leaves only the inflated layout visible.
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }

                // Cancelable, so the back key or an outside touch closes the dialog without any
                // callback. Only the button reaches onConfirm.
                dialog.setCancelable(true);
                if(!activity.isFinishing()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * Every way of closing this dialog is reported through onDismiss2, and never through onConfirm
     * or onCancel. The button and the dismiss listener together make sure the callback runs
     * exactly once per close.
     */
    public static void showAuditSubmittedDialog(final Activity activity, final String title, final String subTitle, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_works_submited_auditi, null);
                TextView titleView = (TextView)view.findViewById(R.id.title);
                TextView subTitleView = (TextView)view.findViewById(R.id.sub_title);
                TextView sureView = (TextView)view.findViewById(R.id.sure);
                titleView.setText(title);
                subTitleView.setText(subTitle);
                View.OnClickListener sureClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss listener is cleared first. Otherwise dismiss() would also
                        // fire the listener below, and onDismiss2 would run twice for a single
                        // tap.
                        dialog.setOnDismissListener(null);
                        dialog.dismiss();
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialogCallback.onDismiss2(dialog);
                        }

                    }
                };
                sureView.setOnClickListener(sureClickListener);
                // Covers closes that do not come from the button, such as the back key or an
                // outside touch. By then the dialog is already dismissed, and this listener
                // forwards the close to onDismiss2.
                DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog.dismiss();
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialogCallback.onDismiss2(dialog);
                        }

                    }
                };
                dialog.setOnDismissListener(dismissListener);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }

                dialog.setCancelable(true);
                if(!activity.isFinishing()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * Does nothing for a null context. An Integer message is read as a string resource id, null
     * shows an empty toast, and any other object is shown through String.valueOf. For example, 5L
     * is a Long, not an Integer, so it shows "5".
     */
    public static void showToastMessage(Context context, Object message, boolean longDuration) {
        if(context == null) {
            return;
        }
        boolean isResId = message instanceof Integer;
        String text;
        if(isResId) {
            // An Integer that is not a valid string resource id makes getString throw
            // Resources.NotFoundException.
            text = context.getString(((Integer) message).intValue());
        } else if(message != null) {
            text = String.valueOf(message);
        } else {
            text = "";
        }

        int duration;
        if(longDuration) {
            duration = Toast.LENGTH_LONG;
        } else {
            duration = Toast.LENGTH_SHORT;
        }

        Toast toast = Toast.makeText(context, StringUtils2.normalizeChinese(text), duration);
        toast.show();
    }

    /**
     * Returns the dialog that CustomProgressDialog.show creates, so the caller can close it later,
     * for example through dismissDialog. It is identical to createProgressDialog.
     */
    public static Dialog showProgressDialog(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return CustomProgressDialog.show(context, message, cancelable, cancelListener);
    }

    /**
     * A non-cancelable showCommonDialog whose two labels come from the mkz_sure and mkz_cancel
     * string resources. Both buttons therefore appear, and the back key cannot close the dialog.
     */
    public static void showConfirmDialog(Activity activity, String title, CharSequence message, DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener cancelListener) {
        boolean cancelable = false;
        String sureText = activity.getString(R.string.mkz_sure);
        String cancelText = activity.getString(R.string.mkz_cancel);
        showCommonDialog(activity, title, message, cancelable, sureText, cancelText, sureListener, cancelListener);
    }

    /**
     * A notice anchored to the bottom of the screen, with one button that reports onConfirm. An
     * empty subTitle is hidden instead of leaving a blank line.
     */
    public static void showAuditReasonDialog(final Activity activity, final String title, final String subTitle, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_auditi_reason, null);
                TextView titleView = (TextView)view.findViewById(R.id.title);
                TextView subTitleView = (TextView)view.findViewById(R.id.sub_title);
                TextView knowView = (TextView)view.findViewById(R.id.know_tv);
                titleView.setText(title);
                subTitleView.setText(subTitle);
                // An empty subtitle is GONE, so it takes no space.
                boolean subTitleEmpty = TextUtils.isEmpty(subTitle);
                int visibility;
                if(subTitleEmpty) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }

                subTitleView.setVisibility(visibility);
                View.OnClickListener knowClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog first, then passes the same dialog to onConfirm if
                        // there is a callback.
                        dialog.dismiss();
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialogCallback.onConfirm(dialog);
                        }

                    }
                };
                knowView.setOnClickListener(knowClickListener);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }

                dialog.setCancelable(true);
                if(!activity.isFinishing()) {
                    dialog.show();
                }

                // Shows the dialog at the bottom with screen width
                if(window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.getWindowManager().getDefaultDisplay();
                    // These attributes are applied after show(), and are applied even when the
                    // activity was finishing and nothing was shown. setAttributes is needed for
                    // the width change to take effect.
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = DisplayUtils.getScreenWidth(activity);
                    window.setAttributes(attributes);
                }

            }
        });
    }

    /**
     * A title and optional subtitle with cancel and sure buttons. sureText is a CharSequence, so
     * styled text can be passed. An empty cancelText or sureText keeps the layout's default label.
     */
    public static void showTwoButtonDialog(final Activity activity, final String title, final String subTitle, final String cancelText, final CharSequence sureText, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_two_btn_two_title, null);
                TextView titleView = (TextView)view.findViewById(R.id.title);
                TextView subTitleView = (TextView)view.findViewById(R.id.sub_title);
                TextView cancelView = (TextView)view.findViewById(R.id.cancel);
                TextView sureView = (TextView)view.findViewById(R.id.sure);
                titleView.setText(title);
                subTitleView.setText(subTitle);
                boolean subTitleEmpty = TextUtils.isEmpty(subTitle);
                int visibility;
                if(subTitleEmpty) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }

                subTitleView.setVisibility(visibility);
                if(!TextUtils.isEmpty(cancelText)) {
                    cancelView.setText(cancelText);
                }

                if(!TextUtils.isEmpty(sureText)) {
                    sureView.setText(sureText);
                }

                // Both buttons act only when a callback is given. With a null callback, tapping
                // them does nothing, and the dialog can only be closed with the back key or an
                // outside touch.
                View.OnClickListener sureClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialog.dismiss();
                            dialogCallback.onConfirm(dialog);
                        }

                    }
                };
                sureView.setOnClickListener(sureClickListener);
                // Mirrors the sure button: it dismisses the dialog and then reports onCancel, but
                // only when a callback is present.
                View.OnClickListener cancelClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialog.dismiss();
                            dialogCallback.onCancel(dialog);
                        }

                    }
                };
                cancelView.setOnClickListener(cancelClickListener);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }

                dialog.setCancelable(true);
                if(!activity.isFinishing()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * Reuses the two-button layout with fixed literal texts instead of parameters.
     */
    public static void showBindPhoneDialog(final Activity activity, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_two_btn_two_title, null);
                TextView titleView = (TextView)view.findViewById(R.id.title);
                TextView subTitleView = (TextView)view.findViewById(R.id.sub_title);
                TextView cancelView = (TextView)view.findViewById(R.id.cancel);
                TextView sureView = (TextView)view.findViewById(R.id.sure);
                String titleText = "\u5f53\u524d\u64cd\u4f5c\u9700\u8981\u60a8\u7ed1\u5b9a\u624b\u673a\u53f7";
                titleView.setText(titleText);
                String subTitleText = "\u9996\u6b21\u7ed1\u5b9a\u624b\u673a\u53f7\u7acb\u988630\u5929\u9ed1\u91d1VIP";
                subTitleView.setText(subTitleText);
                String cancelText = "\u53d6\u6d88";
                cancelView.setText(cancelText);
                String sureText = "\u53bb\u7ed1\u5b9a";
                sureView.setText(sureText);
                // Dismisses the dialog, reports onConfirm if a callback exists, and then always
                // opens the fixed router URI. Navigation therefore happens even with a null
                // callback.
                View.OnClickListener sureClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialogCallback.onConfirm(dialog);
                        }

                        RouterUtils.startActivity("xmtj://mkz/bindphone");
                    }
                };
                sureView.setOnClickListener(sureClickListener);
                // Unlike showTwoButtonDialog, cancel closes the dialog whether or not a callback
                // was given.
                View.OnClickListener cancelClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialogCallback.onCancel(dialog);
                        }

                    }
                };
                cancelView.setOnClickListener(cancelClickListener);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }

                dialog.setCancelable(true);
                if(!activity.isFinishing()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * Fire-and-forget: all of the content comes from the layout, there is no callback, and the
     * single button only dismisses.
     */
    public static void showLimitChapterDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_limit_chapter, null);
                TextView sureView = (TextView)view.findViewById(R.id.sure);
                View.OnClickListener sureClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                };
                sureView.setOnClickListener(sureClickListener);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }

                dialog.setCancelable(true);
                if(!activity.isFinishing()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * Same flow as showTwoButtonDialog, with three differences. Empty title and subTitle views are
     * hidden, sureText is a plain String, and the window uses the rounded white background
     * drawable instead of the transparent one. With a null callback, both buttons again do
     * nothing.
     */
    public static void showRoundedTwoButtonDialog(final Activity activity, final String title, final String subTitle, final String cancelText, final String sureText, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(activity).inflate(R.layout.mkz_conner_dialog_two_conner_btn, null);
                TextView titleView = (TextView)view.findViewById(R.id.title);
                TextView subTitleView = (TextView)view.findViewById(R.id.sub_title);
                TextView cancelView = (TextView)view.findViewById(R.id.cancel);
                TextView sureView = (TextView)view.findViewById(R.id.sure);
                if(!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(subTitle)) {
                    subTitleView.setText(subTitle);
                } else {
                    subTitleView.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(cancelText)) {
                    cancelView.setText(cancelText);
                }

                if(!TextUtils.isEmpty(sureText)) {
                    sureView.setText(sureText);
                }

                View.OnClickListener sureClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialog.dismiss();
                            dialogCallback.onConfirm(dialog);
                        }

                    }
                };
                sureView.setOnClickListener(sureClickListener);
                View.OnClickListener cancelClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.DialogCallback dialogCallback = callback;
                        if(dialogCallback != null) {
                            dialog.dismiss();
                            dialogCallback.onCancel(dialog);
                        }

                    }
                };
                cancelView.setOnClickListener(cancelClickListener);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if(window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_white_round_conner_dialog);
                }

                dialog.setCancelable(true);
                if(!activity.isFinishing()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * Builds the same toast as showToastMessage without showing it, and returns null for a null
     * context. Unlike showToastMessage, the text does not go through StringUtils2.normalizeChinese.
     */
    public static Toast makeToast(Context context, Object message, boolean longDuration) {
        if(context == null) {
            return null;
        }
        boolean isResId = message instanceof Integer;
        String text;
        if(isResId) {
            text = context.getString(((Integer) message).intValue());
        } else if(message != null) {
            text = String.valueOf(message);
        } else {
            text = "";
        }

        int duration;
        if(longDuration) {
            // 1 and 0 are the values of Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
            duration = 1;
        } else {
            duration = 0;
        }

        return Toast.makeText(context, text, duration);
    }

    /**
     * Shows text in a custom-layout toast centred on the screen, and does nothing for a null
     * context. Each call creates and shows a new Toast.
     */
    public static void showToast(Context context, String text, boolean longDuration) {
        if(context == null) {
            return;
        }
        Toast toast = new Toast(context);
        if(longDuration) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        // Zero offsets, so the custom view sits in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_toast, null);
        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setText(text);
        toast.setView(view);
        toast.show();
    }

    /**
     * Like showToast, but the layout also holds an image. A positive imageResId shows that
     * drawable, while 0 or a negative value hides the image so only the text remains.
     */
    public static void showAuditToast(Context context, String text, int imageResId, boolean longDuration) {
        if(context == null) {
            return;
        }
        Toast toast = new Toast(context);
        if(longDuration) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.mkz_layout_auditi_toast, null);
        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setText(text);
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        if(imageResId > 0) {
            imageView.setImageResource(imageResId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        textView.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static Dialog createProgressDialog(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return CustomProgressDialog.show(context, message, cancelable, cancelListener);
    }

    /**
     * Takes the message as a string resource id, not as text, and returns whatever
     * SexChoiceDialog.newInstance builds.
     */
    public static Dialog createLoadingDialog(Context context, int messageResId, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return SexChoiceDialog.newInstance(context, messageResId, cancelable, cancelListener);
    }

    // Dismisses the dialog on the scheduler given by uz.a()
    public static void dismissDialog(final Dialog dialog) {
        // Emits one null item and observes it on the Android main thread, so the dismissal is
        // queued there and can happen after this method returns. A null dialog, or one that is no
        // longer showing, is ignored, so a repeated call has no effect.
        rx.Observable.just((Object) null).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object result) {
                if(dialog != null) {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            }
        });
    }

    /**
     * A bottom list of strings with a cancel row, built on the caller's thread. listener must be
     * non-null because item clicks call it without a check. For example, with items {"A", "B"},
     * tapping "B" calls listener with which = 1 and then dismisses.
     */
    public static void showListDialog(Activity activity, String[] items, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.mkz_progress_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.mkz_layout_dialog_list, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView)view.findViewById(R.id.list);
        // Each string in items becomes one row, using the mkz_layout_dialog_list_item row layout.
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.mkz_layout_dialog_list_item, items);
        listView.setAdapter(adapter);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The listener runs before the dismissal here, the reverse of the other builders,
                // so it sees the dialog still showing.
                listener.onClick(dialog, position);
                dialog.dismiss();
            }
        };
        listView.setOnItemClickListener(itemClickListener);
        dialog.setContentView(view);
        if(!activity.isFinishing()) {
            dialog.show();
        }

        // Set after show; 0.6 is how strongly the screen behind is dimmed.
        Window window = dialog.getWindow();
        if(window != null) {
            // Makes the dialog a full-width sheet that wraps its content and sits at the bottom of
            // the screen, with the push-from-top window animation.
            window.setWindowAnimations(R.style.mkz_ani_push_top);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.6F;
            window.setAttributes(attributes);
        }

    }

    public interface ActionCallback {
        void execute();
    }

    /**
     * The callback used by the runOnUiThread builders. onConfirm comes from the one-button,
     * audit-reason, two-button, bind-phone and rounded two-button dialogs. onCancel comes only
     * from the two-button, bind-phone and rounded two-button dialogs, and onDismiss2 only from
     * showAuditSubmittedDialog.
     */
    public interface DialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);

        void onDismiss2(Dialog dialog);
    }
}
