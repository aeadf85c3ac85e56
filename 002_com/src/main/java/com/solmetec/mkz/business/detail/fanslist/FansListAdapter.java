/*
 * Adapts a ranked list of ComicFans for a ListView as a podium header followed by plain rows. Row
 * 0 draws entries 0 to 2 side by side through TripleRowHolder. Every later row p draws entry p + 2
 * through SingleRowHolder, so getCount, getItem, getItemViewType and getView all depend on that
 * same offset. The score label is chosen once from the type passed to the constructor. Tapping a
 * header slot reads the ComicFans stored as that slot's tag and opens the user's home screen,
 * while updateFollow edits the shared dataList in place and redraws.
 */
package com.solmetec.mkz.business.detail.fanslist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.bean.ComicFans;
import com.solmetec.mkz.business.user.home.UserHomeActivity;

/**
 * 说 明: 粉丝榜，图表，适配器
 */

public class FansListAdapter extends BaseListAdapter<ComicFans> implements View.OnClickListener {
    /**
     * Starts as the active-score label and is always reassigned in the constructor. It is appended
     * to each header score and shown as the unit beside each row's score.
     */
    private String scoreLabel = getString2(R.string.mkz_active_score);

    public FansListAdapter(Context context, int type) {
        super(context);
        // Type 2 picks the mkz_money string and type 3 picks mkz_rank_ticket_tab. Any other value,
        // including 0 or 1, uses the active-score string.
        switch (type) {
            case 2:
                scoreLabel = getString2(R.string.mkz_money);
                break;
            case 3:
                scoreLabel = getString2(R.string.mkz_rank_ticket_tab);
                break;
            default:
                scoreLabel = getString2(R.string.mkz_active_score);
                break;
        }
    }

    /**
     * Updates only the first entry whose uid matches and refreshes only when one is found. A null
     * dataList or an unknown userId changes nothing.
     */
    public void updateFollow(String userId, boolean follow) {
        if (dataList != null) {
            for (ComicFans fansEntity : dataList) {
                if (TextUtils.equals(userId, fansEntity.getUid())) {
                    fansEntity.setFollow(follow);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 and 1, so the ListView recycles
        // header and row views in separate pools. getView casts convertView's tag to the holder
        // for its own type, so the cast would fail if the pools mixed.
        return 2;
    }

    /**
     * Row 0 holds the top three entries and each later row holds one entry. For example, 10
     * entries give 1 + 7 = 8 rows. One to three entries give only the header row; none give no rows.
     */
    @Override
    public int getCount() {
        return (dataList.size() > 3) ? (dataList.size() - 2) : (dataList.isEmpty() ? 0 : 1);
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
        if (position == 0) {
            //头部的3行数据ViewType;
            return 0;
        } else {
            //头部之后的1行数据ViewType;
            return 1;
        }
    }

    @Override
    public ComicFans getItem(int position) {
        int viewType = getItemViewType(position);
        // The header row stands for its first entry, so getItem(0) returns the top entry even
        // though the row shows three.
        if (viewType == 0) {
            //头部的3行数据ViewType;
            return dataList.get(0);
        } else if (viewType == 1) {
            //头部之后的1行数据ViewType;
            int pos = position + 2;
            // Row p shows entry p + 2 because the header already holds indices 0 to 2. For
            // example, row 1 gives index 3, and row 7 of a 10-entry list gives index 9. A position
            // past the end yields null instead of throwing.
            return pos < dataList.size() ? dataList.get(pos) : null;
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            SingleRowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_item_fans_rank_list, parent, false);
                holder = new SingleRowHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SingleRowHolder) convertView.getTag();
            }
            ComicFans entity = getItem(position);
            // The place shown is one more than the list index p + 2, so row 1 shows place 4.
            // Places below 10 get a leading zero, giving "04" for row 1 and "10" for row 7.
            int rank = position + 3;
            holder.rankText.setText((rank < 10 ? "0" : "") + rank);
            ImageQualityUtil.loadImage(context, ImageQualityUtil.getImageUrl(entity.getAvatar(), "!avatar-100"), holder.avatar);
            holder.nameText.setText(entity.getUsername());
            holder.scoreText.setText(FormatUtils.formatCount(entity.getScore()));
            holder.unitText.setText(scoreLabel);
        } else {
            TripleRowHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_layout_fans_header, parent, false);
                holder = new TripleRowHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TripleRowHolder) convertView.getTag();
            }
            // Only position 0 reaches this branch, so firstIndex is 0. The three slots therefore
            // read raw list indices 0, 1 and 2 through the base getItem, not through this class's
            // row mapping.
            int firstIndex = position * 3;
            //第一行
            ComicFans first = super.getItem(firstIndex);
            ImageQualityUtil.loadImage(context, ImageQualityUtil
                    .getImageUrl(first.getAvatar(), "!avatar-100"), holder.firstAvatar);
            holder.firstName.setText(first.getUsername());
            holder.firstScore.setText(FormatUtils.formatCount(first.getScore()) + scoreLabel);
            holder.firstItem.setTag(first);
            holder.firstItem.setOnClickListener(this);

            //第二行
            if (dataList.size() > 1) {
                ComicFans second = super.getItem(firstIndex + 1);
                ImageQualityUtil.loadImage(context, ImageQualityUtil
                        .getImageUrl(second.getAvatar(), "!avatar-100"), holder.secondAvatar);
                holder.secondName.setText(second.getUsername());
                holder.secondScore.setText(FormatUtils.formatCount(second.getScore()) + scoreLabel);
                // Made visible again because a recycled header may have had them hidden while an
                // earlier, shorter list was shown.
                holder.secondScore.setVisibility(View.VISIBLE);
                holder.secondBadge.setVisibility(View.VISIBLE);
                holder.secondItem.setTag(second);
                holder.secondItem.setOnClickListener(this);
            } else {
                holder.secondScore.setVisibility(View.INVISIBLE);
                holder.secondBadge.setVisibility(View.INVISIBLE);
                holder.secondItem.setOnClickListener(null);
            }

            //第三行
            if (dataList.size() > 2) {
                ComicFans third = super.getItem(firstIndex + 2);
                ImageQualityUtil.loadImage(context, ImageQualityUtil
                        .getImageUrl(third.getAvatar(), "!avatar-100"), holder.thirdAvatar);
                holder.thirdName.setText(third.getUsername());
                holder.thirdScore.setText(FormatUtils.formatCount(third.getScore()) + scoreLabel);
                holder.thirdScore.setVisibility(View.VISIBLE);
                holder.thirdBadge.setVisibility(View.VISIBLE);
                holder.thirdItem.setTag(third);
                holder.thirdItem.setOnClickListener(this);
            } else {
                holder.thirdScore.setVisibility(View.INVISIBLE);
                holder.thirdBadge.setVisibility(View.INVISIBLE);
                holder.thirdItem.setOnClickListener(null);
            }

            // The footer hint shows only when the header is the sole row, which happens with one
            // to three entries. With four or more entries, getCount is above 1 and the hint is
            // gone.
            holder.footerText.setVisibility(getCount() > 1 ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // Only header slots carry a ComicFans tag and this listener, so taps anywhere else do
        // nothing. The user home screen is opened with the fan's uid.
        if (object instanceof ComicFans) {
            ComicFans fans = (ComicFans) object;
            context.startActivity(UserHomeActivity.createIntent(fans.getUid(), false));
        }
    }

    /**
     * Caches the podium header's view lookups once per inflated header, so a recycled header is
     * rebound without calling findViewById again.
     */
    private class TripleRowHolder {
        final LinearLayout firstItem;
        final ImageView firstAvatar;
        final TextView firstName;
        final TextView firstScore;

        final LinearLayout secondItem;
        final ImageView secondAvatar;
        final ImageView secondBadge;
        final TextView secondName;
        final TextView secondScore;

        final LinearLayout thirdItem;
        final ImageView thirdAvatar;
        final ImageView thirdBadge;
        final TextView thirdName;
        final TextView thirdScore;

        final TextView footerText;

        TripleRowHolder(View view) {
            firstItem = (LinearLayout) view.findViewById(R.id.mkz_item_first);
            firstAvatar = (ImageView) view.findViewById(R.id.mkz_avatar_1st);
            ImageView firstBadge = (ImageView) view.findViewById(R.id.mkz_avatar_1st_badge);
            firstName = (TextView) view.findViewById(R.id.mkz_name_1st);
            firstScore = (TextView) view.findViewById(R.id.mkz_score_1st);

            secondItem = (LinearLayout) view.findViewById(R.id.mkz_item_second);
            secondAvatar = (ImageView) view.findViewById(R.id.mkz_avatar_2nd);
            secondBadge = (ImageView) view.findViewById(R.id.mkz_avatar_2nd_badge);
            secondName = (TextView) view.findViewById(R.id.mkz_name_2nd);
            secondScore = (TextView) view.findViewById(R.id.mkz_score_2nd);

            thirdItem = (LinearLayout) view.findViewById(R.id.mkz_item_third);
            thirdAvatar = (ImageView) view.findViewById(R.id.mkz_avatar_3rd);
            thirdBadge = (ImageView) view.findViewById(R.id.mkz_avatar_3rd_badge);
            thirdName = (TextView) view.findViewById(R.id.mkz_name_3rd);
            thirdScore = (TextView) view.findViewById(R.id.mkz_score_3rd);

            footerText = (TextView) view.findViewById(R.id.mkz_footer_hint);
        }
    }

    /**
     * Holds the views of one ranked row. It is created once per inflated row and reused through
     * the view tag.
     */
    private class SingleRowHolder {
        final TextView rankText;
        final ImageView avatar;
        final TextView nameText;
        final TextView scoreText;
        final TextView unitText;

        SingleRowHolder(View view) {
            rankText = (TextView) view.findViewById(R.id.mkz_rank);
            avatar = (ImageView) view.findViewById(R.id.mkz_avatar);
            nameText = (TextView) view.findViewById(R.id.name);
            scoreText = (TextView) view.findViewById(R.id.mkz_score);
            unitText = (TextView) view.findViewById(R.id.mkz_unit);
        }
    }
}
