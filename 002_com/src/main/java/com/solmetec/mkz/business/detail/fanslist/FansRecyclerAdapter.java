/*
 * Adapts the same ranked ComicFans list for a RecyclerView: row 0 is a podium of the top three
 * entries, and each later row p shows entry p + 2. onCreateViewHolder builds the header itself and
 * leaves other rows to the base class. bindView then fills either kind from the shared data list.
 * Avatars are drawn through PendantView together with each entry's pendant. Every filled slot or
 * row stores its ComicFans as a tag, so onClick can open that user's home screen.
 */
package com.solmetec.mkz.business.detail.fanslist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.views.PendantView;
import com.solmetec.mkz.bean.ComicFans;
import com.solmetec.mkz.business.user.home.UserHomeActivity;

import java.util.List;

/**
 * 说 明: 粉丝榜列表适配器
 */

public class FansRecyclerAdapter extends BaseRecyclerAdapter2<ComicFans> implements View.OnClickListener {

    /**
     * Set once in the constructor, then appended to header scores or shown as each row's unit.
     */
    private String scoreLabel;
    private final Typeface typeface;

    public FansRecyclerAdapter(List<ComicFans> data, Context context, int type) {
        super(data, context);
        // Type 2 takes mkz_pay (FansListAdapter uses mkz_money for the same type) and type 3 takes
        // mkz_rank_ticket_tab. Any other value uses the active-score string.
        switch (type) {
            case 2:
                scoreLabel = context.getString(R.string.mkz_pay);
                break;
            case 3:
                scoreLabel = context.getString(R.string.mkz_rank_ticket_tab);
                break;
            default:
                scoreLabel = context.getString(R.string.mkz_active_score);
                break;
        }
        // Loaded once here and applied to each row's rank text in bindView, so the font is not
        // loaded again on every bind.
        typeface = TextHelper.loadFont(context);
    }

    @Override
    public BaseRecyclerAdapter2.CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the header layout inflated here. Every other type is left to the base
        // implementation.
        if (viewType == 0) {
            View headView = LayoutInflater.from(context).inflate(R.layout.mkz_layout_fans_header_new, parent, false);
            return new BaseRecyclerAdapter2.CommonViewHolder(headView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Same row mapping as the header-plus-rows layout: 10 entries give 8 rows. As in getCount of
     * FansListAdapter, an empty list gives 0 rows, so the header is never bound without a first
     * entry.
     */
    @Override
    public int getItemCount() {
        if (ListUtils.isNotEmpty(data)) {
            return (data.size() > 3) ? (data.size() - 2) : 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (position > 3) {
            return position - 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the only header. onCreateViewHolder and bindView both branch on this same
        // 0 or 1, so they must stay in agreement with it.
        if (position == 0) {
            //头部ViewType;
            return 0;
        } else {
            //头部之后的1行数据ViewType;
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // Header slots and single rows both carry a ComicFans tag, so a tap on either opens that
        // user's home screen by uid.
        if (object != null && object instanceof ComicFans) {
            ComicFans fans = (ComicFans) object;
            context.startActivity(UserHomeActivity.createIntent(fans.getUid(), false));
        }
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, ComicFans data,int position) {
        if(getItemViewType(position) == 1){
            int rank = position + 3;
            int pos = position + 2;
            // The parameter data shadows the field, so the list is read through this.data. Row p
            // shows index p + 2, so row 1 shows entry 3 as place "04". The supplied item is used
            // only when that index is past the end.
            ComicFans entity = pos < this.data.size() ? this.data.get(pos) : data;
            PendantView pd = (PendantView) holder.getView(R.id.mkz_avatar);
            TextView rankTv = (TextView) holder.getView(R.id.mkz_rank);
            holder.setText(R.id.mkz_rank, (rank < 10 ? "0" : "") + rank);
            rankTv.setTypeface(typeface);
            holder.setText(R.id.name, entity.getUsername());
            holder.setText(R.id.mkz_score, FormatUtils.formatCount(entity.getScore()));
            holder.setText(R.id.mkz_unit, scoreLabel);
            pd.setAvatar(entity.getAvatar_pendant(), entity.getAvatar(), R.drawable.mkz_ic_avatar_default, R.drawable.mkz_pic_user_wdl, 53, 42);
            // Unlike the ListView adapter, whole rows are clickable here, not only the header
            // slots.
            holder.itemView.setTag(entity);
            holder.itemView.setOnClickListener(this);
        }else{
            PendantView pd1 = (PendantView) holder.getView(R.id.mkz_avatar_1st);
            PendantView pd2 = (PendantView) holder.getView(R.id.mkz_avatar_2nd);
            PendantView pd3 = (PendantView) holder.getView(R.id.mkz_avatar_3rd);
            // Only position 0 binds as a header, so the three slots read indices 0, 1 and 2
            // directly from this.data.
            int firstIndex = position * 3;
            //第一行
            ComicFans first = this.data.get(firstIndex);
            pd1.setAvatar(first.getAvatar_pendant(), first.getAvatar(), R.drawable.mkz_ic_avatar_default, R.drawable.mkz_pic_user_wdl, 75, 60);
            holder.setText(R.id.mkz_name_1st, first.getUsername());
            holder.setText(R.id.mkz_score_1st, FormatUtils.formatCount(first.getScore()) + scoreLabel);
            holder.getView(R.id.mkz_item_first).setTag(first);
            holder.getView(R.id.mkz_item_first).setOnClickListener(this);

            //第二行
            if (this.data.size() > 1) {
                holder.getView(R.id.mkz_item_second).setVisibility(View.VISIBLE);
                ComicFans second = this.data.get(firstIndex + 1);
                pd2.setAvatar(second.getAvatar_pendant(), second.getAvatar(), R.drawable.mkz_ic_avatar_default, R.drawable.mkz_pic_user_wdl, 63, 50);
                holder.setText(R.id.mkz_name_2nd, second.getUsername());
                holder.setText(R.id.mkz_score_2nd, FormatUtils.formatCount(second.getScore()) + scoreLabel);
                holder.getView(R.id.mkz_item_second).setVisibility(View.VISIBLE);
                holder.getView(R.id.mkz_item_second).setTag(second);
                holder.getView(R.id.mkz_item_second).setOnClickListener(this);
            } else {
                holder.getView(R.id.mkz_item_second).setVisibility(View.INVISIBLE);
                holder.getView(R.id.mkz_item_second).setOnClickListener(null);
            }

            //第三行
            if (this.data.size() > 2) {
                // Set visible first because the holder may be a recycled header whose third slot
                // was hidden for a shorter list.
                holder.getView(R.id.mkz_item_third).setVisibility(View.VISIBLE);
                ComicFans third = this.data.get(firstIndex + 2);
                pd3.setAvatar(third.getAvatar_pendant(), third.getAvatar(), R.drawable.mkz_ic_avatar_default, R.drawable.mkz_pic_user_wdl, 63, 50);
                holder.setText(R.id.mkz_name_3rd, third.getUsername());
                holder.setText(R.id.mkz_score_3rd, FormatUtils.formatCount(third.getScore()) + scoreLabel);
                holder.getView(R.id.mkz_item_third).setTag(third);
                holder.getView(R.id.mkz_item_third).setOnClickListener(this);
            } else {
                holder.getView(R.id.mkz_item_third).setVisibility(View.INVISIBLE);
                holder.getView(R.id.mkz_item_third).setOnClickListener(null);
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        // Row layout for the base class. The header uses its own layout, inflated in
        // onCreateViewHolder.
        return R.layout.mkz_item_fans_rank_list_new;
    }


}
