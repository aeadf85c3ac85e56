/*
 * Base adapter for shake-page lists that hands item creation and binding to the abstract
 * createShakeViewHolder and bindShakeItem, and gives every data row type 2. It also keeps a public
 * select-mode flag and a selection listener for subclasses.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midafen.shake.bean.ShakeHomePageBean;

import java.util.List;

/**
 * @Description 摇一摇通用适配器
 */

public abstract class ShakeAdapter2 extends BaseListAdapter2<ShakeHomePageBean, BaseViewHolder3> {
    public LayoutInflater inflater;
    /**
     * Read by subclasses while binding and changed through setSelectMode, which redraws all rows.
     */
    public boolean selectMode = false;
    public SelectListener selectListener;

    public interface SelectListener {
        void onSelectChanged(ShakeHomePageBean data, boolean select);
    }

    public ShakeAdapter2(Context context, List<ShakeHomePageBean> data) {
        super(data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void bindItem(BaseViewHolder3 holder, ShakeHomePageBean data, int position, int itemType) {
        bindShakeItem(holder, data, position, itemType);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected BaseViewHolder3 createItemViewHolder(ViewGroup parent, int type) {
        return  createShakeViewHolder(parent,type);
    }

    /**
     * 移除选中状态的数据
     */
    public void setSelectMode(boolean selectMode) {
        // Leaving select mode first clears the select flag on every item, so selections do not
        // carry into the next select session.
        if (!selectMode) {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setSelect(false);
            }
        }
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
    @Override
    protected int getItemType(int position) {
        // Every data row is type 2, so createShakeViewHolder receives 2 unless a header or footer
        // was set without a view.
        return 2;
    }
    public abstract void bindShakeItem(BaseViewHolder3 holder, ShakeHomePageBean helpBean, int position, int itemType);
    public abstract BaseViewHolder3 createShakeViewHolder(ViewGroup parent, int type);

}
