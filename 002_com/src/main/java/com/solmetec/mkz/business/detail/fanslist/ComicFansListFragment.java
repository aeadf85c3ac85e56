/*
 * Loads and pages one fan-ranking list for a comic, using the comic id and rank type that
 * newInstance puts in the fragment arguments. The rank type picks the request in createRequest,
 * the empty-view wording and the adapter mode, while the base page-list fragment drives loading,
 * paging and the empty, error and progress views. In onCreate, the fragment subscribes to
 * UserManager's event subject and to follow changes from FollowEvents until it is destroyed. On
 * every scroll it computes its list's scroll distance and passes it, with its rank type, to the
 * ScrollListener that the hosting activity uses to switch title bars.
 */
package com.solmetec.mkz.business.detail.fanslist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.ComicFansPageData;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicFans;
import com.solmetec.mkz.bean.ComicFansListResult;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.UserHomeActivity;
import com.solmetec.mkz.business.user.social.FollowEvents;

import rx.Observable;

public class ComicFansListFragment extends BasePageListFragment<ComicFans, ComicFansPageData, ComicFansListResult> {

  /**
   * Both fields are read from the arguments in onCreate, so they are set before any view or
   * request is created.
   */
  private String comicId;
  //排行榜类型
  private int rankType = 1;
  /**
   * Set on the instance by newInstance rather than through the arguments; while it is null, scroll
   * events are not passed on.
   */
  private ScrollListener scrollListener2;



  @Override
  protected View createEmptyView(ViewGroup parent) {
    View emptyView = layoutInflater.inflate(R.layout.mkz_error_fans_rank_list, parent, false);
    TextView tips = (TextView)emptyView.findViewById(R.id.mkz_error_fans_rank_list_tips);
    // Unknown rank types fall back to the active-fans wording, in line with the request fallback
    // in createRequest.
    switch(rankType){
      case 1:
        tips.setText(getText(R.string.mkz_fans_active_rank_list_empty_tip));
        break;
      case 2:
        tips.setText(getText(R.string.mkz_reward_rank_list_empty_tip));
        break;
      case 3:
        tips.setText(getText(R.string.mkz_month_ticket_rank_list_empty_tip));
        break;
      default:
        tips.setText(getText(R.string.mkz_fans_active_rank_list_empty_tip));
        break;
    }
    return emptyView;
  }

  @Override protected BaseListAdapter<ComicFans> createAdapter() {
    return new FansListAdapter(getContext(),rankType);
  }


  /**
   * Each request asks for 15 fans per page.
   */
  @Override protected int getPageSize() {
    return 15;
  }

  @Override
  protected void onListItemClick(AdapterView<?> parent, View view,int position){
    // Opens the tapped fan's home page; a null item from the adapter is ignored.
    ComicFans fans = getAdapter().getItem(position);
    if(fans != null){
      startActivity(UserHomeActivity.createIntent(fans.getUid(), false));
    }
  }



  @Override
  protected View createErrorView(ViewGroup parent){
    View noResultView = layoutInflater.inflate(R.layout.mkz_fanslist_error_view , parent , false);
    noResultView.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        // Any tap on the error view sets state 2 and then retries the load.
        setState(2);
        onRetry();
      }
    });
    return noResultView;
  }

  /**
   * Reuses the base loading view and moves its image 150 dp down when it sits in a LinearLayout;
   * if the image is missing or anything throws, the base view is still returned.
   */
  @Override protected View createProgressView(ViewGroup parent) {
    View loadingView = super.createProgressView(parent);
    try {
      ImageView loadingImg = (ImageView) loadingView.findViewById(R.id.loading_view);
      ViewGroup.LayoutParams params = loadingImg.getLayoutParams();
      if (params instanceof  LinearLayout.LayoutParams){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
        lp.setMargins(lp.leftMargin,DisplayUtils.dpToPx(150),lp.rightMargin,lp.bottomMargin);
        loadingImg.setLayoutParams(lp);
      }
    } catch (Exception e) {
      LogUtils.debug("出现异常");
    }
    return loadingView;
  }

  @Override
   protected Observable<ComicFansListResult> createRequest(boolean isRefresh , int pageIndex, int pageSize){
    // Rank type 2 calls getComicFans, 3 calls getComicFansByType, and every other value falls
    // through to getActivityTop; each request is bound to the fragment lifecycle, runs on the io
    // scheduler and delivers on the main thread.
    switch(rankType){
      case 2:
        return ComicApiClient.getInstance(getContext())
                .getComicFans(comicId, pageIndex, pageSize, 0)
                .compose(this.<ComicFansListResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

      case 3:
        return ComicApiClient.getInstance(getContext())
                .getComicFansByType(comicId, pageIndex, pageSize, 0)
                .compose(this.<ComicFansListResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    return ComicApiClient.getInstance(getContext())
            .getActivityTop(comicId , pageIndex , pageSize)
            .compose(this.<ComicFansListResult>bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  protected void handleResponse(ComicFansListResult result, boolean appendItems) {
    super.handleResponse(result, appendItems);

  }

  @Override protected ComicFansPageData parseResponse(ComicFansListResult result) {
    // Only the result's list is wrapped into the page data.
    ComicFansPageData pageData = new ComicFansPageData(result.getList());
    return pageData;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    comicId = getArguments().getString("args_comic_id");
    rankType = getArguments().getInt("args_rank_type" , 1);

    UserManager.getInstance();
    // Events are received until the fragment is destroyed; a type of 1 drops the current adapter
    // before reloading the page, and other types and errors are ignored.
    UserManager.getInstance().getEventSubject().compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
      @Override
      public void call(Integer type) {
        if (type == 1) {
          setAdapter(null);
          reloadPageSilently();
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable e) {
      }
    });

    //订阅粉丝关注消息
    FollowEvents.observeFollowChanges().compose(this.<UserFollower>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<UserFollower>() {
      // A follow change updates the matching fan's follow state in place, but only when the
      // adapter is a FansListAdapter; this also skips the null adapter left by setAdapter(null).
      @Override
      public void call(UserFollower result) {
        if(getAdapter() instanceof FansListAdapter)
          ((FansListAdapter)getAdapter()).updateFollow(result.getUid(), result.isFollow());
      }
    });
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getListView().setDivider(null);
  }


  @Override
  protected void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    // Recomputes the distance on every scroll callback and forwards it with the rank type, so the
    // host can tell which tab moved.
    super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    //这里将当前列表的scrollY传出去刷新
    if(scrollListener2 != null){
      int scrollY = getListScrollY();
      Log.d("mkz_log", "rankType=" + rankType + ":滑动的距离：" + scrollY);
      scrollListener2.onTabScrolled(rankType, scrollY, absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  @Override
  protected void onScrollStateChanged(AbsListView view, int scrollState){
    super.onScrollStateChanged(view, scrollState);
    //这里将当前列表的scrollY传出去刷新
    if(scrollListener2 != null){
      int totalScrollHeight = getListScrollY();
      scrollListener2.onTabScrollStateChanged(rankType, totalScrollHeight, view, scrollState);
    }
  }

  /**
   * Estimates the distance scrolled from the first visible child. Within the first two rows it is
   * just -top; beyond that it adds the position times that child's height. Example: position 5,
   * top -30 and height 100 give 30 + 500 = 530. With no child it returns 0.
   */
  public int getListScrollY() {
    View c = getListView().getChildAt(0);

    if (c == null) {
      return 0;
    }

    int firstVisiblePosition = getListView().getFirstVisiblePosition();
    int top = c.getTop();
    Log.d("mkz_log", "rankType=" + rankType + ":滑动的距离：getScrollY top=" + top + "firstVisiblePosition=" + firstVisiblePosition);

    if (firstVisiblePosition < 2) {
      return -top;
    }

    int height = c.getHeight();
    return -top + firstVisiblePosition * height;
  }


  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }


  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);


    // The first load starts here, after the hosting activity has been created, rather than in
    // onCreate.
    startLoading(false);
  }

  /**
   * Builds a page for one rank type; the comic id and rank type go into the arguments that
   * onCreate reads, while the listener is set on the instance.
   */
  public static ComicFansListFragment newInstance(String comicId , int rankType , ScrollListener listener){
      ComicFansListFragment fragment = new ComicFansListFragment();
      Bundle args = new Bundle();
      args.putString("args_comic_id", comicId);
      args.putInt("args_rank_type" , rankType);
      fragment.setArguments(args);
      fragment.setScrollListener(listener);
      return fragment;
  }


    /**
     * 设置当前列表滑动回调
     */
    public void setScrollListener(ScrollListener listener){
        this.scrollListener2 = listener;
    }

  /**
   * Implemented by the hosting activity to receive each list's scroll distance together with its
   * rank type.
   */
  public static interface ScrollListener{

    /**
     * 当前列表滑动距离
     * @param rankType
     * @param scrollY
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    void onTabScrolled(int rankType, int scrollY, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    /**
     * 当前列表滑动状态
     * @param rankType
     * @param scrollY
     * @param view
     * @param scrollState
     */
    void onTabScrollStateChanged(int rankType, int scrollY, AbsListView view, int scrollState);
  }
}
