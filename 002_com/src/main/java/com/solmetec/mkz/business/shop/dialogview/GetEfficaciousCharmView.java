/*
 * Shows the groups available for one comic. bindData takes a Map with the comic id and name, sets
 * the title and starts an Rx request for the groups. When the result arrives on the main thread,
 * only groups whose time window contains the app's startup time are listed. Tapping a group opens
 * a draw route with its group id and closes the dialog. The request's Subscription is kept so it
 * can be cancelled when the view leaves the window.
 */
package com.solmetec.mkz.business.shop.dialogview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.flowlayoutmanager.FlowLayoutManager;
import com.solmetec.mkz.bean.priority.GroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 抢先券弹窗
 */
public class GetEfficaciousCharmView extends BaseFramLayout implements View.OnClickListener {

    RecyclerView groupList;
    TextView titleText;
    TextView closeButton;
    /**
     * Set by loadGroups and cancelled in onDetachedFromWindow.
     */
    private Subscription groupsSubscription;

    public GetEfficaciousCharmView(@NonNull Context context) {
        super(context);
    }

    /**
     * Expects a non-null list; each call replaces any earlier layout manager and adapter.
     */
    private void setGroupInfo(List<GroupInfo> groupInfoList) {


        // Passes 15dp and 4dp spacing to the flow layout; auto-measure lets the list size itself
        // to its rows.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(1, 3, DisplayUtils.dpToPx(15.0F), DisplayUtils.dpToPx(4.0F));
        flowLayoutManager.setAutoMeasureEnabled(true);

        groupList.setLayoutManager(flowLayoutManager);

        List<GroupInfo> validInfo = new ArrayList<>();

        // Filtering happens before the adapter is built, so out-of-window groups never reach it;
        // an empty result shows an empty list.
        for (int i = 0; i < groupInfoList.size(); i++) {
            GroupInfo groupInfo = groupInfoList.get(i);

            if (isInTimeRange(groupInfo)) {
                validInfo.add(groupInfo);
            }
        }

        GroupAdapter groupAdapter = new GroupAdapter(validInfo, getContext());

        groupList.setAdapter(groupAdapter);

    }


    private class GroupAdapter extends BaseRecyclerAdapter2<GroupInfo> {

        public GroupAdapter(List<GroupInfo> mData, Context context) {
            super(mData, context);
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, final GroupInfo item, int position) {
            TextView textView = (TextView) holder.getView(R.id.tv);

            // setFlags replaces every paint flag with the underline flag, which is why
            // anti-aliasing is switched back on right after.
            textView.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);


            textView.setText(item.getTitle());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The group id is appended as the group_id query parameter; for id 12 the
                    // route ends in "?group_id=12".
                    RouterUtils.startActivity("xmtj://mkz/draw/diamond".concat("?group_id=" + item.getGroup_id()));

                    dismissDialog();
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.layout_item_advance_tag_item;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.get_charm_close_7f0a0458:
                dismissDialog();
                break;
            default:
                break;

        }
    }

    @Override
    protected void initView(Context context) {

        View root = LayoutInflater.from(context).inflate(R.layout.mkz_dialog_get_efficacious_charm, this, true);

        groupList = (RecyclerView) root.findViewById(R.id.content);
        closeButton = (TextView) root.findViewById(R.id.get_charm_close_7f0a0458);
        titleText = (TextView) root.findViewById(R.id.title_tips);

        closeButton.setOnClickListener(this);
    }


    /**
     * The check is strict on both ends and uses BaseApplication.startupTime rather than the
     * current clock. With start 100 and end 200, a startup time of 150 passes, while 100 or 200
     * fail.
     */
    private boolean isInTimeRange(GroupInfo groupInfo) {
        return BaseApplication.startupTime > groupInfo.getStart_time() && BaseApplication.startupTime < groupInfo.getEnd_time();
    }


    private void loadGroups(String comicId) {

        // The request runs on the io scheduler and delivers on the main thread, so setGroupInfo
        // can touch views.
        groupsSubscription = ComicApiClient.getInstance(getContext())
                .getGroups(comicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GroupInfo>>() {
                    @Override
                    public void call(List<GroupInfo> groupInfos) {

                        setGroupInfo(groupInfos);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 加载失败时不做处理
                    }
                });


    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribing keeps a late response from reaching the views of a detached dialog.
        if (groupsSubscription != null) {
            groupsSubscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public <T> BaseFramLayout bindData(T data) {

        if (data instanceof Map) {

            Map map = (Map) data;

            // Both values are cast to String; a missing comic_name key makes the title read
            // "null抢先券".
            String comicId = (String) map.get("comicId");
            String comicName = (String) map.get("comic_name");
            loadGroups(comicId);
            titleText.setText(comicName + "抢先券");

        }


        return this;
    }
}
