/*
 * Lays a flat list of labels into RecyclerView rows, each showing two slots: the labels at flat
 * indices position*columns and position*columns+1. The selection is a single flat index; the
 * matching slot is drawn white on the ff620e background, and all others gray8 on f6f6f7. Taps
 * report the slot's flat index to the listener, and the highlight moves only when the caller
 * passes it back through setSelected.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.DisplayUtils;

import java.util.List;

public class PageSelectAdapter extends BaseRecyclerAdapter2<String> {

    /**
     * Labels per row; must be nonzero, since getItemCount and getSelectedPage divide by it.
     */
    private int columns;
    /**
     * Flat index into the label list, not a row index.
     */
    private int selected;
    OnPageSelectListener listener;
    /**
     * 11dp converted to pixels once per adapter, used as the outer margin of the first and last
     * rows.
     */
    private int margin = DisplayUtils.dpToPx(11);

    public PageSelectAdapter(Context context, List<String> data, int column, int selected, OnPageSelectListener listener) {
        super(data, context);
        this.columns = column;
        this.selected = selected;
        this.listener = listener;
    }

    /**
     * Rebinds every row, because the old and new highlighted slots can lie in different rows.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_account_record_tab_item;
    }


    @Override
    public int getItemCount() {
        // Rows are the ceiling of labels over columns: 5 labels with 2 columns gives 2 + 1 = 3
        // rows.
        int innerCount = data.size()/columns;
        int outerCount = data.size()%columns>0?1:0;
        return innerCount+outerCount;
    }

    @Override
    protected void bindView(final BaseRecyclerAdapter2.CommonViewHolder holder, String data, int position) {
        TextView selectText1 = (TextView) holder.getView(R.id.tv_select1);
        TextView selectText2 = (TextView) holder.getView(R.id.tv_select2);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Margins are set in every branch because holders are recycled. A single row counts as
        // first, so it gets only the left margin.
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            if (position == 0) {
                params.leftMargin = margin;
                params.rightMargin = 0;
            } else if (position == getItemCount() - 1){
                params.leftMargin = 0;
                params.rightMargin = margin;
            } else {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }
        }
        String selectData1 = null;
        String selectData2 = null;
        final int index1 = position*columns;
        final int index2 = position*columns+1;
        // An out-of-range index leaves the label null; row 2 of 5 labels has no index 5. An empty
        // or null label hides its slot.
        if (index1 < this.data.size()) {
            selectData1 = this.data.get(index1);
        }
        if (index2 < this.data.size()) {
            selectData2 = this.data.get(index2);
        }
        if (TextUtils.isEmpty(selectData1)) {
            selectText1.setVisibility(View.GONE);
        } else {
            selectText1.setText(selectData1);
            selectText1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(selectData2)) {
            selectText2.setVisibility(View.GONE);
        } else {
            selectText2.setText(selectData2);
            selectText2.setVisibility(View.VISIBLE);
        }
        // Only the slot whose flat index equals selected is highlighted; a value matching no shown
        // index highlights none.
        if (selected == index1) {
            selectText1.setTextColor(getColor2(R.color.mkz_white));
            selectText1.setBackgroundResource(R.drawable.mkz_bg_conner_14dp_color_ff620e);
        } else {
            selectText1.setTextColor(getColor2(R.color.mkz_gray8));
            selectText1.setBackgroundResource(R.drawable.mkz_bg_conner_14dp_color_f6f6f7);
        }
        if (selected == index2) {
            selectText2.setTextColor(getColor2(R.color.mkz_white));
            selectText2.setBackgroundResource(R.drawable.mkz_bg_conner_14dp_color_ff620e);
        } else {
            selectText2.setTextColor(getColor2(R.color.mkz_gray8));
            selectText2.setBackgroundResource(R.drawable.mkz_bg_conner_14dp_color_f6f6f7);
        }
        // Reports the flat index only; the highlight stays where it is until setSelected is
        // called.
        selectText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.update(index1);
                }
            }
        });

        selectText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.update(index2);
                }
            }
        });
    }

    /**
     * Row holding the selection: selected 3 with 2 columns is row 1.
     */
    public int getSelectedPage() {
        return selected/columns;
    }

    /**
     * update receives the tapped label's flat index.
     */
    public interface OnPageSelectListener {
        void update(int id);
    }
}
