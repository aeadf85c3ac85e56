/*
 * Binds each BookComicBean into a list row: it loads the cover, shows title, feature text and a
 * compact view count, and switches the row between a status-0 look and a normal look with collect
 * and more buttons. Taps on those two buttons go to the one BookDetailListener set through
 * setListener, which receives the row's adapter position as read at click time.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.xmtj.book.R;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class BookDetailAdapter extends BaseRecyclerAdapter2<BookComicBean> {
    /**
     * Null until setListener is called; the click handlers check it when tapped, so it may be set
     * after rows are bound.
     */
    private BookDetailListener listener;

    public void setListener(BookDetailListener listener) {
        this.listener = listener;
    }

    public BookDetailAdapter(List<BookComicBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_book_detail_item_layout;
    }

    @Override
    protected void bindView(final CommonViewHolder holder, BookComicBean detailInfo, final int position) {
        ImageView cover = (ImageView) holder.getView(R.id.book_detail_item_img);
        ImageView collect = (ImageView) holder.getView(R.id.book_detai_item_collect);
        ImageView tag = (ImageView) holder.getView(R.id.book_detail_item_iv_tag);
        ImageView more = (ImageView) holder.getView(R.id.book_detai_item_more);
        TextView title = (TextView) holder.getView(R.id.book_detai_item_title);
        View undercarriage = holder.getView(R.id.undercarriage);
        TextView des = (TextView) holder.getView(R.id.book_detai_item_des);
        TextView moods = (TextView) holder.getView(R.id.book_detail_item_moods);
        TextView process = (TextView) holder.getView(R.id.book_detai_item_process);

        // The cover URL is built from cover_lateral plus a style string, with a drawable resource
        // handed in alongside it.
        ImageQualityUtil.loadImageWithFallback(
                context,
                ImageQualityUtil.getImageUrl(detailInfo.cover_lateral, "!cover-200-x"),
                R.drawable.mkz_bg_sd_mrfm,
                cover);
        title.setText(detailInfo.title);
        des.setText(detailInfo.feature);
        // The compacted count gets a fixed label appended after formatting, so the label never
        // affects the number.
        moods.setText(FormatUtils.formatCountCompact(detailInfo.view_count).concat("人气"));

        // Rows are recycled, so the tag is hidden first and shown again below only for
        // limited-free or VIP books.
        tag.setVisibility(View.GONE);
        // Status 0 shows the undercarriage view and hides both buttons; any other status does the
        // reverse, so all three visibilities are set on each bind.
        if (detailInfo.getStatus() == 0) {
            undercarriage.setVisibility(View.VISIBLE);
            collect.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        } else {
            undercarriage.setVisibility(View.GONE);
            collect.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
        }

         // Limited-free is checked first, so a book that is both limited-free and VIP gets only
         // the limited-free icon.
         if (detailInfo.isLimitFree()) {
            tag.setVisibility(View.VISIBLE);
            tag.setImageResource(R.drawable.mkz_ic_fl_xm);
        } else if (detailInfo.isVip()) {
            tag.setVisibility(View.VISIBLE);
            tag.setImageResource(R.drawable.mkz_ic_fl_vip);
        }

        // Both branches set the icon, so a recycled row never keeps another book's collect state.
        if (detailInfo.isCollect) {
            collect.setImageResource(R.drawable.mkz_ic_sddetail_list_sc_on);

        } else {
            collect.setImageResource(R.drawable.mkz_ic_sddetail_list_sc);

        }

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The position is read when clicked rather than taken from the position
                    // parameter bound earlier.
                    listener.onMoreClick(holder.getAdapterPosition());
                }
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCollectClick(holder.getAdapterPosition());

                }
            }
        });


    }

    /**
     * Row actions; both methods receive the adapter position of the tapped row.
     */
    public interface BookDetailListener{
        void onMoreClick(int position);
        void onCollectClick(int position);
    }
}
