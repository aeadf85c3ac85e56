/*
 * Binds each priority comic to a grid cell. Each cell shows a cover that opens the comic's detail
 * page through RouterUtils when tapped, the comic title, and a label naming the range of star
 * coupons that apply. Cells are laid out from mkz_view_preview_comic.
 */
package com.solmetec.mkz.business.main.preview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;

import java.util.List;

public class PriorityComicAdapter extends BaseRecyclerAdapter<PriorityComicInfo> {

    /**
     * Kept from construction for the image load in bindItem.
     */
    Context context;
    public PriorityComicAdapter(List<PriorityComicInfo> data, Context context) {
        super(data, context);
        this.context=context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_view_preview_comic;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, final PriorityComicInfo comic) {
        TextView level = (TextView) holder.getView(R.id.priority_level_7f0a0233);
        RoundedImageView coverView = (RoundedImageView) holder.getView(R.id.priority_cover_7f0a0208);
        TextView title = (TextView) holder.getView(R.id.comic_name);


        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = String.format("xmtj://mkz/comic/detail?id=%s", comic.getComic_id());
                RouterUtils.startActivity(url);
            }
        });


        // Levels "1" to "5" map to a range ending at that level, e.g. "3" gives 1-3星券. Any other
        // value sets no text. getLevel must not return null, or equals throws here.
        if (comic.getLevel().equals("1")) {
            level.setText("1星券");

        }
        else if (comic.getLevel().equals("2")) {
            level.setText("1-2星券");

        }
        else if (comic.getLevel().equals("3")) {
            level.setText("1-3星券");

        }
        else if (comic.getLevel().equals("4")) {
            level.setText("1-4星券");

        }
        else if (comic.getLevel().equals("5")) {
            level.setText("1-5星券");

        }


        // The cover URL is built by ImageQualityUtil.getImageUrl with the "!cover-400-x" variant
        // and loaded into the same view that carries the click listener.
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-400-x"), -1, coverView);
        title.setText(comic.getTitle());


    }
}
