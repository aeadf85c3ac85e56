/*
 * Settings screen with two saved toggles and links to the profile, feedback, about and agreement
 * screens. init reads both toggles from AppPrefs, where 1 means on and any other value off, and
 * the switch listeners write 1 or 0 back as the user flips them. Row taps open screens through
 * Router by string key, and the profile and feedback rows first pass EventManager's login check.
 * No presenter is created.
 */
package com.solmetec.mkz.view.mine.Setttings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmetec.lib.router.Router;
import com.solmetec.mkz.common.views.SwitchView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.presenter.MainPresenter;
import com.solmetec.mkz.tools.AppPrefs;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    public static final String Settings_Activity_Start_Tag = "Settings";
    private SwitchView sv_open_flow;

    private SwitchView sv_open_outo_delete_cache;

    private RelativeLayout rl_my_info;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_about_mkz;
    private RelativeLayout rl_agreement;

    private ImageView iv_back;

    @Override
    public void addListeners() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each callback sets the switch state itself before saving, so the view and the stored
        // value stay in step.
        sv_open_flow.setOnStateChangedListener(new SwitchView.StateListener() {
            @Override
            public void onStateOn(SwitchView view) {
                sv_open_flow.setOpened(true);
                // Stored as an int, 1 for on and 0 for off.
                AppPrefs.getInstance().setOpenFlow(getViewContext(), 1);
            }

            @Override
            public void onStateOff(SwitchView view) {
                sv_open_flow.setOpened(false);
                AppPrefs.getInstance().setOpenFlow(getViewContext(), 0);
            }
        });

        sv_open_outo_delete_cache.setOnStateChangedListener(new SwitchView.StateListener() {
            @Override
            public void onStateOn(SwitchView view) {
                sv_open_outo_delete_cache.setOpened(true);
                // Same 1 or 0 encoding as the flow switch, under its own AppPrefs setting.
                AppPrefs.getInstance().setAutoDeleteCache(getViewContext(), 1);
            }

            @Override
            public void onStateOff(SwitchView view) {
                sv_open_outo_delete_cache.setOpened(false);
                AppPrefs.getInstance().setAutoDeleteCache(getViewContext(), 0);
            }
        });

        rl_my_info.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_about_mkz.setOnClickListener(this);
        rl_agreement.setOnClickListener(this);

        // Returns false, so the long press is not consumed.
        rl_agreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return false;
            }
        });
    }

    /**
     * No presenter; nothing in this class calls getPresenter.
     */
    @Override
    protected MainPresenter createPresenter() {
        return null;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        sv_open_flow = (SwitchView) findViewById(R.id.sv_open_flow);
        sv_open_outo_delete_cache = (SwitchView) findViewById(R.id.sv_open_outo_delete_cache);

        rl_my_info = (RelativeLayout) findViewById(R.id.rl_my_info);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_about_mkz = (RelativeLayout) findViewById(R.id.rl_about_mkz);
        rl_agreement = (RelativeLayout) findViewById(R.id.rl_agreement);

        iv_back = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    public void init() {
        int openFlow = AppPrefs.getInstance().getOpenFlow(this);
        // A stored 1 shows the switch on; 0 or any other value shows it off.
        sv_open_flow.setOpened(openFlow == 1 ? true : false);
        int autoDeleteCache = AppPrefs.getInstance().getAutoDeleteCache(this);
        sv_open_outo_delete_cache.setOpened(autoDeleteCache == 1 ? true : false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_my_info:
                //我的资料
                if (EventManager.getInstance().checkLogin(getViewContext())) {
                    Router.getInstance().open(MyInfoActivity.MyInfoActivity_START_TAG);
                }
                break;
            case R.id.rl_feedback:
                //意见反馈
                if (EventManager.getInstance().checkLogin(getViewContext())) {
                    Router.getInstance().open("FeedbackActivity");
                }
                break;
            case R.id.rl_about_mkz:
                //关于
                Router.getInstance().open("AboutActivity");
                break;
            case R.id.rl_agreement:
                //用户协议
                Router.getInstance().open("AgreementActivity");
                break;

        }

    }
}
