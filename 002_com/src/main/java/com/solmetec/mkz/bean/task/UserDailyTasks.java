/*
 * Holds a list of task beans plus a timestamp, and caches two such lists as JSON in one
 * preferences file: daily tasks under key "task" and new-user tasks under "newtask".
 * getNewUserTask fetches the new-user tasks on an IO thread, stores them, and then reports to the
 * callback on the main thread. The lookup methods reload the cached JSON on each call and scan it
 * linearly for a task id. convert stamps the current time into the reply before Gson builds the
 * object, so a cached list records when it was parsed.
 */
package com.solmetec.mkz.bean.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;

@Keep
public class UserDailyTasks extends BaseResult implements ConvertData<UserDailyTasks> {
    /**
     * Starts empty, but setData can replace it with null, which is why the lookups check getData()
     * for null before scanning.
     */
    ArrayList<MkzTaskBean> data = new ArrayList<>();

    /**
     * Public and not final, so reassigning it redirects every save and load below to a different
     * preferences file.
     */
    public static String PREF_NAME = "task";

    /**
     * Filled by convert with the millisecond time at which the reply was parsed.
     */
    private long time;

    public static void getNewUserTask(final Activity context, final CheckTaskCallBack checkTaskCallBack){
        UserManager um = UserManager.getInstance();
        // observeOn moves both callbacks to the main thread. The result is cached before Success
        // fires, and apply updates the in-memory preferences at once, so a callback that calls
        // getNewUserTasks already sees the new list.
        ComicApiClient.getInstance(context).getNoviceTasks(um.getUid(),um.getSign())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDailyTasks>() {
                    @Override
                    public void call(UserDailyTasks userDailyTasks) {
                        saveNewUserTasks(context,userDailyTasks);
                        if (checkTaskCallBack != null)
                            checkTaskCallBack.Success(userDailyTasks);

                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure in the stream, whether in the request or while parsing, ends
                        // up here; nothing is cached in that case.
                        if (checkTaskCallBack != null)
                            checkTaskCallBack.error();
                    }
                });


    }

    public static void checkUndoTask(final Activity activity, final CheckTaskCallBack callBack){
        UserManager um = UserManager.getInstance();
    }

    public static void checkNewUserTaskStatus(final BaseRxActivity activity, final TaskType type){
    }

    public static void checkTaskStatus(final BaseRxActivity activity, final TaskType type){

    }

    public static void saveUserDailyTasks(Activity activity, UserDailyTasks task){
        Gson gson = new Gson();
        SharedPreferences sp = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The whole object, including time, is serialised. Daily and new-user lists share the same
        // file and differ only by key.
        editor.putString("task",gson.toJson(task));
        editor.apply();
    }

    public static void saveNewUserTasks(Activity activity,UserDailyTasks task){
        Gson gson = new Gson();
        SharedPreferences sp = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("newtask",gson.toJson(task));
        editor.apply();
    }

    public static UserDailyTasks getUserDailyTasks(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // When nothing has been saved, the default empty string is parsed, and Gson returns null
        // for it, so callers must handle null.
        String json = sp.getString("task","");
        Gson gson = new Gson();
        return gson.fromJson(json,UserDailyTasks.class);
    }

    public static UserDailyTasks getNewUserTasks(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("newtask","");
        Gson gson = new Gson();
        return gson.fromJson(json,UserDailyTasks.class);
    }

    /**
     * Returns the first cached daily task whose parsed id, turned back into text, equals taskId.
     * For example, "12" matches id 12, but "012" does not. It returns null when nothing is cached
     * or no id matches.
     */
    public static MkzTaskBean getUserDailyTask(Activity activity,String taskId){
        UserDailyTasks tasks = getUserDailyTasks(activity);
        if (tasks != null && tasks.getData() != null){
            for (int i = 0; i < tasks.getData().size(); i++) {
                if (taskId.equals(String.valueOf(tasks.getData().get(i).getTask_id()))){
                    return tasks.getData().get(i);
                }
            }
        }
        return null;
    }

    /**
     * Performs the same scan as getUserDailyTask, but over the new-user list stored under
     * "newtask".
     */
    public static MkzTaskBean getUNewUserTask(Activity activity,String taskId){
        UserDailyTasks tasks = getNewUserTasks(activity);
        if (tasks != null && tasks.getData() != null){
            for (int i = 0; i < tasks.getData().size(); i++) {
                if (taskId.equals(String.valueOf(tasks.getData().get(i).getTask_id()))){
                    return tasks.getData().get(i);
                }
            }
        }
        return null;
    }

    public ArrayList<MkzTaskBean> getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public void setData(ArrayList<MkzTaskBean> data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public UserDailyTasks convert(JsonElement element) throws Exception {
        JsonObject json = element.getAsJsonObject();
        // json is the same object as element, so the time property added here appears in
        // element.toString() below and Gson fills the time field with the moment of parsing.
        json.addProperty("time",System.currentTimeMillis());
        if (json.has("data")) {
            // The whole reply is parsed rather than only "data", because the data field of this
            // class is itself the task array inside that reply.
            UserDailyTasks result = new Gson().fromJson(element.toString(), UserDailyTasks.class);
            return result;
        }
        // Without "data", the receiver is returned unchanged; the time added above is not applied
        // to it.
        return this;
    }


    @Keep
    public interface CheckTaskCallBack{
        void Success(UserDailyTasks model);
        void error();
    }

    @Keep
    public enum TaskType{
        COLLECT,
        AVATAR,
        PHONE,
        QQ,
        USERNAME,
        WX,
        WB,
        SIGNIN,
        SHARE,
        READ,
        COMMENT,
        SENDBULLET,
        REWARDAUTHOR,
        MONTHLYTICKET,
        TASK_15_MIN,
        TASK_30_MIN,
        TASK_45_MIN,
        TASK_60_MIN,
        TASK_120_MIN,
        TASK_180_MIN
    }

}
