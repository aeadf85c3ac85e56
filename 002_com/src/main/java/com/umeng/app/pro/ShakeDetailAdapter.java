/*
 * Shake adapter that gives every item a ShakeItemHolder inflated from the detail-page layout and
 * lets that holder bind the item itself. The adapter passes itself to each holder as the click
 * listener and reports clicks on the shake image to the inherited select listener.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomePageBean;

import java.util.List;

public class ShakeDetailAdapter extends ShakeAdapter2 implements View.OnClickListener {
    public ShakeDetailAdapter(Context context, List<ShakeHomePageBean> shList) {
        super(context, shList);
    }

    @Override
    public void bindShakeItem(BaseViewHolder3 baseViewHolder, ShakeHomePageBean item, int position, int type) {
        baseViewHolder.bind(item);
    }

    @Override
    public BaseViewHolder3 createShakeViewHolder(ViewGroup parent, int viewType) {
        return new ShakeItemHolder(inflater.inflate(R.layout.mkz_item_shake_detail_page, parent, false), this);
    }

    /**
     * The clicked image's tag must hold its ShakeHomePageBean. Clicks on other views, or with no
     * listener set, are ignored. The selection change is reported with false.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_shake_img) {
            if (selectListener != null) {
                selectListener.onSelectChanged((ShakeHomePageBean) v.getTag(), false);
            }
        }
    }
}
