/*
 * Sends comment requests through CommentApiClient. Each request carries the current user id, login
 * account and the configured comment type. getCommentList zips the server page with the user's
 * liked comments and sets likeStatus on matching comments. For page 1 it also merges in root
 * comments and liked ids from CommentCacheUtils. The like list built on page 1 is kept in
 * likedComments, and while it is non-empty it replaces the server like list in later calls.
 * addComment can upload an image first and then post the comment with the returned URL.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentLikeBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.functions.Func1;

public class CommentRepository implements CommentApi {
    /**
     * Set by the page-1 merge to the same list object passed to the zip function. Later page-1
     * merges therefore add cached ids straight into this kept list.
     */
    private List<CommentLikeBean> likedComments = new ArrayList<>();
    /**
     * Default comment type, sent with every request until setCommentType replaces it.
     */
    private String commentType = "701";

    public CommentRepository() {
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    @Override
    public Observable<BaseResult> reportComment(String source, String comment_id) {
        return CommentApiClient
                .getCommentApi()
                .reportComment(UserManager.getUserId(), UserManager.getLoginAccount(), source, comment_id, commentType);
    }

    public Observable<List<CommentLikeBean>> loadLikedComments(String source) {
        return CommentApiClient.getCommentApi()
                .getCommentLikes(UserManager.getUserId(), UserManager.getLoginAccount(), source, commentType);
    }

    @Override
    public Observable<CommentListResult> getCommentList(final String source, final int page, int count, String sort) {
        // The likes request is built here but replaced by the kept list when that list is
        // non-empty. The zip then never subscribes to the request, so no network call is made.
        Observable<List<CommentLikeBean>> likesObservable = loadLikedComments(source);
        //已有点赞列表时直接使用实例变量
        if (likedComments.size() > 0) {
            likesObservable = Observable.just(likedComments);
        }

        if (page == 1) {
            // fromCallable delays the cache reads until the zipped Observable is subscribed.
            Observable<List<CommentBean>> rootCommentList = Observable.fromCallable(new Callable<List<CommentBean>>() {
                @Override
                public List<CommentBean> call() {
                    return CommentCacheUtils.listRootComments(UserManager.getUserId(), source);
                }
            });
            Observable<List<String>> likedCommentIds = Observable.fromCallable(new Callable<List<String>>() {
                @Override
                public List<String> call() throws Exception {
                    return CommentCacheUtils.listLikedIds(UserManager.getUserId(), source, false);
                }
            });

            // zip waits for the server page, likes, cached roots and cached liked ids, then emits
            // one combined result. An error from any of the four fails the whole call.
            return Observable.zip(CommentApiClient.getCommentApi().getComments(source, page, count, commentType, sort), likesObservable,
                    rootCommentList, likedCommentIds, new Func4<CommentListResult, List<CommentLikeBean>, List<CommentBean>, List<String>, CommentListResult>() {
                        @Override
                        public CommentListResult call(CommentListResult commentListResult, List<CommentLikeBean> commentLikeBeans, List<CommentBean> commentBeans, List<String> likedIds) {
                            //把缓存的点赞 id 合并进点赞列表
                            for (int i = 0; i < likedIds.size(); i++) {
                                CommentLikeBean bean = new CommentLikeBean();
                                bean.setComment_id(likedIds.get(i));
                                if (!commentLikeBeans.contains(bean)) {
                                    commentLikeBeans.add(bean);
                                }
                            }
                            likedComments = commentLikeBeans;

                            // With no cached roots, the server page is used as is. With an empty
                            // server page, the cached roots stand alone and the count is their
                            // size. Otherwise cached roots are appended. For example, server [A,
                            // B] plus cache [B, C] gives [A, B, C], and the server's count is
                            // kept.
                            if (ListUtils.isEmpty(commentBeans)) {
                                markLikedComments(commentListResult.getDataList(0), commentLikeBeans);
                                return commentListResult;
                            } else {
                                List<CommentBean> serverRootCommentList = commentListResult.getDataList(0);
                                if (ListUtils.isEmpty(serverRootCommentList)) {
                                    markLikedComments(commentBeans, commentLikeBeans);
                                    return new CommentListResult(commentBeans, commentBeans.size());
                                } else {
                                    // merge
                                    for (CommentBean bean : commentBeans) {
                                        if (!serverRootCommentList.contains(bean)) {
                                            serverRootCommentList.add(bean);
                                        }
                                    }

                                    markLikedComments(commentListResult.getDataList(0), commentLikeBeans);
                                    return new CommentListResult(serverRootCommentList, commentListResult.getCount());
                                }
                            }
                        }
                    });
        } else {
            // Later pages skip the local cache and only mark likes on the server page.
            return Observable.zip(CommentApiClient.getCommentApi().getComments(source, page, count, commentType, sort), likesObservable, new Func2<CommentListResult, List<CommentLikeBean>, CommentListResult>() {
                @Override
                public CommentListResult call(CommentListResult commentListResult, List<CommentLikeBean> commentLikeBeans) {
                    markLikedComments(commentListResult.getDataList(0), commentLikeBeans);
                    return commentListResult;
                }
            });

        }
    }

    /**
     * Compares every comment with every like, so the cost is comments times likes. It only ever
     * sets likeStatus to true and never clears it.
     */
    private void markLikedComments(List<CommentBean> commentBeans, List<CommentLikeBean> likedCommentsDB) {
        for (int i = 0; i < commentBeans.size(); i++) {
            for (int k = 0; k < likedCommentsDB.size(); k++) {
                if (likedCommentsDB.get(k).getCommentId().equals(commentBeans.get(i).getCommentId())) {
                    commentBeans.get(i).setLikeStatus(true);
                }
            }
        }
    }

    @Override
    public Observable<CommentAddResult> addComment(okhttp3.MultipartBody imgFile, String source, final String comment_id, final String comment_target) {
        if (imgFile != null) {
            // A one-element array lets the upload step and the later map step share the uploaded
            // URL.
            final String[] imgUrl = new String[1];
            return uploadImage(imgFile)
                    .concatMap(new Func1<UploadImageResult, Observable<? extends CommentAddResult>>() {
                        @Override
                        public Observable<CommentAddResult> call(UploadImageResult uploadImageResult) {
                            imgUrl[0] = uploadImageResult.getUrl();
                            // An empty upload URL turns into an error, so the comment is not
                            // posted.
                            if (StringUtils2.isEmpty(imgUrl[0])) {
                                imgUrl[0] = "";
                                return Observable.error(new Throwable("图片上传失败"));
                            } else {

                                return CommentApiClient.getCommentApi().addComment(UserManager.getUserId(), UserManager.getLoginAccount(), comment_id,
                                        comment_target, imgUrl[0], source, commentType);
                            }

                        }
                    })
                    .map(new Func1<CommentAddResult, CommentAddResult>() {
                        @Override
                        public CommentAddResult call(CommentAddResult commentAddResult) {
                            // The response data gets the uploaded image URL and the submitted text
                            // written into it.
                            commentAddResult.getData().setImage(imgUrl[0]);
                            commentAddResult.getData().setContent(comment_target);
                            return commentAddResult;
                        }
                    });
        }

        // Without an image, the comment is posted right away with an empty image string.
        return CommentApiClient.getCommentApi().addComment(UserManager.getUserId(), UserManager.getLoginAccount(), comment_id,
                comment_target, "", source, commentType);
    }

    @Override
    public Observable<BaseResult> likeComment(String source, String comment_id) {
        return CommentApiClient
                .getCommentApi()
                .addCommentLike(UserManager.getUserId(), UserManager.getLoginAccount(), source, comment_id, commentType);
    }

    public Observable<BaseResult> cancelLike(String source, String comment_id) {
        return CommentApiClient.getCommentApi()
                .cancelCommentLike(UserManager.getUserId(), UserManager.getLoginAccount(), source, comment_id, commentType);
    }

    public Observable<UploadImageResult> uploadImage(okhttp3.MultipartBody imgFile) {
        // A TreeMap sends the form fields in key order, so sign comes before uid.
        Map<String, String> treeMap = new TreeMap<>();
        treeMap.put("sign", UserManager.getLoginAccount());
        treeMap.put("uid", UserManager.getUserId());

        return CommentApiClient.getCommentApi().uploadImageByUrl("https://comment.example/comment/image/upload/", imgFile, treeMap);
    }
}
