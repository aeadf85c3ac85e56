/*
 * Shows free novels in a two-column grid below its own top bars and back buttons, built on a
 * swipe-refresh detail fragment. The same two-step request, a free list followed by one intro
 * lookup per entry, appears in two places. initData, run from onCreateView and on retry,
 * subscribes to it, sets the view state and replaces the adapter contents. createObservable
 * returns the chain unsubscribed for the base class, and onDataReceived puts non-empty lists into
 * the adapter. initView must run before initData, because it creates the adapter; both back
 * buttons finish the activity.
 */
package com.midafen.novel.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelFreeBean;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.umzid.pro.NovelFreeNewAdapter;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseSwipeRefreshDetailFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.rvheadview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class NovelFreeFragment1 extends BaseSwipeRefreshDetailFragment<List<NovelFreeBean>>
    implements View.OnClickListener {

  public static NovelFreeFragment1 newInstance() {
    return new NovelFreeFragment1();
  }

  private Set<Integer> requestPageRecord = new LinkedHashSet<>();

  private RecyclerView recyclerView;
  private NovelFreeNewAdapter adapter;
  private int spanCount = 2;

  private void initData() {
    /**
     * 限时免费：104
     */
    String cacheControls;
    // Built by CacheControls.cacheKey(0, 600), the same value createObservable uses.
    cacheControls = CacheControls.cacheKey(0, 600);
    NovelApiClient.getInstance().getFreeNovels(cacheControls, "104")
        .flatMap(new Func1<List<NovelFreeBean>, Observable<List<NovelFreeBean>>>() {
          @Override public Observable<List<NovelFreeBean>> call(List<NovelFreeBean> list) {
            // Every returned entry is looked up, with no filter on the limited-free window.
            // concatMap fetches the intros one at a time in list order, and toList emits once they
            // have all returned, so any failing intro fails the whole list. An empty list still
            // emits an empty result, which onSuccess turns into state 3.
            return Observable.from(list).concatMap(new Func1<NovelFreeBean, Observable<NovelFreeBean>>() {
              @Override public Observable<NovelFreeBean> call(final NovelFreeBean freeBean) {
                return NovelApiClient.getInstance().getNovelIntro(freeBean.getStory_id())
                    .map(new Func1<NovelIntroBean, NovelFreeBean>() {
                      @Override public NovelFreeBean call(NovelIntroBean introBean) {
                        // The intro's fields overwrite the matching fields on the list bean, which
                        // is then emitted as a grid item.
                        freeBean.setTitle(introBean.getTitle());
                        freeBean.setCover(introBean.getCover());
                        freeBean.setTheme_id(introBean.getTheme_id());
                        freeBean.setChapter_count(introBean.getChapter_count());
                        freeBean.setTotal_price(introBean.getTotal_price());
                        freeBean.setPrice_count(introBean.getPrice_count());
                        freeBean.setView_count(introBean.getView_count());
                        return freeBean;
                      }
                    });
              }
            }).toList();
          }
        })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<List<NovelFreeBean>>() {

          // Errors from either request select state 4.
          @Override public void onError(Throwable e) {
            setState(4);
          }

          @Override protected void onSuccess(List<NovelFreeBean> response) {
            // A non-empty result selects state 1 and replaces the adapter contents through clear2
            // then setData; an empty one selects state 3 and leaves the grid unchanged.
            if (ListUtils.isNotEmpty(response)) {
              setState(1);
              adapter.clear2();
              adapter.setData(response);
            } else {
              setState(3);
            }
          }
        });
  }

  @Override protected void onRetry() {
    // A retry reruns initData, not createObservable.
    initData();
  }

  @Override protected View createContentView() {
    // Inflated with a null parent, so layout_ attributes on the layout's root are not turned into
    // layout parameters here.
    return layoutInflater.inflate(R.layout.mkz_novel_fragment_free_list, null);
  }

  /**
   * Only non-empty lists reach the adapter, and setData is called here without clear2, unlike
   * initData's success path.
   */
  @Override protected void onDataReceived(@Nullable List<NovelFreeBean> data) {
    if (ListUtils.isNotEmpty(data)) {
      adapter.setData(data);
    }
  }

  @Override protected void onLoadError(Throwable e) {

  }

  //---------------------------------添加防挡刘海控件-------------------------------

  private int statusBarHeight;

  private View fixTopView;
  private ImageView fixBackImage;
  private View topView;
  private ImageView backImage;

  protected void initView(View view) {
    // Both top bars get top padding equal to the status bar height so their content starts below
    // it. Their other padding is kept, and fixTopView starts hidden.
    statusBarHeight = DisplayUtils.getStatusBarHeight(getActivity());

    fixTopView = view.findViewById(R.id.fix_top_view);
    fixBackImage = view.findViewById(R.id.fix_back_iv);
    fixBackImage.setOnClickListener(this);
    topView = view.findViewById(R.id.top_view);
    backImage = view.findViewById(R.id.back_iv);
    backImage.setOnClickListener(this);

    fixTopView.setPadding(fixTopView.getPaddingLeft(), statusBarHeight,
        fixTopView.getPaddingRight(), fixTopView.getPaddingBottom());
    fixTopView.setVisibility(View.GONE);
    topView.setPadding(topView.getPaddingLeft(), statusBarHeight, topView.getPaddingRight(),
        topView.getPaddingBottom());
    // On API 21 and below, the status bar colour is set explicitly to mkz_choice_bg.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
      StatusBarUtils.setStatusBarColorLollipop(
          getActivity().getResources().getColor(R.color.mkz_choice_bg), getActivity());
    }

    recyclerView = view.findViewById(R.id.recycler_view);
    final GridLayoutManager mgr = new GridLayoutManager(getContext(), spanCount);
    recyclerView.setLayoutManager(mgr);
    recyclerView.setVerticalScrollBarEnabled(false);
    // With a fixed size, adapter changes do not make the grid re-measure itself; with nested
    // scrolling off, it does not join nested scrolling with a scrolling parent.
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    // 7.5dp of padding on both sides of the grid.
    final int padding = DisplayUtils.dpToPx(getActivity(), 7.5f);
    recyclerView.setPadding(padding, 0, padding, 0);
    // Both sizes go to the adapter constructor and depend on spanCount, so they stay matched to
    // the grid.
    int[] imageSize = DisplayUtils.calcImageSize(getActivity(), 15, 15, spanCount, 3, 4);
    adapter = new NovelFreeNewAdapter(new ArrayList<>(), getActivity(), imageSize[0], imageSize[1]);
    adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<NovelFreeBean>() {
      @Override public void onItemClick3(NovelFreeBean entity, int holderPosition) {
      }
    });

    // The grid is backed by a HeaderFooterAdapter that wraps adapter. Positions below are counted in
    // the wrapper.
    final HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
    // the last item spans the whole row
    mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        // With spanCount 2 and a wrapper count of 5, positions 0 to 3 take one column each and
        // position 4 takes both. With a count of 0 no position matches.
        if (position == headerAdapter.getItemCount() - 1) {
          return spanCount;
        }
        return 1;
      }
    });
    // The wrapper, not adapter, is set on the RecyclerView; data still goes into adapter.
    recyclerView.setAdapter(headerAdapter);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onClick(View view) {
    int id = view.getId();
    // Both back images finish the hosting activity; clicks from other ids are ignored.
    if (id == R.id.back_iv || id == R.id.fix_back_iv) {
      getActivity().finish();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Base view first, then initView, then the load, then EventBus registration, so adapter exists
    // before any callback uses it.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    initView(view);
    initData();
    EventBus.getDefault().register(this);
    return view;
  }

  @Override public void onDestroyView() {
    // Pairs with the registration in onCreateView, so each view lifetime registers once.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMainEvent(EventBusMsgBean bean) {
  }

  @Override public void onResume() {
    super.onResume();
    // The adapter's timer starts in onResume and stops in onStop.
    adapter.startRefreshTimer();
  }

  @Override public void onStop() {
    super.onStop();
    adapter.stopRefreshTimer();
  }

  @Override
  protected View createErrorView(ViewGroup container) {
    return super.createErrorView(container);
  }

  @Override
  protected View createEmptyView(ViewGroup container) {
    return super.createEmptyView(container);
  }

  @Override
  protected Observable<List<NovelFreeBean>> createObservable(boolean page1) {
    String cacheControls;
    cacheControls = CacheControls.cacheKey(0, 600);
    return NovelApiClient.getInstance().getFreeNovels(cacheControls, "104")
        .flatMap(new Func1<List<NovelFreeBean>, Observable<List<NovelFreeBean>>>() {
          @Override public Observable<List<NovelFreeBean>> call(List<NovelFreeBean> list) {
            return Observable.from(list).concatMap(new Func1<NovelFreeBean, Observable<NovelFreeBean>>() {
              @Override public Observable<NovelFreeBean> call(final NovelFreeBean freeBean) {
                return NovelApiClient.getInstance().getNovelIntro(freeBean.getStory_id())
                    .map(new Func1<NovelIntroBean, NovelFreeBean>() {
                      @Override public NovelFreeBean call(NovelIntroBean introBean) {
                        freeBean.setTitle(introBean.getTitle());
                        freeBean.setCover(introBean.getCover());
                        freeBean.setTheme_id(introBean.getTheme_id());
                        freeBean.setChapter_count(introBean.getChapter_count());
                        freeBean.setTotal_price(introBean.getTotal_price());
                        freeBean.setPrice_count(introBean.getPrice_count());
                        freeBean.setView_count(introBean.getView_count());
                        return freeBean;
                      }
                    });
              }
            }).toList();
          }
        });
  }
}
