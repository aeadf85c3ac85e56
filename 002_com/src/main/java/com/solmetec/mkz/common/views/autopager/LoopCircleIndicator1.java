/*
 * Draws one dot per adapter item of a LoopViewPager and animates the dot of the selected page.
 * setViewPager builds the dots, registers a page listener and a data observer, then marks the
 * current page. After that, onPageSelected moves the selected style and animation from the
 * previous dot to the new one, and the observer rebuilds the dots when the item count changes. Dot
 * size, spacing, drawables and animators come from XML attributes, with defaults filled in by
 * initDefaults.
 */
package com.solmetec.mkz.common.views.autopager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.aliyun.svideo.common.R;
import com.solmetec.library.views.autopage.LoopViewPager;

import java.math.BigInteger;

/**
 * 轮播指示点--circle indicators
 * 带动画的指示器实现
 */
public class LoopCircleIndicator1 extends LinearLayout {
	//指示点左右间距
	private int margin = -1;
	//指示点宽度
	private int indicatorWidth = -1;
	//指示点高度
	private int indicatorHeight = -1;


	/**
	 * One instance each, shared by all dots, so a running one is ended before it is retargeted to
	 * another dot.
	 */
	private Animator unselectedAnimator, selectedAnimator;
	/**
	 * Zero-duration copies used while building dots, so new dots start in the end state of their
	 * animation.
	 */
	private Animator unselectedInstantAnimator, selectedInstantAnimator;
	//选中指示点--动画 资源id
	private int selectedAnimatorResId = R.animator.mkz_scale_with_alpha;
	//未选中指示点--动画 资源id
	private int unselectedAnimatorResId = 0;
	//选中指示点--样式
	private int selectedDrawableResId = R.drawable.mkz_radius_white;
	//未选中指示点--样式
	private int unselectedDrawableResId = R.drawable.mkz_radius_white;
	//viewpager--滑动的当前位置
	private int lastSelectedPosition = -1;
	//viewpager
	private LoopViewPager viewPager;
	//viewpager滚动页面监听--滚动时加载动画
	private final LoopViewPager.OnPageChangeListener pageListener = new LoopViewPager.OnPageChangeListener() {

		@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// Resets the previous dot to the unselected drawable and plays the unselected animation on
		// it, then styles and animates the new dot. Positions are wrapped by the dot count: with 4
		// dots, position -1 gives dot 3 and position 6 gives dot 2.
		@Override public void onPageSelected(int position) {
			// With no items there are no dots to index, so nothing is changed.
			if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
				return;
			}
			//取消正在动画中的动画
			if (unselectedAnimator.isRunning()) {
				unselectedAnimator.end();
				unselectedAnimator.cancel();
			}
			if (selectedAnimator.isRunning()) {
				selectedAnimator.end();
				selectedAnimator.cancel();
			}
			//取消选中的样式动画
			View currentView = getChildAt(wrapIndex(lastSelectedPosition, viewPager.getAdapter().getCount()));
			currentView.setBackgroundResource(unselectedDrawableResId);
			unselectedAnimator.setTarget(currentView);
			unselectedAnimator.start();
			//加入选中的样式动画--position
			int realPosition = wrapIndex(position, viewPager.getAdapter().getCount());
			View selectedView = getChildAt(realPosition);
			selectedView.setBackgroundResource(selectedDrawableResId);
			selectedAnimator.setTarget(selectedView);
			selectedAnimator.start();
			// Stores the raw position, not the wrapped one; it is wrapped again on the next
			// change.
			lastSelectedPosition = position;
		}

		@Override public void onPageScrollStateChanged(int state) {
		}
	};

	//viewpager数据更新
	private DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override public void onChanged() {
			super.onChanged();
			// Rebuilds the dots only when the item count differs from the dot count. The previous
			// position survives as the pager's current item only while it is below the new count;
			// otherwise it is reset to -1.
			int newCount = viewPager.getAdapter().getCount();
			int currentCount = getChildCount();
			if (newCount == currentCount) {//数据相同--不改变
				return;
			} else if (lastSelectedPosition < newCount) {//刷新更新位置
				lastSelectedPosition = viewPager.getCurrentItem();
			} else {
				lastSelectedPosition = -1;
			}
			refreshIndicators();
		}
	};

	/**
	 * viewpager 页面滚动监听
	 */
	@Deprecated
	public void setOnPageChangeListener(LoopViewPager.OnPageChangeListener listener) {
		if (viewPager == null) {
			throw new NullPointerException("can not find Viewpager , setViewPager first");
		}
		viewPager.addOnPageChangeListener(listener);
	}

	/**
	 * viewpager 绑定
	 */
	public void setViewPager(LoopViewPager viewPager) {
		// Detaches the observer from the old pager's adapter. The platform's observable throws
		// IllegalStateException when the observer was never registered, and that case is ignored.
		if (this.viewPager != null && this.viewPager.getAdapter() != null) {
			try {
				this.viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
			} catch (IllegalStateException e) {
				// The observer was not registered with this adapter.
			}
		}
		this.viewPager = viewPager;
		if (this.viewPager != null && this.viewPager.getAdapter() != null) {
			//进行数据绑定，刷新指示器
			refreshIndicators();
			this.viewPager.setOnPageChangeListener(pageListener);
			this.viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
			// Marks the current page at once. With lastSelectedPosition still -1, the dot wrapped
			// from it (the last one) is first reset to unselected.
			pageListener.onPageSelected(this.viewPager.getCurrentItem());
		}
	}

	public LoopCircleIndicator1(Context context) {
		super(context);
		init(context, null);
	}

	public LoopCircleIndicator1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		readAttributes(context, attrs);
		initDefaults(context);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		// Reads size, margin, animator and drawable values by index. Each value falls back to the
		// field's current value or to a built-in resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, com.solmetec.mkz.R.styleable.LoopCircleIndicator);
		indicatorWidth = typedArray.getDimensionPixelSize(6,
				indicatorWidth);
		indicatorHeight = typedArray.getDimensionPixelSize(4,
				indicatorHeight);
		margin = typedArray.getDimensionPixelSize(5,
				margin);
		selectedAnimatorResId = typedArray.getResourceId(0,
				R.animator.mkz_scale_with_alpha);
		unselectedAnimatorResId = typedArray.getResourceId(1, 0);
		selectedDrawableResId = typedArray.getResourceId(2,
				R.drawable.mkz_radius_white);
		// When no unselected drawable is given, the selected one is reused, so both states share
		// one drawable.
		unselectedDrawableResId = typedArray.getResourceId(3,
				selectedDrawableResId);
		typedArray.recycle();
	}

	private void initDefaults(Context context) {
		// -1 means "not set" and becomes 5 dp; for example, at density 2.0 that is 10 px.
		indicatorWidth = (indicatorWidth < 0) ? dpToPx(5) : indicatorWidth;
		indicatorHeight = (indicatorHeight < 0) ? dpToPx(5) : indicatorHeight;
		margin = (margin < 0) ? dpToPx(5) : margin;

		selectedAnimatorResId = (selectedAnimatorResId == 0) ? R.animator.mkz_scale_with_alpha : selectedAnimatorResId;

		selectedAnimator = createSelectedAnimator(context);
		selectedInstantAnimator = createSelectedAnimator(context);
		selectedInstantAnimator.setDuration(0);

		unselectedAnimator = createUnselectedAnimator(context);
		unselectedInstantAnimator = createUnselectedAnimator(context);
		unselectedInstantAnimator.setDuration(0);

		selectedDrawableResId = (selectedDrawableResId == 0) ? R.drawable.mkz_radius_white : selectedDrawableResId;
		unselectedDrawableResId = (unselectedDrawableResId == 0) ? selectedDrawableResId : unselectedDrawableResId;
	}

	private Animator createSelectedAnimator(Context context) {
		return AnimatorInflater.loadAnimator(context, selectedAnimatorResId);
	}

	//加入未选中的样式动画
	private Animator createUnselectedAnimator(Context context) {
		Animator unselectedAnimator;
		if (unselectedAnimatorResId == 0) {
			// Without its own animator resource, the unselected animation is the selected one
			// played backwards through ReverseInterpolator.
			unselectedAnimator = AnimatorInflater.loadAnimator(context, selectedAnimatorResId);
			unselectedAnimator.setInterpolator(new ReverseInterpolator());
		} else {
			unselectedAnimator = AnimatorInflater.loadAnimator(context, unselectedAnimatorResId);
		}
		return unselectedAnimator;
	}
	//位置对数量取模，得到非负的指示点下标
	private int wrapIndex(int i, int count) {
		// BigInteger.mod always returns a value in 0..count-1, even for negative i, so -1 with
		// count 5 gives 4. It throws ArithmeticException when count is not positive.
		BigInteger result = new BigInteger("" + i);
		return result.mod(new BigInteger("" + count)).intValue();
	}

	private void refreshIndicators() {
		// Clears every dot first, so an empty adapter ends with no dots.
		removeAllViews();
		int count = viewPager.getAdapter().getCount();
		if (count <= 0) {
			return;
		}
		int currentItem = viewPager.getCurrentItem();
		for (int i = 0; i < count; i++) {
			// The dot whose index equals the pager's current item gets the selected drawable; all
			// others get the unselected one.
			if (currentItem == i) {
				addDot(selectedDrawableResId, selectedInstantAnimator);
			} else {
				addDot(unselectedDrawableResId, unselectedInstantAnimator);
			}
		}
	}
	//为指示器加入selectedResId样式 动画 selectedInstantAnimator
	private void addDot(@DrawableRes int selectedResId, Animator selectedInstantAnimator) {
		//取消动画
		if (selectedInstantAnimator.isRunning()) {
			selectedInstantAnimator.end();
			selectedInstantAnimator.cancel();
		}
		//添加指示点
		View Indicator = new View(getContext());
		//设置指示点样式
		Indicator.setBackgroundResource(selectedResId);
		// addView with width and height gives the dot LinearLayout params, which the cast below
		// relies on. Margins on both sides leave 2 × margin between neighbouring dots.
		addView(Indicator, indicatorWidth, indicatorHeight);
		//设置指示点的间距
		LayoutParams lp = (LayoutParams) Indicator.getLayoutParams();
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		Indicator.setLayoutParams(lp);
		//执行动画
		selectedInstantAnimator.setTarget(Indicator);
		// The same instant animator is retargeted to each new dot in turn.
		selectedInstantAnimator.start();
	}

	/**
	 * 反转动画
	 */
	private class ReverseInterpolator implements Interpolator {

		@Override
		public float getInterpolation(float value) {
			// Maps progress t to |1 − t|, so 0 becomes 1, 0.25 becomes 0.75 and 1 becomes 0,
			// running the animation from its end back to its start.
			return Math.abs(1.0f - value);
		}
	}
	//dp -》 px
	public int dpToPx(float dp) {
		// Adds 0.5 before truncating, so the result is rounded. For example, 5 dp at density 2.75
		// gives 13.75 + 0.5 = 14.25, which becomes 14 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
