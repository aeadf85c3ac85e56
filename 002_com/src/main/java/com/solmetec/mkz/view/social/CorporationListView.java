package com.solmetec.mkz.view.social;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BaseView;

/** The list of clubs of one kind (alliance or same city). */
public interface CorporationListView extends BaseView {

    <T extends Message> void onPopularResponse(T message);

    <T extends Message> void onPopularFailed(T message);

    <T extends Message> void onCityResponse(T message);

    <T extends Message> void onCityFailed(T message);

    <T extends Message> void onExtraResponse(T message);
}
