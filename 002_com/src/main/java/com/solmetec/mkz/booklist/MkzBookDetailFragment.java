/*
 * Shows a book list's detail screen: its header, a paged list of the comics in it, and actions for
 * collecting the list, favoriting single comics and following the author. resetPage loads the book
 * detail through one of two requests, depending on whether the current user is the author, and the
 * non-author path also fills in the follow flag. createRequest2 builds each page request for the
 * comic list and marks every comic's favorite and limited-free state before the base class shows
 * it. showData then refreshes the activity's count and calls updateAttentionVisibility, which
 * fetches the list's counts again and rebinds the header. EventBus is registered in onCreate and
 * unregistered in onDestroyView, and events with codes 84 to 87 drive reloads or favorite-flag
 * refreshes. The fragment shares state with its base class (bookId, authorId, bookBean, bookComic,
 * comicList, adapter, collectView, collected), and the network callbacks read and change that
 * state on the main thread.
 */
package com.solmetec.mkz.booklist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.aliyun.svideo.common.R;
import com.midafen.novel.ui.read.view.NovelCoverIntroDialog;
import com.midafen.xmtj.book.BookDialogUtils;
import com.midafen.xmtj.book.httpresult.BookComicListResult;
import com.midafen.xmtj.book.httpresult.BookDetailResult;
import com.midafen.xmtj.book.httpresult.BookListResult;
import com.midafen.xmtj.book.ui.fragment.MkzBaseBookDetailFragment;
import com.umeng.app.pro.EventReporter;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.base.bean.moment.FollowResult;
import com.solmetec.library.base.bean.moment.UserFollower;
import com.solmetec.library.base.bean.moment.UserFollowerListResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.network.MomentApiClient;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.mkz.bean.ComicDetailCount;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.detail.comment.CommentActivity;
import com.solmetec.mkz.business.detail.comment.CommentListActivity;
import com.solmetec.mkz.business.main.bookshelf.FavoriteListFragment;
import com.solmetec.mkz.business.push.PushTagManager;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.HomeFavoriteListFragment;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the hooks of MkzBaseBookDetailFragment; the fields used below are inherited from that
 * base class.
 */
public class MkzBookDetailFragment extends MkzBaseBookDetailFragment {

    /**
     * Inflates the list loading footer and returns it as the header view; setFooterState later
     * switches which of its three children is visible.
     */
    @Override
    protected View createHeaderView() {
        View loadView = layoutInflater.inflate(R.layout.mkz_layout_list_foot_loading, null);
        loadView.findViewById(R.id.loading_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //加载出错处理
                setFooterState(1);
                // The spinner state is shown first so that a retry after an error shows progress
                // while loadData runs the load again.
                loadData(false);
            }
        });
        return loadView;
    }

    /**
     * Checks whether the current user has already collected this book list. Only page 1 of the
     * user's collected books, with a page size of 100, is scanned, and the match is made on the
     * book id.
     */
    @Override
    protected void initData() {
        //初始化是否已收藏
        ComicApiClient.getInstance(getContext()).getCollectedBooks(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), 1, 100).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BookListResult>() {
            @Override
            public void call(BookListResult bookListResult) {
                if (bookListResult.getDataList(0).size() > 0) {
                    for (int i = 0; i < bookListResult.getDataList(0).size(); i++) {
                        if (bookId.equals(bookListResult.getDataList(0).get(i).getBook_id())) {
                            collected = true;
                            setCompoundDrawable(collectView, R.drawable.mkz_icon_addbook1);
                            // A list the user has collected should show a count of at least one,
                            // so a server count of 0 is raised to 1 both in bookBean and in the
                            // label.
                            if (bookBean.getCollection_count() == 0) {
                                bookBean.setCollection_count(1);
                                collectView.setText(FormatUtils.formatCount(bookBean.getCollection_count()));
                            }
                            // Stops at the first matching entry; duplicates change nothing
                            // further.
                            return;
                        }
                    }

                }
            }
        }, new Action1<Throwable>() {
            // On a request failure, collected and the icon keep the values the base class gave
            // them.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Reloads the book detail and binds it. The author sees the signed getUserBookDetail request;
     * any other user gets the public getBookInfo, followed by a lookup of who they follow.
     */
    @Override
    public void resetPage() {
        if (authorId.equals(UserManager.getInstance().getUid())) {
            ComicApiClient.getInstance(getActivity()).getUserBookDetail(bookId, UserManager.getInstance().getUid(), UserManager.getInstance().getSign()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BookDetailResult>() {
                @Override
                public void call(BookDetailResult bookDetailResult) {
                    bindBook(bookDetailResult.data);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BookDialogUtils.showToastMessage(getActivity(), R.string.mkz_load_data_error_toast, false);
                }
            });
        } else {
            // flatMap chains the follow-list request after the detail request, so if either one
            // fails the error callback below shows the load-error toast.
            ComicApiClient.getInstance(getActivity()).getBookInfo(bookId).flatMap(new Func1<BookDetailResult, rx.Observable<BookDetailResult>>() {
                @Override
                public rx.Observable<BookDetailResult> call(final BookDetailResult detailResult) {
                    return MomentApiClient.getMomentApi().getUserFollowList(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), 1, 100).map(new Func1<UserFollowerListResult, BookDetailResult>() {
                        @Override
                        public BookDetailResult call(UserFollowerListResult userFollowerListResult) {
                            List<UserFollower> followers = userFollowerListResult.getDataList(0);
                            // If the follow list (page 1, size 100) is empty or the detail has no
                            // data, the follow flag is left as the server sent it.
                            if (ListUtils.isNotEmpty(followers) && detailResult != null && detailResult.data != null) {
                                // Membership is tested with contains on a probe follower that
                                // carries only the author id, so the result depends on how
                                // UserFollower defines equals.
                                UserFollower follower = new UserFollower();
                                follower.setUid(detailResult.data.getAuthor_id());
                                detailResult.data.setFollow(followers.contains(follower));
                            }
                            return detailResult;
                        }
                    });
                }
            }).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BookDetailResult>() {
                @Override
                public void call(BookDetailResult result) {
                    bindBook(result.data);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BookDialogUtils.showToastMessage(getActivity(), R.string.mkz_load_data_error_toast, false);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is paired with the unregister in
        // onDestroyView, so events arrive only between those two points.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. The message payload is taken as a book id only when it is a String,
     * and otherwise clickId stays empty and cannot match. Codes 84, 85 and 86 for this book reload
     * the page with an indicator. Code 87 applies to any book: it recomputes isCollect for every
     * loaded comic from the user's favorite set and then redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean bean) {
        if (bean == null) {
            return;
        }
        String clickId = "";
        if (bean.getMsgBean() instanceof String) {
            clickId = (String) bean.getMsgBean();
        }
        if (!TextUtils.isEmpty(bookId) && bookId.equals(clickId) && (bean.getCode() == 84 || bean.getCode() == 85 || bean.getCode() == 86)) {
            reloadWithIndicator();
        } else if (!TextUtils.isEmpty(bookId) && bookId.equals(clickId) && bean.getCode() == 84) {
            getActivity().finish();
        } else if (!TextUtils.isEmpty(bookId)&&bean.getCode()==87) {
            if(ListUtils.isNotEmpty(comicList)){
                for(BookComicBean comicBean:comicList){
                    comicBean.isCollect=UserManager.getInstance().getFavoriteComics().contains(comicBean.covertComicBean());
                }
            }
            // Redraws even when comicList is empty or null.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void openComments() {
        // Opens the comment list for this book list, passing the current comment count from
        // bookBean and the literal "301".
        startActivity(CommentListActivity.createIntent(getActivity(),bookId,bookBean.getComment_count(),"301"));
    }

    @Override
    protected void onLoginRequired() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }


    @Override
    public void onBatchManage() {
        // Hands the author id, the book id and the currently loaded comics to the batch management
        // screen.
        startActivity(BookComicBatchManageActivity.newIntent(getActivity(), authorId, bookId, comicList));
    }

    @Override
    public void onAddComic() {
        // Starts the add-comic route for this book with request code 101; it is launched from the
        // activity, so the result arrives in the activity's onActivityResult.
        RouterUtils.startActivityForResult(getActivity(), String.format("xmtj://mkz/addbookcomicfrom?book_id=%s",bookId), 101);
    }

    @Override
    protected void onEditIntro() {
        // Does nothing until the book detail has been bound.
        if (getBookBean() != null) {
            startActivity(CreatBookListActivity.newIntent(getContext(),getBookBean()));
        }
    }

    /**
     * Wraps the comic selected most recently (bookComic) in a one-element list for the selection
     * screen.
     */
    public void scheduleRecord() {
        List<BookComicBean> list = new ArrayList<>();
        list.add(bookComic);
        startActivity(SelectBookAddComicActivity.createIntent(getActivity(), list));
    }


    /**
     * 刷新书单的收藏数、评论数和漫画数
     */
    public void updateAttentionVisibility() {
        // Fetches the book detail and copies the collection, comment and comic counts into
        // bookBean. It then passes the comic count to the host activity, sets the count label to
        // that number followed by the unit string, and rebinds the header from bookBean.
        ComicApiClient.getInstance(getActivity()).getBookDetail(bookId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BookDetailResult>() {
            @Override
            public void call(BookDetailResult result) {
                bookBean.setCollection_count(result.data.getCollection_count());
                bookBean.setComment_count(result.data.getComment_count());
                bookBean.setComic_count(result.data.getComic_count());
                ((MkzBookDetailActivity) getActivity()).updateCommentCount(bookBean.getComic_count());
                countView.setText(String.valueOf(bookBean.getComic_count()).concat(getString(R.string.mkz_ben)));
                bindBook(bookBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    protected void openComicComments() {
        // Opens the comment screen for the selected comic, with 0 and the literal "101" as the
        // extra arguments.
        startActivity(CommentActivity.createIntent(getContext(),bookComic.getComic_id(),0,"101"));
    }

    protected void shareComic() {
        ShareHelper.shareComic(getActivity(), bookComic.covertComicBean());
    }

    /**
     * Sends a comic-click report only after the book title has been loaded. For example, a display
     * page id "P" and the title "T" give the screen_name "P(T)". The position is reported as
     * section_inside_num, and the comic id is read from comicList at that same position.
     */
    private void reportComicClick(int position) {
        if (bookBean != null && bookBean.getTitle() != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("screen_name", PageIdManager.getInstance().getDisplayPageId("com.solmetec.mkz.booklist.MkzBookDetailActivity")+"("+bookBean.getTitle()+")");
            params.put("section_name", bookBean.getTitle());
            params.put("section_id", bookBean.getBook_id());
            params.put("section_inside_num", position);
            params.put("click_type", "comicdetail");
            params.put("cid",comicList.get(position).comic_id);
            EventReporter.getInstance().reportComicClick(params);
        }
    }
    /**
     * Stores the tapped adapter item in bookComic so that the add or remove callbacks can update
     * that item's isCollect flag, then toggles the favorite based on its current flag.
     */
    @Override
    public void onCollectClick(int position) {
        bookComic=adapter.getData().get(position);
        if(bookComic.isCollect){
            removeFavorite(bookComic.comic_id);
            return;
        }
        addFavorite(bookComic.comic_id);

    }
    @Override
    protected rx.Observable<BookComicListResult> createRequest2(boolean fetchFromNet) {
        // Builds the page request from pageIndex and pageSize. The author gets the signed, ordered
        // endpoint, and other users get the public one.
        return   (authorId.equals(UserManager.getInstance().getUid())?
                ComicApiClient.getInstance(getActivity()).getBookComicsByOrder(bookId, pageIndex, pageSize,UserManager.getInstance().getUid(),UserManager.getInstance().getSign())
                :ComicApiClient.getInstance(getActivity()).getBookComics(bookId,pageIndex,pageSize)).flatMap(new Func1<BookComicListResult, rx.Observable<BookComicListResult>>() {
            @Override
            public rx.Observable<BookComicListResult> call(final BookComicListResult comicListResult) {
                // Marks each comic as favorite by checking whether the user's favorite set
                // contains its converted bean. If either list is empty, the flags keep the values
                // that came in the response.
                if(ListUtils.isNotEmpty(comicListResult.getDataList(0))&&ListUtils.isNotEmpty(UserManager.getInstance().getFavoriteComics())){
                    for(BookComicBean comicBean:comicListResult.getDataList(0)){
                        comicBean.isCollect=UserManager.getInstance().getFavoriteComics().contains(comicBean.covertComicBean());
                    }
                }
                // Chains the limited-free lookup with the literal "104", so the page is emitted
                // only after both requests succeed.
                return  ComicApiClient.getInstance(getContext()).getLimitedFreeComics("104").map(new Func1<List<ComicLimitedFreeBean>, BookComicListResult>() {
                    @Override
                    public BookComicListResult call(List<ComicLimitedFreeBean> comicLimitedFreeBeans) {
                        // If the limited-free list is empty, every comic keeps the is_limit_free
                        // value from the server.
                        if (ListUtils.isNotEmpty(comicLimitedFreeBeans)) {
                            List<BookComicBean> comicBeans = comicListResult.getDataList(0);
                            for (BookComicBean comic : comicBeans) {
                                // For each comic, the free list is scanned in order. A matching
                                // entry that is free right now sets "1" and the labeled break ends
                                // the scan for that comic. Every other entry it passes sets "0".
                                // Example: a comic A with the list [B, A(free now)] gets "0" at B
                                // and then "1" at A; A(not free now) ends at "0"; a comic with no
                                // match ends at "0".
                                freeLoop:
                                for (ComicLimitedFreeBean free : comicLimitedFreeBeans) {
                                    if (TextUtils.equals(free.getComic_id(), comic.getComic_id())) {
                                        if (free.isNowLimitedFree()) {
                                            comic.setIs_limit_free("1");
                                            break freeLoop;
                                        }
                                    }
                                    comic.setIs_limit_free("0");
                                }
                            }
                        }
                        return comicListResult;
                    }
                });
            }
        });
    }
    @Override
    protected void onComicClick(int position) {
        // Opens the comic detail first and then reports the click for the same position.
        startActivity(ComicDetailActivity.getComicIntent(comicList.get(position).comic_id));
        reportComicClick(position);
    }

    /**
     * Selects the comic at this position and fetches its comment count, then opens the per-comic
     * menu popup. The cache key is built from 0 and 3600*24, which is 86400.
     */
    @Override
    protected void onComicPositionChanged(final int position){
        bookComic=adapter.getData().get(position);
        ComicApiClient.getInstance(getContext()).getComicInfoCount(bookComic.getComic_id(), CacheControls.cacheKey(0, 3600*24)).compose(bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ComicDetailCount>(){
            @Override
            protected void onSuccess(ComicDetailCount response) {
                // The popup opens only when a response arrives; a comment count that cannot be
                // parsed becomes 0.
                if(response!=null){
                    new BookDetailMenuPopup(MkzBookDetailFragment.this,getBookBean(),position,bookComic,ParseUtils.parseIntOrDefault(response.getCommentNum(),0)).show();
                }
            }
        });
    }
    /**
     * Asks for login first, then confirms with a dialog before sending the request for the comic
     * held in bookComic.
     */
    protected void confirmDeleteComic(int position) {
        if (!UserManager.isLogin()) {
            onLoginRequired();
            return;
        }
         BookDialogUtils.showDialog(getActivity(), getString(R.string.mkz_delete_book_describe), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ComicApiClient.getInstance(getActivity()).addBookComic(bookId, bookComic.comic_id, UserManager.getInstance().getUid(), UserManager.getInstance().getSign()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        // On success, event code 84 is posted with this book's id; this fragment's
                        // own onMainEvent receives it and reloads the page.
                        if (result.isSuccess()) {
                            BookDialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_delete_success), false);
                            EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                            eventBusMsgBean.setCode(84);
                            eventBusMsgBean.setMsgBean(bookId);
                            org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
                        } else {
                            // A failed result and a request error both show the same literal
                            // message.
                            BookDialogUtils.showToastMessage(getActivity(), "网络请求失败", false);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BookDialogUtils.showToastMessage(getActivity(), "网络请求失败", false);
                    }
                });
            }
        }, null);

    }


    /**
     * Drives the footer: 1 shows the spinner, 2 shows the end-of-list text, 3 shows the retry
     * view, and 4 hides all three. Any other value leaves the footer as it is.
     */
    protected void setFooterState(int state) {
        switch (state) {
            case 1:
                headerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                headerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            case 2:
                headerView.findViewById(R.id.loading).setVisibility(View.GONE);
                headerView.findViewById(R.id.no_more).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            case 3:
                headerView.findViewById(R.id.loading).setVisibility(View.GONE);
                headerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                headerView.findViewById(R.id.loading_error).setVisibility(View.VISIBLE);
                break;
            case 4:
                headerView.findViewById(R.id.loading).setVisibility(View.GONE);
                headerView.findViewById(R.id.no_more).setVisibility(View.GONE);
                headerView.findViewById(R.id.loading_error).setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    protected void showData(@Nullable BookComicListResult result) {
        // The base class handles the list first. totalCount is then taken from the result, and the
        // header counts are refreshed only when the host is MkzBookDetailActivity.
        super.showData(result);
        totalCount = result.getCount();
        if (getActivity() instanceof MkzBookDetailActivity) {
            ((MkzBookDetailActivity) getActivity()).updateCommentCount(totalCount);
            updateAttentionVisibility();
        }
    }

    /**
     * Follows the author with the current user's id and signature. The server message is shown
     * either way, and the follow button is hidden only when the server reports success.
     */
    @Override
    protected void attentionAuthor(String authorId) {
        MomentApiClient.getMomentApi().addFollow(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), authorId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<FollowResult>() {

            @Override
            protected void onSuccess(FollowResult result) {
                BookDialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                if (result.isSuccess()) {
                    attentionView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加入收藏
     */
    protected void addFavorite(final String comicId) {
        UserManager userManager = UserManager.getInstance();
        if (UserManager.isLogin()) {
            final Dialog dialog = DialogUtils.showProgressDialog(getActivity(), "", false, null);
            ComicApiClient.getInstance(getActivity()).addCollection(userManager.getUid(), userManager.getSign(), comicId).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult data) {
                            BookDialogUtils.dismissDialog(dialog);
                            if (data.isSuccess()) {
                                // After a successful add, it updates the local favorite set and
                                // checks the new-user collect task when daily task "101" is
                                // missing or has status 0. It also adds the push tag
                                // "comic_collection_" plus the comic id, asks both favorite lists
                                // to refresh and records the behaviour event.
                                UserManager.getInstance().updateFavoriteComic(comicId, true);
                                AdTaskBean taskBean = UserDailyTasks.getUserDailyTask((BaseRxActivity) getActivity(), "101");
                                if (taskBean == null || taskBean.getStatus() == 0) {
                                    UserDailyTasks.checkNewUserTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.COLLECT);
                                }
                                //推送tag add
                                Set<String> tags = new HashSet<>();
                                tags.add("comic_collection_" + comicId);
                                PushTagManager.getInstance(BaseApplication.getInstance()).addTags(tags);
                                BookDialogUtils.showToastMessage(getActivity(), R.string.mkz_add_favorite_success, false);
                                FavoriteListFragment.requestReload();
                                HomeFavoriteListFragment.notifyRefresh();
                                RecordUserBehavior.getInstance().recordFlagEvent(comicId, true);
                                // Flips the flag on the item saved by onCollectClick so that its
                                // row redraws as favorited.
                                if(bookComic!=null){
                                    bookComic.isCollect=true;
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                BookDialogUtils.showToastMessage(getActivity(), data.getMessage(), false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BookDialogUtils.dismissDialog(dialog);
                            BookDialogUtils.showToastMessage(getActivity(), R.string.mkz_load_data_error_toast, false);
                        }
                    });
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * Disables collectView until the response arrives, which blocks repeated taps; every path of
     * the callback enables it again.
     */
    @Override
    protected void addCollect() {
        collectView.setEnabled(false);
        ComicApiClient.getInstance(getActivity()).addBookCollection(UserManager.getInstance().getUid(),UserManager.getInstance().getSign(),bookId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        if (!result.isSuccess()) {
                            collectView.setEnabled(true);
                            BookDialogUtils.showToastMessage(getActivity(), result.getMessage(), false);
                            return;
                        }
                        collected = true;
                        collectView.setEnabled(true);
                        setCompoundDrawable(collectView, R.drawable.mkz_icon_addbook1);
                        // The label is set from the old count plus one, and the count is then
                        // stored. Example: 5 shows the formatted value of 6 and stores 6.
                        collectView.setText(FormatUtils.formatCount(bookBean.getCollection_count() + 1));
                        bookBean.setCollection_count(bookBean.getCollection_count() + 1);
                        BookDialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_collection_success), false);

                        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                        // Posts event code 35 with the book id so that other subscribers can react
                        // to the new collection.
                        eventBusMsgBean.setCode(35);
                        eventBusMsgBean.setMsgBean(bookId);
                        eventBusMsgBean.setMsg("书单收藏");
                        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        collectView.setEnabled(true);

                    }
                });
    }


    /**
     * Disables collectView while the request runs and enables it again in both callbacks.
     */
    @Override
    protected void cancelCollect() {
        collectView.setEnabled(false);
        ComicApiClient.getInstance(getActivity()).cancelCollection(UserManager.getInstance().getUid(),UserManager.getInstance().getSign(),bookId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        collected = false;

                        // Example: a count of 3 shows 2. A count of 1 gives 0, which is not above
                        // zero, so the plain collection label is shown instead of a number. Either
                        // way the stored count drops by one.
                        if (bookBean.getCollection_count() - 1 > 0) {
                            collectView.setText(FormatUtils.formatCount(bookBean.getCollection_count() - 1));
                        } else {
                            collectView.setText(getString(R.string.mkz_collection));
                        }
                        collectView.setEnabled(true);
                        bookBean.setCollection_count(bookBean.getCollection_count() - 1);
                        setCompoundDrawable(collectView, R.drawable.mkz_icon_addbook);
                        BookDialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_collection_cancel_success), false);
                        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
                        // Posts event code 36 with the book id after an uncollect.
                        eventBusMsgBean.setCode(36);
                        eventBusMsgBean.setMsgBean(bookId);
                        eventBusMsgBean.setMsg("书单取消收藏");
                        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        collectView.setEnabled(true);
                    }
                });

    }

    /**
     * Stores both ids in the fragment arguments under "book_id" and "author_id", so they survive
     * fragment recreation.
     */
    public static MkzBookDetailFragment newInstance(String bookId, String authorId){
        MkzBookDetailFragment fragment=new MkzBookDetailFragment();
        Bundle args=new Bundle();
        args.putString("book_id",bookId);
        args.putString("author_id",authorId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 取消收藏
     */
    protected void removeFavorite(final String comicId) {
        UserManager userManager = UserManager.getInstance();
        final Dialog dialog = DialogUtils.showProgressDialog(getActivity(), "", false, null);
        ComicApiClient.getInstance(getActivity()).collectChapter(userManager.getUid(), userManager.getSign(), comicId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult data) {
                        BookDialogUtils.dismissDialog(dialog);
                        UserManager.getInstance().updateFavoriteComic(comicId, false);
                        if (data.isSuccess()) {
                            //推送tag delete
                            Set<String> tags = new HashSet<>();
                            tags.add("comic_collection_" + comicId);
                            PushTagManager.getInstance(BaseApplication.getInstance()).deleteTags(tags);

                            BookDialogUtils.showToastMessage(getActivity(), R.string.mkz_cancel_favorite_success, false);
                            FavoriteListFragment.requestReload();
                            HomeFavoriteListFragment.notifyRefresh();
                            RecordUserBehavior.getInstance().recordFlagEvent(comicId, false);
                            if(bookComic!=null){
                                bookComic.isCollect=false;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            BookDialogUtils.showToastMessage(getActivity(), data.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BookDialogUtils.dismissDialog(dialog);
                        BookDialogUtils.showToastMessage(getActivity(), R.string.mkz_load_data_error_toast, false);
                    }
                });
    }

    @Override
    protected void showIntroDialog(String title, String intro) {
        new NovelCoverIntroDialog(getActivity(),title,intro).show();
    }
}
