/*
 * Handles the server reply to a bind request sent by BindTask. After the task's dialog is
 * dismissed, the reply's message is shown as a toast whatever it says. On success, the nickname
 * and status "1" are written into UserManager's cached bind info for the task's platform, with QQ
 * and WeChat matched by media and anything else stored as Weibo. The info is then saved and that
 * row is redrawn.
 */
package com.solmetec.mkz.business.user.center;

import com.umeng.socialize.bean.SHARE_MEDIA;
import rx.functions.Action1;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.bean.update.UserThridPartBindInfo;

class BindSuccessCallback implements Action1<BaseResult> {
    final BindTask task;
    final String nickname;

    BindSuccessCallback(BindTask task, String nickname) {
        this.task = task;
        this.nickname = nickname;
    }

    @Override
    public void call(BaseResult baseResult) {
        DialogUtils.dismissDialog(task.dialog);
        DialogUtils.showToastMessage(task.activity, baseResult.getMessage(), false);
        if (baseResult.isSuccess()) {
            UserThridPartBindInfo bindInfo =
                    task.activity.userManager.getThirdPartBindInfo();

            if (task.media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                bindInfo.setWechatNickname(nickname);
                bindInfo.setWechatBindStatus("1");
            } else if (task.media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                bindInfo.setQqNickname(nickname);
                bindInfo.setQqBindStatus("1");
            } else {
                bindInfo.setWeiboNickname(nickname);
                bindInfo.setWeiboBindStatus("1");
            }
            task.activity.userManager.saveThirdPartBind(task.activity, bindInfo);
            task.activity.refreshBindView(task.media, nickname, true);
        }
    }
}
