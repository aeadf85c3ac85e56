/*
 * Runs a four-tab novel bookshelf (history, favorites, cache, purchased) whose pages sit in a
 * pager built in onViewCreated, with tab order matching the fragments list. State inherited from
 * the base class, chiefly currentIndex, manageMode and pagerAdapter, ties tab switching to the
 * batch-edit flow. The manage icon asks the current page canEdit(), and enterEditMode then swaps
 * in the edit bar and locks paging; the done button or a tab change takes the page back out. A
 * static subject lets any caller of refreshEditState make every live instance recheck the manage
 * icon. The bottom favorites bar follows login state, tab 1 and the page's data, and tab changes
 * log analytics events and let ReloadablePage pages apply reloads they deferred.
 */
package com.solmetec.mkz.novel.bookshelf;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.midafen.novel.ui.bookshelf.BaseNovelBookShelfFragment;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BookshelfBottomBarHost;
import com.umeng.app.pro.nt;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import com.umeng.app.pro.ReloadablePage;
import com.umeng.app.pro.ThemeManager2;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 书架
 */
public class NovelBookShelfFragment extends BaseNovelBookShelfFragment implements
        View.OnClickListener, BookshelfEditHost, BookshelfEditablePage.EditListener, BookshelfBottomBarHost {

    /**
     * Static, so one stream is shared by every instance; each instance subscribes in onCreate and
     * is dropped at its own DESTROY event.
     */
    private static final PublishSubject<Boolean> editStateSubject = PublishSubject.create();
    /**
     * Also static and shared; notifyBookShelfChanged pushes into it, and each instance subscribes
     * in onCreate until its DESTROY event.
     */
    public static final PublishSubject<Boolean> bookShelfEventSubject = PublishSubject.create();


    /**
     * Emits into the shared subject, so every instance that has passed onCreate and is not yet
     * destroyed reruns updateEditButtonVisibility against its own current page.
     */
    public static void refreshEditState() {
        editStateSubject.onNext(true);
    }

    private void applySkinStyles() {
        // Grows the title bar by the status-bar height and pads its top by the same amount, so the
        // 44dp header sits below the status bar. For example, a 24px status bar at density 2 gives
        // 88 + 24 = 112px of height with 24px of top padding.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        titleLayout.getLayoutParams().height = DisplayUtils.dpToPx(44.0F) + statusBarHeight;
        titleLayout.setPadding(0, statusBarHeight, 0, 0);
        // Registers the title bar, manage icon and done text with addSkinViews, passing the
        // "background" or "textColor" attribute name together with the resource shown for each
        // view.
        addSkinViews(titleLayout, new nt[]{
                new nt("background", R.drawable.mkz_bookshelf_shape_bottom_background)});
        addSkinViews(manageImage, new nt[]{
                new nt("background", com.aliyun.svideo.common.R.drawable.mkz_bookshelf_ic_edit)});
        addSkinViews(doneText, new nt[]{new nt("textColor", com.aliyun.svideo.common.R.color.mkz_black1)});
    }

    /**
     * The manage icon shows only when the current page is a BookshelfEditablePage and manage mode is off; every
     * other case hides it.
     */
    private void updateEditButtonVisibility() {
        // Leaves the icon untouched while no pager adapter exists, for example when the refresh
        // subject fires before onViewCreated has built the pager.
        if (pagerAdapter == null) {
            return;
        }
        Fragment currentFragment = pagerAdapter.getFragment(currentIndex);
        if (currentFragment instanceof BookshelfEditablePage) {
            BookshelfEditablePage shelfPage = (BookshelfEditablePage) currentFragment;
            if (!manageMode) {
                manageImage.setVisibility(View.VISIBLE);
            } else {
                manageImage.setVisibility(View.GONE);
            }
        } else {
            manageImage.setVisibility(View.GONE);
        }
    }

    private void reportTabEvent(int tabIndex) {
        FragmentActivity activity = getActivity();
        String eventName = "";
        // Only tabs 0 and 1 have a name and an event. For cache (2) or purchased (3), sortKey
        // keeps its previous value and nothing is logged.
        switch (tabIndex) {
            case 0:
                sortKey = "历史";
                eventName = "novelbookshelfHistory";
                break;
            case 1:
                sortKey = "收藏";
                eventName = "novelbookshelfCollection";
                break;
        }
        if (!TextUtils.isEmpty(eventName)) {
            MobclickAgent.onEvent(activity, eventName);

            // sortKey was set just above, so the pair event carries the name of the tab just
            // selected, for example "收藏" for tab 1.
            RecordUserBehavior.getInstance().recordPairEvent(
                    getCurrentTabName(),
                    "NovelBookshelfFragment");
        }
    }

    private void cancelFragmentEditMode(int index) {
        if (pagerAdapter == null) {
            return;
        }
        // Does nothing if the adapter is missing or the page is not a BookshelfEditablePage.
        Fragment fragment = pagerAdapter.getFragment(index);
        if (fragment instanceof BookshelfEditablePage) {
            ((BookshelfEditablePage) fragment).exitEditMode(false);
        }
    }

    @Override
    public int getBottomBarHeight() {
        // Reports 50dp converted to pixels whenever manageView exists, whether or not the bar is
        // showing, and 0 otherwise.
        return manageView != null ? DisplayUtils.dpToPx(getActivity(), 50.0F) : 0;
    }

    /**
     * Does nothing unless the current page is a BookshelfEditablePage. Passing true to setScrollEnabled locks the
     * pager, because it is forwarded straight to setNoScroll.
     */
    public void enterEditMode() {
        Fragment currentFragment = pagerAdapter.getFragment(currentIndex);
        if (!(currentFragment instanceof BookshelfEditablePage)) {
            return;
        }

        final BookshelfEditablePage shelfPage = (BookshelfEditablePage) currentFragment;
        // manageMode becomes true before the page is told, so any updateEditButtonVisibility run
        // during editing keeps the manage icon hidden.
        manageMode = true;
        showEditBar();

        shelfPage.enterEditMode();
        setScrollEnabled(true);
    }

    /**
     * Unlocks the pager, restores the normal header through showTitleBar(), then hands true to the page. showTitleBar()
     * also clears manageMode and unlocks again.
     */
    public void exitEditMode() {
        Fragment currentFragment = pagerAdapter.getFragment(currentIndex);
        if (!(currentFragment instanceof BookshelfEditablePage)) {
            return;
        }
        final BookshelfEditablePage shelfPage = (BookshelfEditablePage) currentFragment;
        manageMode = false;
        setScrollEnabled(false);

        showTitleBar();
        shelfPage.exitEditMode(true);

    }

    @Override
    public void showTitleBar() {
        // Resets the header for browsing: the manage icon is shown, the done text and edit bar are
        // hidden, and the pager is unlocked. Unlike updateEditButtonVisibility, it shows the icon
        // without checking the current page type.
        manageMode = false;
        manageImage.setVisibility(View.VISIBLE);
        doneText.setVisibility(View.GONE);
        manageView.setVisibility(View.GONE);
        setScrollEnabled(false);
    }

    @Override
    public void showEditBar() {
        // Leaves manageMode as it is; enterEditMode sets it itself before calling this method.
        manageImage.setVisibility(View.GONE);
        doneText.setVisibility(View.VISIBLE);
        manageView.setVisibility(View.VISIBLE);
    }

    public static void notifyBookShelfChanged(boolean selected) {
        if (bookShelfEventSubject == null) {
            return;
        }
        // Every instance currently subscribed to the static subject receives the value.
        bookShelfEventSubject.onNext(selected);
    }


    public void setScrollEnabled(boolean enabled) {
        // setNoScroll receives the argument unchanged: enterEditMode passes true while editing,
        // and the false passed elsewhere unlocks the pager.
        pager.setNoScroll(enabled);
    }

    public void setBottomBarVisible(boolean visible) {
        if (favoriteLayout != null) {
            favoriteLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void selectTab(int position) {
        // Skips the pager call when the pager is missing or already on the requested page, so
        // re-selecting the current tab has no effect here.
        if (pager != null && currentIndex != position) {
            pager.setCurrentItem(position);
        }
    }

    public String getCurrentTabName() {
        // Falls back to "历史", the tab 0 name used in reportTabEvent, until a tab event has set
        // sortKey.
        if (!TextUtils.isEmpty(sortKey)) {
            return sortKey;
        }
        return "历史";
    }

    public void updateFavoriteCount(int count) {
        if (favoriteCountText != null) {
            String countText = "";
            // Negative counts show "-" rather than a number: -1 gives "-" and 7 gives "7", and
            // either string fills the mkz_my_favorite_count format.
            if (count < 0) {
                countText = "-";
            } else {
                countText = count + "";
            }
            favoriteCountText.setText(getString(com.aliyun.svideo.common.R.string.mkz_my_favorite_count, countText));
        }

        boolean visible = false;
        // The bar appears only for a positive count on tab 1 with a logged-in user; a count of 3
        // on tab 0 still hides it.
        if (count > 0 && currentIndex == 1 && UserManager.isLogin()) {
            visible = true;
        }
        setBottomBarVisible(visible);
    }

    // -------------------- 页面处理 --------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_manage://批量编辑
                if (pagerAdapter == null) {
                    return;
                }
                Fragment fragment = pagerAdapter.getFragment(currentIndex);
                // Pages that are not a BookshelfEditablePage ignore the click and show no toast.
                if (fragment instanceof BookshelfEditablePage) {
                    // Edit mode starts only when the page reports data through canEdit(); otherwise a
                    // toast says there is nothing to delete.
                    if (((BookshelfEditablePage) fragment).canEdit()) {

                        enterEditMode();
                    } else {
                        DialogUtils.showToast(getActivity(), "没有数据可以删除", false);
                    }
                }
                break;
            case R.id.back_iv:
                // Finishes the host only if it exists and is not already finishing, so a repeated
                // tap does not call finish twice.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_done:
                // For the done button, exitEditMode returns early unless the current page is
                // editable.
                exitEditMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both subscriptions use bindUntilEvent(DESTROY), so they end with this fragment even
        // though the static subjects outlive it.
        bookShelfEventSubject.compose(bindUntilEvent(FragmentEvent.DESTROY
        )).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        });
        // 刷新编辑状态
        editStateSubject.compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The emitted value is ignored; any emission triggers the recheck on the current
                // page.
                updateEditButtonVisibility();
            }
        });

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backImage.setOnClickListener(this);
        manageImage.setOnClickListener(this);
        doneText.setOnClickListener(this);
        // Checking the toggle reloads only the favorites page at fragments index 1. The null and
        // size check covers changes made before fragments is built later in this method.
        sortUpdateTimeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (fragments != null && fragments.size() > 1) {
                    Fragment fragment = fragments.get(1);
                    if (fragment instanceof NovelFavoriteListFragment) {
                        ((NovelFavoriteListFragment) fragment).setFilterAndReload(isChecked);
                    }
                }
            }
        });

        tabLayout.setTabTextSize(DisplayUtils.spToPx(getContext(), 16.0F), DisplayUtils.spToPx(getContext(), 20.0F));
        // The four tabs are added in the same order as the pages in fragments below, so a tab
        // index and a page index always match.
        tabLayout.addTab(getString(com.aliyun.svideo.common.R.string.mkz_bookshelf_tab_history));
        tabLayout.addTab(getString(com.aliyun.svideo.common.R.string.mkz_bookshelf_tab_favorite));
        tabLayout.addTab(getString(com.aliyun.svideo.common.R.string.mkz_bookshelf_tab_cache));
        tabLayout.addTab(getString(com.aliyun.svideo.common.R.string.mkz_bookshelf_tab_buy));


        tabLayout.setTabTextColor(BaseApplication.getInstance().getResources().getColorStateList(com.aliyun.svideo.common.R.color.mkz_bookshelf_title_textcolor));
        // 更新编辑按钮可见性
        updateEditButtonVisibility();

        // Tab 标签切换监听
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs before currentIndex changes, so the page being left is the one taken out of
                // edit mode, and manageMode is then reset for the new page.
                cancelFragmentEditMode(currentIndex);
                currentIndex = position;
                manageMode = false;
                updateEditButtonVisibility();
                // The bottom bar appears only on tab 1 while logged in, and only if that page
                // reports data through canEdit().
                boolean visible = UserManager.getInstance().isLogin() && position == 1;
                if (visible && pagerAdapter != null) {
                    Fragment fragment = pagerAdapter.getFragment(currentIndex);
                    if (fragment instanceof BookshelfEditablePage && ((BookshelfEditablePage) fragment).canEdit()) {
                        setBottomBarVisible(true);
                    } else {
                        setBottomBarVisible(false);
                    }
                } else {
                    setBottomBarVisible(false);
                }
                reportTabEvent(position);
                // Pages that implement ReloadablePage apply any reload they flagged while they
                // were not the selected tab.
                Fragment fragment=pagerAdapter.getItem(currentIndex);
                if (fragment !=null &&fragment instanceof ReloadablePage){
                    ((ReloadablePage)fragment).applyPendingReload();
                }
                // Called last, after currentIndex, manageMode, the bottom bar and the analytics
                // event have all been updated for position.
                onTabChanged(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 历史
        fragments = new ArrayList<>();
        fragments.add(NovelHistoryListFragment.newInstance());

        // 收藏
        NovelFavoriteListFragment novelFavoriteFragment = NovelFavoriteListFragment.newInstance();
        // The favorites page starts with its filter mode matching the toggle's current checked
        // state.
        novelFavoriteFragment.setFilterMode(sortUpdateTimeToggle.isChecked());
        fragments.add(novelFavoriteFragment);
        // 缓存
        fragments.add(NovelCacheListFragment.newInstance());
        // 购买
        fragments.add(NovelBuyListFragment.newInstance());

        // 设置 Fragment
        pagerAdapter = new BookShelfPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // With four pages, an offscreen limit of 3 keeps every page alive around any selected tab,
        // so switching tabs does not rebuild page fragments.
        pager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(pager);
        pager.setNoScroll(false);
        setBottomBarVisible(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the first entry of the "tabs" list is used: [2, 0] opens tab 2, while a missing
            // or empty list opens tab 0.
            ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList("tabs");
            int position = 0;
            if (integerArrayList != null && !integerArrayList.isEmpty()) {
                position = integerArrayList.get(0);
            }
            tabLayout.setCurrentItem(position);
            currentIndex = position;
        } else {
            tabLayout.setCurrentItem(0);
            currentIndex = 0;
        }
        applySkinStyles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the current page apply a flagged reload on every resume, so a change flagged while
        // another screen was in front takes effect when the user returns.
        Fragment fragment = pagerAdapter.getItem(currentIndex);
        if (fragment != null && fragment instanceof ReloadablePage) {
            ((ReloadablePage) fragment).applyPendingReload();
        }
        if (tabLayout != null) {
            // Tab text colors and the back icon follow the external skin when ThemeManager2
            // reports one, and revert to the built-in resources otherwise; this check repeats on
            // every resume.
            if (ThemeManager2.getInstance().isExternalSkin()) {
                tabLayout.setTabTextColor(ThemeManager2.getInstance().getColorStateList(com.aliyun.svideo.common.R.color.mkz_text_color_tab_selector));
                backImage.setImageResource(com.aliyun.svideo.common.R.drawable.mkz_ic_bjvipnav_return);
            } else {
                tabLayout.setTabTextColor(BaseApplication.getInstance().getResources().getColorStateList(com.aliyun.svideo.common.R.color.mkz_bookshelf_title_textcolor));
                backImage.setImageResource(com.aliyun.svideo.common.R.drawable.ic_read_nav_return);
            }

        }
    }

    @Override
    public void onSelectionChanged(boolean selectAll, int count) {
        // The select-all label and icon flip between the cancel-select-all and select-all forms.
        if (selectAll) {
            selectAllText.setText(com.aliyun.svideo.common.R.string.mkz_cancle_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(com.aliyun.svideo.common.R.drawable.mkz_bookshelf_menu_ic_novel_choose_on, 0, 0, 0);
        } else {
            selectAllText.setText(com.aliyun.svideo.common.R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(com.aliyun.svideo.common.R.drawable.mkz_bookshelf_menu_ic_choose_off, 0, 0, 0);
        }
        // The delete label text never changes; only its color and icon switch, becoming active
        // when at least one item is selected.
        if (count > 0) {
            cacheSelectedText.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_color_2cccb2));
            cacheSelectedText.setCompoundDrawablesWithIntrinsicBounds(com.aliyun.svideo.common.R.drawable.mkz_bookshelf_menu_ic_novel_delete_on, 0, 0, 0);
            cacheSelectedText.setText(getText(com.aliyun.svideo.common.R.string.mkz_delete));
        } else {
            cacheSelectedText.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_color_d0d0d0));
            cacheSelectedText.setCompoundDrawablesWithIntrinsicBounds(com.aliyun.svideo.common.R.drawable.mkz_bookshelf_menu_ic_delete_off, 0, 0, 0);
            cacheSelectedText.setText(getText(com.aliyun.svideo.common.R.string.mkz_delete));
        }
    }

    @Override
    public void onEditModeChanged(BookshelfEditablePage.EditActions actionHandler) {
        // Stores the handler supplied by the editable page in the inherited manageCallback field,
        // replacing any earlier one.
        manageCallback = actionHandler;
    }

    @Override
    public void setListBottomPadding(ListView listView, int bottom) {
        if (listView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.LayoutParams) {
            ViewGroup.LayoutParams variableParams = listView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            // The value is applied as a bottom margin, not padding. Params that lack margins are
            // wrapped in new MarginLayoutParams built from them before being set back on the list.
            if (variableParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) variableParams;
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(variableParams);
            }
            // Left, top and right margins are set to zero, so any earlier side margins are
            // overwritten.
            marginLayoutParams.setMargins(0, 0, 0, bottom);
            listView.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void onBundleReceived(Bundle extras) {
        if (extras != null) {
            // Unlike the arguments path in onViewCreated, nothing changes when the list is missing
            // or empty; otherwise selectTab moves to the list's first entry.
            ArrayList<Integer> integerArrayList = extras.getIntegerArrayList("tabs");
            int position = 0;
            if (integerArrayList != null && !integerArrayList.isEmpty()) {
                position = integerArrayList.get(0);
                selectTab(position);
            }
        }
    }
}
