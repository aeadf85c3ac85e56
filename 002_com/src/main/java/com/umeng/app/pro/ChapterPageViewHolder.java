/*
 * Hosts a chapter video player inside a list row. bind replaces any earlier player in the
 * container with a fresh ReadPlayerView. loadStsAndPlay then either reuses STS credentials cached
 * in the ReadPlayerManager singleton, or fetches new ones over HTTP and stores them there for
 * later rows. playChapter registers the video under a random local id, hands the player to the
 * manager keyed by chapter id and posts an EventBus message. The playerView field holds the player
 * of the latest bind, which the fetch callback checks so it can ignore responses meant for an
 * earlier bind.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aliyun.player.source.StsInfo;
import com.aliyun.svideo.common.okhttp.AlivcOkHttpClient;
import com.google.gson.Gson;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MkzStsBean;
import com.solmetec.mkz.business.read.ReadPlayerManager;
import com.solmetec.mkz.business.read.views.ReadPlayerView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.UUID;

/**
 * chapterPageView 的viewholder
 * 可支持播放
 */
public class ChapterPageViewHolder extends BaseViewHolder3<ChapterPage> {

    /**
     * Reassigned on every bind; the fetch callback compares against it to tell whether its request
     * is still current.
     */
    private ReadPlayerView playerView;
    private LinearLayout container;

    public ChapterPageViewHolder(View itemView, Activity activity) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
    }

    /**
     * 重置角标信息
     */
    private void sendResetCorner() {
        // Posts code 103 with the text 重置角标 on the default EventBus; what gets reset is up to its
        // subscribers.
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(103);
        msgBean.setMsgBean(msgBean);
        msgBean.setMsg("重置角标");
        EventBus.getDefault().post(msgBean);
    }

    private void playChapter(ChapterPage item) {
        // Index 0 maps to the freshly generated id, the same id under which the item's video id is
        // added, which ties the correlation table to that video.
        SparseArray<String> urlTable = new SparseArray<>();
        String videoId = UUID.randomUUID().toString();
        urlTable.put(0, videoId);
        playerView.addVideo(item.getVideo_id(), videoId);
        playerView.setCorrelationTable(urlTable);
        ReadPlayerManager.getInstance().putPlayer(item.getChapterId(), playerView);
        sendResetCorner();
    }

    @Override
    public void bind(final ChapterPage item) {
        // A new player is created on every bind rather than reused, so the old one in the
        // container must be torn down below.
        playerView = new ReadPlayerView(container.getContext());
        playerView.setChapterItem(item);

        playerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container is expected to hold only a player added by an earlier bind. It is
        // destroyed before removal so its playback resources are freed and not just detached.
        if (container.getChildCount() > 0) {
            final ReadPlayerView dispatchView = (ReadPlayerView) container.getChildAt(0);
            LogUtils.debug("playsercrash", "destory=====" + getAdapterPosition() + "   标题： " + item.getTitle());
            dispatchView.destroy();
        }
        container.removeAllViews();
        container.addView(playerView);
        LogUtils.debug("devtester_video", "ChapterPage  = " + item.getChapterId() + ",item.isShow() = " + item.isShow());
        loadStsAndPlay(item);
    }

    /**
     * 检查sts是否可用
     * 如果可用，直接播放章节
     * 如果不可用，获取sts，播放章节
     */
    private void loadStsAndPlay(final ChapterPage item) {
        if (ReadPlayerManager.getInstance().isStsValid()) {
            playerView.setStsInfo(ReadPlayerManager.getInstance().getStsInfo());
            playChapter(item);
        } else {
            // Captures the player that started this request so the callback can tell whether the
            // row has been rebound since.
            final ReadPlayerView requestView = playerView;
            AlivcOkHttpClient.getInstance().get(ReadPlayerManager.STS_CONFIG_URL, new AlivcOkHttpClient.HttpCallBack() {

                @Override
                public void onError(okhttp3.Request request, IOException e) {
                    // On a network failure only a toast with the exception message appears, and
                    // nothing plays until the row is bound again.
                    DialogUtils.showToast(BaseApplication.getInstance(), e.getMessage(), false);
                }

                @Override
                public void onSuccess(okhttp3.Request request, String response) {
                    MkzStsBean mkzStsBean = new Gson().fromJson(response, MkzStsBean.class);
                    // A null parse result or an unsuccessful response is ignored, and no playback
                    // starts.
                    if (mkzStsBean != null && mkzStsBean.isSuccess()) {
                        MkzStsBean.StsBean sts = mkzStsBean.getData();
                        StsInfo stsInfo = new StsInfo();
                        stsInfo.setAccessKeyId(sts.getAccess_key_id());
                        stsInfo.setSecurityToken(sts.getSecurity_token());
                        stsInfo.setAccessKeySecret(sts.getAccess_key_secret());
                        // The credentials and expiry are stored in the manager even if this row
                        // has moved on, so later binds can pass the validity check without another
                        // fetch.
                        ReadPlayerManager.getInstance().setStsInfo(stsInfo);
                        ReadPlayerManager.getInstance().setExpireTime(sts.getExpire_time());
                        // If bind ran again while the request was pending, playerView points to a
                        // newer player, and this stale response must not start the old chapter on
                        // it.
                        if (playerView == requestView) {
                            playerView.setStsInfo(stsInfo);
                            playChapter(item);
                        }
                    }
                }
            });
        }
    }
}
