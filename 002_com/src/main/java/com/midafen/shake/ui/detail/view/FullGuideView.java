/*
 * Shows a one-time guide overlay in two steps. updateGuide reads a stored flag: when it is set the
 * view hides, otherwise the view shows and starts the frame animation drawn as guideImage's
 * background. The first tap stops that animation, hides guideLayout and reveals guideImage2. The
 * next tap stores the flag asynchronously and hides the overlay, so later updateGuide calls keep
 * it hidden.
 */
package com.midafen.shake.ui.detail.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.shake.R;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.SpDataUtils;

public class FullGuideView extends FrameLayout {

	LinearLayout guideLayout;
	ImageView guideImage;
	TextView guideText;
	ImageView guideImage2;// 第一张图后 第二张图
	AnimationDrawable guideAnimation;

	public FullGuideView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public FullGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FullGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).
				inflate(R.layout.mkz_full_guide_item, this, true);
		guideLayout = (LinearLayout) findViewById(R.id.guide_linear_layout);
		guideImage = (ImageView) findViewById(R.id.guide_img);
		guideImage2 = (ImageView) findViewById(R.id.guide_img_2);
		guideText = (TextView) findViewById(R.id.guide_txt);

		bindClickListener();
	}

	private void bindClickListener() {
		class MyClick implements OnClickListener {

			@Override
			public void onClick(View v) {
				// The step is read from guideImage2's visibility, so the layout must start it as
				// GONE; if it starts visible, the first tap ends the guide at once.
				if (guideImage2.getVisibility() == View.GONE) {
					guideImage2.setVisibility(View.VISIBLE);
					// guideAnimation stays null until updateGuide has started it, so a tap before
					// then skips the stop.
					if (guideAnimation != null) {
						guideAnimation.stop();
					}
					guideLayout.setVisibility(View.GONE);
				} else {
					SpDataUtils.putAsync("sp_shake_detail_guide", true);
					setVisibility(GONE);
				}
				//第一次点击显示第二张图 再点击关闭引导
			}
		}
		this.setOnClickListener(new MyClick());
	}

	/**
	 * Despite the method and parameter names, this sets guideImage2's top margin to
	 * DisplayUtils.dpToPx(6.0F) plus the given offset. The params are changed in place without
	 * requesting a layout, so the margin takes effect on the next layout pass.
	 */
	public void setImageRightMargin(int topMargin) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guideImage2.getLayoutParams();
		layoutParams.topMargin = DisplayUtils.dpToPx(6.0F) + topMargin;
	}

	public void updateGuide() {
		//初始化弹出第一张图
		guideImage.setBackgroundResource(R.drawable.mkz_guide_anim);
		guideText.setText(R.string.shake_guide_text);
		Boolean isOpen = SpDataUtils.get("sp_shake_detail_guide", false);
		if (isOpen) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			guideAnimation = (AnimationDrawable) guideImage.getBackground();
			guideAnimation.start();
		}
	}
}
