package com.solmetec.mkz.view.mine.Setttings;

import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BaseView;

/**
 * Description：提交认证信息
 */
public interface VertifyView extends BaseView {
    <T extends Message> void vertify(T t);
    <T extends Message> void vertifyFailed(T t);
}
