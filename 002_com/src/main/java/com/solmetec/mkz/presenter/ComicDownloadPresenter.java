/*
 * Requests a comic's chapter list and passes the unpacked ListsResponse to the view's
 * showChapters.
 */
package com.solmetec.mkz.presenter;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ComicChapter;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.comic.download.ComicDownloadView;

/**
 * Loads the chapter list of the comic whose chapters are picked for download.
 */
public class ComicDownloadPresenter extends BasePresenter<ComicDownloadView> {
    static final int COMMAND_CHAPTER_LIST = 3101;

    public void loadChapters(int comicId) {
        CommandAnswer.send(COMMAND_CHAPTER_LIST, ComicChapter.ListsCall.newBuilder().setComicId(comicId).build(), new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                getView().showChapters(unpack(answer, ComicChapter.ListsResponse.class));
            }

            @Override
            void failed(Service.Command answer) {
                // A failing status only shows the server's text; the view is not told.
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
            }
        });
    }
}
