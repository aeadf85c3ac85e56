package com.solmetec.mkz.view.social.corporation.city;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** The cities a club can be created in. */
public interface ChangeCityView extends BaseView {

    <T extends Message> void onCitiesLoaded(T message);
}
