/*
 * Shows one shake, a list of page images, either as a horizontally snapping pager or as a
 * three-column grid, and lets a viewer collect, like, comment, share and follow, while the owner
 * can remove pages or copy them to another shake. onCreate binds views and dialogs, wires
 * listeners, builds both lists and only then reads the intent URI and asks ShakePresenter to load.
 * The presenter answers through the ShakeView methods; showShakeInfo feeds the loaded page list to
 * both adapters and picks the display mode. Bar clicks arrive in detailCallback and dialog actions
 * in dialogCallback, and most of them forward to the presenter. Login, permission and picker
 * results return through onActivityResult by request code, and EventBus messages close dialogs or
 * reverse the page order.
 */
package com.midafen.shake.ui.detail;

import com.midafen.shake.ui.detail.dialog.BaseDialogFragment;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.shake.R;
import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.bean.ShakeInfo;
import com.midafen.shake.ui.crop.EditShakeActivity;
import com.midafen.shake.ui.detail.dialog.DialogAddToOther;
import com.midafen.shake.ui.detail.dialog.DialogComment;
import com.midafen.shake.ui.detail.dialog.DialogBottom;
import com.midafen.shake.ui.detail.dialog.DialogEdit;
import com.midafen.shake.ui.detail.dialog.DialogShowBigPic;
import com.midafen.shake.ui.detail.view.FailedRetryView;
import com.midafen.shake.ui.detail.view.FullGuideView;
import com.midafen.shake.ui.detail.view.FullLoadingView;
import com.midafen.shake.ui.detail.view.FullSlodOutView;
import com.midafen.shake.ui.detail.view.ShakeDetailBottomView;
import com.midafen.shake.ui.detail.view.ShakeDetailTopView;
import com.umeng.socialize.UMShareAPI;
import com.solmetec.library.views.ItemSpacingDecoration;
import com.umeng.app.pro.ShakeAdapter2;
import com.umeng.app.pro.ShakeDetailGridAdapter;
import com.umeng.app.pro.ShakeDetailAdapter;
import com.umeng.app.pro.ShakeRepository;
import com.umeng.app.pro.ShakePresenter;
import com.umeng.app.pro.ShakeView;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.PermissionUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ShakeStatisticsInfo;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.FragmentStateView;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ImageFileUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ListenerManager;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Registered with EventBus in onCreate and unregistered in onDestroy, so onMainEvent only receives
 * messages while the activity exists.
 */
public class ShakeDetailActivity extends BaseRxActivity
        implements View.OnClickListener,
        ShakeView {
    RecyclerView pageRecyclerView, gridRecyclerView;
    ShakeDetailAdapter pageAdapter;
    ShakeDetailGridAdapter gridAdapter;
    LinearLayoutManager linearLayoutManager;
    DialogShowBigPic bigPicDialog;
    DialogEdit editDialog;
    DialogBottom bottomDialog;
    DialogComment commentDialog;
    DialogAddToOther addToOtherDialog;
    GridLayoutManager gridLayoutManager;
    ItemSpacingDecoration spaceItemDecoration;
    Dialog loadingDialog;
    FullGuideView guideView;
    FullLoadingView loadingView;
    FullSlodOutView soldOutView;
    FailedRetryView retryView;
    ShakeDetailTopView topView;
    ShakeDetailBottomView bottomView;
    TextView footerView;
    ShakePresenter presenter;
    /**
     * Stays empty when the activity starts without a data URI; otherwise it takes the shakeId
     * query value, which is null if that parameter is absent.
     */
    private String shakeId = "";
    /**
     * Set once from the uid query parameter and used for loading and the sold-out view;
     * refreshLayout and onResume compute their own local value from the loaded ShakeInfo instead.
     */
    private boolean isSelf = false;
    /**
     * Optional page to open at; scrollToTargetPage looks it up in the loaded list.
     */
    private String shakePageId;
    private ShakeInfo shakeInfo;
    /**
     * Replaced by the loaded list in showShakeInfo and handed to both adapters, so pager and grid
     * show the same beans.
     */
    List<ShakeHomePageBean> pageList = new ArrayList<>();
    /**
     * Starts as PAGE; refreshLayout switches the owner to GRID, and the top bar can change it
     * through onShowTypeChanged.
     */
    ShowType showType = ShowType.PAGE;
    PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Holds the image fetched before the storage-permission request, so the request-code-32 result
     * can still save it to the gallery.
     */
    private File savedFile;
    /**
     * Pages checked in grid select mode; the edit dialog's dismiss listener empties it.
     */
    private List<ShakeHomePageBean> selectedPages = new ArrayList<>();
    /**
     * 当前是否为收藏状态，取消收藏后退出页面时返回 RESULT_OK
     */
    private boolean collected = true;
    /**
     * Shared by both adapters. An unchecked event is a plain tap and opens the large-picture
     * dialog; a checked event adds or removes the bean from selectedPages according to its own
     * select flag.
     */
    ShakeAdapter2.SelectListener pageItemListener = new ShakeAdapter2.SelectListener() {
        @Override
        public void onSelectChanged(ShakeHomePageBean pageBean, boolean isChecked) {
            if (!isChecked) {//非多选状态
                Bundle bundle = new Bundle();
                bundle.putString("url", pageBean.getImage());
                bigPicDialog.setArguments(bundle);
                // The dialog instance is reused, so an attached one is dismissed before it is
                // shown again with the new URL.
                if (bigPicDialog.isAdded()) {
                    bigPicDialog.dismiss();
                }
                bigPicDialog.show(getSupportFragmentManager(), "shakeShowBigpic");
            } else {//多选状态
                if (pageBean.isSelect()) {
                    selectedPages.add(pageBean);
                } else {
                    selectedPages.remove(pageBean);
                }

                // Delete in the edit dialog is enabled only while at least one page is selected.
                editDialog.setDeleteEnabled(selectedPages.size() > 0);

                //更改 item 选中状态
                int index = gridAdapter.getData().indexOf(pageBean);
                gridAdapter.getData().get(index).setSelect(pageBean.isSelect());
                gridAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * 页面停止后再次可见时，需要刷新当前漫画信息
     */
    boolean needRefresh = false;
    /**
     * Receives clicks from both the top bar and the bottom bar views.
     */
    ShakeDetailCallback detailCallback = new ShakeDetailCallback() {
        @Override
        public void onRecommendClick() {
            presenter.removeShakeItem(shakeId);
        }

        @Override
        public void onCollectClick(boolean subscribe) {
            // Request code 16 is the login request. On RESULT_OK, onActivityResult reloads the
            // current comic in PAGE mode and checks the follow state of other users' works.
            if (StringUtils2.isEmpty(UserManager.openId)) {
                RouterUtils.startActivityForResult(ShakeDetailActivity.this, "xmtj://mkz/login", 16);
            } else {
                presenter.toggleFavorite(subscribe, shakeId);
                // collected takes the requested state at once, without waiting for the presenter;
                // setCollectResult reads it when the page is left.
                collected = subscribe;
            }
        }

        @Override
        public void onLikeClick(boolean subscribe) {
            // Liking also requires a login; without an openId the login route opens with request
            // code 16.
            if (StringUtils2.isEmpty(UserManager.openId)) {
                RouterUtils.startActivityForResult(ShakeDetailActivity.this, "xmtj://mkz/login", 16);
            } else {
                presenter.toggleFollow(subscribe, shakeId);
            }
        }

        @Override
        public void onBackClick() {
            // Sets RESULT_OK first if the shake was uncollected, so the caller sees it after
            // finish.
            setCollectResult();
            finish();
        }

        @Override
        public void onEditShakeClick() {
            // The editor receives the loaded info, the id and the current number of grid pages.
            startActivity(EditShakeActivity.createEditIntent(ShakeDetailActivity.this, shakeInfo, shakeId, gridAdapter.getData().size()));
        }

        @Override
        public void onCommentClick() {
            // Both checks stop the same fragment instance from being shown again while it is still
            // attached.
            if (!commentDialog.isVisible() && !commentDialog.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putString("shakeId", shakeId);
                if (shakeInfo != null && shakeInfo.getShakeStatisticsInfo() != null) {
                    // The comment count is passed only when statistics are present; otherwise the
                    // dialog gets just the id.
                    bundle.putLong("count", shakeInfo.getShakeStatisticsInfo().getComment_count());
                }
                commentDialog.setArguments(bundle);
                commentDialog.show(getSupportFragmentManager(), "comment");
            }
        }

        @Override
        public void onEditPicturesClick() {
            if (!editDialog.isVisible() && !editDialog.isAdded()) {
                // The bottom bar toggles here and toggles back in the edit dialog's dismiss
                // listener, which also leaves select mode, so opening and closing stay paired.
                bottomView.playToggleAnimation();
                editDialog.show(getSupportFragmentManager(), "editShakePic");
                gridAdapter.setSelectMode(true);
            }
        }

        @Override
        public void onCancelClick() {
            if (editDialog != null && editDialog.isVisible()) {
                editDialog.dismiss();
            }
            if (bottomDialog != null && bottomDialog.isVisible()) {
                bottomDialog.dismiss();
            }
        }

        @Override
        public void onShowTypeChanged(ShowType showType) {
            // Only visibility changes here; both adapters keep their data.
            ShakeDetailActivity.this.showType = showType;
            updateViewVisibility();
        }

        @Override
        public void onManageClick() {
            if (!bottomDialog.isVisible() && !bottomDialog.isAdded()) {
                bottomDialog.show(getSupportFragmentManager(), "manageShake");
            }
        }

        @Override
        public void onAuthorClick() {
            if (shakeInfo != null) {
                // The author flag is formatted with %s, so it appears as true or false; request
                // code 10020 makes the return recheck the follow state.
                String url = String.format("xmtj://mkz/user?uid=%s&is_author=%s", shakeInfo.getUid(), shakeInfo.getOtherUserInfo().isAuthor());
                url = url.concat("&tab_index=1");
                RouterUtils.startActivityForResult(ShakeDetailActivity.this, url, 10020);
            }
        }

        @Override
        public void onShareClick() {
            // The cover defaults to the shake cover; in PAGE mode it becomes the image of the
            // first completely visible page, e.g. page 3 fully on screen gives position 2 and that
            // page's image.
            String cover = shakeInfo != null ? shakeInfo.getCover() : "";
            String webUrl = "https://m.comic-app.example/download";
            String title = "";
            if (showType == ShowType.PAGE && pageAdapter != null && pageAdapter.getData().size() > 0) {
                ShakeHomePageBean pageBean = pageAdapter.getItem(getFirstVisiblePosition());
                if (pageBean != null) {
                    cover = pageBean.getImage();
                }
            }
            if (shakeInfo != null && !TextUtils.isEmpty(shakeInfo.getTitle())) {
                title = shakeInfo.getTitle();
            }
            // Sharing is delegated to the listener held by ListenerManager, with the fixed
            // download address as the link.
            ListenerManager.getInstance().getListener().openLink(ShakeDetailActivity.this, shakeId, title, webUrl, cover, 0);
        }

        @Override
        public void onCollectComicClick() {
            if (StringUtils2.isEmpty(UserManager.openId)) {
                RouterUtils.startActivityForResult(ShakeDetailActivity.this, "xmtj://mkz/login", 16);
            } else {
                // findFirstVisibleItemPosition gives -1 before any item is laid out; that case
                // falls back to the first page.
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (position == -1) {
                    position = 0;
                }
                presenter.favoriteComic(pageAdapter.getItem(position).getComic_id());
            }
        }

        @Override
        public void onFollowClick() {
            if (StringUtils2.isEmpty(UserManager.openId)) {
                RouterUtils.startActivityForResult(ShakeDetailActivity.this, "xmtj://mkz/login", 16);
            } else {
                presenter.followUser(shakeInfo.getUid());
            }
        }
    };
    /**
     * Shared by the big-picture, edit, bottom and comment dialogs and by the sold-out view.
     */
    BaseDialogFragment.DialogCallback dialogCallback = new BaseDialogFragment.DialogCallback() {
        @Override
        public void onRemoveFromShake() {
            if (selectedPages.size() > 0) {
                if (editDialog.isVisible()) {
                    editDialog.dismiss();
                }

                // The selection goes to the presenter; showHomePages later removes the pages it
                // reports from both the ShakeInfo list and the grid.
                presenter.saveShakePages(shakeId, selectedPages);
            } else {
                DialogUtils.showToast(BaseApplication.getInstance(), "没选中图片", false);
            }
        }

        @Override
        public void onFeedback() {
            String shareUrl = "xmtj://mkz/feedback?from=%s&from_detail=%s";
            RouterUtils.startActivity(shareUrl);
        }

        @Override
        public void onDelete() {
            // Deletion sends both the id and the current title.
            presenter.deleteShake(shakeId, shakeInfo.getTitle());
        }

        @Override
        public void onAddToOther() {
            if (selectedPages.size() > 0) {
                if (addToOtherDialog != null && addToOtherDialog.isVisible()) {
                    addToOtherDialog.dismiss();
                }

                // The shakes arrive in showMyShakes, which reads the first selected page; the size
                // check above guarantees there is one.
                presenter.loadMyShakes();
            } else {
                DialogUtils.showToast(BaseApplication.getInstance(), "没选中图片", false);
            }
        }

        @Override
        public void onSavePicture(final String url) {
            // showToast here opens a progress dialog; both result paths below close it through
            // showLoading.
            showToast("正在保存");
            // The image is fetched on the computation scheduler and handled on the main thread;
            // bindToDestroy drops the result if the activity is destroyed first.
            Observable.fromCallable(new Callable<File>() {
                @Override
                public File call() throws Exception {
                    // Stored in savedFile as well, so the permission result in onActivityResult
                    // can save it later.
                    savedFile = ImageFileUtils.getCachedImage(url);
                    return savedFile;
                }
            }).compose(bindToDestroy()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(final File file) {
                            // Request code 32 is the one onActivityResult checks to finish saving
                            // after the user answers a permission prompt.
                            PermissionUtils.requestStoragePermission(ShakeDetailActivity.this, new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onResult(Boolean result) {
                                    ShakeDetailActivity.this.showLoading();
                                    // Nothing is saved and no toast is shown when permission is
                                    // refused or the fetch returned null.
                                    if (Boolean.TRUE.equals(result) && file != null) {
                                        ImageFileUtils.saveFileToGallery(ShakeDetailActivity.this, file);
                                        DialogUtils.showToastMessage(ShakeDetailActivity.this, getString(R.string.mkz_save_success), false);
                                    }
                                }
                            }, 32);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.debug("throwable = " + throwable.toString());
                            // On failure the progress dialog is closed and a save-failed toast is
                            // shown.
                            ShakeDetailActivity.this.showLoading();
                            DialogUtils.showToastMessage(ShakeDetailActivity.this, "保存失败", false);
                        }
                    });
        }
    };
    /**
     * Builds a fresh footer on each call, 193dp high with its text 16dp below the top. The no-more
     * text appears only with more than nine pages: 10 pages show it, 9 show an empty footer.
     */
    public void setupFooter() {
        footerView = new TextView(this);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(193F)));
        footerView.setGravity(Gravity.CENTER_HORIZONTAL);
        footerView.setPadding(0, DisplayUtils.dpToPx(16F), 0, 0);
        if (footerView != null)
            if (pageList.size() > 9) {
                footerView.setText( R.string.mkz_list_no_more);
            } else {
                footerView.setText("");
            }

        footerView.setTextColor(Color.parseColor("#666666"));
        footerView.setTextSize(14F);
        // The footer belongs to the grid adapter only; the pager has none.
        gridAdapter.setFooterView(footerView);
    }
    public void setupHeader() {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(52F)));
        // The 52dp header spans the full width.
        view.setBackgroundColor(Color.BLACK);
        // Set again on every setupGridView call, so the grid has one header of this kind.
        gridAdapter.setHeaderView(view);
    }
    /**
     * Configures the pager: a horizontal LinearLayoutManager, no padding, and the grid's spacing
     * decoration removed.
     */
    public void setupPageList() {
        pageAdapter = new ShakeDetailAdapter(this, pageList);
        pageAdapter.setSelectListener(pageItemListener);
        pageRecyclerView.setAdapter(pageAdapter);
        // Created once and reused. The snap helper makes it page one item at a time.
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        pageRecyclerView.setPadding(0, 0, 0, 0);
        pageRecyclerView.removeItemDecoration(spaceItemDecoration);
        pageRecyclerView.setLayoutManager(linearLayoutManager);
        snapHelper.attachToRecyclerView(pageRecyclerView);
    }
    /**
     * 根据是否为本人作品，确定显示类型并刷新页面
     */
    private void refreshLayout() {
        // Computed from the loaded shake and the current user id; a null shakeInfo counts as not
        // self.
        boolean isSelf = shakeInfo != null && shakeInfo.getUid().equals(UserManager.getUserId());
        if (isSelf) {//是自己
            // The owner is put into GRID; other viewers keep the current mode and get the
            // full-screen guide.
            showType = ShowType.GRID;
        } else {
            initView();
        }
        topView.setIsSelf(isSelf);
        topView.setShakeDetailTitleRight(showType);
        this.bottomView.setSelfManageMode(isSelf);
        // The footer is rebuilt so its text matches the new page count.
        setupFooter();
        updateViewVisibility();
        bottomView.setRootBackground(showType == ShowType.PAGE);
        // The title is recomputed for the chosen mode.
        updatePageIndicator();
    }
    /**
     * 根据 页面显示类型 showType 显示相应的页面
     */
    private void updateViewVisibility() {
        // GRID hides the pager and PAGE hides the grid.
        pageRecyclerView.setVisibility(showType == ShowType.GRID ? View.GONE : View.VISIBLE);
        gridRecyclerView.setVisibility(showType == ShowType.PAGE ? View.GONE : View.VISIBLE);
    }
    /**
     * Runs before the adapters exist, so it attaches listeners to the dialogs, bars and
     * RecyclerViews, not to adapters.
     */
    private void bindListeners() {
        bigPicDialog.setCallback(dialogCallback);
        editDialog.setCallback(dialogCallback);
        bottomDialog.setCallback(dialogCallback);
        topView.setShakeDetailCallBack(detailCallback);
        bottomView.setShakeDetailCallBack(detailCallback);
        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The title is updated only when scrolling stops, so it changes once per snapped
                // page instead of on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updatePageIndicator();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        gridRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                gridRecyclerView.canScrollVertically(1);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the manage dialog resets the top bar's right-hand text.
                topView.setTitleRightTxtCancel(false);
            }
        });
        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Leaving edit mode empties the selection, toggles the bottom bar back, resets the
                // top bar text and turns grid select mode off.
                selectedPages.clear();
                bottomView.playToggleAnimation();
                topView.setTitleRightTxtCancel(false);
                gridAdapter.setSelectMode(false);
            }
        });
        commentDialog.setListener(new ShakeDetailListener() {
            @Override
            public void onRefresh() {
                // A refresh from the comment dialog asks the presenter to start picking an image
                // with this activity as host.
                presenter.pickAvatar(ShakeDetailActivity.this);
            }

            @Override
            public void onCountChanged(long count) {
                // Keeps the bottom bar and the dialog showing the same comment count.
                bottomView.setCommentCount(count);
                commentDialog.setCommentCount(count);
            }
        });
    }
    /**
     * Returns the first completely visible pager position, or 0 when none is complete (-1) or the
     * manager is not built; mid-swipe between pages 5 and 6, no page is complete, so it returns 0.
     */
    private int getFirstVisiblePosition() {
        if (linearLayoutManager != null) {
            int firstCompletedVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstCompletedVisiblePosition < 0) {
                firstCompletedVisiblePosition = 0;
            }
            return firstCompletedVisiblePosition;
        }
        return 0;
    }
    /**
     * A three-column vertical grid; items of view type 100 or 101 span all three columns and all
     * others take one. The manager and the 8dp spacing are created only on the first call.
     */
    private void setupGridView() {
        gridAdapter = new ShakeDetailGridAdapter(this, pageList);
        gridAdapter.setSelectListener(pageItemListener);
        gridRecyclerView.setAdapter(gridAdapter);
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return gridAdapter.getItemViewType(position) == 100 || gridAdapter.getItemViewType(position) == 101 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            spaceItemDecoration = new ItemSpacingDecoration(DisplayUtils.dpToPx(8f));
        }
        // Removing before adding keeps the decoration from being applied twice on repeated calls.
        gridRecyclerView.removeItemDecoration(spaceItemDecoration);
        gridRecyclerView.addItemDecoration(spaceItemDecoration);
        gridRecyclerView.setPadding(DisplayUtils.dpToPx(7), 0, DisplayUtils.dpToPx(7), 0);
        gridRecyclerView.setLayoutManager(gridLayoutManager);
        setupHeader();
    }
    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean = super.createUmengLookBean();
        umengLookBean.setComic_id(shakeId);
        if (shakeInfo != null) {
            umengLookBean.setComic_name(shakeInfo.getTitle());
        }
        return umengLookBean;
    }

    /**
     * Reads the shakeId, uid and shakePageId query parameters. isSelf is true only when uid is
     * non-empty and equals the current user id. Without a data URI the id stays empty and loading
     * still starts.
     */
    private void readIntentData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            shakeId = uri.getQueryParameter("shakeId");
            String uid = uri.getQueryParameter("uid");
            this.isSelf = StringUtils2.isNotEmpty(uid) && uid.equals(UserManager.getUserId());
            shakePageId = uri.getQueryParameter("shakePageId");
        }
        // The presenter exists only from this point, and loading begins at once.
        presenter = new ShakePresenter(new ShakeRepository(), this);
        presenter.loadShakeInfo(shakeId, isSelf);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_shake_detail);
        EventBus.getDefault().register(this);
        StatusBarUtils.clearStatusBarTranslucent(this, false);
        // Order matters: bindViews creates the views and dialogs that bindListeners uses, both
        // lists are built before readIntentData starts loading, and so showShakeInfo finds both
        // adapters ready.
        bindViews();
        bindListeners();
        setupGridView();
        setupPageList();
        readIntentData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the page stale so onResume can reload the current comic's collect state.
        needRefresh = true;
    }

    /**
     * 取消收藏后退出页面时返回 RESULT_OK
     */
    private void setCollectResult() {
        // Only the first call after an uncollect sets result -1, which is RESULT_OK; resetting
        // collected stops later calls from repeating it.
        if (!collected) {
            collected = true;
            setResult(-1);
        }
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void showLoading() {
        // Does nothing when there is no dialog, it is already closed, or the activity is
        // finishing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadFailed() {
        // The retry view stays until it is tapped or a later showShakeInfo hides it.
        retryView.setVisibility(View.VISIBLE);
        retryView.setText(R.string.shake_load_failed);
        retryView.setFailedRetryClick(new FailedRetryView.RetryListener() {
            @Override
            public void onRetry() {
                retryView.setVisibility(View.GONE);
                // Retries with the same id and isSelf as the first load.
                presenter.loadShakeInfo(shakeId, isSelf);
            }
        });
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        bottomView.playFollowAnimation(true);
    }

    @Override
    public void showError() {
        // Marks the shake as recommended from now on; the start time is in seconds, so 5,250 ms
        // becomes 5.
        shakeInfo.setRecom_status("1");
        shakeInfo.setRecom_start_time(Calendar.getInstance().getTimeInMillis() / 1000);
        bottomView.updateFeatureStatus(shakeInfo);

    }

    /**
     * Applies the collect toggle locally: the collection count goes up by one on collect and down
     * by one otherwise, e.g. 7 becomes 8 or 6, then the bottom bar shows the new statistics.
     */
    @Override
    public void setRefreshing(boolean collect) {
        bottomView.setCollected(collect);
        ShakeStatisticsInfo statisticsInfo = shakeInfo.getShakeStatisticsInfo();
        if (collect) {
            statisticsInfo.setCollection_count(statisticsInfo.getCollection_count() + 1);
        } else {
            statisticsInfo.setCollection_count(statisticsInfo.getCollection_count() - 1);
        }
        shakeInfo.setShakeStatisticsInfo(statisticsInfo);
        bottomView.setShakeStatisticsInfo(statisticsInfo);
    }

    @Override
    public void setLoadMore(boolean like) {
        bottomView.setLiked(like);
        ShakeStatisticsInfo statisticsInfo = shakeInfo.getShakeStatisticsInfo();
        if (like) {
            statisticsInfo.setLike_count(statisticsInfo.getLike_count() + 1);
        } else {
            statisticsInfo.setLike_count(statisticsInfo.getLike_count() - 1);
        }
        shakeInfo.setShakeStatisticsInfo(statisticsInfo);
        bottomView.setShakeStatisticsInfo(statisticsInfo);
    }

    @Override
    public void setShakeEnabled(boolean collection_status) {
        bottomView.setComicCollectStatus(collection_status);
    }

    /**
     * Shows whether the author is followed.
     */
    @Override
    public void setLoading(boolean followStatus) {
        bottomView.setIsFollowed(followStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK sees every result before the request codes below are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled result does nothing, for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 16) {
                // After login, PAGE mode reloads the collect state of the comic on the current
                // page.
                if (showType == ShowType.PAGE) {
                    loadCurrentComic();
                }
                // The follow state is checked only for another user's shake.
                if (shakeInfo != null && !UserManager.getUserId().equals(shakeInfo.getUid())) {
                    presenter.checkUserFollowed(shakeInfo.getUid());
                }
            } else if (requestCode == 32) {
                //授权操作回调回来
                if (PermissionUtils.hasStoragePermission(this)) {
                    // Saves the image fetched before the permission request.
                    if (savedFile != null) {
                        ImageFileUtils.saveFileToGallery(this, savedFile);
                        DialogUtils.showToastMessage(BaseApplication.getInstance(), getString(R.string.mkz_save_success), false);
                    }
                } else {
                    DialogUtils.showToastMessage(BaseApplication.getInstance(), getString(R.string.mkz_save_fail), false);
                }
            } else if (requestCode == 101) {
                if (data != null) {
                    // The picked image URI goes to the presenter for cropping.
                    presenter.cropAvatar(this, data.getData());
                }
            }
            else if (requestCode == 103) {
                if (data != null) {
                    // The content of data is not read; the comment dialog gets the temp image
                    // file.
                    File file = FileUtils.getTempImageFile();
                    if (commentDialog != null) {
                        commentDialog.setAudioFile(file);
                    }
                }
            }
            else if (requestCode == 10010) {
                // Closes the edit dialog if visible, otherwise the add-to-other dialog.
                if (editDialog != null && editDialog.isVisible()) {
                    editDialog.dismiss();

                } else if (addToOtherDialog != null && addToOtherDialog.isVisible()) {
                    addToOtherDialog.dismiss();
                }
            }
            else if (requestCode == 10020) {
                // Returning from the author page rechecks whether that author is followed.
                if (shakeInfo != null && !UserManager.getUserId().equals(shakeInfo.getUid())) {
                    presenter.checkUserFollowed(shakeInfo.getUid());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public <T> Observable.Transformer<T, T> getRxTransformer() {
        // Presenter streams composed with this end when the activity is destroyed.
        return bindToDestroy();
    }

    @Override
    public void onRetry() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShakeInfo(ShakeInfo shakeInfo) {
        // Order matters: the data is set first, refreshLayout then picks showType from the new
        // info, and scrollToTargetPage uses that showType to choose which list to scroll.
        retryView.setVisibility(View.GONE);
        this.shakeInfo = shakeInfo;
        this.pageList = shakeInfo.getPageLists();
        gridAdapter.setData(pageList);
        pageAdapter.setData(pageList);
        bottomView.setBottomViewData(shakeInfo);
        refreshLayout();
        scrollToTargetPage();
        updatePageIndicator();
    }

    @Override
    public void showToast(String message) {
        // Opens a cancelable progress dialog with the message and keeps it for showLoading to
        // close; each call replaces the kept reference.
        loadingDialog = DialogUtils.showProgressDialog(this, message, true, null);
    }

    @Override
    public void showHomePages(List<ShakeHomePageBean> homePages) {
        // Pages are removed from both the ShakeInfo list and the grid data, and the title shows
        // the rest: 8 pages with 3 removed give "5张图片".
        if (shakeInfo != null && ListUtils.isNotEmpty(shakeInfo.getPageLists())) {
            shakeInfo.getPageLists().removeAll(homePages);
        }
        gridAdapter.getData().removeAll(homePages);
        gridAdapter.notifyDataSetChanged();
        String pageSize = gridAdapter.getData().size() + "张图片";
        topView.setTitle(pageSize);
    }

    @Override
    public void showMyShakes(List<MyShakeBean> data) {
        // The dialog previews the first selected page's image and receives the whole selection.
        addToOtherDialog = DialogAddToOther.newInstance(data, selectedPages.get(0).getImage(), selectedPages);
        addToOtherDialog.show(getSupportFragmentManager(), "addToOther");
    }

    @Override
    public void showComic(ComicBean comicBean) {
        bottomView.setComicInfo(comicBean);
    }

    @Override
    public void showShakeResult(ShakeInfo shakeInfo) {
        // The sold-out view is shown to everyone; only the owner gets its actions bound and the
        // returned info stored.
        soldOutView.setVisibility(View.VISIBLE);
        if (isSelf) {
            this.shakeInfo = shakeInfo;
            soldOutView.bindActions(dialogCallback);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back closes one visible dialog at a time in this order; only when none is visible does
        // it set the result and leave.
        if (bigPicDialog != null && bigPicDialog.isVisible()) {
            bigPicDialog.dismiss();
        } else if (commentDialog != null && commentDialog.isVisible()) {
            commentDialog.dismiss();
        } else if (bottomDialog != null && bottomDialog.isVisible()) {
            bottomDialog.dismiss();
        } else if (addToOtherDialog != null && addToOtherDialog.isVisible()) {
            addToOtherDialog.dismiss();
        } else if (editDialog != null && editDialog.isVisible()) {
            editDialog.dismiss();
        } else {
            setCollectResult();
            super.onBackPressed();
        }
    }

    private void bindViews() {
        gridRecyclerView = (RecyclerView) findViewById(R.id.shake_grid_detail_content);
        gridRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridRecyclerView.setHasFixedSize(true);
        // Change animations are turned off on both lists, so redraws after selection changes
        // update items without the cross-fade.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) gridRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        pageRecyclerView = (RecyclerView) findViewById(R.id.shake_page_detail_content);
        pageRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pageRecyclerView.setHasFixedSize(true);
        DefaultItemAnimator pageItemAnimator = (DefaultItemAnimator) pageRecyclerView.getItemAnimator();
        pageItemAnimator.setSupportsChangeAnimations(false);
        guideView = (FullGuideView) findViewById(R.id.shake_detail_fullguide);
        loadingView = (FullLoadingView) findViewById(R.id.shake_detail_fullloading);
        soldOutView = (FullSlodOutView) findViewById(R.id.shake_detail_fullslod_out);
        retryView = (FailedRetryView) findViewById(R.id.shake_detail_retry_view);
        bottomView = (ShakeDetailBottomView) findViewById(R.id.shake_detail_bottom);
        topView = (ShakeDetailTopView) findViewById(R.id.shake_detail_top);
        // The top bar is padded by the status bar height, the retry view sits 44dp below the
        // status bar, and the sold-out view starts right under it.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        topView.setRootPadding(statusBarHeight);
        FrameLayout.LayoutParams retryParams = (FrameLayout.LayoutParams) retryView.getLayoutParams();
        retryParams.topMargin = statusBarHeight + DisplayUtils.dpToPx(44);
        FrameLayout.LayoutParams soldOutParams = (FrameLayout.LayoutParams) soldOutView.getLayoutParams();
        soldOutParams.topMargin = statusBarHeight;
        guideView.setImageRightMargin(statusBarHeight);

        // The dialogs are created once and reused; only the comment dialog's callback is set here,
        // the others in bindListeners.
        bigPicDialog = new DialogShowBigPic();
        editDialog = new DialogEdit();
        bottomDialog = new DialogBottom();
        commentDialog = new DialogComment();
        commentDialog.setCallback(dialogCallback);
    }
    private void scrollToTargetPage() {
        if (StringUtils2.isNotEmpty(shakePageId)) {
            // A probe bean with the gallery and page ids is looked up with indexOf, so the match
            // depends on ShakeHomePageBean.equals.
            ShakeHomePageBean pageBean = new ShakeHomePageBean();
            pageBean.setGallery_id(shakeId);
            pageBean.setPage_id(shakePageId);
            int position = pageList.indexOf(pageBean);
            // The list that matches the current mode is scrolled.
            if (showType == ShowType.PAGE) {
                pageRecyclerView.scrollToPosition(position);
            } else {
                gridRecyclerView.scrollToPosition(position);
            }

            // 滚动完成后延迟刷新页码指示
            Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Long>() {
                        @Override
                        protected void onSuccess(Long data) {
                            updatePageIndicator();
                        }
                    });
        }
    }
    private void loadCurrentComic() {
        if (pageAdapter != null && pageAdapter.getData().size() > 0) {
            // Checks the collect state of the comic behind the first completely visible page.
            ShakeHomePageBean pageBean = pageAdapter.getItem(getFirstVisiblePosition());
            if (pageBean != null) {
                presenter.checkComicCollected(pageBean.getComic_id());
            }
        }
    }
    /**
     * GRID titles the page count, e.g. "12张图片", and shows the comic info. PAGE titles position+1
     * over the count, e.g. index 2 of 5 gives "3/5", hides the comic info and loads that page's
     * comic detail. With no pages, position stays -1 and the title reads "0/0".
     */
    private void updatePageIndicator() {
        String title = "";
        if (showType == ShowType.GRID) {
            title = gridAdapter.getData().size() + "张图片";
            bottomView.setComicInfoVisible(true);
        } else {
            // A partly visible first item counts here, unlike getFirstVisiblePosition.
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            LogUtils.debug("ShakeDetail", "当前滑动位置position = " +
                    position + "，findFirstCompletelyVisibleItemPosition() = " +
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition() + "，findLastVisibleItemPosition() = " +
                    linearLayoutManager.findLastVisibleItemPosition() + ",mLayoutManager.findLastCompletelyVisibleItemPosition()" +
                    linearLayoutManager.findLastCompletelyVisibleItemPosition());
            int count = pageAdapter.getData().size();
            if (position == -1 && count > 0) {
                position = 0;
            }
            title = (position + 1) + "/" + count;

            bottomView.setComicInfoVisible(false);
            if (count > 0) {
                presenter.loadComicDetail(pageAdapter.getItem(position).getComic_id());
            }
        }
        topView.setTitle(title);
    }
    /**
     * 显示全屏引导
     */
    private void initView() {
        guideView.updateGuide();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        // Code 30 closes the add-to-other and edit dialogs if visible.
        if (bean.getCode() == 30) {
            if (addToOtherDialog != null && addToOtherDialog.isVisible()) {
                addToOtherDialog.dismiss();
            }
            if (editDialog != null && editDialog.isVisible()) {
                editDialog.dismiss();
            }
        } else if (bean.getCode() == 46) {
            if (shakeInfo != null) {
                // The order value flips as 3 minus itself, so 1 becomes 2 and 2 becomes 1; the
                // pages are reversed in place and redisplayed through showShakeInfo.
                shakeInfo.setPageOrder(3 - shakeInfo.getPageOrder());
                List<ShakeHomePageBean> pages = shakeInfo.getPageLists();

                if (ListUtils.isNotEmpty(pages)) {
                    Collections.reverse(pages);
                    showShakeInfo(shakeInfo);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed from the loaded shake; with no info yet it is false.
        boolean isSelf = shakeInfo != null && UserManager.getUserId().equals(shakeInfo.getUid());

        // Reloads at most once per stop; the owner or GRID mode skips the reload and leaves
        // needRefresh set.
        if (needRefresh && !isSelf && showType == ShowType.PAGE) {
            loadCurrentComic();
            needRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
