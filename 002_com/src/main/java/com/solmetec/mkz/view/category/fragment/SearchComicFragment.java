/*
 * Shows comic search results in the layout's lv_result list. The keyword can arrive through
 * setSearchKeyword either before or after the view exists. The presenter is attached in
 * onCreateView and detached in onDestroyView, and an attached view marks the list as ready. Before
 * that the keyword is only kept and is searched once the adapter is set up. Every search asks for
 * page 1 of 20 results, and only SelectResponse answers are shown.
 */
package com.solmetec.mkz.view.category.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.protobuf.Message;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.ComicMoreAdapter;
import com.solmetec.mkz.callback.SearchKeywordReceiver;
import com.solmetec.mkz.presenter.SearchPresenter;
import com.solmetec.mkz.protobuf.ComicRecom;
import com.solmetec.mkz.view.category.SearchView;

/**
 * A tab of the search screen: the comics whose title, author or feature holds the keyword. A keyword
 * given before the tab is shown is searched once it is.
 */
public class SearchComicFragment extends Fragment implements SearchKeywordReceiver, SearchView {
    private static final int PAGE_SIZE = 20;

    private final SearchPresenter presenter = new SearchPresenter();
    private ComicMoreAdapter adapter;
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comic_list, container, false);
        adapter = new ComicMoreAdapter(getActivity());
        ((ListView) view.findViewById(R.id.lv_result)).setAdapter(adapter);
        // The adapter is created before the presenter is attached and the search is sent, since
        // onDataLoaded writes to it.
        presenter.attachView(this);
        if (keyword != null) {
            presenter.searchComics(keyword, 1, PAGE_SIZE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
        // Without an attached view the keyword is only stored, and onCreateView searches it when
        // the list is built.
        if (presenter.getView() != null) {
            presenter.searchComics(keyword, 1, PAGE_SIZE);
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public <T extends Message> void onDataLoaded(T answer) {
        if (answer instanceof ComicRecom.SelectResponse) {
            // The answer's records are handed to the adapter whole; a later search passes its own
            // page-1 records.
            adapter.setData(((ComicRecom.SelectResponse) answer).getRecordList());
        }
    }
}
