/*
 * Binds feedback conversation entries to rows, with one layout for the signed-in account's own
 * messages and another for everyone else's. getItemViewType compares each entry's uid with
 * AccountUtils.getUserId() and returns 2 for own messages and 1 otherwise. onCreateViewHolder
 * turns type 1 into the other layout and any other type into the self layout. bindItem then fills
 * the name, time, text, avatar, optional picture and optional label, hiding the views whose data
 * is empty.
 */
package com.solmetec.mkz.business.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

/**
 * 聊天记录adapter
 */

public class CommentAdapter extends BaseRecyclerAdapter<CommentBean> {
    /**
     * Kept for inflating layouts and loading images, since both need a Context outside the base
     * class.
     */
    private Context context;

    public CommentAdapter(List<CommentBean> data, Context context) {
        super(data, context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return com.solmetec.mkz.R.layout.mkz_view_comment_detail_other;
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry must carry a non-null uid, because equals is called on it. For example, a
        // comment whose uid matches the logged-in id gets type 2 and the self layout.
        return dataList.get(position).getUid().equals(AccountUtils.getUserId()) ? 2 : 1;
    }

    @Override
    protected void bindItem(final ItemViewHolder holder, final CommentBean data) {
        TextView date = (TextView) holder.getView(R.id.tv_date);
        TextView content = (TextView) holder.getView(com.solmetec.mkz.R.id.tv_content);
        TextView name = (TextView) holder.getView(R.id.tv_name);
        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView label = (TextView) holder.getView(com.solmetec.mkz.R.id.tv_label);
        ImageView pic = (ImageView) holder.getView(R.id.iv_feedback_pic);
        name.setText(data.getUserName());
        // Create time is stored in seconds and multiplied by 1000L as a long before formatting.
        // For example, 1600000000 becomes 1600000000000 ms, without int overflow.
        date.setText(TimeFormatter.formatChineseDateTime(data.getCreateTime() * 1000L));
        content.setText(data.getContent());
        // When UserManager has no uid but the entry belongs to the AccountUtils user, an empty URL
        // is passed with the default avatar resource instead of the entry's avatar.
        if (StringUtils2.isEmpty(UserManager.getInstance().getUid())&&data.getUid().equals(AccountUtils.getUserId())) {
            ImageQualityUtil.loadImageWithSize(context, "", avatar,0,R.drawable.mkz_mine_default_avatar);
        } else {
            ImageQualityUtil.loadImageWithSize(context, ImageQualityUtil.getImageUrl(data.getAvatar(), "!avatar-100"), avatar,0,R.drawable.mkz_mine_default_avatar);
        }

        if (StringUtils2.isNotEmpty(data.getContent())) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(data.getImage())) {
            ImageQualityUtil.loadImageWithFallback(context, ImageQualityUtil.getImageUrl(data.getImage(), "!cover-200-x"), R.drawable.mkz_bg_loading_img_3_4, pic);
            pic.setVisibility(View.VISIBLE);
        } else {
            pic.setVisibility(View.GONE);
        }
        // The listener is attached even when the picture view is hidden. The image value is put
        // unencoded into the viewPic route through String.format.
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity(String.format("xmtj://mkz/viewPic?url=%s",data.getImage()));
            }
        });

        // For example, the label "bug" is shown as "#bug#". An empty or missing label hides the
        // view, so recycled rows don't keep an old label.
        if (StringUtils2.isNotEmpty(data.getLabel())) {
            label.setVisibility(View.VISIBLE);
            label.setText("#" + data.getLabel() + "#");
        } else {
            label.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==1) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(com.solmetec.mkz.R.layout.mkz_view_comment_detail_other,parent,false));
        }else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(com.solmetec.mkz.R.layout.mkz_view_comment_detail_self,parent,false));
        }
    }
}
