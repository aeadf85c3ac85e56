/*
 * Shows one ranking tab as a comic list. onCreateView binds a ComicMoreAdapter to the list,
 * attaches a RankingListPresenter and asks it for the first page of the tab's ranking. The
 * presenter's answer comes back through onDataLoaded, which fills the adapter. The presenter stays
 * attached only while the fragment's view exists.
 */
package com.solmetec.mkz.view.main.rank;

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
import com.solmetec.mkz.adapter.RankPagerAdapter;
import com.solmetec.mkz.presenter.RankingListPresenter;
import com.solmetec.mkz.protobuf.ComicRecom;
import com.solmetec.mkz.view.main.sub.SubListView;

/**
 * One tab of the rank list: the top comics of the week (position 0), the month (1) or all time (2).
 */
public class RankFragment extends Fragment implements SubListView {
    /**
     * Number of records asked for in the single page each tab loads; this fragment never requests
     * a second page.
     */
    private static final int TOP_SIZE = 50;

    private final RankingListPresenter presenter = new RankingListPresenter();
    private ComicMoreAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comic_list, container, false);
        adapter = new ComicMoreAdapter(getActivity());
        ((ListView) view.findViewById(R.id.lv_result)).setAdapter(adapter);
        presenter.attachView(this);
        // The tab position from the arguments picks the period, and page 1 is the first page. A
        // missing argument reads as 0, the weekly tab.
        presenter.loadRank(getArguments().getInt(RankPagerAdapter.POSITION), 1, TOP_SIZE);
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public <T extends Message> void onDataLoaded(T answer) {
        // Any other message type is ignored. A SelectResponse replaces the whole list rather than
        // appending to it.
        if (answer instanceof ComicRecom.SelectResponse) {
            adapter.setData(((ComicRecom.SelectResponse) answer).getRecordList());
        }
    }

    @Override
    public <T extends Message> void onDataError(T errorMsg) {
    }
}
