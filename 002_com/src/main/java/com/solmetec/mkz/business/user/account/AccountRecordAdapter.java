/*
 * Binds account records to list rows, inflating the row layout only when the list offers no
 * recycled view and otherwise reusing the view holder kept in the row's tag. Each row shows the
 * record's display type, its display amount, and its creation time formatted as a day-level date
 * followed by the record's content text. Concrete subclasses only fix the record type.
 */
package com.solmetec.mkz.business.user.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.bean.record.AccountRecord;

import java.text.SimpleDateFormat;

/**
 * 账户记录 Adapter
 */
public abstract class AccountRecordAdapter<T extends AccountRecord> extends BaseListAdapter<T> {

    /**
     * Formats to year/month/day only, so records from the same day show the same date.
     */
    protected SimpleDateFormat dateFormat = TimeUtils.createDateFormat("yyyy/MM/dd");

    public AccountRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AccountRecordViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_list_item_account_record, parent, false);
            holder = new AccountRecordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountRecordViewHolder) convertView.getTag();
        }

        AccountRecord item = getItem(position);

        holder.typeText.setText(item.getShowType());
        holder.amountText.setText(item.getShowAmount());
        // The creation time is in seconds and is scaled by 1000L to milliseconds as a long before
        // formatting, so a value of 1 formats as one second past the epoch.
        holder.timeText
                .setText(dateFormat.format(item.getCreateTime() * 1000L) + " " + item.getContent()
                );

        return convertView;
    }

    private static class AccountRecordViewHolder {
        final TextView amountText;
        final TextView typeText;
        final TextView timeText;

        AccountRecordViewHolder(View view) {
            amountText = (TextView) view.findViewById(R.id.amount);
            ImageView img = (ImageView) view.findViewById(R.id.gold_img);
            typeText = (TextView) view.findViewById(R.id.content);
            timeText = (TextView) view.findViewById(R.id.time);
            view.findViewById(R.id.item);

        }
    }
}
