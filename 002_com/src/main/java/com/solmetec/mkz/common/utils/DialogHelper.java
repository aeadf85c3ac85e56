/*
 * Builds and shows the app's modal dialogs from static helpers. Most public methods post a
 * Runnable through Activity.runOnUiThread. That Runnable inflates a layout into a title-less
 * Dialog, wires its buttons to dismiss and to the caller's DialogCallback or ActionCallback, and
 * calls show() only while the activity is not finishing. Several methods report through an
 * OnDismissListener, so their callback fires however the dialog closes, including the back key
 * where the dialog is cancelable. Two methods persist a shown-once flag through SpDataUtils. The
 * retain flow shares the two static flags below with RetainDialogTask, RetainDismissListener and
 * RetainCallback, which read them when a dismissal happens rather than when a dialog is built.
 */
package com.solmetec.mkz.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.app.pro.ActivityPresenter;
import com.umeng.app.pro.AdLoader;
import com.umeng.app.pro.ResultCallback;
import com.umeng.app.pro.StyleFactory;
import com.umeng.app.pro.UmengEventReporter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ReadAdController;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.AdvanceResolveBean;
import com.solmetec.library.base.bean.PromotionNotice;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.base.bean.UpdateActivityAward;
import com.solmetec.library.base.bean.UpdateActivityPopup;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.CompoundConfig;
import com.solmetec.mkz.bean.SignAwardListBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.main.mine.StartYountActivity;
import com.solmetec.mkz.business.main.signin.AwardAdapter;
import com.solmetec.mkz.business.main.signin.SignActionListener;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.task.PushTaskBean;
import com.solmetec.mkz.business.user.task.SignAwardAdapter;
import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; ActionCallback, a nested type of the DialogUtils superclass, resolves
 * here unqualified through that inheritance.
 */
public final class DialogHelper extends DialogUtils {
    // Cleared by the retain dialog's jump button so that its dismissal does not chain the timed dialog
    static boolean retainDialogEnabled = true;
    // Cleared when the retain dialog hands the callback over to the timed dialog
    static boolean callbackOnDismiss = true;

    /**
     * Shows one row per AdvanceResolveBean above a single confirm button. Each row gets a level
     * title and up to two condition lines, one for the integral condition and one for the diamond
     * condition, and a null condition hides its line. A condition with consume 10, harvest_min 5
     * and harvest_max 20 fills the format string with "10" and "5-20". A null or empty list leaves
     * only the confirm button, and the back key closes the dialog without calling the callback.
     */
    public static void showAdvanceTicketConvertDialog(final Activity activity, final List<AdvanceResolveBean> advanceResolveBeanList, final DialogCallback callback) {
        // Activity.runOnUiThread runs the Runnable at once when called on the main thread and
        // posts it otherwise, so callers on any thread may use this, and in the posted case the
        // dialog is built after the method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                // FEATURE_NO_TITLE has to be requested before setContentView, which is why each
                // builder here calls it right after constructing the Dialog.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_advance_ticket_convert_question, null);
                TextView title = (TextView) initView.findViewById(R.id.sure);
                ViewGroup contentGroup = (ViewGroup) initView.findViewById(R.id.content_view);
                if (ListUtils.isNotEmpty(advanceResolveBeanList)) {
                    for (int i = 0; i < advanceResolveBeanList.size(); i++) {
                        AdvanceResolveBean bean = advanceResolveBeanList.get(i);
                        // Rows are inflated without being attached to contentGroup; the addView at
                        // the end of the loop attaches each one in list order.
                        View view = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_advance_ticket_convert_item_des, null, false);
                        // Only the top padding changes: the first row gets none, and each later
                        // row gets 12dp converted to pixels as the gap above it, keeping the
                        // inflated left, right and bottom padding.
                        view.setPadding(view.getPaddingLeft(), i == 0 ? 0 : DisplayUtils.dpToPx(activity, 12.0f), view.getPaddingRight(), view.getPaddingBottom());
                        TextView textTitle = (TextView) view.findViewById(com.umeng.umcrash.R.id.title);
                        TextView textTitleSub1 = (TextView) view.findViewById(R.id.title_sub1);
                        TextView textTitleSub2 = (TextView) view.findViewById(R.id.title_sub2);
                        textTitle.setText(StringUtils2.getString(R.string.mkz_advance_ticket_convert_title, Integer.valueOf(bean.getLevel())));
                        if (bean.getCondition_integral() != null) {
                            // Html.fromHtml renders any markup carried by the formatted resource
                            // string, and the line is made visible only after its text is set.
                            textTitleSub1.setText(Html.fromHtml(StringUtils2.getString(R.string.mkz_advance_ticket_convert_title_sub1, String.valueOf(bean.getCondition_integral().getConsume()), String.valueOf(bean.getCondition_integral().getHarvest_min()) + "-" + String.valueOf(bean.getCondition_integral().getHarvest_max()))));
                            textTitleSub1.setVisibility(View.VISIBLE);
                        } else {
                            textTitleSub1.setVisibility(View.GONE);
                        }
                        if (bean.getCondition_diamond() != null) {
                            textTitleSub2.setText(Html.fromHtml(StringUtils2.getString(R.string.mkz_advance_ticket_convert_title_sub2, String.valueOf(bean.getCondition_diamond().getConsume()), String.valueOf(bean.getCondition_diamond().getHarvest_min()) + "-" + String.valueOf(bean.getCondition_diamond().getHarvest_max()))));
                            textTitleSub2.setVisibility(View.VISIBLE);
                        } else {
                            textTitleSub2.setVisibility(View.GONE);
                        }
                        contentGroup.addView(view);
                    }
                }
                // The dialog is dismissed before onConfirm, so the callback receives a dialog that
                // is already closing; the dismiss happens even when no callback was given.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onConfirm(dialog);
                        }
                    }
                });
                dialog.setContentView(initView);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The default window background is replaced with a transparent drawable so
                    // only the inflated layout is drawn.
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }
                dialog.setCancelable(true);
                // Showing a dialog for a finishing activity can fail with a bad window token, so
                // in that case the dialog is built but never shown and no callback fires.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Two-button prompt: confirm dismisses and calls onConfirm, cancel dismisses and calls
     * onCancel. No OnCancelListener is set, so closing with the back key reports neither method.
     */
    public static void showConfirmDialog(final Activity activity, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_comic_read_favorite, null);
                TextView cancel = (TextView) initView.findViewById(R.id.cancel);
                TextView confirm = (TextView) initView.findViewById(R.id.sure);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm(dialog);
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onCancel(dialog);
                        }
                    }
                });
                dialog.setContentView(initView);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Same two-button flow as showConfirmDialog, built from the
     * mkz_dialog_comic_read_limited_login layout and drawn on the mkz_bg_white_round_conner_dialog
     * background instead of a transparent one.
     */
    public static void showConfirmWhiteDialog(final Activity activity, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_comic_read_limited_login, null);
                TextView cancel = (TextView) initView.findViewById(R.id.cancel);
                TextView confirm = (TextView) initView.findViewById(R.id.sure);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm(dialog);
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onCancel(dialog);
                        }
                    }
                });
                dialog.setContentView(initView);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_white_round_conner_dialog);
                }
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Same two-button flow again, using the mkz_dialog_charge_diamond layout and a transparent
     * window background.
     */
    public static void showConfirmTransparentDialog(final Activity activity, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_charge_diamond, null);
                TextView cancel = (TextView) initView.findViewById(R.id.cancel);
                TextView confirm = (TextView) initView.findViewById(R.id.sure);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm(dialog);
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onCancel(dialog);
                        }
                    }
                });
                dialog.setContentView(initView);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Full-screen notice offering StartYountActivity. Its tv_to_young button starts that activity
     * and then dismisses, while the close button only dismisses. The ActionCallback is attached as
     * an OnDismissListener, so it runs once for each dismissal, whether it comes from either
     * button or from the back key.
     */
    public static void showMinorModeDialog(final Activity activity, final ActionCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The window animation, transparent background and MATCH_PARENT size are set
                    // before the content view, and dimAmount 0.9 makes the dim behind the dialog
                    // nearly opaque.
                    window.setWindowAnimations(R.style.mkz_anim_dialog);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.dimAmount = 0.9f;
                    window.setAttributes(lp);
                }
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_young, null);
                TextView confirm = (TextView) initView.findViewById(R.id.tv_close);
                initView.findViewById(R.id.tv_to_young).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting the activity before dismissing means the dismiss-triggered
                        // callback runs after startActivity was issued; both are skipped if the
                        // dialog is no longer showing or the activity is finishing.
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            activity.startActivity(new Intent(activity, StartYountActivity.class));
                            dialog.dismiss();
                        }
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.execute();
                        }
                    }
                });
                dialog.setContentView(initView);
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Single-button result dialog whose subtitle is the caller's text; confirm dismisses first,
     * then calls onConfirm if a callback was supplied.
     */
    public static void showSubtitleDialog(final Activity activity, final String content, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_convert_luck_success, null);
                TextView subTitle = (TextView) initView.findViewById(com.norrinix.loader.R.id.sub_title);
                TextView confirm = (TextView) initView.findViewById(R.id.sure);
                subTitle.setText(content);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onConfirm(dialog);
                        }
                    }
                });
                dialog.setContentView(initView);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                }
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Shows the system notice at most once, tracked by the system_dialog_02 flag in SpDataUtils.
     * When the flag is already set, the ActionCallback runs at once and no UI appears. Otherwise
     * the notice is shown, and the callback runs from its OnDismissListener when the notice closes
     * by either button or the back key.
     */
    public static void showTimedDialogOnce(final Activity activity, final ActionCallback callback) {
        // This check runs on the caller's thread before anything is posted, which is why the early
        // callback is synchronous and completes before this method returns.
        if (SpDataUtils.get("system_dialog_02", false).booleanValue()) {
            if (callback != null) {
                callback.execute();
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.mkz_anim_dialog);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.dimAmount = 0.9f;
                    window.setAttributes(lp);
                }
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_system_notice, null);
                TextView confirm_tv = (TextView) initView.findViewById(R.id.tv_login);
                TextView close_iv = (TextView) initView.findViewById(R.id.tv_close);
                // The login button routes through RouterUtils first and dismisses second, so the
                // dismiss-triggered callback runs after the route request.
                confirm_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterUtils.startActivity("");
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                close_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // The login button is forced visible here, whatever its visibility in the inflated
                // layout.
                confirm_tv.setVisibility(View.VISIBLE);
                dialog.setContentView(initView);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.execute();
                        }
                    }
                });
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                    // A three-second timer is started after show(), subscribed on the io scheduler
                    // and delivered on the main thread; when the activity is a BaseRxActivity the
                    // stream is first composed with its bindToDestroy transformer.
                    Observable observable = Observable.timer(3L, TimeUnit.SECONDS);
                    if (activity instanceof BaseRxActivity) {
                        observable = observable.compose(((BaseRxActivity) activity).bindToDestroy());
                    }
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Long>() {
                        @Override
                        protected void onSuccess(Long aLong) {
                        }
                    });
                }
                // The flag is written after the show attempt on each run of this Runnable, even
                // when the activity was finishing, so any later call takes the early-return branch
                // above.
                SpDataUtils.putAsync("system_dialog_02", true);
            }
        });
    }

    /**
     * Lists CompoundConfig remarks as numbered lines above a confirm button. A null or empty list
     * shows nothing and never calls the callback. Each remark becomes a 13sp TextView in the
     * mkz_black1 colour, prefixed with its 1-based position, with 6dp above every line but the
     * first.
     */
    public static void showCompoundRemarkDialog(final Activity activity, final List<CompoundConfig> configs, final DialogCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ListUtils.isEmpty(configs)) {
                    TextView textView;
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_advance_ticket_compound_des, null);
                    ViewGroup contentGroup = (ViewGroup) initView.findViewById(R.id.content_view);
                    for (int i = 0; i < configs.size(); i++) {
                        textView = new TextView(activity);
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.mkz_black1));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                        // i is 0-based, so the first config with remark "abc" reads "1abc"; the
                        // empty string literal turns the sum into text before the remark is
                        // appended.
                        textView.setText((i + 1) + "" + configs.get(i).getRemark());
                        // Each line spans the container width and wraps its height; the top margin
                        // below is applied through these LinearLayout params.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, i == 0 ? 0 : DisplayUtils.dpToPx(activity, 6.0f), 0, 0);
                        textView.setLayoutParams(params);
                        contentGroup.addView(textView);
                    }
                    TextView confirm = (TextView) initView.findViewById(R.id.sure);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (callback != null) {
                                callback.onConfirm(dialog);
                            }
                        }
                    });
                    dialog.setContentView(initView);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.mkz_bg_transparent);
                    }
                    dialog.setCancelable(true);
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Sign-in result dialog. signStatus 1 shows the first success title, a tip formatted with
     * count, and the video-award entry. signStatus 2 shows the second title and tip, hides the
     * video entry and restyles the tv_close button. Any other value leaves those views as
     * inflated. Awards sit in one grid row with one column per award, and an empty awardBeans list
     * keeps the dialog from being shown.
     */
    public static void showSignResultDialog(final Activity activity, final SignActionListener listener, final List<SignAwardListBean.AwardBean> awardBeans, final int count, int signStatus) {
        // signStatus is not declared final, so it is copied into a final local that the anonymous
        // Runnable can capture.
        final int i = signStatus;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_sign_success, null);
                FrameLayout photoFrame = (FrameLayout) initView.findViewById(R.id.fl_dialog_photo);
                ImageView ivClose = (ImageView) initView.findViewById(R.id.close_btn);
                TextView tvTitle = (TextView) initView.findViewById(R.id.tv_title);
                TextView tvTip = (TextView) initView.findViewById(R.id.tv_desc);
                TextView tvSign = (TextView) initView.findViewById(R.id.tv_close);
                LinearLayout llVideoAward = (LinearLayout) initView.findViewById(R.id.view_loadAd);
                RecyclerView recyclerView = (RecyclerView) initView.findViewById(R.id.rv_sign_award);
                // GridLayoutManager needs at least one span, so an empty list still gets 1 column;
                // three awards give three columns and therefore a single row.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, Math.max(1, awardBeans.size())));
                recyclerView.setAdapter(new AwardAdapter(awardBeans, activity));
                ImageView bgGift = (ImageView) initView.findViewById(R.id.iv_anim_gift);
                // The gift image replaces the photo frame only when status is 1 and count is at
                // least 8. Count 8 with status 1 shows the gift, while count 7 with status 1, or
                // count 10 with status 2, shows the photo frame.
                if (count < 8 || i != 1) {
                    photoFrame.setVisibility(View.VISIBLE);
                    bgGift.setVisibility(View.GONE);
                } else {
                    photoFrame.setVisibility(View.GONE);
                    bgGift.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    tvTitle.setText(activity.getResources().getString(R.string.mkz_sign_success2));
                    // The count is passed as a String, so the tip resource's format specifier has
                    // to accept a string argument.
                    tvTip.setText(String.format(activity.getResources().getString(R.string.mkz_sign_tip8), new Object[]{"" + count}));
                    llVideoAward.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    tvTitle.setText(activity.getResources().getString(R.string.mkz_sign_success3));
                    tvTip.setText(activity.getResources().getString(R.string.mkz_sign_tip9));
                    llVideoAward.setVisibility(View.GONE);
                    tvSign.setBackgroundResource(R.drawable.mkz_bg_jltc_btn);
                }
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                tvSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // The video-award entry reports AD_TYPE_206 to the listener before the dismiss
                // check, so the listener runs even if the dialog is no longer showing.
                llVideoAward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAction(AdEventReporter.AD_TYPE_206);
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // Click listeners are attached above even when awardBeans is empty, but only a
                // non-empty list starts the gift animation and shows the dialog.
                if (!ListUtils.isEmpty(awardBeans)) {
                    // animateThenHide runs whenever awards exist. When the photo-frame branch was
                    // taken, the image is already gone, and the animation's end state of frame
                    // visible and image gone matches what is already on screen.
                    DialogHelper.animateThenHide(bgGift, photoFrame);
                    dialog.setContentView(initView);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    if (!activity.isFinishing()) {
                        dialog.show();
                        // Here the window is restyled after show(): animation, the
                        // mkz_20_transparent background colour and full-screen size are applied to
                        // the live window.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setWindowAnimations(R.style.mkz_anim_dialog);
                            window.setBackgroundDrawableResource(R.color.mkz_20_transparent);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                            window.setAttributes(lp);
                        }
                    }
                }
            }
        });
    }

    /**
     * Plays the gift animation on imageView and then swaps it for frameLayout. Four rotation steps
     * of 100, 200, 200 and 100 ms shake the image between 7 and -7 degrees over 600 ms. After a
     * further 200 ms delay, the backgroundResource property is animated across five drawable ids
     * for 400 ms, ending at 1200 ms. Then alpha fades from 1 to 0 while translationY moves 280
     * pixels down, both over 600 ms, so the whole run lasts about 1800 ms.
     */
    static void animateThenHide(final ImageView imageView, final FrameLayout frameLayout) {
        // The first frame is set directly so it is what the image shows during the shake, before
        // the frame animator starts.
        imageView.setBackgroundResource(R.drawable.mkz_pic_toast_bx1);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0.0f, 7.0f});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{7.0f, -7.0f});
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{-7.0f, 7.0f});
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{7.0f, 0.0f});
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(imageView, "backgroundResource", new int[]{R.drawable.mkz_pic_toast_bx2, R.drawable.mkz_pic_toast_bx3, R.drawable.mkz_pic_toast_bx4, R.drawable.mkz_pic_toast_bx5, R.drawable.mkz_pic_toast_bx6});
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(imageView, "translationY", new float[]{0.0f, 280.0f});
        animator1.setDuration(100L);
        animator2.setDuration(200L);
        animator3.setDuration(200L);
        animator4.setDuration(100L);
        objectAnimator.setDuration(400L);
        objectAnimator.setStartDelay(200L);
        animator5.setDuration(600L);
        animator6.setDuration(600L);
        AnimatorSet animatorSet1 = new AnimatorSet();
        // playSequentially starts each animator when the previous one ends, so the frame
        // animator's start delay adds a 200 ms pause after the shake.
        animatorSet1.playSequentially(animator1, animator2, animator3, animator4, objectAnimator);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(animator5, animator6);
        AnimatorSet animatorSet3 = new AnimatorSet();
        // before() makes the fade-and-drop set start only after the whole shake-and-frames set has
        // ended.
        animatorSet3.play(animatorSet1).before(animatorSet2);
        animatorSet3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so the frame becomes visible
                // and the image gone whether the set completes or is cancelled.
                frameLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet3.start();
    }

    /**
     * Shows the system tip dialog at most once, tracked by the system_dialog_03 flag in
     * SpDataUtils. There is no callback, so when the flag is already set the method simply
     * returns.
     */
    public static void showOnceDialog(final Activity activity) {
        if (SpDataUtils.get("system_dialog_03", false).booleanValue()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_system_tip, null);
                ((TextView) initView.findViewById(R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setContentView(initView);
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.mkz_anim_dialog);
                        window.setBackgroundDrawableResource(R.color.mkz_30_transparent);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }
                }
                // The flag is stored after the show attempt even when the activity was finishing,
                // so later calls return at the check above.
                SpDataUtils.putAsync("system_dialog_03", true);
            }
        });
    }

    /**
     * Builds the event parameters for a promotion tap, with a fixed screen name, focus_num set to
     * the given sequence and tag_id set to the promotion id. The map is then handed to the
     * reporter singleton's reportFocusEvent.
     */
    private static void trackRecommendExposure(String promotionId, String adverSequence) {
        HashMap<String, Object> statMap = new HashMap<>();
        statMap.put("screen_name", "首页推荐子页面");
        statMap.put("focus_num", adverSequence);
        statMap.put("tag_id", promotionId);
        UmengEventReporter.getInstance().reportFocusEvent(statMap);
    }

    /**
     * Fills one award slot: the title from the award, the amount text from formatAwardText, and an
     * icon chosen by award type. Types 1 to 6, 8 and 9 each set their own drawable and return.
     * Type 7 breaks out of the switch to the drawable set after it, and any other type returns
     * with the icon left as inflated.
     */
    private static void bindAwardView(Context context, ImageView ivIcon, TextView tvAmount, TextView tvTitle, UpdateActivityAward award) {
        tvTitle.setText(award.getTitle());
        tvAmount.setText(formatAwardText(context, award));
        switch (award.getType()) {
            case 1:
                ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_hjvip));
                return;
            case 2:
                ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_bjvip));
                return;
            case 3:
                ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_jf));
                return;
            case 4:
                ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_ydq));
                return;
            case 5:
                ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_yp));
                return;
            case 6:
                ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_xmq));
                return;
            case 7:
                // Type 7 is the only case that leaves the switch by break, so it alone reaches the
                // icon assignment below.
                break;
            case 8:
                ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_jhk));
                return;
            case 9:
                ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_yb));
                return;
            default:
                return;
        }
        ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mkz_pic_sjlb_yhj));
    }

    /**
     * Returns the award number as text, adding a unit only for types 1 and 2. number_type 1
     * appends the day string, 2 the month string and 3 the year string; any other value adds
     * nothing. Type 1 with number 3 and number_type 2 gives "3" followed by the month string, and
     * type 5 with number 100 gives "100".
     */
    private static String formatAwardText(Context context, UpdateActivityAward award) {
        String text = award.getNumber() + "";
        if (award.getType() != 1 && award.getType() != 2) {
            return text;
        }
        switch (award.getNumber_type()) {
            case 1:
                return text + context.getText(R.string.mkz_day);
            case 2:
                return text + context.getText(R.string.mkz_month);
            case 3:
                return text + context.getText(R.string.mkz_year);
            default:
                return text;
        }
    }

    /**
     * Task-reward dialog built from a PushTaskBean. The alert's award_list is copied into
     * SignAwardListBean.AwardBean objects for SignAwardAdapter, with one grid column per award.
     * When is_motivate is "1" the video-award entry is shown and keeps the task id, and tapping it
     * loads a reward ad through AdLoader. With auto_close 1 a three-second timer dismisses the
     * dialog, and an empty award_list ends the Runnable before anything is shown.
     */
    public static void showTaskAwardDialog(final Activity activity, final PushTaskBean task) {
        LogUtils.debug("");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_common_award_new, null);
                FrameLayout photoFrame = (FrameLayout) initView.findViewById(R.id.fl_dialog_photo);
                ImageView ivClose = (ImageView) initView.findViewById(R.id.close_btn);
                TextView tvTitle = (TextView) initView.findViewById(R.id.tv_title);
                TextView tvTip = (TextView) initView.findViewById(R.id.tv_desc);
                final TextView tvSign = (TextView) initView.findViewById(R.id.tv_close);
                final LinearLayout llVideoAward = (LinearLayout) initView.findViewById(R.id.view_loadAd);
                RecyclerView recyclerView = (RecyclerView) initView.findViewById(R.id.rv_sign_award);
                ImageView bgGift = (ImageView) initView.findViewById(R.id.iv_anim_gift);
                // The task has to carry alert data, since its fields are read directly below.
                final PushTaskBean.AlertData alertData = task.getAlertData();
                // A one-element array lets the id set in the is_motivate branch be read by the
                // click listener, which can only capture final locals; 0 stands for no rewarded
                // task.
                final int[] taskId = new int[]{0};
                photoFrame.setVisibility(View.VISIBLE);
                bgGift.setVisibility(View.GONE);
                tvTitle.setText(activity.getResources().getString(R.string.mkz_get_award));
                tvTip.setText(alertData.title);
                // Comparing from the literal side keeps a null is_motivate on the hidden-entry
                // branch instead of throwing.
                if ("1".equals(alertData.is_motivate)) {
                    llVideoAward.setVisibility(View.VISIBLE);
                    taskId[0] = alertData.task_id;
                } else {
                    llVideoAward.setVisibility(View.GONE);
                }
                List<SignAwardListBean.AwardBean> awardBeans = new ArrayList<>();
                List<PushTaskBean.Award> awardListBeans = alertData.award_list;
                // Returning here leaves the created Dialog unshown, attaches no listeners and
                // reports nothing to the caller.
                if (ListUtils.isEmpty(awardListBeans)) {
                    return;
                }
                new SignAwardListBean.AwardBean();
                // Each pushed award maps number, number_type and type onto a new AwardBean,
                // keeping list order.
                for (PushTaskBean.Award item : awardListBeans) {
                    SignAwardListBean.AwardBean bean = new SignAwardListBean.AwardBean();
                    bean.setNum(item.number);
                    bean.setNum_type(item.number_type);
                    bean.setType(item.type);
                    awardBeans.add(bean);
                }
                if (ListUtils.isEmpty(awardBeans)) {
                    return;
                }
                // The checks above guarantee at least one award, so the span count here is at
                // least 1.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, awardBeans.size()));
                recyclerView.setAdapter(new SignAwardAdapter(awardBeans, activity));
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                tvSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                final int[] iArr = taskId;
                llVideoAward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                            // A task id of 0 or below, the value kept when is_motivate was not
                            // "1", makes the tap do nothing and leaves the dialog open.
                            if (iArr[0] <= 0) {
                                return;
                            }
                            // The AdLoader is created with ReadAdController.TYPE_TASK_REWARD for
                            // both its presenter and its type, plus the task id. It is built
                            // before the network check and captured by the ad-load callback below.
                            final AdLoader adLoader = new AdLoader(activity, new ActivityPresenter(null, ReadAdController.TYPE_TASK_REWARD), ReadAdController.TYPE_TASK_REWARD, iArr[0]);
                            // Without a network the user gets a toast and the dialog stays open,
                            // so the tap can be repeated.
                            if (!NetworkUtils.isNetworkAvailable(activity)) {
                                DialogUtils.showToastMessage(activity, activity.getResources().getString(R.string.no_available_network_prompt_toast), false);
                                return;
                            }
                            // The dialog is closed before the ad request starts, so any result
                            // arrives after the dialog is gone.
                            if (dialog.isShowing() && !activity.isFinishing()) {
                                dialog.dismiss();
                            }
                            // Style 7 is requested from StyleFactory. On success the returned list
                            // is not read and only starts the reward ad, while onError does
                            // nothing.
                            StyleFactory.createStyle(7).loadAds(new ResultCallback<List<ReadAdvert>>() {
                                @Override
                                public void onSuccess(List<ReadAdvert> readAdverts) {
                                    // The payload carries uid, app_id "104", DeviceInfo.osVersion
                                    // under app_version, and the task id as a string. If a put
                                    // throws, the exception is printed and whatever was added so
                                    // far is still sent.
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("uid", UserManager.getInstance().getUid());
                                        object.put("app_id", "104");
                                        object.put("app_version", DeviceInfo.osVersion);
                                        object.put("task_id", "" + iArr[0]);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // loadAd receives 1, the JSON text and 7, the same style
                                    // number requested above.
                                    adLoader.loadAd(1, object.toString(), 7);
                                }

                                @Override
                                public void onError(String message) {
                                }
                            });
                        }
                    }
                });
                dialog.setContentView(initView);
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    // show() comes before the window restyle here, as in showSignResultDialog.
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.mkz_anim_dialog);
                        window.setBackgroundDrawableResource(R.color.mkz_20_transparent);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }
                    // With auto_close 1 the dialog closes itself three seconds after showing,
                    // unless the user closed it first or the activity is finishing; when the
                    // activity is a BaseRxActivity the timer is composed with its bindToDestroy
                    // transformer.
                    if (task.auto_close == 1) {
                        Observable observable = Observable.timer(3L, TimeUnit.SECONDS);
                        if (activity instanceof BaseRxActivity) {
                            observable = observable.compose(((BaseRxActivity) activity).bindToDestroy());
                        }
                        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Long>() {
                            @Override
                            protected void onSuccess(Long aLong) {
                                if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same dialog as showTitleDialogWithCountdown, passing no dismissal callback.
     */
    public static void showSimpleDialog(Activity activity, String text) {
        showTitleDialogWithCountdown(activity, text, null);
    }

    /**
     * Full-screen notice showing text, with two controls that both just dismiss. The
     * ActionCallback, if any, runs from the OnDismissListener on every dismissal. A three-second
     * timer is started after show() the same way as in showTimedDialogOnce.
     */
    public static void showTitleDialogWithCountdown(final Activity activity, final String text, final ActionCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.mkz_anim_dialog);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.dimAmount = 0.9f;
                    window.setAttributes(lp);
                }
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_common_notice, null);
                TextView title = (TextView) initView.findViewById(R.id.tv_content);
                TextView confirm = (TextView) initView.findViewById(R.id.tv_close);
                ImageView cancel = (ImageView) initView.findViewById(R.id.iv_close);
                title.setText(text);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.execute();
                        }
                    }
                });
                dialog.setContentView(initView);
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                    Observable observable = Observable.timer(3L, TimeUnit.SECONDS);
                    if (activity instanceof BaseRxActivity) {
                        observable = observable.compose(((BaseRxActivity) activity).bindToDestroy());
                    }
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Long>() {
                        @Override
                        protected void onSuccess(Long aLong) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Full-screen prompt whose confirm button calls AppLauncher.openComicApp and then dismisses,
     * while the close icon only dismisses. The ActionCallback runs from the OnDismissListener
     * after either button and after the back key.
     */
    public static void showCloseDialog(final Activity activity, final ActionCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.mkz_anim_dialog);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.dimAmount = 0.9f;
                    window.setAttributes(lp);
                }
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_export, null);
                TextView confirm = (TextView) initView.findViewById(R.id.tv_close);
                initView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            AppLauncher.openComicApp(activity);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.execute();
                        }
                    }
                });
                dialog.setContentView(initView);
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Builds and shows the minor-mode limit dialog synchronously and returns it, so it must be
     * called on the main thread. The back key cannot cancel it, and the close button gets the
     * caller's listener, which has to do any dismissing; the returned Dialog lets the caller
     * dismiss it too. The ActionCallback runs on dismissal, and the Dialog is returned even when
     * the activity was finishing and nothing was shown.
     */
    public static Dialog createMinorLimitDialog(final Activity activity, final ActionCallback callback, int type, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.mkz_anim_dialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.9f;
            window.setAttributes(lp);
        }
        View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_young_check, null);
        TextView title = (TextView) initView.findViewById(R.id.tv_content);
        // type 1 selects the text about the daily reading time being used up, and any other value
        // selects the text about the nightly rest hours.
        if (type == 1) {
            title.setText("今日您已累计阅读漫画40分钟。根据青少年模式规则，今日无法继续使用，或由监护人输入密码后继续使用。请合理安排使用时间。");
        } else {
            title.setText("每日22:00—次日06:00是休息时间，根据青少年模式规则，今日无法继续使用，或由监护人输入密码后继续使用。请合理安排使用时间。");
        }
        ((TextView) initView.findViewById(R.id.tv_close)).setOnClickListener(listener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.execute();
                }
            }
        });
        dialog.setContentView(initView);
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Hands the retain flow to RetainDialogTask on the UI thread. showRetain decides whether the
     * sure button is shown and whether closing chains into showTimedDialogOnce, and the callback
     * is gated by the static flags of this class.
     */
    public static void showRetainDialog(Activity activity, boolean showRetain, ActionCallback callback) {
        activity.runOnUiThread(new RetainDialogTask(activity, showRetain, callback));
    }

    /**
     * Privacy consent dialog that can be left only through its buttons, since back-key cancel and
     * outside taps are both disabled. Agree dismisses and calls onConfirm, and that dismissal also
     * runs the ActionCallback. The view button calls onCancel but leaves the dialog open, so the
     * caller decides what comes next. The two agreement links open WebViewActivity with a
     * localized title.
     */
    public static void showPrivacyDialog(final Activity activity, final ActionCallback callback, final DialogCallback clickViewCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_privacy, null);
                TextView view_tv = (TextView) initView.findViewById(R.id.view_tv);
                TextView agree_tv = (TextView) initView.findViewById(R.id.agree_tv);
                TextView contentTextView1 = (TextView) initView.findViewById(R.id.content_tv1);
                TextView contentTextView2 = (TextView) initView.findViewById(R.id.content_tv2);
                TextView user_agreement_tv = (TextView) initView.findViewById(R.id.user_agreement_tv);
                TextView privacy_agreement_tv = (TextView) initView.findViewById(R.id.privacy_agreement_tv);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.execute();
                        }
                    }
                });
                // A no-op click listener makes the root view clickable, so taps on its empty areas
                // are consumed and do nothing.
                initView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // View.setOnClickListener marks a view clickable even when given null, so the two
                // body texts take taps without acting on them.
                contentTextView1.setOnClickListener(null);
                contentTextView2.setOnClickListener(null);
                // Each link picks its URL by StringUtils2.isTraditionalLocale() and opens it in
                // WebViewActivity under the matching title string, while the dialog stays open
                // behind it.
                user_agreement_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            String mUrl;
                            String mTitle = activity.getString(R.string.help_user_protocol);
                            if (StringUtils2.isTraditionalLocale()) {
                                mUrl = "";
                            } else {
                                mUrl = "";
                            }
                            activity.startActivity(WebViewActivity.createWebIntent(mUrl, mTitle));
                        }
                    }
                });
                privacy_agreement_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            String mUrl;
                            String mTitle = activity.getString(R.string.help_secret_protocol);
                            if (StringUtils2.isTraditionalLocale()) {
                                mUrl = "";
                            } else {
                                mUrl = "";
                            }
                            activity.startActivity(WebViewActivity.createWebIntent(mUrl, mTitle));
                        }
                    }
                });
                view_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickViewCallback != null) {
                            clickViewCallback.onCancel(dialog);
                        }
                    }
                });
                agree_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss comes before onConfirm, and the OnDismissListener then runs
                        // the ActionCallback as well, so an agree tap reports through both
                        // callbacks.
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                            if (clickViewCallback != null) {
                                clickViewCallback.onConfirm(dialog);
                            }
                        }
                    }
                });
                dialog.setContentView(initView);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                if (!activity.isFinishing()) {
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.mkz_anim_dialog);
                        window.setBackgroundDrawableResource(R.color.mkz_30_transparent);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }
                }
            }
        });
    }

    /**
     * Promotion dialog that appears only after its image has loaded. If the load fails, the
     * ActionCallback runs directly and no dialog appears; once shown, every dismissal runs it
     * through the OnDismissListener. Tapping the image opens the notice link, and tapping
     * elsewhere on the root or on the close icon just dismisses.
     */
    public static void showPromotionDialog(final Activity activity, final PromotionNotice notice, final ActionCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_pomotion, null);
                ImageView view_iv = (ImageView) initView.findViewById(com.umeng.umcrash.R.id.image);
                ImageView close_iv = (ImageView) initView.findViewById(R.id.close);
                // Width is the screen width less two 35dp margins, and height keeps an 88:65 ratio
                // using integer division. On a 1080px screen at 3x density the margins are 105px
                // each, so width is 870px and height is 76560/65 = 1177px.
                int dpWidth = DisplayUtils.getScreenWidth(activity) - (DisplayUtils.dpToPx(activity, 35.0f) * 2);
                int dpHeight = (dpWidth * 88) / 65;
                // The computed size is applied only when the inflated image already has layout
                // params.
                if (view_iv.getLayoutParams() != null) {
                    view_iv.getLayoutParams().width = dpWidth;
                    view_iv.getLayoutParams().height = dpHeight;
                }
                // The dialog is only shown once the promotion image has loaded
                Glide.with(activity).load(ImageQualityUtil.getImageUrl(notice.getContent(), "!banner-600-x")).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // After a failed load the dialog was never shown, so its dismiss listener
                        // cannot fire; the callback runs here instead so the caller still
                        // continues.
                        if (callback != null) {
                            callback.execute();
                        }
                        // Returning false lets Glide go on with its normal handling of the
                        // failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                        // Returning false lets Glide still set the drawable into view_iv after
                        // this listener has shown the dialog.
                        return false;
                    }
                }).into(view_iv);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.execute();
                        }
                    }
                });
                // A tap anywhere on the root outside the image and the close icon dismisses.
                initView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // An image tap reports the promotion with sequence "001", routes to the notice
                // link when it is non-empty, and then dismisses.
                view_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.trackRecommendExposure(notice.getNotice_id(), "001");
                        if (!TextUtils.isEmpty(notice.getLink())) {
                            RouterUtils.startActivity(notice.getLink());
                        }
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                close_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setContentView(initView);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    // The window is configured here, before show(), because show() happens later
                    // in the image callback.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.mkz_anim_dialog);
                        window.setBackgroundDrawableResource(R.color.mkz_30_transparent);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }
                }
            }
        });
    }

    /**
     * Update-activity reward dialog that shows the popup's name and title and up to three awards.
     * The receive button calls onConfirm but does not dismiss, leaving that to the caller, and
     * every dismissal calls onDismiss2 on the same DialogCallback.
     */
    public static void showUpdateActivityDialog(final Activity activity, final UpdateActivityPopup updateActivityPopup, final DialogCallback dialogCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View initView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_update_activity_award, null);
                TextView titleTxt = (TextView) initView.findViewById(R.id.tv_title);
                TextView subTitleTxt = (TextView) initView.findViewById(R.id.tv_desc);
                TextView confirmBtn = (TextView) initView.findViewById(R.id.tv_receive);
                View awardsLayout = initView.findViewById(R.id.ll_awards);
                View awards1 = initView.findViewById(R.id.award1);
                ImageView awardImg1 = (ImageView) initView.findViewById(R.id.iv_award1);
                TextView awardName1 = (TextView) initView.findViewById(R.id.tv_award_count_01);
                TextView award1 = (TextView) initView.findViewById(R.id.tv_award_name_01);
                View awards2 = initView.findViewById(R.id.award2);
                ImageView awardImg2 = (ImageView) initView.findViewById(R.id.iv_award2);
                TextView awardName2 = (TextView) initView.findViewById(R.id.tv_award_count_02);
                TextView award2 = (TextView) initView.findViewById(R.id.tv_award_name_02);
                View awards3 = initView.findViewById(R.id.award3);
                ImageView awardImg3 = (ImageView) initView.findViewById(R.id.iv_award3);
                TextView awardName3 = (TextView) initView.findViewById(R.id.tv_award_count_03);
                TextView award3 = (TextView) initView.findViewById(R.id.tv_award_name_03);
                titleTxt.setText(updateActivityPopup.getName());
                subTitleTxt.setText(updateActivityPopup.getTitle());
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onConfirm fires only while the dialog is showing and the activity is not
                        // finishing, so a tap after the caller has dismissed does nothing.
                        if (dialog != null && dialog.isShowing() && !activity.isFinishing() && dialogCallback != null) {
                            dialogCallback.onConfirm(dialog);
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (dialogCallback != null) {
                            dialogCallback.onDismiss2(dialog);
                        }
                    }
                });
                List<UpdateActivityAward> awardsList = updateActivityPopup.getAwards();
                // Awards fill the slots in order. Five awards bind the first three and ignore the
                // rest, two awards bind slots 1 and 2 and hide slot 3, one award hides slots 2 and
                // 3, and a null or empty list hides the whole awards row.
                if (!ListUtils.isNotEmpty(awardsList)) {
                    awardsLayout.setVisibility(View.GONE);
                } else if (awardsList.size() >= 3) {
                    DialogHelper.bindAwardView(activity, awardImg1, awardName1, award1, awardsList.get(0));
                    DialogHelper.bindAwardView(activity, awardImg2, awardName2, award2, awardsList.get(1));
                    DialogHelper.bindAwardView(activity, awardImg3, awardName3, award3, awardsList.get(2));
                } else if (awardsList.size() == 2) {
                    DialogHelper.bindAwardView(activity, awardImg1, awardName1, award1, awardsList.get(0));
                    DialogHelper.bindAwardView(activity, awardImg2, awardName2, award2, awardsList.get(1));
                    awards3.setVisibility(View.GONE);
                } else if (awardsList.size() == 1) {
                    DialogHelper.bindAwardView(activity, awardImg1, awardName1, award1, awardsList.get(0));
                    awards2.setVisibility(View.GONE);
                    awards3.setVisibility(View.GONE);
                } else {
                    awards1.setVisibility(View.GONE);
                    awards2.setVisibility(View.GONE);
                    awards3.setVisibility(View.GONE);
                }
                dialog.setContentView(initView);
                dialog.setCancelable(true);
                if (!activity.isFinishing()) {
                    dialog.show();
                    // The gravity change is made on the attributes object and only reaches the
                    // window through the setAttributes call below, together with dimAmount 0.6.
                    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    dialog.setCanceledOnTouchOutside(true);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.mkz_anim_dialog);
                        window.setBackgroundDrawableResource(R.color.mkz_transparent);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.dimAmount = 0.6f;
                        window.setAttributes(lp);
                    }
                }
            }
        });
    }
}
