/*
 * Shows search suggestions for a typed keyword. It calls the comic or novel search API, wraps each
 * returned bean in a SearchSuggest and lists them with the keyword highlighted, or shows an empty
 * view when nothing comes back. The host first calls update to set the search type, click listener
 * and stream transformer, then calls query for each keyword. Each query cancels the one still
 * running, and results reach showSuggestions on the main thread. Tapping a row reports the keyword
 * and forwards the suggestion, tapping the empty view forwards only the keyword, and scrolling
 * hides the keyboard.
 */
package com.solmetec.mkz.business.main.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.NovelSearchBean;
import com.solmetec.library.base.bean.NovelSearchResult;
import com.solmetec.library.base.bean.SearchResult;
import com.solmetec.library.base.bean.SearchSuggest;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SearchSuggestLayout extends FrameLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;
    private TextView emptyView;
    /**
     * Supplied by update and applied to every search stream before threading is set, so query
     * depends on it being set first.
     */
    private rx.Observable.Transformer<List<SearchSuggest>, List<SearchSuggest>> transformer;
    private String query;
    /**
     * True while the list is dragged or flung, meaning any scroll state other than idle.
     */
    private boolean isScrolling;
    private SuggestClickListener listener;
    /**
     * The search still in progress, kept so that a newer query can cancel it.
     */
    private Subscription subscription;
    /**
     * Chooses which API query calls. It is set only through update.
     */
    private int searchType;

    public String getQuery() {
        return query;
    }

    /**
     * The cast holds because init installs a SuggestAdapter and nothing here replaces it.
     */
    public List<SearchSuggest> getSuggestList() {
        return ((SuggestAdapter) listView.getAdapter()).getData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The empty view forwards the typed query with a null suggestion.
        if (id == R.id.empty) {
            listener.onSuggestClick(null, query);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The typed query, not the tapped suggestion, is reported first. The listener then
        // receives both.
        Adapter adapter = adapterView.getAdapter();
        if (adapter instanceof SuggestAdapter && listener != null) {
            SuggestAdapter sa = (SuggestAdapter) adapter;
            SearchSuggest suggest = sa.getItem(i);
            recordSearchKeyword(query);
            listener.onSuggestClick(suggest, query);
        }
    }

    public void query(final String keyword) {
        this.query = keyword;
        // Cancelling the previous search stops its callbacks, so results for an older keyword
        // cannot replace the current ones when responses arrive out of order.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // type 0 searches comics, any other type searches novels
        if (searchType == 0) {
            // Each ComicBean in the result is wrapped in a SearchSuggest on the io thread. The
            // list is then shown on the main thread, and any error shows the empty view by passing
            // a null list.
            subscription = ComicApiClient.getInstance(getContext()).searchComics(keyword, 1, 20)
                    .map(new Func1<SearchResult, List<SearchSuggest>>() {
                        @Override
                        public List<SearchSuggest> call(SearchResult searchResult) {
                            List<SearchSuggest> list = new ArrayList<>();
                            List<ComicBean> googleList = searchResult.getDataList(1);
                            for (ComicBean comicBean : googleList) {
                                list.add(new SearchSuggest(comicBean));
                            }
                            return list;
                        }
                    })
                    .compose(transformer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<SearchSuggest>>() {
                        @Override
                        public void call(List<SearchSuggest> list) {
                            showSuggestions(list, keyword);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showSuggestions(null, keyword);
                        }
                    });
        } else {
            // Same pipeline as the comic branch, but wrapping each NovelSearchBean instead.
            subscription = NovelApiClient.getInstance().searchNovels(keyword, 1, 20)
                    .map(new Func1<NovelSearchResult, List<SearchSuggest>>() {
                        @Override
                        public List<SearchSuggest> call(NovelSearchResult searchResult) {
                            List<SearchSuggest> list = new ArrayList<>();
                            List<NovelSearchBean> googleList = searchResult.getDataList(1);
                            for (NovelSearchBean novelSearchBean : googleList) {
                                list.add(new SearchSuggest(novelSearchBean));
                            }
                            return list;
                        }
                    })
                    .compose(transformer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<SearchSuggest>>() {
                        @Override
                        public void call(List<SearchSuggest> list) {
                            showSuggestions(list, keyword);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showSuggestions(null, keyword);
                        }
                    });
        }
    }

    /**
     * Must run before query, which reads searchType and composes with transformer. It only stores
     * the three values and starts nothing.
     */
    public void update(int searchType, SuggestClickListener listener,
                       rx.Observable.Transformer<List<SearchSuggest>, List<SearchSuggest>> transformer) {
        this.listener = listener;
        this.transformer = transformer;
        this.searchType = searchType;
    }

    /**
     * Shared by all three constructors. It inflates the layout into this view, wires both click
     * targets and gives the list its only adapter.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mkz_view_search_suggest_layout, this, true);
        emptyView = (TextView) findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new SuggestAdapter(getContext()));
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // onScroll also fires when the list's content or layout changes while idle, so the
                // scrolling flag limits keyboard hiding to real user scrolls.
                if (isScrolling) {
                    hideKeyboard();
                }
            }
        });
    }

    public SearchSuggestLayout(Context context) {
        super(context);
        init();
    }

    public SearchSuggestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchSuggestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void showSuggestions(List<SearchSuggest> list, String keyword) {
        // Null results from a failed search and empty results both hide the list and show the
        // empty view.
        if (ListUtils.isEmpty(list)) {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            emptyView.setText("");
        } else {
            listView.setVisibility(VISIBLE);
            // The keyword is set before the data so that rows bound from the new list are
            // highlighted against this keyword.
            if (listView.getAdapter() instanceof SuggestAdapter) {
                ((SuggestAdapter) listView.getAdapter()).setKeyword(keyword);
                ((SuggestAdapter) listView.getAdapter()).setData(list);
            }
            emptyView.setVisibility(GONE);
        }
    }

    private void hideKeyboard() {
        try {
            // Any exception from the service lookup or the hide call is swallowed, so a failure
            // leaves the keyboard as it is.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception exception) {
        }
    }

    private void recordSearchKeyword(String keyword) {
        // Sent on the io thread without waiting for the reply. The response is only logged when
        // LogUtils reports debug mode, and errors are ignored.
        ComicApiClient.getInstance(getContext()).reportSearch(keyword, "1")
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult o) {
                        if (LogUtils.isDebug()) {
                            LogUtils.debug(String.format("recordSearchKeywordResponse.code=%s", o.getCode()));
                            LogUtils.debug(String.format("recordSearchKeywordResponse.msg=%s", o.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public interface SuggestClickListener {
        void onSuggestClick(SearchSuggest suggest, String keyword);
    }

    private static final class SuggestAdapter extends BaseListAdapter<SearchSuggest> {
        private String keyword;

        public SuggestAdapter(Context context) {
            super(context);
        }

        /**
         * Returns the text with the first case-insensitive match of keyword colored. When there is
         * a keyword, text longer than 12 characters is cut to 12 plus "..." before matching, so
         * matches past that point stay uncolored. For example, "One Piece Adventure Saga" with
         * keyword "piece" becomes "One Piece Ad...", the match starts at 4, and characters 4 to 9
         * are colored. With no keyword, the full text is returned untruncated.
         */
        private Spannable highlight(String text) {
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            if (TextUtils.isEmpty(keyword)) {
                return new SpannableString(text);
            } else {
                if (text.length() > 12) {
                    text = text.substring(0, 12) + "...";
                }
                Spannable spannable = new SpannableString(text);
                int start = text.toUpperCase().indexOf(keyword.toUpperCase());
                if (start > -1) {
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.mkz_color_ff620e));
                    spannable.setSpan(span, start, start + keyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                return spannable;
            }
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        private static class SuggestViewHolder {
            private final TextView titleView;
            private final TextView authorView;
            private final TextView authorLabel;

            SuggestViewHolder(View rootView) {
                titleView = (TextView) rootView.findViewById(R.id.comic_name);
                authorView = (TextView) rootView.findViewById(R.id.author_name);
                authorLabel = (TextView) rootView.findViewById(R.id.author_word);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_item_list_search_suggest_layout, parent, false);
                holder = new SuggestViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SuggestViewHolder) convertView.getTag();
            }
            SearchSuggest item = getItem(position);
            holder.titleView.setText(highlight(item.getTitle()));
            // The author label and name are hidden or shown together, so rows without an author
            // show only the title.
            if (TextUtils.isEmpty(item.getAuthorName())) {
                holder.authorLabel.setVisibility(GONE);
                holder.authorView.setVisibility(GONE);
            } else {
                holder.authorLabel.setVisibility(VISIBLE);
                holder.authorView.setVisibility(VISIBLE);
                holder.authorView.setText(highlight(item.getAuthorName()));
            }
            return convertView;
        }
    }
}
