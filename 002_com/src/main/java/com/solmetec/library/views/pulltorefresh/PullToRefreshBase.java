/*
 * Stacks a header LoadingLayout, the refreshable view and a footer LoadingLayout vertically, with
 * both loading layouts at height 0 until a pull. A vertical move past the touch slop is taken over
 * when mode allows that direction and the subclass says the view is at that edge. The pulled
 * distance divided by FRICTION becomes the loading layout's height. setState is the one place that
 * changes state, sizes the layouts and calls the refresh listener, and currentMode picks header or
 * footer. While refreshing, touches are passed through until onRefreshComplete resets.
 */
package com.solmetec.library.views.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.solmetec.library.views.pulltorefresh.internal.LoadingLayout;

/**
 * A vertical container that wraps a scrolling view (the refreshable view) between a header and a
 * footer loading layout. Pulling the view past its start (or end) shows the header (or footer);
 * releasing it beyond the header's height starts a refresh and calls the listener, and
 * onRefreshComplete hides the loading layout again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * DISABLED switches pulling off through isPullToRefreshEnabled. MANUAL_REFRESH_ONLY allows
         * neither pull direction here, so only setRefreshing or a fling past the end can show
         * refreshing.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        /**
         * Pulls move RESET to PULL_TO_REFRESH, and back and forth with RELEASE_TO_REFRESH. A
         * release past the threshold gives REFRESHING, and onRefreshComplete returns to RESET.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told how far the header is pulled out, in pixels. */
    public interface OnHeadScrollViewListener {
        void onHeadScroll(int distance);
    }

    /** Told when a refresh completes, to record which items are now on screen. */
    public interface IRecordCheckCallBack {
        void onRecordCheck();
    }

    /**
     * Divides the finger's travel into pull height: 300 px of travel opens the layout 150 px.
     */
    private static final float FRICTION = 2.0f;

    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * mode is the set of directions allowed. currentMode is the side the current pull or refresh
     * uses, and it is only ever PULL_FROM_START or PULL_FROM_END.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean pullToRefreshEnabled = true;
    private boolean overScrollEnabled = true;
    private boolean beingDragged;
    /**
     * initialY is the down point that pull distance is measured from; lastY is where the touch
     * slop check starts.
     */
    private float initialY;
    private float lastY;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnHeadScrollViewListener headScrollViewListener;
    /**
     * Public, so callers may set it directly as well as through setIRecordCheckCallBack.
     */
    public IRecordCheckCallBack recordCheckCallBack;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        // The header and footer were already built by the other constructor, so this only changes
        // which directions may be pulled.
        setMode(mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is called from the constructor, before subclass fields are set up, so
        // implementations must not rely on their own instance fields.
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, null);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, null);
        // Height 0 hides the header and footer, while weight 1 gives the refreshable view all the
        // remaining height.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new LoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Only the allowed directions change; they take effect on the next touch.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isPullToRefreshEnabled() {
        // Pulling needs both the flag and a mode other than DISABLED.
        return pullToRefreshEnabled && mode != Mode.DISABLED;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        // Each setter clears the other listener, so only one kind is called.
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public OnRefreshListener<T> getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setOnHeadScrollViewListener(OnHeadScrollViewListener listener) {
        headScrollViewListener = listener;
    }

    public void setIRecordCheckCallBack(IRecordCheckCallBack callBack) {
        recordCheckCallBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Shows the header as refreshing without calling the listener. */
    public void setRefreshing() {
        // Starts no listener, because notify is false.
        currentMode = Mode.PULL_FROM_START;
        setState(State.REFRESHING, false);
    }

    /** Shows the footer as refreshing and calls the listener, as a release past the end does. */
    void refreshFromEnd() {
        currentMode = Mode.PULL_FROM_END;
        setState(State.REFRESHING, true);
    }

    public void onRefreshComplete() {
        // Does nothing unless refreshing, so the record check runs once per refresh.
        if (isRefreshing()) {
            setState(State.RESET, false);
            if (recordCheckCallBack != null) {
                recordCheckCallBack.onRecordCheck();
            }
        }
    }

    private LoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void setState(State newState, boolean notify) {
        state = newState;
        // The layout is chosen from currentMode before the switch; RESET ignores it.
        LoadingLayout layout = currentLayout();
        switch (newState) {
            case RESET:
                // RESET collapses and resets both layouts, whichever side was active.
                setPullHeight(headerLayout, 0);
                setPullHeight(footerLayout, 0);
                headerLayout.reset();
                footerLayout.reset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                // Holds the layout open at its full content size for as long as the refresh lasts.
                setPullHeight(layout, layout.getContentSize());
                if (notify) {
                    callRefreshListener();
                }
                break;
        }
    }

    private void callRefreshListener() {
        // Only one of the two listeners can be non-null, because each setter clears the other.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void setPullHeight(LoadingLayout layout, int height) {
        LayoutParams lp = (LayoutParams) layout.getLayoutParams();
        // Layout params are set again only when the height changes, which avoids a relayout on
        // each move at the same height.
        if (lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
        // The header listener is told on each call, including unchanged heights and 0 on reset.
        if (layout == headerLayout && headScrollViewListener != null) {
            headScrollViewListener.onHeadScroll(height);
        }
    }

    private boolean isReadyForPull() {
        // Used on the down event, where no direction is known yet, so either allowed edge is
        // enough.
        if (mode.permitsPullFromStart() && isReadyForPullStart()) {
            return true;
        }
        return mode.permitsPullFromEnd() && isReadyForPullEnd();
    }

    /** Starts a drag once the finger has moved past the touch slop in a direction a pull is allowed. */
    private void startDragIfPulled(float y) {
        float diff = y - lastY;
        // diff is measured from lastY, which equals initialY after a down event. With a slop of 16
        // px, moving 20 px down from the top edge starts a header drag.
        if (Math.abs(diff) > touchSlop) {
            if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                currentMode = Mode.PULL_FROM_START;
                beingDragged = true;
            } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                currentMode = Mode.PULL_FROM_END;
                beingDragged = true;
            }
            // lastY moves even when no direction matched, so the next slop check starts from here
            // instead of from the down point.
            lastY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, all touches go to the child view.
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                break;
            // Up and cancel end any drag before the next gesture begins.
            default:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, so it reaches onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event is claimed only when some allowed edge is reached; otherwise the
                // gesture goes elsewhere.
                if (!isReadyForPull()) {
                    return false;
                }
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (beingDragged) {
                    lastY = event.getY();
                    // The sign flips for end pulls, so pulling away from either edge gives a
                    // positive delta.
                    float delta = currentMode == Mode.PULL_FROM_END ? initialY - lastY : lastY - initialY;
                    // Backward moves are clamped to 0. A 260 px pull gives round(260 / 2) = 130.
                    int pulled = Math.round(Math.max(0f, delta) / FRICTION);
                    LoadingLayout layout = currentLayout();
                    setPullHeight(layout, pulled);
                    // The pull fraction, such as 130 / 120 ≈ 1.08; Math.max keeps a content size
                    // of 0 from dividing by zero.
                    layout.onPull(pulled / (float) Math.max(1, layout.getContentSize()));
                    // With a content size of 120, 130 ≥ 120 gives RELEASE_TO_REFRESH. The layout's
                    // pull or release call runs again on each move, even when the state is
                    // unchanged.
                    setState(pulled >= layout.getContentSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Cancel is treated like up, so a gesture cancelled past the threshold also
                    // refreshes. notify true makes REFRESHING call the listener.
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET, true);
                    return true;
                }
                break;
        }
        return false;
    }
}
