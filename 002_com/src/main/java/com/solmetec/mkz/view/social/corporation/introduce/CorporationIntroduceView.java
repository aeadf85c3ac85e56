package com.solmetec.mkz.view.social.corporation.introduce;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** A club's introduction. */
public interface CorporationIntroduceView extends BaseView {

    <T extends Message> void onResponse(T type);
}
