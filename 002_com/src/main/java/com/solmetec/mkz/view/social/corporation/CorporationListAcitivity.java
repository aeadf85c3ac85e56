/*
 * Shows a four-column paged grid of societies of one kind, chosen by the "type" intent extra: 1
 * asks the presenter for popular records, 2 asks for records in the user's stored city. The first
 * page is requested in addListeners, and later pages come from the list's load-more callback. Both
 * request pages of 50 at pageIndex. The presenter answers through the response or failure
 * callbacks below, and each callback ends the list's loading state. Pull-to-refresh is switched
 * off, so onRefresh never needs to do anything.
 */
package com.solmetec.mkz.view.social.corporation;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.CorporationAdapter;
import com.solmetec.mkz.presenter.CorporationListPresenter;
import com.solmetec.mkz.protobuf.ForumCategory;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.social.CorporationListView;

public class CorporationListAcitivity extends BaseActivity implements View.OnClickListener, CorporationListView {

    private ImageView backButton;

    private TextView titleView;
    private XRecyclerView recyclerView;
    private CorporationAdapter adapter;

    /**
     * The next page to request, starting at 1. It advances only after a successful response of the
     * expected message type, so a failed or mismatched load asks for the same page again.
     */
    private int pageIndex = 1;

    /**
     * Stays -1 when the extra is missing or is not a number. Then no branch below matches, so the
     * title is left as laid out and no page is ever requested.
     */
    private int type = -1;//1表示联盟社团，2表示同城社团

    @Override
    public int getLayout() {
        return R.layout.activity_mine_forums_list;
    }

    protected CorporationListPresenter createCorporationPresenter() {
        return new CorporationListPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            // The extra is read as a String and parsed. A missing bundle, missing key or text such
            // as "abc" throws, is caught and printed, and leaves type at -1.
            type = Integer.parseInt(getIntent().getExtras().getString("type"));
        }catch (Exception e) {
            e.printStackTrace();
        }
        // addListeners later sets this title from type, so both the title view and type must be
        // ready before listeners are added.
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void init() {
        backButton = (ImageView) findViewById(R.id.iv_return);

        recyclerView = (XRecyclerView) findViewById(R.id.xrlv_comment);
        // Refresh is disabled because the list only grows by load-more; pageIndex is never reset
        // to 1 after the first page.
        recyclerView.setPullRefreshEnabled(false);
        // A span of 4 lays the society items out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CorporationAdapter(this, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ptr_rotate_arrow);
        recyclerView.setRefreshing(true);
    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(this);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // Load-more uses the same source as the first request and the shared pageIndex.
                // For example, after page 1 succeeds, this asks for page 2 of 50.
                if(type == 1) {
                    ((CorporationListPresenter) getPresenter()).loadPopularCorporations(pageIndex, 50);
                }else if(type == 2) {
                    ((CorporationListPresenter) getPresenter()).loadCityCorporations(UserManager.getInstance().getCityInfo().getCityCode(), pageIndex, 50);
                }
            }
        });

        // The initial request for page 1 is made here, once listeners exist, because type is
        // already known from findViews.
        if(type == 1) {
            titleView.setText("联盟社团");

            ((CorporationListPresenter) getPresenter()).loadPopularCorporations(pageIndex, 50);
        }else if(type == 2) {
            titleView.setText("同城社团");

            ((CorporationListPresenter) getPresenter()).loadCityCorporations(UserManager.getInstance().getCityInfo().getCityCode(), pageIndex, 50);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createCorporationPresenter();
    }

    @Override
    public <T extends Message> void onPopularResponse(T message) {
        // A message of another type is ignored apart from ending the load, so pageIndex does not
        // move.
        if(message instanceof ForumCategory.PopularResponse) {
            ForumCategory.PopularResponse response = (ForumCategory.PopularResponse)message;
            // Page 1 replaces the adapter's records and later pages append. For example, the first
            // response sets the records and makes pageIndex 2, and the next response adds to them
            // and makes it 3.
            if(pageIndex == 1) {
                adapter.setPopularRecords(response.getRecordList());
            }else {
                adapter.addPopularRecords(response.getRecordList());
            }
            pageIndex++;
        }
        recyclerView.loadMoreComplete();
    }

    @Override
    public <T extends Message> void onPopularFailed(T message) {
        // Only the loading footer is cleared; keeping pageIndex lets the next load-more retry the
        // page that failed.
        recyclerView.loadMoreComplete();
    }

    @Override
    public <T extends Message> void onCityResponse(T message) {
        if(message instanceof ForumCategory.CityResponse) {
            ForumCategory.CityResponse response = (ForumCategory.CityResponse)message;
            if(pageIndex == 1) {
                adapter.setCityRecords(response.getRecordList());
            }else {
                adapter.addCityRecords(response.getRecordList());
            }
            pageIndex++;
        }
        // Called whether or not the message matched, so the footer never stays stuck in its
        // loading state after a reply.
        recyclerView.loadMoreComplete();
    }

    @Override
    public <T extends Message> void onCityFailed(T message) {
        recyclerView.loadMoreComplete();
    }

    /**
     * Extra responses are accepted only to satisfy the view interface and change nothing.
     */
    @Override
    public <T extends Message> void onExtraResponse(T message) {

    }
}
