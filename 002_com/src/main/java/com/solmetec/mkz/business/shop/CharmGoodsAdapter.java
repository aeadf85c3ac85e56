/*
 * Grid adapter for the charm goods list. Each item inflates item_charm_goods into a
 * CharmShopViewHolder, and the holder's bind method receives the CharmBean. The inflater is built
 * once from the construction context and reused for every row.
 */
package com.solmetec.mkz.business.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.umeng.app.pro.BaseListAdapter2;
import com.umeng.app.pro.BaseViewHolder3;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CharmShopInfo;

import java.util.List;

public class CharmGoodsAdapter extends BaseListAdapter2<CharmShopInfo.CharmBean, BaseViewHolder3> {
    public LayoutInflater inflater;

    public CharmGoodsAdapter(Context context, List<CharmShopInfo.CharmBean> data) {
        super(data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected BaseViewHolder3 createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new CharmShopViewHolder(inflater.inflate(R.layout.item_charm_goods, parent, false));
    }

    @Override
    protected void bindItem(BaseViewHolder3 holder, CharmShopInfo.CharmBean item, int position, int viewType) {
        holder.bind(item);
    }
}
