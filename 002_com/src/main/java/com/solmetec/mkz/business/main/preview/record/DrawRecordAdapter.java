/*
 * Shows one row per draw record: the avatar, the nickname, a line naming the comic and star level
 * of the coupon won, and a time label. The time label is measured against
 * BaseApplication.startupTime rather than the current clock. addData appends a page to the shared
 * list and notifies only the inserted range.
 */
package com.solmetec.mkz.business.main.preview.record;

import android.content.Context;
import android.widget.ImageView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.bean.priority.DrawDiamondRecordInfo;

import java.util.List;

public class DrawRecordAdapter extends BaseRecyclerAdapter2<DrawDiamondRecordInfo> {

    public DrawRecordAdapter(List<DrawDiamondRecordInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void addData(List<DrawDiamondRecordInfo> newData) {
        // An empty page is skipped so no zero-length insert is announced. start is read before
        // addAll, so it is the index of the first new row: 20 rows plus 5 new gives inserts at
        // positions 20 to 24.
        if (newData.size() > 0) {
            int start = data.size();
            data.addAll(newData);
            notifyItemRangeInserted(start, newData.size());
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_draw_item_layout;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder viewHolder, DrawDiamondRecordInfo info, int position) {
        ImageView view = (ImageView) viewHolder.getView(R.id.imageView);
        ImageQualityUtil.loadImage(context, ImageQualityUtil.getImageUrl(info.getAvatar(), "!banner-600"), view);

        //时间差
        long time = ParseUtils.parseLong(info.getCreate_time(), 0L);
        // The thresholds below are in seconds, so create_time and startupTime must be in the same
        // seconds unit.
        long difference = BaseApplication.startupTime - time;
        if (difference > 0L) {
            int day = 86400;        //一天
            int week = 604800;      //一周
            int hour = 3600;        //一小时
            int minute = 60;        //一分钟
            // Cases are checked from largest to smallest, and integer division truncates. For
            // example, 90000 gives "1天前", 7200 gives "2小时前" and 59 gives "59秒前".
            if (difference >= week) {
                viewHolder.setText(R.id.tv_time, TimeFormatter.formatFullDate(time));
            } else if (difference >= day) {
                viewHolder.setText(R.id.tv_time, difference / day + "天前");
            } else if (difference >= hour) {
                viewHolder.setText(R.id.tv_time, difference / hour + "小时前");
            } else if (difference >= minute) {
                viewHolder.setText(R.id.tv_time, difference / minute + "分钟前");
            } else {
                viewHolder.setText(R.id.tv_time, difference + "秒前");
            }
        } else {
            // A zero or negative difference means the record is not older than startupTime, so it
            // shows the full date.
            viewHolder.setText(R.id.tv_time, TimeFormatter.formatFullDate(time));
        }

        viewHolder.setText(R.id.tv_name, info.getNickname());
        viewHolder.setText(R.id.textView, "抽中" + info.getComic_title() + info.getLevel() + "星抢先券");

    }
}
