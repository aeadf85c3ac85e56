/*
 * Extends the post list adapter with its own row layout and, after the inherited binding has
 * filled a row, adds a rank label and a top separator that depend only on the row's position.
 */
package com.midafen.hzhan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midafen.hzhan.R;
import com.midafen.hzhan.bean.HzhanPostBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import java.util.List;

public class HotPostAdapter extends HzhanPostAdapter {

    public HotPostAdapter(List<HzhanPostBean> mDatas, Context context, int from){
        super(mDatas, context, from);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.hzhan_item_hot_post;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder viewHolder, HzhanPostBean item, int position) {
        // The base binding runs first so that the rank views below are set on a row whose shared
        // post fields are already bound.
        super.bindView(viewHolder, item, position);
        View line = viewHolder.getView(R.id.hzhan_item_top_line);
        TextView textView = (TextView) viewHolder.getView(R.id.hzhan_item_top_tv);
        // Rows are recycled, so the separator is reset to visible before the check; otherwise a
        // row first used at position 0 would stay hidden elsewhere.
        line.setVisibility(View.VISIBLE);
        if (position == 0) {
            line.setVisibility(View.GONE);
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The rank is one-based: position 0 shows TOP1 and position 4 shows TOP5.
        stringBuffer.append("TOP").append(position+1);
        textView.setText(String.valueOf(stringBuffer));
    }
}
