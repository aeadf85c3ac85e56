/*
 * Binds comics for the works grid and tracks one selected position and a minimum star level, both
 * set by the fragment. Each cell shows a checked or unchecked mark for the selection, hides the
 * mark for comics below the minimum level, labels the star range the comic covers and loads its
 * cover.
 */
package com.solmetec.mkz.business.shop.drawagain;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;

import java.util.List;

public class StarLevelAdapter extends BaseRecyclerAdapter2<PriorityComicInfo> {
    /**
     * A position of -1 means nothing is selected; the minimum level starts at 1 so every comic is
     * selectable at first.
     */
    private int selectedPosition = -1, minLevel =1;
    Context context;
    public StarLevelAdapter(List<PriorityComicInfo> data, Context context) {
        super(data, context);
        this.context = context;
    }

    /**
     * 获取选中的图片等级
     */
    public int getSelectedLevel(){
        // Falls back to 3 when the list is empty or nothing is selected, and that value caps the
        // levels the popup offers.
        if (ListUtils.isNotEmpty(data) && selectedPosition>=0){
            return data.get(selectedPosition).getLevelInt();
        }
        return 3;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getMinLevel() {
        return minLevel;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, final PriorityComicInfo itemData, int pos) {
        TextView star = holder.getView(R.id.priority_level_7f0a0233);
        ImageView selectView = holder.getView(R.id.selected);
        RoundedImageView cover = holder.getView(R.id.comic_cover);
        TextView comicName = holder.getView(R.id.comic_name);
        if (pos == selectedPosition) {
            selectView.setImageResource(R.drawable.draw_card_checked);
        } else {
            selectView.setImageResource(R.drawable.draw_card_unchecked);
        }
        // Comics under the minimum level lose their mark, which matches the fragment's rule that
        // they can't be tapped.
        if (itemData.getLevelInt() >= minLevel) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }
        // The label runs from 1 up to the level, so level "4" shows 1-4星券.
        if (itemData.getLevel().equals("1")){
            star.setText("1星券");
        }else if (itemData.getLevel().equals("2")){
            star.setText("1-2星券");
        }else if (itemData.getLevel().equals("3")){
            star.setText("1-3星券");
        }else if (itemData.getLevel().equals("4")){
            star.setText("1-4星券");
        }else if (itemData.getLevel().equals("5")){
            star.setText("1-5星券");
        }
        // Requests the cover with the "!cover-400-x" suffix through the image helper.
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(itemData.getCover(), "!cover-400-x"),
                -1, cover);
        comicName.setText( itemData.getTitle());
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_draw_again_level;
    }
}
