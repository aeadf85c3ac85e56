/*
 * Binds rows that each hold a list of one or two BookBean items, drawn side by side as left and
 * right covers with title, counts, author and a badge. getView chooses which slots to fill from
 * the list size, and bindItem fills one slot, tags it with its book and gives that book a position
 * that counts books rather than rows. Taps on either slot reach onClick, which forwards the tagged
 * book to a BookAdapter.OnBookClickListener, so this adapter and BookAdapter can share one
 * listener.
 */
package com.solmetec.mkz.booklist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.BookBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

/**
 * 作品列表适配器
 * 一行两个cover
 */

public class BookPairAdapter extends BaseListAdapter<List<BookBean>> implements View.OnClickListener{

    /**
     * May be null; taps are then dropped.
     */
    BookAdapter.OnBookClickListener listener;
    private int itemWidth;
    private int itemHeight;

    public BookPairAdapter(Context context, int width, int height){
        super(context);
        itemHeight=height;
        itemWidth=width;
    }

    public void setOnBookClickListener(BookAdapter.OnBookClickListener listener){
        this.listener=listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.mkz_pair_bookitem, viewGroup, false);
            PairHolder holder = new PairHolder(view);
            view.setTag(holder);
        }
        PairHolder holder = (PairHolder) view.getTag();
        List<BookBean> book = getItem(position);
        // Each row list must hold one or two books: with one the right slot is hidden, with two
        // both are bound, and with any other size neither slot is rebound, so a recycled row keeps
        // its earlier content.
        int size = book.size();
        if(size==1) {
            bindItem(holder.leftItem, book.get(0),position);
            bindItem(holder.rightItem, null,position);
        }
        else if(size==2) {
            bindItem(holder.leftItem, book.get(0),position);
            bindItem(holder.rightItem, book.get(1),position);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof BookBean) {
            if (listener != null) {
                listener.onBookClick((BookBean) v.getTag());
            }
        }
    }

    private void bindItem(PairHolder.PairItemHolder bookViews, BookBean book, int position) {
        if(book!=null){
            bookViews.rootView.setVisibility(View.VISIBLE);
            bookViews.titleView.setText(book.getTitle());
            bookViews.collectionView.setText(FormatUtils.formatCount(book.getCollection_count()));

            bookViews.countView.setText(book.getComic_count()+context.getString(R.string.mkz_ben));
            bookViews.authorView.setText(book.getAuthor_title());

            // Cover size is forced from the constructor values on every bind, overriding the
            // layout file.
            ViewGroup.LayoutParams layoutParams = bookViews.coverView.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width=itemWidth;
            bookViews.coverView.setLayoutParams(layoutParams);
            bookViews.rootView.setOnClickListener(this);
            // The row list is fetched again through getData so the book's index in it can be
            // found; indexOf relies on equals and expects the same list getView was given.
            List<BookBean> mkzBooks = (List<BookBean>) getData().get(position);
            // Flat position across all books: in row 3 the left book gets 3 * 2 + 0 = 6 and the
            // right book 3 * 2 + 1 = 7.
            book.setPosition(position * 2 + mkzBooks.indexOf(book));
            bookViews.rootView.setTag(book);
            ImageQualityUtil.loadImageWithRatio(context, book.getCover(), R.drawable.mkz_bg_loading_img_3_2
                    , bookViews.coverView, itemWidth, itemHeight, false, "!banner-600-x");

            //显示完结标签
            if (book.getStatus() == 6) {
                // Status 6 shows the badge; any other status hides it, which also clears a badge
                // left on a recycled slot.
                bookViews.finishedBadge.setVisibility(View.VISIBLE);
            } else {
                bookViews.finishedBadge.setVisibility(View.GONE);
            }

        }else {
            // A null book hides the slot with INVISIBLE, so it keeps its space in the row.
            bookViews.rootView.setVisibility(View.INVISIBLE);
        }
    }

    private class PairHolder {
        final PairItemHolder leftItem;
        final PairItemHolder rightItem;

        /**
         * Both slots use the same item shape, found under their own ids inside the row.
         */
        PairHolder(View view) {
            leftItem = new PairItemHolder(view.findViewById(R.id.mkz_bookleft_item));
            rightItem = new PairItemHolder(view.findViewById(R.id.mkz_bookright_item));
        }

        private class PairItemHolder {
            final View rootView;
            final ImageView coverView;
            final TextView countView;
            final TextView titleView;
            final TextView collectionView;
            final TextView authorView;
            final View finishedBadge;

            PairItemHolder(View V) {
                rootView = V;
                coverView = (ImageView) V.findViewById(R.id.mkz_book_iv);
                titleView = (TextView) V.findViewById(R.id.mkz_tv_book_title);
                countView = (TextView) V.findViewById(R.id.mkz_booklist_boot_items);
                collectionView = (TextView) V.findViewById(R.id.mkz_zan_num_tv);
                V.findViewById(R.id.mkz_bottom_l);
                authorView = (TextView) V.findViewById(R.id.mkz_book_author);
                finishedBadge = V.findViewById(R.id.mkz_tv_finished);
            }
        }
    }
}
