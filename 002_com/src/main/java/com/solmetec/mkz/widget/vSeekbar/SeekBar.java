package com.solmetec.mkz.widget.vSeekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link SeekBar} that can display hints through a {@link HintDelegate}.
 */
public class SeekBar extends android.widget.SeekBar {

    /**
     * Stays null in the layout editor, because initHintDelegate skips creating it there.
     */
    private HintDelegate hintDelegate;

    public SeekBar(Context context) {
        super(context);
        initHintDelegate(null, 0);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHintDelegate(attrs, 0);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHintDelegate(attrs, defStyle);
    }

    private void initHintDelegate(AttributeSet attrs, int defStyle) {
        // check if we are in Android Studio
        if (! isInEditMode()) {
            hintDelegate = new SeekBarHintDelegate(this, attrs, defStyle);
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
        // The base class receives the delegate's wrap of l, not l itself.
        super.setOnSeekBarChangeListener(hintDelegate.wrapOnSeekBarChangeListener(l));
    }
}
