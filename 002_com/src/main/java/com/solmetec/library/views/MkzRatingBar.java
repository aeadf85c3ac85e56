/*
 * A horizontal row of star ImageViews that shows a rating with fill, half and empty drawables and
 * lets the user set it by tapping or dragging. The constructor reads the star count, size,
 * spacing, drawables, mode and starting rating from attributes. It then adds one ImageView per
 * star and paints them. Each touch maps its x position to a rating, rounds it by mode, and passes
 * it to setRating, which notifies the listener and repaints through refreshStars. The star just
 * reached bounces when the rating changes, and dispatchTouchEvent keeps the parent from taking
 * mostly horizontal drags.
 */
package com.solmetec.library.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmetec.library.R;
import com.solmetec.library.utils.DisplayUtils;

/**
 * @描述：星星view
 */
public class MkzRatingBar extends LinearLayout {
    private Drawable emptyDrawable, fillDrawable, halfDrawable;// 定义星的三种样式
    private int starCount;// 星的数量
    private int starSize;// 星的大小
    private boolean touchable;// 是否可以点击跟随手指滑动
    private float rating;// 星的等级
    private int starDistance;// 星星之间的距离
    /**
     * Mode 1 rounds touch ratings up to whole stars and mode 2 rounds them up to the next half,
     * with 2 as the default. Any other value leaves the touch rating unrounded.
     */
    private int mode;// 模式
    /**
     * 最后一颗星星是否为半星
     */
    private boolean halfStar;
    /**
     * Number of stars drawn as fill or half, equal to the rating rounded up. The last of them is
     * the star that bounces.
     */
    private int filledCount;// 实心的星的数量
    private int animDistance;// 星星弹跳动画的高度
    private int lastTouchX, lastTouchY;// 上次的触摸横坐标和竖坐标;
    /**
     * Rating after the previous touch event, compared on moves so that the bounce runs only when
     * the rating actually changes.
     */
    private float lastRating;// 这个rating是上一次的rating;
    private OnStarChangeListener onStarChangeListener;// 评分变化监听
    /**
     * Kept so that addStarViews can create the star ImageViews.
     */
    private Context context;

    public MkzRatingBar(Context context) {
        this(context, null);
    }

    public MkzRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MkzRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);// 方向
        initAttributes(context, attrs);
        animDistance = DisplayUtils.dpToPx(context, 5.0F);// 初始化滑动弹跳的值;
        // The stars must exist before refreshStars, because it looks them up by child index with
        // getChildAt.
        addStarViews();
        refreshStars();
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.MkzRatingBar);// 获取styleable中的属性值
        starCount = attr.getInteger(R.styleable.MkzRatingBar_starAnimNum, 5);// 取出星的数量
        starDistance = attr.getDimensionPixelSize(R.styleable.MkzRatingBar_starAnimDistance, DisplayUtils.dpToPx(context, 0.0F));// 取出星星之间的距离
        starSize = attr.getDimensionPixelSize(R.styleable.MkzRatingBar_starAnimSize, DisplayUtils.dpToPx(context, 20.0F));// 取出星的大小
        emptyDrawable = attr.getDrawable(R.styleable.MkzRatingBar_starAnimEmpty);// 取出为空星的数据
        fillDrawable = attr.getDrawable(R.styleable.MkzRatingBar_starAnimFill);// 取出实心星的数据;
        halfDrawable = attr.getDrawable(R.styleable.MkzRatingBar_starAnimHalf);// 一半占一半的星数据;默认为null
        mode = attr.getInt(R.styleable.MkzRatingBar_modeAnim, 2);// 模式
        touchable = attr.getBoolean(R.styleable.MkzRatingBar_touchAbleAnim, true);// 是否可以跟随手指触摸滑动;
        // The rating is read as an int, so XML can only supply whole-star values. The constructor
        // draws it once the stars are added.
        rating = attr.getInt(R.styleable.MkzRatingBar_ratingAnimProgress, 0);// 得出rating
        attr.recycle();// 回收

        this.context = context;
        if (mode == 1) {
            // 如果是1就说明是整星模式,不显示半星,所以半星图片用实心图片代替
            halfDrawable = fillDrawable;
        }
    }

    /**
     * 添加星星到linearLayout
     */
    private void addStarViews() {
        for (int i = 0; i < starCount; i++) {
            ImageView starView = new ImageView(context);// 建立ImageView
            LayoutParams params = new LayoutParams(starSize, starSize);// 手动new LayoutParams给imageView
            // Half the spacing on each side gives the full spacing between neighbours. For
            // example, a 10px distance puts 5px on each side, so adjacent stars sit 10px apart
            // with 5px at each end of the row.
            params.setMargins(starDistance / 2, 0, starDistance / 2, 0);// 设置起左右的距离为二分之一的距离;
            starView.setScaleType(ImageView.ScaleType.FIT_XY);// 图片使用FIT_XY方式进行缩放.
            starView.setLayoutParams(params);// 设置图片控件的LayoutParams属性为我自己手动new创建的一个.
            starView.setImageDrawable(emptyDrawable);// 设置整个imageView的图片为默认的未填充的图片
            setOrientation(HORIZONTAL);// 水平
            setGravity(Gravity.CENTER);// 居中
            addView(starView);// 添加到linearLayout中
        }
    }

    /**
     * 从右到左把未填充的星星设置为空心星星
     */
    private void resetEmptyStars() {
        // Starts at the last star and stops just past the filled ones. With 5 stars and
        // filledCount 3, it resets indices 4 and 3.
        for (int i = starCount - 1; i > filledCount - 1; i--) {// 从右到左
            ((ImageView) getChildAt(i)).setImageDrawable(emptyDrawable);// 得到对应的星星设置为空星
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 直接获得此时对象的横坐标和竖坐标;
        int curTouchX = (int) event.getX();
        int curTouchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every touch-down blocks the parent, so the first move reaches this view, and the
                // move case then decides by direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // 如果希望继续获取触摸事件,requestDisallowInterceptTouchEvent需要设置为true,使父控件不再拦截触摸事件;如果希望父视图继续拦截,则requestDisallowInterceptTouchEvent需要设置为false即可.
            case MotionEvent.ACTION_MOVE:
                int marginX = curTouchX - lastTouchX;// 判断移动事件的相对距离 ;
                int marginY = curTouchY - lastTouchY;// 竖坐标的像素移动距离;
                // Deltas come from the previous event, so each step is judged on its own. A step
                // of 8px across and 3px down keeps the parent out, while 2px across and 6px down
                // lets it intercept again.
                if (Math.abs(marginX) > Math.abs(marginY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);// 如果x轴方向的移动距离大于y轴的方向,不让父控件拦截触摸事件.
                } else {//y轴方向;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // These are updated for every action, including down, so the first move is compared
        // against the touch-down point.
        lastTouchX = curTouchX;// 最后得出这一次的触摸横坐标和竖坐标;
        lastTouchY = curTouchY;
        return super.dispatchTouchEvent(event);
    }

    /**
     * 返回rating
     */
    public float getRating() {
        return rating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the bar is not touchable, the event goes to LinearLayout's default handling and the
        // rating stays as it is.
        if (!touchable) {// 说明该控件不可点击;
            return super.onTouchEvent(event);
        }
        // Worked example: with 5 stars on a 200px-wide bar, a touch at x=90 gives 90 / 200 * 5 =
        // 2.25.
        float curRating = event.getX() / getWidth() * starCount;// 当前触摸点在总长度所占的比例乘所有的星星的数量,这样就知道了当前的触发点总星星多少比划过去了;
        // The lower clamp keeps at least one star lit, so filledCount is at least 1 and the bounce
        // below always has a star to move. A touch left of the bar gives a negative value and also
        // lands here.
        if (curRating <= 0.5) {// 如果触摸点还没有满0.5,我们认为至少要有半颗星星;
            curRating = 0.5f;
        }
        // Drags past the right edge are capped at the full star count.
        if (curRating > starCount) {// 不能超过星星的总个数;
            curRating = starCount;
        }

        // Continuing with 2.25, mode 1 gives 3. In mode 2 the fraction 0.25 is at most 0.5 and not
        // zero, so the value becomes 2.5, while 2.7 would become 3 and an exact 2.0 stays 2.
        if (mode == 1) {// 整星模式
            curRating = (float) Math.ceil(curRating);// 从1开始,依次为1 2 3 4 5;
        } else if (2 == mode) {
            // 模式2的话,rating按0.5向上取整
            if (curRating - Math.floor(curRating) <= 0.5 && (curRating - Math.floor(curRating) != 0))
                curRating = (float) (Math.floor(curRating) + 0.5);
            else
                curRating = (float) Math.ceil(curRating);
        }
        // halfStar is cleared here before each
        // recompute.
        halfStar = false;
        // Only down and move change the rating, while up and any other action just consume the
        // event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setRating(curRating);
                // 滑动过程中同样会执行弹跳动画,所以需要在case move中使用一个if判断;
                ObjectAnimator.ofFloat(getChildAt(filledCount - 1), "translationY", 0.0f, -animDistance, 0.0f).setDuration(300).start();
                // lastRating is seeded on down, so the first move bounces only if it reaches a
                // different rating.
                lastRating = rating;
                break;
            case MotionEvent.ACTION_MOVE:
                setRating(curRating);
                if (rating != lastRating) {
                    ObjectAnimator.ofFloat(getChildAt(filledCount - 1), "translationY", 0.0f, -animDistance, 0.0f).setDuration(300).start();
                }
                lastRating = rating;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true on down claims the gesture, so the later moves are delivered to this
        // method.
        return true;// 返回true,消费该事件;
    }

    public void setIsIndicator(boolean isIndicator) {
        // This takes effect from the next touch and does not repaint the stars.
        touchable = !isIndicator;// 取反
    }

    /**
     * 评分变化监听
     *
     * @param onStarChangeListener
     */
    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /**
     * 设置等级 , 在onTouch的ACTION_DOWN和ACTION_move中使用,需要及时的更新图片的数据
     *
     * @param rating
     */
    public void setRating(float rating) {
        // The listener hears the new value before the field changes, so getRating inside the
        // callback still returns the previous rating. The listener is also called on every down
        // and move, even when the value is unchanged.
        if (null != onStarChangeListener) {
            onStarChangeListener.onRatingChanged(this, rating);
        }
        this.rating = rating;
        refreshStars();
    }

    /**
     * 根据rating刷星星图片
     */
    private void refreshStars() {
        // Worked example: a rating of 2.5 gives filledCount 3 and halfStar true, so stars 0 and 1
        // get fill, star 2 gets half, and stars 3 and 4 are reset to empty. A rating of 3.0 gives
        // three full stars.
        this.filledCount = (int) Math.ceil(rating);// 向上取整就是实心个数,等于2.xx就是3星的图片了.
        halfStar = false;
        if ((rating - Math.floor(rating)) <= 0.5 && (rating - Math.floor(rating)) != 0) {
            this.filledCount = (int) Math.ceil(rating);
            halfStar = true;
        }
        // With filledCount 0 there is no last filled index, so the method returns before touching
        // any star.
        if (this.filledCount == 0)
            return;

        for (int i = 0; i < this.filledCount - 1; i++) {// 这个类似从左到右,所以需要临时变量i一个索引判断;
            ((ImageView) getChildAt(i)).setImageDrawable(fillDrawable);// 设置为实心;
        }
        if (halfStar) {
            ((ImageView) getChildAt(this.filledCount - 1)).setImageDrawable(halfDrawable);// 最后一颗星星设置为半星
        } else
            ((ImageView) getChildAt(this.filledCount - 1)).setImageDrawable(fillDrawable);// 设置为实心;
        resetEmptyStars();
    }

    /**
     * 外界对于星星样式的传入
     *
     * @param fillDrawable  前面的实心星星样式
     * @param halfDrawable  最后一颗星星的半星样式
     * @param emptyDrawable 后面的空心星星样式
     */
    public void setStyle(Drawable fillDrawable, Drawable halfDrawable, Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        this.fillDrawable = fillDrawable;
        this.halfDrawable = halfDrawable;

        // Unlike refreshStars, this paints every star empty first and then fills from the left, so
        // the new drawables reach all stars at once.
        this.filledCount = (int) Math.ceil(rating);// 向上取整得到实心星星个数;
        if ((rating - Math.floor(rating)) <= 0.5 && (rating - Math.floor(rating)) != 0) {
            this.filledCount = (int) Math.ceil(rating);
            halfStar = true;
        }
        for (int i = 0; i < starCount; i++) {// 先把所有的星星都设置为空图片;
            ((ImageView) getChildAt(i)).setImageDrawable(this.emptyDrawable);
        }

        if (filledCount == 0)
            return;

        for (int i = 0; i < filledCount - 1; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(this.fillDrawable);
        }
        // 根据halfStar来设置最后一颗星星的情况;
        if (halfStar) {
            ((ImageView) getChildAt(filledCount - 1)).setImageDrawable(this.halfDrawable);
        } else
            ((ImageView) getChildAt(filledCount - 1)).setImageDrawable(this.fillDrawable);
    }

    /**
     * Receives the value passed to setRating, both from touches and from direct calls.
     */
    public interface OnStarChangeListener {
        void onRatingChanged(MkzRatingBar mkzRatingBar, float rating);// 改变的时候传入当前评分的值
    }

}
