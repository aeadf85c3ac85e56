/*
 * Collects a name and an ID number and submits them for real-name verification through
 * RealVertifyPresenter. Text watchers put an inline notice in tv_notice while a field is empty.
 * The verify button submits only when both fields are filled and disables itself until the
 * presenter answers through vertify or vertifyFailed. Success closes the screen.
 */
package com.solmetec.mkz.view.mine.Setttings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.RealVertifyPresenter;
import com.solmetec.mkz.protobuf.Service;

/**
 * 实名认证
 */
public class RealVertifyActivity extends BaseActivity<VertifyView, RealVertifyPresenter> implements View.OnClickListener, VertifyView {

    private EditText et_name;

    private EditText et_id;
    private TextView tv_notice;
    private TextView tv_vertify;
    private ImageView iv_back;

    @Override
    public void addListeners() {
        iv_back.setOnClickListener(this);
        tv_vertify.setOnClickListener(this);
    }

    @Override
    protected RealVertifyPresenter createPresenter() {
        return new RealVertifyPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_vertify = (TextView) findViewById(R.id.tv_vertify);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        et_name = (EditText) findViewById(R.id.et_name);
        et_id = (EditText) findViewById(R.id.et_id);
    }

    @Override
    public void init() {

        // Both watchers write the same tv_notice, so each edit replaces whatever the other field
        // last wrote: clearing a field shows its message, and typing in either field clears the
        // notice.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(et_name.getText().toString())) {
                    tv_notice.setText("姓名不能为空");
                } else {
                    tv_notice.setText("");
                }
            }
        });

        et_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(et_id.getText().toString())) {
                    tv_notice.setText("身份证不能为空");
                } else {
                    tv_notice.setText("");
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_real_vertify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_vertify:
                String name = et_name.getText().toString();
                String id = et_id.getText().toString();
                // When either field is empty the tap sends nothing.
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(id)) {
                    // Disabled before the request so repeated taps cannot send it twice; vertify
                    // and vertifyFailed each enable it again.
                    tv_vertify.setEnabled(false);
                    getPresenter().submitVertify(name, id);
                }
                break;
        }
    }


    @Override
    public <T extends Message> void vertify(T t) {
        tv_vertify.setEnabled(true);
        finish();
    }

    @Override
    public <T extends Message> void vertifyFailed(T message) {
        // Only a Service.Command yields text for the user, its server status message passed
        // through normalizeChinese; any other type just enables the button again.
        if (message instanceof Service.Command) {
            Service.Command command = (Service.Command) message;
            tv_notice.setText(StringUtils2.normalizeChinese(command.getServerMessage().getStatus().getMessage()));
        }

        tv_vertify.setEnabled(true);
    }
}
