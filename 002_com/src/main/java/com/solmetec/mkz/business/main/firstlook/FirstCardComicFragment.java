/*
 * Shows the related comics for one group id in a vertical list, as one page of a pager. The group
 * id travels from newInstance through the fragment arguments to onCreate, which must run before
 * createObservable builds the request. onDataReceived replaces the contents of the comics list
 * that ComicAdapter also holds, then tells the adapter to redraw. Tapping a row opens the comic's
 * detail screen, and pull-to-refresh is turned off once the view exists.
 */
package com.solmetec.mkz.business.main.firstlook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseSwipePageFragment;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class FirstCardComicFragment extends BaseSwipePageFragment<List<ComicBean>> {

    private RecyclerView recyclerView;

    /**
     * The fragment has to be built here: onCreate reads the "groupId" argument with no null check,
     * so a fragment made with the plain constructor would fail there.
     */
    public static FirstCardComicFragment newInstance(String groupId) {
        FirstCardComicFragment fragment = new FirstCardComicFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays "" only until onCreate copies the argument in.
     */
    private String groupId = "";
    private List<ComicBean> comics = new ArrayList<>();
    private ComicAdapter comicAdapter;

    @Override
    protected Observable<List<ComicBean>> createObservable(boolean isLoadMore) {
        // isLoadMore is ignored, so every request asks for the full related list of the same
        // group.
        return ComicApiClient.getInstance(getContext()).getRelatedComics(groupId);
    }

    @Override
    protected void onRequestError(Throwable e) {}

    @Override
    protected void switchState(int state) {
        // an empty result is shown as a normal page
        if (state == 3) {
            super.switchState(1);
        } else {
            super.switchState(state);
        }
    }

    @Override
    protected void reload() {}

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_fragment_recycerview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in newInstance.
        groupId = getArguments().getString("groupId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setPullToRefreshEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // The comics list is handed to the adapter, and onDataReceived refills that same list before
        // notifying.
        comicAdapter = new ComicAdapter(comics, getContext());
        comicAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<ComicBean>() {
            @Override
            public void onItemClick3(ComicBean comicBean, int position) {
                try {
                    // If no activity handles the detail intent, the tap does nothing instead of
                    // crashing.
                    startActivity(ComicDetailActivity.getComicIntent(comicBean.getComicId()));
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        recyclerView.setAdapter(comicAdapter);
    }

    @Override
    protected void onDataReceived(@Nullable List<ComicBean> comicBeans, boolean isRefresh, boolean appended) {
        // A null or empty result leaves the rows already shown. A non-empty one replaces the whole
        // list through clear then addAll, so results never pile up.
        if (ListUtils.isNotEmpty(comicBeans)) {
            comics.clear();
            comics.addAll(comicBeans);
            comicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createErrorView(ViewGroup container) {
        View errorView = inflater.inflate(R.layout.mkz_layout_error_default_lr, container, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is switched to 2 before reload is called, so the error view is
                // replaced before any new request starts.
                switchState(2);
                reload();
            }
        });
        return errorView;
    }

    /**
     * Binds each ComicBean into R.layout.mkz_item_home_good_comic: the cover image, the chapter
     * title and the comic name.
     */
    private class ComicAdapter extends BaseRecyclerAdapter2<ComicBean> {

        public ComicAdapter(List<ComicBean> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, ComicBean comicBean, int position) {
            ImageView image = (ImageView) holder.getView(R.id.image);
            // The cover URL gets the "!cover-400-x" suffix from ImageQualityUtil, and the 3:4
            // loading drawable is the placeholder until it loads or when it fails.
            ImageQualityUtil.loadImageWithFallback(context,
                    ImageQualityUtil.getImageUrl(comicBean.getCover(), "!cover-400-x"),
                    R.drawable.mkz_bg_loading_img_3_4,
                    image);
            holder.setText(R.id.adapter_update_item_tv_new_chapter, comicBean.getChapterTitle());
            holder.setText(R.id.name, comicBean.getComicName());
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.mkz_item_home_good_comic;
        }
    }
}
