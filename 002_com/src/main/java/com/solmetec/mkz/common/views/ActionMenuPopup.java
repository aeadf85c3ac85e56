/*
 * Shows a small fixed-size dropdown menu of three text options, tints the option at the given
 * index red, and reports a tapped option's index (0, 1 or 2) to a listener before it closes
 * itself. The constructor builds the whole menu; callers then set the listener and open it with
 * showAtAnchor or showAsDropDown.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.utils.DisplayUtils;

public class ActionMenuPopup extends PopupWindow implements View.OnClickListener {

    private TextView optionZeroView;
    private TextView optionOneView;
    private TextView optionTwoView;
    private Context context;
    private View contentView;
    private OptionSelectListener listener;
    /**
     * Index of the option drawn in red; any value other than 0, 1 or 2 leaves all three options in
     * their default color.
     */
    private int highlightIndex;

    public interface OptionSelectListener {
        void onOptionSelected(int optionIndex);
    }

    public ActionMenuPopup(Context context, int highlightIndex) {
        super(context);
        this.context = context;
        this.highlightIndex = highlightIndex;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.mkz_layout_pop_action_menu, null);
        optionTwoView = (TextView) contentView.findViewById(R.id.tv_menu_option_two);
        optionZeroView = (TextView) contentView.findViewById(R.id.tv_menu_option_zero);
        optionOneView = (TextView) contentView.findViewById(R.id.tv_menu_option_one);
        if (highlightIndex == 0){
            optionZeroView.setTextColor(context.getResources().getColor(R.color.mkz_red));
        }else if (highlightIndex == 1){
            optionOneView.setTextColor(context.getResources().getColor(R.color.mkz_red));
        }else if (highlightIndex == 2){
            optionTwoView.setTextColor(context.getResources().getColor(R.color.mkz_red));
        }
        optionTwoView.setOnClickListener(this);
        optionZeroView.setOnClickListener(this);
        optionOneView.setOnClickListener(this);

        setContentView(contentView);
        setWidth(DisplayUtils.dpToPx(context,100));
        setHeight(DisplayUtils.dpToPx(context,132));
        // Making the window focusable and touchable outside it lets a tap outside the menu close
        // it.
        setFocusable(true);
        setAnimationStyle(R.style.action_menu_pop_window_style);
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // The index is sent only when a listener is set, and the menu closes after every click,
        // even for a view id that matches no case.
        switch (v.getId()) {
            case R.id.tv_menu_option_zero:
                if (null != listener){
                    listener.onOptionSelected(0);
                }
                break;
            case R.id.tv_menu_option_one:
                if (null != listener){
                    listener.onOptionSelected(1);
                }
                break;
            case R.id.tv_menu_option_two:
                if (null != listener){
                    listener.onOptionSelected(2);
                }
                break;
        }
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height runs from the anchor's visible bottom edge to the bottom of the
        // screen. For example, a 2000 px screen and an anchor ending at 300 px give a height of
        // 1700 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public void showAtAnchor(View anchor) {
        setAnimationStyle(R.style.action_menu_pop_window_style);
        // 在showAsDropDown之前调用
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This three-argument overload does not go through the one-argument override above, so the
        // fixed 132 dp height stays. At density 1, with a 30 px anchor, x is -15 - (100 - 60) =
        // -55 px, which moves the menu left of the anchor; y is 10 px down.
        showAsDropDown(anchor, 0 - DisplayUtils.dpToPx(context,15) - (getWidth() - anchor.getWidth() * 2), 10);
    }

    public void setOnOptionSelectedListener(OptionSelectListener listener) {
        this.listener = listener;
    }

}
