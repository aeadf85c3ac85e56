/*
 * Shows reward rows in an endless list: the item count is Integer.MAX_VALUE, the first four
 * positions are invisible placeholders, and later positions wrap around the data by modulo. Each
 * bind looks up the row views again and stores them in shared fields, then hides the row or fills
 * in its username and title.
 */
package com.solmetec.mkz.business.detail.reward;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.mkz.bean.ComicRewardBean;

import java.util.List;

public class RewardAdapter extends BaseRecyclerAdapter<ComicRewardBean> {

    private TextView nameText;
    private TextView titleText;
    private LinearLayout rootLayout;

    public RewardAdapter(List<ComicRewardBean> objects, Context context) {
        super(objects, context);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        // 前4个位置为空白占位，之后循环显示列表数据
        if (position < 4 || dataList.isEmpty()) {
            // An empty list also binds a placeholder, which keeps the modulo below from dividing
            // by zero.
            bindItem(holder, null);
            return;
        }
        // With three items, position 4 maps to index 0, 7 back to 0 and 8 to 1.
        bindItem(holder, dataList.get((position - 4) % dataList.size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_header_comic_reward_item_layout;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, ComicRewardBean object) {
        rootLayout=(LinearLayout)holder.getView(R.id.root);
        nameText = (TextView) holder.getView(R.id.reward_item_name);
        titleText = (TextView) holder.getView(R.id.reward_item_title);
        if (object == null) {
            // Alpha 0 keeps the row's space in the layout while hiding it.
            rootLayout.setAlpha(0);
            return;
        }
        rootLayout.setAlpha(1);
        nameText.setText(object.getUsername());
        titleText.setText(object.getTitle());
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
