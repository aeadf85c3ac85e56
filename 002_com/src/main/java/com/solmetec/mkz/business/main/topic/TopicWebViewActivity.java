/*
 * Shows a topic web page with a bottom bar for liking, comment count, writing a comment and
 * sharing. afterInit takes topic_id from the page URL's query and loads the like and comment
 * counts. initData binds the bar and checks whether the current user has already liked the topic.
 * The liked and likeCount fields are shared by that check, the statistics load and the like
 * request, so one topic is liked at most once per screen. Liking while logged out routes to login
 * (10001). On return the cookies are synced, the page reloads and the liked check runs again.
 */
package com.solmetec.mkz.business.main.topic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.TopicBean;
import com.solmetec.mkz.bean.TopicStatisticsBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class TopicWebViewActivity  extends WebViewActivity {
    /**
     * Read from the lowercased URL, so its value is lowercase. It is null when the query has no
     * topic_id.
     */
    private String topicId;

    private TextView commentEdit;
    private TextView likeCountView;
    private TextView commentCountView;
    private TextView shareView;
    /**
     * Once true, further like taps send nothing. It is set by the list check or by a successful
     * like.
     */
    private boolean liked = false;
    private int likeCount = 0;

    @Override
    protected void afterInit() {
        super.afterInit();
        topicId = injectLoadUrl(url).get("topic_id");
        notifyVideoCallback(topicId);
        setTitle(pageTitle);
    }

    @Override
    protected void initData() {
        super.initData();
        commentEdit = (TextView) findViewById(com.aliyun.svideo.common.R.id.edit);
        likeCountView = (TextView) findViewById(R.id.topic_zan);
        commentCountView = (TextView) findViewById(R.id.topic_comment);
        shareView = (TextView) findViewById(R.id.topic_share);
        likeCountView.setOnClickListener(this);
        commentEdit.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        injectAppInfo();
    }

    /**
     * 检查当前用户是否已赞过该话题
     */
    private void injectAppInfo() {
        // Without a user id the check is skipped, and liked keeps its current value.
        if (UserManager.getInstance().isUidEmpty()) {
            return;
        }
        // Results are delivered on the main thread and dropped when the activity is destroyed.
        // Errors are ignored.
        ComicApiClient.getInstance(this).getTopics(UserManager.getInstance().getUid(),
                UserManager.getInstance().getSign()).compose(bindToDestroy()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new Observer<List<TopicBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<TopicBean> topicBeanList) {
                if (ListUtils.isNotEmpty(topicBeanList)) {
                    for (TopicBean detailBean : topicBeanList) {
                        // A topic in the user's list counts as liked when its id equals topicId.
                        // The icon changes and the loop stops at the first match.
                        if (detailBean.getTopic_id().equals(topicId)) {
                            likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_topic_like, 0, 0, 0);
                            liked = true;
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Splits the query on "&" and then "=". A key with a value maps to the second piece only, and
     * a bare key maps to "". Later duplicates overwrite earlier ones, and nothing is URL-decoded.
     * For example, "topic_id=12&x" gives {topic_id=12, x=""}.
     */
    public Map<String, String> injectLoadUrl(String url) {
        Map<String, String> urlParamsMap = new HashMap<String, String>();
        String paramStr = isMkzInternalUrl(url);
        if (null == paramStr) {
            return urlParamsMap;
        }
        String[] params = paramStr.split("[&]");
        for (String param : params) {
            String[] paramKeyValue = param.split("[=]");
            if (paramKeyValue.length > 1) {
                urlParamsMap.put(paramKeyValue[0], paramKeyValue[1]);
            } else {
                if (!paramKeyValue[0].isEmpty())
                    urlParamsMap.put(paramKeyValue[0], "");
            }
        }
        return urlParamsMap;
    }

    /**
     * Trims and lowercases the URL, then returns the text after its last "?". For example,
     * "h/p?a=1?b=2" gives "b=2". It returns null when there is no "?".
     */
    private String isMkzInternalUrl(String url) {
        String newUrl = url.trim().toLowerCase();
        String[] strings = newUrl.split("[?]");
        String extraStrs = null;
        int len = newUrl.length();
        if (len > 1) {
            if (strings.length > 1) {
                for (int n = 1; n < strings.length; n++) {
                    extraStrs = strings[n];
                }
            }
        }
        return extraStrs;
    }

    /**
     * The statistics fill both counters, and likeCount is seeded so a later like can increment it
     * locally.
     */
    private void notifyVideoCallback(String topicId) {
        ComicApiClient.getInstance(this).getTopicStatistics(topicId).compose(bindToDestroy()).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<TopicStatisticsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TopicStatisticsBean topicStatisticsBean) {
                if (topicStatisticsBean != null) {
                    commentCountView.setText(FormatUtils.formatCount(topicStatisticsBean.getComment_count()));
                    likeCountView.setText(FormatUtils.formatCount(topicStatisticsBean.getLike_count()));
                    likeCount = topicStatisticsBean.getLike_count();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login return that leaves a user id triggers the cookie sync and page reload. The
        // liked check runs after every activity result.
        if(requestCode == 10001 && StringUtils2.isNotEmpty(UserManager.getInstance().getUid())){
            syncCookies(url);
            webView.reload();
        }
        injectAppInfo();
    }

    /**
     * 给话题点赞
     */
    private void notifyActivityResume() {
        // Any successful response marks the topic liked and adds one to the shown count without
        // refetching. Errors are ignored.
        ComicApiClient.getInstance(this).submitTopic(UserManager.getInstance().getUid(), UserManager.getInstance().getSign(), topicId)
                .compose(bindToDestroy()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResult baseResult) {
                liked = true;
                DialogUtils.showToastMessage(getApplicationContext(), getResources().getString(com.aliyun.svideo.common.R.string.mkz_novel_comment_addlike), false);
                likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_topic_like, 0, 0, 0);
                ++likeCount;
                likeCountView.setText(FormatUtils.formatCount(likeCount));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_activity_topic_webview;
    }

    @Override
    public void onClick(View v) {
        // Each tap disables its view for a short time to prevent repeated triggers.
        if (v.getId() == R.id.topic_share) {//分享
            ShareHelper.shareContent(this, "", pageTitle, pageTitle,
                    "", R.mipmap.mkz_bm_mipmap_2, url);
            ViewVisibilityUtils.disableClickTemporarily(shareView);
        } else if (v.getId() == R.id.topic_zan) {//喜欢人数
            // A logged-out tap opens login, and an already-liked topic sends nothing. The view is
            // debounced in both cases.
            if (UserManager.getInstance().isUidEmpty()) {
                RouterUtils.startActivityForResult(this, "xmtj://mkz/login", 10001);
            } else if (!liked) {
                notifyActivityResume();
            }
            ViewVisibilityUtils.disableClickTemporarily(likeCountView);
        } else if (v.getId() == R.id.topic_comment) {//评论人数
            // The comment count and the edit box open the same comment screen with identical
            // arguments.
            startActivity(TopicCommentActivity.newIntent(this, topicId
                    , 0, "501", true));
            ViewVisibilityUtils.disableClickTemporarily(commentCountView);
        } else if (v.getId() == com.aliyun.svideo.common.R.id.edit) {//编辑评论
            startActivity(TopicCommentActivity.newIntent(this, topicId
                    , 0, "501", true));
            ViewVisibilityUtils.disableClickTemporarily(commentEdit);
        }
    }
}
