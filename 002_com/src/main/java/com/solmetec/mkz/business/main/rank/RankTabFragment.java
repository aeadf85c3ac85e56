/*
 * Shows one paged comic ranking for a single RankTabBean, as used for each page of
 * RankContainerFragment. newInstance stores the tab in the arguments, and onCreate reads it back
 * with a popular fallback. The tab's type code then picks both the rank endpoint in createRequest
 * and the adapter's rank type. Pull-to-refresh is disabled, and item taps open the comic's detail
 * screen.
 */
package com.solmetec.mkz.business.main.rank;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmetec.library.base.adapter.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.RankTabBean;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.common.api.ComicApi;
import com.solmetec.library.utils.DisplayUtils;

import rx.Observable;

public class RankTabFragment extends BasePageListFragment<ComicBean, ComicBeanNoCountResult, ComicBeanNoCountResult> {

    private RankTabBean rankTab;

    /**
     * A null tab leaves the fragment without arguments; onCreate then falls back to the popular
     * tab.
     */
    public static RankTabFragment newInstance(RankTabBean rankTab) {
        RankTabFragment rsf = new RankTabFragment();
        Bundle bundle = new Bundle();
        if (rankTab != null) {
            bundle.putSerializable("args_rank", rankTab);
            rsf.setArguments(bundle);
        }
        return rsf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // After this block rankTab is never null. A missing bundle or a missing "args_rank" gives
        // the popular tab with type 0.
        rankTab = arguments != null ? (RankTabBean) arguments.getSerializable("args_rank") : null;
        if (rankTab == null) {
            rankTab = new RankTabBean(getResources().getString(R.string.mkz_rank_popular_tab), 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns off pull-to-refresh, removes dividers and makes the selector transparent, matching
        // RankFragment's list setup.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) pullToRefreshView.getRefreshableView()).setDividerHeight(0);
        ((ListView) pullToRefreshView.getRefreshableView()).setHeaderDividersEnabled(false);
        ((ListView) pullToRefreshView.getRefreshableView()).setSelector(R.color.mkz_transparent);
    }

    /**
     * Empty: no bundle changes the tab, so the type comes only from the arguments.
     */
    @Override
    public void onBundleReceived(Bundle savedInstanceState) {

    }

    @Override
    protected int getPageSize() {
        return 15;
    }

    @Override
    protected Observable<ComicBeanNoCountResult> createRequest(boolean refresh, int offset, int pageSize) {
        Observable<ComicBeanNoCountResult> observable = null;
        // Type codes: 1 exclusive, 2 ticket, 3 latest, 4 collection, 5 ascension. 0 or any other
        // value gives the popular rank. The first argument of each call differs per endpoint and
        // is passed unchanged.
        switch (rankTab.getRankType()) {
            case 1:
                observable = ComicApi.getInstance(getContext()).getExclusiveRank(3, offset, pageSize);
                break;
            case 2:
                observable = ComicApi.getInstance(getContext()).getTicketRank(2, offset, pageSize);
                break;
            case 3:
                observable = ComicApi.getInstance(getContext()).getLatestRank(1, offset, pageSize);
                break;
            case 4:
                observable = ComicApi.getInstance(getContext()).getCollectionRank(3, offset, pageSize);
                break;
            case 5:
                observable = ComicApi.getInstance(getContext()).getAscensionRank(1, offset, pageSize);
                break;
            default:
                observable = ComicApi.getInstance(getContext()).getPopularRank(1, offset, pageSize);
                break;
        }
        // Same scheduling as RankFragment: the request runs on the io thread, results arrive on
        // the main thread, and the subscription ends with the fragment's lifecycle.
        return observable.compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected BaseListAdapter<ComicBean> createAdapter() {
        RankListAdapter adapter = new RankListAdapter(getContext());
        // The adapter and the request use the same type code. The else branch falls back to 0, the
        // popular type.
        if (rankTab != null) {
            adapter.setRankType(rankTab.getRankType());
        } else {
            adapter.setRankType(0);
        }
        return adapter;
    }

    @Override
    protected ComicBeanNoCountResult parseResponse(ComicBeanNoCountResult result) {
        return result;
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        View view = super.createProgressView(parent);
        // Progress, error and empty views all get 100dp top padding, as in RankFragment.
        view.setPadding(0, DisplayUtils.dpToPx(getContext(), 100f), 0, 0);
        return view;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        View view = super.createErrorView(parent);
        view.setPadding(0, DisplayUtils.dpToPx(getContext(), 100f), 0, 0);
        return view;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = super.createEmptyView(parent);
        view.setPadding(0, DisplayUtils.dpToPx(getContext(), 100f), 0, 0);
        return view;
    }

    @Override
    protected void handlePage(ComicBeanNoCountResult comicBeanNoCountResult, boolean refresh) {
        super.handlePage(comicBeanNoCountResult, refresh);
        // A refresh scrolls back to the first row.
        if (refresh) {
            getListView().setSelection(0);
        }
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        try {
            // If no activity handles the detail intent, the tap is ignored.
            startActivity(ComicDetailActivity.getComicIntent(((ComicBean) getAdapter().getItem(position)).getComicId()));
        } catch (ActivityNotFoundException e) {
        }
    }


}
