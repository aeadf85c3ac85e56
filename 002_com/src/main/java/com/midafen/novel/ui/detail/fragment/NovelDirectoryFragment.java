/*
 * Shows a story's chapter directory in a RecyclerView with an ascending or descending toggle, a
 * highlighted current chapter and a tap that opens the reader at that chapter. The usual sequence
 * is newInstance, then onCreateView, which reads storyId, binds the views and registers for
 * EventBus, then setScrollListener and setChapters. setCurrentChapter and setFirstPosition may
 * come earlier, because their values are stored and applied once setChapters builds the adapter.
 * chapters keeps a fixed order, while sortedChapters is the list shown, reversed in place on each
 * toggle, and findChapterPosition maps between the two. Scroll position and bus events are
 * reported to the NovelDetailScrollListener.
 */
package com.midafen.novel.ui.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.app.pro.ChapterDirectoryAdapter;
import com.umeng.app.pro.NovelDetailScrollListener;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NovelCacheHelper;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ViewVisibilityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelDirectoryFragment extends BaseRxFragment implements View.OnClickListener {


    private String storyId;
    private int initialPosition = 0;
    private TextView statusView;
    private TextView chapterNumView;
    private TextView sortAscView;
    private TextView sortDescView;
    private RecyclerView recyclerView;
    NovelDetailScrollListener scrollListener;

    ChapterDirectoryAdapter adapter;

    /**
     * Index last scrolled to by setChapters or setCurrentChapter; scrollToCurrentChapter only
     * reads it.
     */
    int scrollPosition = 0;

    LinearLayoutManager layoutManager;

    private List<NovelChapter> chapters = new ArrayList<NovelChapter>();

    /**
     * Invariant: when descending is false, this holds the same order as chapters, and when it is
     * true, the reverse order.
     */
    List<NovelChapter> sortedChapters = new ArrayList<NovelChapter>();
    boolean descending = false;

    private String chapterId = "";


    /**
     * Finds the 1-based position of chapterId in chapters, 0 meaning absent, and converts it to an
     * index in sortedChapters. Example: 10 chapters with the match at i=2 gives position 3, index
     * 2 in the same order and 10-3=7 in reverse, the mirror of 2. If the id is missing or empty,
     * the result is 0, the top of either order.
     */
    private int findChapterPosition() {
        int position = 0;

        if (ListUtils.isNotEmpty(chapters) && StringUtils2.isNotEmpty(chapterId)) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapterId.equals(chapters.get(i).getChapter_id())) {
                    position = i + 1;
                    break;
                }
            }
        }
        if (position == 0) {
            return 0;
        }

        if (descending) {
            return sortedChapters.size() - position;
        } else {
            return position - 1;
        }
    }


    public static NovelDirectoryFragment newInstance(String storyId) {
        NovelDirectoryFragment fra = new NovelDirectoryFragment();
        Bundle args = new Bundle();
        args.putString("storyId", storyId);
        fra.setArguments(args);
        return fra;
    }

    /**
     * Only works after setChapters has created layoutManager; before that it does nothing.
     */
    public void scrollToCurrentChapter() {
        if (recyclerView != null && layoutManager != null) {
            recyclerView.stopScroll();
            int pos = findChapterPosition();

            layoutManager.scrollToPositionWithOffset(pos, 0);

            // Tells the listener the list is away from the top whenever the stored scrollPosition
            // is not the first row.
            if (scrollPosition != 0) {
                scrollListener.onDirectoryAtTop(false);
            }
        }
    }

    /**
     * The id is stored even when no adapter exists yet, so a later setChapters highlights it and
     * starts in descending order.
     */
    public void setCurrentChapter(String chapterId) {
        this.chapterId = chapterId;
        if (adapter != null) {
            adapter.setCurrentChapterId(chapterId);
            scrollPosition = findChapterPosition();

            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
            }
        }
    }

    /**
     * Requires onCreateView to have run, since chapterNumView and recyclerView are used directly.
     * The count shown is the size of the list passed in, and every call rebuilds the adapter and
     * layout manager from scratch.
     */
    public void setChapters(List<NovelChapter> chapters) {
        if (chapters == null) {
            return;
        }
        sortedChapters = new ArrayList<>(chapters);
        chapterNumView.setText("(" + chapters.size() + ")");
        Collections.reverse(sortedChapters);

        // A shallow copy of the reversed list fixes the reference order for findChapterPosition.
        // Its elements are the same objects, so download marks set on sortedChapters show here
        // too.
        this.chapters = new ArrayList<>(sortedChapters);

        //检查下载状态

        NovelCacheHelper.markDownloaded(sortedChapters, NovelCacheHelper.listChaptersByStory(storyId));

        adapter = new ChapterDirectoryAdapter(getActivity(), chapterId, sortedChapters, 16, initialPosition);
        layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        TextView mFooterView = new TextView(getContext());
        // The footer height is 250 in pixels, because LayoutParams sizes are in pixels.
        mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250));
        adapter.setFooterView(mFooterView);
        adapter.setItemClickListener(new ChapterDirectoryAdapter.OnChapterClickListener() {
            @Override
            public void onChapterClick(View view, NovelChapter chapter) {
                RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s", storyId, chapter.getChapter_id()));
            }
        });

        // A known current chapter switches to descending order, which reverses sortedChapters
        // once; without one, the ascending colours are set directly without any reversal.
        if (StringUtils2.isNotEmpty(this.chapterId)) {
            descending = true;
            updateSortOrder();
        } else {
            descending = false;
            sortAscView.setTextColor(0xFF2CCCB2);
            sortDescView.setTextColor(0xFF28292D);
        }
        scrollPosition = findChapterPosition();
        layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
    }

    public void stopScrolling() {
        recyclerView.stopScroll();
    }

    /**
     * Before setChapters, the position is kept and passed to the adapter's constructor; afterwards
     * it is applied through refresh.
     */
    public void setFirstPosition(int position) {
        if (adapter != null) {
            adapter.refresh(position);
        } else {
            this.initialPosition = position;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.novel_sort_asc) {
            // The early return prevents a second reversal, which would break the order invariant
            // on sortedChapters.
            if (!descending) {
                return;
            }
            descending = false;
            updateSortOrder();
            ViewVisibilityUtils.disableClickTemporarily(sortAscView);
        } else if (id == R.id.novel_sort_desc) {
            if (descending) {
                return;
            }
            descending = true;
            updateSortOrder();
            ViewVisibilityUtils.disableClickTemporarily(sortDescView);
        }
    }

    /**
     * Colours mark the active order, then the shown list is reversed in place. Call it only when
     * descending has just changed, and only after the adapter exists.
     */
    void updateSortOrder() {
        if (descending) {
            sortAscView.setTextColor(0xFF28292D);
            sortDescView.setTextColor(0xFF2CCCB2);
        } else {
            sortAscView.setTextColor(0xFF2CCCB2);
            sortDescView.setTextColor(0xFF28292D);
        }
        Collections.reverse(sortedChapters);

        adapter.setData(sortedChapters);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard stops a second registration when the view is recreated, because greenrobot
        // EventBus throws on a duplicate register; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        storyId = getArguments().getString("storyId");

        View rootView = inflater.inflate(R.layout.mkz_fragment_novel_directory2, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_directory);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is false only when the list is at its top row, and that
                // case is reported as true.
                if (recyclerView.canScrollVertically(-1)) {
                    scrollListener.onDirectoryAtTop(false);
                } else {

                    scrollListener.onDirectoryAtTop(true);
                }
            }
        });

        statusView = (TextView) rootView.findViewById(R.id.novel_status);
        chapterNumView = (TextView) rootView.findViewById(R.id.novel_chapter_num);
        sortAscView = (TextView) rootView.findViewById(R.id.novel_sort_asc);
        sortDescView = (TextView) rootView.findViewById(R.id.novel_sort_desc);
        sortAscView.setOnClickListener(this);
        sortDescView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Code 17 asks the listener to reload, and code 80 re-marks
     * cached downloads on the shown list and redraws it if an adapter exists. scrollListener must
     * be set before code 17 arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
        if (msgBean != null && msgBean.getCode() == 17) {
            scrollListener.reloadDetail();
        } else if (msgBean != null && msgBean.getCode() == 80) {
            NovelCacheHelper.markDownloaded(sortedChapters, NovelCacheHelper.listChaptersByStory(storyId));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setScrollListener(NovelDetailScrollListener scrollStateListener) {
        this.scrollListener = scrollStateListener;
    }

    /**
     * "1" selects the mkz_status_serialize2 text and any other non-empty value the mkz_status_end
     * text; a null or empty status leaves the view unchanged.
     */
    public void setStatus(String status) {
        if (StringUtils2.isNotEmpty(status)) {
            if (status.equals("1")) {
                statusView.setText(getText(R.string.mkz_status_serialize2));
            } else {
                statusView.setText(getText(R.string.mkz_status_end));
            }
        }
    }
}
