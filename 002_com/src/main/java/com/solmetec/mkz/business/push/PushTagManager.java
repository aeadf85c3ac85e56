/*
 * Manages the device's JPush alias and tags for the signed-in user through one shared instance.
 * setAlias checks the user id and posts it to a Handler, and the Handler makes the JPush alias
 * calls, so alias changes run on the thread that built the instance. setTagsWithDate rewrites a
 * tag set before sending it: it replaces any Android version tag and keeps a single
 * "activity_day_" tag chosen from a preference flag, the incoming set or the last saved tag. The
 * flag and the last date tag are kept in the default preferences.
 */
package com.solmetec.mkz.business.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.mkz.business.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推送标签/别名管理
 */
public class PushTagManager {


    /**
     * Preference key for a flag that asks the next setTagsWithDate call to stamp today's date tag;
     * the call resets it to false.
     */
    public static String startAppDateTagKey = "start_app_set_date_tag";
    /**
     * Preference key holding the last "activity_day_" tag sent, reused when an incoming set has
     * none.
     */
    public static String lastDateTagKey = "last_date_tag";
    /**
     * Sequence numbers passed to the matching JPush calls; each kind of operation has its own
     * value.
     */
    public static int setTagsSequence = 19;//设置标签
    public static int sequence34 = 34;
    public static int addTagsSequence = 33;
    public static int deleteTagsSequence = 32;
    public static int cleanTagsSequence = 35;
    private int aliasSequence = 17;
    Context context;
    private static PushTagManager instance;

    /**
     * The alias removal is posted to the handler and runs later, so cleanTags is issued before the
     * alias is actually deleted.
     */
    public void clearAliasAndTags() {
        handler.sendMessage(handler.obtainMessage(1002));
        cleanTags();
    }

    /*
    * 设置别名*/
    public void setAlias() {
        // The registration id is read only to be logged.
        String registrationID = JPushInterface.getRegistrationID(context);
        LogUtils.debug("registerId = " + registrationID);
        String alias = UserManager.getInstance().getUid();
        if (TextUtils.isEmpty(alias)) {
            LogUtils.debug("alias为空");
            return;
        }
        // The user id must match isValidAlias; a failing id is logged and no alias is sent.
        if (!isValidAlias(alias)) {
            LogUtils.debug("alias无效");
            return;
        }
        handler.sendMessage(handler.obtainMessage(1001, alias));
    }


    public PushTagManager(Context context) {
        new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {
                    case 0:
                        LogUtils.debug("Set tag and alias success , alias = " + alias);
                        break;
                    case 6002:
                        LogUtils.debug("Failed to set alias and tags due to timeout. Try again after 60s.");
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                        break;
                    default:
                        LogUtils.debug("Failed with errorCode = " + code);
                }
            }
        };
        // Built with the looper of the thread running the constructor, so that thread must have a
        // Looper; getInstance on the main thread satisfies this.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SET_ALIAS:
                        LogUtils.debug("Set alias in handler.");
                        // Runs for the MSG_SET_ALIAS (1001) messages posted by setAlias and by the
                        // retry timer, with the alias carried in msg.obj.
                        JPushInterface.setAlias(context, aliasSequence, (String) msg.obj);
                        LogUtils.debug("Set tag and alias success , alias = " + (String) msg.obj);
                        break;
                    case 1002:
                        JPushInterface.deleteAlias(context, aliasSequence);
                        LogUtils.debug("delete Jpush Alias");
                    default:
                        LogUtils.debug("Unhandled msg - " + msg.what);
                }
            }
        };
        this.context = context;
    }

    private final static int MSG_SET_ALIAS = 1001;

    public final Handler handler;

    /**
     * The Context from the first call is kept for the life of the process; later calls ignore
     * their argument.
     */
    public static PushTagManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushTagManager.class) {
                if (instance == null)
                    instance = new PushTagManager(context);
            }
        }
        return instance;
    }

    /**
     * 删除标签
     */
    public void deleteTags(Set<String> tags) {
        JPushInterface.deleteTags(context, deleteTagsSequence, tags);
        // The log reads the first element, so an empty set throws NoSuchElementException after the
        // JPush call has been made.
        LogUtils.debug("deleteTags = " + tags.iterator().next());

    }


    /**
     * 删除所有标签
     */
    public void cleanTags() {
        JPushInterface.cleanTags(context, cleanTagsSequence);
        LogUtils.debug("cleanAllTags");
    }


    /**
     * 添加标签
     */
    public void addTags(Set<String> tags) {
        JPushInterface.addTags(context, addTagsSequence, tags);
        LogUtils.debug("addTag = " + tags.iterator().next());
    }

    /**
     * Never updates the stored date unless the preference flag is set; the flag and not
     * isUpdateDate decides this, and the logged tag is whichever element the set yields first.
     */
    public void setTags(Set<String> tags) {
        setTagsWithDate(tags,false);
        LogUtils.debug("setTag = " + tags.iterator().next());
    }

    /**
     * 设置标签
     */
    public void setTagsWithDate(Set<String> tags,boolean isUpdateDate) {
        // Iterates a copy and removes from the caller's set, so tags must be mutable and is
        // changed in place before it is sent.
        ArrayList<String> tagList = new ArrayList<>(tags);
        Iterator<String> it = tagList.iterator();
        boolean isStartAppWithDate =PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).getBoolean(startAppDateTagKey,false);
        String latDate=PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).getString(lastDateTagKey,"");
        String currentDate ="";
        while (it.hasNext()) {
            String item=it.next();
            if (item.startsWith("android_version")){
                tags.remove(item);
            }
            if(item.startsWith("activity_day_")){
                if(isStartAppWithDate){
                    tags.remove(item);
                }else{
                    // With several date tags only the last one seen is kept as currentDate; the
                    // others remain in the set.
                    currentDate=item;
                }
            }
        }
        tags.add("android_version" + DeviceInfo.osVersion);
        // Priority: flag set means today's date as yyyyMMdd, else a date tag from the input, else
        // the saved tag; for example an input with no date tag and a saved "activity_day_" tag
        // gets that saved tag added back.
        if(isStartAppWithDate){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String date =formatter.format(System.currentTimeMillis());
            String theDateTag ="activity_day_"+date;
            tags.add(theDateTag);
            //更新日期标签并记录
            PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).edit().putString(lastDateTagKey,theDateTag).apply();
            PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).edit().putBoolean(startAppDateTagKey,false).apply();
        }else if(!TextUtils.isEmpty(currentDate)){
            tags.add(currentDate);
            PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).edit().putString(lastDateTagKey,currentDate).apply();
        }else if(!TextUtils.isEmpty(latDate)&&latDate.startsWith("activity_day_")){
            tags.add(latDate);
            PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).edit().putString(lastDateTagKey,latDate).apply();
        }
        JPushInterface.setTags(context, setTagsSequence, tags);
        LogUtils.debug("setTag = android_version ");
    }

    /**
     * 校验别名格式
     */
    public static boolean isValidAlias(String alias) {
        // One or more CJK ideographs in U+4E00 to U+9FA5, ASCII letters, digits or the symbols
        // _!@#$&*+=.| ; an empty string fails.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
        Matcher m = p.matcher(alias);
        return m.matches();
    }
}
