/*
 * Draws a list of characters as a vertical index bar. The view's height is split into equal rows,
 * with one character centred in each. Touch and move events map the finger's Y position to a row
 * index. The listener is called only when that index changes, and lifting or cancelling the touch
 * clears the remembered index.
 */
package com.solmetec.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of letters, one under another over the view's height; touching or sliding over it
 * reports the letter under the finger.
 */
public class MyLetterView extends View {

    public interface LetterChangeListener {
        void onTouchingLetterChanged(String letter);
    }

    private final List<Character> characters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener listener;
    /**
     * Index of the last reported letter, or -1 when no finger is down. It stops the same letter
     * being reported again on every move.
     */
    private int touched = -1;

    public MyLetterView(Context context) {
        this(context, null);
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels converted to pixels, so the text follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCharacters(List<Character> letters) {
        characters.clear();
        characters.addAll(letters);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (characters.isEmpty()) {
            return;
        }
        // Example: height 260 with 26 letters gives rows of 10 px. The first letter's baseline
        // sits at 10 - 2.5 = 7.5, three quarters of the way down its row.
        float rowHeight = (float) getHeight() / characters.size();
        for (int i = 0; i < characters.size(); i++) {
            canvas.drawText(String.valueOf(characters.get(i)), getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Clearing the index means the next touch reports its letter even if it is the same one.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // Guards the division below against an empty list or a view not yet laid out.
        if (characters.isEmpty() || getHeight() == 0) {
            return true;
        }
        // Example: y = 95 on a 260 px view with 26 letters gives 95 / 260 * 26 = 9.5, which
        // becomes row 9.
        int index = (int) (event.getY() / getHeight() * characters.size());
        // A finger dragged above or below the view keeps reporting the first or last letter.
        index = Math.max(0, Math.min(characters.size() - 1, index));
        if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(String.valueOf(characters.get(index)));
            }
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }
}
