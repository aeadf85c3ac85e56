/*
 * Renders the ticket options as selectable tiles and reports taps to an OnTicketSelectListener.
 * selectedId marks the chosen option by its TicketBean id and starts at 1. A tap sends the tile's
 * count to the listener, stores its id and rebinds every item, so exactly one tile with a matching
 * id is highlighted.
 */
package com.solmetec.mkz.business.detail.vote;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.mkz.bean.TicketBean;

import java.util.List;

public class TicketAdapter extends BaseRecyclerAdapter<TicketBean> {
    /**
     * These view fields are reassigned on every bindItem call and only refer to the tile bound
     * most recently.
     */
    private LinearLayout rootLayout;
    private ImageView iconView;
    private TextView countText;
    private int selectedId = 1;
    OnTicketSelectListener listener;

    public void setOnTicketSelectListener(OnTicketSelectListener listener) {
        this.listener = listener;
    }

    public TicketAdapter(List<TicketBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_item_ticket;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, final TicketBean ticket) {
        rootLayout = (LinearLayout) holder.getView(R.id.root);
        iconView = (ImageView) holder.getView(R.id.vote_ticket_icon);
        countText = (TextView) holder.getView(R.id.vote_ticket_text);

        // Ids 1 to 3 show their count; id 4 and above show the all-tickets label, whatever count
        // they carry.
        if (ticket.getId() < 4) {
            countText.setText(ticket.getCount() + "张月票");
        } else {
            countText.setText("全部月票");
        }
        if (selectedId == ticket.getId()) {
            rootLayout.setBackgroundResource(R.drawable.mkz_shape_ff620e_fef1ea_radio_4dp);
            iconView.setBackgroundResource(ticket.getSelectIconId());
            countText.setTextColor(0xFFFF620E);
        } else {
            rootLayout.setBackgroundResource(R.drawable.mkz_shape_fff0f0f0_radio_4dp);
            iconView.setBackgroundResource(ticket.getUnSelectIconId());
            countText.setTextColor(0xFF999999);
        }
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is only reported when a listener is set, but the highlight moves
                // either way.
                if (listener != null) {
                    listener.onTicketSelected(ticket.getCount());
                }
                selectedId = ticket.getId();
                // A full rebind is needed because the previously selected tile must also redraw in
                // its unselected style.
                notifyDataSetChanged();
            }
        });
    }

    public interface OnTicketSelectListener {
        void onTicketSelected(long count);
    }
}
