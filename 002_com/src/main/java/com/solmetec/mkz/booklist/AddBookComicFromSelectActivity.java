/*
 * Entry screen for adding comics to a book list, offering three sources: search, reading history
 * and favorites. The book id comes from the launching intent, from its data URI when it has one,
 * or else from an extra, and is passed to whichever picker is opened. All three pickers start with
 * request code 101. When any of them returns RESULT_OK, this screen also finishes with RESULT_OK,
 * so the result reaches its own caller. For a logged-in user, the history count is loaded from
 * local records and the favorite count from the server, and both are shown beside their buttons.
 */
package com.solmetec.mkz.booklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;
import java.util.concurrent.Callable;

public class AddBookComicFromSelectActivity extends BaseRxActivity implements View.OnClickListener {

    private ImageView btnBackView;
    private View searchEntry;
    private View historyEntry;
    private View favoriteEntry;
    private String bookId;
    private TextView historyCountView;
    private TextView favoriteCountView;
    private int historyCount;
    private int favoriteCount;

    private void loadComicCounts() {
        UserManager userInfo = UserManager.getInstance();
        // When the user is not logged in neither count is loaded, and the count views keep their
        // layout text.
        if (UserManager.isLogin()) {
            rx.Observable.fromCallable(new Callable<List<ComicRecordBean>>() {
                @Override
                public List<ComicRecordBean> call() throws Exception {
                    return BookshelfManager.getInstance().getRecordsByComicId();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<List<ComicRecordBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<ComicRecordBean> records) {
                            // The count is capped at 1000, so 1500 local records are shown as
                            // "1000本".
                            AddBookComicFromSelectActivity.this.historyCount = records != null ? records.size() : 0;
                            if (AddBookComicFromSelectActivity.this.historyCount <= 1000) {
                                AddBookComicFromSelectActivity.this.historyCount = AddBookComicFromSelectActivity.this.historyCount;
                            } else {
                                AddBookComicFromSelectActivity.this.historyCount = 1000;
                            }
                            AddBookComicFromSelectActivity.this.historyCountView.setText(String.valueOf(AddBookComicFromSelectActivity.this.historyCount) + "本");
                        }
                    });
            // The favorite count comes from the result's getCount, not from the size of any
            // returned list.
            ComicApiClient.getInstance(this)
                    .getCollectedComics(userInfo.getUid(), userInfo.getSign(), 1, 1, 12)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ComicBeanListResult>() {
                        @Override
                        public void call(ComicBeanListResult comicBeanListResult) {
                            // A null result or an error leaves the favorite count view unchanged.
                            if (comicBeanListResult != null) {
                                AddBookComicFromSelectActivity.this.favoriteCount = comicBeanListResult.getCount();
                                AddBookComicFromSelectActivity.this.favoriteCountView.setText(String.valueOf(AddBookComicFromSelectActivity.this.favoriteCount) + "本");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by all three launches in onClick, so success from any
        // picker closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.aliyun.svideo.common.R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.search_btn) {
            // A logged-out user is sent to the login route instead, and no picker opens.
            if (UserManager.isLogin()) {
                startActivityForResult(AddBookComicFromSearchActivity.createIntentForBook(this, bookId), 101);
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        } else if (v.getId() == R.id.history_btn) {
            if (UserManager.isLogin()) {
                startActivityForResult(AddBookComicFromHistoryActivity.createIntentWithBookId(this, bookId), 101);
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        } else if (v.getId() == R.id.favorite_btn) {
            if (UserManager.isLogin()) {
                startActivityForResult(AddBookComicFromFavoriteActivity.createIntentWithBookId(this, bookId), 101);
            } else {
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A deep link carries the id as the book_id query parameter; otherwise the book_id extra
        // is used. Either may yield null.
        if (getIntent().getData() != null) {
            this.bookId = getIntent().getData().getQueryParameter("book_id");
        } else {
            this.bookId = getIntent().getStringExtra("book_id");
        }
        setContentView(R.layout.mkz_activity_add_comic_to_book_select);
        // The height is read before setupStatusBar, then used as the title bar's top padding so
        // the bar's content starts below the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        View titleBar = findViewById(com.aliyun.svideo.common.R.id.title_bar);
        titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        // On API 21 and below the status bar color is set explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_choice_bg), this);
        }
        this.btnBackView = (ImageView) findViewById(com.aliyun.svideo.common.R.id.btn_back);
        this.btnBackView.setOnClickListener(this);
        this.searchEntry = findViewById(R.id.search_btn);
        this.searchEntry.setOnClickListener(this);
        this.historyEntry = findViewById(R.id.history_btn);
        this.historyEntry.setOnClickListener(this);
        this.favoriteEntry = findViewById(R.id.favorite_btn);
        this.favoriteEntry.setOnClickListener(this);
        this.historyCountView = (TextView) findViewById(R.id.history_count);
        this.favoriteCountView = (TextView) findViewById(R.id.favorite_count);
        // Called after the count views are bound, because the async callbacks write into them.
        loadComicCounts();
    }
}
