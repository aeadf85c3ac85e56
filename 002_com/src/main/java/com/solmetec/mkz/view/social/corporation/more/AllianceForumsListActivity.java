/*
 * Shows popular-post records from PopularResponse messages in a pull-to-refresh list that loads
 * more only when pulled from the end. The presenter from createPresenter fetches pages through
 * loadPosts, and replies arrive in onDataLoaded or onDataError, both of which end the refresh
 * animation. currentPage is the shared state: addListeners requests it once, each pull-up requests
 * it again, and onDataLoaded recomputes it from how many posts the adapter holds.
 */
package com.solmetec.mkz.view.social.corporation.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.PullToRefreshListView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.ForumPostAdapter;
import com.solmetec.mkz.presenter.AllianceForumsPresenter;
import com.solmetec.mkz.protobuf.ForumPosts;

public class AllianceForumsListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AllianceForumsView {

    private PullToRefreshListView listView;
    private ForumPostAdapter adapter;
    private ImageView backButton;

    private int currentPage = 1;
    private int pageSize = 10;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * A subclass can override this to supply another presenter, but onPullUpToRefresh and
     * addListeners cast getPresenter() to AllianceForumsPresenter, so the result must be that type
     * or a subclass of it.
     */
    protected AllianceForumsPresenter newPresenter() {
        return new AllianceForumsPresenter();
    }

    @Override
    public void findViews(Bundle bundle) {
        listView = (PullToRefreshListView) findViewById(R.id.ptr_alliance_forums);
        backButton = (ImageView) findViewById(R.id.iv_return);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alliance_forums_list;
    }

    @Override
    public void init() {
        // Only pulling from the end is offered, so onPullDownToRefresh stays empty and the first page is
        // requested in addListeners.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new ForumPostAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

    }

    @Override
    public <T extends Message> void onDataLoaded(T data) {
        // Worked page recompute: 10 loaded posts with pageSize 10 give ceil(1.0)+1 = 2, 15 posts
        // give ceil(1.5)+1 = 3, and an empty first page gives 0+1 = 1, so the next pull asks for
        // page 1 again and replaces the list.
        if (data instanceof ForumPosts.PopularResponse) {
            ForumPosts.PopularResponse response = (ForumPosts.PopularResponse) data;
            // Page 1 replaces the adapter contents and later pages append; a message of any other
            // type leaves the list and currentPage untouched.
            if (currentPage == 1) {
                adapter.setData(response.getRecordList());
            } else {
                adapter.addData(response.getRecordList());
            }
            // next page to request, derived from the number of loaded items
            currentPage = (int) (Math.ceil((float) adapter.getCount() / pageSize) + 1);
        }
        // Runs for every reply, so the pull indicator is dismissed even when the message is not a
        // PopularResponse.
        listView.onRefreshComplete();
    }

    @Override
    public <T extends Message> void onDataError(T errorData) {
        listView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Asks for the page set by the last onDataLoaded; until a reply arrives it is still 1, so a
     * pull during the first load requests page 1 again.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ((AllianceForumsPresenter) getPresenter()).loadPosts(currentPage, pageSize);
    }

    /**
     * Besides wiring the back button, this issues the first request, page 1 with 10 posts.
     */
    @Override
    public void addListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((AllianceForumsPresenter) getPresenter()).loadPosts(currentPage, pageSize);
    }

}
