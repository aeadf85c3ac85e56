/*
 * Fills a grid of a user's shakes: bindView sizes each cover view to the width and height given at
 * construction, loads the cover image and sets the title and page count in the layout that
 * getItemLayoutId names.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midafen.shake.bean.MyShakeBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;

import java.util.List;

/**
 * The shakes on a user's home page as a grid of covers of the given size, with title and page
 * count.
 */
public class UserShakeListAdapter extends BaseRecyclerAdapter2<MyShakeBean> {
    private final int coverWidth;
    private final int coverHeight;

    public UserShakeListAdapter(List<MyShakeBean> data, Activity activity, int coverWidth, int coverHeight) {
        super(data, activity);
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    @Override
    protected void bindView(CommonViewHolder holder, MyShakeBean itemData, int position) {
        ImageView cover = holder.getView(R.id.iv_shake_cover);
        // The size is written into the view's existing layout params and set back, so every reused
        // cover takes the same fixed size before its image loads.
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        params.width = coverWidth;
        params.height = coverHeight;
        cover.setLayoutParams(params);
        ImageQualityUtil.loadImage(context, itemData.getCover(), cover);
        holder.setText(R.id.tv_title, itemData.getTitle());
        holder.setText(R.id.tv_count, itemData.getPage_count());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_user_home_shake_item;
    }
}
