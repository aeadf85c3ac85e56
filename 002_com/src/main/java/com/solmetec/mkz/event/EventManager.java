package com.solmetec.mkz.event;

import android.content.Context;

import com.solmetec.lib.router.Router;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.tinker.manager.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The older screens' event bus and sign-in gate.
 */
public class EventManager {
    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * True when a member is signed in; otherwise opens the login screen and answers false.
     */
    public boolean checkLogin(Context context) {
        MemberBean member = UserManager.getInstance().getMemberBean();
        if (member != null && member.getUid() != 0) {
            return true;
        }
        Router.getInstance().open("LoginActivity");
        return false;
    }
}
