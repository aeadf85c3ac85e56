/*
 * Replaces the pull-to-refresh library's header image with its own image view, inflated into the
 * inner frame that the superclass layout provides. As the user pulls, onPullImpl switches between
 * two still frames depending on how far the header has been pulled. When refreshing starts, the
 * image becomes an animation resource, which is started if it loads as an AnimationDrawable.
 * Returning to the pull-to-refresh state stops that animation.
 */
package com.solmetec.mkz.common.views.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.solmetec.mkz.R;

public class TestLoadingLayout extends LoadingLayout {

	public TestLoadingLayout(Context context, PullToRefreshBase.Mode mode,
							 PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		FrameLayout mainLayout = (FrameLayout)findViewById(R.id.fl_inner);
		// Inflated without attaching, then added below with explicit match-parent width and
		// wrap-content height.
		loadingView = LayoutInflater.from(context)
				.inflate(R.layout.mkz_layout_loading_start, mainLayout, false);
		mainLayout
				.addView(loadingView, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
		loadingImage = (ImageView)loadingView.findViewById(R.id.loading_image);
		// Starts on the same frame that onPullImpl shows below its threshold.
		loadingImage.setImageResource(R.drawable.mkz_pic_refresh_load1);
		// 将原来的图片隐藏
		mHeaderImage.setVisibility(View.INVISIBLE);
	}

	private final View loadingView;
	/** 刷新 Image */
	private final ImageView loadingImage;
	@Override
	protected int getDefaultDrawableResId() {
		return 0;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {

	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		// A scale of 0.2 shows the second frame, while a scale of 0.05 keeps the first one.
		if (scaleOfLayout >= 0.12f) {
			loadingImage.setImageResource(R.drawable.mkz_pic_refresh_load2);
		} else {
			loadingImage.setImageResource(R.drawable.mkz_pic_refresh_load1);
		}
	}

	@Override
	protected void pullToRefreshImpl() {
		if(loadingImage != null && loadingImage.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable)loadingImage.getDrawable()).stop();
		}
	}
	@Override
	protected void refreshingImpl() {
		loadingImage.setImageResource(R.drawable.mkz_loading_animtaion);
		if(loadingImage != null && loadingImage.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable)loadingImage.getDrawable()).start();
		}
	}

	@Override
	protected void releaseToRefreshImpl() {
		// NO-OP

	}

	@Override
	protected void resetImpl() {
		// NO-OP

	}
}
