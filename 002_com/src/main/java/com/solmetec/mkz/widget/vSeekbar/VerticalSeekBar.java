package com.solmetec.mkz.widget.vSeekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar} that can display
 * hints through a {@link HintDelegate}.
 */
public class VerticalSeekBar extends com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar {

    /**
     * Stays null in the layout editor, because initHintDelegate skips creating it there.
     */
    private HintDelegate hintDelegate;

    public VerticalSeekBar(Context context) {
        super(context);
        initHintDelegate(null, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHintDelegate(attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHintDelegate(attrs, defStyle);
    }

    private void initHintDelegate(AttributeSet attrs, int defStyle) {
        // check if we are in Android Studio
        if (! isInEditMode()) {
            hintDelegate = new VerticalSeekBarHintDelegate(this, attrs, defStyle);
        }
    }

    /**
     * Returns the {@link HintDelegate} that is used to display hints.
     *
     * @return the HintDelegate
     */
    public HintDelegate getHintDelegate() {
        return hintDelegate;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // The base class receives the delegate's wrap of l, not l itself. This matches SeekBar so
        // both bars route listeners the same way.
        super.setOnSeekBarChangeListener(hintDelegate.wrapOnSeekBarChangeListener(l));
    }
}
