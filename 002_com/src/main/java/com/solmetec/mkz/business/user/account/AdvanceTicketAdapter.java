/*
 * Binds ticket beans to list rows and forwards row actions to an optional listener. A row's look
 * depends on ticketMode, where 2 means grey text, a lock icon and no use or count buttons. It also
 * depends on selectable, which switches between the normal panel with its use button and the
 * selection panel with stepper and check icon, and on the ticket's level and counts. The check,
 * minus and plus icons change the bean directly, keeping selectCount between 1 and count, then
 * refresh the list and notify the listener. Each of them first refuses with a toast when
 * AdvanceManager has no entry for the ticket's level, while use and count taps go to the listener
 * unchanged.
 */
package com.solmetec.mkz.business.user.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import rx.subjects.PublishSubject;
import com.solmetec.library.base.bean.AdvanceTicketBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.AdvanceManager;
import com.solmetec.mkz.CompoundConfigManager;

/**
 * 抢先看券列表 adapter
 * */
public class AdvanceTicketAdapter extends BaseListAdapter<AdvanceTicketBean>{

    //模式，为 2 时显示不可用样式
    private int ticketMode;

    /**
     * Chooses which panel rows outside mode 2 show; setSelectable only stores it, so the list must
     * be refreshed for the change to appear.
     */
    private boolean selectable;

    /**
     * Without a listener, taps still change ticket state but no callback fires.
     */
    public AdvanceTicketAdapter(Activity context, int mode){
        super(context);
        PublishSubject.create();
        ticketMode = mode;
    }

    /**
     * Optional receiver of row actions; every click handler checks it for null.
     */
    private OnTicketActionListener listener;

    public AdvanceTicketAdapter(Activity context, int mode, OnTicketActionListener l){
        super(context);
        PublishSubject.create();
        ticketMode = mode;
        listener = l;
    }

    /**
     * Caches a row's views once per inflated row and is kept in the row's tag for reuse.
     */
    private class AdvanceTicketViewHolder{

        final TextView starText;
        final TextView titleText;
        final TextView descText;
        final ImageView lockIcon;

        final View normalPanel;
        final TextView useButton;
        final TextView countText;
        final TextView countButton;

        final View selectedPanel;
        final ImageView reduceIcon;
        final ImageView addIcon;
        final TextView selectCountText;
        final ImageView selectIcon;

        public AdvanceTicketViewHolder(View view){
            starText = (TextView) view.findViewById(R.id.star_level);
            titleText = (TextView)view.findViewById(R.id.title);
            descText = (TextView)view.findViewById(R.id.desc);
            lockIcon = (ImageView)view.findViewById(R.id.lock_icon);
            normalPanel = view.findViewById(R.id.panel_normal);
            useButton = (TextView)view.findViewById(R.id.btn_use);
            countText = (TextView)view.findViewById(R.id.count_tv);
            countButton = (TextView)view.findViewById(R.id.compound);
            selectedPanel = view.findViewById(R.id.panel_selected);
            reduceIcon = (ImageView)view.findViewById(R.id.reduce);
            addIcon = (ImageView)view.findViewById(R.id.add);
            selectCountText = (TextView)view.findViewById(R.id.select_num);
            selectIcon = (ImageView)view.findViewById(R.id.tv_select);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AdvanceTicketViewHolder holder;
        // New rows are inflated and tagged with a holder; recycled rows reuse the holder from
        // their tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.mkz_item_advance_ticket_layout,parent,false);
            holder = new AdvanceTicketViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (AdvanceTicketViewHolder)convertView.getTag();
        }

        final AdvanceTicketBean ticket = getItem(position);
        // Mode 2 greys the text, shows the lock and hides both buttons and the count; panel
        // visibility is not touched in this branch.
        if(ticketMode == 2){
            holder.starText.setTextColor(getColor3(R.color.mkz_gray8));
            holder.titleText.setTextColor(getColor3(R.color.mkz_gray8));
            holder.useButton.setVisibility(View.GONE);
            holder.countButton.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.VISIBLE);
        }else{
            holder.starText.setTextColor(getColor3(R.color.mkz_black1));
            holder.titleText.setTextColor(getColor3(R.color.mkz_black1));

            if(selectable){
                holder.normalPanel.setVisibility(View.GONE);
                holder.selectedPanel.setVisibility(View.VISIBLE);
            }else{
                holder.normalPanel.setVisibility(View.VISIBLE);
                holder.selectedPanel.setVisibility(View.GONE);
            }

            // The count button appears only when CompoundConfigManager reports true for this
            // ticket's level and count.
            if(CompoundConfigManager.getInstance().containsSourceLevel(ticket.getLevel(), ticket.getCount())){
                holder.countButton.setVisibility(View.VISIBLE);
            }else{
                holder.countButton.setVisibility(View.GONE);
            }
        }

        holder.starText.setText(getString3(R.string.mkz_lever_star_advance, ticket.getLevel()));
        holder.titleText.setText(ticket.getTitle());
        // Levels 1 to 5 set a star icon and a description; any other level sets neither, so the
        // row keeps what its previous binding showed.
        if(ticket.getLevel() == 1) {
            holder.starText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_mhml_star_1,
                    0,0,0);
            holder.descText.setText("可释放第一个抢先看章节");
        }else if(ticket.getLevel() == 2) {
            holder.starText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_mhml_star_2,
                    0,0,0);
            holder.descText.setText("可释放前两个抢先看章节的任意一话");
        }else if(ticket.getLevel() == 3) {
            holder.starText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_mhml_star_3,
                    0,0,0);
            holder.descText.setText("可释放前三个抢先看章节的任意一话");
        }else if(ticket.getLevel() == 4) {
            holder.starText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_mhml_star_4,
                    0,0,0);
            holder.descText.setText("可释放前四个抢先看章节的任意一话");
        }else if(ticket.getLevel() == 5) {
            holder.starText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_mhml_star_5,
                    0,0,0);
            holder.descText.setText("可释放前五个抢先看章节的任意一话");
        }

        holder.countText.setText(getString3(R.string.mkz_x_count, String.valueOf(ticket.getCount())));

        holder.selectCountText.setText(ticket.getSelectCount() +"");
        //选择状态
        holder.selectIcon.setImageResource(ticket.isSelected() ? R.drawable.ic_sdplgl_choose_on :
                R.drawable.ic_sdplgl_choose_off);
        // The minus icon looks enabled only while selectCount is above 1, its floor; e.g. 1 shows
        // the off icon.
        holder.reduceIcon.setImageResource(ticket.getSelectCount() > 1 ?R.drawable.ic_qxq_zl_reduce_on :
                R.drawable.ic_qxq_zl_reduce_off);


        // The plus icon looks enabled while selectCount is below count; e.g. 3 of 3 shows the off
        // icon.
        holder.addIcon.setImageResource(ticket.getSelectCount() < ticket.getCount() ?R.drawable.ic_qxq_zl_add_on :
                R.drawable.ic_qxq_zl_add_off);


        // Listeners are rebuilt on every bind so they capture this row's ticket and position
        // rather than those of an earlier item in a recycled row.
        holder.countButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCountClick(ticket, position);
                }
            }
        });
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onUseClick(ticket);
                }
            }
        });

        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes are refused with a toast when AdvanceManager has no advance for this
                // ticket's level.
                if(AdvanceManager.getInstance().getAdvanceByLevel(ticket.getLevel()) == null){
                    DialogUtils.showToastMessage(context,context.getString(R.string.mkz_advance_can_not_change),false);
                    return;
                }
                // Toggles the bean's flag, updates the icon at once, then rebinds the whole list.
                ticket.setSelected(!ticket.isSelected());
                holder.selectIcon.setImageResource(ticket.isSelected() ? R.drawable.ic_sdplgl_choose_on :
                        R.drawable.ic_sdplgl_choose_off);
                notifyDataSetChanged();
                if(listener != null){
                    listener.onSelectClick(ticket, position);
                }
            }
        });

        holder.reduceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AdvanceManager.getInstance().getAdvanceByLevel(ticket.getLevel()) == null){
                    DialogUtils.showToastMessage(context,context.getString(R.string.mkz_advance_can_not_change),false);
                    return;
                }
                // Decrements only while the result stays at least 1: 2 becomes 1, 1 stays 1; the
                // listener is still called when nothing changed.
                if(ticket.getSelectCount() - 1 >= 1) {
                    ticket.setSelectCount(ticket.getSelectCount() - 1);
                }
                holder.reduceIcon.setImageResource(ticket.getSelectCount() > 1 ?R.drawable.ic_qxq_zl_reduce_on :
                        R.drawable.ic_qxq_zl_reduce_off);

                notifyDataSetChanged();
                if(listener != null){
                    listener.onReduceClick(ticket, position);
                }
            }
        });
        holder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AdvanceManager.getInstance().getAdvanceByLevel(ticket.getLevel()) == null){
                    DialogUtils.showToastMessage(context,context.getString(R.string.mkz_advance_can_not_change),false);
                    return;
                }
                // Increments only up to count: 2 of 3 becomes 3, 3 of 3 is unchanged; the listener
                // is still called either way.
                if(ticket.getSelectCount() + 1 <= ticket.getCount()){
                    ticket.setSelectCount(ticket.getSelectCount() + 1);
                }

                holder.addIcon.setImageResource(ticket.getSelectCount() < ticket.getCount() ?
                        R.drawable.ic_qxq_zl_add_on : R.drawable.ic_qxq_zl_add_off);

                notifyDataSetChanged();
                if(listener != null){
                    listener.onAddClick(ticket, position);
                }
            }
        });


        return convertView;
    }

    /**
     * Callbacks for row actions; select, reduce and add fire after the bean has been updated.
     */
    public interface OnTicketActionListener{
        void onUseClick(AdvanceTicketBean bean);
        void onSelectClick(AdvanceTicketBean bean, int pos);
        void onReduceClick(AdvanceTicketBean bean, int pos);
        void onAddClick(AdvanceTicketBean bean, int pos);
        void onCountClick(AdvanceTicketBean bean, int pos);
    }

    /**
     * Does not refresh the list itself.
     */
    public void setSelectable(boolean selectable){
        this.selectable = selectable;
    }
}
