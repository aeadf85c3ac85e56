/*
 * Handles JPush broadcasts by action: it logs registration, notification and connection events,
 * passes custom messages to processPushTask, and routes the link in an opened notification's extra
 * JSON. processPushTask parses the extra into a PushTaskBean, may show a toast or dialog while the
 * alert is unexpired, and then refreshes account data according to update_type. Any exception in
 * onReceive is caught and dropped, so the receiver returns normally.
 */
package com.solmetec.mkz.business.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.RecordLookBean;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.task.PushTaskBean;
import com.solmetec.mkz.common.utils.DialogHelper;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

    /**
     * 保存来源得出浏览记录
     * @param link
     */
    private void saveFromLinkRecord(String link) {
        // Does nothing for an empty link; otherwise posts event 12 with a record whose from_type
        // is "2".
        if (StringUtils2.isNotEmpty(link)){
            RecordLookBean recordLookBean = new RecordLookBean();
            recordLookBean.setFrom_link(link);
            recordLookBean.setFrom_type("2");
            FormatUtils.postEvent(12, recordLookBean);
        }
    }

    /**
     * Only forwards to processPushTask; custom-message handling goes through here.
     */
    private static void dispatchPushExtra(Context context ,Bundle bundle)
    {
        processPushTask(context,bundle);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Extras feed both the debug dump and every branch below. Exceptions from any branch
            // end in the empty catch at the bottom.
            Bundle bundle = intent.getExtras();
            LogUtils.debug("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                JpushReceiver.dispatchPushExtra(context,bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 接收到推送下来的通知");
                bundle.getString("cn.jpush.android.EXTRA");
                LogUtils.debug("[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String jPushExtra = bundle.getString("cn.jpush.android.EXTRA");
                LogUtils.debug("[MyReceiver] 用户点击打开了通知 " + " extra = " + jPushExtra);
                //解析json中link
                if (!TextUtils.isEmpty(jPushExtra)) {
                    // The extra JSON is parsed into a map, and only its "link" entry is used.
                    Map<String, String> map = new Gson().fromJson(jPushExtra, Map.class);
                    String link = map.get("link");
                    if (!TextUtils.isEmpty(link)) {
                        // Routes to the link first and then records it as the source of the visit.
                        RouterUtils.startActivity(link);
                        saveFromLinkRecord(link);
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing flag reads as false, that is, disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.debug("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.debug("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String describeBundle(Bundle bundle) {
        // Builds one line per bundle key, reading typed values where the key is known. For the
        // extra key, each JSON field gets its own line, so {"a":"1","b":"2"} yields "[a - 1]" and
        // "[b - 2]" lines. An empty extra is skipped with a log line, and bad JSON logs an error
        // and adds no lines for that key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.debug("This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.error("Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }



    private static void processPushTask(Context context,Bundle bundle)
    {
        // Needs a bundle with a non-empty extra string; anything else does nothing.
        if(bundle != null && !TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
            String jsonTask = bundle.getString("cn.jpush.android.EXTRA");
            PushTaskBean pushTaskBean = null;
            try {
                // Malformed JSON is printed and leaves the bean null, which returns below.
                pushTaskBean = new Gson().fromJson(jsonTask, PushTaskBean.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }
            if(pushTaskBean == null)
            {
                return;
            }
            PushTaskBean.AlertData alertData = pushTaskBean.getAlertData();
            if (pushTaskBean.is_alert == 1 && alertData != null ) {
                try {
                    // Server times are compared in seconds. With expire_time 1000 the alert shows
                    // at second 999 but not at 1000.
                    long curTime = System.currentTimeMillis()/1000;
                    if (pushTaskBean.is_alert == 1 && alertData.form_id == 0 && curTime < pushTaskBean.expire_time)//显示奖励弹窗
                    {
                        int templateId = alertData.template_id;
                        // Template 0 gives a toast of "title,content" and 6 a simple dialog with
                        // the content. Any other template shows the award dialog, but only for a
                        // signed-in user. Both dialogs use the activity that ActivityHolder
                        // returns.
                        if (templateId == 0)//显示通用 toast
                        {
                            DialogUtils.showToastMessage(context, alertData.title+","+alertData.content, true);
                        } else if (templateId == 6) {//自定义消息文案
                            DialogHelper.showSimpleDialog(ActivityHolder.getInstance().getActivity(),alertData.content);
                        } else {
                            if(!UserManager.getInstance().isUidEmpty()) {
                                DialogHelper.showTaskAwardDialog(ActivityHolder.getInstance().getActivity(),pushTaskBean);
                            }
                        }
                    }
                }catch (Exception e)
                {

                    e.printStackTrace();
                }
            }

            // update_type 1 refreshes funds and the read ticket, 2 refreshes user info, and other
            // values do nothing.
            int updateType = pushTaskBean.update_type;
            if(updateType > 0) {
                if (updateType == 1) {
                    if(!UserManager.getInstance().isUidEmpty()) {
                        //刷新阅币、M点
                        UserManager.getInstance().refreshFundInfo(context);
                        //发消息通知刷新
                        EventBusMsgBean eventMsg = new EventBusMsgBean();
                        eventMsg.setCode(97);
                        // Other screens listening on EventBus receive code 97 after the fund
                        // refresh starts.
                        EventBus.getDefault().post(eventMsg);
                    }
                    //刷新阅读券
                    for (int i = 0; alertData != null && i < alertData.award_list.size(); i++) {
                        // Runs once per award entry of type 2, so two such entries trigger two
                        // ticket refreshes. The loop skips everything when alertData is null.
                        if (alertData.award_list.get(i).type == 2) {
                            if(!UserManager.getInstance().isUidEmpty()) {
                                UserManager.getInstance().refreshReadTicket(context);
                            }
                        }
                    }

                } else if (updateType == 2) {
                    UserManager.getInstance().notifyUserInfoChanged();//刷新用户信息
                }
            }
        }

    }
}
