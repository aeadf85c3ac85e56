/*
 * Builds an error panel from an inflated layout with a message text, a retry button and a root
 * whose background can be recolored. A click on the retry button reaches onClick, which forwards
 * it to the RetryListener given through setFailedRetryClick. With no listener set, the click does
 * nothing.
 */
package com.midafen.shake.ui.detail.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.shake.R;

public class FailedRetryView extends LinearLayout implements View.OnClickListener {

	LinearLayout rootLayout;
	TextView messageText;
	Button retryButton;
	RetryListener retryListener;

	public FailedRetryView(Context context) {
		super(context);
		initView(context);
	}

	public FailedRetryView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FailedRetryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Attaching with true makes this LinearLayout the parent, so the findViewById lookups
		// below search the inflated children and must come after this call.
		LayoutInflater.from(context).
				inflate(R.layout.mkz_layout_shake_load_failed, this, true);

		messageText = (TextView) findViewById(R.id.shake_detail_load_failed_txt);
		retryButton = (Button) findViewById(R.id.shake_detail_retry_load);
		rootLayout = (LinearLayout) findViewById(R.id.shake_detail_load_failed_root);
		bindListeners();
	}

	private void bindListeners() {
		retryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The id check limits the retry to the retry button, the only view bindListeners points at
		// this listener.
		if (id == R.id.shake_detail_retry_load) {//刷新数据
			if (retryListener != null) {
				retryListener.onRetry();
			}
		}
	}

	public void setBgColor(int colorInt) {
		rootLayout.setBackgroundColor(colorInt);
	}

	/**
	 * Takes a string resource id, not literal text; an int that is not a valid resource id makes
	 * the lookup throw.
	 */
	public void setText(@StringRes int text) {
		messageText.setText(text);
	}

	public void setFailedRetryClick(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

	public interface RetryListener {
		void onRetry();
	}
}
