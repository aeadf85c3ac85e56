/*
 * Binds read-ticket records to rows showing the record's show type as title and, below it, its
 * creation time followed by its content.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.solmetec.mkz.bean.record.AccountRecord;
import com.solmetec.mkz.bean.record.ReadTicketRecord;

/**
 * 阅读券记录列表 adapter
 * */
public class ReadTicketAdapter extends AccountRecordAdapter<ReadTicketRecord>{

    public ReadTicketAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Caches the two text views of a row in the row's tag.
     */
    private static class ReadTicketViewHolder{

        final TextView titleText;
        final TextView timeText;

        ReadTicketViewHolder(View view){
            titleText = (TextView)view.findViewById(R.id.title);
            timeText = (TextView)view.findViewById(R.id.time);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReadTicketViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.mkz_item_read_ticket_layout,parent,false);
            holder = new ReadTicketViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ReadTicketViewHolder)convertView.getTag();
        }

        // Only getters of the AccountRecord base type are used here.
        AccountRecord bean = getItem(position);
        holder.titleText.setText(bean.getShowType());
        // createTime is in seconds and is scaled to milliseconds for the inherited dateFormat;
        // time and content are joined by a space.
        holder.timeText.setText(dateFormat.format(bean.getCreateTime() * 1000L) + " "+ bean.getContent());
        return convertView;
    }
}
