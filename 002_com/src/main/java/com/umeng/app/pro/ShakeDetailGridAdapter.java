package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomePageBean;

import java.util.List;

/**
 * The grid of pages on the shake detail screen (written from its caller, ShakeDetailActivity). A tap
 * reports the page to the select listener; in select mode it first flips the page's select flag and
 * the row shows its mark.
 */
public class ShakeDetailGridAdapter extends ShakeAdapter2 implements View.OnClickListener {

    public ShakeDetailGridAdapter(Context context, List<ShakeHomePageBean> data) {
        super(context, data);
    }

    @Override
    public void bindShakeItem(BaseViewHolder3 holder, ShakeHomePageBean item, int position, int itemType) {
        holder.bind(item);
        ShakeItemHolder itemHolder = (ShakeItemHolder) holder;
        itemHolder.itemRoot.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        itemHolder.selectMark.setImageResource(item.isSelect() ? R.drawable.ic_qxqnav_select_on : R.drawable.ic_qxqnav_select_off);
    }

    @Override
    public BaseViewHolder3 createShakeViewHolder(ViewGroup parent, int type) {
        return new ShakeItemHolder(inflater.inflate(R.layout.mkz_item_shake_detail_grid, parent, false), this);
    }

    @Override
    public void onClick(View v) {
        ShakeHomePageBean item = (ShakeHomePageBean) v.getTag();
        if (selectMode) {
            item.setSelect(!item.isSelect());
        }
        if (selectListener != null) {
            selectListener.onSelectChanged(item, selectMode);
        }
    }
}
