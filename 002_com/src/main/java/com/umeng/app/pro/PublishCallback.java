/*
 * Callbacks for publishing comments: one after a comment is posted, one when submission returns
 * with a possible verification step and the resulting CommentBean, and one to upload an audio
 * file.
 */
package com.umeng.app.pro;

import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.UploadAudioResult;

import java.io.File;

public interface PublishCallback {
    void onCommentPosted(String content, int retryCount, int debugDelay, String commentText, boolean isReply);
    void onCommentSubmitted(boolean needVerify, String verifyToken, CommentBean data);
    void uploadAudio(File file, UploadAudioResult uploadAudioResult, String objectId, String configId, ResultCallback audioUploadCallback);
}
