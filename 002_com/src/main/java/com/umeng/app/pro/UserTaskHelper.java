/*
 * Runs a chain of API calls on the io scheduler, with results on the main thread. loginWithType
 * logs in with a body carrying the channel. On success it saves the visitor account and requests
 * the visitor award; on code "103" it switches to loginWithCode, which does the same after
 * registering. requestVisitorAward may show a retain dialog, then ends the flow through
 * finishView, which ends every failure too by calling the FinishCallback. fetchTasks separately
 * loads the user's tasks so that checkLoginTask can post a tip for the stored login type.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.text.TextUtils;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.mkz.bean.VisitorAwardInfo;
import com.solmetec.mkz.bean.auth.AccountInfo;
import com.solmetec.mkz.bean.task.MkzTaskBean;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.DialogHelper;

import java.util.List;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class UserTaskHelper {
    /**
     * Used as the context for API calls, account saving and dialogs, so setActivity must come
     * before the login and award calls.
     */
    Activity activity;
    private FinishCallback callback;

    public interface FinishCallback {
        void finish();
    }

    /**
     * Every login and award path ends here, on success and failure alike; with a null callback it
     * does nothing.
     */
    private void finishView() {
        if (this.callback != null) {
            this.callback.finish();
        }
    }

    /**
     * Posts an EventBus message with code 16 and a fixed tip text.
     */
    private void postVipTip() {
        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
        eventBusMsgBean.setCode(16);
        eventBusMsgBean.setMsg("获取vip温馨提示");
        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMsgBean);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(FinishCallback callbakc) {
        this.callback = callbakc;
    }

    public void loginWithType(final int loginType) {
        // The body carries the channel as unionid and is reused unchanged if login falls back to
        // registration.
        final String body = "{\"unionid\":\"" + DeviceInfo.channel + "\"}";
        ComicApiClient.getInstance(this.activity).loginOauth(loginType, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<AccountInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UserTaskHelper.this.finishView();
            }

            @Override
            public void onNext(AccountInfo accountInfo) {
                // Code "103" sends the same type and body to registration; any other failed result
                // ends the flow.
                if (accountInfo.isSuccess()) {
                    UserManager.getInstance().saveVisitorAccount(UserTaskHelper.this.activity, accountInfo);
                    UserTaskHelper.this.requestVisitorAward(false, accountInfo.getUid(), accountInfo.getSign());
                } else if (TextUtils.equals(accountInfo.getCode(), "103")) {
                    UserTaskHelper.this.loginWithCode(loginType, body);
                } else {
                    UserTaskHelper.this.finishView();
                }
            }
        });
    }

    /**
     * A successful registration result is stored, and the award check then runs as a visitor.
     * Any other result ends the flow.
     */
    public void loginWithCode(int type, String body) {
        ComicApiClient.getInstance(this.activity).registerOauth(type, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<AccountInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UserTaskHelper.this.finishView();
            }

            @Override
            public void onNext(AccountInfo accountInfo) {
                if (!accountInfo.isSuccess()) {
                    UserTaskHelper.this.finishView();
                    return;
                }
                UserManager.getInstance().saveVisitorAccount(UserTaskHelper.this.activity, accountInfo);
                UserTaskHelper.this.requestVisitorAward(true, accountInfo.getUid(), accountInfo.getSign());
            }
        });
    }

    /**
     * isVisitor is true after registration and false after login, and it only changes the flag
     * passed to showRetainDialog. Status 2 shows the dialog and delays finishView until its action
     * runs; any other status finishes at once.
     */
    public void requestVisitorAward(final boolean isVisitor, String uid, String sign) {
        ComicApiClient.getInstance(this.activity).getVisitorAward(uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<VisitorAwardInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UserTaskHelper.this.finishView();
            }

            @Override
            public void onNext(VisitorAwardInfo visitorAwardInfo) {
                if (isVisitor) {
                    if (visitorAwardInfo.getStatus() == 2) {
                        DialogHelper.showRetainDialog(UserTaskHelper.this.activity, true, new DialogUtils.ActionCallback() {
                            @Override
                            public void execute() {
                                UserTaskHelper.this.finishView();
                            }
                        });
                    } else {
                        UserTaskHelper.this.finishView();
                    }
                } else if (visitorAwardInfo.getStatus() == 2) {
                    DialogHelper.showRetainDialog(UserTaskHelper.this.activity, false, new DialogUtils.ActionCallback() {
                        @Override
                        public void execute() {
                            UserTaskHelper.this.finishView();
                        }
                    });
                } else {
                    UserTaskHelper.this.finishView();
                }
            }
        });
    }

    /**
     * Uses the application context, so it works without setActivity; errors are ignored, and
     * finishView is never called.
     */
    public void fetchTasks() {
        String mUid = UserManager.getInstance().getUid();
        String mSign = UserManager.getInstance().getSign();
        ComicApiClient.getInstance(BaseApplication.getInstance()).getTasks(mUid, mSign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<List<MkzTaskBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<MkzTaskBean> mkzTaskBeen) {
                UserTaskHelper.this.checkLoginTask(mkzTaskBeen);
            }
        });
    }

    /**
     * A stored login type of 0 means none and does nothing. Only the first task whose id equals
     * the type is checked. For type 3, task 3 with status 2 and complete status 1 posts nothing,
     * any other pair posts the tip, and no matching task posts nothing.
     */
    public void checkLoginTask(List<MkzTaskBean> tasks) {
        int type = SpDataUtils.get("login_type", 0).intValue();
        if (type != 0) {
            for (MkzTaskBean bean : tasks) {
                if (type == bean.getTask_id()) {
                    if (bean.getStatus() != 2 || bean.getComplete_status() != 1) {
                        postVipTip();
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
