/*
 * Draws an animated on/off toggle entirely on the canvas. It is built from a colored rounded
 * track, a white inner track that shrinks away when on, and a shadowed knob that slides and
 * stretches. State moves through OFF, TO_ON, TO_OFF and ON. A tap moves a stable state into a
 * transitional one and calls the StateListener, whose default implementation calls animateToState
 * to finish the move. Animation has no animator: each onDraw lowers progress and progressSecond by
 * 0.1 and invalidates until both reach 0. All geometry is computed in onSizeChanged, onDraw draws
 * nothing until then, and only the opened flag is saved and restored through SavedState.
 */
package com.solmetec.mkz.common.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.solmetec.mkz.R;

public class SwitchView extends View {

    public interface StateListener {
        void onStateOn(SwitchView switchView);

        void onStateOff(SwitchView switchView);
    }

    /**
     * The values are chosen so that state minus lastState identifies the transition in
     * calcKnobOffset. For example, OFF→TO_ON is +1, TO_ON→ON is +2, ON→TO_OFF is −1, TO_OFF→OFF is
     * −2 and a direct OFF↔ON jump is ±3.
     */
    private static final int STATE_OFF = 1;
    private static final int STATE_ON = 4;
    private static final int STATE_TO_OFF = 3;
    private static final int STATE_TO_ON = 2;

    private final Paint paint = new Paint();
    private final Path trackPath = new Path();
    private final Path knobPath = new Path();
    private final RectF rect = new RectF();
    /**
     * With factor 2, getInterpolation returns x⁴, so 0.5 maps to 0.0625 and the motion speeds up
     * toward the end.
     */
    private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2);

    /**
     * True only when the view is larger than its padding in both directions; onDraw skips drawing
     * while it is false.
     */
    private boolean laidOut = false;
    private int onColor, offColor;
    private int viewWidth, viewHeight;

    private int contentLeft, contentTop, contentRight, contentBottom;
    private float centerX, centerY, trackLeft, trackTop, trackRight, trackBottom, trackLength, trackHeight;
    private float knobRadius, knobTop, knobRight, knobBottom, strokeWidth;
    private float knobStartX, knobStartMid, knobMidX, knobEndX, knobOffset, trackLeftF;

    private float offsetY;
    private float scaleRatio;
    /**
     * Both run from 1 down to 0. progress drives the white inner track's scale and progressSecond
     * drives the knob's slide and stretch.
     */
    private float progress, progressSecond;
    private boolean opened, shadow;
    private RadialGradient shadowGradient;
    private int state, lastState;
    /**
     * The default listener completes the transition at once. A replacement must call
     * animateToState or setOpened itself, or the switch stays in a TO_ state, where taps are
     * ignored.
     */
    private StateListener stateListener = new StateListener() {
        @Override
        public void onStateOn(SwitchView switchView) {
            animateToState(true);
        }

        @Override
        public void onStateOff(SwitchView switchView) {
            animateToState(false);
        }
    };

    public SwitchView(Context context) {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SwitchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Attributes are read by index: 0 is shadow, 1 is opened, 2 is the on color and 3 is the
        // off color.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        onColor = a.getColor(2, 0xff4bd763);
        offColor = a.getColor(3, 0xff3ac652);
        shadow = a.getBoolean(0, true);
        opened = a.getBoolean(1, false);
        state = opened ? SwitchView.STATE_ON : SwitchView.STATE_OFF;
        lastState = state;
        a.recycle();

        // The theme's colorPrimary and colorPrimaryDark replace the colors only when both still
        // equal the defaults. An explicitly set color that happens to equal a default is replaced
        // too.
        if (onColor == 0xff4bd763 && offColor == 0xff3ac652) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    TypedValue colorPrimary = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.colorPrimary, colorPrimary, true);
                    // A zero result keeps the default color.
                    if (colorPrimary.data != 0) {
                        onColor = colorPrimary.data;
                    }
                    colorPrimary = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, colorPrimary, true);
                    if (colorPrimary.data != 0) {
                        offColor = colorPrimary.data;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void animateToState(boolean isOn) {
        int toState = isOn ? STATE_ON : STATE_OFF;
        // Calling with the current state does nothing.
        if (toState == state) {
            return;
        }
        // The inner-track animation restarts from 1 when coming from the opposite stable state or
        // finishing the same direction. Reversing from TO_OFF to ON keeps the current progress,
        // while the knob's progressSecond always restarts.
        if ((toState == STATE_ON && (state == STATE_OFF || state == STATE_TO_ON)) ||
                (toState == STATE_OFF && (state == STATE_ON || state == STATE_TO_OFF))) {
            progress = 1f;
        }
        progressSecond = 1f;
        applyState(toState);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!laidOut) {
            return;
        }
        paint.setAntiAlias(true);
        // ON and TO_OFF count as open: the track is filled with onColor, otherwise light gray.
        boolean isOpen = state == STATE_ON || state == STATE_TO_OFF;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOpen ? onColor : 0xffe3e3e3);
        canvas.drawPath(trackPath, paint);

        // Each frame subtracts 0.1 and clamps at 0, so a full animation lasts roughly ten frames.
        progress = progress - 0.1f > 0 ? progress - 0.1f : 0f;
        progressSecond = progressSecond - 0.1f > 0 ? progressSecond - 0.1f : 0f;

        float progressRatio = interpolator.getInterpolation(progress);
        float progressSecondRatio = interpolator.getInterpolation(progressSecond);

        // draw white track
        float s = scaleRatio * (isOpen ? progressRatio : 1 - progressRatio);
        // The scale pivot moves from the center toward knobRadius short of the right end, so the
        // white area collapses toward the right side.
        float tx = (trackRight - centerX - knobRadius) * (isOpen ? 1 - progressRatio : progressRatio);
        canvas.save();
        canvas.scale(s, s, centerX + tx, centerY);

        paint.setColor(Color.WHITE);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        // draw knob
        float translateX = calcKnobOffset(progressSecondRatio);
        canvas.save();
        canvas.translate(translateX, offsetY);

        boolean isMiddle = (state == STATE_TO_ON || state == STATE_TO_OFF);
        // In a TO_ state the knob starts unstretched and widens; in a stable state it starts
        // stretched and settles back into a circle.
        float k = isMiddle ? (1 - progressSecondRatio) : progressSecondRatio;
        animateKnob(k);

        // The shadow is drawn offsetY lower than the knob, then the canvas moves back up to draw
        // the knob itself.
        if (shadow) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff333333);
            paint.setShader(shadowGradient);
            canvas.drawPath(knobPath, paint);
            paint.setShader(null);
        }

        canvas.translate(0, -offsetY);

        canvas.scale(0.98f, 0.98f, trackHeight / 2f, trackHeight / 2f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPath(knobPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 0.5f);
        // The knob outline uses offColor when open and gray when closed.
        paint.setColor(isOpen ? offColor : 0xffbfbfbf);
        canvas.drawPath(knobPath, paint);

        canvas.restore();

        // reset clears style, shader and antialiasing, which is why every frame sets them again.
        paint.reset();

        // Frames keep being requested until both progress values reach 0.
        if (progress > 0 || progressSecond > 0) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize, heightSize;
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = widthSpec;
        } else {
            // The default width is 56 dp plus horizontal padding, rounded to the nearest pixel. At
            // density 2 and no padding this gives 112 px.
            widthSize = (int) (56 * getResources().getDisplayMetrics().density + 0.5f) +
                    getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, widthSpec);
            }
        }

        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightSpec;
        } else {
            // The default height keeps a 0.68 ratio to the width, so 112 px wide gives (int)76.16
            // = 76 px high.
            heightSize = (int) (widthSize * 0.68f) +
                    getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(heightSize, heightSpec);
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the parcelable came from onSaveInstanceState; any other type throws
        // ClassCastException.
        SwitchView.SavedState ss = (SwitchView.SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        opened = ss.opened;
        // Restores directly into a stable state with no animation.
        this.state = opened ? STATE_ON : STATE_OFF;
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SwitchView.SavedState ss = new SwitchView.SavedState(superState);

        ss.opened = opened;
        return ss;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Geometry is built only when there is room inside the padding; otherwise laidOut stays
        // false and nothing is drawn.
        laidOut = (viewWidth > getPaddingLeft() + getPaddingRight()) &&
                (viewHeight > getPaddingTop() + getPaddingBottom());
        if (laidOut) {
            int contentWidth = viewWidth - getPaddingLeft() - getPaddingRight();
            int contentHeight = viewHeight - getPaddingTop() - getPaddingBottom();
            // The content box is fitted to a height-to-width ratio of 0.68 and centered. For
            // example, 200×100 takes the else branch: (int)(200 − 147.06) = 52, halved to a margin
            // of 26 on each side, leaving 148 wide.
            if (contentWidth * 0.68f < contentHeight) {
                contentLeft = getPaddingLeft();
                contentRight = viewWidth - getPaddingRight();

                int margin = (int) (contentHeight - contentWidth * 0.68f) / 2;
                contentTop = getPaddingTop() + margin;
                contentBottom = getHeight() - getPaddingBottom() - margin;
            } else {
                contentTop = getPaddingTop();
                contentBottom = getHeight() - getPaddingBottom();

                int margin = (int) (contentWidth - contentHeight / 0.68f) / 2;
                contentLeft = getPaddingLeft() + margin;
                contentRight = getWidth() - getPaddingRight() - margin;
            }

            // 9% of the content height is trimmed from top and bottom to make room for the shadow,
            // and the same value is the shadow's drop. For example, a height of 100 gives 9,
            // leaving a track height of 82.
            offsetY = (int) ((contentBottom - contentTop) * 0.09f);
            trackLeftF = contentLeft;
            trackTop = contentTop + offsetY;
            trackRight = contentRight;
            trackBottom = contentBottom - offsetY;

            // trackLength holds the same value as trackHeight and is used as the diameter of the
            // rounded end caps.
            trackLength = trackBottom - trackTop;
            trackHeight = trackBottom - trackTop;
            centerX = (trackLeftF + trackRight) / 2;
            centerY = (trackTop + trackBottom) / 2;
            trackLeft = trackLeftF;
            knobTop = trackTop;
            knobRight = trackLeft + trackHeight;
            knobBottom = trackBottom;

            // For a track height of 82, knobRadius = 38.95, knobOffset ≈ 7.79 and strokeWidth =
            // (41 − 38.95) × 2 = 4.1.
            knobRadius = trackHeight / 2 * 0.95f;
            knobOffset = knobRadius * 0.2f;
            strokeWidth = (trackHeight / 2 - knobRadius) * 2f;

            knobStartX = trackLeftF;
            // The knob's left edge is at trackLeft when off and one track height short of the
            // right end when on. The mid positions are knobOffset inside those ends and are used
            // while the knob is stretched.
            knobMidX = trackRight - trackHeight - knobOffset;
            knobStartMid = knobStartX + knobOffset;
            knobEndX = trackRight - trackHeight;
            // The white track at full size is reduced by one stroke width relative to the track.
            // For example, 1 − 4.1/82 = 0.95.
            scaleRatio = 1 - strokeWidth / trackLength;

            trackPath.reset();
            RectF rectF = new RectF();
            rectF.top = trackTop;
            rectF.bottom = trackBottom;
            rectF.left = trackLeftF;
            rectF.right = rectF.left + trackLength;
            // Two half circles, the left one swept from 90° and the right one from 270°, are
            // closed into a rounded track.
            trackPath.arcTo(rectF,
                    90, 180);
            rectF.left = trackRight - trackLength;
            rectF.right = trackRight;
            trackPath.arcTo(rectF,
                    270, 180);
            trackPath.close();

            rect.left = trackLeft;
            rect.right = knobRight;
            rect.top = knobTop + strokeWidth / 2;
            rect.bottom = knobBottom - strokeWidth / 2;

            // The shadow is centered on the knob's resting position and fades from black to
            // transparent over knobRadius. onDraw's translate moves it along with the knob.
            shadowGradient = new RadialGradient((rect.left + rect.right) / 2, (knobTop + knobBottom) / 2,
                    knobRadius, 0xff000000, 0x00000000, Shader.TileMode.CLAMP);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are handled only in a stable state and when at least one progress value has reached
        // 0. Otherwise the event goes straight to the superclass.
        if ((state == STATE_ON || state == STATE_OFF) && progress * progressSecond == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on down is what keeps the up event arriving here.
                    return true;

                case MotionEvent.ACTION_UP:
                    lastState = state;
                    // The knob animation restarts before the listener runs, so the default
                    // listener's animateToState sees the TO_ state.
                    progressSecond = 1f;
                    if (state == STATE_OFF) {
                        applyState(STATE_TO_ON);
                        stateListener.onStateOn(SwitchView.this);
                    } else if (state == STATE_ON) {
                        applyState(STATE_TO_OFF);
                        stateListener.onStateOff(SwitchView.this);
                    }
                    // The click listener is called here, after the state change.
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setColor(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
        invalidate();
    }

    private View.OnClickListener clickListener;

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // Stored so the ACTION_UP branch can call it directly.
        this.clickListener = listener;
    }

    public void setOnStateChangedListener(StateListener stateListener) {
        // A null listener is rejected, because onTouchEvent calls it without a null check.
        if (stateListener == null) {
            throw new IllegalArgumentException("empty listener");
        }
        this.stateListener = stateListener;
    }

    public void setOpened(boolean opened) {
        int toState = opened ? STATE_ON : STATE_OFF;
        if (toState == this.state) {
            return;
        }
        // Jumps without resetting progress. If no animation is running, the knob is drawn at the
        // final position on the next frame.
        applyState(toState);
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        invalidate();
    }

    private void applyState(int toState) {
        // opened changes only on reaching a stable ON or OFF, so a TO_ state keeps the last
        // settled value for saving.
        if (!this.opened && toState == STATE_ON) {
            this.opened = true;
        } else if (this.opened && toState == STATE_OFF) {
            this.opened = false;
        }
        lastState = state;
        state = toState;
        // postInvalidate, so this may also be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * Returns the knob's x translation relative to knobStartX, chosen by state minus lastState. As
     * progress falls from 1 to 0 the knob moves between the selected positions. For example,
     * TO_ON→ON (+2) goes from knobStartX at 1 to knobEndX at 0.
     */
    private float calcKnobOffset(float progress) {
        float res = 0;
        switch (state - lastState) {
            case -3:
                res = knobStartX + (knobEndX - knobStartX) * progress;
                break;
            case -2:
                if (state == STATE_OFF)
                    res = knobStartX + (knobMidX - knobStartX) * progress;
                else if (state == STATE_TO_ON)
                    res = knobStartMid + (knobEndX - knobStartMid) * progress;
                break;
            case -1:
                if (state == STATE_TO_OFF)
                    res = knobMidX + (knobEndX - knobMidX) * progress;
                else if (state == STATE_OFF)
                    res = knobStartX;
                break;
            case 1:
                if (state == STATE_TO_ON)
                    res = knobStartX;
                else if (state == STATE_ON)
                    res = knobEndX - (knobEndX - knobMidX) * progress;
                break;
            case 2:
                if (state == STATE_ON)
                    res = knobEndX - (knobEndX - knobStartX) * progress;
                break;
            case 3:
                res = knobEndX - (knobEndX - knobStartX) * progress;
                break;
            // With no transition, the knob rests at the start when OFF and at the end when ON.
            default:
                if (state == STATE_OFF)
                    res = knobStartX;
                else if (state == STATE_ON)
                    res = knobEndX;
                break;
        }

        return res - knobStartX;
    }

    /**
     * The left half circle stays fixed and the right one is shifted by progress × knobOffset,
     * stretching the knob into a pill. At 0 it is a circle.
     */
    private void animateKnob(float progress) {
        knobPath.reset();
        rect.left = trackLeft + strokeWidth / 2;
        rect.right = knobRight - strokeWidth / 2;
        knobPath.arcTo(rect, 90, 180);
        rect.left = trackLeft + progress * knobOffset + strokeWidth / 2;
        rect.right = knobRight + progress * knobOffset - strokeWidth / 2;
        knobPath.arcTo(rect, 270, 180);
        knobPath.close();
    }

    @SuppressLint("ParcelCreator")
    static final class SavedState extends BaseSavedState {

        /**
         * Only the settled on/off flag is kept; the animation state is not saved.
         */
        private boolean opened;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            opened = in.readInt() == 1;
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written as 1 or 0 and read back in the Parcel constructor in the same order, after
            // the superclass data.
            out.writeInt(opened ? 1 : 0);
        }

    }
}
