/*
 * Runs a comic or novel search screen with three exclusive states: default (history tags plus a
 * recommended list), suggestions while typing, and the result fragment. The searchType field picks
 * comic (0) or novel for storage, APIs, detail routes and event reports. Typing switches the state
 * and debounces the suggestion query by 100 ms. A keyboard submit, a history tag or a suggestion
 * goes through performSearch or openSuggestDetail. These move the keyword to the front of
 * historyList, persist the list, and pass the keyword to SearchResultListFragment. The history
 * list is also saved in onPause, and the recommended comics have their exposure reported after
 * scrolling settles.
 */
package com.solmetec.mkz.business.main.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.midafen.novel.bean.NovelBeanNoCountResult;
import com.midafen.novel.ui.search.NovelSearchStore;
import com.midafen.xmtj.book.BookDialogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.EventReporter;
import com.umeng.app.pro.nt;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.base.bean.SearchBean;
import com.solmetec.library.base.bean.SearchSuggest;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.AutoLineFeedLayoutManager;
import com.solmetec.library.views.EditTextWithClearButton;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 搜索页
 */
public class SearchActivity extends BaseRxActivity implements View.OnClickListener, SearchSuggestLayout.SuggestClickListener {

    /**
     * Intent keys read through RouterUtils in onCreate; a missing hint becomes "" and a missing
     * type becomes 0 (comic).
     */
    public static final String PARAM_HINT_WORD = "searchWord";
    public static final String PARAM_TYPE = "type";
    /**
     * Number of history tags shown before a blank tag is appended as the expand marker; for
     * example, 7 entries display as 5 keywords plus 1 blank tag.
     */
    public static final int MAX_HISTORY_COUNT = 5;
    /**
     * Values for setPageState, where any value other than 1 or 2 shows the result fragment.
     */
    public static final int PAGE_DEFAULT = 1;
    public static final int PAGE_SUGGEST = 2;
    public static final int PAGE_RESULT = 3;
    /**
     * Reads the input text when it runs, not when it is posted, so after debouncing only the
     * latest text is queried.
     */
    private final Runnable suggestRunnable = new Runnable() {
        @Override
        public void run() {
            if (suggestLayout != null) {
                suggestLayout.query(searchInput.getText().toString());
            }
        }
    };
    private TextView cancelButton;
    private EditText searchInput;
    private RecyclerView historyRecycler;
    private String hintWord;
    private int searchType;
    private KeywordTagAdapter historyAdapter;
    private String previousKeyword;
    private LinearLayout historyLayout;
    private List<String> historyList;
    private Handler handler;
    private SearchSuggestLayout suggestLayout;
    private NestedScrollView resultScrollView;
    private View fragmentContainer;
    private View statusBar;
    /**
     * Records how the search was started, and is sent to recordTripleIds. It is set to "2" for a
     * suggestion or hint word, "3" for the keyboard search key and "4" for a history tag.
     */
    private String searchSource = "1";

    @Override
    public void finish() {
        hideKeyboard();
        // Removes any pending debounced suggestion query so it does not run after the screen has
        // closed.
        if (handler != null && suggestRunnable != null) {
            handler.removeCallbacks(suggestRunnable);
        }
        super.finish();
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean = super.createUmengLookBean();
        // Appends searchType so comic and novel searches report different page ids.
        umengLookBean.setCurrent_page_id("com.solmetec.mkz.business.main.search.SearchActivity_" + searchType);
        umengLookBean.setSearch_keyword(searchInput.getText().toString());
        return umengLookBean;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();
        } else if (v.getId() == R.id.delete) {
            confirmClearHistory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set up before super.onCreate. initView must run before the history and
        // listener steps, because they use the views it finds. loadSearchHistory must run before
        // updateHistoryVisibility, which reads historyList.
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_search);
        handler = new Handler();
        hintWord = RouterUtils.getParam(getIntent(), PARAM_HINT_WORD, "");
        searchType = RouterUtils.getParam(getIntent(), PARAM_TYPE, 0);
        initView();
        loadSearchHistory();
        setPageState(PAGE_DEFAULT);
        updateHistoryVisibility();
        loadRecommendList();
        setupListeners();
        // 更新历史记录显示，默认显示前5条
        updateHistoryView();

        // The fragment is added only on a fresh start; on recreation the fragment manager restores
        // the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(
                    R.id.fragment_container, SearchResultListFragment.newInstance(searchType)).commit();
        }

        //友盟自定义页面
        MobclickAgent.onEvent(this, "search");

        adjustStatusBarPadding();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists history whenever the screen leaves the foreground, as well as on each addition.
        saveHistory(historyList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies colours on each resume so a theme change made elsewhere shows up on return.
        if (cancelButton != null) {
            if (UserManager.hasCustomTheme()) {
                cancelButton.setTextColor(getResources().getColor(R.color.mkz_white));
                searchInput.setBackgroundResource(R.drawable.mkz_bg_white_search);
            } else {
                cancelButton.setTextColor(getResources().getColor(R.color.mkz_color_1c1e21));
                searchInput.setBackgroundResource(R.drawable.mkz_bg_cccccc_search);
            }
        }
    }

    @Override
    public void onSuggestClick(SearchSuggest suggest, String query) {
        searchSource = "2";
        if (suggest != null) {
            String id = suggest.getId();
            String title = suggest.getTitle();
            LogUtils.debug("onClickSuggest  id=" + (TextUtils.isEmpty(id) ? "" : id)
                    + ", title =" + (!TextUtils.isEmpty(title) ? title : ""));
            openSuggestDetail(title, id);
            if (searchType == 0) {
                EventReporter.getInstance().reportComicSearch(pageName, query, "2", id, title);
            }
        } else {
            performSearch(query);
            if (searchType == 0) {
                EventReporter.getInstance().reportComicSearch(pageName, query, "3", "", "");
            }
        }
    }

    /**
     * Recommended items from the last successful load; exposureRunnable also reads this list to
     * find which comics are visible.
     */
    List<? extends SearchBean> searchResults = new ArrayList<SearchBean>();//推荐列表

    private void loadSearchHistory() {
        historyList = readSearchHistory();
        // A null result from storage becomes an empty list, so later calls to contains, add and
        // clear on historyList always have a list.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
    }

    /**
     * An empty history leaves the adapter untouched and only hides the history layout; otherwise
     * it applies the same five-plus-blank truncation as showTruncatedHistory.
     */
    private void updateHistoryView() {
        if (ListUtils.isNotEmpty(historyList)) {
            //显示前5条, 第6条是展开省略号
            List<String> historys;
            if (historyList.size() > MAX_HISTORY_COUNT) {
                historys = new ArrayList<>(historyList.subList(0, MAX_HISTORY_COUNT));
                historys.add("");
            } else {
                historys = new ArrayList<>(historyList);
            }
            historyAdapter.setData2(historys);
        }
        updateHistoryVisibility();
    }

    /**
     * Requests page 1 with size 8 for comics, or the hot novels list, and keeps at most 8 items.
     * Both requests are bound to the activity's lifetime. An error hides the container. A
     * successful but empty response leaves it as it was. Exposure tracking starts only for comics.
     */
    private void loadRecommendList() {
        if (searchType == 0) {
            ComicApiClient.getInstance(this).getComicPage(1, 8).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ComicBeanNoCountResult>() {
                @Override
                public void call(ComicBeanNoCountResult comicBeanNoCountResult) {
                    if (comicBeanNoCountResult != null && ListUtils.isNotEmpty(comicBeanNoCountResult.getDataList())) {
                        searchResults = comicBeanNoCountResult.getDataListSubList(8);
                        resultAdapter.setData(new ArrayList<SearchBean>(searchResults));
                        //曝光上报
                        setupExposureTracking();
                        resultContainer.setVisibility(View.VISIBLE);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    resultContainer.setVisibility(View.GONE);
                }
            });
        } else {
            NovelApiClient.getInstance().getHotNovels().compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NovelBeanNoCountResult>() {
                @Override
                public void call(NovelBeanNoCountResult novelBeanNoCountResult) {
                    if (novelBeanNoCountResult != null && ListUtils.isNotEmpty(novelBeanNoCountResult.getList())) {
                        searchResults = novelBeanNoCountResult.getDataListSubList(8);
                        resultAdapter.setData(new ArrayList<SearchBean>(searchResults));
                        resultContainer.setVisibility(View.VISIBLE);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    resultContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    private void adjustStatusBarPadding() {
        //校正状态栏高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // Height is 44 dp plus the status bar height; for example, at density 3 with a 96 px
        // status bar it becomes 132 + 96 = 228 px. The top padding pushes the content below the
        // status bar.
        params.height = DisplayUtils.dpToPx(44.0F) + statusBarHeight;
        statusBar.setPadding(0, statusBarHeight, 0, 0);
        addSkinViews(statusBar, new nt("background", R.drawable.mkz_bg_d1d1d1_repeat));
    }

    /**
     * Unlike updateHistoryView, this sets adapter data even when the history is empty, so clearing
     * the input always resets the tag list.
     */
    private void showTruncatedHistory() {
        //显示前5条, 第6条是展开省略号
        List<String> historys;
        if (historyList.size() > MAX_HISTORY_COUNT) {
            historys = new ArrayList<>(historyList.subList(0, MAX_HISTORY_COUNT));
            historys.add("");
        } else {
            historys = new ArrayList<>(historyList);
        }
        historyAdapter.setData2(historys);
        updateHistoryVisibility();
    }

    /**
     * Called when the blank tag is tapped, replacing the truncated tags with every stored entry.
     */
    private void showFullHistory() {
        //展开全部历史记录
        ArrayList<String> history = new ArrayList<>(historyList);
        historyAdapter.setData2(history);
    }

    private void updateHistoryVisibility() {
        if (ListUtils.isEmpty(historyList)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    private View resultContainer;
    private ListView resultListView;
    private ResultAdapter resultAdapter;

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        cancelButton = (TextView) findViewById(R.id.cancel);
        searchInput = (EditText) findViewById(R.id.edit);
        if (StringUtils2.isNotEmpty(hintWord)) {
            searchInput.setHint(hintWord);
        }
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        resultScrollView = (NestedScrollView) findViewById(R.id.result_scroll);
        suggestLayout = (SearchSuggestLayout) findViewById(R.id.suggest_layout);
        suggestLayout.update(searchType, this, bindToDestroy());
        fragmentContainer = findViewById(R.id.fragment_container);
        cancelButton.setOnClickListener(SearchActivity.this);
        findViewById(R.id.delete).setOnClickListener(SearchActivity.this);
        historyRecycler = (RecyclerView) findViewById(R.id.recycler);
        // Nested scrolling is disabled so the tag list does not scroll on its own inside the page.
        historyRecycler.setNestedScrollingEnabled(false);
        historyRecycler.setFocusable(false);
        historyRecycler.setLayoutManager(new AutoLineFeedLayoutManager());
        historyAdapter = new KeywordTagAdapter(this, new ArrayList<String>());
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<String>() {
            @Override
            public void onItemClick3(String data, int position) {
                // An empty string can only be the blank expand tag, because performSearch rejects
                // empty keywords before they reach history.
                if (TextUtils.isEmpty(data)) {
                    //点击的是省略号
                    showFullHistory();
                } else {
                    if (!historyList.isEmpty()) {
                        // Captures the current newest entry before performSearch moves the tapped
                        // keyword to the front, so it can be recorded as the previous keyword.
                        previousKeyword = historyList.get(0);
                    }
                    searchSource = "4";
                    performSearch(data);
                    if (searchType == 0) {
                        EventReporter.getInstance().reportComicSearch(pageName, data, "4", "", "");
                    }
                }
            }
        });
        resultContainer = findViewById(R.id.result_container);
        resultListView = (ListView) findViewById(R.id.listview);
        resultAdapter = new ResultAdapter(this);
        resultListView.setAdapter(resultAdapter);
        resultAdapter.setOnResultClickListener(new ResultAdapter.ResultClickListener() {
            @Override
            public void onResultClick(int position, SearchBean data) {
                // Items are routed by their runtime type: comics also report a click with their
                // list position, while novels open their detail route directly.
                if (data instanceof ComicBean) {
                    SearchReporter instance = SearchReporter.getInstance();
                    instance.reportComicClick((ComicBean) data, position, "comicdetail");
                    RouterUtils.startActivity(String.format("xmtj://mkz/comic/detail?id=%s", ((ComicBean) data).getComicId()));
                }

                if (data instanceof NovelListBean) {
                    RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", ((NovelListBean) data).getStory_id()));
                }
            }
        });
    }

    private void confirmClearHistory() {
        // The null cancel listener lets the dialog simply close. On confirm, the list is cleared
        // in memory and in storage, then the adapter and layout are updated.
        BookDialogUtils.showDialog(this, getString(R.string.mkz_sure_delete_history_record), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 清空历史记录
                historyList.clear();
                saveHistory(historyList);
                historyAdapter.clear2();
                updateHistoryVisibility();
            }
        }, null);
    }

    /**
     * Comic and novel histories live in separate stores, chosen by searchType as in saveHistory.
     */
    private List<String> readSearchHistory() {
        if (searchType == 0) {
            return SearchStorage.loadSearchHistory(this);
        } else {
            return NovelSearchStore.getSearchHistory(this);
        }
    }

    private void hideKeyboard() {
        try {
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception, such as having no focused view, is swallowed so that finish still
            // completes.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // 防止意外崩溃
        }
    }

    private void setupListeners() {
        if (searchInput instanceof EditTextWithClearButton) {
            ((EditTextWithClearButton) searchInput).setClearButton(R.drawable.ic_search_input_clear);
        }
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text returns to the default state with the truncated history; any
                // text switches to the suggestion list.
                if (TextUtils.isEmpty(s)) {
                    setPageState(PAGE_DEFAULT);
                    //显示前5条记录
                    showTruncatedHistory();
                } else {
                    setPageState(PAGE_SUGGEST);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //延迟100ms，相当于防抖操作
                handler.removeCallbacks(suggestRunnable);
                handler.postDelayed(suggestRunnable, 100);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Non-empty text searches that text with source "3". Empty text falls back to the
                // hint word with source "2". When both are empty nothing happens. Returning false
                // lets the default editor action still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText())) {
                        searchSource = "3";
                        String query = v.getText().toString();
                        performSearch(query);
                        if (searchType == 0) {
                            EventReporter.getInstance().reportComicSearch(pageName, query, "3", "", "");
                        }
                    } else if (StringUtils2.isNotEmpty(hintWord)) {
                        searchSource = "2";
                        performSearch(hintWord);
                        if (searchType == 0) {
                            EventReporter.getInstance().reportComicSearch(pageName, hintWord, "2", "", "");
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Collects the recommended comics currently visible in resultListView into exposedComics. When
     * there are any, it merges them with exposureRecords into exposureResults and reports that
     * list. All three lists persist across runs.
     */
    private Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            SearchReporter instance = SearchReporter.getInstance();
            instance.collectVisibleComics(getApplicationContext(), (List) searchResults, exposedComics, resultListView);
            if (exposedComics.size() > 0) {
                SearchReporter.getInstance().mergeRecords(exposureRecords, exposedComics, exposureResults);
                SearchReporter.getInstance().reportExposure(exposureResults);
            }
        }
    };
    List<RecordComicBean> exposureRecords = new ArrayList<RecordComicBean>();
    List<RecordComicBean> exposedComics = new ArrayList<RecordComicBean>();
    List<RecordComicBean> exposureResults = new ArrayList<RecordComicBean>();

    void setupExposureTracking() {
        // The first report fires 1 second after the list loads. Every touch cancels a pending
        // report, and lifting the finger schedules a new one 1 second later, so reports happen
        // only after scrolling stops.
        resultScrollView.postDelayed(exposureRunnable, 1000);
        resultScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                resultScrollView.removeCallbacks(exposureRunnable);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    resultScrollView.postDelayed(exposureRunnable, 1000);
                }
                // Returning false leaves the touch to the scroll view, so scrolling still works.
                return false;
            }
        });
    }

    /**
     * Exactly one of the three content views is visible after each call.
     */
    private void setPageState(int state) {
        if (state == PAGE_DEFAULT) {
            resultScrollView.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
        } else if (state == PAGE_SUGGEST) {
            resultScrollView.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
        } else {
            resultScrollView.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 执行搜索操作
     *
     * @param query 搜索关键词
     */
    private void performSearch(String query) {
        // The trim is used only for the emptiness check, so "  " shows a toast and changes
        // nothing, while "a " is searched and stored with its spaces.
        if (TextUtils.isEmpty(query.trim())) {
            DialogUtils.showToastMessage(this, R.string.mkz_search_key_empty_tip, false);
            return;
        }

        // setText fires the TextWatcher, which switches to PAGE_SUGGEST and posts a suggestion
        // query. The setPageState(PAGE_RESULT) call below must come after it, or the suggestion
        // list would stay on top.
        searchInput.setText(query);
        searchInput.requestFocus();
        searchInput.setSelection(query.length()); //设置光标在文本末尾

        addToHistory(query);
        setPageState(PAGE_RESULT);

        // 更新搜索结果页的关键词
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                R.id.fragment_container);
        // The instanceof check also covers the case where no fragment is attached to the container
        // yet.
        if (fragment instanceof SearchResultListFragment) {
            SearchResultListFragment resultFragment = (SearchResultListFragment) fragment;
            resultFragment.setKeyword(query);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("searchKeyword", query);
        MobclickAgent.onEvent(this, "searchKeyword", map);

        // Records this search's source, the keyword and the previousKeyword captured by a
        // history-tag tap.
        RecordUserBehavior.getInstance().recordTripleIds(searchSource, query, previousKeyword);
    }

    private void addToHistory(String query) {
        // Duplicates are moved to the front instead of added again; for example, [a, b, c] with
        // query b becomes [b, a, c], and query d gives [d, a, b, c].
        if (historyList.contains(query)) {
            int index = historyList.indexOf(query);
            historyList.remove(index);
            historyList.add(0, query);
        } else {
            historyList.add(0, query);
        }
        saveHistory(historyList);
        // 重新计算要显示的历史记录 - 显示前5条，第6条是省略号
        List<String> updatedHistorys;
        // If the adapter currently shows the blank expand tag, the truncated form is kept.
        // Otherwise the expanded or short list is shown in full.
        if (historyAdapter.hasBlankTag()) {
            updatedHistorys = new ArrayList<>(historyList.subList(0, MAX_HISTORY_COUNT));
            updatedHistorys.add(""); // 第6条是省略号
        } else {
            updatedHistorys = new ArrayList<>(historyList);
        }
        historyAdapter.setData2(updatedHistorys);
        updateHistoryVisibility();
    }

    private void saveHistory(List<String> historys) {
        if (searchType == 0) {
            // The application context is used for storage; comics and novels are kept apart as in
            // readSearchHistory.
            SearchStorage.saveSearchHistory(BaseApplication.getInstance(), historys);
        } else {
            NovelSearchStore.saveSearchHistory(BaseApplication.getInstance(), historys);
        }
    }

    private void openSuggestDetail(String title, String id) {
        // The suggestion's title, not the typed text, is what enters the history.
        addToHistory(title);
        StringBuilder iddList = new StringBuilder();
        List<SearchSuggest> suggestList = suggestLayout.getSuggestList();
        // Joins the ids of every current suggestion with commas and removes the trailing one; for
        // example, ids 11, 12 and 13 become "11,12,13". With no suggestions the string stays
        // empty.
        if (suggestList != null && ListUtils.isNotEmpty(suggestList)) {
            for (SearchSuggest suggest : suggestList) {
                iddList.append(suggest.getId());
                iddList.append(",");
            }
            iddList.deleteCharAt(iddList.lastIndexOf(","));
        }
        // Reports the typed query, a fresh random UUID, the joined ids and the chosen id. Only the
        // comic branch also records the search with recordTripleIds.
        RecordReporter.getInstance(this).reportKeyword(suggestLayout.getQuery(), UUID.randomUUID().toString(), iddList.toString(), id, "1");
        if (searchType == 0) {
            Intent intent = ComicDetailActivity.getComicIntent(id);
            startActivity(intent);
            RecordUserBehavior.getInstance().recordTripleIds(searchSource, title, previousKeyword);
        } else {
            RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", id));
        }
    }
}
