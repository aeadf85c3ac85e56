/*
 * Finishes a third-party sign-in by linking it to a phone number. The login screen opens it
 * through start with the serialized account data, the nickname and a numeric login type, and
 * findViews reads these back under the same extra keys, closing the screen if any is missing. The
 * user asks for an SMS code through the timer button, then submits phone and code. The presenter
 * answers through showError, clearNotice or handleOauthResponse. A successful response is stored
 * as the current member, and the app returns to the main screen.
 */
package com.solmetec.mkz.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.lib.widget.TimeButton;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.event.LoginEvent;
import com.solmetec.mkz.presenter.BindPresenter;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserRegister;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.tools.AppPrefs;
import com.solmetec.mkz.MainActivity;

public class BindActivity extends BaseActivity implements View.OnClickListener, BindView {

    private TextView confirmView;
    private EditText nickNameInput;
    private EditText phoneInput;
    private EditText vCodeInput;
    private TextView noticeView;
    private TimeButton vCodeButton;

    /**
     * oauthTag holds the serialized account data passed as the "OUTH_TAG" extra. oauthId stays 0
     * until findViews reads it, and 0 means no login type was given.
     */
    private String oauthTag;
    private String nickname;
    private int oauthId = 0;

    /**
     * The three extra keys here must match those read in findViews. A caller that passes an empty
     * tag or nickname, or an id of 0, gets a screen that closes at once.
     */
    public static final void start(Activity context, String tag, String nickname, int id) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("OUTH_TAG", tag);
        intent.putExtra("NICKNAME_TAG", nickname);
        intent.putExtra("OUTH_ID_TAG", id);
        context.startActivity(intent);
    }

    protected BindPresenter newPresenter() {
        return new BindPresenter();
    }

    @Override
    public <T extends Message> void clearNotice(T result) {
        noticeView.setText("");
    }

    @Override
    public void addListeners() {
        // The null checks matter because findViews returns before finding any view when the extras
        // are invalid, so these fields can still be null here.
        if(confirmView != null){
            confirmView.setOnClickListener(this);
        }
        if(vCodeButton != null){
            vCodeButton.setCallback(new TimeButton.Callback() {
                @Override
                public void onRequestCode() {
                    // Only a non-empty number that passes isPhone is sent to the presenter.
                    // Otherwise the notice shows the invalid-phone text and the button is reset,
                    // since no code was requested.
                    if(!StringUtils.isEmpty(phoneInput.getText().toString()) && StringUtils.isPhone(phoneInput.getText().toString())){
                        ((BindPresenter) getPresenter()).sendVCode(phoneInput.getText().toString());
                    }else{
                        noticeView.setText(getString(R.string.phone_invalid));
                        vCodeButton.reset();
                    }
                }
            });
        }
    }

    @Override
    public <T extends Message> void showError(T result) {
        // The cast assumes the presenter passes a Service.Command. The status info text is
        // normalized before display, and the code button is reset as well.
        Service.Command command = (Service.Command) result;
        noticeView.setText(StringUtils2.normalizeChinese(command.getServerMessage().getStatus().getInfo()));
        vCodeButton.reset();
    }

    @Override
    public <T extends Message> void handleOauthResponse(T result) {
        // Any other result type is ignored, and the screen stays as it is.
        if(result instanceof UserRegister.OauthResponse){
            UserRegister.OauthResponse response = (UserRegister.OauthResponse) result;
            MemberBean member = new MemberBean();
            member.setLogin_sign(response.getLoginSign());
            member.setMobile(response.getMobile());
            member.setNickname(StringUtils2.normalizeChinese(response.getNickname()));
            member.setUid(response.getUid());
            // Appending an empty string turns the register time into text, because the setter
            // takes a string.
            member.setRegister_time(response.getRegisterTime() + "");
            member.setAvatar(response.getAvatar());
            member.setBirthday(response.getBirthday());
            member.setSex(response.getSex());
            // The login event is posted first, then the member is saved to UserManager and the
            // preferences, and only then does returnToMain leave this screen.
            EventManager.getInstance().post(new LoginEvent());
            UserManager.getInstance().save(member);
            AppPrefs.getInstance().saveUser(this,member);
            MainActivity.returnToMain(this);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try{
            oauthTag = getIntent().getStringExtra("OUTH_TAG");
            nickname = getIntent().getStringExtra("NICKNAME_TAG");
            oauthId = getIntent().getIntExtra("OUTH_ID_TAG", 0);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.show("获取信息失败");
            finish();
            return;
        }
        // An empty tag or nickname, or an id of 0 (the default when the extra is absent), all lead
        // to the same toast and finish.
        if(StringUtils.isEmpty(oauthTag) || StringUtils.isEmpty(nickname) || oauthId == 0){
            ToastUtils.show("获取信息失败");
            finish();
            return;
        }
        nickNameInput = (EditText) findViewById(R.id.et_input_nick_name);
        phoneInput = (EditText) findViewById(R.id.et_input_phone);
        vCodeButton = (TimeButton) findViewById(R.id.btn_get_v_code);
        vCodeInput = (EditText) findViewById(R.id.et_get_v_code);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        // The third-party nickname is shown but locked. The bind request always sends the nickname
        // field passed in, never edited text.
        nickNameInput.setText(nickname);
        nickNameInput.setEnabled(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                String phone = phoneInput.getText().toString();
                if(StringUtils.isEmpty(phone) || !StringUtils.isPhone(phone)){
                    noticeView.setText(getString(R.string.phone_invalid));
                }
                else{
                    // vCode stays 0 when the code field is empty or not a whole number; for
                    // example, "12a4" fails to parse. A typed "1234" is sent as 1234, while "0000"
                    // also parses to 0 and is treated as missing.
                    int vCode = 0;
                    try{
                        vCode = Integer.parseInt(vCodeInput.getText().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(vCode == 0){
                        ToastUtils.show("请输入验证码");
                    }else{
                        ((BindPresenter) getPresenter()).bindAccount(phone, vCode, nickname, oauthId, oauthTag);
                    }
                }
                break;
        }
    }
}
