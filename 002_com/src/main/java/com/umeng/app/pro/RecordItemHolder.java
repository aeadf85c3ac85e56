/*
 * RecyclerView view holder that looks up the record row's container and six text views once, so
 * binding code can set them without repeated findViewById calls.
 */
package com.umeng.app.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetec.mkz.R;

class RecordItemHolder extends RecyclerView.ViewHolder {

    LinearLayout container;
    /**
     * Package-private, so code in this package reads and sets them directly.
     */
    TextView nameView, dateView, countView, tagView, statusView, numView;

    public RecordItemHolder(View view) {
        super(view);
        container = view.findViewById(R.id.record_linearLayout);
        nameView = view.findViewById(R.id.comicName_textView);
        dateView = view.findViewById(R.id.buySucceedTime_textView);
        countView = view.findViewById(R.id.lastRead_textView);
        tagView = view.findViewById(R.id.discount_textView);
        statusView = view.findViewById(R.id.recordStatus_textView);
        numView = view.findViewById(R.id.num_textView);
    }
}
