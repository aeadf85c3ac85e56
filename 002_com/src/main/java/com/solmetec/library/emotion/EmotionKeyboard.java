/*
 * Builds, through create and chained setters, a controller that swaps an emotion panel and a voice
 * panel in place of the soft keyboard. The bound buttons run a fixed order: lock the content view
 * at its current pixel height, hide or show panels and the keyboard, then unlock after 200 ms, so
 * the content keeps its size while the window resizes. A panel's height comes from
 * getSoftInputHeight, which also stores any positive measurement, or from the stored value when
 * the keyboard is down. The emotion panel reports changes to the CommentListener and the voice
 * panel to the KeyboardListener.
 */
package com.solmetec.library.emotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solmetec.library.utils.DisplayUtils;

/**
 * Switches the comment bar's bottom area between the soft keyboard, the emotion panel and the
 * voice panel. The panel takes the last measured keyboard height (kept in the "EmotionKeyboard"
 * preferences, as EmotionFragement keeps it), so the content does not jump when they swap.
 */
public class EmotionKeyboard {

    public interface KeyboardListener {
        /** Returns true when a voice comment is already confirmed; the voice panel then stays shut. */
        boolean onVoiceButtonClick();

        void onVoicePanelHidden();
    }

    private Activity activity;
    private InputMethodManager inputManager;
    public View emotionPanel;
    public View voicePanel;
    private View bottomBar;
    private View secondaryView;
    private View contentView;
    private EditText editText;
    private CommentListener commentListener;
    private KeyboardListener keyboardListener;
    /**
     * -1 means no height is saved; lockContentHeight stores the original layout height here only
     * while it is -1, so repeated locks keep the first value until unlockContentHeight resets it.
     */
    private int lockedHeight = -1;

    /**
     * Sets the activity and input manager that the other methods use, so instances should come
     * from here.
     */
    public static EmotionKeyboard create(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.activity = activity;
        keyboard.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    /** The bar holding the panels; it shows whenever one of them opens. */
    public EmotionKeyboard setBottomBar(View bar, String commentType) {
        bottomBar = bar;
        return this;
    }

    public EmotionKeyboard setEmotionPanel(View panel) {
        emotionPanel = panel;
        return this;
    }

    /** A view of the bar that gives way while a panel is open. */
    public EmotionKeyboard setSecondaryView(View view) {
        secondaryView = view;
        return this;
    }

    public EmotionKeyboard setVoicePanel(View panel) {
        voicePanel = panel;
        return this;
    }

    public EmotionKeyboard setContentView(View view) {
        contentView = view;
        return this;
    }

    public EmotionKeyboard bindEditText(EditText edit) {
        editText = edit;
        return this;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    public EmotionKeyboard bindEmotionButton(View button, CommentListener listener) {
        commentListener = listener;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is locked before any panel or keyboard change, the voice panel closes
                // without raising the keyboard, then the emotion panel toggles; closing it brings
                // the keyboard back.
                lockContentHeight();
                hideVoicePanel(false);
                if (isEmotionShown()) {
                    hideEmotionPanel(true);
                } else {
                    showEmotionPanel();
                }
                unlockContentHeightDelayed();
            }
        });
        return this;
    }

    public EmotionKeyboard bindVoiceButton(View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's veto is checked before locking, so a vetoed click leaves the
                // layout untouched.
                if (keyboardListener != null && keyboardListener.onVoiceButtonClick()) {
                    return;
                }
                lockContentHeight();
                if (isShown(voicePanel)) {
                    hideVoicePanel(true);
                } else {
                    // The emotion panel closes without the keyboard, since showVoicePanel hides
                    // the keyboard anyway.
                    hideEmotionPanel(false);
                    showVoicePanel();
                }
                unlockContentHeightDelayed();
            }
        });
        return this;
    }

    public EmotionKeyboard showKeyboardAdjustResize() {
        // ADJUST_RESIZE makes the window shrink for the keyboard rather than pan; STATE_HIDDEN and
        // the hideSoftInput call start with the keyboard down.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        hideSoftInput();
        return this;
    }

    public boolean isEmotionShown() {
        return isShown(emotionPanel);
    }

    public boolean isKeyboardShown() {
        // Measures afresh on each call, and stores the height as a side effect when it is
        // positive.
        return getSoftInputHeight() > 0;
    }

    public void showEmotionPanel() {
        showPanel(emotionPanel);
        if (commentListener != null) {
            commentListener.onPanelToggled(true);
        }
    }

    public void showVoicePanel() {
        showPanel(voicePanel);
    }

    public void hideEmotionPanel(boolean showSoftInput) {
        // The listener hears only a real change: nothing is reported when the panel was already
        // hidden, yet showSoftInput still runs when asked.
        if (isShown(emotionPanel)) {
            emotionPanel.setVisibility(View.GONE);
            if (commentListener != null) {
                commentListener.onPanelToggled(false);
            }
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    public void hideVoicePanel(boolean showSoftInput) {
        if (isShown(voicePanel)) {
            voicePanel.setVisibility(View.GONE);
            if (keyboardListener != null) {
                keyboardListener.onVoicePanelHidden();
            }
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    /** Hides both panels; true when one of them was open. */
    public boolean hidePanels() {
        // Read before hiding, since both panels report not shown afterwards.
        boolean shown = isShown(emotionPanel) || isShown(voicePanel);
        hideEmotionPanel(false);
        hideVoicePanel(false);
        return shown;
    }

    /** Hides both panels and the soft keyboard. */
    public void hideAllPanels() {
        hidePanels();
        hideSoftInput();
    }

    public void showSoftInput() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        // Posting lets the focus request take effect before the keyboard is asked for.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, 0);
            }
        });
    }

    public void hideSoftInput() {
        if (editText != null) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Fixes the content at its current height while the keyboard and a panel swap. */
    public void lockContentHeight() {
        // Does nothing without a content view or its layout params.
        ViewGroup.LayoutParams params = contentView == null ? null : contentView.getLayoutParams();
        if (params == null) {
            return;
        }
        if (lockedHeight == -1) {
            lockedHeight = params.height;
        }
        // Pins the current pixel height and drops a LinearLayout weight to 0, so the parent stops
        // stretching or shrinking the content while the keyboard height changes.
        params.height = contentView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0;
        }
        contentView.setLayoutParams(params);
    }

    public void unlockContentHeight() {
        ViewGroup.LayoutParams params = contentView == null ? null : contentView.getLayoutParams();
        if (params == null || lockedHeight == -1) {
            return;
        }
        // Restores the saved height and sets the weight to 1, whatever it was before the lock.
        params.height = lockedHeight;
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 1;
        }
        lockedHeight = -1;
        contentView.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        if (editText == null) {
            unlockContentHeight();
            return;
        }
        // Waits 200 ms on the edit text's queue so the keyboard and panel swap can finish before
        // the content may resize again; without an edit text it unlocks at once.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                unlockContentHeight();
            }
        }, 200);
    }

    private void showPanel(View panel) {
        int height = getSoftInputHeight();
        // 0 means the keyboard is down, so the last stored height is used; when none is stored the
        // panel keeps its layout height.
        if (height == 0) {
            height = activity.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE)
                    .getInt("soft_input_height_", 0);
        }
        // The keyboard is hidden only after measuring, since measuring afterwards would read 0.
        hideSoftInput();
        if (height > 0 && panel.getLayoutParams() != null) {
            panel.getLayoutParams().height = height;
        }
        panel.setVisibility(View.VISIBLE);
        if (secondaryView != null) {
            secondaryView.setVisibility(View.GONE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /** The keyboard's height from the window's visible frame, stored when it is above zero. */
    private int getSoftInputHeight() {
        Rect r = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        // Root view height minus the visible frame's bottom, less the difference between
        // DisplayUtils.getRealScreenHeight and getScreenHeight, clamped at 0; for example, root
        // 2400, bottom 1500 and heights 2400 and 2280 give 2400 - 1500 - 120 = 780, while with the
        // keyboard down (bottom 2280) it gives 0.
        int height = decorView.getRootView().getHeight() - r.bottom
                - Math.max(0, DisplayUtils.getRealScreenHeight(activity) - DisplayUtils.getScreenHeight(activity));
        if (height > 0) {
            activity.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE).edit()
                    .putInt("soft_input_height_", height).apply();
        }
        // Negative results come back as 0 and are never stored.
        return Math.max(height, 0);
    }

    private static boolean isShown(View view) {
        // View.isShown also needs every ancestor visible and the view attached, so a panel inside
        // a hidden bar counts as not shown.
        return view != null && view.isShown();
    }
}
