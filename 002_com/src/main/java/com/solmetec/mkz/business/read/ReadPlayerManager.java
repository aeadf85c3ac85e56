/*
 * Process-wide registry of video chapter players plus the STS credentials used to play them. Each
 * player sits in one static map under a key made of "readPageCount", ReadActivity.instanceCount,
 * "_" and the chapter id, so chapter 55 opened from the second reading screen is keyed
 * readPageCount2_55. The get, put, pause and resume calls all rebuild this key from the current
 * instanceCount. The map is created together with the singleton in getInstance.
 */
package com.solmetec.mkz.business.read;

import android.text.TextUtils;

import com.aliyun.player.source.StsInfo;
import com.aliyun.svideo.common.okhttp.AlivcOkHttpClient;
import com.google.gson.Gson;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.bean.MkzStsBean;
import com.solmetec.mkz.business.read.views.ReadPlayerView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

/**
 * 阅读漫画播放控制器
 */

public class ReadPlayerManager {
    private static ReadPlayerManager instance;
    // key为 "readPageCount" + 阅读页实例数 + "_" + 章节id
    private static Map<String, ReadPlayerView> players;
    /**
     * Filled asynchronously by fetchStsInfo; isStsValid reads it together with expireTime.
     */
    private StsInfo stsInfo;
    private long expireTime;
    public static String STS_CONFIG_URL = "https://base.cdn.example/config/sts/vod/";

    public static ReadPlayerManager getInstance() {
        if (instance == null) {
            instance = new ReadPlayerManager();
            players = new HashMap<>();
        }
        return instance;
    }

    /**
     * Pauses every registered player except the current one, including players keyed under other
     * instance counts, because map keys are passed through whole.
     */
    public void pauseOtherPlayers(String currentPlayId) {
        String readPageCountPlayId = "readPageCount" + ReadActivity.instanceCount + "_" + currentPlayId;
        for (String key : players.keySet()) {
            if (!TextUtils.equals(key, readPageCountPlayId)) {
                pausePlayer(key);
            }
        }
    }

    /**
     * Asynchronous: a getStsInfo call made right after this one may still see the previous
     * credentials. A failure only shows the exception message as a toast, and a response that
     * fails isSuccess changes nothing.
     */
    public void fetchStsInfo() {
        AlivcOkHttpClient.getInstance().get(STS_CONFIG_URL, new AlivcOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                DialogUtils.showToastMessage(BaseApplication.getInstance(), e.getMessage(), false);
            }

            @Override
            public void onSuccess(Request request, String result) {
                MkzStsBean resultInfo = new Gson().fromJson(result, MkzStsBean.class);
                if (resultInfo != null && resultInfo.isSuccess()) {
                    MkzStsBean.StsBean stsBean = resultInfo.getData();
                    StsInfo stsInfoNew = new StsInfo();
                    stsInfoNew.setAccessKeyId(stsBean.getAccess_key_id());
                    stsInfoNew.setSecurityToken(stsBean.getSecurity_token());
                    stsInfoNew.setAccessKeySecret(stsBean.getAccess_key_secret());
                    expireTime = stsBean.getExpire_time();
                    setStsInfo(stsInfoNew);
                }
            }
        });
    }

    /**
     * Destroys and removes the players whose key carries the current instance prefix and leaves
     * those of other reading screens; when instanceCount is 1 the whole map is emptied afterwards.
     */
    public void releaseAll() {
        // Removing through the iterator avoids a ConcurrentModificationException while looping
        // over the map.
        Iterator<ReadPlayerView> iterator = players.values().iterator();
        while (iterator.hasNext()) {
            ReadPlayerView playerView = iterator.next();
            if (playerView != null && playerView.getChapterKeyId().contains("readPageCount" + ReadActivity.instanceCount + "_")) {
                playerView.destroy();
                iterator.remove();
            }
        }
        if (ReadActivity.instanceCount == 1) {
            LogUtils.debug("stopAllPlay=清空内存播放控件");
            players.clear();
        }
    }

    public void setStsInfo(StsInfo stsInfo) {
        this.stsInfo = stsInfo;
    }

    /**
     * Accepts a raw chapter id or a full key; ids already starting with readPageCount are used as
     * they are, which lets pauseOtherPlayers pass map keys. Only a player whose isSwitching is
     * true is sent to background.
     */
    public void pausePlayer(String chapterId) {
        if (!chapterId.startsWith("readPageCount")) {
            chapterId = "readPageCount" + ReadActivity.instanceCount + "_" + chapterId;
        }
        ReadPlayerView playerView = players.get(chapterId);
        if (playerView != null && playerView.isSwitching()) {
            playerView.setOnBackground(true);
        }
    }

    public StsInfo getStsInfo() {
        return stsInfo;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Stamps the full key on the view, which releaseAll later matches through getChapterKeyId; an
     * older player under the same key is replaced in the map without being destroyed here.
     */
    public void putPlayer(String chapterId, ReadPlayerView playerView) {

        String readPageCountPlayId = "readPageCount" + ReadActivity.instanceCount + "_" + chapterId;
        if (players.containsKey(readPageCountPlayId)) {
            players.remove(readPageCountPlayId);
        }
        playerView.setKeyChapter(readPageCountPlayId);
        players.put(readPageCountPlayId, playerView);
    }

    /**
     * expireTime is in epoch seconds: an expiry of 1700 against a current time of 1699 seconds is
     * valid, while at 1700 it is not, since the comparison is strict.
     */
    public boolean isStsValid() {
        return getStsInfo() != null && (expireTime > System.currentTimeMillis() / 1000);
    }

    public void resumePlayer(String chapterId) {
        String readPageCountPlayId = "readPageCount" + ReadActivity.instanceCount + "_" + chapterId;
        ReadPlayerView playerView = players.get(readPageCountPlayId);
        if (playerView != null && playerView.isSwitching()) {
            playerView.setOnBackground(false);
        }
    }

    public ReadPlayerView getPlayer(String chapterId) {
        String readPageCountPlayId = "readPageCount" + ReadActivity.instanceCount + "_" + chapterId;
        return players.get(readPageCountPlayId);
    }
}
