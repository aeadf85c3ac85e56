/*
 * Shows one feedback thread as a chat and lets the user reply with text and an optional picture.
 * onCreate reads objectId and the original feedback fields from the launch URI and starts loading
 * pages of replies. Each swipe-refresh pulls the next page, until a short page adds the original
 * feedback at its head and turns refresh off. The first successful page also reports the thread as
 * read through an EventBus event. A reply that has a picture is first cropped into
 * ProfileEditPresenter's temp file and uploaded, and the returned URL is then posted with the
 * text.
 */
package com.solmetec.mkz.business.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.CommentListResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.IoUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.center.ProfileEditContract;
import com.solmetec.mkz.business.user.center.ProfileEditPresenter;
import com.solmetec.mkz.business.user.center.ProfileEditView;
import com.solmetec.mkz.business.user.center.UserApiImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 反馈详情
 */

public class FeedbackDetailActivity extends BaseToolBarActivity implements ProfileEditView,FeedbackEditView1.DelPicInterface {

    /**
     * Thread id from the launch URI. Loading, read marking and posting all depend on it.
     */
    String objectId;
    private SwipeRefreshLayout refreshLayout;
    private FeedbackEditView1 editView;
    /**
     * Next page number to request. It starts at 1 only when objectId is non-empty, and grows by
     * one per received page.
     */
    private int page;
    private TextView sendButton;
    private ImageView attachButton;
    private View bottomBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Keeps markFeedbackRead to a single call, on the first page that arrives.
     */
    private boolean feedbackMarkedRead;

    /**
     * 原始评论对象
     */
    CommentBean originComment;
    List<CommentBean> comments = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private ProfileEditContract imagePicker;
    /**
     * Cropped picture waiting to be uploaded on send. It is set from the crop result and cleared
     * after a successful reply.
     */
    File pendingImage;
    private String uploadedImageUrl;
    /**
     * Makes only the first received page scroll the list to its newest item, so later refreshes
     * keep the user's position.
     */
    private boolean firstLoad=true;
    /**
     * Held in a field so both upload callbacks can dismiss the same progress dialog.
     */
    Dialog uploadDialog;

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }
        });

        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.showAvatarSourceDialog();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAndSend();
            }
        });

        //进入编辑框时自动滚动到底部
        editView.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the last adapter item so the newest message stays visible above the
                // keyboard.
                recyclerView.scrollToPosition(commentAdapter.getData().size() - 1);
            }
        });

        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send controls hide only when the text is empty and no picture is attached,
                // so an attached picture alone keeps them visible.
                if (StringUtils2.isEmpty(s.toString()) && !editView.hasPicture()) {
                    setActionsVisible(false);
                } else {
                    setActionsVisible(true);
                }
            }
        });

        editView.setDelPicInterface(this);
    }

    /**
     * Requests 10 replies of the current page for objectId with fixed type arguments. Results are
     * delivered on the main thread and dropped after destroy through bindToDestroy.
     */
    private void loadComments() {
        CommentApiClient.getCommentApi().getComments(objectId, page, 10, "601", "1")
                .compose(this.<CommentListResult>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showToastMessage(getApplicationContext(), "加载失败", false);
                    }

                    @Override
                    public void onNext(CommentListResult commentListResult) {
                        // Read marking is tied to the first successful load rather than to
                        // onCreate, so it happens only once the thread could be fetched.
                        if (!feedbackMarkedRead)
                        {
                            feedbackMarkedRead=true;
                            markFeedbackRead();
                        }
                        List<CommentBean> list = commentListResult.getDataList(10);
                        // The reversed page is handed to insertData, so the order the API returns
                        // is flipped within each batch.
                        Collections.reverse(list);
                        // A page shorter than 10 is taken as the last one. For example, with 23
                        // replies, pages 1 and 2 return 10 each and page 3 returns 3, so the
                        // original feedback is put in front of those 3 and refresh is disabled.
                        // With exactly 20 replies, this happens on an empty page 3.
                        if (list.size() < 10) {
                            list.add(0,originComment);
                            refreshLayout.setEnabled(false);
                        }
                        commentAdapter.insertData(list);
                        refreshLayout.setRefreshing(false);
                        // page advances only when a result arrives, so a failed pull asks for
                        // the same page again.
                        page++;
                        // By now initView has created the adapter and view, because this callback
                        // is posted to the main thread and so runs only after onCreate returns.
                        if (firstLoad) {
                            firstLoad=false;
                            recyclerView.scrollToPosition(commentAdapter.getData().size() - 1);
                        }
                    }
                });
    }

    /**
     * 显示后再隐藏键盘
     */
    private void showKeyboard() {
        // Shows and then hides the soft keyboard right away for the input box. It is called on
        // entry without a user id and after each successful send.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editView.getEditText(), InputMethodManager.RESULT_SHOWN);
        inputMethodManager.hideSoftInputFromWindow(editView.getEditText().getWindowToken(), 0); //隐藏键盘
    }

    /**
     * 初始化原始反馈评论对象
     */
    private void buildOriginComment() {
        // Builds the first message of the thread locally from the launch URI query parameters. It
        // takes uid and avatar from the current account, so it is drawn with the self layout.
        originComment = new CommentBean();
        originComment.setUid(AccountUtils.getUserId());
        originComment.setAvatar(com.solmetec.mkz.business.user.UserManager.getInstance().getUserInfo().getAvatar());
        originComment.setCreate_time(getIntent().getData().getQueryParameter("date"));
        originComment.setContent(getIntent().getData().getQueryParameter("content"));
        originComment.setLabel(getIntent().getData().getQueryParameter("label"));
        originComment.setImage(getIntent().getData().getQueryParameter("image"));
    }

    /**
     * Skips the request unless uid, sign and objectId are all non-empty. On a successful result it
     * posts an EventBusMsgBean with code 25 that carries objectId. Errors are ignored.
     */
    private void markFeedbackRead() {
        String uid = AccountUtils.getUserId();
        String sign = AccountUtils.getLoginAccount();
        if (StringUtils2.isEmpty(uid)||StringUtils2.isEmpty(sign)||StringUtils2.isEmpty(objectId))
        {
            return;
        }
        ComicApiClient.getInstance(this).deleteFeedback(uid,sign,objectId)
                .compose(FeedbackDetailActivity.this.<BaseResult>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        if (baseResult!=null&&baseResult.isSuccess()) {
                            EventBusMsgBean msgBean = new EventBusMsgBean();
                            msgBean.setCode(25);
                            msgBean.setMsgBean(objectId);
                            msgBean.setMsg("此反馈已读");
                            EventBus.getDefault().post(msgBean);
                        }
                    }
                });
    }

    /**
     * Without a pending picture the reply is sent at once with an empty image URL. Otherwise the
     * reply goes out only from the upload success callback. If the file is missing or the upload
     * yields no URL, no reply is sent.
     */
    private void uploadAndSend() {
        if (pendingImage == null) {
            submitReply("");
        } else {
            uploadImage(pendingImage, new ProfileEditContract.UpdateCallback() {
                @Override
                public void onUpdateSuccess(String message, String url) {
                    uploadedImageUrl = url;
                    submitReply(uploadedImageUrl);
                }
            });
        }
    }

    /**
     * Reads objectId from the launch URI. It needs getIntent().getData() to be non-null, as do
     * buildOriginComment's query reads.
     */
    private void initData() {
        setTitle(getString(com.aliyun.svideo.common.R.string.mkz_feedback_detail));
        objectId = getIntent().getData().getQueryParameter("objectId");
        if (StringUtils2.isNotEmpty(objectId)) {
            page = 1;
            loadComments();
        }
        // Must exist before the attach button can be clicked; initListeners runs later in
        // onCreate.
        imagePicker=new ProfileEditPresenter(this, new UserApiImpl(this));
    }

    /**
     * Sets up the chat list with a LinearLayoutManager and a CommentAdapter backed by the comments
     * list. When there is no user id, it hides ll_top and runs showKeyboard.
     */
    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        editView = (FeedbackEditView1) findViewById(R.id.edit_view);
        sendButton = (TextView) findViewById(R.id.tv_send);
        attachButton = (ImageView) findViewById(R.id.iv_attach);
        bottomBar = findViewById(R.id.rl_comment);
        recyclerView = (RecyclerView) findViewById(R.id.rv_chat);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(comments, this);
        recyclerView.setAdapter(commentAdapter);

        UserManager.getInstance();
        if (StringUtils2.isEmpty(AccountUtils.getUserId())) {
            findViewById(R.id.ll_top).setVisibility(View.GONE);
            showKeyboard();
        }
    }

    /**
     * Every close of the screen posts an event with code 26 before finishing, whether or not
     * anything was sent.
     */
    @Override
    public void finish() {
        //返回关闭时刷新反馈列表
        EventBusMsgBean bean=new EventBusMsgBean();
        bean.setCode(26);
        bean.setMsg("反馈列表更新");
        EventBus.getDefault().post(bean);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 101 is the gallery pick started by pickFromGallery. The chosen image is passed
                // on to cropping, which reports back under 103.
                case 101:
                    if (data!=null)
                    {
                        showCapturedImage(data.getData());
                    }
                    break;
                // 103 is the crop started by showCapturedImage. The cropper writes to the
                // presenter's temp file instead of returning data, so the bitmap is decoded from
                // that file.
                case 103:
                    if (data!=null) {
                        // Set before decoding, so pendingImage points at the temp file even when
                        // decoding yields no bitmap.
                        pendingImage=ProfileEditPresenter.getTempFile();
                        Bitmap bitmap=null;
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(Uri.fromFile(pendingImage));
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            IoUtils.closeQuietly(inputStream);
                        }
                        // Only a decoded bitmap is previewed and turns the send controls on. A
                        // failed decode leaves the preview as it was.
                        if (bitmap!=null) {
                            editView.showPicture(bitmap);
                            setActionsVisible(true);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and unregistered in onDestroy, so events are received
        // for the screen's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.mkz_activity_chat);
        // Order matters: initData reads objectId and creates imagePicker, buildOriginComment reads
        // the same URI, initView creates the adapter and views, and initListeners uses the views,
        // adapter and imagePicker.
        initData();
        buildOriginComment();
        initView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty handler. It gives the class the subscriber method that EventBus's register() requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventBusMsgBean msgBean) {
    }

    /**
     * Hands the presenter this screen's destroy binding, so its requests end with the activity.
     */
    @Override
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindToDestroy();
    }

    /**
     * Opens the system gallery filtered to images, with its result returned under request code
     * 101.
     */
    @Override
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 101);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Uses the trimmed text from the edit view. Empty text stops the send with a tip, even when a
     * picture is attached or already uploaded.
     */
    private void submitReply(final String imageUrl) {
        final String content=editView.getText();
        if (StringUtils2.isEmpty(content)) {
            //编辑内容为空不允许提交
            DialogUtils.showToastMessage(getApplicationContext(), getResources().getString(com.aliyun.svideo.common.R.string.mkz_feedback_reply_commit_tip),false);
            return;
        }
        String uid = AccountUtils.getUserId();
        String sign = AccountUtils.getLoginAccount();
        // Posts the reply for objectId with imageUrl, which is empty when no picture was chosen.
        CommentApiClient.getCommentApi().addComment(uid,sign,objectId, content, imageUrl, "", "601")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommentAddResult>bindToDestroy())
                .subscribe(new Subscriber<CommentAddResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.showToastMessage(getApplicationContext(), "发送失败", false);
                    }

                    @Override
                    public void onNext(CommentAddResult commentAddResult) {
                        // A server-side refusal shows the server's message and keeps the text and
                        // pending picture, so the user can retry.
                        if (!commentAddResult.isSuccess()) {
                            DialogUtils.showToastMessage(getApplicationContext(), commentAddResult.getMessage(),false);
                            return;
                        }
                        // Both are cleared so the next send starts without a picture. Otherwise
                        // uploadAndSend would upload the old file again.
                        uploadedImageUrl = "";
                        pendingImage = null;
                        // The sent message is added locally instead of reloading the thread, using
                        // the current account's uid and avatar and the text and URL just sent.
                        CommentBean bean = new CommentBean();
                        bean.setUid(AccountUtils.getUserId());
                        bean.setContent(content);
                        bean.setImage(imageUrl);
                        bean.setAvatar(com.solmetec.mkz.business.user.UserManager.getInstance().getUserInfo().getAvatar());
                        // Time in seconds, matching the adapter's multiply by 1000. For example,
                        // 1600000000123 ms is stored as "1600000000".
                        bean.setCreate_time((Calendar.getInstance().getTimeInMillis() / 1000) + "");
                        editView.hidePicture();
                        commentAdapter.addData(bean);
                        // Once more than 4 items exist, the list stacks from the bottom and jumps
                        // to the new last item, so the reply is visible.
                        if (commentAdapter.getData().size() > 4) {
                            layoutManager.setStackFromEnd(true);
                            layoutManager.scrollToPositionWithOffset(commentAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                        }
                        editView.clearText();
                        showKeyboard();
                        setActionsVisible(false);
                    }
                });
    }

    /**
     * The send button and bottom bar are always shown or hidden together.
     */
    private void setActionsVisible(boolean visible) {
        if (visible)
        {
            sendButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
        else
        {
            sendButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called after the edit view hides its picture. The controls stay visible while any trimmed
     * text remains.
     */
    @Override
    public void onPictureDeleted() {
        if (StringUtils2.isEmpty(editView.getText()))
        {
            setActionsVisible(false);
        }
    }

    /**
     * Presenter callback that shows the picture source choices as a list dialog, with the
     * presenter's listener handling the pick.
     */
    @Override
    public void showAvatarSourceOptions(String[] items, DialogInterface.OnClickListener listener) {
        DialogUtils.showListDialog(this,items,listener);
    }

    /**
     * 复制单个文件
     *
     * @param oldPath$Name String 原文件路径+文件名 如：data/user/0/com.test/files/abc.txt
     * @param newPath$Name String 复制后路径+文件名 如：data/user/0/com.test/cache/abc.txt
     */
    public void copyFile(String oldPath$Name, String newPath$Name) {
        // Copies in 1444-byte chunks and returns at once when the source file does not exist.
        // Exceptions are printed and swallowed, and both streams are closed in finally.
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File oldFile = new File(oldPath$Name);
            if (!oldFile.exists()) {
                return;
            }
            fileInputStream = new FileInputStream(oldPath$Name);
            fileOutputStream = new FileOutputStream(newPath$Name);
            byte[] buffer = new byte[1444];
            int byteSum = 0;
            int byteRead;
            // read returns -1 at end of stream, and byteRead bytes are written each pass. A short
            // last chunk therefore writes only the bytes actually read.
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                byteSum += byteRead;
                System.out.println(byteSum);
                // 字节数 文件大小
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Starts the system crop action on the given image and writes the output to the presenter's
     * temp file. Inline data is not requested.
     */
    @Override
    public void showCapturedImage(Uri imageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + ProfileEditPresenter.getTempFile().getAbsolutePath()));
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", true); // 圆形裁剪
        intent.putExtra("return-data", false);  // 若为false则表示不返回数据
        // Above API level 23 the cropper is given read access to the source URI and face detection
        // is turned off.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {  // Android 7.0 及以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
        }
        startActivityForResult(intent, 103);
    }

    /**
     * Presenter callback: a cancelable progress dialog on this activity.
     */
    @Override
    public Dialog showLoading(String title, DialogInterface.OnCancelListener canceledListener) {
        return DialogUtils.showProgressDialog(getActivity(), title, true, canceledListener);
    }

    /**
     * 上传图片
     */
    private void uploadImage(File portrait, final ProfileEditContract.UpdateCallback callback) {
        // Returns without showing a dialog or calling the callback when the file is null or
        // missing.
        if (portrait==null||!portrait.exists())
        {
            return;
        }
        // Not cancelable, so the user can't leave it while the upload runs.
        uploadDialog=DialogUtils.showProgressDialog(this, "", false, null);
        //上传图片
        uploadFile(portrait)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImageResult>() {
                    @Override
                    public void call(UploadImageResult uploadImageResult) {
                        // Only a non-empty URL counts as success. An empty one shows the same
                        // failure toast as an error, and the dialog is dismissed in both cases.
                        if (!TextUtils.isEmpty(uploadImageResult.getUrl())) {
                            callback.onUpdateSuccess("", uploadImageResult.getUrl());
                        } else {
                            DialogUtils.showToastMessage(FeedbackDetailActivity.this, "图片上传失败",false);
                        }
                        DialogUtils.dismissDialog(uploadDialog);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(FeedbackDetailActivity.this, "图片上传失败",false);
                        DialogUtils.dismissDialog(uploadDialog);
                    }
                });
    }



    /**
     * 上传图片
     */
    public Observable<UploadImageResult> uploadFile(File imgFile) {
        // The MIME type comes from the path's extension. For example, "crop.jpg" gives "jpg" and
        // "image/jpeg".
        String path = imgFile.getPath();
        String suffix = MimeTypeMap.getFileExtensionFromUrl(path);
        // getFileExtensionFromUrl returns an empty string when the path has no usable extension.
        // The file is then copied under a timestamped ".png" name, so the extension becomes "png".
        if (TextUtils.isEmpty(suffix)) {
            String newPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkz/" + System.currentTimeMillis() + ".png";
            copyFile(path, newPath);
            suffix = MimeTypeMap.getFileExtensionFromUrl(newPath);
        }
        //通过拓展名得到真实的MIMEtype
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        // Falls back to image/jpeg when the extension maps to no known type.
        if (TextUtils.isEmpty(mime)) {
            mime = "image/jpeg";
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The form part is built from imgFile itself and sent in field "image" under that file's
        // name.
        RequestBody body = RequestBody.create(MediaType.parse(mime), imgFile);
        builder.addFormDataPart("image", imgFile.getName(), body);
        // A TreeMap keeps the parameters ordered by key, so sign comes before uid.
        Map<String, String> params = new TreeMap<>();
        params.put("sign", AccountUtils.getLoginAccount());
        params.put("uid", AccountUtils.getUserId());
        return CommentApiClient.getCommentApi().uploadImageByUrl("https://comment.comics-cdn.example/comment/image/upload/", builder.build(), params);
    }
}
