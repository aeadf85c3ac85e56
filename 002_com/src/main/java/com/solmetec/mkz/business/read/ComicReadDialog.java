/*
 * Shows a full-screen dialog that previews the first chapter of a comic as a scrolling page list,
 * with the comic's name, tags and summary, a favorite toggle and a button that leads to the full
 * reader or the detail screen. show3 builds the dialog and its listeners. If the network is up, it
 * starts three independent requests whose main-thread results can arrive in any order:
 * loadChapters (which chains to loadComicContent, loadPages and bindChapterInfo), loadComicDetail
 * (which feeds bindComicInfo) and loadFavoriteState. All of these callbacks share static fields,
 * so only one dialog session exists at a time. Scrolling past a threshold reveals a floating bar
 * and saves reading history. The next-chapter button goes through checkAutoBuyAndOpen and
 * openReader, which start ReadActivity and dismiss the dialog.
 */
package com.solmetec.mkz.business.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.google.gson.Gson;
import com.umeng.app.pro.kr;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.umeng.app.pro.yr;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.ComicCacheBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.MainActivity;
import com.solmetec.mkz.bean.Bean;
import com.solmetec.mkz.bean.ComicContent;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicUserInfo;
import com.solmetec.mkz.bean.HistoryComicBean;
import com.solmetec.mkz.business.cache.data.ComicCacheManager;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.main.bookshelf.FavoriteListFragment;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.HomeFavoriteListFragment;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.views.ScaleRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 阅读器弹窗（悬浮窗口模式）
 */
public class ComicReadDialog extends DialogUtils {


    /**
     * Assigned in show3 from the inflated layout; refreshFavoriteButtons writes both views with
     * the same label and icon so they always match.
     */
    public static TextView favoriteTopView;
    public static TextView favoriteBottomView;
    /**
     * The single live dialog; show3 returns early while it is showing, and dismissReadDialog and
     * isDialogShowing treat null as "not shown".
     */
    private static Dialog readDialog;


    /**
     * A fresh bean per show3 that gathers state from several callbacks: id and name from
     * bindComicInfo, last-read chapter id from bindChapterInfo, last page id from loadPages and
     * type from openReaderFromCache; saveHistory and openReader read it.
     */
    public static ComicBean currentComic;

    /**
     * Assigned in show3; saveReadProgress casts its layout manager to LinearLayoutManager, so the
     * manager set there must stay linear.
     */
    private static ScaleRecyclerView pageRecyclerView;
    /**
     * Created in loadPages once the chapter's pages arrive, and null before that; dismissFloatMenu
     * and saveReadProgress check for null.
     */
    private static ReadPageAdapter pageAdapter;
    /**
     * Title of the last entry in the chapter list, set in loadChapters and passed to the local
     * bookshelf record.
     */
    public static String lastChapterTitle = "";
    /**
     * Starts as an empty bean and is replaced by the ComicDetail in bindComicInfo; saveHistory
     * skips the local record while its id is still empty.
     */
    public static ComicBean displayedComic;

    /**
     * First entry of the chapter list, set in loadChapters; passed to floatMenu and to the
     * bookshelf record.
     */
    public static ChapterInfo currentChapter;
    /**
     * Page id of the first page of the loaded chapter, set in loadPages and stored in the
     * bookshelf record.
     */
    public static String firstPageId = "";

    /**
     * Built in bindComicInfo once the detail arrives; stays null until then, so calls guarded by a
     * null check do nothing before that.
     */
    private static yr floatMenu;

    /**
     * True while the nested scroll offset is above 150. Tap handlers toggle the floating bar only
     * while it is true and otherwise force the bar hidden.
     */
    public static boolean toolbarShown;
    /**
     * Set by the page adapter's no-argument callback; the next confirmed single tap is consumed
     * and clears it instead of toggling the bar.
     */
    private static boolean tapSuppressed;
    /**
     * Filled by loadFavoriteState and flipped only after a successful add or remove; decides which
     * of those two requests a favorite click sends.
     */
    public static boolean isFavorite;

    /**
     * Progress dialog shown while checkAutoBuyAndOpen waits for the user-info request; dismissed
     * on both success and error.
     */
    private static Dialog loadingDialog;

    /**
     * Acts only after both the pages (adapter) and the comic detail (floatMenu) have loaded;
     * before that, dismissing the dialog skips this step.
     */
    private static void dismissFloatMenu() {

        if (pageAdapter != null && floatMenu != null) {
            floatMenu.d();
        }


    }

    /**
     * Null-safe; dismissing also fires the OnDismissListener installed in show3, which runs
     * onDialogDismiss and saveReadProgress.
     */
    private static void dismissReadDialog() {
        if (readDialog != null)
            readDialog.dismiss();
    }



    /**
     * Returns false when show3 has never created a dialog.
     */
    public static boolean isDialogShowing() {
        if (readDialog != null)
            return readDialog.isShowing();
        else return false;
    }






    /**
     * Takes the index of the first fully visible row and hands the current chapter plus the page
     * at that index to floatMenu. pageRecyclerView is read before any check, so show3 must have
     * run first. It is called right after the adapter is set in loadPages and again on dismiss.
     */
    private static void saveReadProgress() {
        int showPosition = ((LinearLayoutManager) pageRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if ( pageAdapter != null) {
            if (floatMenu!=null){
                floatMenu.a(currentChapter, (ChapterPage) pageAdapter.getItem(showPosition));
            }

        }
    }

    /**
     * Package-visible dismiss hook; the dismiss listener calls it before saveReadProgress.
     */
    static void onDialogDismiss() {
        dismissFloatMenu();


    }



    //刷新 收藏按钮
    private static void refreshFavoriteButtons() {
            // Dereferences both views without checks, so it relies on show3 having assigned them.
            // Callers run it on the main thread from the favorite callbacks.
            if (!isFavorite) {
                favoriteTopView.setText("收藏");
                favoriteBottomView.setText("收藏");
                favoriteTopView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mkz_ic_un_favorite, 0, 0, 0);
                favoriteBottomView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mkz_ic_un_favorite, 0, 0, 0);
            } else {
                favoriteTopView.setText("已收藏");
                favoriteBottomView.setText("已收藏");
                favoriteTopView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mkz_ic_favorite, 0, 0, 0);
                favoriteBottomView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mkz_ic_favorite, 0, 0, 0);

            }

    }

    // 添加收藏
    private static void addFavorite(final Context context, final String comicId) {
        // Checks the network first and then login. When not logged in, it routes to the login
        // screen and returns, leaving isFavorite and the buttons unchanged.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            DialogUtils.showToastMessage(context, "网络走丢了，请重新连接", false);
            return;
        }
        final UserManager userManager = UserManager.getInstance();
        if (!UserManager.isLogin()) {
            RouterUtils.startActivity("xmtj://mkz/login");
            return;
        }
        // The request runs on the IO scheduler and delivers on the main thread, so the callbacks
        // below may update views directly.
        ComicApiClient.getInstance(context).addCollection(userManager.getUid(), userManager.getSign(), comicId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // The local favorite record is written only after the server reports
                        // success.
                        if (baseResult.isSuccess()) {
                            // On success the order is: persist the favorite in UserManager, set
                            // the flag, redraw both buttons, ask both favorite-list screens to
                            // reload, show a toast, then record a behavior event with true.
                            UserManager.getInstance().updateFavoriteComic(comicId, true);
                            isFavorite = true;
                            refreshFavoriteButtons();
                            FavoriteListFragment.requestReload();
                            HomeFavoriteListFragment.notifyRefresh();
                            DialogUtils.showToastMessage(context, R.string.mkz_add_favorite_success, false);
                            RecordUserBehavior.getInstance().recordFlagEvent(comicId, true);
                        } else {
                            // Shows the server's own message; isFavorite stays false, so the next
                            // click sends an add request again.
                            DialogUtils.showToastMessage(context, baseResult.getMessage(), false);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a transport or parse error, only a generic toast is shown and no
                        // state changes.
                        DialogUtils.showToastMessage(context, R.string.mkz_load_data_error_toast, false);
                    }
                }
            );
    }

    // 移除收藏
    private static void removeFavorite(final Context context, final String comicId) {
        // Same guards as addFavorite: no network shows a toast, and not logged in routes to login;
        // both return before any request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            DialogUtils.showToastMessage(context, "网络走丢了，请重新连接", false);
            return;
        }
        final UserManager userManager = UserManager.getInstance();
        if (!UserManager.isLogin()) {
            RouterUtils.startActivity("xmtj://mkz/login");
            return;
        }
        // Mirrors addFavorite. The request goes through the client's collectChapter call, and
        // success clears the favorite instead of setting it.
        ComicApiClient.getInstance(context).collectChapter(userManager.getUid(), userManager.getSign(), comicId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // The local favorite record is written only after the server reports
                        // success.
                        if (baseResult.isSuccess()) {
                            // Clears the local favorite, sets the flag to false, refreshes the
                            // lists and records the behavior event with false.
                            UserManager.getInstance().updateFavoriteComic(comicId, false);
                            isFavorite = false;
                            refreshFavoriteButtons();
                            FavoriteListFragment.requestReload();
                            HomeFavoriteListFragment.notifyRefresh();
                            DialogUtils.showToastMessage(context, R.string.mkz_cancel_favorite_success, false);
                            RecordUserBehavior.getInstance().recordFlagEvent(comicId, false);
                        } else {
                            DialogUtils.showToastMessage(context, baseResult.getMessage(), false);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(context, R.string.mkz_load_data_error_toast, false);
                    }
                }
            );
    }



    //打开阅读器（先查询自动购买设置）
    private static void checkAutoBuyAndOpen(final Context context, final String comicId) {
        // The reader opens in every outcome. When logged in, the user-info request supplies the
        // auto-buy flag; when its request fails, or when not logged in, autoBuy is false.
        UserManager user = UserManager.getInstance();
        if (UserManager.isLogin()) {
            // Overwrites the field on each call; both callbacks dismiss whatever dialog it holds
            // at that moment.
            loadingDialog = DialogUtils.showProgressDialog(context, "", false, null);
            ComicApiClient.getInstance(context)
                    .getComicUserInfo(comicId, user.getUid(), user.getSign())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComicUserInfo>() {
                        @Override
                        public void call(ComicUserInfo comicUserInfo) {
                            DialogUtils.dismissDialog(loadingDialog);
                            openReader(context, comicUserInfo.isAutoBuy());    //打开阅读页
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.dismissDialog(loadingDialog);
                            openReader(context, false);    //打开阅读页
                        }
                    });
        } else {
            openReader(context, false);    //打开阅读页
        }
    }


    // 加载收藏状态
    private static void loadFavoriteState(final Context context, final String comicId) {
        // Sent whether or not the user is logged in, with the current uid and sign; any error
        // leaves the buttons in the not-favorite state.
        UserManager user = UserManager.getInstance();
        ComicApiClient.getInstance(context)
                .getComicUserInfo(comicId, user.getUid(), user.getSign())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<ComicUserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        isFavorite = false;
                        refreshFavoriteButtons();
                    }

                    @Override
                    public void onNext(ComicUserInfo comicUserInfo) {
                        // The button state follows the server's isMyFavorite flag exactly, and the
                        // buttons are redrawn in both branches.
                        if (comicUserInfo.isMyFavorite()) {
                            isFavorite = true;
                        } else {
                            isFavorite = false;
                        }
                        refreshFavoriteButtons();
                    }
                });
    }

    // 打开阅读器
    private static void openReader(final Context context, final boolean autoBuy) {
        // Fetches the full detail with the same cache key the other loads use. Success launches
        // ReadActivity with that detail. Any error falls back to openReaderFromCache, which
        // launches with currentComic instead.
        String cache = CacheControls.cacheKey(0, 86400);
        ComicApiClient.getInstance(context).getComicDetailWithHeader(currentComic.getComicId(), cache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ComicDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        openReaderFromCache(context, autoBuy);
                    }

                    @Override
                    public void onNext(ComicDetail comicDetail) {
                        // The chapter and page ids come from currentComic, as set by
                        // bindChapterInfo and loadPages. Either may still be unset if those
                        // callbacks have not run; the dialog is dismissed after the launch.
                        context.startActivity(ReadActivity.createIntent(context, comicDetail, currentComic.getLastReadChapterId(),
                                currentComic.getLastPageId(), autoBuy));
                        dismissReadDialog();

                    }
                });
    }


    /**
     * Wraps the already fetched list in Observable.just so the adapter work below runs on the main
     * thread.
     */
    private static void loadPages(final Context context, final String comicId, final String chapterId, Map map, String cache, List<ChapterPage> pages) {
        rx.Observable.just(pages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<List<ChapterPage>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onNext(List<ChapterPage> chapterPages) {
                        ComicBean comicBean = new ComicBean();
                        comicBean.setComicId(comicId);
                        // An empty or null page list returns here, leaving the recycler view
                        // without an adapter and pageAdapter as before.
                        if (ListUtils.isEmpty(chapterPages) || chapterPages.size() < 1) {

                            return;
                        }
                        // The first page's id becomes both the last page id that saveHistory and
                        // openReader use and the first page id kept for the bookshelf record.
                        currentComic.setLastPageId(chapterPages.get(0).getPageId());
                        firstPageId = chapterPages.get(0).getPageId();
                        String quality = ReadConfig.getReadQuality(context).getQualitySize();
                        // Each page is stamped with the current read quality, the chapter id and
                        // its zero-based position; for example, three pages get indices 0, 1 and
                        // 2.
                        for (int i = 0; i < chapterPages.size(); i++) {
                            chapterPages.get(i).setImageQuality(quality);
                            chapterPages.get(i).setChapterId(chapterId);
                            chapterPages.get(i).setPageIndex(i);
                        }

                        // Casts the context to MainActivity, so show3 must be given a
                        // MainActivity. The bean passed in carries only the comic id.
                        pageAdapter = new ReadPageAdapter((MainActivity) context, chapterPages,
                                DeviceInfo.screenHeight, DeviceInfo.screenWidth, true, comicBean, true, null);
                        // Every callback here is empty except b(), which returns 1, and a(), which
                        // arms tapSuppressed.
                        pageAdapter.a(new kr() {

                            @Override
                            public void a(ChapterPage page) {

                            }

                            @Override
                            public void a(int comicLock) {

                            }


                            @Override
                            public void a(ChapterPage page, int checked) {

                            }

                            @Override
                            public void a(View v) {

                            }


                            @Override
                            public void a(View v, ChapterPage page) {

                            }

                            @Override
                            public void a(View v, ChapterPage page, int checked) {

                            }

                            @Override
                            public void a(View v, boolean isChapterLock, int chapterLockType, ChapterPage page, int checked) {

                            }

                            @Override
                            public void b(View v) {

                            }


                            @Override
                            public int b() {
                                return 1;
                            }

                            @Override
                            public void b(int comicLock) {
                            }


                            @Override
                            public void a(View v, int curPosition, int type, ChapterPage page) {

                            }

                            @Override
                            public void a() {
                                // Arms the flag so that onSingleTapConfirmed swallows the tap that
                                // follows instead of toggling the floating bar.
                                tapSuppressed = true;
                            }
                        });
                        // Progress is recorded as soon as the adapter is attached, and again when
                        // the dialog is dismissed.
                        pageRecyclerView.setAdapter(pageAdapter);
                        saveReadProgress();

                    }
                });
    }


    /**
     * Requests the chapter content with the quality number from ReadConfig and the user's uid and
     * sign; an error only shows a toast.
     */
    private static void loadComicContent(final Context context, final String comicId, final String chapterId) {
        String cache = CacheControls.cacheKey(0, 86400);
        String quality = ReadConfig.getReadQuality(context).getQualitySizeNumber();
        ComicApiClient.getInstance(context).getChapterContentSigned(comicId, chapterId, quality, UserManager.getInstance().getUid(), UserManager.getInstance().getSign(),"1","1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<ComicContent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.showToastMessage(context, R.string.mkz_load_data_error_toast, false);
                    }


                    @Override
                    public void onNext(ComicContent comicContent) {
                        // Wraps the content's key and value pair in a map that is handed to
                        // loadPages along with the pages.
                        Map map = new HashMap<>();
                        map.put(comicContent.getKey(), comicContent.getValue());
                        loadPages(context, comicId, chapterId, map, cache, comicContent.getPages());

                    }
                });
    }

    // 显示弹窗
    public static void show3(final Activity activity, final String comicId) {
        // A second call while the dialog is showing returns here, without resetting any shared
        // state.
        if (readDialog != null && readDialog.isShowing()) {
            //避免重复显示
            return;
        }

        // Starts a new session by resetting these fields; the other static fields keep their
        // earlier values until the new requests overwrite them.
        currentComic = new ComicBean();
        displayedComic = new ComicBean();
        currentChapter = new ChapterInfo();
        toolbarShown = false;
        tapSuppressed = false;
        readDialog = new Dialog(activity);
        readDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Makes the dialog fill the screen with a transparent background, no decor padding and a
        // slide-in animation; getWindow can return null, so it is checked.
        Window window = readDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.mkz_anim_slide_in);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.mkz_dialog_main_read_history3, null);
        // The home icon only dismisses the dialog, which triggers the dismiss listener.
        dialogView.findViewById(R.id.iv_comic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReadDialog();

            }
        });

        // 顶部工具栏
        final View floatMenuView = dialogView.findViewById(R.id.fl_float_bar);

        ImageView menuButton = (ImageView) dialogView.findViewById(R.id.iv_more_list);
        TextView comicName = (TextView) dialogView.findViewById(R.id.tv_comic_name);

        // 点击把float menu隐藏或者显示
        dialogView.findViewById(R.id.view_top_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (toolbarShown) {
                    if (floatMenuView.getVisibility() == View.VISIBLE) {
                        floatMenuView.setVisibility(View.GONE);
                    } else {
                        floatMenuView.setVisibility(View.VISIBLE);
                    }
                } else {
                    floatMenuView.setVisibility(View.GONE);
                }
            }
        });



        // 关闭
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);
        // The close and more buttons share this listener, which only dismisses the dialog.
        View.OnClickListener clearClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReadDialog();
            }
        };
        closeButton.setOnClickListener(clearClickListener);
        menuButton.setOnClickListener(clearClickListener);

        // 点击漫画名字跳转到详情页
        View.OnClickListener comicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(comicId)) {
                    activity.startActivity(ComicDetailActivity.getComicIntent(comicId));
                    dismissReadDialog();
                }
            }
        };
        dialogView.findViewById(R.id.tv_comic_title).setOnClickListener(comicClickListener);
        comicName.setOnClickListener(comicClickListener);

        // 漫画收藏
        favoriteTopView = (TextView) dialogView.findViewById(R.id.mFavoriteButton);

        favoriteBottomView = (TextView) dialogView.findViewById(R.id.mBottomFavoriteBtn);
        View bottomLace = dialogView.findViewById(R.id.bottom_lace_button);
        // Shared by the top favorite view and the bottom lace view; the bottom favorite text view
        // gets no listener and only has its label and icon refreshed.
        View.OnClickListener clearClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because isFavorite flips only after the server replies, a second click before
                // the reply arrives sends the same request again.
                if (isFavorite) {
                    removeFavorite(activity, comicId);
                } else {
                    addFavorite(activity, comicId);
                }
            }
        };
        favoriteTopView.setOnClickListener(clearClickListener2);
        bottomLace.setOnClickListener(clearClickListener2);

        // 拖动距离超过阈值时关闭弹窗
        MyNestedScrollView nestedScrollView = (MyNestedScrollView) dialogView.findViewById(R.id.custom_nested_scroll);

        nestedScrollView.setRefreshListener(new MyNestedScrollView.PullRefreshListener() {

            @Override
            public void refresh(int scrollDistance) {

                // A pull distance over 200 dismisses the dialog: 201 closes it and 200 does not.
                // The dismissal is run from a newly started thread.
                if (scrollDistance > 200) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            dismissReadDialog();
                        }
                    }).start();
                }
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
                // Crossing 150 shows the bar and saves history only on the hidden-to-visible
                // change. Scrolling from 100 to 160 saves once; going on to 300 does not save
                // again. Dropping back to 150 or less hides the bar and clears toolbarShown, so
                // the next crossing saves again.
                if (scrollY > 150) {
                    if (floatMenuView.getVisibility() == View.GONE) {
                        floatMenuView.setVisibility(View.VISIBLE);
                        saveHistory(activity);
                    }

                    toolbarShown = true;
                } else {
                    floatMenuView.setVisibility(View.GONE);
                    toolbarShown = false;
                }
            }
        });

        pageRecyclerView = (ScaleRecyclerView) dialogView.findViewById(R.id.recycler_view);
        // A linear layout manager is required because saveReadProgress casts to
        // LinearLayoutManager.
        pageRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Turning off nested scrolling lets the enclosing MyNestedScrollView drive the scroll
        // offsets that the listeners above react to.
        pageRecyclerView.setNestedScrollingEnabled(false);

        pageRecyclerView.setOnGestureListener(new ScaleRecyclerView.OnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A consumed tap returns true and clears the flag; otherwise the bar is toggled by
                // the toolbarShown rule and false is returned.
                if (tapSuppressed) {
                    tapSuppressed = false;
                    return true;
                }

                if (toolbarShown) {
                    if (floatMenuView.getVisibility() == View.VISIBLE) {
                        floatMenuView.setVisibility(View.GONE);

                    } else {
                        floatMenuView.setVisibility(View.VISIBLE);
                    }
                } else {
                    floatMenuView.setVisibility(View.GONE);
                }
                return false;
            }


            // Double tap, long press and scale are not handled here and return false.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onLongPress2(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return false;
            }
        });

        readDialog.setContentView(dialogView);
        // Both back-press cancel and outside-touch cancel dismiss the dialog and so run the
        // dismiss listener.
        readDialog.setCancelable(true);
        readDialog.setCanceledOnTouchOutside(true);
        // Showing is skipped when the activity is finishing, but the requests below still start.
        if (!activity.isFinishing()) {
            readDialog.show();
        }
        // 加载
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // 加载章节列表
            loadChapters(activity, comicId, dialogView);
            // 加载漫画详情
            loadComicDetail(activity, comicId, dialogView);

            // 加载收藏状态
            loadFavoriteState(activity, comicId);
        } else {
            // Without a network, no request starts, so the views keep their layout defaults and
            // the static fields keep their reset values.
            DialogUtils.showToastMessage(activity, "网络走丢了，请重新连接", false);
        }



        // Installed after show; on every dismissal it runs onDialogDismiss and then
        // saveReadProgress.
        readDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                onDialogDismiss();
                saveReadProgress();

            }
        });
    }


    /**
     * Used only as openReader's fallback. It loads the cached comic list on the IO scheduler and
     * copies the matching entry's type into currentComic. It launches ReadActivity with
     * currentComic on success, whether or not a match is found, and also on error, so the reader
     * always opens.
     */
    private static void openReaderFromCache(final Context context, final boolean autoBuy) {
        rx.Observable.fromCallable(new Callable<List<ComicCacheBean>>() {
            @Override
            public List<ComicCacheBean> call() throws Exception {
                return ComicCacheManager.loadComicCaches();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicCacheBean>>() {
                    @Override
                    public void call(List<ComicCacheBean> comicCacheBeen) {
                        if (ListUtils.isNotEmpty(comicCacheBeen)) {
                            for (ComicCacheBean comicCacheBean : comicCacheBeen) {
                                // Matching uses currentComic's id, set by bindComicInfo or the
                                // next-chapter listener; the first match wins, and its type is
                                // turned into a string by concatenation.
                                if (currentComic.getComicId().equals(comicCacheBean.getComicId())) {
                                    currentComic.setType(comicCacheBean.getType() + "");
                                    break;
                                }
                            }
                        }

                        context.startActivity(ReadActivity.createIntent(context, currentComic, currentComic.getLastReadChapterId(),
                                currentComic.getLastPageId(), autoBuy));
                        dismissReadDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        context.startActivity(ReadActivity.createIntent(context, currentComic, currentComic.getLastReadChapterId(),
                                currentComic.getLastPageId(), autoBuy));
                        dismissReadDialog();
                    }
                });

    }

    // 加载顶部/标签
    private static void loadComicDetail(final Context context, String comicId, final View dialogView) {
        // Errors are ignored here, so a failed load leaves the header and tags at their layout
        // defaults and floatMenu unset.
        String cache = CacheControls.cacheKey(0, 86400);
        ComicApiClient.getInstance(context).getComicDetailWithHeader(comicId, cache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<ComicDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ComicDetail comicDetail) {
                        bindComicInfo(context, dialogView, comicDetail);
                    }
                });
    }



    // 数据绑定
    private static void bindComicInfo(final Context context, final View dialogView,final ComicDetail comicDetail) {
        // 漫画名字 标签 上新 简介
        TextView comicName = (TextView) dialogView.findViewById(R.id.tv_detail_comic_name);
        TextView comicLabel = (TextView) dialogView.findViewById(R.id.tv_comic_label);
        TextView comicUpdate = (TextView) dialogView.findViewById(R.id.tv_comic_update);
        TextView comicDescribe = (TextView) dialogView.findViewById(R.id.tv_comic_describe);

        comicName.setText(comicDetail.getComicName());

        // Tags are joined with " · ": ["A","B","C"] gives "A · B · C", and a single tag gives just
        // "A". An empty list hides the view.
        List<String> tags = FormatUtils.parseTagIds(comicDetail.getLabel());

        if (ListUtils.isEmpty(tags)) {
            comicLabel.setVisibility(View.GONE);
        } else {
            comicLabel.setVisibility(View.VISIBLE);
            StringBuilder sbTagValue=new StringBuilder();
            sbTagValue.append(tags.get(0));
            if(tags.size()==1){
                comicLabel.setText(sbTagValue.toString());
            }else{
                for (int i = 1; i < tags.size(); i++) {
                    sbTagValue.append(" · ").append(tags.get(i));
                }
            }

            comicLabel.setText(sbTagValue.toString());
      }
        // The update line is "#" followed by the formatted resource string holding the latest
        // chapter title after appendTopicSuffix.
        comicUpdate.setText("#" + context.getString(R.string.mkz_update_chapter_to, FormatUtils.appendTopicSuffix(comicDetail.getChapterTitle())));

        comicDescribe.setText(comicDetail.getContent());
        // From here on, saveHistory writes local bookshelf records, because displayedComic now has
        // a comic id.
        displayedComic = comicDetail;
        // 保存漫画id+名字

        currentComic.setComicName(comicDetail.getComicName());
        currentComic.setComicId(comicDetail.getComicId());
        // A new floatMenu is built from currentComic each time the detail arrives, and a("float")
        // is called on it right away.
        floatMenu = new yr(context, currentComic);
        floatMenu.a("float");

    }



    // 初始化阅读数据
    private static void bindChapterInfo(final Context context, final String comicId, final View dialogView, List<ChapterInfo> chapterInfos) {
        // An empty or null chapter list leaves the chapter bar and action button untouched.
        if (ListUtils.isEmpty(chapterInfos) || chapterInfos.size() < 1) return;

        // The last-read chapter is taken from index 1 only when there are at least two chapters.
        // With one chapter it stays unset, so saveHistory returns early and the reader
        // opens without it.
        if (chapterInfos.size() > 1) {
            currentComic.setLastReadChapterId(chapterInfos.get(1).getChapterId());
        }

        TextView nowChapter = (TextView) dialogView.findViewById(R.id.mReadBarTitle);
        TextView nowPageCount = (TextView) dialogView.findViewById(R.id.mReadPageCount);
        // Both title views show the first chapter's title, and the counter reads "1/N" for N
        // chapters; for example, five chapters give "1/5".
        nowChapter.setText(chapterInfos.get(0).getTitle());
        nowPageCount.setText("1" + "/" + chapterInfos.size());

        TextView chapterTitle = (TextView) dialogView.findViewById(R.id.mChapterTitle);
        if (ListUtils.isNotEmpty(chapterInfos)) {
            chapterTitle.setText(chapterInfos.get(0).getTitle());
        }

        TextView actionButton = (TextView) dialogView.findViewById(R.id.mNextActionButton);
        // With exactly one chapter, the button leads to the detail screen. With more, it reads
        // "下一话"; it checks the network, stores the id on currentComic and runs
        // checkAutoBuyAndOpen.
        if (ListUtils.isNotEmpty(chapterInfos) && chapterInfos.size() == 1) {
            actionButton.setText("待更新 看详情");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(comicId)) {
                        context.startActivity(ComicDetailActivity.getComicIntent(comicId));
                        dismissReadDialog();
                    }
                }
            });
        } else {
            actionButton.setText("下一话");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        DialogUtils.showToastMessage(context, "网络走丢了，请重新连接", false);
                        return;
                    }
                    if (!TextUtils.isEmpty(comicId)) {
                        currentComic.setComicId(comicId);
                        ComicReadDialog.checkAutoBuyAndOpen(context, comicId);
                    }
                }
            });
        }

    }


    /**
     * Needs both the last-read chapter id and the last page id; if either is empty nothing is
     * saved.
     */
    private static void saveHistory(final Context context) {
        UserManager user = UserManager.getInstance();

        String chapterId = currentComic.getLastReadChapterId();
        String pageId = currentComic.getLastPageId();
        //服务器保存历史
        if (StringUtils.isEmpty(chapterId) || StringUtils.isEmpty(pageId)) {
            return;
        }
        if (UserManager.isLogin() && StringUtils.isNotEmpty(chapterId) && StringUtils.isNotEmpty(pageId)) {

            // When logged in, the comic, chapter and page ids go up as JSON with the current time
            // in whole seconds; for example, 12,345 ms becomes 12.
            String json2 = new Gson().toJson(new HistoryComicBean(currentComic.getComicId(), chapterId, pageId));
            ComicApiClient.getInstance(context).uploadReadRecord(user.getUid(), user.getSign(), TimeUtils.getNowMillis() / 1000, json2, 101, 0L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new rx.Subscriber<Bean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The local record is skipped while displayedComic's id is empty, that
                            // is, before bindComicInfo has replaced it.
                            if (StringUtils.isEmpty(displayedComic.getComicId())) {
                                return;
                            }
                            BookshelfManager.getInstance().saveReadRecord(displayedComic, currentChapter, firstPageId, lastChapterTitle);
                        }

                        @Override
                        public void onNext(Bean bean) {
                            if (StringUtils.isEmpty(displayedComic.getComicId())) {
                                return;
                            }
                            BookshelfManager.getInstance().saveReadRecord(displayedComic, currentChapter, firstPageId, lastChapterTitle);
                        }
                    });

        } else {
            // Not logged in, only the local bookshelf record is written, with the same empty-id
            // guard.
            if (StringUtils.isEmpty(displayedComic.getComicId())) {
                return;
            }
            BookshelfManager.getInstance().saveReadRecord(displayedComic, currentChapter, firstPageId, lastChapterTitle);
        }
    }


    // 加载章节列表
    private static void loadChapters(final Context context, final String comicId, final View dialogView) {
        // An error only shows a toast, leaving the pages, chapter bar and action button unset.
        String cache = CacheControls.cacheKey(0, 86400);
        ComicApiClient.getInstance(context).getChapterList(comicId, cache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<List<ChapterInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.showToastMessage(context, R.string.mkz_load_data_error_toast, false);
                    }

                    @Override
                    public void onNext(List<ChapterInfo> chapterInfos) {
                        if (ListUtils.isEmpty(chapterInfos) || chapterInfos.size() < 1) return;

                        // currentChapter is set before loadComicContent runs, so it already holds
                        // the chapter when loadPages calls saveReadProgress.
                        currentChapter = chapterInfos.get(0);
                        // Takes the final entry's title; for example, a list of four chapters
                        // reads index 3.
                        lastChapterTitle = chapterInfos.get(chapterInfos.size() - 1).getTitle();
                        loadComicContent(context, comicId, chapterInfos.get(0).getChapterId());
                        bindChapterInfo(context, comicId, dialogView, chapterInfos);
                    }
                });
    }


}
