package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.midafen.shake.R;
import com.midafen.shake.bean.MyShakeBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

/**
 * The user's own shakes to add pictures to (written from AddShakeFragment's calls; nothing in the
 * tree held it): cover, title and page count, with a mark for the chosen ones. The shake the
 * pictures come from (isMyShake) shows no mark, since it cannot be chosen.
 */
public class AddShakeAdapter extends BaseRecyclerAdapter2<MyShakeBean> {

    public AddShakeAdapter(List<MyShakeBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected void bindView(CommonViewHolder holder, MyShakeBean item, int position) {
        ImageView cover = holder.getView(R.id.shake_add_cover);
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(item.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4, cover);
        holder.setText(R.id.shake_add_title, item.getTitle());
        holder.setText(R.id.shake_add_count, item.getPage_count());
        ImageView choose = holder.getView(R.id.shake_add_choose);
        if (item.isMyShake()) {
            choose.setVisibility(View.INVISIBLE);
        } else {
            choose.setVisibility(View.VISIBLE);
            choose.setImageResource(item.isChoose() ? R.drawable.mkz_ic_book_choose_on_1 : R.drawable.mkz_ic_book_choose_off_1);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_item_shake_add;
    }
}
