/*
 * Shows a short in-activity notice telling the reader their ranking for the current chapter.
 * makeNotice builds an instance, empties a static queue and enqueues the new notice. show(ranking)
 * takes the queue's head, inflates its view into the activity's content frame, sets an HTML
 * message, and starts the enter animation together with a delayed exit animation. When the exit
 * animation ends, the view is removed and the static showing flag is cleared. The flag and queue
 * are shared by all instances, so only one notice is on screen at a time, and a show call made
 * while one is visible is dropped.
 */
package com.solmetec.mkz.common.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmetec.mkz.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/***
 * 阅读本章的的第$1000个用户$
 */
public class ReadNoticeToast {

    /**
     * Set in show and cleared only in the exit animation's end callback, so it blocks every other
     * show in between.
     */
    private static boolean showing;
    /**
     * Holds at most one notice, because makeNotice clears it before adding.
     */
    private static final LinkedList<ReadNoticeToast> pending = new LinkedList<>();

    private FrameLayout.LayoutParams layoutParams;
    private ViewGroup noticeRoot;
    private ViewGroup contentView;
    /**
     * A weak reference, so a queued notice does not keep a destroyed activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private TextView messageView;

    private PropertyValuesHolder[] enterAnimations, exitAnimations;
    /**
     * delayMillis is the exit animation's start delay in ms, counted from the moment the enter
     * animation starts. For example, enter 300, exit 300 and delay 2000 fade the notice in over
     * 0–300 ms and out over 2000–2300 ms.
     */
    private long enterDuration = 300, exitDuration = 300, delayMillis;
    private int layoutRes = R.layout.mkz_item_read_sp_notice, messageId = R.id.tvComicUsers;

    private ReadNoticeToast(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        activityRef = new WeakReference<>(((Activity) context));
        // android.R.id.content is the frame holding the activity's layout, so the notice is
        // stacked above it.
        contentView = (ViewGroup) activityRef.get().getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void hideAnimate(final ReadNoticeToast toast) {
        ObjectAnimator hideTask;
        // Custom exit holders are used only when the array is non-empty; otherwise the notice
        // fades alpha from 1 to 0.
        if (toast.exitAnimations != null && toast.exitAnimations.length > 0) {
            hideTask = ObjectAnimator.ofPropertyValuesHolder(toast.noticeRoot, exitAnimations);
        } else {
            hideTask = ObjectAnimator.ofFloat(toast.noticeRoot, "alpha", 1, 0);
        }

        hideTask.setDuration(exitDuration);
        // Because the exit starts right after the enter, this delay is what keeps the notice
        // visible. A delay shorter than enterDuration makes the two animations overlap.
        hideTask.setStartDelay(delayMillis);
        hideTask.start();
        hideTask.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden, detached from the content view and dropped from the queue.
                noticeRoot.setVisibility(View.GONE);
                contentView.removeView(noticeRoot);
                pending.remove(ReadNoticeToast.this);
                // Resetting the flag only after removal means the next show can run only once this
                // notice is fully gone.
                showing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showAnimate(ReadNoticeToast toast) {
        // Made visible before animating; with no custom holders it fades alpha from 0 to 1.
        noticeRoot.setVisibility(View.VISIBLE);
        ObjectAnimator showTask;
        if (toast.enterAnimations != null && toast.enterAnimations.length > 0) {
            showTask = ObjectAnimator.ofPropertyValuesHolder(toast.noticeRoot, enterAnimations);
        } else {
            showTask = ObjectAnimator.ofFloat(toast.noticeRoot, "alpha", 0, 1);
        }

        showTask.setDuration(enterDuration);
        showTask.start();
        // The exit animation is scheduled at once, with the delay set in hideAnimate.
        toast.hideAnimate(toast);
    }

    private void createView() {
        // contentView is passed only to resolve layout params; attachToRoot is false because show
        // adds the view itself.
        noticeRoot = (ViewGroup) LayoutInflater.from(activityRef.get()).inflate(layoutRes, contentView, false);
        messageView = ((TextView) noticeRoot.findViewById(messageId));
        if (layoutParams != null) {
            messageView.setLayoutParams(layoutParams);
        }
    }

    public static ReadNoticeToast makeNotice(Context context, String message, int delay) {
        ReadNoticeToast toast = new ReadNoticeToast(context);
        toast.delayMillis = delay;
        // Any notice not yet shown is discarded, and the newest one replaces it.
        pending.clear();
        pending.add(toast);
        return toast;
    }

    public void show(int ranking) {
        // Silently ignored when nothing is queued or another notice is still visible.
        if (pending.isEmpty() || showing) {
            return;
        }
        // If the activity was collected or is finishing, the queue is dropped instead of adding a
        // view to a dead window.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            pending.clear();
            return;
        }

        showing = true;
        // Shows the queue's head, which is the notice from the latest makeNotice call.
        ReadNoticeToast toast = pending.getFirst();
        toast.createView();
        toast.contentView.addView(toast.noticeRoot);
        // The ranking is wrapped in a colored font tag that Html.fromHtml renders. For example,
        // 1000 yields the sentence with "1000" in color.
        String message = "恭喜您！成为阅读本章节的第<font color='#FF620E'>" + ranking + "</font>名用户";
        toast.messageView.setText(Html.fromHtml(message));
        toast.showAnimate(toast);
    }

    /***
     *
     * @param enterAnimations 进入动画
     * @param exitAnimations 退出动画
     * @param enterDuration 进入动画时长
     * @param exitDuration 退出动画时长
     */
    public void setAnimations(PropertyValuesHolder[] enterAnimations, PropertyValuesHolder[] exitAnimations,
                              int enterDuration, int exitDuration) {
        // Takes effect only when set before show; a null or empty array falls back to the alpha
        // fade. Durations are in ms.
        this.enterAnimations = enterAnimations;
        this.exitAnimations = exitAnimations;
        this.enterDuration = enterDuration;
        this.exitDuration = exitDuration;
    }

}
