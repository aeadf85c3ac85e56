/*
 * Requests one chapter's detail for the signed-in user and passes it to the view along with the
 * chapter id.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ComicChapter;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.view.comic.download.ComicDownloadManagerView;

/**
 * Loads the pages of each chapter picked for download; a chapter the user may not read (unpaid)
 * shows the server's reason.
 */
public class ComicDownloadManagerPresenter extends BasePresenter<ComicDownloadManagerView> {
    static final int COMMAND_CHAPTER_DETAIL = 3102;

    /**
     * chapterId is final so the answer handler can tell the view which chapter the detail belongs
     * to.
     */
    public void loadDetail(int comicId, final int chapterId) {
        // With no signed-in member the request carries uid 0.
        int uid = UserManager.getInstance().getMemberBean() == null ? 0 : UserManager.getInstance().getMemberBean().getUid();
        CommandAnswer.send(COMMAND_CHAPTER_DETAIL, ComicChapter.DetailCall.newBuilder().setComicId(comicId).setChapterId(chapterId).setUid(uid).build(),
                new CommandAnswer(this) {
                    @Override
                    void ok(Service.Command answer) {
                        getView().showDetail(chapterId, unpack(answer, ComicChapter.DetailResponse.class));
                    }

                    @Override
                    void failed(Service.Command answer) {
                        // A failing status only shows the server's text; the view is not told.
                        ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                    }
                });
    }
}
