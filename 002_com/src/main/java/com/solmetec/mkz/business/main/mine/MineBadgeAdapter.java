/*
 * Binds each MineStatus row of a status list. The message becomes the title, the code is used as
 * the icon's drawable resource, `isSuccess` decides whether the badge shows, and the token decides
 * the badge's shape. An empty token gives a small fixed-size dot with no padding. A non-empty
 * token gives a wrap-content label that carries the token text and sits further left and higher.
 */
package com.solmetec.mkz.business.main.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.R;

import java.util.List;

public class MineBadgeAdapter extends BaseRecyclerAdapter2<MineStatus> {
    public MineBadgeAdapter(List<MineStatus> list, Context context) {
        super(list, context);
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, MineStatus item, int position) {
        TextView title = (TextView) holder.getView(R.id.mine_info_value);
        ImageView icon = (ImageView) holder.getView(R.id.mine_status_icon);
        TextView badge = (TextView) holder.getView(R.id.mine_status_simple_badge);
        title.setText(item.getMessage());
        icon.setImageResource(item.getCode());
        badge.setVisibility(item.isSuccess() ? View.VISIBLE : View.GONE);
        // The params are edited in place, and both branches set the width, height, both margins
        // and the padding, because a recycled holder still carries the previous row's values.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        // TextUtils.isEmpty treats both null and the empty string as no token, so either one gives
        // the dot form.
        if (TextUtils.isEmpty(item.getToken())) {
            layoutParams.width = DisplayUtils.dpToPx(7.0F);
            layoutParams.height = DisplayUtils.dpToPx(7.0F);
            badge.setPadding(0, 0, 0, 0);
            layoutParams.leftMargin = -DisplayUtils.dpToPx(2.0F);
            layoutParams.topMargin = DisplayUtils.dpToPx(10.0F);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = -DisplayUtils.dpToPx(16.0F);
            layoutParams.topMargin = DisplayUtils.dpToPx(2.0F);
            badge.setPadding(DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(1.0F));
            badge.setText(item.getToken());
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mine_status_item;
    }
}
