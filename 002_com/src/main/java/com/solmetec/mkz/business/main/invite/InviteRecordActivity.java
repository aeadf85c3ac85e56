/*
 * Shows the invite history of the current user from UserManager. onCreate inflates the layout,
 * binds the views and an empty adapter in initView, then loadInviteRecords fetches the records
 * using the user's uid and sign. A non-empty result goes to the adapter and is summed by
 * updateStatistics into three counters. An empty list or a failed request switches to the empty
 * layout through setEmptyState. initView must run before loading, because the result callback uses
 * the adapter and views it assigns.
 */
package com.solmetec.mkz.business.main.invite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.bean.InviteRecordBean;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 邀请记录
 */
public class InviteRecordActivity extends BaseToolBarActivity {
    private TextView closeButton;

    private TextView tvTotal;

    private TextView tvSuccess;

    private TextView tvRewardTotal;

    private RecyclerView recyclerView;

    private LinearLayout emptyLayout;

    private InviteRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there searches it.
        setContentView(R.layout.mkz_comm_activity_invite_record);
        setTitle(getResources().getString(R.string.mkz_invite_title));
        initView();
        loadInviteRecords();
    }

    private void loadInviteRecords() {
        UserManager userManager = UserManager.getInstance();
        // The request runs on an io thread and its result arrives on the main thread, so the
        // callbacks may touch views; compose(bindToDestroy()) applies the base activity's
        // lifecycle binding.
        ComicApiClient.getInstance(this).getInviteRecords(userManager.getUid(), userManager.getSign())
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InviteRecordBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the empty layout instead of the list, with no
                        // error message.
                        setEmptyState(true);
                    }

                    @Override
                    public void onNext(List<InviteRecordBean> inviteRecordBeans) {
                        // The list is shown, filled and counted only when it has items; otherwise
                        // the empty layout is shown.
                        if (ListUtils.isNotEmpty(inviteRecordBeans)) {
                            setEmptyState(false);
                            adapter.setData(inviteRecordBeans);
                            updateStatistics(inviteRecordBeans);
                        } else {
                            setEmptyState(true);
                        }
                    }
                });
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        tvTotal = (TextView) findViewById(R.id.mkz_tv_invite_total);
        tvSuccess = (TextView) findViewById(R.id.mkz_tv_invite_success);
        tvRewardTotal = (TextView) findViewById(R.id.mkz_tv_invite_reward_total);
        recyclerView = (RecyclerView) findViewById(R.id.mkz_recycler_view);
        emptyLayout = (LinearLayout) findViewById(R.id.mkz_empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is filled later by setData when records
        // arrive.
        adapter = new InviteRecordAdapter(new ArrayList<InviteRecordBean>(), this);
        recyclerView.setAdapter(adapter);

        closeButton = (TextView) findViewById(R.id.mkz_tv_invite_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Counts all records, the records with status 1, and the reward numbers of status-1 records
     * whose reward type is 1, then writes the three counts as text. Example: statuses 1, 0, 1,
     * where only the third has reward type 1 and reward number "7", gives 3 total, 2 successful
     * and 7 reward.
     */
    private void updateStatistics(List<InviteRecordBean> inviteRecordBeans){
        int total = inviteRecordBeans.size();
        int successTotal = 0;
        int rewardTotal = 0;
        for (InviteRecordBean inviteRecordBean : inviteRecordBeans){
            if (inviteRecordBean.getStatus() == 1){
                successTotal++;
            }
            if (inviteRecordBean.getStatus() == 1 && inviteRecordBean.getInvited_reward_type() == 1){
                // A reward number that parseIntOrDefault cannot read adds 0 instead of failing.
                rewardTotal = rewardTotal + ParseUtils.parseIntOrDefault(inviteRecordBean.getInvited_reward_num(), 0);
            }
        }
        tvTotal.setText(total + "");
        tvSuccess.setText(successTotal + "");
        tvRewardTotal.setText(rewardTotal + "");
    }

    /**
     * After each call exactly one of the list and the empty layout is visible.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
