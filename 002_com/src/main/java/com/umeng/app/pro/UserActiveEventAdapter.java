/*
 * Fills the rows of a user's event list: bindView puts one event's text, time and comic name into
 * a row of the layout that getItemLayoutId names, with the same avatar on every row.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.widget.ImageView;

import com.solmetec.library.base.bean.moment.UserActiveEvent;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;

import java.util.List;

/**
 * The events on a user's home page, each shown with the user's avatar, its text and its time.
 */
public class UserActiveEventAdapter extends BaseRecyclerAdapter2<UserActiveEvent> {
    private final String avatarUrl;

    public UserActiveEventAdapter(List<UserActiveEvent> data, Activity activity, String avatarUrl, boolean identify) {
        super(data, activity);
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void bindView(CommonViewHolder holder, UserActiveEvent itemData, int position) {
        // Every row shows the avatar passed to the constructor, whatever the event.
        ImageQualityUtil.loadImage(context, avatarUrl, (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_content, itemData.getContent());
        holder.setText(R.id.tv_time, TimeUtils.createDateFormat("yyyy-MM-dd HH:mm").format(itemData.getCreateTimeInMill()));
        if (itemData.getExtentInfo() != null) {
            holder.setText(R.id.tv_comic_name, itemData.getExtentInfo().getComicName());
        } else {
            // The empty text is needed because rows are reused; without it, a reused row would
            // keep the previous event's comic name.
            holder.setText(R.id.tv_comic_name, "");
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_user_home_items;
    }
}
