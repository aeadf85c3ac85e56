/*
 * Edits one profile field chosen by an int extra that start() puts in the Intent. findViews reads
 * the type, and init adapts the labels, hint, input type and length limit to it. A text watcher
 * keeps an empty-field notice in sync, and confirm sends the change through ChangeInfoPresenter.
 * Only a nickname change is sent: the new value waits in pendingNickname until the presenter calls
 * changeInfo, which copies it into the cached member and saved prefs, shows a toast and closes the
 * screen.
 */
package com.solmetec.mkz.view.mine.Setttings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.protobuf.Message;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.ChangeInfoPresenter;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.tools.AppPrefs;
import com.solmetec.mkz.view.mine.Setttings.changeBean.Nickname;

public class ChangeInfoActivity extends BaseActivity<ChangeInfoView, ChangeInfoPresenter> implements ChangeInfoView {
    /**
     * Type codes passed through start(); init and the text watcher switch on these four values,
     * and any other code gets no labels or notice.
     */
    public static final int CHANGE_NICK_NAME = 1;
    public static final int CHANGE_PHONE = 2;
    public static final int CHANGE_NAME = 3;
    public static final int CHANGE_ID_CARD = 4;
    /**
     * Intent extra key under which start() stores the type code.
     */
    private static final String type_tag = "ChangeInfoActivity_type_tag";
    private TextView tv_info_tag;
    private TextView tv_notice;
    private TextView tv_confirm;
    private TextView tv_title;
    private EditText et_input_info;
    private ImageView iv_back;
    /**
     * -1 stands for a missing type extra and makes findViews finish the activity.
     */
    private int type = -1;
    /**
     * Nickname sent to the server and not yet confirmed; null when no change is pending.
     */
    private String pendingNickname;

    @Override
    protected ChangeInfoPresenter createPresenter() {
        return new ChangeInfoPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        // A missing extra yields -1, which finishes the screen at once; views are looked up only
        // for a real type.
        type = getIntent().getIntExtra(type_tag, -1);
        if (type == -1) {
            finish();
        } else {
            tv_info_tag = (TextView) findViewById(R.id.tv_info_tag);
            tv_notice = (TextView) findViewById(R.id.tv_notice);
            tv_confirm = (TextView) findViewById(R.id.tv_confirm);
            tv_title = (TextView) findViewById(R.id.tv_title);
            et_input_info = (EditText) findViewById(R.id.et_input_info);
            iv_back = (ImageView) findViewById(R.id.iv_back);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_info;
    }

    @Override
    public void addListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_input_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the trimmed text, so a field holding only spaces counts as empty and
                // shows the notice for the current type; any other text clears the notice.
                if (StringUtils.isEmpty(et_input_info.getText().toString().trim())) {
                    switch (type) {
                        case CHANGE_NICK_NAME:
                            tv_notice.setText("昵称不能为空");
                            break;
                        case CHANGE_PHONE:
                            tv_notice.setText("手机号不能为空");
                            break;
                        case CHANGE_NAME:
                            tv_notice.setText("姓名不能为空");
                            break;
                        case CHANGE_ID_CARD:
                            tv_notice.setText("身份证不能为空");
                            break;
                        default:
                            break;
                    }
                } else {
                    tv_notice.setText("");
                }
            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input is ignored here without a message, which leaves the
                // watcher's notice as the only hint.
                if (!StringUtils.isEmpty(et_input_info.getText().toString().trim())) {
                    switch (type) {
                        case CHANGE_NICK_NAME:
                            // The nickname is wrapped in a Nickname bean and serialized with Gson
                            // as the request body, which is sent with the cached member's uid. The
                            // untrimmed text is both sent and kept as pending.
                            Nickname nickname = new Nickname();
                            nickname.setNickname(et_input_info.getText().toString());
                            pendingNickname = et_input_info.getText().toString();
                            getPresenter().updateInfo(UserManager.getInstance().getMemberBean().getUid(), new Gson().toJson(nickname));
                            // The cached user and saved prefs are updated in changeInfo, once the
                            // server has accepted the change.
                            break;
                        // The phone, name and ID card types reach this branch and send nothing.
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        // Sets up the UI for each type. The notice starts out set because the field is empty on
        // entry. Length caps are 15 for a nickname, 11 for a phone number (with a phone keypad), 7
        // for a name and 18 for an ID card.
        switch (type) {
            case CHANGE_NICK_NAME:
                tv_info_tag.setText("昵称");
                tv_title.setText("修改昵称");
                et_input_info.setHint("请修改昵称");
                et_input_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                tv_notice.setText("昵称不能为空");
                break;

            case CHANGE_PHONE:
                tv_info_tag.setText("手机号");
                tv_title.setText("修改手机号");
                et_input_info.setHint("请修改手机号");
                et_input_info.setInputType(InputType.TYPE_CLASS_PHONE);
                et_input_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                tv_notice.setText("手机号不能为空");
                break;

            case CHANGE_NAME:
                tv_info_tag.setText("姓名");
                tv_title.setText("修改姓名");
                et_input_info.setHint("请填写姓名");
                et_input_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                tv_notice.setText("姓名不能为空");
                break;

            case CHANGE_ID_CARD:
                tv_info_tag.setText("身份证");
                tv_title.setText("修改身份证");
                et_input_info.setHint("请填写身份证");
                et_input_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                tv_notice.setText("身份证不能为空");
                break;
        }
    }

    @Override
    public <T extends Message> void getVertifyInfo(T message) {

    }

    @Override
    public <T extends Message> void changeInfo(T message) {
        // Applies the pending nickname only once the server has answered, then clears it so a
        // later callback does not apply it again.
        if (pendingNickname != null) {
            UserManager.getInstance().getMemberBean().setNickname(pendingNickname);
            AppPrefs.getInstance().saveUser(getViewContext(), UserManager.getInstance().getMemberBean());
            pendingNickname = null;
        }
        ToastUtils.show("修改成功");
        finish();
    }

    /**
     * Launch helper. The type should be one of the CHANGE_ constants: -1 closes the screen, and
     * any other value leaves it unlabelled.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, ChangeInfoActivity.class);
        intent.putExtra(type_tag, type);
        activity.startActivity(intent);
    }

}
