/*
 * Builds a page in code as an InnerListView with a loading footer, filled through a plain string
 * ArrayAdapter. The type argument picks the source: 0 asks ComicDownloadPresenter for the comic's
 * chapters, and any other value asks ComicDetailPresenter for page 1 of its comments. Both
 * presenters stay attached for the view's lifetime. onRefresh2 starts a load and shows the footer,
 * and each answer callback refills the adapter and hides it, telling a DetailCallback activity
 * about both changes. Chapter rows keep their chapter ids in a parallel list so that a tap can
 * open the reader.
 */
package com.solmetec.mkz.view.comic.detail.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.culiu.mhvp.core.InnerListView;
import com.google.protobuf.Message;
import com.solmetec.lib.router.Router;
import com.solmetec.mkz.callback.DetailCallback;
import com.solmetec.mkz.presenter.ComicDetailPresenter;
import com.solmetec.mkz.presenter.ComicDownloadPresenter;
import com.solmetec.mkz.protobuf.ComicChapter;
import com.solmetec.mkz.protobuf.ComicComment;
import com.solmetec.mkz.view.comic.detail.ComicDetailView;
import com.solmetec.mkz.view.comic.download.ComicDownloadView;
import com.umeng.app.pro.Refreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the comic detail screen: the chapter list (a tap opens the chapter in the reader) or
 * the comment list; it tells the screen while it loads, and reloads when asked to refresh.
 */
public class ComicDetailFragment extends Fragment implements Refreshable, ComicDetailView, ComicDownloadView {
    /**
     * These values match the page positions that ComicDetailPagerAdapter passes as the type.
     */
    public static final int TYPE_CHAPTERS = 0;
    public static final int TYPE_COMMENTS = 1;

    private int comicId;
    private int type;
    /**
     * Holds the chapter id of each adapter row at the same index, and showChapters refills both
     * together so that positions stay aligned.
     */
    private final List<Integer> chapterIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView loadingView;
    private ComicDetailPresenter detailPresenter;
    private ComicDownloadPresenter chapterPresenter;

    public static ComicDetailFragment newInstance(int comicId, int type) {
        Bundle args = new Bundle();
        args.putInt("comicId", comicId);
        args.putInt("type", type);
        ComicDetailFragment fragment = new ComicDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values come only from the arguments, so a fragment needs the Bundle that
        // newInstance sets.
        comicId = getArguments().getInt("comicId");
        type = getArguments().getInt("type");
        InnerListView listView = new InnerListView(getActivity());
        loadingView = new TextView(getActivity());
        loadingView.setText("加载中…");
        // The footer is added as not selectable, and it sits at the position just after the last
        // row.
        listView.addFooterView(loadingView, null, false);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps the footer's position out: with 3 chapters the footer is at
                // position 3, which fails 3 < 3.
                if (type == TYPE_CHAPTERS && position < chapterIds.size()) {
                    Router.getInstance().open("ComicViewActivity_START_TAG/" + comicId + "/" + chapterIds.get(position));
                }
            }
        });
        detailPresenter = new ComicDetailPresenter();
        // Both presenters are attached before onRefresh2 sends the first request, so the answer
        // has a view to reach.
        detailPresenter.attachView(this);
        chapterPresenter = new ComicDownloadPresenter();
        chapterPresenter.attachView(this);
        onRefresh2();
        return listView;
    }

    @Override
    public void onDestroyView() {
        detailPresenter.detachView();
        chapterPresenter.detachView();
        super.onDestroyView();
    }

    public void setLoading(boolean isLoading) {
        // loadingView is null until onCreateView runs, so a call made earlier changes nothing.
        if (loadingView != null) {
            loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh2() {
        loading(true);
        if (type == TYPE_CHAPTERS) {
            chapterPresenter.loadChapters(comicId);
        } else {
            // Comments are always loaded from page 1, so a refresh replaces the list rather than
            // extending it.
            detailPresenter.loadComments(comicId, 1);
        }
    }

    private void loading(boolean isLoading) {
        setLoading(isLoading);
        // Only an activity implementing DetailCallback is told; otherwise only the footer changes.
        if (getActivity() instanceof DetailCallback) {
            ((DetailCallback) getActivity()).onLoadingChanged(isLoading);
        }
    }

    @Override
    public <T extends Message> void showChapters(T result) {
        // Both lists are cleared together, so a refresh neither appends to the old rows nor shifts
        // ids away from their rows.
        adapter.clear();
        chapterIds.clear();
        // The result is cast to ListsResponse, the chapter answer this page expects.
        for (ComicChapter.ListsRecord record : ((ComicChapter.ListsResponse) result).getRecordList()) {
            chapterIds.add(record.getChapterId());
            adapter.add(record.getTitle());
        }
        loading(false);
    }

    @Override
    public <T extends Message> void onCommentLoaded(T response) {
        adapter.clear();
        for (ComicComment.Record record : ((ComicComment.ListsResponse) response).getRecordList()) {
            // Each row shows the nickname, a full-width colon and the comment text.
            adapter.add(record.getNickname() + "：" + record.getContent());
        }
        loading(false);
    }
}
