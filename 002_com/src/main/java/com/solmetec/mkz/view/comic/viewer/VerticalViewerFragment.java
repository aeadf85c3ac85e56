package com.solmetec.mkz.view.comic.viewer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.Message;
import com.solmetec.mkz.bean.ViewRecordBean;
import com.solmetec.mkz.contract.ComicDataView;
import com.solmetec.mkz.contract.ComicPageControl;
import com.solmetec.mkz.presenter.ComicPresenter;
import com.solmetec.mkz.protobuf.ComicChapter;
import com.solmetec.mkz.view.comic.ComicViewActivity;
import com.solmetec.mkz.view.comic.PageProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The old reader's pages one under another. It starts with the pages the reader hands in; reaching
 * a chapter's last page appends the next chapter of the reader's chapter list, the drawer puts a
 * chosen chapter in place of the pages and the seek bar moves within the chapter being read. The
 * page being read and the taps go to the reader.
 */
public class VerticalViewerFragment extends Fragment implements ComicPageControl, ComicDataView {

    protected final List<ViewRecordBean> pages = new ArrayList<>();
    private final ComicPresenter presenter = new ComicPresenter();
    private int comicId;
    /** The chapter whose pages were asked for last, 0 once they came. */
    private int requestedChapterId;
    /** The pages asked for have neither come nor failed yet. */
    private boolean requestPending;
    /** The chapter asked for replaces the pages (chosen in the drawer) instead of following them. */
    private boolean replacePages;
    /** A chapter chosen in the drawer while another was pending, 0 when none. */
    private int chosenChapterId;
    /** Where the chapter being read starts among the pages. */
    private int chapterStart;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        comicId = getArguments().getInt("FRAGMENT_ComicId_TAG");
        pages.addAll((List<ViewRecordBean>) getArguments().getSerializable("fragment_datas"));
        presenter.attachView(this);
        return createPagesView(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    protected View createPagesView(Context context) {
        final ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public ViewRecordBean getItem(int position) {
                return pages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SimpleDraweeView page = convertView != null ? (SimpleDraweeView) convertView : pageView(parent.getContext());
                // Each page takes at least the list's height until its image is in.
                page.setMinimumHeight(parent.getHeight());
                page.setImageURI(getItem(position).getImage());
                return page;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The page on top is read; at the end of the list the last page is.
                if (totalItemCount > 0) {
                    pageShown(view.canScrollVertically(1) ? firstVisibleItem : totalItemCount - 1);
                }
            }
        });
        final GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listView.pointToPosition((int) e.getX(), (int) e.getY()) == AdapterView.INVALID_POSITION) {
                    reader().onBlankTap();
                } else {
                    reader().onSingleTap();
                }
                return true;
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                taps.onTouchEvent(event);
                return false;
            }
        });
        return listView;
    }

    protected SimpleDraweeView pageView(Context context) {
        SimpleDraweeView page = new SimpleDraweeView(context);
        page.setAdjustViewBounds(true);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return page;
    }

    /** Shows the pages again after they changed. */
    protected void showPages() {
        ((BaseAdapter) ((ListView) getView()).getAdapter()).notifyDataSetChanged();
    }

    protected void showPage(int position) {
        ((ListView) getView()).setSelection(position);
    }

    protected PageProgressListener reader() {
        return (PageProgressListener) getActivity();
    }

    /** Tells the reader which page of which chapter is read; the last page asks for the next chapter. */
    protected void pageShown(int position) {
        ViewRecordBean page = pages.get(position);
        int start = position;
        while (start > 0 && pages.get(start - 1).getChapterId() == page.getChapterId()) {
            start--;
        }
        int end = position;
        while (end + 1 < pages.size() && pages.get(end + 1).getChapterId() == page.getChapterId()) {
            end++;
        }
        chapterStart = start;
        reader().onPageChanged(position - start, end - start + 1, page.getTitle());
        if (position == pages.size() - 1) {
            List<String> chapterIds = ((ComicViewActivity) getActivity()).chapterIds;
            int next = chapterIds.indexOf(String.valueOf(page.getChapterId())) + 1;
            if (next > 0 && next < chapterIds.size()) {
                requestChapter(Integer.parseInt(chapterIds.get(next)), false);
            }
        }
    }

    private void requestChapter(int chapterId, boolean replace) {
        if (requestPending) {
            if (replace) {
                chosenChapterId = chapterId;
            }
        } else if (requestedChapterId != chapterId) {
            requestedChapterId = chapterId;
            replacePages = replace;
            requestPending = true;
            presenter.loadChapterDetail(comicId, chapterId);
        }
    }

    /** Asks for the chapter chosen in the drawer while another was pending, if there is one. */
    private void requestChosenChapter() {
        if (chosenChapterId != 0) {
            int chosen = chosenChapterId;
            chosenChapterId = 0;
            requestChapter(chosen, true);
        }
    }

    @Override
    public void onSeek(boolean seeking, int progress) {
        if (seeking && progress >= 0) {
            showPage(chapterStart + progress);
        }
    }

    @Override
    public void onChapterSelected(int index) {
        requestChapter(Integer.parseInt(((ComicViewActivity) getActivity()).chapterIds.get(index)), true);
    }

    @Override
    public <T extends Message> void onChapterDetail(T response) {
        ComicChapter.DetailResponse detail = (ComicChapter.DetailResponse) response;
        if (replacePages) {
            pages.clear();
        }
        for (ComicChapter.PageRecord p : detail.getPageList()) {
            ViewRecordBean bean = new ViewRecordBean();
            bean.setImage(p.getImage());
            bean.setPageId(p.getPageId());
            bean.setChapterId(requestedChapterId);
            bean.setTitle(detail.getTitle());
            pages.add(bean);
        }
        requestedChapterId = 0;
        requestPending = false;
        showPages();
        if (replacePages) {
            showPage(0);
        }
        requestChosenChapter();
    }

    /** A chapter that failed (not bought) is not asked for again from the pages; another one may be. */
    @Override
    public void onRequestFailed(Class<? extends Message> answerType) {
        if (answerType == ComicChapter.DetailResponse.class) {
            requestPending = false;
            requestChosenChapter();
        }
    }

    @Override
    public <T extends Message> void onChapterList(T response) {
    }

    @Override
    public <T extends Message> void onCollectAdded(T response) {
    }

    @Override
    public <T extends Message> void onCollectRemoved(T response) {
    }

    @Override
    public <T extends Message> void onCommentPosted(T response) {
    }

    @Override
    public <T extends Message> void onCommentStateUpdated(T response) {
    }
}
