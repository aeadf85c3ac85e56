/*
 * Loads fee comics page by page and shows them in a list where each row holds three comics, under
 * a header that shows the discount given to newInstance. createRequest builds the filter request,
 * parseResponse wraps the response as CategoryComicPageData, and getPageList turns that into rows.
 * Before adding new rows, getPageList tops up the adapter's last row so rows stay full across
 * pages. When the parent implements ParentScrollListener, each scroll reports a computed offset
 * and whether the sticky header should show.
 */
package com.solmetec.mkz.business.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.OnTabScrollListener;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.category.CategoryComicAdapter;
import com.solmetec.mkz.business.category.CategoryComicPageData;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscountComicFragment extends BasePageListFragment<List<ComicBean>, CategoryComicPageData, ComicBeanListResult> {
    private View headerView;
    /**
     * The same set is passed to mergeData for every page, so it carries across pages for the whole
     * life of the fragment.
     */
    private Set<ComicBean> seenComics = new LinkedHashSet<>();
    private String discount;
    private ParentScrollListener parentListener;

    public static DiscountComicFragment newInstance(String discount) {
        DiscountComicFragment fragment = new DiscountComicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("comic_discount", discount);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Estimates the scroll distance from the first visible child only. Every earlier row is
     * counted at that child's height, and 0 is returned while no child is laid out.
     */
    private int computeScrollOffset(int firstVisibleItem) {
        int scrollY = 0;
        View view = getListView().getChildAt(0);
        if (view == null) {
            return 0;
        }
        int firstBottom = view.getTop();
        if (firstVisibleItem == 0) {
            scrollY = 0;
        } else if (firstVisibleItem == 1) {
            scrollY = -firstBottom;
        } else {
            // For example, with firstVisibleItem 3, a child top of -50 and a height of 400: 50 +
            // 400 × 1 = 450.
            scrollY = -firstBottom + view.getHeight() * (firstVisibleItem - 2);
        }
        return scrollY;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = super.createEmptyView(parent);
        ImageView emptyImg = (ImageView) view.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.shelf_empty_icon);
        TextView emptyTxt = (TextView) view.findViewById(R.id.empty_text);
        emptyTxt.setText(R.string.mkz_empty_category_tip);
        TextView emptyAct = (TextView) view.findViewById(R.id.empty_action_text);
        emptyAct.setText(R.string.mkz_empty_category_action);
        return view;
    }

    @Override
    protected BaseListAdapter<List<ComicBean>> createAdapter() {
        // Items are sized for three columns with a 3:4 width-to-height ratio.
        int[] wh = computeItemSize(3, 3, 4);
        return new CategoryComicAdapter(getContext(), wh[0], wh[1]);
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        return super.createProgressView(parent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent of type OnTabScrollListener must also implement ParentScrollListener, or this cast throws
        // ClassCastException.
        if (getParentFragment() instanceof OnTabScrollListener) {
            parentListener = (ParentScrollListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both a missing key and missing arguments give "", which hides the discount label in
            // onCreateView.
            discount = getArguments().getString("comic_discount", "");
        } else {
            discount = "";
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        view.setBackgroundColor(getResources().getColor(R.color.mkz_white));
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.mkz_layout_discount_header, null);
        TextView titleView = (TextView) headerView.findViewById(R.id.category_desc);
        TextView discountView = (TextView) headerView.findViewById(R.id.discount);
        if (TextUtils.isEmpty(discount)) {
            discountView.setVisibility(View.GONE);
        } else {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(getString(R.string.mkz_discount_comic_discount, discount));
        }
        // The header becomes list position 0, which is why computeScrollOffset returns 0 at
        // position 0 and the sticky header waits until the first visible item is past 1.
        getListView().addHeaderView(headerView);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        parentListener = null;
    }

    @Override
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Scroll reports go out only while a parent listener is attached; onDetach clears it.
        if (parentListener != null) {
            int scrollY = computeScrollOffset(firstVisibleItem);
            parentListener.onTabScrolled(scrollY, 0);
            parentListener.setStickyHeaderVisible(firstVisibleItem > 1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off, and the rows are drawn with no divider, selector colour
        // or scroll bar.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshView.getRefreshableView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);
        getListView().setVerticalScrollBarEnabled(false);
    }

    @Override
    protected boolean isEmptyPage(int page, List<List<ComicBean>> list, CategoryComicPageData categoryComicPageData) {
        // The end of the data comes from the page data's own flag. With null page data this never
        // reports an empty page.
        if (categoryComicPageData != null) {
            return categoryComicPageData.isEndReached();
        }
        return false;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        return super.createErrorView(parent);
    }

    @Override
    protected rx.Observable<ComicBeanListResult> createRequest(boolean cancelCache, int page, int totalPageCount) {
        // When cancelCache is true the default cache key is used; otherwise the request uses
        // "no-control".
        String cache = "no-control";
        if (cancelCache) {
            cache = CacheControls.defaultCacheKey;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("is_fee", "1");
        params.put("order", "1");
        params.put("audience", "0");
        params.put("copyright", "0");
        return ComicApiClient.getInstance(getContext())
                .filterComics(page, totalPageCount * 3, cache, params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void trackEvent(String response) {
        super.trackEvent(response);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected int getPageSize() {
        return 5;
    }

    /**
     * width = (screenWidth - 15dp * (columns + 1)) / columns, and height = width * ratioH /
     * ratioW. With 1080 px and 15dp = 45 px: (1080 - 180) / 3 = 300 wide, 400 high. Integer
     * division truncates.
     */
    private int[] computeItemSize(int columnCount, int ratioW, int ratioH) {
        int padding = DisplayUtils.dpToPx(getContext(), 15f);
        int mScreenWidthPixel  = getContext().getResources().getDisplayMetrics().widthPixels;
        int width = (mScreenWidthPixel - padding * (columnCount - 1 + 2)) / columnCount;
        return new int[]{width, width * ratioH / ratioW};
    }

    @Override
    protected CategoryComicPageData parseResponse(ComicBeanListResult response) {
        return new CategoryComicPageData(response);
    }

    @Override
    protected void handlePage(CategoryComicPageData data, boolean isFirstPage) {
        super.handlePage(data, isFirstPage);
        // A fresh first page jumps the list back to the top.
        if (isFirstPage) {
            getListView().setSelection(0);
        }
    }

    @Override
    protected List<List<ComicBean>> getPageList(CategoryComicPageData data, int page) {
        // mergeData builds this page's rows first. That result is returned unchanged when the
        // adapter has no rows yet.
        List<List<ComicBean>> dataList = data.mergeData(seenComics, page);
        if (getAdapter() == null || !ListUtils.isNotEmpty(getAdapter().getData())) return dataList;
        List<List<ComicBean>> allData = getAdapter().getData();
        List<ComicBean> lastRow = allData.get(allData.size() - 1);
        List<ComicBean> allList = data.result.getDataList();
        // Comics are moved from the head of the new result into the adapter's last row until it
        // holds three. For example, a last row of 2 with 7 new comics moves 1 and leaves 6, which
        // make two full rows.
        int lackCount = 3 - lastRow.size();
        if (lackCount > 0) {
            int i = 0;
            while (i < lackCount && allList.size() > 0) {
                lastRow.add(allList.get(0));
                allList.remove(0);
                i++;
            }
            // Rows are rebuilt after the move, because the comics taken for the last row were
            // removed from data.result.
            dataList = data.getDataList(page);
            // When nothing is left, only the existing last row changed, so the adapter is told to
            // redraw it.
            if (dataList.size() == 0) {
                getAdapter().notifyDataSetChanged();
            }
        }
        return dataList;
    }

    /**
     * A parent that implements this receives scroll offsets through OnTabScrollListener and also
     * controls the visibility of its sticky header.
     */
    public interface ParentScrollListener extends OnTabScrollListener {

        void setStickyHeaderVisible(boolean visible);
    }
}
