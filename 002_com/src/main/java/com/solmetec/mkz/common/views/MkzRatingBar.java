/*
 * A horizontal row of star ImageViews that displays a rating as full, half and empty star
 * drawables, and lets the user set it by tapping or dragging. The constructor reads the XML
 * attributes, builds one child view per star, then paints the initial rating. dispatchTouchEvent
 * decides from the drag direction whether the parent may take the gesture. onTouchEvent turns the
 * touch x position into a rounded rating, passes it through setRating to notify the listener and
 * repaint, and bounces the last filled star. rating, filledStarCount and halfStarShown carry the
 * shared state between these steps.
 */
package com.solmetec.mkz.common.views;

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

import com.solmetec.mkz.R;
import com.solmetec.library.utils.DisplayUtils;

public class MkzRatingBar extends LinearLayout {
    /**
     * Set in initAttributes and used by addStarViews to create the star views, so initAttributes
     * must run first.
     */
    private Context context;
    private Drawable emptyStarDrawable;
    private Drawable fullStarDrawable;
    private Drawable halfStarDrawable;
    private int starSize;
    private int starSpacing;
    private int starCount;
    private float rating;
    /**
     * This is ceil(rating), the number of leading stars not drawn empty. filledStarCount - 1 is
     * the index of the star that gets animated.
     */
    private int filledStarCount;
    private boolean halfStarShown;
    /**
     * The rating after the previous touch event, so a drag only bounces a star when the rounded
     * rating changes.
     */
    private float lastRating;
    /**
     * The previous touch position, kept across events to judge drag direction in
     * dispatchTouchEvent.
     */
    private int lastTouchX;
    private int lastTouchY;
    private boolean clickable;
    /**
     * Only 1 and 2 are rounded in onTouchEvent; any other value leaves the touch rating unrounded.
     */
    private int stepSize;
    private OnStarChangeListener onStarChangeListener;
    /**
     * Five dp, used both as each star's top padding and as the height of the bounce animation.
     */
    private int starPadding;

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    public MkzRatingBar(Context context) {
        this(context, null);
    }

    public MkzRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: attributes first, then padding, then views, because addStarViews needs
     * context, starCount, sizes and starPadding. updateStarImages runs last because it indexes the
     * children just added.
     */
    public MkzRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        initAttributes(context, attrs);

        starPadding = DisplayUtils.dpToPx(context, 5f);

        addStarViews();
        updateStarImages();
    }

    /**
     * On ACTION_DOWN the parent is barred from intercepting. On ACTION_MOVE, a mostly horizontal
     * step (for example dx 12, dy 3) keeps that bar, while a mostly vertical step releases it so
     * the parent can take the gesture. The position is saved for every event type.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int tx = (int) ev.getX();
        int ty = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = tx - lastTouchX;
                int dy = ty - lastTouchY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        lastTouchX = tx;
        lastTouchY = ty;

        return super.dispatchTouchEvent(ev);
    }

    /**
     * When clickable is false, touches fall through to LinearLayout's default handling and the
     * rating never changes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable) {
            return super.onTouchEvent(event);
        }

        // Maps x linearly onto 0..starCount. With width 200 and five stars, x 90 gives 2.25, which
        // becomes 2.5 with step 2 and 3 with step 1. x 150 gives 3.75, which becomes 4 with either
        // step.
        float newRating = event.getX() / getWidth() * starCount;

        // Clamping to at least 0.5 keeps filledStarCount at one or more, so
        // getChildAt(filledStarCount - 1) below always finds a view. With step 1 the floor becomes
        // a full first star.
        if (newRating <= 0.5f) newRating = 0.5f;
        if (newRating > starCount) newRating = starCount;

        switch (stepSize) {
            case 1:
                newRating = (float) Math.ceil(newRating);
                break;
            case 2:
                if (newRating - Math.floor(newRating) <= 0.5 && newRating - Math.floor(newRating) != 0) {
                    newRating = (float) (Math.floor(newRating) + 0.5);
                } else {
                    newRating = (float) Math.ceil(newRating);
                }
                break;
        }

        halfStarShown = false;

        switch (event.getAction()) {
            // A press sets the rating at once and bounces the last filled star up by starPadding
            // and back over 300 ms.
            case MotionEvent.ACTION_DOWN:
                setRating(newRating);
                ObjectAnimator an = ObjectAnimator.ofFloat(getChildAt(filledStarCount - 1), "translationY", 0f, -starPadding, 0);
                an.setDuration(300);
                an.start();
                lastRating = rating;
                break;
            case MotionEvent.ACTION_MOVE:
                setRating(newRating);
                if (rating != lastRating) {
                    ObjectAnimator starAnimator = ObjectAnimator.ofFloat(getChildAt(filledStarCount - 1), "translationY", 0f, -starPadding, 0);
                    starAnimator.setDuration(300);
                    starAnimator.start();
                }
                lastRating = rating;
                break;
            // Returning true for every action, including ACTION_UP, keeps this view receiving the
            // rest of the gesture.
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    /**
     * Traced: rating 3.5 gives four filled stars, so stars 0 to 2 are full, star 3 is half and
     * star 4 is empty. Rating 3.0 leaves three full stars and two empty. Rating 3.7 rounds up to
     * four full stars. Rating 0 leaves every star empty, which resetStarsAfterRating handles.
     */
    private void updateStarImages() {
        filledStarCount = (int) Math.ceil(rating);
        halfStarShown = false;

        // a fractional part in (0, 0.5] is drawn as a half star
        if (rating - Math.floor(rating) <= 0.5 && rating - Math.floor(rating) != 0) {
            filledStarCount = (int) Math.ceil(rating);
            halfStarShown = true;
        }

        for (int i = 0; i < filledStarCount - 1; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(fullStarDrawable);
        }

        if (filledStarCount > 0) {
            if (halfStarShown) {
                ((ImageView) getChildAt(filledStarCount - 1)).setImageDrawable(halfStarDrawable);
            } else {
                ((ImageView) getChildAt(filledStarCount - 1)).setImageDrawable(fullStarDrawable);
            }
        }

        resetStarsAfterRating();
    }

    /**
     * The listener is called before the field changes, so getRating inside the callback still
     * returns the old value. It fires on every touch event, even when the value repeats. Callers
     * must keep the rating within 0..starCount, because child views are indexed by its ceiling.
     */
    public void setRating(float rating) {
        if (onStarChangeListener != null) {
            onStarChangeListener.onRatingChanged(this, rating);
        }
        this.rating = rating;
        updateStarImages();
    }

    public float getRating() {
        return rating;
    }

    /**
     * Passing true turns off touch rating, leaving the bar display-only.
     */
    public void setIsIndicator(boolean isIndicator) {
        clickable = !isIndicator;
    }

    /**
     * Walks down from the last star to index filledStarCount and paints each one empty, clearing
     * stars left over from a higher earlier rating.
     */
    private void resetStarsAfterRating() {
        for (int i = starCount - 1; i > filledStarCount - 1; i--) {
            ((ImageView) getChildAt(i)).setImageDrawable(emptyStarDrawable);
        }
    }

    /**
     * Each star is a fixed starSize square with half of starSpacing on each side, so neighbouring
     * stars sit a full starSpacing apart.
     */
    private void addStarViews() {
        for (int i = 0; i < starCount; i++) {
            ImageView view = new ImageView(context);
            view.setPadding(0, starPadding, 0, 0);

            LinearLayout.LayoutParams lp = new LayoutParams(starSize, starSize);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMargins(starSpacing / 2, 0, starSpacing / 2, 0);
            view.setLayoutParams(lp);
            view.setImageDrawable(emptyStarDrawable);
            addView(view);
        }
    }

    /**
     * Defaults are five stars, no spacing, 20 dp stars, step 2, clickable, and rating 0. The
     * rating is read as an integer, so XML can only set whole stars.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.MkzRatingBar);

        starCount = attributes.getInteger(R.styleable.MkzRatingBar_starCount, 5);
        starSpacing = attributes.getDimensionPixelSize(R.styleable.MkzRatingBar_starSpacing, DisplayUtils.dpToPx(context, 0));
        starSize = attributes.getDimensionPixelSize(R.styleable.MkzRatingBar_starSize, DisplayUtils.dpToPx(context, 20f));

        emptyStarDrawable = attributes.getDrawable(R.styleable.MkzRatingBar_starDrawableEmpty);
        fullStarDrawable = attributes.getDrawable(R.styleable.MkzRatingBar_starDrawableFill);
        halfStarDrawable = attributes.getDrawable(R.styleable.MkzRatingBar_starDrawableHalf);

        //1为只允许整颗星，2为允许半颗星
        stepSize = attributes.getInt(R.styleable.MkzRatingBar_starStep, 2);
        clickable = attributes.getBoolean(R.styleable.MkzRatingBar_clickable, true);

        rating = attributes.getInt(R.styleable.MkzRatingBar_rating, 0);

        attributes.recycle();
        this.context = context;

        // With step 1 the half drawable becomes the full one, so a fractional rating set from code
        // still draws whole stars.
        if (stepSize == 1) {
            halfStarDrawable = fullStarDrawable;
        }
    }

    /**
     * Receives the ratingBar and the new value before the bar repaints.
     */
    public interface OnStarChangeListener {
        void onRatingChanged(MkzRatingBar ratingBar, float rating);
    }
}
