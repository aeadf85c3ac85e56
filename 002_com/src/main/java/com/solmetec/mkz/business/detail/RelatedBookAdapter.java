/*
 * Adapter for a list of related books. Each row gets margins based on its position, a background
 * image that alternates between two drawables, the book title and its comic count. Each row also
 * holds a nested two-column grid of the book's comics, backed by ComicBookAdapter. The book's row
 * position and id, together with the shared listener, are passed down to that grid, so a comic
 * click reaches OnRelatedBookClickListener with both the book's and the comic's position.
 */
package com.solmetec.mkz.business.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.RelatedBook;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;

import java.util.List;

public class RelatedBookAdapter extends BaseRecyclerAdapter2<RelatedBook> {

    private OnRelatedBookClickListener listener;

    public RelatedBookAdapter(List<RelatedBook> dataList, Context context,OnRelatedBookClickListener listener) {
        super(dataList, context);
        this.listener=listener;

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comic_related_book;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder viewHolder, RelatedBook data,int position) {
        int count = getItemCount();
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        // Margins are changed only when the item already has RecyclerView params; otherwise
        // spacing is left as inflated.
        if (params instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
            // Edge items get 13.5 dp on their outer side and 6.5 dp inside; middle items get 6.5
            // dp on both sides, so neighbouring cards sit 13 dp apart. With a single item,
            // position 0 is also the last, and the first branch wins, leaving a 6.5 dp right
            // margin.
            if (position == 0) {
                layoutParams.leftMargin = DisplayUtils.dpToPx(13.5f);
                layoutParams.rightMargin = DisplayUtils.dpToPx(6.5f);
            } else if (position == count - 1) {
                layoutParams.leftMargin = DisplayUtils.dpToPx(6.5f);
                layoutParams.rightMargin = DisplayUtils.dpToPx(13.5f);
            } else {
                layoutParams.leftMargin = DisplayUtils.dpToPx(6.5f);
                layoutParams.rightMargin = DisplayUtils.dpToPx(6.5f);
            }
        }
        ImageView imageView = (ImageView) viewHolder.getView(R.id.image);
        TextView titleText = (TextView) viewHolder.getView(R.id.name);
        TextView countText = (TextView) viewHolder.getView(R.id.desc);
        RecyclerView recycleView = (RecyclerView) viewHolder.getView(R.id.recyclerview);

        // Even rows use the first background drawable and odd rows the second.
        if(position%2==0){
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mkz_bg_detail_sd_1));
        }else{
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mkz_bg_detail_sd_2));
        }
        titleText.setText(data.getBook_title());
        countText.setText(StringUtils2.getString(R.string.mkz_book_comic_count, data.getComic_count()));

        // A new layout manager and adapter are created on every bind, so a recycled row's nested
        // grid is rebuilt for the new book.
        recycleView.setLayoutManager(new GridLayoutManager(context, 2));
        recycleView.setAdapter(new ComicBookAdapter(data.getComic_list(), context, position, data.getBook_id(), listener));
        int listSize = ListUtils.isEmpty(data.getComic_list()) ? 0 : data.getComic_list().size();
        data.getComic_list();
    }

    /**
     * Receives comic clicks from the nested grids, with the book id, the book's row, the comic's
     * index within that book and the comic itself.
     */
    public interface OnRelatedBookClickListener {

        void onComicClick(String bookId, int bookPosition, int comicPosition, ComicBean comicBean);
    }
}
