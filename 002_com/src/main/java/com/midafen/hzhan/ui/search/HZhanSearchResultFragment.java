/*
 * Runs paged keyword searches for the tag picker, reading the query from the activity's shared
 * search field and listing matches in a list that loads more pages on pull-up. Each text change
 * clears the list and starts a fresh load, and the keyboard search action reloads only when the
 * keyword is judged new. createObservable fetches a page and onDataReceived appends it to the
 * shared results list. A tapped result either opens a detail route or is added to the activity's
 * chosen tags before going back, depending on the activity's click mode.
 */
package com.midafen.hzhan.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midafen.hzhan.R;
import com.midafen.hzhan.adapter.HotTagAdapter;
import com.midafen.hzhan.bean.HZhanSearchResultBean;
import com.midafen.hzhan.bean.HZhanSearchResultPageData;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.MomentApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.KeyboardUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HZhanSearchResultFragment extends BaseSwipePageFragment<HZhanSearchResultPageData> {
    private RecyclerView resultList;
    private HotTagAdapter resultAdapter;
    private List<HZhanInfoBean> results;
    private EditText searchEdit;
    /**
     * Keyword of the last received page; compared against to tell a new query from a repeat.
     */
    private String lastKeyword;
    private boolean isClickResultMode;
    private HZhanSearchActivity activity;
    /**
     * True from onCreate until the first loadData call, which it swallows; while true, switchState
     * forces state 1.
     */
    private boolean pendingInitialLoad;
    private TextWatcher textWatcher;

    public static HZhanSearchResultFragment newInstance(boolean isClickResultMode) {
        return new HZhanSearchResultFragment();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_hzhan_search_result;
    }

    // The first load request is skipped; searching starts from the input field
    @Override
    protected void loadData(boolean refresh) {
        if (!pendingInitialLoad) {
            super.loadData(refresh);
        }
        // Cleared after every call, so only the very first request is skipped.
        pendingInitialLoad = false;
    }

    @Override
    protected void switchState(int state) {
        // While the initial load is pending, any state the base class asks for is replaced by
        // state 1.
        if (pendingInitialLoad) {
            super.switchState(1);
        } else {
            super.switchState(state);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (HZhanSearchActivity) getActivity();
        // The field belongs to the activity, so listeners attached here stay on it; onDestroy
        // removes the text watcher.
        searchEdit = activity.getSearchEdit();
        isClickResultMode = activity.isClickResultMode();
        KeyboardUtils.showKeyboard(searchEdit, getContext());

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed. It reloads when the keyword is
                // nonempty and isEqualOrEmpty against lastKeyword is false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(getContext(), searchEdit);
                    String keyword = searchEdit.getText().toString();
                    if (!StringUtils2.isEmpty(keyword) && !StringUtils2.isEqualOrEmpty(keyword, lastKeyword)) {
                        results.clear();
                        resultAdapter.notifyDataSetChanged();
                        loadData(true);
                    }
                    return true;
                }
                return false;
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit clears the shown results; nonempty text then starts a refresh, while
                // an emptied field leaves the list empty.
                results.clear();
                resultAdapter.notifyDataSetChanged();
                if (!StringUtils2.isEmpty(s.toString())) {
                    loadData(true);
                }
            }
        };
        searchEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before onCreateView builds the adapter around it; pageSize 20 sets
        // how many items each request asks for.
        results = new ArrayList<>();
        pendingInitialLoad = true;
        pageSize = 20;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initRecyclerView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is reset before the watcher is removed, so setText fires afterTextChanged once
        // more with empty text, which clears results without loading.
        KeyboardUtils.hideKeyboard(getContext(), searchEdit);
        searchEdit.clearFocus();
        searchEdit.setText("");
        searchEdit.removeTextChangedListener(textWatcher);
    }

    private void initRecyclerView(View rootView) {
        // Only pulling from the end is enabled, so the list can load more pages but has no
        // pull-to-refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);


        resultList = (RecyclerView) rootView.findViewById(R.id.rv_content);
        resultList.setNestedScrollingEnabled(false);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultAdapter = new HotTagAdapter(R.layout.mkz_item_hzhan_search_result, results);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HZhanInfoBean tag = results.get(position);
                if(isClickResultMode){
                    // In click-result mode a tap opens the detail route built from the tag's stack
                    // id, and the picker stays open.
                    RouterUtils.startActivity(String.format("xmtj://mkz/hzhan/detail?stack_id=%s", tag.getStack_id()));
                }else {
                    // Otherwise the tag is added, this fragment is removed, and onBackPressed
                    // runs. With home first it switches to home; otherwise it finishes the
                    // activity.
                    activity.addSelectedTag(tag);
                    activity.getSupportFragmentManager().beginTransaction().remove(HZhanSearchResultFragment.this).commit();
                    activity.onBackPressed();
                }
            }
        });
        resultList.setAdapter(resultAdapter);
    }

    @Override
    protected View createEmptyView(ViewGroup mFramePageContainer) {
        return inflater.inflate(R.layout.mkz_layout_hzhan_search_empty_view, mFramePageContainer, false);
    }

    @Override
    protected View createErrorView(ViewGroup mFramePageContainer) {
        View view = inflater.inflate(R.layout.mkz_layout_error_default_lr, mFramePageContainer, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view: sets state 2, then reloads through the base class.
                switchState(2);
                reload();
            }
        });
        return view;
    }

    @Override
    protected Observable<HZhanSearchResultPageData> createObservable(boolean refresh) {
        // Before onActivityCreated there is no field to read, so a single null page is emitted.
        if (activity == null) {
            return Observable.just((HZhanSearchResultPageData) null);
        }

        String keyword = searchEdit.getText().toString();

        // A refresh or a changed keyword restarts at page 1 and empties both the local results and
        // the base class's dataList; paging with the same keyword keeps both and fetches the
        // current page.
        if (refresh || !StringUtils2.isEqualOrEmpty(keyword, lastKeyword)) {
            page = 1;
            results.clear();
            if (dataList != null) {
                dataList.clear();
            }
        }
        return MomentApiClient.getService().searchKeyword(keyword, page, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HZhanSearchResultBean, Observable<HZhanSearchResultPageData>>() {
                    @Override
                    public Observable<HZhanSearchResultPageData> call(HZhanSearchResultBean resultBean) {
                        // Wraps the response's list and count into the page-data type the base
                        // class pages with; the count is narrowed to int.
                        HZhanSearchResultPageData pageData = new HZhanSearchResultPageData();
                        pageData.setList(resultBean.getList());
                        pageData.setCount((int) resultBean.getCount());
                        return Observable.just(pageData);
                    }
                });
    }

    @Override
    protected void onRequestError(Throwable throwable) {
        // Load errors are not handled here
    }

    @Override
    protected void onDataReceived(@Nullable HZhanSearchResultPageData pageData, boolean isRefresh, boolean isCached) {
        // Records the keyword as current, then appends only the items for the current page.
        lastKeyword = searchEdit.getText().toString();
        results.addAll(pageData.getDataList(page));

        resultAdapter.notifyDataSetChanged();
    }
}
