/*
 * Shows live search suggestions for a typed novel keyword. query cancels any pending request,
 * fetches matching novels, maps them to NovelSearchSuggest items and passes them through a
 * caller-supplied transformer. It then renders them on the main thread. An empty or failed result
 * switches to a single text line that offers to search the raw keyword. Tapping a row records the
 * keyword with the server and passes the suggestion to the listener; tapping the text passes null.
 * update must supply the listener and transformer before query runs, and scrolling the list by
 * touch hides the keyboard.
 */
package com.midafen.novel.ui.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelSearchSuggest;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.NovelSearchBean;
import com.solmetec.library.base.bean.NovelSearchResult;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 小说搜索建议列表
 */
public class NovelSearchSuggestLayout extends FrameLayout implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Last keyword passed to query; it fills the no-result text, is the value recorded on a row
     * tap and is reported to the listener as the query.
     */
    private String keyword;
    private TextView noSuggestText;
    private ListView suggestListView;
    private OnSuggestSelectedListener listener;
    /**
     * Subscription of the in-flight search, kept so the next query can cancel it.
     */
    private Subscription subscription;
    /**
     * True while the list is in any non-idle scroll state; only the scroll listener changes it.
     */
    private boolean isScrolling;
    /**
     * Applied with compose to every mapped result list in query; it is set only through update.
     */
    private Observable.Transformer<List<NovelSearchSuggest>, List<NovelSearchSuggest>> transformer;

    public NovelSearchSuggestLayout(Context context) {
        super(context);
        initViews();
    }

    public NovelSearchSuggestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NovelSearchSuggestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 获取输入关键字
     */
    public String getQuery() {
        return keyword;
    }

    /**
     * Returns the adapter's current items, which are the last non-empty list handed to
     * showSuggestions.
     */
    public List<NovelSearchSuggest> getSuggestList() {
        SuggestAdapter suggestAdapter = (SuggestAdapter) suggestListView.getAdapter();
        return suggestAdapter.getData();
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token ties the request to the window this view is attached to. Any
            // exception is swallowed, so a failure simply leaves the keyboard as it is.
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignore) {
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mkz_layout_novel_suggest_list, this, true);
        noSuggestText = (TextView) findViewById(R.id.no_suggest_text);
        suggestListView = (ListView) findViewById(R.id.suggest_list);

        // The adapter is created once here and later results only replace its data, which is why
        // other methods can cast getAdapter to SuggestAdapter.
        suggestListView.setAdapter(new SuggestAdapter(getContext()));
        suggestListView.setOnItemClickListener(this);
        suggestListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll can also fire without a gesture, for example when new data relays out
                // the list, and gating on isScrolling keeps those calls from closing the keyboard.
                if (isScrolling) {
                    // 仅仅在交互的情况下触发键盘隐藏
                    hideKeyboard();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling and fling both count as scrolling; only SCROLL_STATE_IDLE clears
                // the flag.
                isScrolling = scrollState != SCROLL_STATE_IDLE;
            }
        });
        noSuggestText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_suggest_text) {
            // Passes a null suggestion with the typed keyword, so the listener can tell a plain
            // keyword search from a picked suggestion.
            listener.onSuggestSelected(null, keyword);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter check guards the cast below. When no listener is set, the click does
        // nothing, not even the recording.
        if (parent.getAdapter() instanceof SuggestAdapter && listener != null) {
            NovelSearchSuggest suggest = ((SuggestAdapter) parent.getAdapter()).getItem(position);
            // Recording is a separate fire-and-forget request, so the listener is notified without
            // waiting for it.
            recordSearchKeyword(keyword);
            listener.onSuggestSelected(suggest, keyword);
        }
    }

    public void query(String keyword) {
        this.keyword = keyword;
        // Cancelling the previous request keeps a slow, older response from replacing the
        // suggestions of the newer keyword.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The inner callbacks use this call's keyword parameter, not the field, so each response
        // is shown with the keyword it was fetched for. The search and mapping run on an IO
        // thread, and views are touched only after observeOn moves to the main thread. compose
        // calls the transformer directly, so update must have set it beforehand.
        subscription = NovelApiClient.getInstance().searchNovels(keyword, 1, 20)
                .map(new Func1<NovelSearchResult, List<NovelSearchSuggest>>() {
                    @Override
                    public List<NovelSearchSuggest> call(NovelSearchResult novelSearchResult) {
                        List<NovelSearchSuggest> list = new ArrayList<>();
                        // Only the beans returned for page 1 become suggestions, one
                        // NovelSearchSuggest per bean, in the same order.
                        List<NovelSearchBean> novelSearchList = novelSearchResult.getDataList(1);
                        for (NovelSearchBean novelSearchBean : novelSearchList) {
                            list.add(new NovelSearchSuggest(novelSearchBean));
                        }
                        return list;
                    }
                })
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NovelSearchSuggest>>() {
                    @Override
                    public void call(List<NovelSearchSuggest> list) {
                        showSuggestions(list, keyword);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error is shown the same way as an empty result: the list hides and
                        // the keyword text appears.
                        showSuggestions(null, keyword);
                    }
                });
    }

    /**
     * Sets the selection listener and the result transformer; the next query uses the transformer
     * set here.
     */
    public void update(OnSuggestSelectedListener listener,
                       Observable.Transformer<List<NovelSearchSuggest>, List<NovelSearchSuggest>> transformer) {
        this.listener = listener;
        this.transformer = transformer;
    }

    /**
     * 展示备选列表
     */
    private void showSuggestions(List<NovelSearchSuggest> book, String keyword) {
        // Empty results show the keyword-search text in place of the list; the old adapter data
        // stays but is hidden.
        if (ListUtils.isEmpty(book)) {
            suggestListView.setVisibility(GONE);
            noSuggestText.setVisibility(VISIBLE);
            // The resource string is formatted with the keyword as its argument.
            noSuggestText.setText(getResources().getString(R.string.mkz_search_item, keyword));
        } else {
            suggestListView.setVisibility(VISIBLE);
            // The keyword is set before the data, so any redraw that setData triggers already
            // highlights the new keyword.
            if (suggestListView.getAdapter() instanceof SuggestAdapter) {
                ((SuggestAdapter) suggestListView.getAdapter()).setKeyword(keyword);
                ((SuggestAdapter) suggestListView.getAdapter()).setData(book);
            }
            noSuggestText.setVisibility(GONE);
        }
    }

    /**
     * 记录用户手动输入关键词
     */
    private void recordSearchKeyword(String keyword) {
        // Sent on an IO thread with no observeOn, so these callbacks run off the main thread and
        // must not touch views. A failure is dropped with no retry.
        NovelApiClient.getInstance().recordSearchKeyword(keyword, "1")
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // The response code and message are only logged, and only when
                        // LogUtils.isDebug is true; nothing else reads the result.
                        if (LogUtils.isDebug()) {
                            LogUtils.debug(String.format("recordSearchKeywordResponse.code=%s", baseResult.getCode()));
                            LogUtils.debug(String.format("recordSearchKeywordResponse.msg=%s", baseResult.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // do nothing
                    }
                });
    }

    /**
     * 搜索建议列表Adapter
     */
    private static final class SuggestAdapter extends BaseListAdapter<NovelSearchSuggest> {
        /**
         * Keyword highlighted in each row; a null or empty value turns highlighting off.
         */
        private String keyword;

        public SuggestAdapter(Context context) {
            super(context);
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View-holder recycling: a row is inflated and tagged only when no recycled view is
            // given; otherwise the holder stored in its tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_layout_item_novel_suggest, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NovelSearchSuggest suggest = getItem(position);
            holder.titleView.setText(highlightText(suggest.getTitle()));
            // A recycled row may still show a previous item's author, so visibility is set in both
            // branches.
            if (TextUtils.isEmpty(suggest.getAuthor_title())) {
                holder.authorView.setVisibility(GONE);
            } else {
                holder.authorView.setVisibility(VISIBLE);
                // The author line is the mkz_author_name resource filled with the author text, and
                // highlighting runs on the whole formatted string, so a match can also land in the
                // resource's fixed wording.
                holder.authorView.setText(highlightText(getString3(R.string.mkz_author_name, suggest.getAuthor_title())));
            }
            return convertView;
        }

        private Spannable highlightText(String text) {
            // Null or empty text becomes an empty span, so setText never receives null.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            if (TextUtils.isEmpty(keyword)) {
                return new SpannableString(text);
            }
            Spannable textSpan = new SpannableString(text);
            // The match ignores case by upper-casing both sides, and only the first occurrence is
            // coloured. For text "Dragon dragon" and keyword "DRA", startIndex is 0, so only
            // characters 0 to 3 are coloured.
            int startIndex = text.toUpperCase().indexOf(keyword.toUpperCase());
            if (startIndex > -1) {
                //使用mkz_color_green颜色对文字进行前景色高亮
                textSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mkz_color_green)),
                        startIndex, startIndex + keyword.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return textSpan;
        }

        /**
         * Caches the two text views of a row so getView skips findViewById on recycled rows.
         */
        private static class ViewHolder {
            private final TextView titleView;
            private final TextView authorView;

            ViewHolder(View convertView) {
                titleView = (TextView) convertView.findViewById(R.id.comic_name);
                authorView = (TextView) convertView.findViewById(R.id.author_name);
            }
        }
    }

    /**
     * 选中下拉列表项的回调接口
     */
    public interface OnSuggestSelectedListener {
        /**
         * suggest is null when the user chose the plain keyword text rather than a list row; query
         * is the typed keyword.
         */
        void onSuggestSelected(NovelSearchSuggest suggest, String query);
    }
}
