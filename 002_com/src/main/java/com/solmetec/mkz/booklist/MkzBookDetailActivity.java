/*
 * Shows a book list's detail screen on top of MkzBaseBookDetailActivity, hosting an
 * MkzBookDetailFragment built from a book id and author id. Those ids come from a deep-link URI or
 * from intent extras. Toolbar actions call the server to delete the book after confirmation or to
 * like it, and the screen also offers editing through CreatBookListActivity, adding comics and
 * batch management. A successful delete posts EventBus code 34, which BookListFragment1 answers
 * with a silent reload. The pinned header follows the scroll position, and the count text follows
 * the static countSubject, whose values are applied on the UI thread.
 */
package com.solmetec.mkz.booklist;

import com.solmetec.mkz.R;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.midafen.xmtj.book.BookDialogUtils;
import com.midafen.xmtj.book.ui.activity.MkzBaseBookDetailActivity;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.ContextUtil;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 书籍详情
 */
public class MkzBookDetailActivity extends MkzBaseBookDetailActivity {
    /**
     * These keys serve both as URI query parameter names and as intent extra names.
     */
    private static String BOOK_ID_KEY = "book_id";
    private static String AUTHOR_ID_KEY = "author_id";
    /**
     * Shared by all instances: any code can push a new book count, and each open activity shows it
     * until it is destroyed.
     */
    public static final PublishSubject<Integer> countSubject = PublishSubject.create();

    /**
     * Shows a confirmation dialog. Confirming sends the delete request and dismisses the dialog at
     * once, without waiting for the result.
     */
    protected void confirmDeleteBook() {
        BookDialogUtils.showDialog(
                MkzBookDetailActivity.this,
                MkzBookDetailActivity.this.getString(com.aliyun.svideo.common.R.string.mkz_confirm_del_book),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the book id from the fragment, so the book bean must be loaded
                        // before the user confirms.
                        ComicApiClient.getInstance(ContextUtil.getContext()).removeBookComic(fragment.getBookBean().getBook_id(), UserManager.getInstance().getUid(), UserManager.getInstance().getSign())
                                .compose(MkzBookDetailActivity.this.bindToDestroy())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseResult>() {
                                    @Override
                                    public void call(BaseResult baseResult) {
                                        if (baseResult.isSuccess()) {
                                            DialogUtils.showToastMessage(
                                                    MkzBookDetailActivity.this,
                                                    MkzBookDetailActivity.this.getString(com.aliyun.svideo.common.R.string.mkz_del_book_success),
                                                    false);
                                            //通知书单页面 删除成功
                                            EventBusMsgBean eventBus = new EventBusMsgBean();
                                            //删除书籍
                                            eventBus.setCode(34);
                                            // The deleted book's id travels with code 34.
                                            eventBus.setMsgBean(fragment.getBookBean().getBook_id());
                                            EventBus.getDefault().post(eventBus);
                                            // The screen closes only on success; a failure shows
                                            // the server message and keeps the screen open.
                                            MkzBookDetailActivity.this.finish();
                                        } else {
                                            LogUtils.debug("mkz_log", MkzBookDetailActivity.this.getString(com.aliyun.svideo.common.R.string.mkz_del_book_fail) + baseResult.getMessage());
                                            DialogUtils.showToastMessage(MkzBookDetailActivity.this, baseResult.getMessage(), false);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        DialogUtils.showToastMessage(MkzBookDetailActivity.this, throwable.getMessage(), false);
                                    }
                                });
                        dialog.dismiss();
                    }
                }, null);
    }

    protected void openLogin() {
        Intent intent = new Intent(ContextUtil.getContext(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Sends likeBook for the current user and book. The server message is shown in either case,
     * and on success the book bean's status is set to 1.
     */
    protected void shareBook() {
        ComicApiClient.getInstance(this)
                .likeBook(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), fragment.getBookBean().getBook_id())
                .compose(MkzBookDetailActivity.this.bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                       @Override
                       public void call(BaseResult baseResult) {
                           DialogUtils.showToastMessage(MkzBookDetailActivity.this, baseResult.getMessage(), false);
                           if (baseResult.isSuccess()) {
                               fragment.getBookBean().setStatus(1);
                           }
                       }
                   }, new
                       Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               DialogUtils.showToastMessage(MkzBookDetailActivity.this, MkzBookDetailActivity.this.getString(com.aliyun.svideo.common.R.string.mkz_share_book_fail), false);
                           }
                       }
                );
    }

    protected void openBookList() {
        // Passing the book bean opens CreatBookListActivity in its save-only edit mode.
        startActivity(CreatBookListActivity.newIntent(this, fragment.getBookBean()));
    }

    @Override
    public void onScrollChanged(ObservableScrollView observableScrollView, int l, int t, int oldl, int oldt) {
        // 设置toolbar导航栏
        int[] topLoc = new int[2];
        int[] titleLoc = new int[2];
        headTabParent.getLocationInWindow(topLoc);
        fragment.getHeadTabParent().getLocationInWindow(titleLoc);
        // Window Y positions decide the pinned header. Once the fragment's tab has scrolled up to
        // or past the activity's tab (e.g. activity tab at y 200, fragment tab moving from 350 to
        // 200), the activity's tab and an opaque title bar appear. Below that point both are
        // hidden and the status bar is transparent.
        if (topLoc[1] >= titleLoc[1]) {
            headTabParent.setVisibility(View.VISIBLE);
            // Falls back to black while the blurred header image is not ready.
            if (fragment.blurredHeadDrawable != null) {
                titleLayout.setBackground(fragment.blurredHeadDrawable);
            } else {
                titleLayout.setBackgroundResource(com.aliyun.svideo.common.R.color.black);
            }
            titleText.setText(fragment.getTitleText());
            countText.setText(getString(com.aliyun.svideo.common.R.string.mkz_all_comic) + "（" + fragment.totalCount + "）");
            // Replaces the count text set just above with the format used by countSubject updates,
            // and shows or hides the header content by count.
            updateCommentCount(fragment.totalCount);
            StatusBarUtils.setStatusBarColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_choice_bg), this);
        } else {
            headTabParent.setVisibility(View.INVISIBLE);
            titleLayout.setBackgroundColor(Color.TRANSPARENT);
            titleText.setText("");
            StatusBarUtils.setTransparentStatusBar(this);
        }
    }

    @Override
    public void onDataLoaded() {
        // Hides the loading overlay the first time data arrives; later calls do nothing.
        if (progressBackView != null) {
            if (progressBackView.getVisibility() == View.VISIBLE) {
                progressBackView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 10100 is passed on to this screen's caller and restarts the fragment's
        // paging.
        if (resultCode == 10100) {
            setResult(10100);
            if (fragment != null) {
                fragment.resetPage();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bookId;
        String authorId;
        //由routerUrl跳转时从uri取参数
        if (getIntent().getData() != null) {
            bookId = getIntent().getData().getQueryParameter(BOOK_ID_KEY);
            authorId = getIntent().getData().getQueryParameter(AUTHOR_ID_KEY);
        } else {
            bookId = getIntent().getStringExtra(BOOK_ID_KEY);
            authorId = getIntent().getStringExtra(AUTHOR_ID_KEY);
        }
        fragment = MkzBookDetailFragment.newInstance(bookId, authorId);

        // commit is asynchronous, so the listeners are set on the fragment instance right after
        // the transaction is scheduled.
        getSupportFragmentManager().beginTransaction().replace(com.umeng.umcrash.R.id.content, fragment).commit();
        fragment.setScrollListener(this);
        fragment.setDetailListener(this);

        // The add button shows only when the book's author is the logged-in user; an empty author
        // id hides it.
        if (!TextUtils.isEmpty(authorId) && authorId.equals(UserManager.getInstance().getUid())) {
            addView.setVisibility(View.VISIBLE);
        } else {
            addView.setVisibility(View.GONE);
        }
        //添加
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onAddComic();
            }
        });
        //批量管理
        batchManageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch management needs a login and at least one item in the fragment's adapter;
                // with no items the tap does nothing.
                if (TextUtils.isEmpty(UserManager.getInstance().getUid())) {
                    openLogin();
                } else {
                    if (fragment != null && fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
                        fragment.onBatchManage();
                    }
                }
            }
        });

        //我喜欢的漫画为空时请求
        if(UserManager.getInstance().getFavoriteComics().size() == 0){
            //本地存储请求我喜欢的书籍
            ComicApiClient.getInstance(this)
                    .getCollectedComics(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), 1, 1, 100)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComicBeanListResult>() {
                        @Override
                        public void call(ComicBeanListResult comicBeanListResult) {
                            // Caches the fetched favourites in UserManager. Failures are ignored
                            // and leave the cache empty, so the next opening of this screen
                            // requests them again.
                            UserManager.getInstance().setFavoriteComics(comicBeanListResult.getDataList());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

        // 书籍数量变化
        countSubject.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(final Integer c) {
                // Counts may be pushed from any thread, so each one is applied on the UI thread;
                // the subscription ends at DESTROY.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCommentCount(c);
                    }
                });
            }
        });
    }

    /**
     * Shows the count followed by a unit suffix, e.g. 5 becomes "5" plus the suffix. A count of 0
     * or less makes the header content invisible while keeping its space.
     */
    protected void updateCommentCount(int count) {
        countText.setText(String.valueOf(count).concat(getString(com.aliyun.svideo.common.R.string.mkz_ben)));
        if (count > 0) {
            headContent.setVisibility(View.VISIBLE);
        } else {
            headContent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void showMoreMenu(boolean bl) {
        // The flag is not used; the menu opens only once the fragment has a book bean.
        if (fragment != null && fragment.getBookBean() != null) {
            new BookDetailMenu(this, fragment.getBookBean()).showAtCorner();
        }
    }

    /**
     * Writes the extras that onCreate reads when the intent has no data URI.
     */
    public static Intent newIntent(Context context, BookBean bookBean){
        Intent intent = new Intent(context, MkzBookDetailActivity.class);
        intent.putExtra(BOOK_ID_KEY, bookBean.getBook_id());
        intent.putExtra(AUTHOR_ID_KEY, bookBean.getAuthor_id());
        return intent;
    }

}
