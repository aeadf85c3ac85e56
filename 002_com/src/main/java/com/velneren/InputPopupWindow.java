/*
 * A bottom popup whose fixed frame, a header with title, back and confirm buttons, wraps a layout
 * the caller passes by resource id. Back just dismisses; confirm calls the registered
 * ConfirmListener and then dismisses while dismissOnConfirm is true. Every dismissal first hides
 * the soft keyboard through the embedded content view's window token.
 */
package com.velneren;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class InputPopupWindow extends PopupWindow {
	protected Context popupContext;
	private View rootView;
	private TextView titleView;
	private View contentView;
	private ConfirmListener confirmListener;
	private boolean showKeyboardOnOpen = false;    //打开弹框后就直接显示键盘

	//确认后是否关闭弹框
	private boolean dismissOnConfirm = true;

	public Context getContext() {
		return popupContext;
	}

	public InputPopupWindow(Activity activity, final Context context, int contentViewRes) {
		super(context);
		popupContext = context;
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mLayoutInflater.inflate(R.layout.pop_view, null);
		titleView = (TextView) rootView.findViewById(R.id.tv_head);
		LinearLayout contentPanel = (LinearLayout) rootView.findViewById(R.id.content);

		// The caller's layout is placed inside the frame's content panel, and rootView, not the
		// caller's view, becomes the popup's content.
		contentView = mLayoutInflater.inflate(contentViewRes, null);
		contentPanel.addView(contentView, contentPanel.getLayoutParams());


		this.setContentView(rootView);

		//获得窗口管理器
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		//设置弹出窗体可获得焦点
		this.setFocusable(true);

		this.setAnimationStyle(R.style.AnimBottom);

		//点击窗口外消失
		this.setBackgroundDrawable(new ColorDrawable(0));

		/*
		 * 添加按钮监听
		 */
		rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		rootView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The listener runs before the popup closes, so it can still read the inputs; with
				// no listener, confirm only closes the popup.
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}

				if (dismissOnConfirm) {
					dismiss();
				}
			}
		});

		if (showKeyboardOnOpen) {
			showKeyboardDelayed();
		}
	}

	@Override
	public void dismiss() {
		if (contentView != null) {
			InputMethodManager manager = ((InputMethodManager) popupContext.getSystemService(Activity.INPUT_METHOD_SERVICE));
			// The keyboard is hidden before the window is removed, using the token of the view
			// placed inside the popup.
			manager.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		super.dismiss();
	}

	public void setHeaderVisible(boolean visible) {
		if (!visible) {
			// The header row is taken as the title's parent, so the title must sit directly in a
			// RelativeLayout. Only false acts; true leaves the header as it is.
			RelativeLayout headerPanel = (RelativeLayout) titleView.getParent();
			headerPanel.setVisibility(View.GONE);
		}
	}

	private void showKeyboardDelayed() {
		// The task runs on the Timer's own background thread 100 ms after scheduling;
		// toggleSoftInput flips the keyboard state rather than forcing it shown.
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = ((InputMethodManager) popupContext.getSystemService(Activity.INPUT_METHOD_SERVICE));
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		};
		timer.schedule(timerTask, 100);
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setConfirmListener(ConfirmListener listener) {
		confirmListener = listener;
	}

	public interface ConfirmListener {
		void onConfirm();
	}
}
