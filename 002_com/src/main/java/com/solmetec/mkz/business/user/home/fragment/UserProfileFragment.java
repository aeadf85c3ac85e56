/*
 * Shows a nickname, sex and city in three text views, filled either from the signed-in user held
 * by UserManager or from a server request for another user's uid. newInstance packs the arguments
 * that onCreateView reads, so the fragment must be created through it. The request runs on an IO
 * thread, its answer is handled on the main thread, and it is bound to the fragment's lifecycle;
 * showUserInfo is the single place both paths write the views.
 */
package com.solmetec.mkz.business.user.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;
import com.umeng.app.pro.ComicApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户主页的资料页：uid 为空时显示当前登录用户，否则向服务器读取该用户的资料。
 */
public class UserProfileFragment extends BaseRxFragment {

    private static final String ARGS_INDEX = "args_index";
    private static final String ARGS_UID = "args_uid";

    private TextView nicknameText;
    private TextView sexText;
    private TextView cityText;

    /**
     * The index is stored beside the uid; an empty or null uid selects the signed-in user.
     */
    public static UserProfileFragment newInstance(int index, String uid) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_INDEX, index);
        bundle.putString(ARGS_UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fragment_user_profile, container, false);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        sexText = (TextView) view.findViewById(R.id.tv_sex);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        // getArguments() is only set by newInstance; a fragment built another way has no arguments
        // here.
        String uid = getArguments().getString(ARGS_UID);
        // TextUtils.isEmpty treats both null and "" as no uid, so either shows the local user
        // without a request.
        if (TextUtils.isEmpty(uid)) {
            showUserInfo(UserManager.getInstance().getUserInfo());
        } else {
            // The request carries the current user's sign, so it is only as valid as that sign.
            ComicApiClient.getInstance(getContext()).getUserInfo(uid, UserManager.getInstance().getSign())
                    .compose(this.<UserInfo>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInfo>() {
                        @Override
                        public void call(UserInfo userInfo) {
                            showUserInfo(userInfo);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure only a toast is shown; the text views keep whatever the
                            // layout gave them.
                            Toast.makeText(getContext(), "加载用户资料失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        return view;
    }

    private void showUserInfo(UserInfo userInfo) {
        // A null user, such as no one signed in, leaves the views untouched.
        if (userInfo == null) {
            return;
        }
        nicknameText.setText(userInfo.getUsername());
        // 性别：1 男，2 女，其它未设置
        sexText.setText("1".equals(userInfo.getSex()) ? "男" : "2".equals(userInfo.getSex()) ? "女" : "保密");
        // The city name is shown as given, so a null name clears the field.
        cityText.setText(userInfo.getCityName());
    }
}
