/*
 * Each public method passes a request, its answer class and a ComicDataView method reference to
 * the generic send(). On success send() unpacks the answer and calls that method. On a failing
 * status, and on a transport error, it also calls onRequestFailed with the answer class, so the
 * view can tell which request failed.
 */
package com.solmetec.mkz.presenter;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.contract.ComicDataView;
import com.solmetec.mkz.protobuf.ComicChapter;
import com.solmetec.mkz.protobuf.ComicCollection;
import com.solmetec.mkz.protobuf.ComicComment;
import com.solmetec.mkz.protobuf.Service;

/**
 * The old reader's requests: a comic's chapter list, one chapter's pages, adding and removing the
 * comic from the favourites, and a comment. Each answer goes to the reader; a failing one (a
 * chapter not bought, not signed in) shows the server's text.
 */
public class ComicPresenter extends BasePresenter<ComicDataView> {

    /**
     * Command numbers of this reader's requests.
     */
    static final int COMMAND_CHAPTER_LIST = 401;
    static final int COMMAND_CHAPTER_DETAIL = 402;
    static final int COMMAND_COLLECTION_ADD = 403;
    static final int COMMAND_COLLECTION_DELETE = 404;
    static final int COMMAND_COMMENT_ADD = 405;

    /**
     * Typed by the answer message, so each method reference gets the exact class it expects
     * without casts.
     */
    private interface Show<T extends Message> {
        void show(ComicDataView view, T answer);
    }

    public void loadChapterList(int comicId) {
        send(COMMAND_CHAPTER_LIST, ComicChapter.ListsCall.newBuilder().setComicId(comicId).build(),
                ComicChapter.ListsResponse.class, ComicDataView::onChapterList);
    }

    public void loadChapterDetail(int comicId, int chapterId) {
        send(COMMAND_CHAPTER_DETAIL, ComicChapter.DetailCall.newBuilder().setComicId(comicId).setChapterId(chapterId).build(),
                ComicChapter.DetailResponse.class, ComicDataView::onChapterDetail);
    }

    public void addCollection(int uid, int comicId) {
        send(COMMAND_COLLECTION_ADD, ComicCollection.AddCall.newBuilder().setUid(uid).setComicId(comicId).build(),
                ComicCollection.AddResponse.class, ComicDataView::onCollectAdded);
    }

    public void removeCollection(int uid, int comicId) {
        send(COMMAND_COLLECTION_DELETE, ComicCollection.DeleteCall.newBuilder().setUid(uid).setComicId(comicId).build(),
                ComicCollection.DeleteResponse.class, ComicDataView::onCollectRemoved);
    }

    public void postComment(int uid, int comicId, String content, String photo) {
        send(COMMAND_COMMENT_ADD, ComicComment.AddCall.newBuilder().setUid(uid).setComicId(comicId).setContent(content)
                .setPhoto(photo).build(), ComicComment.AddResponse.class, ComicDataView::onCommentPosted);
    }

    /**
     * T links answerType to show, so the unpacked message always matches the view method's
     * parameter.
     */
    private <T extends Message> void send(int commandType, Message request, final Class<T> answerType, final Show<T> show) {
        CommandAnswer.send(commandType, request, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                show.show(getView(), unpack(answer, answerType));
            }

            @Override
            void failed(Service.Command answer) {
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
                // Passing the answer class lets the view undo the state of that one request, such
                // as a favourite toggle.
                getView().onRequestFailed(answerType);
            }

            @Override
            public void onError(Throwable e) {
                // The superclass shows the connection toast only while the view is attached, and
                // the notice below has the same guard.
                super.onError(e);
                if (getView() != null) {
                    getView().onRequestFailed(answerType);
                }
            }
        });
    }
}
