/*
 * Fills the rows of a ListView-style list from ComicRecom.SelectRecord items, reusing a row view
 * when one is given. Data is kept in the base's dataList: the first page replaces it through
 * setData, and later pages are appended to it.
 */
package com.solmetec.mkz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.lib.utils.ViewHolderUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.mkz.R;
import com.solmetec.mkz.protobuf.ComicRecom;
import com.umeng.app.pro.BaseListAdapter;

import java.util.List;

/**
 * Rows of a comic list of the older screens: cover, title, author and feature of each record.
 */
public class ComicMoreAdapter extends BaseListAdapter<ComicRecom.SelectRecord> {

    public ComicMoreAdapter(Context context) {
        super(context);
    }

    /** Appends a further page. */
    public void addData(List<ComicRecom.SelectRecord> records) {
        // Before any page is set there is no list to append to, so the first page goes through
        // setData.
        if (dataList == null) {
            setData(records);
        } else {
            dataList.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is rebound in full below, so every field is set on each call.
            convertView = inflater.inflate(R.layout.item_comic_record, parent, false);
        }
        ComicRecom.SelectRecord record = getItem(position);
        ImageLoader.loadImage((ImageView) ViewHolderUtils.get(convertView, R.id.iv_cover), record.getComicCover(),
                R.drawable.mkz_bg_loading_img_3_4);
        ((TextView) ViewHolderUtils.get(convertView, R.id.tv_title)).setText(record.getComicTitle());
        ((TextView) ViewHolderUtils.get(convertView, R.id.tv_author)).setText(record.getAuthorTitle());
        ((TextView) ViewHolderUtils.get(convertView, R.id.tv_feature)).setText(record.getFeature());
        return convertView;
    }
}
