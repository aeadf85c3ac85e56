/*
 * Infers whether the on-screen keyboard is showing from the container's bottom edge on each layout
 * pass, and reports the result through a KeyboardStateListener as one of three negative codes. The
 * largest bottom seen is kept as the keyboard-free height. A smaller bottom counts as keyboard
 * shown, and a return to that height after a show counts as hidden. onSizeChanged only logs the
 * new and old dimensions.
 */
package com.midafen.shake.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.solmetec.library.utils.LogUtils;

public class KeyboardLayout extends RelativeLayout {

	public static final int SIZE_CHANGED = -1;
	public static final int KEYBOARD_HIDE = -2;
	public static final int KEYBOARD_SHOW = -3;

	/**
	 * Largest bottom coordinate seen so far; it never shrinks, so it is the baseline for the
	 * keyboard-free state.
	 */
	private int maxHeight;
	private boolean initialized;
	private boolean keyboardShown;
	private KeyboardStateListener stateListener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.w("jdoe", "show keyboard....... b = " + b);
		// The first pass only records the baseline and reports SIZE_CHANGED. A listener set after
		// the first layout never receives that event.
		if (!initialized) {//第一次加载
			initialized = true;
			maxHeight = b;
			if (stateListener != null) {
				stateListener.onStateChanged(SIZE_CHANGED);
			}
		} else { //需要确保记录的高度最高
			maxHeight = maxHeight < b ? b : maxHeight;
		}
		//底部低于记录的最大高度 视为软键盘弹出
		if (initialized && maxHeight > b) {
			keyboardShown = true;
			if (stateListener != null) {
				stateListener.onStateChanged(KEYBOARD_SHOW);
			}
			Log.w("jdoe", "show keyboard....... " + maxHeight);
		}
		if (initialized && keyboardShown && maxHeight == b) {// 隐藏开始
			keyboardShown = false;
			if (stateListener != null) {
				stateListener.onStateChanged(KEYBOARD_HIDE);
			}
			Log.w("jdoe", "hide keyboard......." + maxHeight);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		LogUtils.debug("jdoe", "w = " + w);
		LogUtils.debug("jdoe", "h = " + h);
		LogUtils.debug("jdoe", "oldw = " + oldw);
		LogUtils.debug("jdoe", "oldh = " + oldh);

	}

	public void setOnkbdStateListener(KeyboardStateListener listener) {
		stateListener = listener;
	}

	public interface KeyboardStateListener {
		void onStateChanged(int state);
	}

}
