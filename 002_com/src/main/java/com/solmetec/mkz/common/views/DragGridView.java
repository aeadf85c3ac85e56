/*
 * Grid that lets a long-pressed item be dragged as a floating snapshot and reordered through its
 * adapter, which must be a DragGridAdapter because it is cast directly. onTouchEvent records each
 * ACTION_DOWN point. The long-click listener uses that point to place a window-level ImageView
 * holding a bitmap of the item, then sets dragging. While dragging, move events reposition the
 * overlay and report position swaps to the adapter; up or cancel reports the drop and removes the
 * overlay. The dragView tag, 0 or 1, tracks whether the overlay is attached to the window.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.umeng.app.pro.DragGridAdapter;

public class DragGridView extends GridView {
    //是否允许拖动
    public boolean enableDrag = true;
    //是否处于长按状态
    public boolean longClicked = false;

    //用于拖拽过程
    private boolean dragging = false;
    private ImageView dragView;// 被拖拽的项，其实就是一个ImageView
    private WindowManager.LayoutParams layoutParams; // 这是item的布局参数，之后在修改它的x,y坐标来进行拖拽过程
    private WindowManager windowManager; // 可以添加view到屏幕当中的东西，之后从它的上面移除拖拽的项
    private int downX; // 当前触摸点的x
    private int downY; // 当前触摸点的y
    /**
     * Adapter position the dragged item currently occupies; it follows the item after each swap.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void setLongClick(boolean longClick) {
        longClicked = longClick;
    }

    public boolean isLongClicked() {
        return longClicked;
    }

    /**
     * Called from every constructor; creates the overlay view, its layout params and the window
     * manager handle used during drags.
     */
    public void init() {
        setOnItemLongClickListener(longClickListener);

        dragView = new ImageView(getContext());
        dragView.setTag(0);//0说明View没有被添加进去，1说明已经添加

        //得到item的布局参数
        layoutParams = new WindowManager.LayoutParams();

        //获得windowManager
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context) {
        super(context);
        init();
    }

    private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true means a long press still counts as handled when dragging is disabled,
            // and no drag state changes.
            if (!enableDrag) {
                return true;
            }
            // This class only sets the flag to true; clearing it is left to setLongClick.
            longClicked = true;
            //不允许父view拦截
            getParent().requestDisallowInterceptTouchEvent(true);
            dragPosition = position;

            //通过视图缓存得到一个Bitmap，来构造一个被拖拽物的ImageView
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());

            //构造拖拽图层的布局参数
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.width = (int) (bm.getWidth() * 1.2f);
            layoutParams.height = (int) (bm.getHeight() * 1.2f);
            // The overlay is 1.2 times the item's size and centered on the press. Example: a
            // 100x150 item pressed at (500, 800) gives a 120x180 overlay at x 440, y 710.
            layoutParams.x = downX - layoutParams.width / 2;
            layoutParams.y = downY - layoutParams.height / 2;
            // NOT_TOUCHABLE lets touches pass through the overlay, so this grid keeps receiving
            // the move and up events that drive the drag.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.windowAnimations = 0;

            //在ImageView中设置拖拽项的Bitmap并添加到窗口
            if ((Integer) dragView.getTag() == 1) {
                windowManager.removeView(dragView);
                dragView.setTag(0);
            }
            dragView.setImageBitmap(bm);
            windowManager.addView(dragView, layoutParams);
            dragView.setTag(1);
            dragging = true;
            ((DragGridAdapter) getAdapter()).onItemPicked(position);
            return true;
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && dragging) {

            //拖拽过程中更新拖拽图层的位置
            Log.i("DragGridView", ev.getRawX() + " " + ev.getRawY());
            // Raw screen coordinates match the window overlay, which is placed with TOP|LEFT
            // gravity.
            layoutParams.x = (int) (ev.getRawX() - dragView.getWidth() / 2);
            layoutParams.y = (int) (ev.getRawY() - dragView.getHeight() / 2);

            windowManager.updateViewLayout(dragView, layoutParams);


            // Hit-testing uses view-relative coordinates. A result of -1 means the finger is over
            // no item, and a move within the same cell reports nothing.
            int curPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (curPosition != -1 && curPosition != (dragPosition)) {

                //交换它们的位置
                ((DragGridAdapter) getAdapter()).onItemMoved(dragPosition, curPosition);
                // Updating dragPosition makes the next swap start from the item's new slot.
                dragPosition = curPosition;
            }

        } else if ((ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) && dragging) {
            //释放手指后，拖拽完成，数据也要相应的变化
            ((DragGridAdapter) getAdapter()).onItemDropped();
            if ((Integer) dragView.getTag() == 1) {
                windowManager.removeView(dragView);
                dragView.setTag(0);
            }
            dragging = false;

        }

        // Every event also reaches GridView, so its own scrolling and click handling still run.
        return super.onTouchEvent(ev);
    }


}
