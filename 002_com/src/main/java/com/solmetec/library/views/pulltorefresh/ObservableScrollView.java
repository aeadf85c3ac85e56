/*
 * A NestedScrollView that reports each scroll position change to one optional listener and does
 * not scroll itself to bring a focused child into view.
 */
package com.solmetec.library.views.pulltorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * ScrollView的滑动监听抽出成接口
 *
 */
public class ObservableScrollView extends NestedScrollView {

	/**
	 * Null means nobody is notified; setScrollViewListener replaces any earlier listener.
	 */
	protected ScrollViewListener scrollListener = null;


	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// The superclass runs first; x and y are the new offsets, oldx and oldy the previous ones.
		if(scrollListener != null){
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	public void setScrollViewListener(ScrollViewListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect){
		// 不自动滚动到获得焦点的子View
		return 0;
	}
}
