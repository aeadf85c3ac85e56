/*
 * Shows a paged list of the signed-in user's exchange records, fetched 15 per page from the comic
 * API and shown by an ExchangeListAdapter inside a pull-to-refresh RecyclerView. The resume,
 * pull-refresh and scroll-to-end triggers share pageIndex and loading: each one sets loading and,
 * except the scroll trigger, resets pageIndex to 1 before calling loadExchangeList. Both of that
 * method's callbacks clear loading again. The first page replaces the adapter data and decides
 * between the empty and content states, and later pages are appended. When there are no records,
 * the empty view offers a button that opens a web page.
 */
package com.solmetec.mkz.business.user.vipexchange;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.ExchangeListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.SwipeRefreshLayout;
import com.solmetec.mkz.bean.ExchangeBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyExchangeFragment extends BaseDetailFragment implements View.OnClickListener {

    /**
     * Next page to request, starting at 1. It is incremented only after a page's data has been
     * applied, so an empty later page leaves it unchanged and the same page is requested again on
     * the next scroll to the end.
     */
    private int pageIndex = 1;
    /**
     * Refreshed on every scroll event and compared with the last adapter position to detect that
     * the list bottom is visible.
     */
    private int lastVisiblePosition = 0;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private ExchangeListAdapter exchangeAdapter;
    /**
     * Keeps scroll-triggered loads from overlapping. It is set true before each request and
     * cleared in both the success and error callbacks.
     */
    private boolean loading = false;

    public static MyExchangeFragment newInstance() {
        return new MyExchangeFragment();
    }

    @Override
    protected void onRetry() {
        loadExchangeList();
    }

    /**
     * Requests the current pageIndex for the stored uid and sign on an IO thread and handles the
     * result on the main thread.
     */
    protected void loadExchangeList() {

        UserManager bean = UserManager.getInstance();
        ComicApiClient.getInstance(BaseApplication.getInstance()).getExchangeRecords(bean.getUid(),
                bean.getSign(), pageIndex,15)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExchangeBean>>() {
                                  @Override
                                  public void call(List<ExchangeBean> obj) {
                                      refreshLayout.setRefreshing(false);
                                      loading = false;

                                      // An empty first page means the user has no records, so the
                                      // empty view is shown. An empty later page keeps the content
                                      // state and leaves the list as it is.
                                      if (pageIndex == 1 && ListUtils.isEmpty(obj)) {
                                          // empty state
                                          setState(3);
                                      } else {
                                          // content state
                                          setState(1);
                                          // Page 1 replaces the existing rows, which is how
                                          // refresh and onResume clear old data. For example,
                                          // after pages 1 and 2 have loaded, a refresh requests
                                          // page 1, replaces the list and sets pageIndex back to
                                          // 2.
                                          if (pageIndex == 1) {
                                              exchangeAdapter.setData2(obj);
                                              pageIndex++;
                                          } else {
                                              if (ListUtils.isNotEmpty(obj)) {
                                                  exchangeAdapter.addData(obj);
                                                  pageIndex++;
                                              }
                                          }
                                      }
                                  }
                              }, new Action1<Throwable>() {
                                  // A failure on any page switches to the error state. onRetry
                                  // then reloads the same pageIndex.
                                  @Override
                                  public void call(Throwable obj) {
                                      refreshLayout.setRefreshing(false);
                                      loading = false;

                                      // error state
                                      setState(4);
                                  }
                              }
                );

    }

    @Override
    public void onClick(View v) {
        // Only the empty view's action button is registered with this listener, in
        // createEmptyView.
        if (v.getId() == R.id.btn_action) {
            //无兑换码
            startActivity(WebViewActivity.createWebIntent(
                    "https://m.comics.example/shop/integral/#/lottery", ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, it reloads from the first page, replacing whatever the
        // list held.
        pageIndex = 1;
        loading = true;
        loadExchangeList();
    }

    @Override public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        exchangeAdapter = new ExchangeListAdapter(new ArrayList<ExchangeBean>(), getContext());
        recyclerView.setAdapter(exchangeAdapter);

        //SwipeRefreshLayout
        refreshLayout.setDefaultView(true);
        refreshLayout.setTargetScrollWithLayout(true);
        // Load-more on the refresh layout is turned off, so paging is driven only by the
        // RecyclerView scroll listener below.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setLoadMore(false);
        refreshLayout.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                loading = true;
                pageIndex = 1;
                loadExchangeList();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
                super.onScrollStateChanged(recyclerView,newState);
                // Loads the next page once scrolling stops, the last adapter item is visible and
                // no request is in flight. For example, with 15 items, lastVisiblePosition must be
                // 14.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == exchangeAdapter.getItemCount() - 1
                        && (!loading)) {
                    loading = true;
                    loadExchangeList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,int dx,int dy) {
                super.onScrolled(recyclerView,dx,dy);
                //当然，这个也可以在onScrollStateChanged里用
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override protected View createContentView(ViewGroup container) {
        return layoutInflater.inflate(R.layout.mkz_fragment_exchange_list, null);
    }

    /**
     * Customises the base empty view: it sets the image, message and colours, hides the secondary
     * action text, and shows a red action button routed to onClick.
     */
    @Override protected View createEmptyView(ViewGroup container) {
        View emptyView = super.createEmptyView(container);
        emptyView.setBackgroundResource(R.color.mkz_color_F6F6F7);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyImage.setImageResource(R.drawable.mkz_img_my_exchange_empty);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyTextView.setText(R.string.mkz_no_exchange);
        emptyTextView.setTextColor(getResources().getColor(R.color.mkz_black3));
        emptyView.findViewById(R.id.empty_action_text).setVisibility(View.GONE);
        TextView action = (TextView) emptyView.findViewById(R.id.btn_action);
        action.setBackgroundResource(R.drawable.mkz_shape_rect_corner_3_red);
        action.setTextColor(getResources().getColor(R.color.mkz_white2));
        action.setText(R.string.mkz_get_exchange);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(this);
        return emptyView;

    }


}
