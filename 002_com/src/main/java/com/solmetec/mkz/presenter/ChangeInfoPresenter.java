package com.solmetec.mkz.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.protobuf.UserMember;
import com.solmetec.mkz.view.mine.Setttings.ChangeInfoView;
import com.umeng.app.pro.ComicApiClient;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a change of the user's profile: data is the JSON of the changed fields (e.g.
 * {"nickname":"..."}), posted to user/update/; a success reaches the view as an UpdateResponse.
 */
public class ChangeInfoPresenter extends BasePresenter<ChangeInfoView> {

    public void updateInfo(String uid, String data) {
        Map<String, String> fields = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
        }.getType());
        ComicApiClient.getInstance(getView().getViewContext())
                .updateUserProfile(uid, UserManager.getInstance().getSign(), fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        if (result.isSuccess() && getView() != null) {
                            getView().changeInfo(UserMember.UpdateResponse.getDefaultInstance());
                        }
                    }
                });
    }
}
