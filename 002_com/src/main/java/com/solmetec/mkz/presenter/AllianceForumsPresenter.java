/*
 * Requests one page of popular posts with the given page and page size. The unpacked
 * PopularResponse goes to the view's onDataLoaded, and a failing answer goes to onDataError as the
 * raw command.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.social.corporation.more.AllianceForumsView;

/** The popular posts of all groups, a page at a time. */
public class AllianceForumsPresenter extends BasePresenter<AllianceForumsView> {
    static final int COMMAND_POPULAR = 3110;

    public void loadPosts(int page, int pageSize) {
        CommandAnswer.send(COMMAND_POPULAR, ForumPosts.PopularRequest.newBuilder().setPage(page).setPageSize(pageSize).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().onDataLoaded(unpack(answer, ForumPosts.PopularResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        getView().onDataError(answer);
                    }
                });
    }
}
