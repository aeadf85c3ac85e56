/*
 * Fetches pages of clubs from the server, either the popular list or one city's, and hands each
 * answer to the list view. Both requests follow the same pattern: success unpacks the typed
 * response, a refused answer goes to the view's failure callback, and an onError call reports null
 * to that same callback.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.protobuf.ForumCategory;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.CorporationListView;

/** The alliance's clubs (most members first) or those of one city, a page at a time. */
public class CorporationListPresenter extends BasePresenter<CorporationListView> {
    static final int COMMAND_POPULAR_GROUPS = 3201;
    static final int COMMAND_CITY_GROUPS = 3202;

    public void loadPopularCorporations(int page, int pageSize) {
        CommandAnswer.send(COMMAND_POPULAR_GROUPS, ForumCategory.PopularRequest.newBuilder().setPage(page).setPageSize(pageSize).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onPopularResponse(unpack(answer, ForumCategory.PopularResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        getView().onPopularFailed(answer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view may already be detached when the error arrives, so it is
                        // checked first; null tells the view that no answer came back, as opposed
                        // to a refused one.
                        if (getView() != null) getView().onPopularFailed(null);
                    }
                });
    }

    /**
     * cityCode picks the city; page and pageSize are passed through unchanged, so the caller keeps
     * count of the pages.
     */
    public void loadCityCorporations(int cityCode, int page, int pageSize) {
        CommandAnswer.send(COMMAND_CITY_GROUPS, ForumCategory.CityRequest.newBuilder().setCityCode(cityCode).setPage(page)
                        .setPageSize(pageSize).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onCityResponse(unpack(answer, ForumCategory.CityResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        getView().onCityFailed(answer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same pattern as the popular list: null here means no answer, while
                        // failed passes the refused answer itself.
                        if (getView() != null) getView().onCityFailed(null);
                    }
                });
    }
}
