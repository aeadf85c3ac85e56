/*
 * Builds a small popup window in code: a LinearLayout holding the danmaku text and a "+1" item,
 * sized to wrap its content. show() places it in the middle of the screen.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

/**
 * Shown on a tapped danmaku: its text, and "+1", which sends the same text again.
 */
public class TalkPopupWindow extends PopupWindow {

    public interface TalkActionListener {
        void onAddClicked(String content);
    }

    private final Context context;

    public TalkPopupWindow(Context context, final TalkActionListener listener, ChapterPage page,
                           final String content, String talkId) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setText(content);
        TextView add = new TextView(context);
        add.setText("+1");
        // The popup closes before the listener gets the same content, so listener must not be
        // null.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAddClicked(content);
            }
        });
        layout.addView(text);
        layout.addView(add);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Kept only so show() can reach the Activity's window.
        this.context = context;
    }

    public void show() {
        // Only an Activity context gives a decor view to anchor to; with any other context nothing
        // is shown.
        if (context instanceof android.app.Activity) {
            showAtLocation(((android.app.Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
