/*
 * Shows search keywords as rows of text, each with a delete icon. Keywords come in through
 * setHistory. A tap on a row's delete icon only reports that row's position and keyword to the
 * HistoryItemListener; the row goes away only when something calls removeItem, which drops the
 * entry and redraws the rows.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.lib.utils.ViewHolderUtils;
import com.solmetec.mkz.R;
import com.umeng.app.pro.BaseListAdapter;

import java.util.List;

/**
 * Rows of the searched keywords; a row's delete button asks the listener to remove it.
 */
public class SearchHistoryAdapter extends BaseListAdapter<String> {

    public interface HistoryItemListener {
        void removeHistoryItem(int position, String value);
    }

    private HistoryItemListener listener;

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    public void setHistory(List<String> keywords) {
        setData(keywords);
    }

    public String getKeyword(int position) {
        return getItem(position);
    }

    public void removeItem(int position) {
        // Removes by index, so every later keyword moves up one place before the rows are redrawn.
        dataList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is passed in, and the text and
        // click listener are set again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
        }
        final String keyword = getItem(position);
        ((TextView) ViewHolderUtils.get(convertView, R.id.tv_keyword)).setText(keyword);
        // The new listener captures this call's position and keyword and replaces the one a
        // recycled view carried. With no listener set, taps do nothing.
        ViewHolderUtils.get(convertView, R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.removeHistoryItem(position, keyword);
                }
            }
        });
        return convertView;
    }
}
