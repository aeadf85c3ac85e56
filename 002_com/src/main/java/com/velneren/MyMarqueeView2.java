/*
 * A single-row version of the stack above: setMarquees replaces any current row with one
 * MarqueeView2 holding every talk, then a self-reposting Runnable calls its scrollStep every
 * scrollStep ms until paused or until debugMode is set.
 */
package com.velneren;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMarqueeView2 extends LinearLayout implements Runnable {
	private SparseArray<MarqueeView2> marqueeViews = new SparseArray<>();
	private List<BaseTalkInfo> talks;
	private int rowSize, maxLines = 6;
	private int scrollOffset, scrollStep;

	private boolean paused;
	private LayoutParams itemParams;
	private int talkCount;
	private int scrollSpeed = 10; //值越大，刷新间隔越短

	public MyMarqueeView2(Context context) {
		this(context, null);
	}

	public MyMarqueeView2(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyMarqueeView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		talks = new ArrayList<>();
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}


	public void start() {
		// Nothing is posted until a set of talks has been laid out.
		if (talkCount == 0)
			return;

		BaseApplication.debugMode = false;
		paused = false;
		// With the default speed 10, both the repost delay and the offset increment are 50 / 10 =
		// 5.
		scrollStep = 50 / scrollSpeed;
		postDelayed(this, 0);
	}


	@Override
	public void run() {
		if (BaseApplication.debugMode || paused) {
			return;
		}

		for (int i = 0; i < marqueeViews.size(); i++) {
			MarqueeView2 myView = marqueeViews.get(i);
			// Row 0 has offset 0, so it scrolls from the first tick.
			if (myView.startOffset < scrollOffset)
				myView.startOffset = 0;

			if (myView.startOffset <= 0) {
				myView.scrollStep();
			}
		}

		scrollOffset += scrollStep;

		// From API 16, reposts are tied to animation frames; older versions fall back to a plain
		// delayed post.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postOnAnimationDelayed(this, scrollStep);
		} else {
			postDelayed(this, scrollStep);
		}
	}

	public synchronized void setMarquees(List<? extends BaseTalkInfo> talkList) {
		removeCallbacks(this);
		//暂停动画
		paused = true;
		talkCount = talkList.size();
		talks.addAll(talkList);
		rowSize = talks.size() / maxLines;
		itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 0), 0, 0);
		//添加控件
		if (rowSize == 0) {
			rowSize = 1;
		}

		scrollOffset = 0;
		// A reload replaces the row rather than stacking a second one under it.
		removeAllViews();
		int offset;
		int direction;
		// Exactly one row is built, and it receives the whole list rather than a slice.
		for (int i = 0; i < 1; i++) {
			if (i == 0) {
				talkList.size();
			}

			direction = MarqueeView2.SCROLL_RIGHT;
			MarqueeView2 marqueeView = new MarqueeView2(getContext());
			marqueeView.setScrollDirection(direction);
			// This 12 dp margin is added into the row's totalWidth once per chip.
			marqueeView.setViewMargin(DisplayUtils.dpToPx(getContext(), 12));
			marqueeView.setLayoutParams(itemParams);
			marqueeView.setMarquee(talkList);
			offset = (i % 2) * 120 + i * 60;
			// Putting at key 0 replaces the previous row's entry, just as removeAllViews above
			// dropped its view.
			marqueeViews.put(i, marqueeView);
			addView(marqueeViews.get(i));
			marqueeViews.get(i).startOffset = offset;
		}

		start();
	}

	/**
	 * @param maxLines 设置最大弹幕行数
	 * */
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	/**
	 * @param scrollSpeed 滚动速度
	 */
	public void setScrollSpeed(int scrollSpeed) {
		this.scrollSpeed = scrollSpeed;
	}
}
