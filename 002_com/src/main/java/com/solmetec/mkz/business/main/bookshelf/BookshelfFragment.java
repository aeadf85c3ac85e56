/*
 * Hosts the bookshelf screen. It has a title bar, a four-tab indicator bound to a pager of
 * history, favorite, cache and purchase lists, a favorite count bar and one shared edit bar for
 * select-all and delete. The pager adapter builds each tab's list lazily into the fragments array.
 * The host looks that fragment up by currentTab to decide whether the edit button shows, which
 * label the edit bar gets, and where enter and exit of edit mode are forwarded. Child pages talk
 * back through the host interfaces: they hand over their select-all and delete actions, report
 * selection changes and ask for bottom padding. Tab changes record analytics and click events
 * keyed by pageCode.
 */
package com.solmetec.mkz.business.main.bookshelf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BookshelfBottomBarHost;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.nt;
import rx.subjects.PublishSubject;
import com.umeng.app.pro.BookshelfEditablePage;
import com.umeng.app.pro.BookshelfEditHost;
import com.umeng.app.pro.ReloadablePage;
import com.umeng.app.pro.ThemeManager2;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.NoScrollViewPager;
import com.solmetec.library.views.pageindicator.MkzPageIndicatorLayout1;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

public class BookshelfFragment extends BaseRxFragment implements View.OnClickListener, BookshelfEditHost, BookshelfEditablePage.EditListener, BookshelfBottomBarHost {
    /**
     * Static, so each instance subscribes in onCreate until its DESTROY event. A value pushed
     * through requestRefresh re-evaluates the edit button in every live instance.
     */
    private static final PublishSubject<Boolean> refreshSubject = PublishSubject.create();
    private MkzPageIndicatorLayout1 tabIndicator;
    private NoScrollViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * True while the current tab is in edit mode. It is set by enterEditMode, and cleared by
     * exitEditMode, showTitleBar and every page change. updateEditButton reads it to hide the edit
     * icon.
     */
    private boolean editing;
    private ImageView editButton;
    private LinearLayout favoriteBar;
    private TextView favoriteCountText;
    private TextView manageButton;
    private TextView selectAllText;
    private TextView deleteText;
    private ToggleButton favoriteToggle;
    private TextView manageLabel;
    private LinearLayout titleBar;
    private View editBar;
    /**
     * Package-visible and replaced on each onEditModeChanged call. The edit bar click handlers
     * copy it into a local before use.
     */
    BookshelfEditablePage.EditActions selectListener;
    /**
     * Bottom margin in pixels last applied to the edit bar by updateBottomBarMargin, either 45dp
     * or 0. getBottomBarHeight adds the edit bar height to it.
     */
    public int bottomMargin;
    /**
     * Index 0 to 3 of the selected tab, which every per-tab lookup goes through. onPageSelected
     * updates it before calling updateEditButton and checking the favorite bar.
     */
    private int currentTab;
    public static final PublishSubject<Boolean> stateSubject = PublishSubject.create();

    /**
     * Holds the tab fragments, indexed history 0, favorite 1, cache 2, purchase 3. Only
     * TabPagerAdapter.getItem fills it, so a slot stays null until the pager asks for that
     * position.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * Set by trackTabSelected on page changes. While it is empty, getTabTitle falls back to the
     * history title.
     */
    private String tabTitle = "";
    /**
     * Page code sent with recorded clicks, "1" to "4" for tabs 0 to 3. It stays empty until
     * updatePageCode runs in onViewCreated.
     */
    private String pageCode = "";

    /**
     * 外界通知该界面刷新
     */
    public static void requestRefresh() {
        refreshSubject.onNext(true);
    }

    /**
     * 发布状态
     */
    public static void publishState(boolean state) {
        // The field is final and initialised at class load, so the check passes and the value
        // reaches every current subscriber.
        PublishSubject<Boolean> sub = stateSubject;
        if (sub == null) {
            return;
        }
        sub.onNext(state);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subscriptions are bound to this fragment's DESTROY event, so the static subjects
        // stop calling into a destroyed instance.
        stateSubject.compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean state) {
            }
        });
        /*
         * 监听刷新通知
         */
        refreshSubject.compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // updateEditButton returns early while pagerAdapter is null, so a refresh that
                // arrives before onViewCreated changes nothing.
                updateEditButton();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_bookshelf_main_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onViewCreated having created pagerAdapter. getItem builds the fragment if its
        // slot is empty, and a page that implements ReloadablePage then applies its pending
        // reload.
        Fragment fragment = pagerAdapter.getItem(currentTab);
        if (fragment != null && fragment instanceof ReloadablePage) {
            ((ReloadablePage) fragment).applyPendingReload();
        }
        // Runs on every resume, so the edit bar margin and tab colours follow whether a custom
        // theme is set.
        updateBottomBarMargin();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        titleBar = (LinearLayout) view.findViewById(R.id.layout_title);
        RelativeLayout manageContainer = (RelativeLayout) view.findViewById(R.id.layout_edit);
        manageButton = (TextView) view.findViewById(R.id.tv_manage);

        manageLabel = (TextView) view.findViewById(R.id.tv_manage_label);
        manageButton.setOnClickListener(this);
        tabIndicator = (MkzPageIndicatorLayout1) view.findViewById(R.id.tab_layout);
        favoriteBar = (LinearLayout) view.findViewById(R.id.ll_mine_favorite_bar);

        favoriteCountText = (TextView) view.findViewById(R.id.tv_favorite_count);
        // Shows a dash until updateFavoriteCount supplies the real count.
        favoriteCountText.setText(getString(R.string.mkz_my_favorite_count, "-"));
        favoriteToggle = (ToggleButton) view.findViewById(R.id.tb_favorite_duplicate);
        // The toggle reaches the favorite list only once that fragment exists. Before that,
        // getItem reads the toggle's checked state when it builds the fragment, so an earlier
        // change still takes effect.
        favoriteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (fragments == null
                        || fragments.length <= 1
                        || !(fragments[1] instanceof FavoriteListFragment)) {
                    return;
                }
                FavoriteListFragment fragment = (FavoriteListFragment) fragments[1];
                fragment.setSecondaryModeAndReload(isChecked);
            }
        });
        editButton = (ImageView) view.findViewById(R.id.iv_manage);

        editButton.setOnClickListener(this);

        // Unselected and selected tab text sizes, 16sp and 20sp, converted to pixels.
        tabIndicator.setTabTextSize(DisplayUtils.spToPx(getContext(), 16.0F), DisplayUtils.spToPx(getContext(), 20.0F));
        // Tabs are added in the adapter's position order, so an indicator index and a fragment
        // index always name the same tab.
        tabIndicator.addTab(getString(R.string.mkz_bookshelf_tab_history));
        tabIndicator.addTab(getString(R.string.mkz_bookshelf_tab_favorite));
        tabIndicator.addTab(getString(R.string.mkz_bookshelf_tab_cache));
        tabIndicator.addTab(getString(R.string.mkz_bookshelf_tab_buy));
        RelativeLayout tabLayout = (RelativeLayout) view.findViewById(R.id.layout_tab);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.vp_content);
        // Starts with false. enterEditMode later passes true, and leaving edit mode passes false
        // again.
        setPagerScrollable(false);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every other page attached whichever tab is selected.
        viewPager.setOffscreenPageLimit(3);
        tabIndicator.setViewPager(viewPager);

        // When offline with cached comics, the cache tab opens whatever tab was requested, and the
        // dirty-cache notice may show.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && ComicCacheManager.hasComicCaches()) {
            //有缓存且没网络 跳转到缓存界面
            tabIndicator.setCurrentItem(2);
            currentTab = 2;
            updatePageCode(2);
            showCacheClearDialog();
        } else {
            // Otherwise the first entry of the "tabs" integer list in the arguments picks the tab.
            // A missing or empty list, or no arguments at all, opens tab 0.
            Bundle ar = getArguments();
            if (ar != null) {
                ArrayList<Integer> tabs = ar.getIntegerArrayList("tabs");
                int selTab = 0;
                if (tabs != null && !tabs.isEmpty()) {
                    selTab = tabs.get(0);
                }
                tabIndicator.setCurrentItem(selTab);
                currentTab = selTab;
                updatePageCode(selTab);
            } else {
                tabIndicator.setCurrentItem(0);
                currentTab = 0;
                updatePageCode(0);
            }
        }
        tabIndicator.setTabTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.color.mkz_bookshelf_title_textcolor));
        UserManager.getInstance();
        // On creation the favorite bar is shown only for a logged-in user on tab 1. Unlike
        // onPageSelected, this does not ask the page whether it can edit.
        boolean favoritePage = UserManager.isLogin() && currentTab == 1 ? true : false;
        setFavoriteBarVisible(favoritePage);
        updateEditButton();
        // Binds editBar and the select-all and delete handlers. updateBottomBarMargin and
        // getBottomBarHeight treat a null editBar as not yet set up.
        initEditBar(view);
        // Records the history pair event on creation, even when another tab was opened above.
        RecordUserBehavior.getInstance().recordPairEvent("bookshelfHistory", "历史");
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackTabClick(position);
                // The page being left is told to exit edit mode with false while currentTab still
                // points at it. This path does not call showTitleBar, so only the editing flag is
                // reset here.
                exitTabEditMode(currentTab);
                currentTab = position;
                editing = false;
                updateEditButton();
                UserManager.getInstance();
                boolean favoritePage = (UserManager.isLogin() && position == 1) ? true : false;

                // After a tab change the favorite bar is shown only on tab 1, for a logged-in
                // user, and when canEdit() on that tab's fragment returns true.
                if (favoritePage && pagerAdapter != null
                        && (pagerAdapter.getFragment(currentTab) instanceof BookshelfEditablePage)
                        && ((BookshelfEditablePage) pagerAdapter.getFragment(currentTab)).canEdit()) {
                    setFavoriteBarVisible(true);
                } else {
                    setFavoriteBarVisible(false);
                }
                trackTabSelected(position);
                // Entering the cache tab by any route checks for a pending dirty-cache notice.
                if (currentTab == 2) {
                    showCacheClearDialog();
                }

                // Same pending-reload step as onResume, applied to the newly selected page.
                Fragment fragment = pagerAdapter.getItem(currentTab);
                if (fragment != null && fragment instanceof ReloadablePage) {
                    ((ReloadablePage) fragment).applyPendingReload();
                }
                // pageCode changes last, so the click recorded by trackTabClick above still
                // carried the previous tab's code.
                updatePageCode(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each tap reports the tapped tab view with the target tab's label and list class.
        // Positions outside 0 to 3 report nothing.
        tabIndicator.setOnTabClickListener(new MkzPageIndicatorLayout1.OnTabClickListener() {
            @Override
            public void onTabClick(MkzPageIndicatorLayout1.TabView tabView, int currentPosition, int targetPosition) {
                switch (targetPosition) {
                    case 0:
                        UmengEventReporter.getInstance().reportHomepageClick(tabView, "历史", DeviceInfo.versionCode, HistoryListFragment.class);
                        break;
                    case 1:
                        UmengEventReporter.getInstance().reportHomepageClick(tabView, "收藏", DeviceInfo.versionCode, FavoriteListFragment.class);
                        break;
                    case 2:
                        UmengEventReporter.getInstance().reportHomepageClick(tabView, "缓存", DeviceInfo.versionCode, CacheListFragment.class);
                        break;
                    case 3:
                        UmengEventReporter.getInstance().reportHomepageClick(tabView, "订购", DeviceInfo.versionCode, BuyComicListFragment.class);
                        break;
                }
            }
        });
        initTitleBar();
    }

    /**
     * 初始化Title
     */
    private void initTitleBar() {
        // The title bar grows by the status bar height and pads its content down by the same
        // amount, so the content keeps a 44dp row below the status bar. For example, a 24px status
        // bar at 3x density gives a height of 132 + 24 = 156px and a top padding of 24px.
        int status = StatusBarUtils.getStatusBarHeight(getActivity());
        titleBar.getLayoutParams().height = DisplayUtils.dpToPx(44.0F) + status;
        titleBar.setPadding(0, status, 0, 0);
        // Registers the title bar, the edit icon and the manage text through addSkinViews, each
        // paired with an attribute name and the resource it uses.
        addSkinViews(titleBar,
                new nt[]{new nt("background", R.drawable.step_input_bg)});
        addSkinViews(editButton,
                new nt[]{new nt("background", R.drawable.mkz_bookshelf_ic_edit)});
        addSkinViews(manageButton,
                new nt[]{new nt("textColor", R.color.mkz_normal_text_color_black)});
    }

    public void selectTab(int tabIndex) {
        // Skips the call when that tab is already selected. Otherwise the page change listener
        // carries out the rest of the switch.
        if (viewPager != null && currentTab != tabIndex) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * 存在异常缓存时弹出提示并清除标记
     */
    private void showCacheClearDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This uses the ComicCacheManager in the cache package, not the imported data one used for
        // hasComicCaches. The notice shows only when the clean count is positive.
        if (com.solmetec.mkz.business.cache.ComicCacheManager.getCleanCount(activity) > 0) {

            DialogUtils.showCommonDialog(activity, "", activity.getString(R.string.mkz_cache_clear_dirty_hint),
                    false, activity.getString(R.string.mkz_sure), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
            // The count is reset as soon as the dialog is shown, not when the user confirms. The
            // same count therefore never shows the notice twice.
            com.solmetec.mkz.business.cache.ComicCacheManager.resetCleanCount(activity);
        }
    }

    /**
     * Forwards the flag unchanged to setNoScroll on the pager. It needs viewPager, so it cannot
     * run before onViewCreated.
     */
    public void setPagerScrollable(boolean scrollable) {
        viewPager.setNoScroll(scrollable);
    }

    @Override
    public void onClick(View v) {
        // The edit icon and the manage text share this handler. The icon enters edit mode and the
        // text leaves it.
        if (v.getId() == R.id.iv_manage) {
            if (pagerAdapter == null) {
                return;
            }
            Fragment fragment = pagerAdapter.getFragment(currentTab);
            if (fragment instanceof BookshelfEditablePage) {
                BookshelfEditablePage editableFragment = (BookshelfEditablePage) fragment;
                // Edit mode is entered only when canEdit() on the current tab's fragment returns true.
                // Otherwise the user gets a "nothing to delete" toast.
                if (editableFragment.canEdit()) {

                    // Focus number and click code for entering edit mode. pageCode already matches
                    // the current tab at this point.
                    trackFocus("604");
                    recordClick("009");
                    enterEditMode();
                } else {
                    DialogUtils.showToastMessage(getActivity(), "没有数据可以删除", false);
                }
            }
        } else if (v.getId() == R.id.tv_manage) {
            exitEditMode();
        }
    }

    @Override
    public void onSelectionChanged(boolean isSelectedAll, int selectCount) {

        // Pages call this after each selection change. The select-all control toggles between the
        // cancel and select-all texts, each with a matching check icon.
        if (isSelectedAll) {
            selectAllText.setText(R.string.mkz_cancle_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bookshelf_menu_ic_choose_on, 0, 0, 0);
        } else {
            selectAllText.setText(R.string.mkz_cache_select_all);
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bookshelf_menu_ic_choose_off, 0, 0, 0);
        }

        // Delete uses the active orange colour and icon only when at least one item is selected,
        // and turns grey at zero. The text is the same string in both cases.
        if (selectCount > 0) {
            deleteText.setTextColor(getResources().getColor(R.color.mkz_color_ff620e));
            deleteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bookshelf_menu_ic_delete_on, 0, 0, 0);
            deleteText.setText(getText(R.string.mkz_delete));
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.mkz_color_d0d0d0));
            deleteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_bookshelf_menu_ic_delete_off, 0, 0, 0);
            deleteText.setText(getText(R.string.mkz_delete));
        }

    }

    @Override
    public void showTitleBar() {
        // Restores the normal title row: edit icon shown, manage text and edit bar hidden, and the
        // pager flag set back to false.
        editing = false;
        editButton.setVisibility(View.VISIBLE);
        manageButton.setVisibility(View.GONE);
        editBar.setVisibility(View.GONE);
        setPagerScrollable(false);

    }

    @Override
    public void showEditBar() {
        // The label comes from the current fragment's type. The purchase tab matches none of the
        // three branches, so the label keeps its previous text.
        Fragment fragment = pagerAdapter.getFragment(currentTab);
        if (fragment instanceof HistoryListFragment) {
            manageLabel.setText(getText(R.string.mkz_manage_history));
        } else if (fragment instanceof FavoriteListFragment) {
            manageLabel.setText(getText(R.string.mkz_manage_favorite));
        } else if (fragment instanceof CacheListFragment) {
            manageLabel.setText(getText(R.string.mkz_manage_cache));
        }
        editButton.setVisibility(View.GONE);
        manageButton.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEditModeChanged(BookshelfEditablePage.EditActions listener) {
        // Pages call this to hand over the actions that the edit bar buttons run.
        selectListener = listener;
    }

    /**
     * Builds each tab's fragment once and stores it in fragments. getFragment, which the host uses
     * throughout, comes from the base adapter.
     */
    private class TabPagerAdapter extends CachedFragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to 3, matching getCount, so every call lands in
            // one of these branches.
            if (position == 0) {
                if (fragments[position] == null) {
                    fragments[position] = new HistoryListFragment();
                }
            } else if (position == 1) {
                if (fragments[position] == null) {
                    // The favorite list takes the toggle's state only when it is first built.
                    // Later changes reach it through the checked-change listener.
                    boolean secondaryMode = favoriteToggle.isChecked();
                    FavoriteListFragment fs = new FavoriteListFragment();
                    fs.setSecondaryMode(secondaryMode);
                    fragments[position] = fs;
                }
            } else if (position == 2) {
                if (fragments[position] == null) {
                    fragments[position] = new CacheListFragment();
                }
            } else if (position == 3) {
                if (fragments[position] == null) {
                    fragments[position] = new BuyComicListFragment();
                }
            }

            return fragments[position];
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs added to the indicator and to the length of
            // fragments.
            return 4;
        }
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * 打开编辑界面
     */
    public void enterEditMode() {
        // Does nothing when the current fragment is not an editable page, which leaves editing and
        // the bars untouched.
        Fragment fragment = pagerAdapter.getFragment(currentTab);
        if (!(fragment instanceof BookshelfEditablePage)) {
            return;
        }
        BookshelfEditablePage editableFragment = (BookshelfEditablePage) fragment;
        // editing is set before showEditBar() so that state and UI agree when the fragment's enterEditMode() runs.
        this.editing = true;
        showEditBar();
        editableFragment.enterEditMode();
        // Edit mode sets the pager flag to true, and exitEditMode and showTitleBar set it back to
        // false.
        setPagerScrollable(true);
    }

    /**
     * 退出编辑界面
     */
    public void exitEditMode() {
        // Same guard as enterEditMode: a non-editable current fragment leaves the flag and the
        // bars as they are.
        Fragment fragment = pagerAdapter.getFragment(currentTab);
        if (!(fragment instanceof BookshelfEditablePage)) {
            return;
        }
        BookshelfEditablePage editableFragment = (BookshelfEditablePage) fragment;
        this.editing = false;
        setPagerScrollable(false);
        // showTitleBar() also resets editing, so both paths leave editing false.
        showTitleBar();
        // The page is told to exit with true here, while a tab change passes false.
        editableFragment.exitEditMode(true);
    }

    /**
     * The edit icon shows only when the current fragment is an editable page and editing is off.
     * Any other fragment hides it.
     */
    private void updateEditButton() {
        if(pagerAdapter == null){
            return;
        }
        Fragment fragment = pagerAdapter.getFragment(currentTab);
        if (fragment instanceof BookshelfEditablePage) {
            BookshelfEditablePage editableFragment = (BookshelfEditablePage) fragment;
            if (!editing) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    public void setFavoriteBarVisible(boolean isVisible) {
        if (favoriteBar != null) {
            favoriteBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A negative count shows a dash; any other count shows as its number, so 12 becomes "12".
     */
    public void updateFavoriteCount(int count) {
        if (favoriteCountText != null) {
            String countStr = "";
            if (count < 0) {
                countStr = "-";
            } else {
                countStr = count + "";
            }

            favoriteCountText.setText(getString(R.string.mkz_my_favorite_count, countStr));
        }

        // The bar is shown only for a positive count on tab 1 with a logged-in user, so a count of
        // 0 hides it even on the favorite tab.
        boolean isVisible = (count > 0 && currentTab == 1 && UserManager.isLogin()) ? true : false;
        setFavoriteBarVisible(isVisible);
    }

    /**
     * Returns the title set by trackTabSelected, or the history title if no tab change has
     * happened yet.
     */
    public String getTabTitle() {
        if (!TextUtils.isEmpty(this.tabTitle)) {
            return this.tabTitle;
        }
        return "历史";
    }

    /**
     * Reads the same "tabs" argument format as onViewCreated, but switches only when the list has
     * an entry. A null bundle or an empty list keeps the current tab.
     */
    public void a(Bundle data) {
        if (data == null) {
            return;
        }
        ArrayList<Integer> tabs = data.getIntegerArrayList("tabs");
        int selTab = 0;
        if (tabs != null && !tabs.isEmpty()) {
            selTab = tabs.get(0);
            selectTab(selTab);
        }
    }

    @Override
    public void setListBottomPadding(ListView list, int bottom) {
        if (list == null) {
            return;
        }
        if (list.getLayoutParams() instanceof ViewGroup.LayoutParams) {
            ViewGroup.LayoutParams lps = list.getLayoutParams();
            ViewGroup.MarginLayoutParams mlp = null;
            if (lps instanceof ViewGroup.MarginLayoutParams) {
                mlp = (ViewGroup.MarginLayoutParams) lps;
            } else {
                mlp = new ViewGroup.MarginLayoutParams(lps);
            }
            mlp.setMargins(0, 0, 0, bottom);
            list.setLayoutParams(mlp);
        }
    }

    /**
     * Needs both editBar and tabIndicator, and the edit bar's params must be RelativeLayout
     * params; otherwise nothing changes. With a custom theme the edit bar sits 45dp up and the
     * tabs take the theme's colours. Without one the margin is 0 and the default colours return.
     */
    public void updateBottomBarMargin() {
        if (editBar == null
                || tabIndicator == null) {
            return;
        }
        ViewGroup.LayoutParams lps = editBar.getLayoutParams();
        if (lps == null
                || !(lps instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        if (UserManager.hasCustomTheme()) {
            int bottom = DisplayUtils.dpToPx(45.0F);
            bottomMargin = bottom;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lps;
            params.setMargins(0, 0, 0, bottom);
            tabIndicator.setTabTextColor(ThemeManager2.getInstance().getColorStateList(R.color.mkz_text_color_tab_selector));
        } else {
            int bottom = 0;
            bottomMargin = bottom;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lps;
            params.setMargins(0, 0, 0, bottom);
            tabIndicator.setTabTextColor(BaseApplication.getInstance().getResources().getColorStateList(R.color.mkz_bookshelf_title_textcolor));//字体颜色还原成原来的
        }
    }

    @Override
    public int getBottomBarHeight() {
        // The edit bar height of 50dp plus the current bottomMargin. With a custom theme that is
        // 45 + 50 = 95dp in pixels. Before initEditBar, only bottomMargin counts.
        int extra = 0;
        if (editBar != null) {
            extra = DisplayUtils.dpToPx(getActivity(), 50.0F);
        }
        return bottomMargin + extra;
    }

    /**
     * Touches only the page. The caller handles the host's editing flag and the edit button.
     */
    private void exitTabEditMode(int tabIndex) {
        if (pagerAdapter == null) {
            return;
        }
        Fragment fragment = pagerAdapter.getFragment(tabIndex);
        if (fragment instanceof BookshelfEditablePage) {
            ((BookshelfEditablePage) fragment).exitEditMode(false);
        }
    }

    /**
     * Sends the page id currently held by PageIdManager and the given focus number as a single
     * focus event.
     */
    private void trackFocus(String focus) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("screen_name", PageIdManager.getInstance().getPageId());

        eventMap.put("focus_num", focus);
        UmengEventReporter.getInstance().reportFocusEvent(eventMap);

    }

    /**
     * Each tab maps to a fixed focus number and click code; for example, tab 2 sends focus 602 and
     * click 007. Other indices send nothing.
     */
    private void trackTabClick(int tabIndex) {

        switch (tabIndex) {
            case 0:
                trackFocus("600");
                recordClick("005");

                break;
            case 1:
                trackFocus("601");
                recordClick("006");

                break;
            case 2:
                trackFocus("602");
                recordClick("007");

                break;
            case 3:
                trackFocus("603");
                recordClick("008");


                break;
            default:
                break;
        }
    }

    /**
     * Sets tabTitle and picks the event name for the tab. An index outside 0 to 3 leaves tabName
     * empty, so no event is sent and tabTitle keeps its previous value.
     */
    private void trackTabSelected(int tabIndex) {
        FragmentActivity activity = getActivity();
        String tabName = "";
        switch (tabIndex) {
            case 0:
                tabTitle = "历史";
                tabName = "bookshelfHistory";
                break;
            case 1:
                tabTitle = "收藏";
                tabName = "bookshelfCollection";
                break;
            case 2:
                tabTitle = "缓存";
                tabName = "bookshelfDownload";
                break;
            case 3:
                tabTitle = "订购";
                tabName = "bookshelfBuy";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(tabName)) {
            MobclickAgent.onEvent(activity, tabName);
            // getTabTitle now returns the title that was just set.
            RecordUserBehavior.getInstance().recordPairEvent(getTabTitle(), "BookshelfFragment");

        }
    }

    /**
     * Tab index 0 to 3 maps to page code "1" to "4". Any other value keeps the previous code.
     */
    private void updatePageCode(int currentTab) {
        switch (currentTab) {
            case 0:
                pageCode = "1";
                break;
            case 1:
                pageCode = "2";
                break;
            case 2:
                pageCode = "3";
                break;
            case 3:
                pageCode = "4";
                break;
        }
    }

    /**
     * 记录用户点击事件
     */
    public void recordClick(String clickValue) {
        // Each click is recorded under module "3" with the page code current at the time of the
        // call, then posted through FormatUtils.postEvent.
        RecordClickBean recordClickBean = new RecordClickBean();
        recordClickBean.setModule("3");
        recordClickBean.setPage(pageCode);
        recordClickBean.setClick_content(clickValue);
        FormatUtils.postEvent(13, recordClickBean);
    }

    /**
     * 初始化编辑界面
     */
    void initEditBar(View root) {
        // Called from onViewCreated, which runs before onResume, so updateBottomBarMargin finds
        // editBar set when it first runs.
        editBar = root.findViewById(R.id.edit_delete_container);
        selectAllText = (TextView) root.findViewById(R.id.tv_select_all);
        deleteText = (TextView) root.findViewById(R.id.tv_cache_selected);

        root.findViewById(R.id.btn_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener has been registered through onEditModeChanged(BookshelfEditablePage.EditActions).
                BookshelfEditablePage.EditActions listener = selectListener;
                if (listener != null) {
                    listener.selectAll();
                }
            }
        });
        root.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as select-all: the page's actions carry out the delete itself.
                BookshelfEditablePage.EditActions listener = selectListener;
                if (listener != null) {
                    listener.delete();
                }
            }
        });
    }
}
