/*
 * A vertical stack of MarqueeView rows driven by one self-reposting Runnable. setMarquees splits
 * the talks across up to maxLines rows, gives each row a staggered start offset and starts the
 * loop; run calls scrollStep on each row whose offset has been reached and reposts itself after
 * scrollStep ms. addTalk spreads later talks over the existing rows by count, and reset tears
 * everything down.
 */
package com.velneren;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMarqueeView extends LinearLayout implements Runnable {
	private SparseArray<MarqueeView> marqueeViews = new SparseArray<>();
	private List<BaseTalkInfo> talks;
	private int rowSize, maxLines = 6;
	private int scrollOffset, scrollStep;

	private boolean paused;
	private LayoutParams itemParams;
	private int talkCount;
	private int scrollSpeed = 10; //值越大，刷新间隔越短
	public boolean idle = true;   //弹幕控件空闲
	private MarqueeView currentView;
	public MyMarqueeView(Context context) {
		this(context, null);
	}

	public MyMarqueeView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyMarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		talks = new ArrayList<>();
		setOrientation(LinearLayout.VERTICAL);
	}

	public void addTalk(BaseTalkInfo talk) {
		int index = talks.size();
		// The row is picked by the talk count: with 7 talks held and 6 rows, the new talk goes to
		// row 1.
		if (marqueeViews.size() > 0) {
			if (currentView != null) {
				//currentView占用最后一行，只分配到其它行
				index %= marqueeViews.size() - 1;
			} else {
				index %= marqueeViews.size();
			}

			talks.add(talk);
			marqueeViews.get(index).addTalk(talk);
		} else {
			//还没有弹幕行时直接初始化
			List<BaseTalkInfo> send = new ArrayList<>();
			send.add(talk);
			setMarquees(send);
		}
	}

	public void start() {
		// Nothing is posted until a set of talks has been laid out.
		if (talkCount == 0)
			return;

		BaseApplication.debugMode = false;
		paused = false;
		// One value serves as both the repost delay in ms and the shared offset increment: the
		// default speed 10 gives 50 / 10 = 5.
		scrollStep = 50 / scrollSpeed;
		postDelayed(this, 0);
	}

	public void pause() {
		paused = true;
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (BaseApplication.debugMode || paused) {
			return;
		}

		for (int i = 0; i < marqueeViews.size(); i++) {
			MarqueeView myView = marqueeViews.get(i);
			// A row waits until the shared offset passes its startOffset; the offset is then
			// zeroed, so from that tick on the row scrolls every time.
			if (myView.startOffset < scrollOffset)
				myView.startOffset = 0;

			if (myView.startOffset <= 0) {
				myView.scrollStep();
			}
		}

		scrollOffset += scrollStep;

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
		idle = false;
		talkCount = talkList.size();
		talks.addAll(talkList);
		// Talks are split evenly over maxLines rows and the last row takes the rest: 14 talks and
		// 6 rows give 2 each to rows 0 to 4 and talks 10 to 13 to row 5. With fewer talks than
		// maxLines, each talk gets its own row.
		rowSize = talks.size() / maxLines;
		itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 15), 0, 0);

		//添加控件
		int viewCount = maxLines;
		if (rowSize == 0) {
			rowSize = 1;
			viewCount = talks.size();
		}

		scrollOffset = 0;
		int offset;
		int direction;
		for (int i = 0; i < viewCount; i++) {
			int fromIndex = rowSize * i;
			int toIndex = fromIndex + rowSize;

			if (i == viewCount - 1) {
				toIndex = talkList.size();
			}

			direction = MarqueeView.SCROLL_RIGHT;
			MarqueeView marqueeView = new MarqueeView(getContext());
			marqueeView.setScrollDirection(direction);
			marqueeView.setViewMargin(DisplayUtils.dpToPx(getContext(), 50));
			marqueeView.setLayoutParams(itemParams);
			marqueeView.setMarquee(talkList.subList(fromIndex, toIndex));
			// Rows 0, 1, 2 and 3 get offsets 0, 180, 120 and 300, so neighbouring rows start at
			// different times.
			offset = (i % 2) * 120 + i * 60;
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

	/**
	 * 清空弹幕控件内容
	 */
	public synchronized void reset() {
		// The loop is stopped before the rows are removed, so no queued run touches a detached
		// row; a later addTalk then rebuilds through setMarquees.
		paused = true;
		idle = true;
		removeCallbacks(this);
		currentView = null;
		for (int i = 0; i < marqueeViews.size(); i++) {
			marqueeViews.get(i).clearTalks();				//清空跑马灯控件内容
		}

		removeAllViews();
		marqueeViews.clear();
		talks.clear();
	}
}
