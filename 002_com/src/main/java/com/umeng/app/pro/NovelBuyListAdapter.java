package com.umeng.app.pro;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelBuyBean;
import com.solmetec.library.utils.ImageQualityUtil;

/**
 * Bought novels of the bookshelf (written from NovelBuyListFragment's calls; nothing in the tree
 * held it). Each row has an auto-buy switch; its tag is a Pair of the row position and the bean,
 * which the fragment's click listener reads. c(position) flips the bean's auto-buy flag once the
 * server accepted the change.
 */
public class NovelBuyListAdapter extends BaseListAdapter<NovelBuyBean> {

    private final View.OnClickListener autoBuyListener;

    public NovelBuyListAdapter(Context context, View.OnClickListener autoBuyListener) {
        super(context);
        this.autoBuyListener = autoBuyListener;
    }

    public void toggleAutoBuy(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            NovelBuyBean bean = dataList.get(position);
            bean.setAutoBuy(!bean.isAutoBuy());
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_item_novel_buy, parent, false);
        }
        NovelBuyBean bean = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.novel_buy_cover);
        TextView title = (TextView) convertView.findViewById(R.id.novel_buy_title);
        TextView autoBuy = (TextView) convertView.findViewById(R.id.novel_buy_auto);
        ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-200-x"),
                R.drawable.mkz_bg_loading_img_3_4, cover);
        title.setText(bean.getTitle());
        autoBuy.setText(bean.isAutoBuy() ? "自动购买:开" : "自动购买:关");
        autoBuy.setSelected(bean.isAutoBuy());
        autoBuy.setTag(new Pair<Integer, NovelBuyBean>(position, bean));
        autoBuy.setOnClickListener(autoBuyListener);
        return convertView;
    }
}
