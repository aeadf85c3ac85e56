/*
 * Shows filter options in a grid where title rows (view type 1) and selectable option cells come
 * from the same list. The selected value for each filter key is kept in the shared static
 * NovelLabelHelper.filterIdMap, not in the items. Binding reads that map to mark cells selected,
 * and a click writes the map and rebinds everything through notifyDataSetChanged. setUpSpans must
 * be handed the GridLayoutManager so titles and options get their widths. The constructor sets the
 * shared NovelLabelHelper.labelVersion to 1, which bindView later reads.
 */
package com.umeng.umzid.pro;

import com.umeng.app.pro.BaseRecyclerAdapter2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFliterBean;

import java.util.List;

public class NovelFliterListAdapter extends BaseRecyclerAdapter2<NovelFliterBean.FliterDataBean> {

    public NovelFliterListAdapter(List<NovelFliterBean.FliterDataBean> list, Context context) {
        super(list, context);
        NovelLabelHelper.labelVersion = 1;
    }

    @Override
    public List<NovelFliterBean.FliterDataBean> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own type picks its layout: 1 means a title row, and any other value falls
        // through to the base item layout.
        return data.get(position).getType();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_novel_item_category_fliter_sub;
    }

    @Override
    public BaseRecyclerAdapter2.CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Title rows inflate their own layout; every other type goes to the base class, which uses
        // the layout from getItemLayoutId.
        if (viewType == 1) {
            return new BaseRecyclerAdapter2.CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.mkz_novel_item_category_fliter_title, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void bindView(final BaseRecyclerAdapter2.CommonViewHolder holder, NovelFliterBean.FliterDataBean data, int position) {

        // While labelVersion is nonzero it is set back to 1 for every cell but the last one; the
        // left spacer toggle below runs only when it is 0.
        if (NovelLabelHelper.labelVersion != 0 && holder.getAdapterPosition() < this.data.size() - 1) {
            NovelLabelHelper.labelVersion = 1;
        }
        holder.setText(R.id.fliter_tv, data.getTitle());
        if (holder.getItemViewType() != 1) {

            if (NovelLabelHelper.labelVersion == 0) {
                if (data.leftIsVisible) {
                    holder.getView(R.id.fliter_left_interval).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.fliter_left_interval).setVisibility(View.GONE);
                }
            }

            View mView = holder.getView(R.id.fliter_tv);
            String filter = data.getFilter();
            if ("theme_id".equals(filter)) {
                mView.setBackgroundResource(R.drawable.mkz_bg_select_fliter_theme);
            } else {
                mView.setBackgroundResource(R.drawable.mkz_bg_select_fliter);
            }
            // Selection is derived, not stored: a cell is selected when the map's current value
            // for its filter key equals the item's value, so one key highlights only cells holding
            // that one value.
            int value = NovelLabelHelper.filterIdMap.get(filter);
            if (data.getValue() == value) {
                mView.setSelected(true);
            } else {
                mView.setSelected(false);
            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because items can move after binding; a
                    // negative value means the holder no longer maps to an item.
                    if (holder.getAdapterPosition() < 0) {
                        return;
                    }
                    NovelFliterBean.FliterDataBean fliterDataBean = NovelFliterListAdapter.this.data.get(holder.getAdapterPosition());
                    String filter = fliterDataBean.getFilter();
                    int theme = fliterDataBean.getValue();
                    //原来是选中的，点击全部
                    if (NovelLabelHelper.filterIdMap.get(filter) == theme) {
                        if ("theme_id".equals(filter)) {
                            return;
                        } else {
                            NovelLabelHelper.filterIdMap.put(filter, 0);
                        }
                        // A full rebind is needed because the previously selected cell, elsewhere
                        // in the list, must lose its highlight too.
                        NovelFliterListAdapter.this.notifyDataSetChanged();
                    } else {
                        NovelLabelHelper.filterIdMap.put(filter, theme);
                        NovelFliterListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        } else {//标题
            // The spacer above a title is hidden only for the first row, so the list does not
            // start with a gap.
            if (holder.getAdapterPosition() == 0) {//第一行标题
                holder.getView(R.id.fliter_top_title_inteval).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.fliter_top_title_inteval).setVisibility(View.VISIBLE);
            }
        }
    }


    public void setUpSpans(GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles take 6 spans; option cells take 3 when their text is longer than 3
                // characters and 2 otherwise, e.g. a 2-character label gets 2 spans and a
                // 5-character label gets 3.
                if (NovelFliterListAdapter.this.getItemViewType(position) == 1) {
                    return 6;
                }
                NovelFliterBean.FliterDataBean fliterDataBean = NovelFliterListAdapter.this.data.get(position);
                String title = fliterDataBean.getTitle();
                if (title.length() > 3) {
                    return 3;
                }
                return 2;
            }
        });
    }
}
