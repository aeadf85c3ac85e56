/*
 * ViewFlipper that holds a generic list of messages and reads its settings from MarqueeViewStyle
 * attributes when it is inflated. Of the values read, only the flip interval is passed on to the
 * flipper; the animation duration, text size, text colour and direction are stored in fields.
 * getPosition reads the current child's tag, so children must be tagged with an Integer.
 */
package com.solmetec.library.marqueeview;

import com.solmetec.library.utils.DisplayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.solmetec.library.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {

    /**
     * In milliseconds; mvInterval overrides it and it is applied through setFlipInterval.
     */
    private int interval = 3000;
    private int animDuration = 1000;
    private int textSize = 14;
    private int textColor = 0xff000000;
    private List<T> messages = new ArrayList<>();


    private int direction = 0;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * The constructors always pass 0 for defStyleAttr, so only the XML attributes and the theme
     * supply values.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration)) {
            animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        }
        typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // getDimension returns pixels and the cast truncates, so 14.7px becomes 14; the
            // fallback is never used because hasValue was checked first.
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);

        }
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        int id = typedArray.getResourceId(R.styleable.MarqueeViewStyle_mvFont, 0);
        if (id != 0) {
            ResourcesCompat.getFont(context, id);
        }
        typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);

        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection)) {
            this.direction = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);
        }
        typedArray.recycle();
        setFlipInterval(interval);
    }

    public void setTypeface(Typeface typeface) {
    }

    public List<T> getMessages() {
        return messages;
    }

    public int getPosition() {
        // Throws if there is no current child, if its tag is null, or if the tag is not an
        // Integer.
        return (int) getCurrentView().getTag();
    }

    public void setMessages(List<T> messages) {
        // Keeps the caller's list itself, so later changes to that list show through getMessages.
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }


    public interface OnItemClickListener {
    }
}
