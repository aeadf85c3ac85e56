/*
 * Lists the user's submitted feedback a page at a time on top of BasePageListFragment.
 * createRequest builds the request for a page of 10, parseResponse keeps only the item list, and
 * FeedbackListAdapter renders each item and opens its detail route. The request identity comes
 * from UserManager, preferring uid with sign, then nickname with mobile, and a guest request is
 * used when both are empty. Pull-to-refresh is turned off; the list reloads silently when an
 * EventBus message with code 26 arrives while registered.
 */
package com.solmetec.mkz.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.UserFeedback;
import com.solmetec.mkz.bean.UserFeedbackNoCountResult;
import com.solmetec.mkz.bean.UserFeedbackResult;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.data.FeedbackType;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class MyFeedbackFragment extends
        BasePageListFragment<UserFeedback, UserFeedbackNoCountResult, UserFeedbackResult> {


    private Activity activity;

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Reuses the base empty view and only swaps its image and the two texts.
        View emptyView = super.createEmptyView(parent);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.mkz_pic_default_listnull);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(R.string.mkz_no_feedback);
        TextView actionText = (TextView) emptyView.findViewById(R.id.empty_action_text);
        actionText.setText(R.string.mkz_please_feedback);
        return emptyView;
    }


    @Override
    protected BaseListAdapter<UserFeedback> createAdapter() {
        return new FeedbackListAdapter(getContext(),activity);
    }

    @Override
    protected void loadData(boolean refresh) {
        super.loadData(refresh);
    }


    @Override
    protected Observable<UserFeedbackResult> createRequest(boolean refresh, int page, int pageSize) {
        UserManager manager = UserManager.getInstance();
        // Start empty so the guest branch below is taken when neither identity source has a value.
        String id = "";
        String sign = "";
        // A non-empty uid wins even if a nickname exists: uid "7" with sign "s" and nickname "n"
        // sends ("7", "s"). Only when uid is empty does a non-empty nickname send (nickname,
        // mobile).
        if (StringUtils2.isNotEmpty(manager.getUid())) {
            id = manager.getUid();
            sign = manager.getSign();
        } else if (StringUtils2.isNotEmpty(manager.getNickname())) {
            id = manager.getNickname();
            sign = manager.getMobile();
        }
        // Either value being non-empty is enough for the user request; the guest request runs only
        // when both are empty.
        if (StringUtils2.isNotEmpty(id) || StringUtils2.isNotEmpty(sign)) {
            return ComicApiClient.getInstance(getContext()).getUserFeedbacks(id, sign, page, pageSize);
        } else {//游客反馈
            return ComicApiClient.getInstance(getContext()).getFeedbackPage(page,pageSize);
        }
    }


    @Override
    protected UserFeedbackNoCountResult parseResponse(UserFeedbackResult response) {
        // Only the data list is carried over into the result the base class consumes.
        return new UserFeedbackNoCountResult(response.getDataList());
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//` 注册EventBus
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate runs once per fragment while onViewCreated runs for every new view, and
        // onDestroyView unregisters. This re-registers when the view comes back without a new
        // onCreate, and the isRegistered check is needed because EventBus throws when an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        ListView lv = pullRefreshView.getRefreshableView();
        // Refreshes come from the EventBus reload below, not from pulling the list.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        lv.setDividerHeight(0);
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        activity = getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean busMsgBean) {
        // Null messages and any code other than 26 are ignored.
        if (busMsgBean != null && busMsgBean.getCode() == 26) {
            reloadPageSilently();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * 我的反馈列表Adapter
     */
    private static class FeedbackListAdapter extends BaseListAdapter<UserFeedback> {

        /**
         * One formatter per adapter, used only from getView.
         */
        private final SimpleDateFormat dateFormat = TimeUtils.createDateFormat("yyyy.MM.dd HH:mm");

        public FeedbackListAdapter(Context context, Activity activity) {
            super(context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View contentView;
            FeedbackViewHolder holder;
            // A recycled row reuses its holder, so the child views are looked up only when a row
            // is first inflated.
            if (convertView == null) {
                contentView = inflater.inflate(R.layout.mkz_item_feedback_list, null);
                TextView feedbackType = (TextView) contentView.findViewById(R.id.feedback_type);
                TextView feedbackContent = (TextView) contentView.findViewById(R.id.feedback_content);
                TextView feedbackTime = (TextView) contentView.findViewById(R.id.feedback_time);
                View unreadReplyRedPoint = contentView.findViewById(R.id.unread_reply_red_point);
                TextView unreadReplyCount = (TextView) contentView.findViewById(R.id.unread_reply_count);
                TextView replyCount = (TextView) contentView.findViewById(R.id.reply_count);
                holder = new FeedbackViewHolder();
                holder.tagText = feedbackType;
                holder.contentText = feedbackContent;
                holder.timeText = feedbackTime;
                holder.unreadDot = unreadReplyRedPoint;
                holder.unreadCountText = unreadReplyCount;
                holder.replyText = replyCount;
                contentView.setTag(holder);
            } else {
                contentView = convertView;
                holder = (FeedbackViewHolder) contentView.getTag();
            }
            UserFeedback userFeedback = getItem(position);
            final String feedbackId = userFeedback.getFeedback_id();
            // The numeric type is mapped to a FeedbackType whose text resource is shown between #
            // signs.
            final FeedbackType feedbackType = FeedbackType.getByType(userFeedback.getType());
            holder.tagText.setText("#" + getString2(feedbackType.text) + "#");
            final String content = userFeedback.getContent();
            holder.contentText.setText(content);
            final long createTime = userFeedback.getCreateTime();
            // createTime is in seconds and is multiplied as a long to get milliseconds: 90 seconds
            // becomes 90000 ms, then formatted as yyyy.MM.dd HH:mm.
            Date date = new Date(createTime * 1000);
            holder.timeText.setText(dateFormat.format(date));
            // An unread count of 1 shows only the dot, above 1 shows only the number, and 0 or
            // less hides both. Each branch sets both views because recycled rows keep the previous
            // item's state.
            if (userFeedback.getUnreadCount() == 1) {
                holder.unreadDot.setVisibility(View.VISIBLE);
                holder.unreadCountText.setVisibility(View.GONE);
                holder.unreadCountText.setText("" + userFeedback.getUnreadCount());
            } else if (userFeedback.getUnreadCount() > 1) {
                holder.unreadDot.setVisibility(View.GONE);
                holder.unreadCountText.setVisibility(View.VISIBLE);
                holder.unreadCountText.setText("" + userFeedback.getUnreadCount());
            } else {
                holder.unreadDot.setVisibility(View.GONE);
                holder.unreadCountText.setVisibility(View.GONE);
            }
            if (userFeedback.getReplyCount() >= 1) {
                holder.replyText.setText(getString3(R.string.mkz_count_reply, Integer.valueOf(userFeedback.getReplyCount())));
            } else {
                // With no replies, both unread indicators are hidden whatever the unread count set
                // above, and a tip text replaces the count.
                holder.unreadDot.setVisibility(View.GONE);
                holder.unreadCountText.setVisibility(View.GONE);
                holder.replyText.setText(getString2(R.string.mkz_count_reply_tip));
            }
            // A null image becomes an empty string so Uri.encode gets a string.
            final String image = userFeedback.getImage() != null ? userFeedback.getImage() : "";
            // The listener is reset on every bind so a recycled row opens the item it now shows.
            contentView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text fields are URI-encoded so characters such as & or = in the content
                    // cannot break the query; createTime is passed as raw seconds.
                    RouterUtils.startActivity(String.format("xmtj://mkz/feedback/detail?objectId=%s&label=%s&content=%s&date=%s&image=%s",
                            Uri.encode(feedbackId), Uri.encode(FeedbackListAdapter.this.getString2(feedbackType.text)), Uri.encode(content), createTime, Uri.encode(image)));
                }
            });

            return contentView;
        }

    }

    /**
     * Caches a row's child views; set once at inflate time and stored as the row's tag.
     */
    private static class FeedbackViewHolder {
        TextView tagText;
        TextView contentText;
        TextView timeText;
        View unreadDot;
        TextView unreadCountText;
        TextView replyText;
    }
}
