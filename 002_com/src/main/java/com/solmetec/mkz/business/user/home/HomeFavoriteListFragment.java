/*
 * Shows one user's collected comics as a paged list whose items are rows of ComicBean, with covers
 * sized for three columns. newInstance stores the uid in the arguments, and onCreate reads it back
 * and subscribes to the static refreshSubject. A call to notifyRefresh anywhere then reaches every
 * instance that has not been destroyed, and each one reloads silently only when its uid is the
 * logged-in user's. createRequest picks the signed own-collection call or the public call for that
 * uid. After each page is handled, handlePage marks comics with status 0 as selected in the
 * adapter and calls deleteSelected.
 */
package com.solmetec.mkz.business.user.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicShelfAdapter;
import com.umeng.app.pro.OnTabScrollListener;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.fragment.BasePageListFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.business.category.CategoryComicPageData;
import com.solmetec.mkz.business.detail.TabFragmentMarker;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import rx.Observable;

public class HomeFavoriteListFragment extends BasePageListFragment<List<ComicBean>, CategoryComicPageData, ComicBeanListResult> implements TabFragmentMarker {

    //刷新状态的消息队列
    private static final PublishSubject<Boolean> refreshSubject = PublishSubject.create();
    /**
     * Filled in onCreate from the "args_uid" argument; createRequest calls uid.equals, so the
     * fragment must be built with that argument before any request runs.
     */
    private String uid;

    /**
     * Maps a list position to the pixel height of the first visible child, measured when that
     * position was first seen at the top.
     */
    private SparseIntArray itemHeights = new SparseIntArray();

    /**
     * The uid goes into the arguments bundle rather than a field, so the framework hands it back
     * in onCreate when it recreates the fragment.
     */
    public static HomeFavoriteListFragment newInstance(String uid) {
        HomeFavoriteListFragment fragment = new HomeFavoriteListFragment();
        Bundle data = new Bundle();
        data.putString("args_uid",uid);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * 通知刷新 状态变化
     */
    public static void notifyRefresh() {
        // The subject is static, so one emission reaches every instance subscribed in onCreate and
        // not yet destroyed; each checks its own uid before reloading.
        refreshSubject.onNext(true);
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = super.createEmptyView(parent);
        ImageView emptyImg = (ImageView) view.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.mkz_default_collnull);
        ViewGroup.LayoutParams params = emptyImg.getLayoutParams();
        // The 20dp top margin is applied only when the empty image sits in a LinearLayout; with
        // other parents its margin is left as the base layout set it.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 20);
            emptyImg.setLayoutParams(layoutParams);
        }
        TextView emptyTv = (TextView) view.findViewById(R.id.empty_text);
        emptyTv.setText(R.string.mkz_load_data_favorite_empty);
        TextView emptyTip = (TextView) view.findViewById(R.id.empty_action_text);
        emptyTip.setText(R.string.mkz_load_data_favorite_empty_tip);
        return view;
    }

    @Override
    protected BaseListAdapter<List<ComicBean>> createAdapter() {
        // Three columns at a 3:4 width-to-height ratio. On a 1080px screen where 10dp is 30px:
        // width = (1080 - 2*30) / 3 = 340, height = 340*4/3 = 453.
        int[] sizes = computeImageSize(3, 3, 4);
        return new ComicShelfAdapter(getContext(), sizes[0], sizes[1], true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTabScrollListener) {
            OnTabScrollListener listener = (OnTabScrollListener) context;
        } else if (getActivity() instanceof OnTabScrollListener) {
            OnTabScrollListener listener = (OnTabScrollListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if (data != null) {
            uid = data.getString("args_uid");
        }

        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so the
        // static subject does not keep old fragments reachable. The logged-in uid is read at
        // emission time, so a login that changes after creation is taken into account.
        refreshSubject.compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                String userId = UserManager.getInstance().getUid();
                if (TextUtils.equals(userId, uid)) {
                    reloadPageSilently();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight(0);
        getListView().setSelector(R.color.mkz_transparent);
        // Pull-down refresh is turned off on this list.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected Observable<ComicBeanListResult> createRequest(boolean isAutoLoading, int page, int pageSize) {
        String mineId = UserManager.getInstance().getUid();
        Observable<ComicBeanListResult> result;
        // The owner's own collection is fetched with the user's sign through the signed call, and
        // anyone else's through the public call. Both ask for pageSize * 3 comics, for example 27
        // when pageSize is 9.
        if (uid.equals(mineId)) {
            result = ComicApiClient.getInstance(getContext())
                    .getCollectedComics(uid, UserManager.getInstance().getSign(), 1, page, pageSize * 3);
        } else {
            result = ComicApiClient.getInstance(getContext())
                    .getUserCollectedComics(uid, page, pageSize * 3);
        }
        return result;
    }

    /**
     * 根据列数与宽高比计算图片尺寸
     */
    private int[] computeImageSize(int total, int w, int h) {
        int margin = DisplayUtils.dpToPx(getContext(), 10);
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // Removes total - 1 gaps of 10dp, then splits the rest evenly. Integer division drops any
        // remainder pixels.
        int width = (deviceWidth - (total - 1) * margin) / total;
        // Height follows the w:h ratio, and the division truncates toward zero.
        int height = (width * h) / w;
        return new int[]{width, height};
    }

    @Override
    protected CategoryComicPageData parseResponse(ComicBeanListResult result) {
        return new CategoryComicPageData(result);
    }

    @Override
    protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        View child = view.getChildAt(0);
        // A stored value of -1 means "not yet recorded", so only the first measured height for a
        // position is kept.
        if (child != null && itemHeights.get(firstVisibleItem, -1) == -1) {
            itemHeights.put(firstVisibleItem, child.getHeight());
        }
    }

    @Override
    protected void handlePage(CategoryComicPageData response, boolean isRefresh) {
        super.handlePage(response, isRefresh);
        // This cast holds because createAdapter always returns a ComicShelfAdapter.
        final ComicShelfAdapter adapter = (ComicShelfAdapter) getAdapter();
        List<List<ComicBean>> bookBeans = adapter.getData();
        // Runs after super.handlePage on every response, refreshes included. Ids of comics
        // with status 0 are added to adapter.d() each time and are never removed here.
        for (List<ComicBean> list : bookBeans) {
            for (ComicBean bean : list) {
                if (bean.getStatus() == 0) {
                    adapter.getSelectedIds().add(bean.getComicId());
                }
            }
        }
        // Called once after all status-0 ids have been collected across every row.
        adapter.deleteSelected();
    }

    @Override
    protected int getPageSize() {
        return 9;
    }
}
