/*
 * Fetches the third-party profile for a finished OAuth in the background and merges it with the
 * OAuth map into a JSON auth string. It then either links the account on the server or passes the
 * string to AccountBindActivity.reportBind to unlink it. doInBackground only does the platform
 * request. onPostExecute runs on the main thread, works out bindType, nickname and authInfo, and
 * chooses the path from bindToServer.
 */
package com.solmetec.mkz.business.user.center;

import android.app.Dialog;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.app.pro.HttpClientUtil;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.bean.auth.WeChatBean;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class BindTask extends AsyncTask<Void, Void, Object> {
    final AccountBindActivity activity;
    final SHARE_MEDIA media;
    /**
     * Raw OAuth result from the Umeng listener, read for access_token, openid, uid and the other
     * token fields.
     */
    final Map map;
    final boolean bindToServer;
    final Dialog dialog;

    BindTask(AccountBindActivity activity, SHARE_MEDIA media, Map map, boolean bindToServer, Dialog dialog) {
        this.activity = activity;
        this.media = media;
        this.map = map;
        this.bindToServer = bindToServer;
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Void... params) {
        // WeChat and Weibo return a body through HttpClientUtil, while QQ goes through the Tencent
        // SDK's request, so onPostExecute checks for a String or a JSONObject. Media other than
        // WeChat and QQ are queried as Weibo with the map's uid.
        if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
            String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" +
                    map.get("access_token") +
                    "&openid=" + map.get("openid") +
                    "&lang=zh_CN";
            return HttpClientUtil.requestHttps(url, "GET", null);
        } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            String url = "https://graph.qq.com/user/get_user_info?access_token=" +
                    map.get("access_token") +
                    "&oauth_consumer_key=YOUR_QQ_APP_ID" +
                    "&openid=" + map.get("openid");
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
            // Each QQ exception is only logged, and the method falls through to return null.
            // When binding, onPostExecute then reports the failure through BindErrorCallback.
            try {
                return mTencent.request(url, null, "GET");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpUtils.NetworkUnavailableException e) {
                e.printStackTrace();
            } catch (HttpUtils.HttpStatusException e) {
                e.printStackTrace();
            }
        } else {
            String url = "https://api.weibo.com/2/users/show.json?access_token=" +
                    map.get("access_token") +
                    "&uid=" + map.get("uid");
            return HttpClientUtil.httpGet(url);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {

        // If a branch's result has the wrong type, bindType stays 0 and nickname and authInfo stay
        // null.
        String nickname = null;
        int bindType = 0;
        String authInfo = null;
        if (media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal() && o instanceof String) {
            bindType = 202;
            // Profile fields come from the WeChat response, and the token fields are then copied
            // from the OAuth map. expires_in goes through parseSecondsAsInt with 0 as its second
            // argument and is stored back as a string.
            WeChatBean weChatBean = new Gson().fromJson((String) o, WeChatBean.class);
            weChatBean.setAccessToken((String) map.get("access_token"));
            weChatBean.setScope((String) map.get("scope"));
            weChatBean.setExpiresIn(
                    String.valueOf(ParseUtils.parseSecondsAsInt((String) map.get("expires_in"), 0)));
            weChatBean.setRefreshToken((String) map.get("refresh_token"));
            authInfo = new Gson().toJson(weChatBean);
            nickname = weChatBean.getNickname();
        } else if (media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
            // Only the link path stops when the QQ profile is missing; the unlink path goes on
            // with a null authInfo.
            if (o == null && bindToServer) {
                new BindErrorCallback(this).call(new IOException("QQ user info request failed"));
                return;
            }
            bindType = 102;
            if (o instanceof JSONObject) {
                try {
                    JSONObject jsonObject = (JSONObject) o;
                    // OAuth map entries are written over the profile JSON, so the map's value wins
                    // when a key is shared.
                    for (String key : (Set<String>) map.keySet()) {
                        jsonObject.put(key, map.get(key));
                    }
                    nickname = jsonObject.has("nickname") ? jsonObject.getString("nickname") : null;
                    authInfo = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            bindType = 302;
            if (o instanceof String) {
                String json = (String) o;
                JSONObject jsonObject = null;
                try {
                    // The order is reversed here: the OAuth map is the base, openid is set from
                    // uid, and every profile field is put on top, so profile values win when a key
                    // is shared.
                    jsonObject = new JSONObject(map);
                    jsonObject.put("openid", (String) map.get("uid"));
                    JSONObject json2 = new JSONObject(json);
                    Iterator<String> iterator = json2.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        jsonObject.put(key, json2.get(key));
                    }
                    nickname = jsonObject.has("name") ? jsonObject.getString("name") : null;
                    authInfo = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error ends the link path with the failure toast; for an unlink,
                    // authInfo stays null and reportBind still runs.
                    if (bindToServer) {
                        new BindErrorCallback(this).call(e);
                        return;
                    }
                }
            }
        }
        // Linking sends bindOauth and reports through BindSuccessCallback or BindErrorCallback on
        // the main thread, while unlinking hands the same dialog to reportBind.
        if (bindToServer) {
            ComicApiClient.getInstance(activity).bindOauth(
                    activity.userManager.getUid(),
                    activity.userManager.getSign(), bindType, authInfo)
                    .compose(activity.bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BindSuccessCallback(this, nickname), new BindErrorCallback(this));
        } else {
            activity.reportBind(media, bindType, dialog, authInfo);
        }
    }
}
