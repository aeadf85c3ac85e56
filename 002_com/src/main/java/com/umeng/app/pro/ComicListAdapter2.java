/*
 * Binds each comic to a recommended-comic cell that shows its name, cover and VIP flag, and opens
 * that comic's detail screen when the cell is tapped. bindItem stores the bound bean as the item
 * view's tag and registers the adapter itself as the one shared click listener, so onClick reads
 * the tag back to learn which comic to open.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.views.SelectableRoundedImageView;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import java.util.List;

public class ComicListAdapter2 extends BaseRecyclerAdapter<ComicBean> implements View.OnClickListener {

    /**
     * Kept for launching the detail activity in onClick, while bindItem loads images with the base
     * class's context.
     */
    private Context context;

    public ComicListAdapter2(List<ComicBean> mList, Context context) {
        super(mList, context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Object tagObj = v.getTag();
        // A view whose tag is not a ComicBean, including a null tag, is ignored, so only cells
        // bound by bindItem start navigation.
        if (tagObj instanceof ComicBean) {
            ComicBean bean = (ComicBean) tagObj;
            context.startActivity(ComicDetailActivity.getComicIntent(bean.getComicId()));
        }
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ComicBean dataBean) {
        TextView title = (TextView) holder.getView(R.id.comic_name);
        ImageView vipImg = (ImageView) holder.getView(R.id.tv_vip_flag);
        SelectableRoundedImageView image = (SelectableRoundedImageView) holder.getView(R.id.comic_img);

        title.setText(dataBean.getComicName());
        // The cover URL gets the "!cover-400-x" suffix through getImageUrl, and the loading
        // drawable is passed as the placeholder.
        ImageQualityUtil.loadImagePlaceholder(super.context, ImageQualityUtil.getImageUrl(dataBean.getCover(), "!cover-400-x"), image, R.drawable.mkz_bg_loading_img_3_4);
        vipImg.setVisibility(dataBean.isVip() ? View.VISIBLE : View.GONE);

        // The tag is set again on every bind because recycled item views still carry the previous
        // comic. The shared listener depends on it.
        holder.itemView.setTag(dataBean);
        holder.itemView.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mkz_layout_vip_charge_recommend_comic_item;
    }
}
