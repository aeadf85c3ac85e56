/*
 * Shows a discovery article in a WebView with its comment list below it inside a ScrollView, plus
 * an emoji and comment panel fragment. The page's script calls JavascriptBridge, registered as
 * "application", to ask for login, open images and sync the like state. Comments load in pages of
 * 50, each page zipped with the user's liked comment ids so liked rows can be marked; a scroll to
 * the end of the list asks for the next page. Login results arrive under request code 10001, which
 * resyncs cookies, reloads the page and restarts the comments from page 1. The pageLoading flag
 * postpones the choice between the comment list and the empty view until the page has finished
 * loading.
 */
package com.solmetec.mkz.business.main.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentLikeBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.emtion.EmotionMainFragment2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class FindWebViewActivity extends WebViewActivity implements CommentListener {

    private ScrollView scrollView;
    private RecyclerView commentRecyclerView;
    CommentAdapter commentAdapter;
    private TextView commentCountView;
    private EmotionMainFragment2 emotionFragment;
    private LinearLayoutManager commentLayoutManager;
    /**
     * Set in onScrolled and read when scrolling stops, to decide whether the end of the list has
     * been reached.
     */
    private int lastVisibleItem = 0;
    /**
     * Stops the scroll listener from starting a second load while one is running. Both onCompleted
     * and onError reset it.
     */
    private boolean loadingComments = false;
    /**
     * Page numbers start at 1. Each successful page adds one, and a successful login resets it to
     * 1.
     */
    private int commentPage = 1;
    /**
     * Holds the count from the last comment result, plus one for each comment the user adds
     * locally. When the page finishes loading, a value of 0 makes it show the empty view.
     */
    private int commentCount;
    /**
     * Measured after the page loads and used as the scroll target that brings the comment area
     * into view. It stays 0 until that measurement runs.
     */
    private int webViewHeight;
    /**
     * Stays true until the page reports 100% progress. Until then, comment results update the
     * counts but leave the list/empty views to onProgressChanged.
     */
    private boolean pageLoading = true;

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_find_webview_activity;
    }

    public class JavascriptBridge {

        @JavascriptInterface
        public void getUserInfo() {
            UserManager userManager = UserManager.getInstance();
            // The user counts as logged out when either the uid or the sign is empty, which opens
            // login under request code 10001. Otherwise the current login cookies are synced for
            // the page url.
            if (TextUtils.isEmpty(userManager.getUid()) || TextUtils.isEmpty(userManager.getSign())) {
                startActivityForResult(new Intent(FindWebViewActivity.this, LoginActivity.class), 10001);
            } else {
                syncCookies(url);
            }
        }

        @JavascriptInterface
        public void viewImage(String json, String[] data) {
            // Only the JSON argument is passed on to the base viewer; the array is ignored.
            openImageViewer(json);
        }

        @JavascriptInterface
        public void readImageUrl(String data) {
            LogUtils.debug("DataOpt", "获取图片url=" + data);
        }

        /**
         * 点赞高亮显示
         */
        @JavascriptInterface
        public void setLikeHighLight() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emotionFragment.setCollected(true);
                }
            });
        }

        /**
         * 同步点赞状态
         *
         * @param data "0"非赞，"1"点赞
         */
        @JavascriptInterface
        public void syncLikeStatus(final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact string "1" means liked. A null, empty or any other value sets
                    // the panel to not liked and lowers the count.
                    if (!TextUtils.isEmpty(data) && data.equals("1")) {
                        emotionFragment.setCollected(true);
                        emotionFragment.changeLikeCount(true);
                    } else {
                        emotionFragment.setCollected(false);
                        emotionFragment.changeLikeCount(false);
                    }
                }
            });
        }

    }

    private String getArticleId() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // the screen appends its own query (title, showShare) to url: the id is in the path before it
        String[] array = url.split("\\?")[0].split("/");
        if (array.length == 0) {
            return "";
        }
        String articleId = array[array.length - 1];
        return articleId.replace(".html", "");
    }

    @Override
    protected void initData() {
        super.initData();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        commentCountView = (TextView) findViewById(R.id.tv_comment_count);
        commentRecyclerView = (RecyclerView) findViewById(R.id.rv_comment);
        commentLayoutManager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(commentLayoutManager);
        commentAdapter = new CommentAdapter(Glide.with(this), new ArrayList<CommentBean>(), this);
        commentRecyclerView.setAdapter(commentAdapter);
        // The page script reaches the bridge under the name "application". chromeClient2 replaces
        // any chrome client set earlier, so progress and title handling come from this class.
        webView.addJavascriptInterface(new JavascriptBridge(), "application");
        webView.setWebChromeClient(chromeClient2);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page loads only when scrolling has stopped, the last visible position is
                // the last data item (for example 49 after 50 comments) and no load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == commentAdapter.getDataCount() - 1
                        && !loadingComments) {
                    loadingComments = true;
                    loadComments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = commentLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The target id must be set before comments load. injectAppInfo must run before
        // loadComments because onNext writes the comment count into emotionFragment.
        commentAdapter.setTargetId(getArticleId());
        injectAppInfo();
        loadComments();
    }

    private void loadComments() {
        final UserManager userManager = UserManager.getInstance();
        Observable<List<CommentLikeBean>> likeComments;
        // A guest user has no likes, so an empty list is emitted to let zip still pair it with the
        // comment page.
        if (TextUtils.isEmpty(userManager.getUid())) {
            likeComments = Observable.create(new Observable.OnSubscribe<List<CommentLikeBean>>() {
                @Override
                public void call(Subscriber<? super List<CommentLikeBean>> subscriber) {
                    subscriber.onNext(new ArrayList<CommentLikeBean>());
                }
            });
        } else {
            likeComments = CommentApiClient.getCommentApi().getCommentLikes(
                    userManager.getUid(),
                    userManager.getSign(),
                    getArticleId(),
                    "201"
            )
                    .compose(this.<List<CommentLikeBean>>bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // Requests page commentPage with 50 comments per page. The 50 here must match the
        // last-page check in onNext.
        Observable<CommentListResult> comments = CommentApiClient.getCommentApi()
                .getComments(getArticleId(), commentPage, 50, "201", "1")
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Zip pairs one like list with one comment page. Each comment whose id appears among the
        // likes is marked liked, using nested loops over both lists. If either list is empty, the
        // result is returned unchanged.
        Observable.zip(likeComments, comments, new Func2<List<CommentLikeBean>, CommentListResult, CommentListResult>() {
            @Override
            public CommentListResult call(List<CommentLikeBean> likeBeen, CommentListResult listResult) {
                if (ListUtils.isEmpty(likeBeen)) {
                    return listResult;
                }

                if (listResult == null || ListUtils.isEmpty(listResult.getDataList(0))) {
                    return listResult;
                }
                for (CommentBean commentBean : listResult.getDataList(0)) {
                    for (CommentLikeBean likeBean : likeBeen) {
                        if (commentBean.getCommentId().equals(likeBean.getCommentId())) {
                            commentBean.setLikeStatus(true);
                            break;
                        }
                    }
                }
                return listResult;
            }
        }).subscribe(new Observer<CommentListResult>() {
            @Override
            public void onCompleted() {
                loadingComments = false;
            }

            @Override
            public void onError(Throwable e) {
                // On failure the count is set to 0. The empty view is shown only once the page has
                // loaded; otherwise onProgressChanged shows it later because the count is 0.
                loadingComments = false;
                commentCount = 0;
                if (!pageLoading) {
                    findViewById(R.id.rv_comment).setVisibility(View.GONE);
                    findViewById(R.id.comment_empty).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(CommentListResult data) {
                // Appends the page and moves on to the next page number.
                commentAdapter.addData(data.getDataList(0));
                commentPage++;
                commentAdapter.setLoadingShown(false);
                // A page with fewer than 50 rows is treated as the last: the footer shows and the
                // loading row hides. A full page of 50 keeps the loading row so scrolling asks for
                // more.
                if (data.getDataList(0).size() < 50) {
                    commentAdapter.setFooterShown(true);
                } else {
                    commentAdapter.setFooterShown(false);
                    commentAdapter.setLoadingShown(true);
                }
                // The displayed count comes from getCount on the result, not from the size of the
                // page, and is pushed to both the panel and the header label.
                if (data.getCount() == 0) {
                    commentCount = 0;
                    emotionFragment.setCommentCount("0");
                    commentCountView.setText(getString(R.string.mkz_comment) + " (0)");
                    if (!pageLoading) {
                        findViewById(R.id.rv_comment).setVisibility(View.GONE);
                        findViewById(R.id.comment_empty).setVisibility(View.VISIBLE);
                    }
                } else {
                    commentCount = data.getCount();
                    emotionFragment.setCommentCount("" + data.getCount());
                    commentCountView.setText(getString(R.string.mkz_comment) + " (" + commentCount + ")");
                    if (!pageLoading) {
                        findViewById(R.id.rv_comment).setVisibility(View.VISIBLE);
                        findViewById(R.id.comment_empty).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 测量webview的高度，用于滚动到评论区域
     */
    public void notifyActivityResume() {
        // Posted so it runs after layout. measure(0, 0) passes an UNSPECIFIED spec, so the
        // measured height is the WebView's full content height.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.measure(0, 0);
                webViewHeight = webView.getMeasuredHeight();
            }
        });
    }

    /**
     * 添加表情评论面板
     */
    public void injectAppInfo() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        // The panel receives the full url as article_id, whereas the comment requests use
        // getArticleId().
        bundle.putString("article_id", url);
        emotionFragment = (EmotionMainFragment2) BaseRxFragment.newFragment(EmotionMainFragment2.class, bundle);
        emotionFragment.setCommentListener(FindWebViewActivity.this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emotionView, emotionFragment);
        // Because the panel is added to the back stack, a back press can pop it.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private WebChromeClient chromeClient2 = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100% the page is marked loaded, the height is measured, the comment section is
            // revealed, and the list or empty view is chosen from commentCount. This works whether
            // the comments arrived before the page finished or after.
            if (newProgress == 100) {
                pageLoading = false;
                progressBar.setVisibility(View.GONE);
                notifyActivityResume();
                findViewById(R.id.find_comment_7f0a065d).setVisibility(View.VISIBLE);
                if (commentCount == 0) {
                    findViewById(R.id.rv_comment).setVisibility(View.GONE);
                    findViewById(R.id.comment_empty).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rv_comment).setVisibility(View.VISIBLE);
                    findViewById(R.id.comment_empty).setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // pageTitle is kept for sharing. The page title replaces the screen title only when
            // the launching URI has no "title" parameter.
            pageTitle = title;
            Uri uri = getIntent().getData();
            if (uri != null) {
                String track = uri.getQueryParameter("title");
                if (TextUtils.isEmpty(track) && title != null) {
                    setTitle(title);
                }
            }
        }
    };

    @Override
    public void applyUserAgent() {
        String userAgent = this.userAgent;
        // The contains("app_id") check keeps the suffix from being appended more than once. The
        // suffix is ";app_id=104;app_version=" followed by the version name.
        if (userAgent != null && !userAgent.contains("app_id")) {
            if (webSettings != null) {
                String webUa = userAgent;
                if (webUa != null) {
                    webUa += (";app_id=" + "104" + ";app_version=" + DeviceInfo.versionName);
                    LogUtils.debug("DataOpt", "webUa信息为：" + webUa);
                    webSettings.setUserAgentString(webUa);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                // A cancelled login leaves the uid empty and changes nothing. After a real login,
                // the page, like state and comments all reload, with comments cleared and
                // restarted from page 1.
                if (StringUtils2.isNotEmpty(UserManager.getInstance().getUid())) {
                    syncCookies(url);
                    webView.reload();
                    this.emotionFragment.loadLikeState();
                    commentAdapter.clear();
                    commentPage = 1;
                    loadComments();
                }
                break;
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Only the "title" query parameter of the launching URI is sent. Any exception is
        // swallowed, so the method returns an empty object instead of failing.
        JSONObject object = new JSONObject();
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String track = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(track)) {
                    object.put("title", track);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() closes the activity whatever the super call did.
        finish();
    }

    /**
     * 响应分享按钮点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // The page title is used as both the title and the text of the share, together
                // with the page url.
                String content = pageTitle;
                ShareHelper.shareContent(this, "", content, content, "",
                        R.drawable.sharesdk_shareimg, url);
                break;
        }
    }

    @Override
    public void onTextSent(String text) {

    }

    @Override
    public void onVoiceSent(String result) {

    }

    @Override
    public void onTextInserted(String text, int charCount) {

    }

    @Override
    public void onEmotionPanelShown() {

    }

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onEmotionPanelHidden() {
        //聚焦到评论区域
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, webViewHeight);
            }
        }, 200);
    }

    @Override
    public void onEmojiClicked() {
        // Opens login under the same request code as the bridge, so onActivityResult handles both
        // the same way.
        startActivityForResult(new Intent(FindWebViewActivity.this, LoginActivity.class), 10001);
    }

    @Override
    public void onPanelToggled(boolean show) {
        if (show) {
            // Tells the page script the panel's like state, with 1 for shown and 0 for hidden.
            webView.loadUrl("javascript:syncLikeStatus(1)");
        } else {
            webView.loadUrl("javascript:syncLikeStatus(0)");
        }
    }

    /**
     * Builds a "findweb" URI intent carrying url, title and showShare as parameters. The feed
     * fragment always passes "0" for showShare.
     */
    public static Intent buildIntent(String url, String title, String showShare) {
        IntentUtils.UriIntentBuilder uriBuilder = new IntentUtils.UriIntentBuilder("findweb");
        uriBuilder.withParam("url", url);
        uriBuilder.withParam("title", title);
        uriBuilder.withParam("showShare", showShare);
        return uriBuilder.build();
    }

    @Override
    public void onCommentSelected(CommentBean comment) {
        if (commentAdapter != null) {
            commentAdapter.addComment(comment);
        }
        // An empty header label means no comment result has been shown yet, so the new comment is
        // added to the list but the count is left alone.
        if (TextUtils.isEmpty(commentCountView.getText().toString())) {
            return;
        }
        // The count goes up by one, the list is shown, and the view scrolls to the comments so the
        // new entry can be seen.
        commentCount++;
        commentCountView.setText(getString(R.string.mkz_comment) + " (" + commentCount + ")");
        findViewById(R.id.rv_comment).setVisibility(View.VISIBLE);
        findViewById(R.id.comment_empty).setVisibility(View.GONE);
        onEmotionPanelHidden();
    }
}
