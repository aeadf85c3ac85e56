/*
 * Holds welfare-page task state in a lazily created singleton: task lists split by type, the
 * sign-in task, a status string for task 208, daily coin equity data and cached recommendation
 * results. loadAllTasks fetches equity status, tasks and first-rights together, stores them on the
 * main thread and then calls classifyTasks. loadTaskList refreshes only the tasks. classifyTasks
 * rebuilds the three lists and the sign task before notifying the callback. getDailyTaskList puts
 * synthetic daily coin tasks, built from the stored equity data, in front of the type 1 list, so
 * those tasks appear only after a loadAllTasks has succeeded.
 */
package com.umeng.app.pro;

import android.util.Pair;

import com.midafen.novel.bean.RecomNovelTaskListResult;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.network.CacheControls;
import com.solmetec.mkz.bean.FirstRightBean;
import com.solmetec.mkz.bean.task.EquityStatus;
import com.solmetec.mkz.bean.task.MkzTaskBean;
import com.solmetec.mkz.bean.task.RecomTaskListResult;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public class WelfareTaskManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static WelfareTaskManager instance;

    private MkzTaskBean signTask;
    /**
     * classifyTasks clears and refills these lists in place, so lists already returned by the
     * getters show later reloads.
     */
    private List<MkzTaskBean> taskListType1 = new ArrayList<>();
    private List<MkzTaskBean> taskListType2 = new ArrayList<>();
    private List<MkzTaskBean> taskListType3 = new ArrayList<>();
    /**
     * Stays null until the matching load succeeds. The getters start a load but return the current
     * value at once, so the first call returns null.
     */
    public RecomNovelTaskListResult recomNovelTaskList;
    public RecomTaskListResult recomTaskList;

    /**
     * 每日星币任务的权益数据
     */
    List<FirstRightBean> firstRightList = new ArrayList<>();

    /**
     * 每日星币任务的领取状态
     */
    private EquityStatus equityStatus;

    public static WelfareTaskManager getInstance() {
        if (instance == null) {
            instance = new WelfareTaskManager();
        }

        return instance;
    }

    public MkzTaskBean getSignTask() {
        return signTask;
    }

    public List<MkzTaskBean> getDailyTaskList() {
        // The freshly built coin tasks are moved to the front. removeAll drops copies inserted by
        // earlier calls only as far as MkzTaskBean.equals matches the rebuilt beans.
        ArrayList<MkzTaskBean> dailyCoinTaskBeans = buildDailyCoinTasks();
        taskListType1.removeAll(dailyCoinTaskBeans);
        taskListType1.addAll(0, dailyCoinTaskBeans);
        return taskListType1;
    }

    public List<MkzTaskBean> getRewardTaskList() {
        return taskListType2;
    }


    public RecomTaskListResult getRecomTaskList() {
        if (recomTaskList == null) {
            loadRecomTasks();
        }
        return recomTaskList;
    }

    public RecomNovelTaskListResult getRecomNovelTaskList() {
        if (recomNovelTaskList == null) {
            loadRecomNovelTasks();
        }
        return recomNovelTaskList;
    }


    public List<MkzTaskBean> getTaskListType3() {
        return taskListType3;
    }

    public void refreshSignTasks() {
        // Does nothing for a user without a uid.
        if (UserManager.getInstance().isUidEmpty()) {
            return;
        }
        // No callback is passed, so the result is not observed here.
        StyleFactory.createStyle(1).loadAds((ResultCallback) null);
    }

    public void loadRecomTasks() {
        // The request is skipped once a result is stored, but a request still in flight does not
        // stop another one from starting.
        if (recomTaskList == null) {
            // The request carries a cache-control value of 30 seconds.
            String cacheKeySuffix = CacheControls.cacheControlForSeconds(30);
            ComicApiClient.getInstance(BaseApplication.getInstance())
                    .getRecommendTasks(cacheKeySuffix)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RecomTaskListResult>() {
                        @Override
                        public void call(RecomTaskListResult recomTaskListResult) {
                            recomTaskList = recomTaskListResult;
                        }
                    }, new Action1<Throwable>() {
                        // Errors are swallowed and the field stays null, so the next call requests
                        // again.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
        // The novel list is loaded on every call, subject to its own null check.
        loadRecomNovelTasks();
    }

    public void loadRecomNovelTasks() {
        if (recomNovelTaskList == null) {
            NovelApiClient.getInstance()
                    .getRecomNovelTasks(1, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RecomNovelTaskListResult>() {
                        @Override
                        public void call(RecomNovelTaskListResult novelTaskList) {
                            recomNovelTaskList = novelTaskList;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Raw status of task 208, set by classifyTasks or setTask208Status. It is null before any task
     * list has been classified.
     */
    private String task208Status;

    public boolean isTask208Completed() {
        // Only the status value "2" counts as completed.
        return "2".equals(task208Status);
    }


    private ArrayList<MkzTaskBean> buildDailyCoinTasks() {

        ArrayList<MkzTaskBean> list = new ArrayList<>();
        // Needs an equity status and at least three first-rights entries, because entries 0, 1 and
        // 2 feed the knight, duke and king tasks. Otherwise the list is empty.
        if (equityStatus != null && firstRightList.size() > 0 && firstRightList.size() >= 3) {
            // Each tier is checked on its own, so a user flagged for several tiers gets several
            // tasks, in knight, duke, king order.
            if (UserManager.getInstance().getFundInfo().isKnight()) {
                // Ids -1, -2 and -3 mark the locally built tiers. The reward text is "+" plus the
                // type 2 rights num plus "星币", so a num of 50 gives "+50星币".
                MkzTaskBean knightTask = buildTask(-1, "+" + getType2RightNum(firstRightList.get(0)) + "星币", 2131233982, "每日星币-骑士", equityStatus.getStatus_knight());
                list.add(knightTask);
            }
            if (UserManager.getInstance().getFundInfo().isDuke()) {
                MkzTaskBean dukeTask = buildTask(-2, "+" + getType2RightNum(firstRightList.get(1)) + "星币", 2131233980, "每日星币-公爵", equityStatus.getStatus_duke());
                list.add(dukeTask);
            }
            if (UserManager.getInstance().getFundInfo().isKing()) {
                MkzTaskBean kingTask = buildTask(-3, "+" + getType2RightNum(firstRightList.get(2)) + "星币", 2131233981, "每日星币-国王", equityStatus.getStatus_king());
                list.add(kingTask);
            }
        }

        return list;
    }

    /**
     * 查询任务状态
     */
    public void loadAllTasks(final ResultCallback callback) {
        // A failed load never assigns this list to firstRightList, so the previously stored rights
        // stay in use.
        final List<FirstRightBean> loadedRights = new ArrayList<>();
        // zip emits only after all three requests have produced a value. An error from any of them
        // goes to the error action instead.
        rx.Observable.zip(
                ComicApiClient.getInstance(BaseApplication.getInstance()).getEquityStatus(UserManager.getInstance().getUid(), UserManager.getInstance().getSign()),
                ComicApiClient.getInstance(BaseApplication.getInstance()).getTasks(UserManager.getInstance().getUid(), UserManager.getInstance().getSign()),
                ComicApiClient.getInstance(BaseApplication.getInstance()).getFirstRights(),
                new Func3<EquityStatus, List<MkzTaskBean>, List<FirstRightBean>, Pair<EquityStatus, List<MkzTaskBean>>>() {
                    @Override
                    public Pair<EquityStatus, List<MkzTaskBean>> call(EquityStatus equityStatus, List<MkzTaskBean> mkzTaskBeanList, List<FirstRightBean> firstRightBeanList) {
                        // Collected into a list of this load only; it replaces the stored list on
                        // the main thread.
                        loadedRights.addAll(firstRightBeanList);
                        return new Pair<>(equityStatus, mkzTaskBeanList);
                    }
                }
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<EquityStatus, List<MkzTaskBean>>>() {
                    @Override
                    public void call(Pair<EquityStatus, List<MkzTaskBean>> equityStatusListPair) {
                        // Equity status and rights are stored before classifyTasks runs, so a
                        // callback that calls getDailyTaskList sees the new values.
                        equityStatus = equityStatusListPair.first;
                        firstRightList = loadedRights;
                        classifyTasks(equityStatusListPair.second, callback);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            // The message is always empty, so callers learn only that the load
                            // failed.
                            callback.onError("");
                        }
                    }
                });
    }

    /**
     * Status 1 is treated as done: complete_num becomes "1" against a complete_condition of "1".
     * Any other status gives "0".
     */
    private MkzTaskBean buildTask(int taskId, String awardRemark, int imgRes, String title, int status) {
        MkzTaskBean task = new MkzTaskBean();
        task.setAward_remark(awardRemark);
        task.setImgRes(imgRes);
        task.setTitle(title);
        task.setStatus(status);
        task.setTask_id(taskId);
        task.setComplete_condition("1");
        if (status == 1) {
            task.setComplete_num("1");
        } else {
            task.setComplete_num("0");
        }
        task.setIs_auto_taken("0");
        task.setInterval("0");
        return task;
    }

    /**
     * Returns the num of the last rights entry of type "2", or "0" when there is none. For
     * example, rights [type "1" num 5, type "2" num 30] give "30".
     */
    String getType2RightNum(FirstRightBean firstRightBean) {
        String num = "0";
        for (FirstRightBean.RightsBean rightsBean : firstRightBean.getRights()) {
            if (rightsBean.getType().equals("2")) {
                num = rightsBean.getNum();
            }
        }

        return num;
    }


    /**
     * Refreshes only the task lists. Equity status and first-rights keep their last values.
     */
    public void loadTaskList(final ResultCallback callback) {
        ComicApiClient.getInstance(BaseApplication.getInstance()).getTasks(UserManager.getInstance().getUid(),
                UserManager.getInstance().getSign())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MkzTaskBean>>() {
                    @Override
                    public void call(List<MkzTaskBean> taskList) {
                        classifyTasks(taskList, callback);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.onError("");
                        }
                    }
                });
    }

    public void classifyTasks(List<MkzTaskBean> tasks, final ResultCallback callback) {

        // The sign task is reset to an empty bean and is replaced only if a task with id "218" is
        // present.
        signTask = new MkzTaskBean();

        taskListType2.clear();
        taskListType1.clear();
        taskListType3.clear();
        int type2Index = 0;
        int type1Index = 0;
        int type3Index = 0;
        // A visible task (is_show "1") of type 1, 2 or 3 goes to its list with a zero-based index
        // within that list. Hidden tasks and other types are only checked for ids 208 and 218.
        // Example: visible tasks of types 2, 1, 2 get indexes 0, 0, 1.
        for (MkzTaskBean task : tasks) {
            if ("2".equals(task.type) && "1".equals(task.is_show)) {
                task.setIndex(type2Index++);
                taskListType2.add(task);
            } else if ("1".equals(task.type) && "1".equals(task.is_show)) {
                task.setIndex(type1Index++);
                taskListType1.add(task);
            } else if ("3".equals(task.type) && "1".equals(task.is_show)) {
                task.setIndex(type3Index++);
                taskListType3.add(task);
            }

            //记录 208 任务的status
            if ("208".equals(task.task_id)) {
                // Stored as a string so that isTask208Completed can compare it with "2".
                task208Status = task.status + "";
                String task_id = task.task_id + "";
            }
            int status = task.status;
            if (task.task_id.equals("218")) {
                signTask = task;
            }
        }

        // Success is reported with an empty string once all lists are rebuilt.
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    public void onTaskIndexChanged(int count) {
    }

    public void onTaskCountChanged(int count) {
    }

    public String getTask208Status() {
        return task208Status;
    }

    public void setTask208Status(String task208Status) {
        this.task208Status = task208Status;
    }
}
