/*
 * Search screen for comics and clubs: a history list and a set of keyword chips are shown until a
 * search starts, then a two-tab pager takes over. Searches come from the keyboard search action,
 * from live typing, from tapping a history entry or from tapping a keyword chip; each one pushes
 * the keyword into every pager fragment that implements SearchKeywordReceiver. Submitted searches
 * are stored through SearchHistory under the key "SearchComicActivity", which save, load, remove
 * and clear all share. The tab indicator and the pager stay in step through the shared selectedTab
 * field.
 */
package com.solmetec.mkz.view.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.lib.utils.ViewHolderUtils;
import com.solmetec.library.views.FlowLayout;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.RankPagerAdapter;
import com.solmetec.mkz.adapter.SearchHistoryAdapter;
import com.solmetec.mkz.callback.SearchKeywordReceiver;
import com.solmetec.mkz.presenter.SearchPresenter;
import com.solmetec.mkz.protobuf.ComicConfig;
import com.solmetec.mkz.tools.SearchHistory;
import com.solmetec.mkz.view.category.fragment.SearchClubFragment;
import com.solmetec.mkz.view.category.fragment.SearchComicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画搜索页
 */
public class SearchComicActivity extends BaseActivity implements View.OnClickListener, SearchHistoryAdapter.HistoryItemListener, SearchView {
    private int page = 1;
    /**
     * Index of the tab currently shown; both selection listeners check it so each can update the
     * other without bouncing back.
     */
    private int selectedTab = 0;

    private FixedIndicatorView indicator;
    private ViewPager viewPager;
    private LinearLayout noSelectedLayout;
    private EditText searchEdit;
    private ListView cacheListView;
    private TextView clearView;
    private TextView cancelView;
    private View divideView;
    private FlowLayout flowContainer;

    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments;
    private RankPagerAdapter fragmentAdapter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Random starting offset from 0 to 9 for keyword colouring, so the red chips fall in different
     * places from one visit to the next.
     */
    private int colorIndex = (int) (Math.random() * 10);

    /**
     * init casts getPresenter() to SearchPresenter, so this must keep returning that type.
     */
    protected SearchPresenter newPresenter() {
        return new SearchPresenter();
    }

    /**
     * Supplies one tab view per title, reusing the convert view when one is given.
     */
    private Indicator.IndicatorAdapter tabAdapter = new Indicator.IndicatorAdapter() {
        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.tab_comic_search, null);
            }
            TextView name = (TextView) ViewHolderUtils.get(view, R.id.tv_item_tab);
            name.setText(tabTitles.get(i));
            return view;
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        indicator = (FixedIndicatorView) findViewById(R.id.search_indicator);
        viewPager = (ViewPager) findViewById(R.id.search_viewpager);
        noSelectedLayout = (LinearLayout) findViewById(R.id.ll_no_selected);
        searchEdit = (EditText) findViewById(R.id.et_search);
        cacheListView = (ListView) findViewById(R.id.lv_cache);
        clearView = (TextView) findViewById(R.id.tv_clear);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        divideView = findViewById(R.id.v_divide);
        flowContainer = (FlowLayout) findViewById(R.id.fl_container);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_search;
    }

    @Override
    public void init() {
        ColorBar slidebar = new ColorBar(getViewContext(), getResources().getColor(R.color.main_red), DisplayUtils.dpToPx(getViewContext(), 1.5f));
        slidebar.setWidth(DisplayUtils.dpToPx(getViewContext(), 50f));
        indicator.setScrollBar(slidebar);
        // Titles are added in the same order as the fragments below, so tab 0 is the comic results
        // and tab 1 the club results.
        tabTitles.add("漫画");
        tabTitles.add("社团");
        indicator.setAdapter(tabAdapter);

        fragmentAdapter = new RankPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        fragments = new ArrayList<>();
        fragments.add(new SearchComicFragment());
        fragments.add(new SearchClubFragment());

        fragmentAdapter.setFragments(fragments);
        historyAdapter = new SearchHistoryAdapter(this);
        cacheListView.setAdapter(historyAdapter);
        // Stored history is read once here; searches saved later do not appear in the on-screen
        // list until the activity is opened again.
        if (SearchHistory.load(this, "SearchComicActivity") != null) {
            historyAdapter.setHistory(SearchHistory.load(this, "SearchComicActivity"));
        }
        // Must run after the history is set, so the clear button and divider only show when there
        // are entries.
        updateEmptyState();
        ((SearchPresenter) getPresenter()).loadKeywords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_clear:
                // Clears the on-screen list, hides the clear controls, then wipes the stored
                // history under the same key.
                historyAdapter.clear();
                updateEmptyState();
                SearchHistory.clear(this, "SearchComicActivity");
                break;
        }
    }

    /**
     * Hides the history panel, shows the pager, and sends the keyword to each fragment that can
     * take it; isAdd decides whether the keyword is also written to history.
     */
    private void search(String keyword, boolean isAdd) {
        noSelectedLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        for (Fragment f : fragments) {
            if (f instanceof SearchKeywordReceiver) {
                ((SearchKeywordReceiver) f).setSearchKeyword(keyword);
            }
        }
        if (isAdd) {
            SearchHistory.save(this, keyword, "SearchComicActivity");
        }
    }

    @Override
    public void addListeners() {
        historyAdapter.setListener(this);
        clearView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty query shows a toast and nothing is searched or saved; any other query
                // is searched and saved.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString();
                    if (StringUtils.isEmpty(keyword)) {
                        ToastUtils.show("请输入搜索内容");
                    } else {
                        search(keyword, true);
                    }
                }
                // Returning false lets the editor carry on with its default handling of the
                // action.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.debug("onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit with non-empty text searches live without saving to history; clearing
                // the text does not bring the history panel back.
                String keyword = searchEdit.getText().toString();
                if (!StringUtils.isEmpty(keyword)) {
                    search(keyword, false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When a swipe changes the page, the indicator follows; its own select callback
                // then finds selectedTab already equal and does not move the pager again.
                if (selectedTab != position) {
                    selectedTab = position;
                    indicator.setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                if (selectedTab != select) {
                    selectedTab = select;
                    viewPager.setCurrentItem(select);
                }
            }
        });
        cacheListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches and saves first; the setText that follows fires afterTextChanged, which
                // runs a second, unsaved search for the same keyword.
                search(historyAdapter.getKeyword(position), true);
                searchEdit.setText(historyAdapter.getKeyword(position));
            }
        });
    }

    @Override
    public void removeHistoryItem(int position, String value) {
        historyAdapter.removeItem(position);
        SearchHistory.remove(this, value, "SearchComicActivity");
        updateEmptyState();
    }

    /**
     * The clear button and divider are both shown only while the history list has at least one
     * entry.
     */
    private void updateEmptyState(){
        clearView.setVisibility(historyAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        divideView.setVisibility(historyAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public <T extends Message> void onDataLoaded(T obj) {
        // Only keyword responses are handled here; any other message type is ignored, and an empty
        // record list adds no chips.
        if(obj instanceof ComicConfig.KeywordResponse){
            ComicConfig.KeywordResponse response = (ComicConfig.KeywordResponse) obj;
            List<ComicConfig.KeywordRecord> keyWords = response.getRecordList();
            if(keyWords.size() > 0) {
                addKeywordViews(keyWords);
            }
        }
    }

    /**
     * Appends chips without removing existing ones, so a second call adds a second set.
     */
    public void addKeywordViews(List<ComicConfig.KeywordRecord> keyWords) {
        for(ComicConfig.KeywordRecord keyword : keyWords){
            flowContainer.addView(createKeywordView(keyword));
        }
    }

    private View createKeywordView(final ComicConfig.KeywordRecord record) {
        View view =getLayoutInflater().inflate(R.layout.text_flow_view, null);
        TextView tv_flow= (TextView) view.findViewById(R.id.tv_flow);
        tv_flow.setText(record.getTitle());
        // Every third chip, counting from the random offset, is red and the rest grey; for
        // example, with colorIndex 4 the chips get indices 4, 5, 6, which makes them grey, grey,
        // then red.
        if(colorIndex%3==0){
            tv_flow.setTextColor(getResources().getColor(R.color.main_red));
        }else{
            tv_flow.setTextColor(getResources().getColor(R.color.color_666));
        }
        colorIndex = colorIndex + 1;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chip tap behaves like a history tap: a saved search, then setText, which
                // triggers one more unsaved search.
                search(record.getTitle(),true);
                searchEdit.setText(record.getTitle());
            }
        });
        return view;
    }
}
