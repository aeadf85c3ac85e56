/*
 * Binds a list of keyword strings to recycler rows, where each row shows the keyword text or, for
 * an empty keyword, an icon in its place.
 */
package com.solmetec.mkz.business.main.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.ListUtils;

import java.util.List;

public class KeywordTagAdapter extends BaseRecyclerAdapter2<String> {
    public KeywordTagAdapter(Context context, List<String> dataList) {
        super(dataList, context);
    }

    /**
     * True only when the list is non-empty and contains an empty string entry, which is the entry
     * bindView draws as an icon.
     */
    protected boolean hasBlankTag() {
        return ListUtils.isNotEmpty(data) && this.data.contains("");
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, String item, int position) {
        TextView txTitle = (TextView) holder.getView(R.id.title);
        ImageView imgBlankTag = (ImageView) holder.getView(R.id.blank_tag_icon);
        // an empty keyword is shown as an icon instead of text
        if (TextUtils.isEmpty(item)) {
            imgBlankTag.setVisibility(View.VISIBLE);
            txTitle.setVisibility(View.GONE);
        } else {
            // Both views are set on every bind because rows are reused, so a former icon row must
            // hide its icon again before showing text.
            imgBlankTag.setVisibility(View.GONE);
            txTitle.setVisibility(View.VISIBLE);
            txTitle.setText(item);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_item_list_search_keyword;
    }

}
