/*
 * Base for detail panels that are shown and hidden with animations. Every constructor runs the
 * subclass hooks initLayout, initData and bindEvents in that order, then attaches listeners to
 * showAnimation and hideAnimation. playToggleAnimation picks hide or show from the current
 * visibility, and the listeners set the final visibility when each animation ends.
 * playFrameAnimation plays a frame animation on one view and then swaps to a second view.
 */
package com.midafen.shake.ui.detail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.solmetec.library.views.FrameAnimation;

public abstract class ShakeBaseDetailView extends FrameLayout {

	private boolean shown;
	public Animation showAnimation;
	public Animation hideAnimation;
	private boolean isSelf = false;


	public ShakeBaseDetailView(@NonNull Context context) {
		super(context);
		init(context);
	}

	public ShakeBaseDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public ShakeBaseDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);

	}


	/**
	 * Runs from the superclass constructor before the subclass's field initializers, so a subclass
	 * field given an initial value at its declaration overwrites anything assigned here.
	 */
	public abstract void initLayout(Context context);

	public abstract void initData();

	public abstract void bindEvents();

	private void init(Context context) {
		initLayout(context);
		initData();
		bindEvents();
		// showAnimation and hideAnimation must be assigned by one of the three hooks above, or
		// this call throws a NullPointerException during construction.
		bindAnimationListeners();

	}

	public void bindAnimationListeners() {
		showAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				shown = false;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The view becomes VISIBLE only when the show animation ends, and GONE only when
				// the hide animation ends.
				setVisibility(View.VISIBLE);
				shown = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}


	public void playToggleAnimation() {
		// Visibility changes only when an animation ends, so a second call while an animation is
		// running picks the same direction again.
		if (getVisibility() == VISIBLE) {//可见
			startAnimation(hideAnimation);
		} else {
			startAnimation(showAnimation);
		}
	}

	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public boolean getIsSelf() {
		return isSelf;
	}

	public void playFrameAnimation(FrameAnimation frameAnimation, final View currentView, final View nextView) {
		currentView.setVisibility(View.VISIBLE);
		// nextView may be null; in that case the frame animation ends with currentView hidden and
		// nothing shown in its place.
		if (nextView != null) {
			nextView.setVisibility(View.GONE);
		}
		// The FrameAnimation is installed as currentView's background so its frames draw there;
		// onFinish then hides currentView and shows nextView.
		currentView.setBackgroundDrawable(frameAnimation);

		frameAnimation.setOnFinishListener(new FrameAnimation.OnFinishListener() {
			@Override
			public void onFinish() {
				currentView.setVisibility(View.GONE);
				if (nextView != null) {
					nextView.setVisibility(View.VISIBLE);
				}
			}
		});
		frameAnimation.start();
		frameAnimation.setOneShot(true);
	}
}
