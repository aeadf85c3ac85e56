/*
 * Binds one related book's comics as cards showing cover, name and author. Clicking a card reports
 * the book id, the book's position in the outer list, the comic's index and the comic bean to the
 * shared OnRelatedBookClickListener.
 */
package com.solmetec.mkz.business.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;

import java.util.List;

public class ComicBookAdapter extends BaseRecyclerAdapter<ComicBean> {

    private RoundedImageView coverImage;
    private TextView nameText;
    private TextView authorText;

    RelatedBookAdapter.OnRelatedBookClickListener listener;

    String bookId;
    int position;

    /**
     * position is the enclosing book's row in RelatedBookAdapter, not a comic index; it is passed
     * through unchanged on every click.
     */
    public ComicBookAdapter(List<ComicBean> dataList, Context context, int position , String bookId, RelatedBookAdapter.OnRelatedBookClickListener listener) {
        super(dataList, context);
        this.listener=listener;
        this.bookId=bookId;
        this.position=position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_comic_rb;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder viewHolder, final ComicBean data) {
        // These fields are overwritten on every bind, so after binding they refer only to the most
        // recently bound item's views.
        coverImage = (RoundedImageView) viewHolder.getView(R.id.image);
        nameText=(TextView) viewHolder.getView(R.id.title);
        authorText=(TextView) viewHolder.getView(R.id.author_tv);

        // While the cover loads or if it fails, the 3:4 loading placeholder drawable is shown.
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(data.getCover(), "!cover-400-x"), R.drawable.mkz_bg_loading_img_3_4,
                coverImage);
        nameText.setText(data.getComicName());
        authorText.setText(data.getAuthorName());

        viewHolder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The comic index is looked up at click time with indexOf. With duplicate
                    // equal beans, the first match is reported.
                    listener.onComicClick(bookId,position,dataList.indexOf(data),data);
                }
            }
        });
    }
}
