/*
 * Each public method builds one request and passes it to the private send() with its answer type
 * and a Delivery. On success send() unpacks the answer as that type and calls the Delivery, which
 * names the view method. A failing status only shows the server's text as a toast, whatever the
 * request.
 */
package com.solmetec.mkz.presenter;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.protobuf.ComicCollection;
import com.solmetec.mkz.protobuf.ComicComment;
import com.solmetec.mkz.protobuf.ComicDetail;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.view.comic.detail.ComicDetailView;

/**
 * The comic detail screen's requests: the comic and its author, its comments, favourites and a view
 * record. Each answer goes to the matching ComicDetailView method; a failure shows the server's reason.
 */
public class ComicDetailPresenter extends BasePresenter<ComicDetailView> {
    static final int COMMAND_INFO = 3001;
    static final int COMMAND_AUTHOR = 3002;
    static final int COMMAND_VIEW = 3003;
    static final int COMMAND_COLLECTION_ADD = 3004;
    static final int COMMAND_COLLECTION_DELETE = 3005;
    static final int COMMAND_COMMENT_ADD = 3006;
    static final int COMMAND_COMMENT_LIST = 3007;
    /**
     * Fixed page size for comment lists; public so the screen can compute paging with the same
     * number.
     */
    public static final int COMMENT_PAGE_SIZE = 20;

    /**
     * Binds one request to one view method so send() can stay generic over the answer type.
     */
    private interface Delivery {
        void deliver(ComicDetailView view, Message answer);
    }

    public void loadInfo(int comicId) {
        send(COMMAND_INFO, ComicDetail.InfoCall.newBuilder().setComicId(comicId).build(), ComicDetail.InfoResponse.class,
                new Delivery() {
                    @Override
                    public void deliver(ComicDetailView view, Message answer) {
                        view.onInfoResult(answer);
                    }
                });
    }

    public void loadAuthor(int comicId) {
        send(COMMAND_AUTHOR, ComicDetail.AuthorCall.newBuilder().setComicId(comicId).build(), ComicDetail.AuthorResponse.class,
                new Delivery() {
                    @Override
                    public void deliver(ComicDetailView view, Message answer) {
                        view.onAuthorResult(answer);
                    }
                });
    }

    public void recordView(int comicId) {
        // No Delivery, so a successful answer is ignored; a failing one still shows the toast.
        send(COMMAND_VIEW, ComicDetail.ViewAddCall.newBuilder().setComicId(comicId).build(), ComicDetail.ViewAddResponse.class, null);
    }

    public void addCollection(int uid, int comicId) {
        send(COMMAND_COLLECTION_ADD, ComicCollection.AddCall.newBuilder().setUid(uid).setComicId(comicId).build(),
                ComicCollection.AddResponse.class, new Delivery() {
                    @Override
                    public void deliver(ComicDetailView view, Message answer) {
                        view.onCollectionAdded(answer);
                    }
                });
    }

    public void removeCollection(int uid, int comicId) {
        send(COMMAND_COLLECTION_DELETE, ComicCollection.DeleteCall.newBuilder().setUid(uid).setComicId(comicId).build(),
                ComicCollection.DeleteResponse.class, new Delivery() {
                    @Override
                    public void deliver(ComicDetailView view, Message answer) {
                        view.onCollectionRemoved(answer);
                    }
                });
    }

    public void addComment(int uid, int comicId, String comment, String photo) {
        send(COMMAND_COMMENT_ADD, ComicComment.AddCall.newBuilder().setUid(uid).setComicId(comicId).setContent(comment)
                .setPhoto(photo == null ? "" : photo).build(), ComicComment.AddResponse.class, new Delivery() {
            @Override
            public void deliver(ComicDetailView view, Message answer) {
                view.onCommentAdded(answer);
            }
        });
    }

    /** page: 1-based. */
    public void loadComments(int comicId, int page) {
        // Example: page 2 covers comments 21 to 40.
        send(COMMAND_COMMENT_LIST, ComicComment.ListsCall.newBuilder().setComicId(comicId).setPage(page).setPageSize(COMMENT_PAGE_SIZE).build(),
                ComicComment.ListsResponse.class, new Delivery() {
                    @Override
                    public void deliver(ComicDetailView view, Message answer) {
                        view.onCommentLoaded(answer);
                    }
                });
    }

    private void send(int commandType, Message request, final Class<? extends Message> answerType, final Delivery delivery) {
        CommandAnswer.send(commandType, request, new CommandAnswer(this) {
            @Override
            void ok(Service.Command answer) {
                if (delivery != null) {
                    // getView() is non-null here because CommandAnswer.onResult calls ok() only
                    // while the view is attached.
                    delivery.deliver(getView(), unpack(answer, answerType));
                }
            }

            @Override
            void failed(Service.Command answer) {
                ToastUtils.show(answer.getServerMessage().getStatus().getInfo());
            }
        });
    }
}
