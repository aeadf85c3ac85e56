/*
 * Shows each MkzGift as a grid item with its thumbnail, title and price, and highlights one item
 * as the selected gift. The selection is kept as a gift id in selectedId, so it follows the gift
 * rather than a position. A tap on an item's root stores that gift's id, redraws every item so
 * exactly one is highlighted, then passes the gift to the GiftClickListener set through
 * setOnGiftClickListener.
 */
package com.solmetec.mkz.business.detail.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.novel.bean.MkzGift;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;

import java.util.List;

public class GiftAdapter extends BaseRecyclerAdapter<MkzGift> {

    /**
     * These view fields are overwritten on every bindItem call, so outside a bind they only point
     * at the last item bound.
     */
    private ImageView cover;
    private TextView titleView;
    private TextView priceView;
    private LinearLayout root;
    /**
     * Null or empty until the first bind or the first tap.
     */
    private String selectedId;
    GiftClickListener listener;


    public GiftAdapter(List<MkzGift> datas, Context context) {
        super(datas, context);
    }

    public void setOnGiftClickListener(GiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, final MkzGift gift) {

        root = (LinearLayout) holder.getView(R.id.root);
        cover = (ImageView) holder.getView(R.id.iv_cover);
        titleView = (TextView) holder.getView(R.id.gift_title_tv);
        priceView = (TextView) holder.getView(R.id.gift_price_tv);
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(gift.getThumb(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_1_1, cover);
        // With no selection yet, the first gift bound becomes the selected one, which is normally
        // position 0.
        if (StringUtils2.isEmpty(selectedId)){
            selectedId=gift.getId();
        }
        // TextUtils.equals also treats two nulls as equal, so a gift with a null id would match a
        // null selection.
        if (TextUtils.equals(selectedId, gift.getId())){
            root.setBackgroundResource(R.drawable.mkz_shape_ff620e_fffbf4_radio_8dp);
            titleView.setTextColor(0xffff620e);
            priceView.setTextColor(0xffff620e);
        }else {
            root.setBackground(null);
            titleView.setTextColor(0xff28292d);
            priceView.setTextColor(0xff999999);
        }
        titleView.setText(gift.getTitle());
        priceView.setText(gift.getPrice()+"元宝");
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id must be stored before notifyDataSetChanged, because the rebind reads
                // selectedId to move the highlight off the old item and onto this one.
                selectedId=gift.getId();
                notifyDataSetChanged();
                listener.onGiftClick(gift);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mkz_item_reward_gift;
    }

    public interface GiftClickListener{
        void onGiftClick(MkzGift gift);
    }
}
