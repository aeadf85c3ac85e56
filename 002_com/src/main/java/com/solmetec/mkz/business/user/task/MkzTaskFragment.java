/*
 * Shows one list of reward tasks inside a scrolling fragment and runs the action behind each
 * task's button. The list kind comes from the "type" argument, which onCreateView reads. On every
 * resume, refreshTasks pulls the matching list from WelfareTaskManager, wraps it in a new
 * TaskAdapter, sorts it and derives allCompleted and signedToday. TaskAdapter.bindItem draws each
 * row's frame and hands the content to bindTaskItem. That method's click listener first checks the
 * task's cooldown, then routes through handleTaskClick to network claims, other screens or the
 * host's listeners. Network replies arrive on the main thread, change adapter items in place, then
 * re-sort and redraw the list.
 */
package com.solmetec.mkz.business.user.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midafen.novel.bean.RecomNovelTaskBean;
import com.umeng.analytics.MobclickAgent;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.BaseListAdapter2;
import com.umeng.app.pro.ComicApiClient;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.UmengTaskTracker;
import rx.functions.Action1;
import com.umeng.app.pro.WelfareTaskManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.ActionInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.ObservableScrollView;
import com.solmetec.mkz.bean.SignBean;
import com.solmetec.mkz.bean.task.MkzTaskBean;
import com.solmetec.mkz.bean.task.RecomTask;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.business.main.mine.MineFragment;
import com.solmetec.mkz.business.main.signin.SignActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.account.MyAccountActivity;
import com.solmetec.mkz.business.user.center.UserSettingActivity;
import com.solmetec.mkz.business.user.center.phone.BindPhoneActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

/**
 * Built through newInstance so the list type is kept in the arguments. The host sets the three
 * listener fields, and every use of them checks for null, so an unset listener makes the matching
 * task buttons do nothing.
 */
public class MkzTaskFragment extends BaseRxFragment {

    /**
     * Outer scroll container. Its scroll events are forwarded together with taskType, so one
     * listener shared by several instances can tell which list moved.
     */
    private ObservableScrollView scrollView;

    /**
     * 新人任务
     */
    public static int TYPE_NEW_USER = 1;
    /**
     * 阅读任务
     */
    public static int TYPE_READ = 2;
    /**
     * 每日任务
     */
    public static int TYPE_DAILY = 0;

    /**
     * Found in onViewCreated. refreshTasks calls setAdapter on it, so it needs the view to exist;
     * onResume runs after onViewCreated in the fragment lifecycle.
     */
    RecyclerView taskList;
    /**
     * Replaced by a new instance on every refreshTasks. The claim callbacks read this field when
     * their reply arrives, so they change whichever adapter is current at that moment.
     */
    TaskAdapter adapter;
    /**
     * Last list fetched for taskType, and the source of the completion scan in refreshTasks.
     */
    List<MkzTaskBean> tasks;
    /**
     * True only when every task in the last attached refresh has a non-zero status. An empty list
     * leaves it true, because the loop never clears the local flag.
     */
    boolean allCompleted = false;
    /**
     * refreshTasks derives it from the status of task 207. claimSignReward and a sign reply with
     * status 1 set it to true. requestSign passes it to SignActivity as "isSign".
     */
    boolean signedToday = false;
    /**
     * Request code for UserSettingActivity. onActivityResult refreshes the list when this code
     * comes back with RESULT_OK.
     */
    int REQUEST_SETTING = 16;
    /**
     * Stays -1 until onCreateView reads the "type" argument. With -1, refreshTasks takes the
     * reward-list branch, and neither the daily extras nor the read extras run.
     */
    int taskType = -1;
    /**
     * Formatted read durations for the read type, shown only in the header of row 0. It stays null
     * until loadReadTimeText gets a reply.
     */
    protected String readTimeText;

    /**
     * 任务列表滚动监听器
     */
    public ScrollListener scrollListener;

    /**
     * 任务事件监听
     */
    TaskActionListener taskActionListener;

    /**
     * Receives the share platform for tasks 105, 107 and 108.
     */
    ShareListener shareListener;

    /**
     * TYPE_DAILY gets the daily list and TYPE_NEW_USER gets the type-3 list. Every other value,
     * including TYPE_READ and -1, gets the reward list. The fetch runs before the attachment
     * check, so tasks is updated even while detached, but the adapter and the flags change only
     * while attached.
     */
    public void refreshTasks() {
        if (taskType == TYPE_DAILY) {
            tasks = WelfareTaskManager.getInstance().getDailyTaskList();
        } else if (taskType == TYPE_NEW_USER) {
            tasks = WelfareTaskManager.getInstance().getTaskListType3();
        } else {
            tasks = WelfareTaskManager.getInstance().getRewardTaskList();
        }
        if (getActivity() == null) {
            return;
        }
        // A fresh adapter is built first because sortTasks sorts adapter.getData() and returns
        // early when adapter is null. Swapping these two lines would sort the previous adapter
        // instead.
        adapter = new TaskAdapter(tasks);
        sortTasks();
        taskList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Local flag, copied to the field only after the scan finishes. Example: statuses 2, 0, 2
        // give false; statuses 2, 2 give true.
        boolean allCompleted = true;
        for (int i = 0; i < tasks.size(); i++) {
            // Task 207's status decides signedToday: status 0 gives false and any other value
            // gives true. If 207 is not in the list, the previous value stays.
            if (207 == tasks.get(i).getTask_id()) {
                if (tasks.get(i).getStatus() == 0) {
                    signedToday = false;
                } else {
                    signedToday = true;
                }
            }
            if (tasks.get(i).getStatus() == 0) {
                allCompleted = false;
            }
        }
        this.allCompleted = allCompleted;
        // Recommendations load only for an incomplete daily list. hasRecomComic and hasRecomNovel
        // later read whatever the manager holds at that time.
        if (taskType == TYPE_DAILY && !allCompleted) {
            WelfareTaskManager.getInstance().loadRecomTasks();
        }
    }

    /**
     * Value from the last refreshTasks that ran while the fragment was attached.
     */
    public boolean isAllCompleted() {
        return allCompleted;
    }

    /**
     * True only when the recommended-comic list exists and its page 0 holds at least one item.
     * getRandomRecomTask indexes that page directly, so it should run only after this returns
     * true.
     */
    boolean hasRecomComic() {
        if (WelfareTaskManager.getInstance().getRecomTaskList() == null || WelfareTaskManager.getInstance().getRecomTaskList().getDataList(0) == null || WelfareTaskManager.getInstance().getRecomTaskList().getDataList(0).size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check for the recommended-novel list. It guards getRandomRecomNovelTask in the same
     * way.
     */
    boolean hasRecomNovel() {
        if (WelfareTaskManager.getInstance().getRecomNovelTaskList() == null || WelfareTaskManager.getInstance().getRecomNovelTaskList().getDataList(0) == null || WelfareTaskManager.getInstance().getRecomNovelTaskList().getDataList(0).size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Picks a uniformly random element of page 0. With 4 items, randomIndex returns 0 to 3.
     */
    private RecomTask getRandomRecomTask() {
        int pos = randomIndex(WelfareTaskManager.getInstance().getRecomTaskList().getDataList(0).size());
        return WelfareTaskManager.getInstance().getRecomTaskList().getDataList(0).get(pos);
    }

    private RecomNovelTaskBean getRandomRecomNovelTask() {
        int pos = randomIndex(WelfareTaskManager.getInstance().getRecomNovelTaskList().getDataList(0).size());
        return WelfareTaskManager.getInstance().getRecomNovelTaskList().getDataList(0).get(pos);
    }

    /**
     * 获取随机位
     */
    public static int randomIndex(int range) {
        // Random.nextInt throws for a bound of zero or less, so such ranges return 0 instead.
        // Callers must still make sure the list is not empty. Example: range 5 gives 0 to 4; range
        // 0 gives 0.
        if (range > 0) {
            return new Random().nextInt(range);
        } else {
            return 0;
        }
    }

    /**
     * Used by both task 211 and task 212.
     */
    private void openCategoryPage() {
        RouterUtils.startActivity("mkzhan://home?link=app://category/fee/");
    }

    /**
     * Stores the type under "type" for onCreateView to read. A fragment made with the bare
     * constructor keeps taskType at -1.
     */
    public static MkzTaskFragment newInstance(int type) {
        MkzTaskFragment fragment = new MkzTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openMarket() {
        Context context = getContext();
        // Store listing for this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the intent is started from a plain Context, not through the fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // The rating is submitted only after the store activity started and only if
            // UserManager has not recorded a submission yet.
            if (!UserManager.getInstance().ratingSubmitted) {
                MineFragment.submitFeedbackRating();
            }
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToastMessage(context, getString(R.string.mkz_no_install_app_store), false);
        }
        // The analytics event is sent whether or not the store opened.
        MobclickAgent.onEvent(context, "myGrade");
    }

    /**
     * Does nothing when the user is not logged in. Task 214 uses this check, while task 109 opens
     * the same page without it.
     */
    private void openMyAccount() {
        UserManager.getInstance();
        if (UserManager.isLogin()) {
            startActivity(new Intent(getActivity(), MyAccountActivity.class));
        }
    }

    public void openBindPhone() {
        // Request code 106 is matched in onActivityResult to recheck the phone-binding task.
        startActivityForResult(BindPhoneActivity.newIntent(getActivity()), 106);
    }

    /**
     * Returns at once when there is no uid. Otherwise it fetches sign info and opens SignActivity
     * with the streak count, signedToday and the sign type.
     */
    public void requestSign() {
        UserManager userManager = UserManager.getInstance();
        if (userManager.isUidEmpty()) {
            return;
        }
        ComicApiClient.getInstance(getActivity())
                .getSignInfo(userManager.getSign(), userManager.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fragment may be detached by the time the error arrives, so the toast
                        // needs a live activity.
                        if (getActivity() != null) {
                            DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_net_trouble), false);
                        }
                    }

                    @Override
                    public void onNext(SignBean signBean) {
                        // signedToday is only ever set to true here, never cleared, so
                        // SignActivity receives true if any earlier step marked today as signed.
                        // Errors show a message above and then no page opens.
                        if (signBean != null && signBean.getStatus() == 1) {
                            //今天已经签到
                            signedToday = true;
                        }
                        // A null reply, or a detached fragment, opens nothing.
                        if (signBean != null && getActivity() != null) {
                            Intent intent = new Intent(getContext(), SignActivity.class);
                            intent.putExtra("continuityCount", signBean.getContinuity_count());
                            intent.putExtra("isSign", signedToday);
                            intent.putExtra("signType", signBean.getType());
                            getActivity().startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, taskType stays -1.
        if (getArguments() != null) {
            taskType = getArguments().getInt("type");
        }
        View view = inflateTaskView(container);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any page a task button opened, so list
        // statuses are fetched again.
        refreshTasks();
        // Only the read list shows read durations, so only it fetches them.
        if (taskType == TYPE_READ) {
            loadReadTimeText();
        }
    }

    /**
     * Needs a uid. On a reply it formats both read durations into readTimeText and redraws the
     * list. Errors are ignored, so the old text remains.
     */
    private void loadReadTimeText() {
        UserManager userManager = UserManager.getInstance();
        if (userManager.isUidEmpty()) {
            return;
        }
        ComicApiClient.getInstance(getActivity())
                .getActionInfo(userManager.getUid(), userManager.getSign())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActionInfo>() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                    }

                    public void onNext(ActionInfo actionInfo) {
                        if (actionInfo != null) {
                            String readTimeLong = FormatUtils.formatDuration(actionInfo.getRead_time_long());
                            String readTimeStory = FormatUtils.formatDuration(actionInfo.getRead_time_long_story());
                            MkzTaskFragment.this.readTimeText = MkzTaskFragment.this.getString(R.string.mkz_read_time_long, new Object[]{readTimeLong, readTimeStory});
                            // The adapter may not exist yet if this reply arrives before
                            // refreshTasks ran while attached.
                            if (MkzTaskFragment.this.adapter != null) {
                                MkzTaskFragment.this.adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }

    /**
     * Unfinished tasks (status 0) come first, and ties are broken by index. Non-zero statuses that
     * differ, such as 1 and 2, are also ordered only by index, so they mix. Example: (status 2,
     * index 1), (0, 3), (0, 2) sort to (0, 2), (0, 3), (2, 1).
     */
    public void sortTasks() {
        // With no adapter or no data there is nothing to sort.
        if (adapter == null || !ListUtils.isNotEmpty(adapter.getData())) {
            return;
        }

        Collections.sort(adapter.getData(), new Comparator<MkzTaskBean>() {
            @Override
            public int compare(MkzTaskBean o1, MkzTaskBean o2) {
                //任务排序规则，已完成的任务排在后面，未完成的排在前面
                if (o1.getStatus() == o2.getStatus()) {
                    return o1.getIndex() - o2.getIndex();
                } else {
                    if (o1.getStatus() == 0 && o2.getStatus() != 0) {
                        return -1;
                    }
                    if (o1.getStatus() != 0 && o2.getStatus() == 0) {
                        return 1;
                    }
                    return o1.getIndex() - o2.getIndex();
                }
            }
        });
    }

    /**
     * Claims with type "1" through gainHonourRights. On any reply, whatever its content, it marks
     * the item at position as taken (status 2, complete_num "1"), re-sorts and redraws. It then
     * calls requestSign, which opens SignActivity with signedToday already true. Errors are
     * dropped silently.
     */
    public void claimSignReward(final int position) {
        final UserManager userManager = UserManager.getInstance();
        ComicApiClient.getInstance(getActivity())
                .gainHonourRights(userManager.getUid(), userManager.getSign(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        signedToday = true;
                        adapter.getItem(position).setStatus(2);
                        adapter.getItem(position).setComplete_num("1");
                        sortTasks();
                        adapter.notifyDataSetChanged();
                        // Fund info is refreshed 500 ms later on the main thread. This step is
                        // separate from the sign request that follows.
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        UserManager.getInstance().refreshFundInfo(getContext());
                                    }
                                });
                        //请求签到接口，获取签到详情
                        requestSign();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API before the task checks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING && resultCode == Activity.RESULT_OK) {
            // Refreshes only while some task is still open. A fully completed list is not fetched
            // again.
            if (!allCompleted) {
                refreshTasks();
            }
        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            // Reads the locally stored task "104". The phone-task status check runs only when that
            // task is missing or still has status 0.
            AdTaskBean task = UserDailyTasks.getUserDailyTask(getActivity(), "104");
            if (task == null || task.getStatus() == 0) {
                UserDailyTasks.checkNewUserTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.PHONE);
            }
        }
    }

    public boolean isSignedToday() {
        return signedToday;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.scrollview);
        // Forwards outer scroll events together with this fragment's taskType.
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(taskType, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
        taskList = view.findViewById(R.id.mkz_task_list);
        // Nested scrolling is off, so the list moves with the outer ObservableScrollView instead
        // of scrolling by itself.
        taskList.setNestedScrollingEnabled(false);
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTaskActionListener(TaskActionListener taskActionListener) {
        this.taskActionListener = taskActionListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Protected so a subclass can supply another layout. Any such layout must still contain the
     * scrollview and mkz_task_list ids that onViewCreated looks up.
     */
    protected View inflateTaskView(ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mkz_task, container, false);
        return view;
    }

    /**
     * Binds one row in order: icon, remark, title and award, then a base label chosen by task id,
     * then the daily progress line, then the button style, where later steps overwrite earlier
     * ones, and finally the click listener. Holders are reused, so each step resets what an
     * earlier task may have set.
     */
    public void bindTaskItem(TaskAdapter.TaskViewHolder holder, final MkzTaskBean task, final int position) {
        RequestOptions options = ImageQualityUtil.defaultRequestOptions();
        // Special tasks (ids -1, -2 and -3) load a local image resource, and the others load their
        // icon URL.
        if (isSpecialTask(task)) {
            Glide.with(this).load(task.getImgRes()).apply(options).into(holder.icon);
        } else {
            Glide.with(this).load(task.getIcon()).apply(options).into(holder.icon);
        }
        final String exception_remark = task.getException_remark();
        if (StringUtils2.isNotEmpty(exception_remark)) {
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText(exception_remark);
        } else {
            holder.remarkText.setVisibility(View.GONE);
        }
        holder.titleText.setText(task.getTitle());
        holder.awardText.setText(task.getAward());
        // Reset because a reused holder may still show another task's count line and claim tag. A
        // leftover "not_auto_taken" tag would send clicks to claimTask.
        holder.finishedText.setVisibility(View.GONE);
        holder.actionButton.setTag(null);

        // Base label chosen by task id. Ids not listed keep the generic label, and special tasks
        // get the claim label.
        String text = getResources().getString(R.string.mkz_to_finish);
        if ("204".equals(task.task_id)) {
            text = getString(R.string.mkz_to_share);
        } else if ("203".equals(task.task_id) || "215".equals(task.task_id)) {
            text = getString(R.string.mkz_to_read);
        } else if ("201".equals(task.task_id)) {
            text = getString(R.string.mkz_to_comment);
        } else if ("205".equals(task.task_id)) {
            text = getString(R.string.mkz_to_send_barrage);
        }  else if ("202".equals(task.task_id)) {
            text = getString(R.string.mkz_to_reward);
        } else if ("206".equals(task.task_id)) {
            text = getString(R.string.mkz_to_vote);
        } else if ("210".equals(task.task_id)) {
            text = getString(R.string.mkz_to_download);
        } else if ("211".equals(task.task_id)) {
            text = getString(R.string.mkz_to_buy);
        } else if ("214".equals(task.task_id) || "109".equals(task.task_id)) {
            text = getString(R.string.mkz_to_invest);
        } else if ("104".equals(task.task_id)
                || "105".equals(task.task_id)
                || "107".equals(task.task_id)
                || "108".equals(task.task_id)) {
            text = getString(R.string.mkz_to_bind);
        } else if ("101".equals(task.task_id)) {
            text = getString(R.string.mkz_to_favorite);
        } else if (isSpecialTask(task)) {
            text = "领取";
        }
        // Daily list only: for repeatable tasks with at least one completion, shows the done and
        // remaining counts. Example: frequency 3 and complete_num 1 give done 1 and remaining 2.
        // Non-numeric values are caught, and the line stays hidden from the reset above.
        if (taskType == TYPE_DAILY && !TextUtils.isEmpty(task.frequency) && !TextUtils.isEmpty(task.complete_num)) {
            try {
                int completeNum = Integer.parseInt(task.complete_num);
                int frequency = Integer.parseInt(task.frequency);
                int uncompleteNum = frequency - completeNum;
                if (frequency > 1 && completeNum > 0) {
                    holder.finishedText.setVisibility(View.VISIBLE);
                    String finishedString = getString(R.string.mkz_finished_times, completeNum + "");
                    String uncomplete = getString(R.string.mkz_uncomplete_times, uncompleteNum + "");
                    holder.finishedText.setText(finishedString + "," + uncomplete);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Task 207 always shows the generic resource label and stays clickable. The text chosen
        // above is not used for its button.
        if ("207".equals(task.task_id)) {
            holder.titleText.setText(task.getTitle());
            setButtonRes(holder.actionButton, R.string.mkz_to_finish, R.drawable.mkz_user_btn_orange_background,
                    getResources().getColor(R.color.mkz_color_ff620e),
                    true);
        } else {
            if (!isSpecialTask(task)) {
                // Adds a progress suffix to unfinished multi-step tasks. Example: condition "5"
                // and progress 2 give "label 2/5"; a condition of 1, or reached progress, gives no
                // suffix. complete_condition must parse as an int here, because there is no catch.
                if (!"212".equals(task.task_id) && Integer.parseInt(task.getComplete_condition()) > task.getProgress()
                        && Integer.parseInt(task.getComplete_condition()) > 1) {
                    text += " " + task.getProgress() + "/" + task.getComplete_condition();
                } else if ("212".equals(task.task_id)) {
                    text = task.getProgress() + "/" + task.getComplete_condition();
                }
            }
            setButtonText(holder.actionButton, text, R.drawable.mkz_user_btn_orange_background,
                    getResources().getColor(R.color.mkz_color_ff620e),
                    true);
        }

        // Only tasks completed at least once change style here. complete_num must parse as an int.
        if (Integer.parseInt(task.getComplete_num()) > 0) {
            // With auto taking, the button turns grey: "signed in" for 207, still clickable, and
            // "got" for the others, disabled. A repeatable task with uses left switches back to
            // the active label. Example: frequency 3 and complete_num 1 give the active label;
            // complete_num 3 stays grey.
            if (task.getIs_auto_taken() == 1) {
                holder.actionButton.setBackgroundColor(Color.TRANSPARENT);
                if ("207".equals(task.task_id)) {
                    setButtonRes(holder.actionButton, R.string.mkz_signed_in, R.drawable.mkz_user_btn_orange_unfill_background,
                            getResources().getColor(R.color.mkz_color_d0d0d0),
                            true);
                } else {
                    setButtonRes(holder.actionButton, R.string.mkz_geted, R.drawable.mkz_user_btn_orange_unfill_background,
                            getResources().getColor(R.color.mkz_color_d0d0d0),
                            false);
                }
                if (Integer.parseInt(task.getFrequency()) > Integer.parseInt(task.getComplete_num()) && Integer.parseInt(task.getFrequency()) > 1
                        && Integer.parseInt(task.getComplete_num()) > 0) {
                    setButtonText(holder.actionButton, text, R.drawable.mkz_user_btn_orange_background,
                            getResources().getColor(R.color.mkz_color_ff620e),
                            true);
                }
            } else {
                // With manual taking, the button offers the claim while taken_num is below
                // give_num. Example: taken 0 and give 1 offer it; 1 of 1 goes grey. The tag is the
                // first thing handleTaskClick checks.
                if (task.getTaken_num() < task.getGive_num()) {
                    setButtonRes(holder.actionButton, R.string.mkz_to_get, R.drawable.mkz_user_btn_orange_background,
                            getResources().getColor(R.color.mkz_color_ff620e),
                            true);
                    holder.actionButton.setTag("not_auto_taken");
                } else {
                    holder.actionButton.setBackgroundColor(Color.TRANSPARENT);
                    if ("207".equals(task.task_id)) {
                        setButtonRes(holder.actionButton, R.string.mkz_signed_in, R.drawable.mkz_user_btn_orange_unfill_background,
                                getResources().getColor(R.color.mkz_color_d0d0d0),
                                true);
                    } else {
                        setButtonRes(holder.actionButton, R.string.mkz_geted, R.drawable.mkz_user_btn_orange_unfill_background,
                                getResources().getColor(R.color.mkz_color_d0d0d0),
                                false);
                        // Same repeat rule as for auto taking, except that special tasks stay
                        // grey.
                        if (!isSpecialTask(task) && Integer.parseInt(task.getFrequency()) > Integer.parseInt(task.getComplete_num()) && Integer.parseInt(task.getFrequency()) > 1
                                && Integer.parseInt(task.getComplete_num()) > 0) {
                            setButtonText(holder.actionButton, text, R.drawable.mkz_user_btn_orange_background,
                                    getResources().getColor(R.color.mkz_color_ff620e),
                                    true);
                        }
                    }
                }
            }
        }

        // The tracked label is the base label plus any suffix, not the resource text that
        // setButtonRes may have shown.
        final String label = text;
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (task != null && !TextUtils.isEmpty(task.task_id)) {
                    UmengTaskTracker.getInstance().trackTaskClick(view, label, task.task_id);
                }

                // Cooldown is compared in seconds, and interval must parse as a long. Example:
                // interval "600" and completion 300 s ago give 300 < 600, so the toast shows 600 /
                // 60 = 10 minutes, and no action or report runs.
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime - task.getComplete_time() < Long.parseLong(task.getInterval())) {
                    DialogUtils.showToastMessage(getActivity(), task.title + getResources().getString(R.string.mkz_task_tips1) + Integer.parseInt(task.getInterval()) / 60 + getResources().getString(R.string.mkz_task_tips2), false);
                } else {
                    handleTaskClick(view, task, position);
                    // The report runs after the action. reportTask skips ids -1 to -3.
                    reportTask(task.task_id);
                }
            }
        });
    }

    /**
     * Routing order matters. The claim tag wins over everything else, then jump_type "2" opens
     * jump_url for any id, then the per-id branches run. Unmatched ids either claim a special
     * reward or open a random recommended comic.
     */
    private void handleTaskClick(View view, MkzTaskBean task, int position) {
        if ("not_auto_taken".equals(view.getTag())) {
            claimTask(task.task_id, position);
        } else if ("2".equals(task.getJump_type())) {
            RouterUtils.startActivity(task.getJump_url());
        } else if ("207".equals(task.task_id)) {
            // Status 0 claims the sign reward first, which then opens sign info. Any other status
            // only opens sign info.
            if (task.getStatus() == 0) {
                claimSignReward(position);
            } else {
                requestSign();
            }
        } else if ("209".equals(task.task_id)) {
            if (taskActionListener != null) {
                taskActionListener.onTaskAction();
            }
        } else if("106".equals(task.task_id) || "102".equals(task.task_id)) {
            // Tasks 106 and 102 share the settings page, and its OK result refreshes the list.
            startActivityForResult(new Intent(getActivity(), UserSettingActivity.class), REQUEST_SETTING);
        } else if ("104".equals(task.task_id)) {
            openBindPhone();
        } else if ("105".equals(task.task_id)) {
            if (shareListener != null) {
                shareListener.onShare(SHARE_MEDIA.QQ);
            }
        } else if ("107".equals(task.task_id)) {
            if (shareListener != null) {
                shareListener.onShare(SHARE_MEDIA.WEIXIN);
            }
        } else if ("108".equals(task.task_id)) {
            if (shareListener != null) {
                shareListener.onShare(SHARE_MEDIA.SINA);
            }
        } else if ("109".equals(task.task_id)) {
            startActivity(new Intent(getActivity(), MyAccountActivity.class));
        } else if ("211".equals(task.task_id)) {
            openCategoryPage();
        } else if ("212".equals(task.task_id)) {
            openCategoryPage();
        } else if ("213".equals(task.task_id)) {
            openMarket();
        } else if ("214".equals(task.task_id)) {
            openMyAccount();
        } else if ("216".equals(task.task_id)
                || "111".equals(task.task_id)
                || "219".equals(task.task_id)) {
            // Opens a random recommended novel's detail page. With no recommendations, the click
            // does nothing beyond the report.
            if (hasRecomNovel()) {
                RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s",
                        getRandomRecomNovelTask().getStory_id()));
            }
        } else if ("215".equals(task.task_id)
                || "307".equals(task.task_id)
                || "308".equals(task.task_id)) {
            // Tasks 215, 307 and 308 open the reader for a random recommended novel instead of its
            // detail page.
            if (hasRecomNovel()) {
                RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s",
                        getRandomRecomNovelTask().getStory_id(), ""));
            }
        } else {
            if (isSpecialTask(task)) {
                claimReward(task, position);
            } else {
                // Any other non-special id opens a random recommended comic, or nothing if none
                // are loaded.
                if (hasRecomComic()) {
                    startActivity(ComicDetailActivity.getComicIntent(getRandomRecomTask().getComic_id()));
                }
            }
        }
    }

    /**
     * Ids -1, -2 and -3 are handled locally: a local image, the claim label, and claimReward
     * instead of navigation.
     */
    boolean isSpecialTask(MkzTaskBean task) {
        return -1 == task.getTask_id() || -2 == task.getTask_id() || -3 == task.getTask_id();
    }

    private void claimReward(final MkzTaskBean task, final int position) {
        // Maps -1, -2 and -3 to types "1", "2" and "3". Any other id would send the empty type,
        // but the only caller passes special tasks.
        String type = "";
        if (task.getTask_id() == -1) {
            type = "1";
        } else if (task.getTask_id() == -2) {
            type = "2";
        } else if (task.getTask_id() == -3) {
            type = "3";
        }
        ComicApiClient.getInstance(getActivity())
                .gainHonourRights(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), type)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // On success the item is marked taken, re-sorted and redrawn. On failure
                        // the server message is shown and the item is left unchanged.
                        if (result.isSuccess()) {
                            DialogUtils.showToast(getActivity(), "领取奖励成功", false);
                            adapter.getItem(position).setStatus(2);
                            // taken_num is read as an int and written back as a string. Example: 0
                            // becomes "1".
                            final int takenNum = adapter.getItem(position).getTaken_num() + 1;
                            adapter.getItem(position).setTaken_num(takenNum + "");
                            adapter.getItem(position).setComplete_num("1");
                            sortTasks();
                            adapter.notifyDataSetChanged();
                        } else {
                            DialogUtils.showToast(getActivity(), result.getMessage(), false);
                        }
                    }
                });
    }

    /**
     * Called for rows tagged "not_auto_taken". On success it updates the item in the same way as
     * claimReward.
     */
    public void claimTask(String taskId, final int position) {
        final UserManager userManager = UserManager.getInstance();
        ComicApiClient.getInstance(getActivity())
                .finishTask(userManager.getUid(), userManager.getSign(), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {
                        // The item is updated only when the server reports success. Failures
                        // leave the item as it was.
                        if (baseResult != null && baseResult.isSuccess()) {
                            adapter.getItem(position).setStatus(2);
                            final int takenNum = adapter.getItem(position).getTaken_num() + 1;
                            adapter.getItem(position).setTaken_num(takenNum + "");
                            adapter.getItem(position).setComplete_num("1");
                            sortTasks();
                            adapter.notifyDataSetChanged();
                        } else if (baseResult != null && getActivity() != null) {
                            DialogUtils.showToast(getActivity(), baseResult.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getActivity() != null) {
                            DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_net_trouble), false);
                        }
                    }
                });
    }

    /**
     * Enabled always follows clickable, so a button that cannot be clicked is also drawn in its
     * disabled state.
     */
    public void setButtonText(TextView textView, CharSequence text, int backgroundResId, int color, boolean clickable) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setBackgroundResource(backgroundResId);
        textView.setClickable(clickable);
        textView.setEnabled(clickable);
    }

    /**
     * Same as setButtonText, but the text comes from a string resource.
     */
    public void setButtonRes(TextView textView, int textId, int backgroundResId, int color, boolean clickable) {
        textView.setText(textId);
        textView.setTextColor(color);
        textView.setBackgroundResource(backgroundResId);
        textView.setClickable(clickable);
        textView.setEnabled(clickable);
    }

    /**
     * dx and dy are the outer view's absolute scroll positions, not deltas.
     */
    public interface ScrollListener {
        void onScrolled(int taskType, int dx, int dy, int oldDx, int oldDy);
    }

    /**
     * Fired by task 209.
     */
    public interface TaskActionListener {
        void onTaskAction();
    }

    /**
     * Receives QQ for task 105, WEIXIN for task 107 and SINA for task 108.
     */
    public interface ShareListener {
        void onShare(SHARE_MEDIA type);
    }

    /**
     * Reports the click and ignores the result. Special ids are skipped. It uses the application
     * context, so the report does not depend on the fragment staying attached.
     */
    private void reportTask(String taskId) {
        if ("-1".equals(taskId) || "-2".equals(taskId) || "-3".equals(taskId)) {
            return;
        }
        ComicApiClient.getInstance(BaseApplication.getInstance())
                .clickTask(AccountUtils.getUserId(), AccountUtils.getLoginAccount(), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                    }
                });
    }

    /**
     * Inner class, so it reads taskType and readTimeText from the fragment. Row content is
     * delegated to bindTaskItem.
     */
    public class TaskAdapter extends BaseListAdapter2<MkzTaskBean, TaskAdapter.TaskViewHolder> {

        public TaskAdapter(List<MkzTaskBean> data) {
            super(data);
        }

        @Override
        protected void bindItem(TaskViewHolder holder, MkzTaskBean item, final int position, int type) {
            // The new-user list shows its own closing tip text.
            if (taskType == TYPE_NEW_USER) {
                holder.tipText.setText(R.string.mkz_task_later_tip1);
            } else {
                holder.tipText.setText(R.string.mkz_task_later_tip);
            }
            // The tip shows only below the last row.
            if (position == getItemCount() - 1) {
                holder.tipText.setVisibility(View.VISIBLE);
            } else {
                holder.tipText.setVisibility(View.GONE);
            }

            // Only the read list's first row carries the read-time header.
            if (taskType == TYPE_READ && position == 0) {
                holder.headerText.setVisibility(View.VISIBLE);
                holder.headerText.setText(readTimeText);
            } else {
                holder.headerText.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the line's space at row 0, and GONE removes it everywhere else.
            holder.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.GONE);
            // The background depends on position. Example with 3 rows: top, center, bottom. A
            // single row gets the single background with both decorations.
            if (getItemCount() == 1) {
                holder.topDecor.setVisibility(View.VISIBLE);
                holder.bottomDecor.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackground(ContextCompat.getDrawable(MkzTaskFragment.this.getActivity(), R.drawable.mkz_user_task_single_bg));
            } else if (position == 0) {
                holder.topDecor.setVisibility(View.VISIBLE);
                holder.bottomDecor.setVisibility(View.GONE);
                holder.rootLayout.setBackground(ContextCompat.getDrawable(MkzTaskFragment.this.getActivity(), R.drawable.mkz_user_task_top_bg));
            } else if (position == getItemCount() - 1) {
                holder.topDecor.setVisibility(View.GONE);
                holder.bottomDecor.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackground(ContextCompat.getDrawable(MkzTaskFragment.this.getActivity(), R.drawable.mkz_user_task_bottom_bg));
            } else {
                holder.topDecor.setVisibility(View.GONE);
                holder.bottomDecor.setVisibility(View.GONE);
                holder.rootLayout.setBackground(ContextCompat.getDrawable(MkzTaskFragment.this.getActivity(), R.drawable.mkz_user_task_center_bg));
            }
            // A null item keeps its frame but skips content binding.
            final MkzTaskBean task = getItem(position);
            if (task != null) {
                bindTaskItem(holder, task, position);
            }
        }

        @Override
        protected MkzTaskFragment.TaskAdapter.TaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(MkzTaskFragment.this.getContext()).inflate(R.layout.mkz_user_task_item_layout, parent, false);
            return new TaskViewHolder(view);
        }

        public class TaskViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView titleText;
            TextView finishedText;
            TextView awardText;
            TextView remarkText;
            TextView actionButton;
            TextView headerText;
            TextView tipText;
            View topDecor;
            View bottomDecor;
            View lineTop;
            LinearLayout rootLayout;

            /**
             * Looks up every view once per holder, so binding never searches the view tree again.
             */
            public TaskViewHolder(View itemView) {
                super(itemView);
                lineTop = itemView.findViewById(R.id.line_top);
                topDecor = itemView.findViewById(R.id.task_top_decoration);
                bottomDecor = itemView.findViewById(R.id.task_bottom_decoration);
                rootLayout = itemView.findViewById(R.id.task_root_layout);
                headerText = itemView.findViewById(R.id.task_header_text);
                icon = itemView.findViewById(R.id.mkz_reward_icon);
                finishedText = itemView.findViewById(R.id.mkz_task_done_times);
                awardText = itemView.findViewById(R.id.mkz_task_award);
                remarkText = itemView.findViewById(R.id.mkz_task_remark);
                titleText = itemView.findViewById(R.id.mkz_sign_today);
                actionButton = itemView.findViewById(R.id.mkz_action_btn);
                tipText = itemView.findViewById(R.id.mkz_task_later_tips);
            }
        }
    }

}
