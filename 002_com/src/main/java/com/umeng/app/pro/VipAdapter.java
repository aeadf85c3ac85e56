/*
 * Shows a list of VIP price options with one highlighted as selected. Each row shows a title and
 * price, then tags taken from the item's sales list, its recommendation remark and its remark.
 * Tapping a row moves the selection, redraws the list and reports the item to the listener.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetec.library.base.bean.SalesTypeBean;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.VIPBean;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<RecordItemHolder>{

    private Context context;
    private List<VIPBean> items;
    private OnItemClickListener listener;
    /**
     * Index into items; getSelectedItem throws when it is outside the list.
     */
    private int selectedPosition;

    public VipAdapter(Context context , List<VIPBean> items , int selectedPosition){
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecordItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mkz_layout_vip_price_item , parent, false);
        return new RecordItemHolder(view);
    }

    /**
     * Only stores the index; the caller must refresh the list for the backgrounds to change.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public VIPBean getSelectedItem(){
        return items.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(final RecordItemHolder holder, final int position) {
        final VIPBean vip = items.get(position);
        holder.dateView.setText(vip.getTitle());
        // The price is divided by 100 before rounding to two places, e.g. 1990 becomes 19.9 before
        // rounding.
        holder.countView.setText(DecimalUtils.roundToPlainString((vip.getPrice())/100f, 2));
        if(position == selectedPosition){
            holder.container.setBackground(ContextCompat.getDrawable(context ,R.drawable.mkz_bg_vip_charge_price_content_on));
        } else holder.container.setBackground(ContextCompat.getDrawable(context ,R.drawable.mkz_bg_vip_charge_price_content_off));

        // All four tags are hidden first because holders are reused, so a recycled row keeps no
        // tag from its previous item. OR-ing in the strike-through flag leaves it set on every
        // bind.
        boolean hasFlag = false;
        holder.nameView.setVisibility(View.GONE);
        holder.numView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        holder.tagView.setVisibility(View.GONE);
        holder.tagView.getPaint().setFlags(holder.tagView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        if (ListUtils.isNotEmpty(vip.getSales())) {
            // For types 1 and 2 only the first non-empty remark is used, since the visibility
            // check stops later ones. For type 3 each remark overwrites the status, so the last
            // one wins, and it sets hasFlag.
            for (int i = 0; i < vip.getSales().size(); i++) {
                SalesTypeBean salesTypeBean = (SalesTypeBean) vip.getSales().get(i);
                String type = salesTypeBean.getType();
                String remark = salesTypeBean.getRemark();
                if(!TextUtils.isEmpty(remark)) {
                    if(holder.nameView.getVisibility() != View.VISIBLE && "1".equals(type)){
                        holder.nameView.setText(remark);
                        holder.nameView.setVisibility(View.VISIBLE);
                    }
                    if(holder.numView.getVisibility() != View.VISIBLE && "2".equals(type)){
                        holder.numView.setText(remark);
                        holder.numView.setVisibility(View.VISIBLE);
                    }
                    if("3".equals(type)){
                        holder.statusView.setText(remark);
                        holder.statusView.setVisibility(View.VISIBLE);
                        hasFlag = true;
                    }
                }
            }
        }
        //新推荐标签
        if(holder.nameView.getVisibility() != View.VISIBLE && "1".equals(vip.getIs_recom())){
            if(!TextUtils.isEmpty(vip.getRecom_remark())) {
                holder.nameView.setText(vip.getRecom_remark());
                holder.nameView.setVisibility(View.VISIBLE);
            }
        }
        // A visible type 2 tag replaces the status with the struck-through original price divided
        // by 100. Otherwise the status shows, using the item's own remark unless a type 3 sale
        // already set it.
        if (holder.numView.getVisibility() == View.VISIBLE) {
            holder.statusView.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText("￥" + vip.getOriginal_price()/100);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.GONE);
            if (!hasFlag) {
                holder.statusView.setText(vip.getRemark());
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index matches the current list
                // rather than the one at bind. notifyDataSetChanged rebinds every row, so the old
                // selection loses its highlight.
                selectedPosition = holder.getAdapterPosition();
                VipAdapter.this.notifyDataSetChanged();
                if(listener != null) listener.onItemClick(v, selectedPosition, vip);
            }
        });
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position, VIPBean item);
    }
}
