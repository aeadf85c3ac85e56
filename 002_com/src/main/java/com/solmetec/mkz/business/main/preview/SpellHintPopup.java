/*
 * Shows a short hint above a tapped view naming a charm item's spell, then closes it after three
 * seconds. Each show call first closes any popup still open from this instance and builds a fresh
 * one, so at most one popup from this instance is visible at a time.
 */
package com.solmetec.mkz.business.main.preview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.mkz.business.shop.mycharm.MyCharmBean;

public class SpellHintPopup {

    PopupWindow popupWindow;
    /**
     * Bound to the window created in the same show call, so a delayed run can close only that
     * window.
     */
    Runnable dismissRunnable;

    public void show(Context context, View anchor, MyCharmBean item) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        View root = View.inflate(context, R.layout.popup_priority_spell_text, null);

        // Focusable and outside-touchable, with a transparent background, so a tap outside closes
        // it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final PopupWindow window = popupWindow;
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        };

        TextView text = root.findViewById(R.id.text);
        // Type 1 names the comic and a 重抽符; every other type is shown as a 必中符 with the level
        // only.
        if (item.getType() == 1) {
            text.setText(item.getComic_title() + "的" + item.getLevel() + "星重抽符");
        }
        else {
            text.setText(item.getLevel() + "星必中符");
        }

        // A popup measuring 120×30 over an anchor at (100, 500) sized 80×40 goes to (80, 460):
        // centred on the anchor, 10px above its top.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // UNSPECIFIED specs yield the wrap-content size before showing, which the placement below
        // needs.
        int w = root.getMeasuredWidth();
        int h = root.getMeasuredHeight();
        View parent = anchor;
        int[] positionOnScreen = new int[2];
        parent.getLocationOnScreen(positionOnScreen);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                positionOnScreen[0] + anchor.getWidth() / 2 - w / 2,
                positionOnScreen[1] - h - 10);

        // The runnable checks isShowing, so it does nothing if an outside tap already closed the
        // popup within the 3000ms.
        text.removeCallbacks(dismissRunnable);
        text.postDelayed(dismissRunnable, 3000L);
    }

}
