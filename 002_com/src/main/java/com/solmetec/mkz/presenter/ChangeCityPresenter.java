/*
 * Requests the city list with an empty default request and passes the unpacked CityResponse to the
 * view.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.protobuf.ForumConfig;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.city.ChangeCityView;

/** The cities a club can be created in. */
public class ChangeCityPresenter extends BasePresenter<ChangeCityView> {
    static final int COMMAND_CITIES = 3204;

    public void requestCities() {
        CommandAnswer.send(COMMAND_CITIES, ForumConfig.CityRequest.getDefaultInstance(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().onCitiesLoaded(unpack(answer, ForumConfig.CityResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                // A failing answer goes to the same onCitiesLoaded as the raw command rather than
                // to a separate error method.
                getView().onCitiesLoaded(answer);
            }
        });
    }
}
