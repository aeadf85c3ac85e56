/*
 * Binds a list of BookBean items into single-book rows, each showing a cover, title, collection
 * count and a comic-count line, and reports taps back as BookBean values. getView reuses recycled
 * rows through a ViewHolder kept in the view tag, then bindItem fills the row and stamps the book
 * with its list position. The adapter itself is the click listener for every row: bindItem stores
 * the book in the row's tag, and onClick reads it back and forwards it to the OnBookClickListener
 * set through setOnItemClickListener.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.BookBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.user.UserManager;

/**
 * 作品列表适配器
 */

public class BookAdapter extends BaseListAdapter<BookBean> implements View.OnClickListener{

    /**
     * Receiver of row taps; it may stay null, and taps are then ignored.
     */
    OnBookClickListener listener;
    /**
     * Cover size in pixels, fixed at construction and applied to every row's cover view and image
     * request.
     */
    private int itemWidth;
    private int itemHeight;

    public BookAdapter(Context context, int width, int height){
        super(context);
        itemHeight=height;
        itemWidth=width;
    }

    public void setOnItemClickListener(OnBookClickListener listener){
        this.listener=listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder in the tag, so the cast below holds in both cases.
        if (view == null) {
            view = inflater.inflate(R.layout.mkz_book_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        BookBean book = getItem(position);
        bindItem(holder.itemHolder,book,position);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only views whose tag is a BookBean, as set by bindItem, produce a callback.
        if (v.getTag() instanceof BookBean) {
            if (listener != null) {
                listener.onBookClick((BookBean) v.getTag());
            }
        }
    }

    private void bindItem(ViewHolder.BookItemHolder bookViews,BookBean book,int position) {
        // A null item hides the row with INVISIBLE rather than GONE, so it still takes up its
        // space in the list.
        if(book!=null){
            bookViews.rootView.setVisibility(View.VISIBLE);
            bookViews.titleView.setText(book.getTitle());
            bookViews.collectionView.setText(FormatUtils.formatCount(book.getCollection_count()));
            //作者是当前登录用户时不显示作者名
            if(StringUtils2.isNotEmpty(book.getAuthor_id()) && book.getAuthor_id().equals(UserManager.getInstance().getUid())){
                // For the signed-in user's own book the line is only the count plus the mkz_ben
                // string; an empty author id falls to the else branch, which appends ",  by " and
                // the author title.
                bookViews.countView.setText(book.getComic_count()+context.getString(R.string.mkz_ben));
            }else {
                bookViews.countView.setText(book.getComic_count()+context.getString(R.string.mkz_ben)+
                        ",  by "+
                        book.getAuthor_title());
            }


            // Width and height are forced onto the cover's layout params on every bind, so all
            // covers match the constructor's size whatever the layout file says.
            ViewGroup.LayoutParams layoutParams = bookViews.coverView.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width=itemWidth;
            bookViews.coverView.setLayoutParams(layoutParams);
            bookViews.rootView.setOnClickListener(this);
            // The bean itself is changed: its position becomes this row index, and it is then
            // stored as the row tag so onClick hands this same object to the listener.
            book.setPosition(position);
            bookViews.rootView.setTag(book);
            ImageQualityUtil.loadImageWithRatio(context, book.getCover(), R.drawable.mkz_bg_loading_img_2_3
                    , bookViews.coverView, itemWidth, itemHeight, false, "!banner-600-x");
        }else {
            bookViews.rootView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Holds the views for one row; the book views are looked up under the mkz_book_item_one child
     * of the inflated layout.
     */
    private class ViewHolder {
        final BookItemHolder itemHolder;

        ViewHolder(View view) {
            itemHolder = new BookItemHolder(view.findViewById(R.id.mkz_book_item_one));
        }

        private class BookItemHolder {
            final View rootView;
            final ImageView coverView;
            final TextView titleView;
            final TextView countView;
            final TextView collectionView;


            BookItemHolder(View V) {
                rootView = V;
                coverView = (ImageView) V.findViewById(R.id.mkz_book_iv);
                titleView = (TextView) V.findViewById(R.id.mkz_tv_book_title);
                countView = (TextView) V.findViewById(R.id.mkz_booklist_boot_items);
                collectionView = (TextView) V.findViewById(R.id.mkz_zan_num_tv);
                RelativeLayout bottomLayout = (RelativeLayout) V.findViewById(R.id.mkz_bottom_l);
            }
        }
    }

    /**
     * Receives the same bean that bindItem tagged, with its position already set to the row index.
     */
    public interface OnBookClickListener {
        void onBookClick(BookBean book);
    }
}
