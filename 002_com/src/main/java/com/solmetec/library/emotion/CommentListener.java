/*
 * Callback set through which the emotion panel reports picked comments, inserted or sent text,
 * sent voice paths, and panel or keyboard visibility changes.
 */
package com.solmetec.library.emotion;

import com.solmetec.library.base.bean.CommentBean;

public interface CommentListener {
    void onCommentSelected(CommentBean commentBean);

    void onTextInserted(String text,int type);

    void onTextSent(String text);

    void onPanelToggled(boolean showAll);

    void onVoiceSent(String voicePath);

    void onEmotionPanelShown();

    void onEmotionPanelHidden();

    void onEmojiClicked();

    void onKeyboardShown();

}
