/*
 * Builds the danmaku input panel: a text field capped at 30 characters, a send button that
 * forwards to a listener set by the caller, and a row of round color swatches built from the given
 * list, each gated by the user's VIP level. The selected swatch shows a check mark, and its color
 * id is written to the shared color manager both at build time and on every tap. The superclass
 * supplies the layout and helpers such as popupContext; the constructor wires everything else and
 * opens the soft keyboard.
 */
package com.solmetec.mkz.common.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.app.pro.TalkColorManager;
import com.solmetec.library.base.bean.TalkColorBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.read.ReadPresenterView;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

public class DanmakuColorPopup extends com.velneren.InputPopupWindow {

    public EditText inputEditText;
    private View.OnClickListener sendClickListener;
    /**
     * Starts as the color id stored in the color manager. The build step treats it as a 1-based
     * position, while a tap stores the tapped 0-based position.
     */
    public int selectedColorIndex;
    private View selectedMark;
    /**
     * Whether the swatch row is shown; the toggle icon flips the row between VISIBLE and GONE.
     */
    private boolean colorPanelVisible = true;
    private LinearLayout colorContainer;
    private final List<TalkColorBean> colors;
    public DanmakuColorPopup(Activity activity,Context context,
                             ReadPresenterView provider, List<TalkColorBean> colors) {
        super(activity,context, R.layout.mkz_layout_pop_danmaku_color);
        this.colors = colors;
        selectedColorIndex = TalkColorManager.getInstance().getColorId();
        showKeyboardDelayed();
    }

    private void showKeyboardDelayed() {
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setHeaderVisible(false);
        colorContainer = (LinearLayout) getContentView().findViewById(R.id.ll_danmaku_color_container);
        colorContainer.setBackgroundResource(R.drawable.mkz_keyboard_panel_bg);
        View toggleView = getContentView().findViewById(R.id.iv_danmaku_color);
        inputEditText = (EditText) getContentView().findViewById(R.id.et_danmaku);
        TextView sendView = (TextView) getContentView().findViewById(R.id.tv_datmaku_send);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPanelVisible = !colorPanelVisible;
                colorContainer.setVisibility(colorPanelVisible? View.VISIBLE: View.GONE);
            }
        });
        int size = DisplayUtils.dpToPx(22);
        int marginRight = DisplayUtils.dpToPx(18);
        int markW = DisplayUtils.dpToPx(15);
        int markH = DisplayUtils.dpToPx(8);
        if (ListUtils.isNotEmpty(colors) ) {
            // A stored value out of range falls back to 1 for VIP users and 0 for others. The mark
            // goes on position selectedColorIndex - 1, so a value of 1 marks the first swatch,
            // while 0 matches no swatch: no mark shows and the stored id stays unchanged.
            if (selectedColorIndex < 0 || selectedColorIndex >= colors.size()) {
                if (UserManager.getInstance().isVip()) {
                    selectedColorIndex = 1;
                } else {
                    selectedColorIndex = 0;
                }
            }
            for (int i=0;i<colors.size();i++){
                final TalkColorBean color = colors.get(i);
                RelativeLayout layout = new RelativeLayout(popupContext);
                View dot = new View(popupContext);
                LinearLayout.LayoutParams px = new LinearLayout.LayoutParams(size, size);
                px.rightMargin = marginRight;
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setSize(size, size);
                // Only the first swatch gets a thin light outline.
                if (i == 0){
                    shape.setStroke(2,Color.parseColor("#f0f0f0"));
                }
                // Color.parseColor throws IllegalArgumentException if a value is not a valid color
                // string.
                shape.setColor(Color.parseColor(color.getValue()));
                dot.setBackground(shape);
                ImageView tagIcon = new ImageView(popupContext);
                RelativeLayout.LayoutParams tagIconLayout= new RelativeLayout.LayoutParams(markW, markH);
                tagIconLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tagIconLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                final View mark = new View(popupContext);
                mark.setBackgroundResource(R.drawable.mkz_icon_selected_mark);
                mark.setVisibility(View.GONE);
                // A gated swatch is disabled and faded to 40% when the user lacks the required
                // level, and a disabled dot never fires its click listener, so it cannot be
                // chosen. The ordinary check comes last, so a color flagged ordinary is always
                // enabled and untagged, whatever the other flags say.
                if (TextUtils.equals(color.getSupport_viscount(),"1")){
                    tagIcon.setImageResource(R.drawable.tag_vip_color);
                    if (!UserManager.isBlackGoldVip()){
                        dot.setEnabled(false);
                        layout.setAlpha(0.4f);
                    }else{
                        dot.setEnabled(true);
                    }
                }
                if (TextUtils.equals(color.getSupport_baron(),"1")){//男爵颜色
                    tagIcon.setImageResource(R.drawable.tag_barons_color);
                    if (!UserManager.getInstance().isVip()){
                        dot.setEnabled(false);
                        layout.setAlpha(0.4f);
                    }else{
                        layout.setAlpha(1f);
                        dot.setEnabled(true);
                    }
                }
                 if (TextUtils.equals(color.getSupport_ordinary(),"1")){
                    tagIcon.setVisibility(View.GONE);
                    layout.setAlpha(1f);
                    dot.setEnabled(true);
                }

                // For example, a stored value of 3 marks the swatch at i = 2 and saves that
                // swatch's color id again. Integer.parseInt throws if the id is not numeric.
                if (i == (selectedColorIndex - 1)){
                    mark.setVisibility(View.VISIBLE);
                    selectedMark = mark;
                    TalkColorManager.getInstance().setColorId(Integer.parseInt(color.getColor_id()));
                }
                layout.addView(dot);
                layout.addView(tagIcon,tagIconLayout);
                layout.addView(mark);
                // The tag carries the loop position into the click handler.
                dot.setTag(i);
                dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap saves the color id, records the position, hides the previous mark
                        // and shows this swatch's mark, so at most one mark is visible.
                        TalkColorManager.getInstance().setColorId(Integer.parseInt(color.getColor_id()));
                        Object tag = v.getTag();
                        if (tag != null){
                            selectedColorIndex = (int) tag;

                        }
                        if (selectedMark != null){
                            selectedMark.setVisibility(View.GONE);
                        }
                        mark.setVisibility(View.VISIBLE);
                        selectedMark = mark;
                    }
                });
                colorContainer.addView(layout,px);

            }
        }
        // Limits input to 30 characters of single-line text, and keeps the keyboard from switching
        // to its full-screen extract editor in landscape.
        inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30)});
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        FormatUtils.showKeyboard(inputEditText);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping send does nothing until setSendClickListener has been called.
                if (sendClickListener != null) {
                    sendClickListener.onClick(v);
                }
            }
        });
    }

    public void setSendClickListener(View.OnClickListener listener) {
        this.sendClickListener = listener;
    }
}
