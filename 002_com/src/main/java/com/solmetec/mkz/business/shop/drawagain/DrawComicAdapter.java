/*
 * Binds each PriorityComicInfo to a row that shows the title in book-title brackets with its star
 * level and the number of cards, and opens that comic's detail screen when the row is tapped.
 */
package com.solmetec.mkz.business.shop.drawagain;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import java.util.List;

public class DrawComicAdapter extends BaseRecyclerAdapter2<PriorityComicInfo> {
    public DrawComicAdapter(List<PriorityComicInfo> data, Context context) {
        super(data, context);
    }

    @Override
    protected void bindView(final BaseRecyclerAdapter2.CommonViewHolder holder, PriorityComicInfo itemData, int pos) {
        // For a title "A" with level "3" the text becomes 《A》3星券.
        holder.setText(2131362599, "《"+itemData.getTitle()+"》"+itemData.getLevel()+"星券");
        holder.setText(R.id.card_number, itemData.getCounts()+"张");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not taken from pos, so the tap maps
                // to the row's current item even after the list has shifted.
                Intent intent = ComicDetailActivity.getComicIntent(data.get(holder.getAdapterPosition()).getComic_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_draw_again_comic;
    }
}
