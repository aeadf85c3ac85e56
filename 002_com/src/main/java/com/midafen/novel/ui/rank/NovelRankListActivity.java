/*
 * Shows the ranking list for one book id, marking entries the signed-in user already has on the
 * bookshelf and letting each row add or remove its novel. onCreate reads the book id and title
 * from extras, builds the views and calls loadRankList. loadRankList zips the user's favorites
 * with the ranking and switches between the loading, error and content views. The adapter reports
 * taps through onCollect, which toggles the bookshelf entry, then flips the row's state and
 * broadcasts the change. An EventBus message with code 78 reloads the list, and the title bar
 * fades in as the page scrolls.
 */
package com.midafen.novel.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelCollectBean;
import com.midafen.novel.bean.NovelRankListBean;
import com.midafen.novel.ui.bookshelf.BaseNovelBookShelfFragment;
import com.umeng.app.pro.NovelRankAdapter;
import com.umeng.app.pro.NovelApiClient;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

public class NovelRankListActivity extends BaseRxActivity implements NovelRankAdapter.OnCollectListener {

    /**
     * The two extras are read back under the same keys in onCreate.
     */
    public static Intent createIntent(Context context, String bookId, String bookTitle) {
        Intent intent = new Intent(context, NovelRankListActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("book_title",bookTitle);
        return intent;
    }

    private TextView titleView;

    private ImageView backIv;

    /**
     * Both are set in onCreate before initView, which shows bookTitle in two places, and bookId is
     * sent to getRankList.
     */
    String bookId;
    String bookTitle;

    View titleLayout;

    View backView;

    View contentView;

    TextView novelRankTitle;

    NestedScrollView scrollView;


    RecyclerView recyclerView;

    /**
     * Created with an empty list in initView and attached to the RecyclerView only in showList.
     */
    NovelRankAdapter adapter;

    /**
     * favorite is the row's current state: false sends an add-to-bookshelf request and true sends
     * a remove request.
     */
    void toggleCollect(final String storyId, final boolean favorite) {
        // A signed-out user is sent to the login route, no request is made and the row keeps its
        // state.
        if (!UserManager.isLogin()) {
            RouterUtils.startActivity("xmtj://mkz/login");
            return;
        }
        Observable<BaseResult> observable;
        if (!favorite) {
            observable = NovelApiClient.getInstance().addToBookshelf(storyId, UserManager.userId, UserManager.openId);
        } else {
            observable = NovelApiClient.getInstance().removeFromBookshelf(storyId, UserManager.userId, UserManager.openId);
        }

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToDestroy())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // Only a non-null successful result changes anything; for any other result
                        // the row and bookshelf are left as they were.
                        if (result != null && result.isSuccess()) {
                            DialogUtils.showToastMessage(getApplicationContext(), result.getMessage(), false);
                            // Flips the row to the new state, then posts the matching bookshelf
                            // event for the story id.
                            updateCollectState(storyId,
                                    !favorite);
                            if (favorite) {
                                BaseNovelBookShelfFragment.postCancelFavorite(storyId);
                            } else {
                                BaseNovelBookShelfFragment.postAddFavorite(storyId);
                            }
                        }
                    }
                });
    }

    void updateCollectState(String storyId, boolean favorite) {
        adapter.updateCollectState(storyId, favorite);
    }

    void showErrorView() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.GONE);
        FrameLayout errorLayout = (FrameLayout) findViewById(R.id.error);
        errorLayout.setVisibility(View.VISIBLE);
        // Retry shows the progress view and reloads; back closes the screen.
        errorLayout.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadRankList();
            }
        });
        errorLayout.findViewById(R.id.btn_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void initView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        titleLayout = findViewById(R.id.title_view);
        backView = findViewById(R.id.back_view);
        contentView = findViewById(R.id.content_view);

        // All three views get a top padding equal to the status bar height, and their left, right
        // and bottom padding are copied from titleLayout.
        titleLayout.setPadding(titleLayout.getPaddingLeft(), statusBarHeight, titleLayout.getPaddingRight(),
                titleLayout.getPaddingBottom());
        backView.setPadding(titleLayout.getPaddingLeft(), statusBarHeight, titleLayout.getPaddingRight(),
                titleLayout.getPaddingBottom());

        contentView.setPadding(titleLayout.getPaddingLeft(), statusBarHeight, titleLayout.getPaddingRight(),
                titleLayout.getPaddingBottom());
        // The comparison is less-than-or-equal, so API 21 itself also gets the explicit status bar
        // color.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(bookTitle);
        backIv = (ImageView) findViewById(R.id.back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        novelRankTitle = (TextView) findViewById(R.id.novel_rank_title);
        novelRankTitle.setText(bookTitle);


        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title is hidden below 50px of scroll and fully shown above 120px, with a
                // linear fade between; for example, scrollY 85 gives 1 - 35/70 = 0.5.
                if (scrollY < 50) {
                    titleLayout.setAlpha(0);
                } else if (scrollY > 120) {
                    titleLayout.setAlpha(1);
                } else {
                    titleLayout.setAlpha(1-(120-scrollY)/70f);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_novel_list);
        // This activity is both the context and the collect listener, so taps in a row reach
        // onCollect.
        adapter = new NovelRankAdapter(new ArrayList<NovelRankListBean>(), this, this);
    }
    void showList(List<NovelRankListBean> beans) {
        // Each call attaches the adapter, replaces its data and sets a fresh vertical
        // LinearLayoutManager.
        recyclerView.setAdapter(adapter);
        adapter.setData(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar setup runs before super.onCreate and before the layout is inflated.
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_layout_novel_rank_list);
        // Registered here and unregistered in onDestroy so that code 78 messages reach onMainEvent
        // only while the activity is alive.
        EventBus.getDefault().register(this);
        bookId = getIntent().getStringExtra("book_id");
        bookTitle = getIntent().getStringExtra("book_title");
        initView();
        loadRankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msg) {
        switch (msg.getCode()) {
            // Code 78 triggers a full reload, including the favorites; every other code is
            // ignored.
            case 78:
                loadRankList();
                break;
            default:
                break;
        }
    }

    void loadRankList() {
        showLoading();
        Observable<List<NovelCollectBean>> collectObservable;
        // Signed-out users get Observable.just(null), which emits a single null, so the zip still
        // emits once with no favorites.
        if (UserManager.isLogin()) {
            collectObservable = NovelApiClient.getInstance().getFavoriteNovels(UserManager.userId, UserManager.openId)
                    .compose(bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            collectObservable = Observable.just(null);
        }
        Observable<List<NovelRankListBean>> dataObservable = NovelApiClient.getInstance().getRankList(bookId)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // zip pairs the first favorites list with the first ranking list and merges them before
        // anything reaches the subscriber.
        Observable.zip(collectObservable, dataObservable, new Func2<List<NovelCollectBean>, List<NovelRankListBean>, List<NovelRankListBean>>() {
            @Override
            public List<NovelRankListBean> call(List<NovelCollectBean> novelCollectBeans, List<NovelRankListBean> novelRecomBeans) {
                // An empty or null ranking yields null; empty favorites return the ranking
                // untouched.
                if (ListUtils.isEmpty(novelRecomBeans))
                    return null;
                if (ListUtils.isEmpty(novelCollectBeans))
                    return novelRecomBeans;
                // Each ranking entry is checked against the favorites by story id and marked
                // collected at its first match; entries without a match are left as they came.
                for (NovelRankListBean novelRecomBean : novelRecomBeans) {
                    for (NovelCollectBean tNovelCollectEntity : novelCollectBeans) {
                        if (novelRecomBean.getStory_id().equals(tNovelCollectEntity.getStory_id())) {
                            novelRecomBean.setCollect(true);
                            break;
                        }
                    }
                }
                return novelRecomBeans;
            }
        }).subscribe(new Observer<List<NovelRankListBean>>() {
            @Override
            public void onCompleted() {

            }

            // A failure in either the favorites request or the ranking request replaces the
            // content with the error view.
            @Override
            public void onError(Throwable e) {
                showErrorView();
            }

            @Override
            public void onNext(List<NovelRankListBean> novelRecomBeans) {
                showList(novelRecomBeans);
                showContent();
            }
        });
    }

    void showContent() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.error).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    void showLoading() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.error).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.GONE);
    }

    @Override
    public void onCollect(String novelId, boolean favorite) {
        toggleCollect(novelId, favorite);
    }
}
