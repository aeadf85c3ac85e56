/*
 * Lets a signed-in user type or paste a redemption code and submit it to the comic API's cdkey
 * exchange, with a progress dialog shown while the request runs and the server's message shown as
 * a toast. On success, the host activity finishes with RESULT_OK. The same click handler also
 * closes the screen, pastes from the clipboard and opens MyExchangeActivity. Submit and my-codes
 * clicks are reported to the page tracker before they act. If no uid is stored when the fragment
 * is created, the activity is finished at once.
 */
package com.solmetec.mkz.business.user.vipexchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.UmengMyPageTracker;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.KeyboardUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.user.UserManager;

/***
 * 兑换码页面
 */
public class VipExchangeFragment extends BaseRxFragment implements View.OnClickListener {
    /**
     * codeEditText and codeInput are both bound to R.id.code_text. Submission reads the text
     * through codeEditText, and the clipboard paste writes through codeInput.
     */
    private EditText codeEditText;
    private Button submitButton;
    private Dialog progressDialog;
    private EditText codeInput;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_view:
                getActivity().finish();
                break;
            case R.id.clipboard_get_tv:
                String copyStr = StringUtils2.getClipboardText();
                // An empty or null clipboard leaves the input untouched. Otherwise the clipboard
                // text replaces the input and the cursor moves to its end.
                if (!TextUtils.isEmpty(copyStr)) {
                    codeInput.setText(copyStr);
                    codeInput.setSelection(copyStr.length());
                }
                break;
            case R.id.submit_btn:
                UmengMyPageTracker.getInstance()
                        .trackClick(getActivity().getClass().getName(), v, "立即兑换", com.solmetec.library.utils.UserManager.getUsername(),
                                com.solmetec.library.utils.UserManager.getUserId());
                submitExchangeCode();
                break;
            case R.id.check_exchange_code:
                UmengMyPageTracker.getInstance()
                        .trackClick(getActivity().getClass().getName(), v, "我的兑换码", com.solmetec.library.utils.UserManager.getUsername(),
                                com.solmetec.library.utils.UserManager.getUserId());
                Intent intent = new Intent(getContext(), MyExchangeActivity.class);
                startActivity(intent);
                break;
        }
    }

    public static VipExchangeFragment newInstance() {
        return new VipExchangeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Redemption needs a uid and sign, so without a uid the host is closed. finish only
        // schedules closing, so the view may still be created afterwards.
        if (UserManager.getInstance().isUidEmpty()) {
            getActivity().finish();
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.mkz_activity_vip_exchange_code, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        codeEditText = (EditText) view.findViewById(R.id.code_text);
        submitButton = (Button) view.findViewById(R.id.submit_btn);
        codeInput = (EditText) view.findViewById(R.id.code_text);
        view.findViewById(R.id.close_view).setOnClickListener(this);
        view.findViewById(R.id.check_exchange_code).setOnClickListener(this);
        view.findViewById(R.id.clipboard_get_tv).setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void submitExchangeCode() {

        // Input that is only whitespace counts as empty: a prompt toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(codeEditText.getText().toString().trim())) {
            DialogUtils.showToast(getActivity(), getString(R.string.mkz_please_input_code_key), false);
            return;
        }

        //        要请关掉键盘
        KeyboardUtils.hideKeyboard(getActivity(), codeEditText);
        // The code is sent trimmed, so " AB12 " is sent as "AB12".
        String codeKey = codeEditText.getText().toString().trim();
        String codeKeyStr = getString(R.string.mkz_code_key_is);
        Log.d("mkz_log", codeKeyStr);

        String toastStr = getString(R.string.mkz_get_vip);

        // The dialog is kept in a field so that either callback can dismiss it.
        progressDialog = DialogUtils.showProgressDialog(getActivity(), toastStr, false, null);

        ComicApiClient.getInstance(getActivity()).exchangeCdkey(codeKey, UserManager.getInstance().getUid(),
                UserManager.getInstance().getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                              @Override
                              public void call(BaseResult obj) {
                                  // The server message is shown whether or not redemption
                                  // succeeded. Only success closes the screen, with RESULT_OK and
                                  // no result data.
                                  DialogUtils.dismissDialog(progressDialog);
                                  DialogUtils.showToast(getActivity(), obj.getMessage(), false);

                                  if (obj.isSuccess()) {
                                      getActivity().setResult(Activity.RESULT_OK, null);
                                      getActivity().finish();
                                  }
                              }
                          }, new Action1<Throwable>() {
                              @Override
                              public void call(Throwable obj) {
                                  // Network or parsing errors dismiss the dialog and show the
                                  // exception message, leaving the entered code in place so the
                                  // user can submit again.
                                  DialogUtils.dismissDialog(progressDialog);
                                  DialogUtils.showToast(getActivity(), obj.getMessage(), false);
                              }
                          }
                );
    }
}
