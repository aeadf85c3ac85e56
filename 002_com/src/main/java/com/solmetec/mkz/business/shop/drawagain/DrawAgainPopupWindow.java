/*
 * Shows a small drop-down popup with three option views, keeps one of them highlighted and reports
 * the picked index (1 to 3) to an optional listener. The constructor inflates and wires the views.
 * setMaxSelectable dims and disables options above the limit and re-applies the highlight, and
 * showAt places the popup below an anchor. A click on an option goes through updateSelection,
 * which recolors the views, notifies the listener and stores the choice, and then the popup
 * dismisses itself. The current choice and the limit persist between showings of the same
 * instance.
 */
package com.solmetec.mkz.business.shop.drawagain;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.utils.DisplayUtils;

/**
 * 再次抽签 弹窗
 */
public class DrawAgainPopupWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;
    private SelectListener selectListener;
    private Context context;
    /**
     * Current choice, from 1 to 3; setMaxSelectable clamps it down to the limit.
     */
    private int select = 1; //已选中
    /**
     * Highest selectable option. Options above it keep their dimmed color, because updateSelection
     * only recolors views at or under this limit.
     */
    private int maxCount = 1;//最多可选数量

    public DrawAgainPopupWindow(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.mkz_view_again, null);
        this.tvFirst = (TextView) contentView.findViewById(R.id.tv_again_1);
        this.tvSecond = (TextView) contentView.findViewById(R.id.tv_again_2);
        this.tvThird = (TextView) contentView.findViewById(R.id.tv_again_3);

        this.tvFirst.setOnClickListener(this);
        this.tvSecond.setOnClickListener(this);
        this.tvThird.setOnClickListener(this);

        setContentView(contentView);
        // Fixed size given in dp and converted to pixels with the display density.
        setWidth(DisplayUtils.dpToPx(context, 100.0F));
        setHeight(DisplayUtils.dpToPx(context, 139.0F));
        setFocusable(true);
        setAnimationStyle(R.style.popupwindow_style);
        setOutsideTouchable(true);
    }

    /**
     * The chosen option gets the highlight color and the other options within maxCount get the
     * normal color. For example, with maxCount 2 and select 1, the first option is highlighted,
     * the second is normal and the third stays dimmed. The listener fires on every call, including
     * the one made by setMaxSelectable, not only on clicks.
     */
    private void updateSelection(int select) {
        if (select == 1) {
            this.tvFirst.setTextColor(context.getResources().getColor(R.color.color_ffdee0));
            if (2 <= maxCount) {
                this.tvSecond.setTextColor(context.getResources().getColor(R.color.color_926DAF));
            }
            if (3 <= maxCount) {
                this.tvThird.setTextColor(context.getResources().getColor(R.color.color_926DAF));
            }
        } else if (select == 2) {
            this.tvSecond.setTextColor(context.getResources().getColor(R.color.color_ffdee0));
            this.tvFirst.setTextColor(context.getResources().getColor(R.color.color_926DAF));
            if (3 <= maxCount) {
                this.tvThird.setTextColor(context.getResources().getColor(R.color.color_926DAF));
            }
        } else if (select == 3) {
            this.tvThird.setTextColor(context.getResources().getColor(R.color.color_ffdee0));
            this.tvSecond.setTextColor(context.getResources().getColor(R.color.color_926DAF));
            this.tvFirst.setTextColor(context.getResources().getColor(R.color.color_926DAF));
        }
        if(selectListener != null){
            selectListener.onSelected(select);

        }
        this.select = select;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_again_1) {
            updateSelection(1);
            dismiss();

        } else if (v.getId() == R.id.tv_again_2) {
            updateSelection(2);
            dismiss();

        } else if (v.getId() == R.id.tv_again_3) {
            updateSelection(3);
            dismiss();

        }
    }

    public void showAt(View anchor) {
        setAnimationStyle(R.style.popupwindow_style);
        // Background is a fully transparent color drawable, since the alpha in 0x000000 is zero.
        setBackgroundDrawable(new ColorDrawable(0x000000));

        // The x offset right-aligns the popup with the anchor and shifts it by 8dp. For example, a
        // 300px popup, a 200px anchor and 8dp = 24px give -300 + 200 + 24 = -76, so the popup's
        // right edge sits 24px past the anchor's right edge.
        this.showAsDropDown(anchor, 0 - getWidth() + anchor.getWidth() + DisplayUtils.dpToPx(8.0F), 2);

    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 设置最大可以选取
     * @param maxSelectCount  1,2,3
     */
    public void setMaxSelectable(int maxSelectCount) {
        // For a limit of 1 or 2, the options above it are disabled and dimmed, and a disabled view
        // delivers no clicks. Any value other than 1, 2 or 3 leaves the enabled states as they
        // are.
        this.maxCount = maxSelectCount;
        if(maxCount == 1){
            tvSecond.setEnabled(false);
            tvThird.setEnabled(false);
            tvSecond.setTextColor(context.getResources().getColor(R.color.color_33926DAF));
            tvThird.setTextColor(context.getResources().getColor(R.color.color_33926DAF));

        } else if(maxCount == 2){
            tvSecond.setEnabled(true);
            tvThird.setEnabled(false);
            tvThird.setTextColor(context.getResources().getColor(R.color.color_33926DAF));


        } else if(maxCount == 3){
            tvSecond.setEnabled(true);
            tvThird.setEnabled(true);

        }
        // The choice is clamped before the highlight is re-applied. For example, a previous choice
        // of 3 with a new limit of 2 becomes 2, and the listener is told 2.
        if(select > maxCount){
            select = maxCount;
        }
        updateSelection(select);
    }


    public interface SelectListener {
        void onSelected(int indicaterId);
    }
}
