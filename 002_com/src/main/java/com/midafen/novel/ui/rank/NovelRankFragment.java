/*
 * Shows one paged ranking list of novels, 15 per page, and chooses the ranking from a rank type in
 * the fragment arguments. The base list fragment drives paging by calling createRequest with the
 * page and page size. It passes each result unchanged through parseResponse and handleResponse,
 * and it fills the RankAdapter built in createAdapter. Pull to refresh is disabled, rows have no
 * dividers and a transparent selector, and tapping a row opens that novel's detail page.
 */
package com.midafen.novel.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelRankBean;
import com.midafen.novel.bean.NovelRankBeanNoCountResult;
import com.umeng.app.pro.RankAdapter;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

import rx.Observable;

public class NovelRankFragment extends BasePageListFragment<NovelRankBean, NovelRankBeanNoCountResult, NovelRankBeanNoCountResult> {

    /**
     * Read from the arguments in onCreateView; when there are no arguments or the key is absent it
     * stays 0, which selects the popular ranking.
     */
    private int rankType;

    public static String rankTypeKey = "rank_type";

    public static NovelRankFragment newInstance(int rankType) {
        NovelRankFragment fragment = new NovelRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(rankTypeKey, rankType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getPageSize() {
        // Passed to createRequest as pageSize for every page.
        return 15;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Keeps the base empty view but swaps in the novel image and message and hides the action
        // text.
        View view = super.createEmptyView(parent);
        ((ImageView)view.findViewById(R.id.empty_img)).setImageResource(R.drawable.mkz_novel_pic_category_null);
        TextView textView = (TextView)view.findViewById(R.id.empty_text);
        TextView actionView = (TextView) view.findViewById(R.id.empty_action_text);
        actionView.setVisibility(View.GONE);
        textView.setText(getString(R.string.mkz_load_novel_data_empty));
        return view;
    }

    @Override
    protected BaseListAdapter<NovelRankBean> createAdapter() {
        // The rank type becomes the adapter's mode, so rankType has to be read before the base
        // class asks for the adapter.
        BaseListAdapter adapter = new RankAdapter(getContext());

        ((RankAdapter)adapter).setMode(rankType);

        return adapter;
    }

    @Override
    protected View createErrorView(ViewGroup parent) {
        return super.createErrorView(parent);
    }

    @Override
    protected View createProgressView(ViewGroup parent) {
        return super.createProgressView(parent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the base onCreateView so the value is in place for anything the base builds
        // during view creation.
        if (getArguments() != null)
            rankType = getArguments().getInt(rankTypeKey);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshing by pull is switched off for this list.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Hides all row and header dividers and makes the press selector transparent.
        pullRefreshView.getRefreshableView().setDividerHeight(0);
        pullRefreshView.getRefreshableView().setHeaderDividersEnabled(false);
        pullRefreshView.getRefreshableView().setSelector(R.color.mkz_transparent);
    }

    @Override
    protected Observable<NovelRankBeanNoCountResult> createRequest(boolean refresh, int page, int pageSize) {
        Observable<NovelRankBeanNoCountResult> observable = null;
        // Type 3 and any value outside 0, 1, 2 and 4 fall to the default branch. Types 0 and 1
        // pass time type 1, and the rest pass 2; this older list is for both genders (gender 0).
        switch (rankType) {
            case 0:
                observable = NovelApiClient.getInstance().getPopularRank(0, 1, page, pageSize);
                break;
            case 1:
               observable =  NovelApiClient.getInstance().getCollectionRank(0, 1, page, pageSize);
                break;
            case 2:
                observable =  NovelApiClient.getInstance().getTicketRank(0, 2, page, pageSize);
                break;
            case 4:
               observable =  NovelApiClient.getInstance().getSellRank(0, 2, page, pageSize);
                break;
            default:
               observable =  NovelApiClient.getInstance().getRewardRank(0, 2, page, pageSize);
                break;
        }
       // The request is bound to the fragment lifecycle, runs its network work on the io scheduler
       // and delivers results on the main thread.
       return observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected NovelRankBeanNoCountResult parseResponse(NovelRankBeanNoCountResult result) {
        // The API result already has the shape the base list expects, so it is returned unchanged.
        return result;
    }

    @Override
    protected void handleResponse(NovelRankBeanNoCountResult data, boolean refresh) {
        super.handleResponse(data,refresh);
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position) {
        if (getAdapter() != null &&
                getAdapter().getItem(position) != null &&
                !TextUtils.isEmpty(((NovelRankBean)getAdapter().getItem(position)).getStory_id())) {
            RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", ((NovelRankBean)getAdapter().getItem(position)).getStory_id()));

        }
    }
}
