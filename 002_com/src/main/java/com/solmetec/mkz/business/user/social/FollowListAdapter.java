/*
 * Backs a list of users, each row with a follow button. Each row shows an avatar, a badge chosen
 * from author or VIP status, a fans count and a followed or follow button. Taps on the row, the
 * avatar and the button are passed to the FollowActionListener. addFollower, updateFollower and
 * removeFollower match entries by uid and refresh the list only when something changed, so callers
 * can push follow events without first checking whether the user is shown.
 */
package com.solmetec.mkz.business.user.social;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.PendantView;

import java.util.ArrayList;
import java.util.Iterator;

public class FollowListAdapter extends BaseListAdapter<UserFollower> {

    /**
     * Gets user taps and follow-button taps from every row; the click handlers call it without a
     * null check, so it must be non-null.
     */
    private final FollowActionListener listener;

    public FollowListAdapter(Context context, FollowActionListener listener) {
        super(context);
        // Starts empty so the add, update and remove methods can iterate before any page has
        // loaded.
        dataList = new ArrayList<>();
        this.listener = listener;
    }


    /**
     * Removes the first entry whose uid equals the argument's uid. Only uids are compared, so a
     * different object for the same user still matches. When nothing matches, the list is not
     * redrawn.
     */
    public void removeFollower(UserFollower userId) {
        boolean changed = false;
        for (Iterator<UserFollower> iterator = dataList.iterator(); iterator.hasNext(); ) {
            UserFollower item = iterator.next();
            if (item.getUid().equals(userId.getUid())) {
                iterator.remove();
                changed = true;
                break;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the follow flag and fans count into the listed entry with the same uid. If the
     * argument is that same entry, the caller already changed it in place, so the list is always
     * redrawn. Otherwise it is redrawn only when the flag differs. Example: listed entry followed
     * with 12 fans, incoming unfollowed with 11: both values are copied and the list is redrawn.
     * If the incoming entry is still followed, nothing is copied and there is no redraw, even if
     * the counts differ.
     */
    public void updateFollower(UserFollower follower) {
        boolean changed = false;
        for (Iterator<UserFollower> iterator = dataList.iterator(); iterator.hasNext(); ) {
            UserFollower item = iterator.next();
            if (!item.getUid().equals(follower.getUid())) {
                continue;
            }
            changed = true;
            if (item != follower) {
                changed = item.isFollow() != follower.isFollow();
                if (changed) {
                    item.setIsFollow(follower.isFollow());
                    item.setFans_count(follower.getFansCount());
                }
            }
            break;
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(com.solmetec.mkz.R.layout.mkz_item_follow_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserFollower follower = getItem(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.itemView.getLayoutParams();
        String avatar_pendant = follower.getAvatar_pendant();
        holder.avatarPendant.setAvatar(avatar_pendant,follower.getAvatar(),54,44);
        // One listener is shared by the row and the avatar, so a tap on either reports the same
        // uid through onUserClick.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserClick(follower.getUid());
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
        holder.avatarView.setOnClickListener(onClickListener);
        // Only one badge is shown, in this order of priority: author, which needs both isIdentity
        // and isAuthor, then isBlackGoldVip, then isPtGoldVip. Otherwise the drawable is cleared.
        if ( follower.isIdentity() && follower.isAuthor()) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_officially_author_1, 0);
        } else if (follower.isBlackGoldVip()) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_hj, 0);
        } else if (follower.isPtGoldVip()) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mkz_ic_me_vip_bj, 0);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.nameView.setText(follower.getUsername());
        holder.fansCountView.setText(follower.getFansCount() + getString2(R.string.mkz_fans));
        // The followed state shows the followed label with no icon; the unfollowed state shows the
        // follow label with a leading icon.
        if (follower.isFollow()) {
            holder.followButton.setBackgroundResource(com.solmetec.mkz.R.drawable.mkz_selector_follow_btn);
            holder.followText.setTextColor(ContextCompat.getColor(context,R.color.mkz_gray7));
            holder.followText.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 5.0F));
            holder.followText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.followText.setText(R.string.mkz_followed);
        } else {
            holder.followButton.setBackgroundResource(com.solmetec.mkz.R.drawable.mkz_selector_unfollow_btn);
            holder.followText.setTextColor(ContextCompat.getColor(context,R.color.mkz_color_ff620e));
            holder.followText.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 5.0F));
            holder.followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_mypage_wait_focus1, 0, 0, 0);
            holder.followText.setText(R.string.mkz_follow);
        }
        // The row's own object is passed on, so the fragment can change it in place and hand it
        // back to updateFollower.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick(follower);
            }
        });
        return convertView;
    }

    /**
     * A uid already listed is not added again but updated in its row. This matters because the
     * follow broadcast can deliver a follower who was just added, and a follow in another user's
     * list finds its row there.
     */
    public void addFollower(UserFollower follower) {
        for (UserFollower userFollower : dataList) {
            if (userFollower.getUid().equals(follower.getUid())) {
                updateFollower(follower);
                return;
            }
        }
        // A new user goes to the end of the list.
        dataList.add(follower);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so getView looks them up only once per inflated row.
     */
    private static class ViewHolder {
        View itemView;
        View avatarView;
        PendantView avatarPendant;
        TextView nameView;
        TextView fansCountView;
        TextView followText;
        View followButton;

        public ViewHolder(View itemView) {
            // itemView here is the inner root_view child, not the inflated row; layout params and
            // row clicks use this inner view.
            this.itemView = itemView.findViewById(com.solmetec.mkz.R.id.root_view);
            this.avatarView = itemView.findViewById(com.solmetec.mkz.R.id.avatar_view);
            avatarPendant = (PendantView) itemView.findViewById(com.solmetec.mkz.R.id.pendant_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            fansCountView = (TextView) itemView.findViewById(com.solmetec.mkz.R.id.tv_fans_count);
            followButton = itemView.findViewById(com.solmetec.mkz.R.id.btn_follow);
            followText = (TextView) itemView.findViewById(com.solmetec.mkz.R.id.tv_status);
        }
    }

    /**
     * onUserClick gets the tapped user's uid; onFollowClick gets the row's follower, whose
     * isFollow tells which action applies.
     */
    public interface FollowActionListener {

        void onUserClick(String uid);

        void onFollowClick(UserFollower follower);
    }
}
