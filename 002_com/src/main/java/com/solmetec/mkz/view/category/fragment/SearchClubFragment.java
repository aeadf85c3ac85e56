/*
 * Shows club search results in a three-column grid. The keyword can arrive through
 * setSearchKeyword either before or after the view exists. The presenter is attached in
 * onCreateView and detached in onDestroyView, and an attached view marks the list as ready. Before
 * that the keyword is only kept, and onCreateView searches it once the adapter is set up. Every
 * search asks for page 1 of 20 results, and answers other than ClubResponse are ignored.
 */
package com.solmetec.mkz.view.category.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.Message;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.CorporationAdapter;
import com.solmetec.mkz.callback.SearchKeywordReceiver;
import com.solmetec.mkz.presenter.SearchPresenter;
import com.solmetec.mkz.protobuf.ComicConfig;
import com.solmetec.mkz.view.category.SearchView;

/**
 * A tab of the search screen: the clubs whose name or introduction holds the keyword. A keyword
 * given before the tab is shown is searched once it is.
 */
public class SearchClubFragment extends Fragment implements SearchKeywordReceiver, SearchView {
    private static final int PAGE_SIZE = 20;

    private final SearchPresenter presenter = new SearchPresenter();
    private CorporationAdapter adapter;
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_club_list, container, false);
        view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new CorporationAdapter(getActivity(), 0);
        view.setAdapter(adapter);
        // The adapter exists before the presenter is attached and the search is sent, because
        // onDataLoaded writes to it.
        presenter.attachView(this);
        if (keyword != null) {
            presenter.searchClubs(keyword, 1, PAGE_SIZE);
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
        // Before onCreateView attaches the presenter, or after onDestroyView detaches it, the
        // keyword is only stored for the next view.
        if (presenter.getView() != null) {
            presenter.searchClubs(keyword, 1, PAGE_SIZE);
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public <T extends Message> void onDataLoaded(T answer) {
        if (answer instanceof ComicConfig.ClubResponse) {
            // Only a ClubResponse is shown; its records go to the adapter, and each new search
            // hands over its own page-1 list.
            adapter.setPopularRecords(((ComicConfig.ClubResponse) answer).getRecordList());
        }
    }
}
