/*
 * Fills each row from an HZhanInfoBean with its title, formatted through a string resource, and a
 * line showing its post count.
 */
package com.midafen.hzhan.adapter;

import android.support.annotation.NonNull;
import com.solmetec.library.utils.ParseUtils;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midafen.hzhan.R;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.StringUtils2;

import java.util.List;

public class HotTagAdapter extends BaseQuickAdapter<HZhanInfoBean, BaseViewHolder> {

    public HotTagAdapter(int layoutResId, @Nullable List<HZhanInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HZhanInfoBean item) {
        helper.setText(R.id.tv_tag, StringUtils2.getString(R.string.mkz_ht, item.getTitle()));
        // post_count is parsed to a long with 0L passed as the fallback, formatted by
        // formatCountLocalized, and then placed into the post-number resource.
        String s = StringUtils2.getString(R.string.mkz_hzhan_post_number, FormatUtils.formatCountLocalized(ParseUtils.parseLong(item.getPost_count(), 0L)));
        helper.setText(R.id.tv_tag_date, s);
    }
}
