/*
 * Presenter that sends danmaku comments and loads them into TalkInfoCache2 through TalkApi. Each
 * request goes through the view's transformer and a 30-second timeout, subscribes on the io
 * scheduler and delivers on the Android main thread, so callbacks can touch views and show Toasts.
 * loadTalks fills the per-page list cache and reports through TalkCallback, while preloadPageTalks
 * fills per-page counts for a chapter and then notifies the view. Sending and preloading do
 * nothing while the network is unavailable.
 */
package com.umeng.app.pro;

import android.widget.Toast;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.BaseTalkInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.mkz.bean.PageTalkInfo;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.read.ReadPlayerManager;
import com.solmetec.mkz.business.read.ReadPresenterData;
import com.solmetec.mkz.business.read.views.ReadPlayerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkPresenterImpl implements OnPageListener {

    private TalkApi model;
    private ReadEventListener view;

    public TalkPresenterImpl(TalkApi talkApi, ReadEventListener view, ReadPresenterData mConfig, String key) {

        this.view = view;
        this.model = talkApi;

    }

    @Override
    public void sendDanmaku(final BaseRxActivity activity, final String comic_id, final String chapter_id, final String pageId, final String pageSeq, final String s_type, final String chapterSeq, int scrollouty, int progressy, final int word_count) {
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            String s_position = "";
            String progressx = s_type;
            if (s_type.equals("video")) {
                ReadPlayerView mPlayer = ReadPlayerManager.getInstance().getPlayer(pageSeq);
                progressx = mPlayer != null ? mPlayer.getCurrentTime() : "1";
            }
            model.postTalk(comic_id, chapter_id, pageId, pageSeq, progressx, chapterSeq, scrollouty, progressy, word_count >= 1 ? ("" + word_count) : "", s_position)
                    .compose(view.createTransformer())
                    .timeout(30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<BaseTalkInfo>() {
                        @Override
                        protected void onSuccess(BaseTalkInfo talkInfo) {
                            // On success, the sent comment is cached by page and type. Its count
                            // field is "1" when word_count was below 1, and the count itself
                            // otherwise.
                            TalkInfo t = new TalkInfo(comic_id, pageId, s_type, "", word_count < 1 ? "1" : "" + word_count);
                            TalkCacheUtils.saveTalk(pageId, s_type, t);
                            // Next, the bullet-sending daily task is checked, and the view
                            // receives the new talk id with its chapter sequence.
                            UserDailyTasks.checkTaskStatus(activity, UserDailyTasks.TaskType.SENDBULLET);

                            view.onPageEvent(talkInfo.getTalk_id(), chapterSeq);
                            Toast.makeText(activity, activity.getText(R.string.send_danm_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After the base subscriber has handled the error, the exception
                            // message is shown in a Toast.
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void loadTalks(final String comic_id, final String pageId, final String seq, final String presequence, final TalkCallback callback) {
        // The cache key is pageId+seq+comic_id, so page p7, seq 3 and comic 42 give "p7+3+42".
        StringBuilder sb = new StringBuilder(16);
        sb.append(pageId).append('+').append(seq);
        sb.append("+");
        sb.append(comic_id);
        List<TalkInfo> list = TalkInfoCache2.getInstance().getTalkInfos(sb.toString());
        // A non-empty cached list skips the network. onLoaded and then onCompleted run at once on
        // the calling thread.
        if(ListUtils.isNotEmpty(list)){
            if(callback!=null) {
                callback.onLoaded();
                callback.onCompleted();
            }
            return ;
        }
        // Talk list and page-count requests both pass a one-hour cache-control value to the API.
        String cacheControl = CacheControls.oneHour;
        model.getTalkList(comic_id, seq, presequence, cacheControl)
                .compose(view.createTransformer())
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TalkInfo>>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<TalkInfo> talkInfoBeans) {
                        // A null or empty response caches nothing and skips onLoaded, but
                        // onCompleted still follows when the stream completes.
                        if (talkInfoBeans == null || talkInfoBeans.isEmpty()) {
                            return;
                        }
                        StringBuilder sb = new StringBuilder(16);
                        sb.append(pageId);
                        sb.append('+');
                        sb.append(seq);
                        sb.append("+");
                        sb.append(comic_id);
                        List<TalkInfo> list = TalkInfoCache2.getInstance().getTalkInfos(sb.toString());
                        // The cache is checked again because another request for the same page may
                        // have stored a list while this one was in flight. In that case the first
                        // stored list is kept.
                        if(ListUtils.isNotEmpty(list))
                            return;

                        TalkInfoCache2.getInstance().putTalkInfos(sb.toString(), talkInfoBeans);
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }

                });
    }

    @Override
    public void preloadPageTalks(final String comicNum, final String chapterNum) {
        // Loads talk counts for every page of one chapter in a single request.
        LogUtils.debug("getTalkInfo");
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            String cacheControl = CacheControls.oneHour;
            model.getPageTalks(chapterNum, cacheControl)
                    .compose(view.createTransformer())
                    .timeout(30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<PageTalkInfo>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<PageTalkInfo> talkInfoBeans) {
                            for (PageTalkInfo talkInfoBean : talkInfoBeans) {
                                StringBuilder sb = new StringBuilder(16);
                                // Count keys are ordered comicNum+chapterNum+pageId, unlike the
                                // pageId+seq+comic_id order loadTalks uses for lists, so the two
                                // caches use different key shapes.
                                sb.append(comicNum).append('+').append(chapterNum);
                                sb.append("+").append(talkInfoBean.getPageId());
                                TalkInfoCache2.getInstance().putTalkCount(sb.toString(), talkInfoBean);
                            }
                            // After every page count is stored, the view is notified once with an
                            // empty message.
                            view.onPageMessage("");
                        }
                    });
        }
    }

    /**
     * onLoaded means the page's talk list is now in TalkInfoCache2. onCompleted follows a cache
     * hit or a network request that completes.
     */
    public interface TalkCallback {
        void onLoaded();
        void onCompleted();
    }
}
