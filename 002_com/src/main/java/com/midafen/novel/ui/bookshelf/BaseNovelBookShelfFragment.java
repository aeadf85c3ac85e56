/*
 * Holds the views, state and pager plumbing of a novel bookshelf screen that subclasses fill in.
 * onViewCreated inflates and binds the title bar, tab indicator, pager, favorite count and sort
 * toggle, then calls initViews to wire the edit bar. The select-all and delete buttons forward to
 * whatever EditActions is stored in manageCallback. Three static helpers post EventBusMsgBean
 * messages on the default EventBus: code 9 for adding a favorite and code 10 for removing one or
 * all.
 */
package com.midafen.novel.ui.bookshelf;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midafen.novel.R;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.BookshelfEditablePage;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 基类
 */
public class BaseNovelBookShelfFragment extends BaseRxFragment implements View.OnClickListener {

    protected ViewGroup titleLayout;
    protected int currentIndex;
    protected ImageView backImage;
    protected MkzPageIndicatorLayout1 tabLayout;
    protected ImageView manageImage;
    protected TextView doneText;

    protected boolean manageMode;
    //编辑状态的操作栏
    protected View manageView;
    //全选view
    protected TextView selectAllText;
    //缓存选中
    protected TextView cacheSelectedText;
    //回调对象
    protected BookshelfEditablePage.EditActions manageCallback;
    protected LinearLayout favoriteLayout;
    protected TextView favoriteCountText;
    protected ToggleButton sortUpdateTimeToggle;
    protected String sortKey="";
    protected NoScrollViewPager pager;
    protected BookShelfPagerAdapter pagerAdapter;
    protected List<Fragment> fragments;

    /**
     * 初始化
     *
     * @param view
     */
    void initViews(View view) {
        // Looks up the edit-mode bar and hooks its buttons. It needs the inflated fragment view,
        // so it is called from onViewCreated.
        manageView = view.findViewById(R.id.book_manage);
        selectAllText = (TextView) view.findViewById(R.id.tv_select_all);
        cacheSelectedText = (TextView) view.findViewById(R.id.tv_cache_selected);
        //全选
        view.findViewById(R.id.btn_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a page assigns manageCallback, a tap on select-all does nothing rather
                // than throwing.
                if (manageCallback != null) {
                    manageCallback.selectAll();
                }
            }
        });
        //删除
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as select-all: deletion is left entirely to the current callback.
                if (manageCallback != null) {
                    manageCallback.delete();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mkz_fragment_novel_bookshelf, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout manageLayout = view.findViewById(R.id.novel_bookshelf_manage_layout);
        ViewGroup titleContent = view.findViewById(R.id.tab_title_content);
        titleLayout = view.findViewById(R.id.fl_title);
        backImage = view.findViewById(R.id.back_iv);
        tabLayout = view.findViewById(R.id.tab_layout);
        manageImage = view.findViewById(R.id.iv_manage);
        doneText = view.findViewById(R.id.tv_done);
        pager = view.findViewById(R.id.pager);
        favoriteLayout = view.findViewById(R.id.favorite_ll);
        favoriteCountText = view.findViewById(R.id.favorite_count_tv);
        // Fills the favorite-count string resource with "-" as its argument, so the label is never
        // shown empty or unformatted.
        favoriteCountText.setText(getString(R.string.mkz_master_favorite_count,"-"));
        sortUpdateTimeToggle = view.findViewById(R.id.sort_update_time_tg_btn);
        // Runs last so the edit bar is bound after the title and pager fields.
        initViews(view);
    }

    /**
     * tab切换回调，子类可重写
     *
     * @param index
     */
    public void onTabChanged(int index) {

    }

    /**
     * Serves pages from the list passed in. That list is kept as given, so later changes to it
     * change what the pager shows.
     */
    public class BookShelfPagerAdapter extends CachedFragmentPagerAdapter {
        private List<Fragment> fragments;

        public BookShelfPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages instead of a NullPointerException.
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions at or beyond the list size return null rather than throwing; with two
            // fragments, position 2 yields null.
            if (ListUtils.isNotEmpty(fragments) && fragments.size() > position) {
                return fragments.get(position);
            }
            return null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 取消收藏通知
     */
    public static void postCancelAllFavorites() {
        // Sends the same code 10 and text as postCancelFavorite, but attaches no novel id.
        EventBusMsgBean eventMsg = new EventBusMsgBean();
        eventMsg.setCode(10);
        eventMsg.setMsg("取消收藏小说");
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * 取消收藏
     */
    public static void postCancelFavorite(String novelId) {
        // Carries the novel id in the message bean along with cancel code 10, so receivers can
        // tell which novel was removed.
        EventBusMsgBean eventMsg = new EventBusMsgBean();
        eventMsg.setCode(10);
        eventMsg.setMsg("取消收藏小说");
        eventMsg.setMsgBean(novelId);
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * 添加收藏
     *
     * @param novelId
     */
    public static void postAddFavorite(String novelId) {
        // Code 9 marks an add, unlike the code 10 used by both cancel helpers; the novel id rides
        // in the message bean.
        EventBusMsgBean eventMsg = new EventBusMsgBean();
        eventMsg.setCode(9);
        eventMsg.setMsg("收藏小说");
        eventMsg.setMsgBean(novelId);
        EventBus.getDefault().post(eventMsg);
    }

}
