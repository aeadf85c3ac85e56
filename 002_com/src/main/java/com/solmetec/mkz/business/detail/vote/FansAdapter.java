/*
 * Binds each fan in a comic's ranking list to one row: pendant avatar, user name, ticket score and
 * a rank number whose colour and background depend on the fan's position. The position comes from
 * dataList.indexOf, so the first three entries each get a distinct style and all later ones share
 * a grey style. Tapping the name or the avatar opens that user's home page through the adapter's
 * context.
 */
package com.solmetec.mkz.business.detail.vote;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.views.PendantView;
import com.solmetec.mkz.bean.ComicFans;
import com.solmetec.mkz.business.user.home.UserHomeActivity;

import java.util.List;

public class FansAdapter extends BaseRecyclerAdapter<ComicFans> {
    /**
     * These view fields are overwritten on every bindItem call and only point at the row bound
     * most recently.
     */
    private View itemRoot;
    private TextView rankText;
    private PendantView avatarView;
    private TextView nameText;
    private TextView scoreText;
    Context context;

    public FansAdapter(List<ComicFans> list, Context context) {
        super(list, context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_item_rank;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder holder, final ComicFans fans) {
        itemRoot = holder.getView(R.id.root);
        rankText = (TextView) holder.getView(R.id.vote_ticket_rank_num);
        avatarView = (PendantView) holder.getView(R.id.avatar);
        nameText = (TextView) holder.getView(R.id.name);
        scoreText = (TextView) holder.getView(R.id.vote_ticket_my_ticket);
        avatarView.setAvatar(fans.getAvatar_pendant(), fans.getAvatar(),
                R.drawable.bg_me_user_img, R.drawable.mkz_pic_user_wdl,
                53, 40);
        nameText.setText(fans.getUsername());
        // indexOf finds the first entry equal to this fan, so if two entries are equal, both rows
        // show the earlier position's rank and colour.
        if (dataList.indexOf(fans) == 0) {
            itemRoot.setBackgroundResource(R.drawable.mkz_bg_rectangle_fef1ea_redius_8);
            rankText.setTextColor(0xFFFF620E);
        } else if (dataList.indexOf(fans) == 1) {
            itemRoot.setBackgroundResource(R.drawable.mkz_bg_rectangle_fff7e5_redius_8);
            rankText.setTextColor(0xFFFFB800);
        } else if (dataList.indexOf(fans) == 2) {
            itemRoot.setBackgroundResource(R.drawable.mkz_bg_rectangle_ecf6ff_redius_8);
            rankText.setTextColor(0xFF41ADFF);
        } else {
            itemRoot.setBackgroundResource(R.drawable.mkz_bg_rectangle_f6f6f7_redius_8);
            rankText.setTextColor(0xFFC1C2C7);
        }
        // A "0" is prefixed below rank ten, so index 0 shows "01" and index 9 shows "10".
        rankText.setText((dataList.indexOf(fans) < 9 ? "0" : "") + (dataList.indexOf(fans) + 1));
        rankText.setTypeface(TextHelper.loadFont(context));
        scoreText.setText(fans.getScore() + "张月票");

        // Both listeners capture this row's fan, so a recycled row opens the user it was bound to
        // most recently.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(UserHomeActivity.createIntent(fans.getUid(), false));
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(UserHomeActivity.createIntent(fans.getUid(), false));
            }
        });
    }
}
