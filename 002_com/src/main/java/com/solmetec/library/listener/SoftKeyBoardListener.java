/*
 * Detects when the soft keyboard opens or closes by checking the decor view's visible frame on
 * each global layout pass and comparing its bottom edge with the display height. attach builds an
 * instance and then sets the callback. The constructor registers the layout listener and, for
 * activities that own a lifecycle, arranges for it to be removed on ON_DESTROY. keyboardShown
 * starts true when the window asks for a visible keyboard, so the first full-height layout reports
 * it as hidden.
 */
package com.solmetec.library.listener;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class SoftKeyBoardListener {
    private View decorView;
    private int screenHeight;
    boolean keyboardShown = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private SoftKeyBoardListener(Activity activity) {
        // Masking keeps only the state bits of softInputMode, so adjust flags such as adjustResize
        // don't affect the comparison.
        int mode = activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE || mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            keyboardShown = true;
        decorView = activity.getWindow().getDecorView();
        // The keyboard height is this value minus the visible frame's bottom: for a screen of 1920
        // and rect.bottom of 1200, onKeyboardShown receives 720.
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                System.out.println("rect============" + keyboardShown + "===" + rect.toShortString() + "===" + screenHeight);
                // Callbacks fire only when keyboardShown changes, so repeated layouts with the
                // keyboard in the same state report nothing.
                if (!keyboardShown && screenHeight > rect.bottom) {
                    keyboardShown = true;
                    // With a null callback, the listener still tracks the state but reports
                    // nothing.
                    if (callback != null) callback.onKeyboardShown(screenHeight - rect.bottom);
                } else if (keyboardShown && rect.bottom >= screenHeight) {
                    keyboardShown = false;
                    if (callback != null) callback.onKeyboardHidden();
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        bindLifecycle(activity);
    }

    /**
     * Activities that are not a LifecycleOwner get no observer, so this class never removes their
     * layout listener.
     */
    public void bindLifecycle(Activity target) {
        if (target instanceof LifecycleOwner) {
            ((LifecycleOwner) target).getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        if (decorView != null) {
                            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        }
                    }
                }
            });
        }
    }

    private OnSoftKeyBoardChangeListener callback;

    private void setCallback(OnSoftKeyBoardChangeListener callback) {
        this.callback = callback;
    }

    /**
     * The instance isn't returned and is reachable only through the registered listener and
     * observer.
     */
    public static void attach(Activity activity, OnSoftKeyBoardChangeListener callback) {
        new SoftKeyBoardListener(activity).setCallback(callback);
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }
}
