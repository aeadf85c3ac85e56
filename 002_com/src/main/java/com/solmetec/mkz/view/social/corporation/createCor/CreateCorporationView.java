package com.solmetec.mkz.view.social.corporation.createCor;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** The form that creates a club. */
public interface CreateCorporationView extends BaseView {

    <T extends Message> void onCorporationCreated(T message);
}
