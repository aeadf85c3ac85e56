/*
 * Runs a search screen with three panels: a default panel of history and hot keywords, a live
 * suggestion list, and a results fragment. switchPanel keeps exactly one of them visible. Typing
 * switches to suggestions and sends suggestion queries through a Handler after a short delay. A
 * search from the button, the keyboard's search key, a history row or a plain suggestion goes
 * through search. search moves the keyword to the front of the history, shows the results panel
 * and hands the keyword to the results fragment. History is loaded from NovelSearchStore in
 * onCreate and written back in onPause, and hot keywords come from the store or, failing that,
 * from the network.
 */
package com.midafen.novel.ui.search;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelBeanNoCountResult;
import com.midafen.novel.bean.NovelSearchSuggest;
import com.umeng.analytics.MobclickAgent;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.AutoGridLayout;
import com.solmetec.library.views.EditTextWithClearButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class NovelSearchActivity extends BaseRxActivity implements View.OnClickListener, NovelSearchSuggestLayout.OnSuggestSelectedListener {

    private ScrollView searchScrollView;
    private EditTextWithClearButton searchEdit;
    private TextView searchButton;
    private LinearLayout historyLayout;
    private View historyTitleLayout;
    /**
     * Keywords newest first; the entry at index i always matches the child view at index i of
     * historyLayout, so every change must touch both.
     */
    private List<String> searchHistory;
    private NovelSearchSuggestLayout suggestLayout;
    private View resultContainer;
    private Handler handler;
    /**
     * Keyword passed in through the "searchWord" route parameter (default "", never null); it is
     * shown as the hint and searched when the box is empty.
     */
    private String hintWord;
    /**
     * Set to "3" for a typed keyboard search and "2" when the hint word is searched.
     */
    private String searchSource;

    /**
     * Reads the edit box when it fires, not when it is posted, so after a burst of typing only the
     * latest text is queried.
     */
    private final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            if (suggestLayout != null) {
                suggestLayout.query(searchEdit.getText().toString());
            }
        }
    };

    /**
     * The history rows and their title are hidden or shown together, driven only by whether the
     * list is empty.
     */
    private void refreshHistoryVisibility() {
        if (ListUtils.isEmpty(searchHistory)) {
            historyLayout.setVisibility(View.GONE);
            historyTitleLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the keyword's entry and the view at the same index so the two stay aligned; an
     * unknown keyword only refreshes visibility.
     */
    private void removeHistory(String history) {
        if (searchHistory.contains(history)) {
            int location = searchHistory.indexOf(history);
            historyLayout.removeViewAt(location);
            searchHistory.remove(location);
        }
        refreshHistoryVisibility();
    }

    /**
     * A blank or whitespace-only keyword, e.g. "  ", only shows a toast and changes nothing else.
     */
    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord.trim())) {
            DialogUtils.showToastMessage(this, R.string.mkz_search_key_empty_tip, false);
            return;
        }
        // setText fires the text watcher, which switches to the suggestion panel and posts a
        // query; switchPanel(3) below must therefore run after this line, or suggestions would
        // cover the results.
        searchEdit.setText(keyWord);
        searchEdit.requestFocus();
        // Puts the cursor at the end of the keyword.
        searchEdit.setSelection(keyWord.length());
        addHistory(keyWord);
        switchPanel(3);
        // The fragment is added by an asynchronous commit in onCreate, so the lookup may still
        // return null; the instanceof test covers that.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.result_content);
        if (fragment instanceof NovelSearchResultListFragment) {
            ((NovelSearchResultListFragment) fragment).setKeyword(keyWord);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("searchKeyword", keyWord);
        MobclickAgent.onEvent(this, "searchKeyword", map);
    }

    /**
     * An existing keyword is moved to the front rather than duplicated, e.g. ["a","b","c"] plus
     * "c" gives ["c","a","b"]; the view is removed and re-inserted at 0 in step with the list.
     */
    private void addHistory(String history) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (searchHistory.contains(history)) {
            int location = searchHistory.indexOf(history);
            historyLayout.removeViewAt(location);
            searchHistory.remove(location);
            searchHistory.add(0, history);
            historyLayout.addView(createHistoryView(inflater, history), 0);
        } else {
            searchHistory.add(0, history);
            historyLayout.addView(createHistoryView(inflater, history), 0);
        }
        refreshHistoryVisibility();
    }

    /**
     * Only the dialog's positive action clears the list and all rows; the negative action is null,
     * so cancelling changes nothing.
     */
    private void confirmClearHistory() {
        DialogUtils.showConfirmDialog(this, "", getString(R.string.mkz_clear_history_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                searchHistory.clear();
                historyLayout.removeAllViews();
                refreshHistoryVisibility();
            }
        }, null);
    }

    /**
     * Hides the soft keyboard for whichever view has focus; any exception is swallowed, and
     * nothing happens when no view is focused.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View localView = this.getCurrentFocus();
            if(null != localView){
                inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    // ==========历史管理===========

    /**
     * 刚进入页面检出历史缓存
     */
    private void loadHistory() {
        // The store may return null, so an empty list is put in its place; later code calls size,
        // contains and add without null checks.
        searchHistory = NovelSearchStore.getSearchHistory(this);
        if (searchHistory == null) {
            searchHistory = new ArrayList<String>();
        }
    }

    /**
     * 若存在缓存数据，添加数据
     */
    private void restoreHistoryViews() {
        // Rows are appended in list order so that child i matches searchHistory.get(i); this needs
        // loadHistory to have run and historyLayout to be bound.
        LayoutInflater inflater = LayoutInflater.from(this);
        if (searchHistory != null) {
            for (String history : searchHistory) {
                historyLayout.addView(createHistoryView(inflater, history));
            }
        }
    }

    /**
     * The row's tag holds the keyword: onClick searches on a String tag, and the clear button
     * finds its row as its grandparent, so item_clear must sit two levels below the tagged root.
     */
    private View createHistoryView(LayoutInflater inflater, String history) {
        View item = inflater.inflate(R.layout.mkz_layout_novel_search_history_item, historyLayout, false);
        TextView historyTextView = ((TextView) item.findViewById(R.id.title));
        historyTextView.setText(history);
        item.setTag(history);
        item.setOnClickListener(this);
        item.findViewById(R.id.item_clear).setOnClickListener(this);
        return item;
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity closes so it does not linger over the previous
        // screen.
        hideKeyboard();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (searchHistory.size() > 0) {
            String latestHistory = searchHistory.get(0);
        }

        // Tag types are checked before ids. A NovelListBean tag marks a hot keyword, a String tag
        // marks a history row, and untagged buttons fall through to the id checks.
        if (v.getTag() instanceof NovelListBean) {
            NovelListBean bean = (NovelListBean) v.getTag();
            // A hot keyword is stored in history and opens the novel's detail page directly,
            // without running a search.
            addHistory(bean.getTitle());
            RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", bean.getStory_id()));
        } else if (v.getTag() instanceof String) {
            search((String) v.getTag());
        } else if (v.getId() == R.id.item_clear) {
            // The clear button's parent's parent is the history row carrying the keyword tag.
            ViewParent parent = v.getParent();
            if (parent != null) {
                ViewParent container = parent.getParent();
                if (container instanceof View) {
                    View titleStateWordBox = (View) container;
                    if (titleStateWordBox.getTag() instanceof String) {
                        removeHistory((String) titleStateWordBox.getTag());
                    }
                }
            }
        } else if (v.getId() == R.id.cancel_sure) {
            // With an empty box the hint word is searched, if there is one; otherwise a hint toast
            // is shown.
            if (TextUtils.isEmpty(searchEdit.getText())) {
                if (StringUtils2.isNotEmpty(hintWord)) {
                    search(hintWord);
                } else {
                    DialogUtils.showToast(this, getString(R.string.mkz_search_hint1), false);
                }
            } else {
                search(searchEdit.getText().toString());
            }
        } else if (v.getId() == R.id.clear_history) {
            confirmClearHistory();
        } else if (v.getId() == R.id.btn_back) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set-up order matters: loadHistory must come before refreshHistoryVisibility and
        // restoreHistoryViews, which read searchHistory.
        setContentView(R.layout.mkz_activity_novel_search);
        handler = new Handler();
        loadHistory();
        searchButton = (TextView) findViewById(R.id.cancel_sure);
        searchEdit = (EditTextWithClearButton) findViewById(R.id.edit);
        hintWord = RouterUtils.getParam(getIntent(), "searchWord", "");
        if (StringUtils2.isNotEmpty(hintWord)) {
            searchEdit.setHint(hintWord);
        }
        searchEdit.setClearButton(R.drawable.mkz_ic_edit_clear1);
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        historyTitleLayout = findViewById(R.id.history_title_layout);
        //默认显示
        searchScrollView = (ScrollView) findViewById(R.id.search_layout);
        suggestLayout = (NovelSearchSuggestLayout) findViewById(R.id.suggest_result);
        // Registers this activity as the listener for selected suggestions and passes a lifecycle
        // binding tied to destruction.
        suggestLayout.update(this, bindToDestroy());
        resultContainer = findViewById(R.id.result_content);

        searchButton.setOnClickListener(this);
        findViewById(R.id.clear_history).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // Starts on the default panel; the results fragment is added below but stays hidden until
        // a search.
        switchPanel(1);
        refreshHistoryVisibility();

        AutoGridLayout gridLayout = (AutoGridLayout) findViewById(R.id.hot_key_layout);
        bindHotKeys(gridLayout);
        setupListeners();
        restoreHistoryViews();
        getSupportFragmentManager().beginTransaction().add(R.id.result_content, new NovelSearchResultListFragment()).commit();
        MobclickAgent.onEvent(this, "search");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is saved on every pause, so added or removed keywords survive the activity being
        // destroyed.
        NovelSearchStore.saveSearchHistory(this, searchHistory);
    }

    /**
     * 1 selects the default panel, 2 the suggestions, and any other value the results; search
     * passes 3.
     */
    private void switchPanel(int type) {
        if (type == 1) {
            //默认显示
            searchScrollView.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.GONE);
            resultContainer.setVisibility(View.GONE);
        } else if (type == 2) {
            //联想
            searchScrollView.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
        } else {
            //搜索结果
            searchScrollView.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text returns to the default panel; any text sets the button label
                // to the search string and shows suggestions.
                if (TextUtils.isEmpty(s)) {
                    switchPanel(1);
                } else {
                    searchButton.setText(R.string.mkz_search);
                    switchPanel(2);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels the pending query and posts a new one 100 ms later, so three letters
                // typed within 100 ms lead to a single query for the final text.
                handler.removeCallbacks(queryRunnable);
                handler.postDelayed(queryRunnable, 100);
            }

        });


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key searches the typed text, or else the hint word; false
                // leaves the event unconsumed either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText())) {
                        searchSource = "3";
                        search(v.getText().toString());
                    } else if (StringUtils2.isNotEmpty(hintWord)) {
                        searchSource = "2";
                        search(hintWord);
                    }
                    return false;
                }
                return false;
            }
        });
    }

    private void bindHotKeys(final AutoGridLayout grid) {
        // Waits for the first layout pass so the grid is measured before width-based items are
        // added; the listener removes itself, so the body runs once.
        grid.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; earlier versions only
                        // have the older removeGlobalOnLayoutListener name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            grid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        grid.setColumnSpace(DisplayUtils.dpToPx(NovelSearchActivity.this, 15));
                        grid.setRowSpace(DisplayUtils.dpToPx(NovelSearchActivity.this, 10));
                        // Cached hot novels are used when present; a null cache triggers a network
                        // fetch instead.
                        List<NovelListBean> novels = NovelSearchStore.getHotRecommendNovels(NovelSearchActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(NovelSearchActivity.this);
                        if (novels != null) {
                            for (NovelListBean novel : novels) {
                                String novelTitle = novel.getTitle();
                                TextView item = (TextView) inflater.inflate(R.layout.mkz_layout_item_novel_search_grid, null);
                                item.setOnClickListener(NovelSearchActivity.this);
                                item.setTag(novel);
                                item.setText(novelTitle);
                                // Item width is the text width plus horizontal padding, e.g. 120
                                // px of text with 20 px of padding on each side gives 160.
                                float textWidth = item.getPaint().measureText(novelTitle) + item.getPaddingLeft() + item.getPaddingRight();
                                grid.addItemView(item, textWidth);
                            }
                        } else {
                            fetchHotKeys(grid);
                        }
                    }
                }
        );
    }

    /**
     * Stores the title in history, reports the query with a fresh UUID, the current suggestion ids
     * and action "1", then opens the novel's detail page.
     */
    private void openSuggestNovel(String title, String novelId) {
        addHistory(title);

        StringBuilder sb = new StringBuilder();
        List<NovelSearchSuggest> suggests = suggestLayout.getSuggestList();
        if(suggests != null && ListUtils.isNotEmpty(suggests)){
            for(NovelSearchSuggest suggest: suggests){
                sb.append(suggest.getStory_id());
                sb.append(",");
            }

            // Drops the trailing comma, e.g. "12,34," becomes "12,34"; it runs only for a
            // non-empty list, so lastIndexOf always finds a comma.
            sb=sb.deleteCharAt(sb.lastIndexOf(","));

        }

        RecordReporter.getInstance(this).reportNovelKeyword(suggestLayout.getQuery(), UUID.randomUUID().toString(), sb.toString(), novelId, "1");


        RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", novelId));
    }

    private void fetchHotKeys(final AutoGridLayout grid) {
        // The request runs on the io scheduler, is handled on the main thread and is dropped once
        // the activity is destroyed.
        NovelApiClient.getInstance().getHotNovels()
                .compose(this.<NovelBeanNoCountResult>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NovelBeanNoCountResult>() {
                    @Override
                    public void call(NovelBeanNoCountResult result) {
                        // A null or empty result leaves the grid as it is; only an error hides it.
                        if (result != null && ListUtils.isNotEmpty(result.getList())) {
                            List<NovelListBean> hotList = result.getList();
                            if (hotList.size() > 10) {
                                // At most ten hot novels are cached and shown.
                                hotList = hotList.subList(0, 10);
                            }
                            NovelSearchStore.saveHotRecommendNovels(NovelSearchActivity.this, hotList);
                            LayoutInflater inflater = LayoutInflater.from(NovelSearchActivity.this);
                            if (hotList != null) {
                                for (NovelListBean novel : hotList) {
                                    String novelTitle = novel.getTitle();
                                    TextView item = (TextView) inflater.inflate(R.layout.mkz_layout_item_novel_search_grid, null);
                                    item.setOnClickListener(NovelSearchActivity.this);
                                    item.setTag(novel);
                                    item.setText(novelTitle);
                                    float textWidth = item.getPaint().measureText(novelTitle) + item.getPaddingLeft() + item.getPaddingRight();
                                    grid.addItemView(item, textWidth);
                                }
                            } else {
                                grid.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        grid.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * A concrete suggestion opens its novel; a null suggestion means the typed keyword itself was
     * chosen, so a normal search runs.
     */
    @Override
    public void onSuggestSelected(NovelSearchSuggest suggest, String keyword) {
        if (suggest != null) {
            openSuggestNovel(suggest.getTitle(), suggest.getStory_id());
        } else {
            search(keyword);
        }
    }
}
