/*
 * Binds each BookBean to a reused row. It sets the title and a formatted collection count, gives
 * the cover image the width and height from the constructor, and loads the cover at that size over
 * a placeholder. A status of exactly "0" shows the history icon and the topic name, and any other
 * status hides them.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.solmetec.library.BookBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class BookListAdapter extends BaseRecyclerAdapter2<BookBean> {

    /**
     * These are the pixel sizes for every cover. They go into the image layout params and are also
     * passed to the image loader.
     */
    private int height;
    private int width;

    public BookListAdapter(List<BookBean> list, Context context, int width, int height) {
        super(list, context);
        this.height = height;
        this.width = width;
    }

    @Override
    protected void bindView(CommonViewHolder holder, BookBean bookBean, int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        ImageView imagelayer = (ImageView) holder.getView(R.id.imagelayer);
        ImageView reading_history_img = (ImageView) holder.getView(R.id.reading_history_img);
        ImageView recommend_book_list_tag_img = (ImageView) holder.getView(R.id.recommend_book_list_tag_img);
        TextView extraLabel = (TextView) holder.getView(2131365224);
        TextView name = (TextView) holder.getView(com.aliyun.svideo.common.R.id.name);
        TextView topic_book_list_name = (TextView) holder.getView(R.id.topic_book_list_name);
        ImageView iconCollect = (ImageView) holder.getView(R.id.icon_collect);
        TextView collection = (TextView) holder.getView(R.id.collection);
        name.setText(bookBean.getTitle());
        collection.setText(FormatUtils.formatCount(bookBean.getCollection_count()));
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        image.setLayoutParams(layoutParams);
        //加载图片
        ImageQualityUtil.loadImageWithRatio(context, bookBean.getCover(), com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_3_2, image, width, height, false, "!banner-600-x");
        // The else branch is needed because holders are reused: without it, a row first shown with
        // status "0" would keep its icons when it is bound to another book. A null status counts
        // as not "0".
        if("0".equals(bookBean.getStatus())){
            reading_history_img.setVisibility(View.VISIBLE);
            topic_book_list_name.setVisibility(View.VISIBLE);
        }else{
            reading_history_img.setVisibility(View.GONE);
            topic_book_list_name.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        // The view ids looked up in bindView belong to this row layout.
        return R.layout.mkz_item_wel_lobby_book_list;
    }

}
