/*
 * Full-screen loading and empty-state panel on a black background, made of an inflated layout with
 * a progress bar and a grey caption. setNoContent turns it into a message panel by hiding the
 * progress bar. Each time the view is made visible again, the setVisibility override undoes that
 * and restores the loading text and progress bar. setTextInfo and setIndeterminateDrawable restyle
 * the caption and the spinner.
 */
package com.midafen.shake.ui.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midafen.shake.R;

public class FullLoadingView extends LinearLayout {

	LinearLayout loadingLayout;
	ProgressBar progressBar;
	TextView loadingText;

	public FullLoadingView(Context context) {
		super(context);
		initView(context);
	}

	public FullLoadingView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FullLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).
				inflate(R.layout.mkz_full_loading_item, this, true);
		// The outer view is opaque black while the inner layout is made transparent below, so
		// black shows through until setNoContent gives the inner layout its own color.
		setBackgroundColor(0xFF000000);
		loadingLayout = (LinearLayout) findViewById(R.id.mkz_loading);
		progressBar = (ProgressBar) findViewById(R.id.mkz_loading_pb);
		loadingText = (TextView) findViewById(R.id.mkz_loading_tv);
		loadingLayout.setBackgroundColor(Color.TRANSPARENT);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.mkz_full_loading_animation));
		loadingText.setText(R.string.shake_loading);
		loadingText.setTextColor(Color.parseColor("#999999"));
	}

	public void setIndeterminateDrawable(@DrawableRes int res) {
		progressBar.setIndeterminateDrawable(getResources().getDrawable(res));
	}

	public void setNoContent(@StringRes int res,int bgColor) {
		progressBar.setVisibility(GONE);
		loadingText.setText(res);
		loadingLayout.setBackgroundColor(bgColor);
	}

	public void setTextInfo(@ColorRes int textColor,@StringRes int res) {
		// textColor is a color resource id resolved here, unlike setNoContent's bgColor, which is
		// already a color int.
		loadingText.setTextColor(getResources().getColor(textColor));
		loadingText.setText(res);
	}

	@Override
	public void setVisibility(int visibility) {
		// Only showing resets the panel; GONE or INVISIBLE keeps the current text. A caption set
		// before making the view visible is overwritten here, so set it afterwards.
		if (visibility == VISIBLE) {
			loadingText.setText(R.string.shake_loading);
			progressBar.setVisibility(VISIBLE);
		}
		super.setVisibility(visibility);
	}
}
