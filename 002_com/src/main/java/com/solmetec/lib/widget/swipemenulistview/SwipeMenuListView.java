/*
 * Adds a swipe-revealed row of buttons to each ListView row. setAdapter wraps the given adapter in
 * MenuAdapter, whose getView puts each adapter view inside a SwipeMenuLayout. That layout builds
 * its buttons once, from a SwipeMenu filled by the menu creator, so setMenuCreator must be called
 * before any rows are made. onTouchEvent handles one gesture at a time: a down picks the touched
 * row and closes any other open row. A mostly horizontal move past the touch slop becomes a swipe
 * that opens the row (left) or closes it (right). At most one row is open, and openRow holds it.
 */
package com.solmetec.lib.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView whose rows show the buttons of their SwipeMenu when swiped to the left (a swipe to
 * the right or a touch on another row closes them). The adapter set is wrapped: each row becomes a
 * SwipeMenuLayout holding the adapter's view and its menu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** position: the row's adapter position; index: the button's index in the menu. False closes the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * The distance in pixels a move must pass before it can count as a swipe.
     */
    private final int touchSlop;
    /**
     * downX and downY hold the point of the last down event; each move's dx and dy are measured
     * from it.
     */
    private float downX;
    private float downY;
    /**
     * Once set, the remaining moves and the final up or cancel of this gesture are consumed here
     * and never reach ListView.
     */
    private boolean swiping;
    /**
     * The row under the last down event, or null if the touch was off every row or on a child that
     * is not a SwipeMenuLayout.
     */
    private SwipeMenuLayout touchedRow;
    private SwipeMenuLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Turns the adapter position into a child index; for example, a touch on position
                // 12 with position 10 at the top gives child 2. Off any row, pointToPosition gives
                // -1, the index is negative and getChildAt returns null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                // A touch on another row, or on empty space, closes the open menu. A touch on the
                // open row leaves it open so its buttons can be clicked.
                if (openRow != null && openRow != touchedRow) {
                    openRow.close();
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe needs a touched row, a move past the slop, and more horizontal than
                // vertical travel. With a slop of 16, dx -30 and dy 10 is a swipe, while dx -30
                // and dy 40 stays a scroll. The test runs on every move, so a slow drift can still
                // become a swipe later.
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // A cancelling copy of the event makes ListView drop its pressed state and any
                    // tap or scroll it had begun. The copy comes from a pool, so it is recycled at
                    // once.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // A left swipe opens the row and records it, unless the row has no buttons; a
                    // right swipe closes it. A dx of exactly 0 changes nothing.
                    if (dx < 0 && touchedRow.open()) {
                        openRow = touchedRow;
                    } else if (dx > 0) {
                        touchedRow.close();
                        openRow = null;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Consuming the up that ends a swipe keeps ListView from taking it as a click on
                // the row.
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** One row: the adapter's view, with the menu's buttons behind its right end. */
    class SwipeMenuLayout extends FrameLayout {
        /**
         * Holds the buttons side by side and stays hidden until the row opens.
         */
        final LinearLayout menuView;
        /**
         * The adapter's view. It is null until setContentView first runs.
         */
        View contentView;
        /**
         * Reset by getView on each bind, so a click reports the row's current adapter position.
         */
        int position;
        /**
         * Built once per row from the row's view type, so a recycled row keeps its buttons.
         */
        SwipeMenu menu;

        SwipeMenuLayout(Context context, int viewType) {
            super(context);
            // The menu is filled only here, so a creator set after a row exists leaves that row's
            // buttons unchanged.
            menu = new SwipeMenu(viewType);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            menuView.setVisibility(GONE);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setBackground(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, or a listener that returns false, the click closes the
                        // menu; true keeps it open.
                        if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            close();
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            // Gravity END pins the menu to the row's right end. Its wrap-content width equals the
            // sum of its buttons' widths.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        /**
         * Swaps views only when the adapter returned a new one. The content goes to index 0 so the
         * menu stays the last child.
         */
        void setContentView(View view) {
            if (view != contentView) {
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = view;
                addView(view, 0);
            }
        }

        /** False when the row has no buttons. */
        boolean open() {
            // A row with no buttons stays shut and returns false, so onTouchEvent never records it
            // as openRow.
            if (menu.getMenuItems().isEmpty()) {
                return false;
            }
            // Shifts the content left by exactly the menu's width; for example, buttons of 180 and
            // 200 pixels move it by -380. contentView must already be set, which getView does
            // before the row is shown.
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            menuView.setVisibility(VISIBLE);
            contentView.setTranslationX(-width);
            return true;
        }

        /**
         * Checks contentView for null because getView calls close before the first setContentView.
         */
        void close() {
            menuView.setVisibility(GONE);
            if (contentView != null) {
                contentView.setTranslationX(0);
            }
        }
    }

    /**
     * Passes every call to the wrapped adapter except getView, which wraps each view in a
     * SwipeMenuLayout.
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Passing on the wrapped view types makes ListView recycle a row only into the same
            // type, so the menu built for that type still fits.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registering on both adapters lets a change notified through either one reach the
            // list.
            super.registerDataSetObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused along with its menu. Otherwise a new row is built with the
            // menu for this position's view type.
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView
                    : new SwipeMenuLayout(parent.getContext(), adapter.getItemViewType(position));
            // Closing first keeps a row that was open at its old position from showing open at its
            // new one.
            row.close();
            row.position = position;
            // The old content goes back as convertView so the wrapped adapter can reuse it, and
            // the row itself acts as the parent.
            row.setContentView(adapter.getView(position, row.contentView, row));
            return row;
        }
    }
}
