package com.solmetec.mkz.emotion.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solmetec.library.R;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.emotion.EmotionMainFragment;
import com.solmetec.library.views.VoicePlayView;
import com.solmetec.library.base.bean.CommentBean;

/**
 * The comment bar of the older screens: the library's emotion bar, handing the text it holds to
 * one listener when sent. Arguments: "bind_to_edittext" (false: the text comes from the EditText
 * given to bindEditText), "hide bar's editText and btn", and "HIDE_SEND_BAR" (the host sends
 * through send() and the bar shows no edit field or send button of its own).
 */
public class EmotionBarFragment extends EmotionMainFragment {

    public interface EmotionSelectListener {
        void onSend(String content, String image);
    }

    private EmotionSelectListener selectListener;
    private EditText boundEditText;
    private View contentView;

    public static Fragment newInstance(Class clazz, Bundle bundle) {
        return newFragment(clazz, bundle);
    }

    public void setEmotionSelectListener(EmotionSelectListener listener) {
        selectListener = listener;
    }

    /** The view whose height stays put while the keyboard and the emotion panel swap. */
    public void bindRootView(View rootView) {
        contentView = rootView;
    }

    public void bindInputView(View rootView) {
        bindRootView(rootView);
    }

    /** The host's own edit field, which the emotions go to (with "bind_to_edittext" false). */
    public void bindEditText(EditText editText) {
        boundEditText = editText;
        setExternalEditText(editText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments().getBoolean("HIDE_SEND_BAR")) {
            getArguments().putBoolean("hide bar's editText and btn", true);
        }
        setCommentListener(new CommentListener() {
            // The library's bar calls this one when its send button is tapped.
            @Override
            public void onEmotionPanelShown() {
                send();
            }

            @Override
            public void onCommentSelected(CommentBean commentBean) {
            }

            @Override
            public void onTextInserted(String text, int type) {
            }

            @Override
            public void onTextSent(String text) {
            }

            @Override
            public void onPanelToggled(boolean showAll) {
            }

            @Override
            public void onVoiceSent(String voicePath) {
            }

            @Override
            public void onEmotionPanelHidden() {
            }

            @Override
            public void onEmojiClicked() {
            }

            @Override
            public void onKeyboardShown() {
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(View rootView) {
        // The library's bar plays a recorded comment in a view its host hands in; this bar has its own.
        setVoicePlayView((VoicePlayView) rootView.findViewById(R.id.voice_play));
        super.initViews(rootView);
        // Without a root view, a bound edit field stays the bar's content view, as the library sets it.
        if (contentView != null) {
            getEmotionBar().setContentView(contentView);
        }
    }

    /** Hands the text in the bar (or in the bound edit field) to the listener. */
    public void send() {
        EditText input = boundEditText != null ? boundEditText : getEditText();
        if (selectListener != null && input != null) {
            selectListener.onSend(input.getText().toString(), "");
        }
    }

    public void showInput() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
            showPanel(0);
        }
    }

    public void showPanel() {
        showInput();
    }

    public void showEmotionBar() {
        showInput();
    }

    public void showEmotionPanel() {
        showPanel(1);
    }

    public void hideInput() {
        if (getEmotionBar() != null) {
            getEmotionBar().hideAllPanels();
        }
    }

    public void hidePanel() {
        hideInput();
    }

    public void hideEmotionBar() {
        hideInput();
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    public boolean isInputShowing() {
        return getEmotionBar() != null
                && (getEmotionBar().isEmotionShown() || getEmotionBar().isKeyboardShown());
    }

    public boolean isPanelShowing() {
        return isInputShowing();
    }

    public void clearInput() {
        if (getEditText() != null) {
            getEditText().setText("");
        }
        if (boundEditText != null) {
            boundEditText.setText("");
        }
    }

    public void clearComment() {
        clearInput();
    }
}
