/*
 * Screen for writing a comment on the item held in comicId, optionally with one picture and one
 * recorded voice clip, then posting it and returning it to the caller. A send tap in onClick runs
 * a chain of uploads. An attached picture goes first through uploadImageThen, which stores
 * imageUrl. Then uploadAudioThenSend uploads any voice clip and stores audioId, and sendComment
 * posts everything, caches the comment, hands it back as the activity result and finishes. The
 * image and audio fields are shared state between the picture result handling, the upload
 * callbacks and the final post. onCreate must run initEmotionPanel before any back or send tap,
 * because those paths use emotionFragment without a null check.
 */
package com.solmetec.mkz.business.detail.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import rx.functions.Action1;
import com.umeng.app.pro.CommentCacheUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.emotion.EmotionKeyboard;
import com.solmetec.library.emotion.EmotionMainFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.KeyboardUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.addpic.AddPicView;
import com.solmetec.library.views.addpic.OnImageClickListener;
import com.solmetec.mkz.R;
import com.solmetec.mkz.addpic.ViewPicActivity;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 发表评论
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class AddCommentActivity extends BaseRxActivity implements View.OnClickListener {


    private ImageView backButton;
    private TextView sendButton;

    /**
     * Read in onCreate from the deep-link query parameter "objectId", or else from the "comic_ic"
     * extra; sent with every comment and used as part of the local cache key.
     */
    private String comicId;
    /**
     * Passed unchanged to addComment; onCreate also compares it with "401".
     */
    private String commentType; //评论类型
    private EditText editText;
    private TextView countText;

    /**
     * Created once in initEmotionPanel during onCreate; supplies the recorded voice path and
     * duration and binds the picture view.
     */
    private EmotionMainFragment emotionFragment;
    /**
     * The extra keys "comic_ic" and "type" must match what onCreate reads when the intent carries
     * no data Uri.
     */
    public static Intent createIntent(Context context, String id , String type) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra("comic_ic", id);
        intent.putExtra("type", type);
        return intent;
    }
    /**
     * Time of the previous send tap in milliseconds. onClick ignores a tap that comes within 2500
     * ms of the previous one, and updates this value on ignored taps too.
     */
    private long lastClickTime;
    private AddPicView addPicView;
    /**
     * Null means no picture is attached, which sends onClick down the text or voice path; the
     * delete callback in setupAddPicView resets it.
     */
    public Uri imageUri; // 记录当前选择的图片地址
    /**
     * Stays -1 until a picture is chosen; with any value other than 0 or 1, onClick finds no file
     * and shows the invalid-image toast.
     */
    public int imageSource = -1; // 图片来源 （0代表拍照 ，1代表相册）
    /**
     * Null when no voice is attached, empty while an upload is running, and the server id after
     * success; sent as-is to addComment.
     */
    public String audioId;//记录上次上传的audioId
    public String audioPath;
    public int audioDuration;
    /**
     * Server URL filled in by uploadImageThen and cleared on delete; addComment receives it, and
     * it is copied into the local CommentBean.
     */
    public String imageUrl;
    /**
     * Holds the progress dialog of the current upload step; failure paths dismiss it, while on
     * success the screen finishes.
     */
    Dialog loadingDialog;

    /**
     * 打开软键盘
     */
    private void initView() {
        // Makes the field focusable and focused before asking the input method to show; onCreate
        // repeats the show request after a 200 ms delay.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    /**
     * 发送评论
     *
     * @param text 消息文本
     */
    private void sendComment(final String text) {
        final UserManager manager = UserManager.getInstance();
        // A user who is not logged in is sent to the login screen and nothing is posted; any
        // uploaded image or audio stays in the fields for the next tap.
        if (manager.isUidEmpty()) {
            goToLogin();
            return;
        }
        final Context context = this;

        // The request runs on the io scheduler and the result is handled on the main thread; a
        // null imageUrl or audioId is passed through unchanged.
        CommentApiClient.getCommentApi().addComment(manager.getUid(), manager.getSign(), comicId, text, imageUrl, audioId, commentType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentAddResult>() {
            @Override
            public void call(CommentAddResult result) {
                // The server's message is shown as a toast on both success and failure.
                DialogUtils.showToastMessage(context, result.getMessage(), false);
                if (result.isSuccess()) {
                    editText.setText("");
                    final UserManager manager = UserManager.getInstance();
                    // The server's returned bean is completed locally with the current user's
                    // profile, the typed text and the attachments before it is cached and
                    // returned.
                    CommentBean comment = result.getData();
                    comment.setUid(manager.getUid());
                    // The display name prefers the nickname and falls back to the username when
                    // the nickname is empty.
                    if (TextUtils.isEmpty(manager.getUserInfo().getNickname())) {
                        comment.setUsername(manager.getUserInfo().getUsername());
                    } else {
                        comment.setUsername(manager.getUserInfo().getNickname());
                    }
                    comment.setAvatar(manager.getUserInfo().getAvatar());
                    comment.setAvatar_pendant(manager.getUserInfo().getAvatar_pendant());
                    comment.setContent(text);
                    comment.setImage(imageUrl);
                    comment.setIsVip(manager.isVip());
                    comment.setIsIdentify(manager.getUserInfo().isIdentify());
                    AudioBean audioBean = new AudioBean();
                    audioBean.setPath(audioPath);
                    audioBean.setAudio_id(audioId);
                    audioBean.setDuration(audioDuration);
                    comment.setAudio(audioBean);
                    // Cached under the pair of user id and comicId.
                    CommentCacheUtils.saveComment(manager.getUid(), comicId, comment);

                    Intent data = new Intent();
                    data.putExtra("comment", comment);
                    // The caller receives the finished comment under the "comment" extra with
                    // RESULT_OK.
                    setResult(Activity.RESULT_OK, data);
                    KeyboardUtils.hideKeyboard(AddCommentActivity.this, editText);
                    finish();
                } else {
                    // On a rejected comment the screen stays open with its text and attachments,
                    // so the user can tap send again.
                    DialogUtils.dismissDialog(loadingDialog);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A transport error shows a generic failure string instead of a server message.
                DialogUtils.showToastMessage(context, R.string.mkz_comment_add_failure, false);
                DialogUtils.dismissDialog(loadingDialog);
            }
        });
    }
    private void uploadAudioThenSend(final String content) {
        // With no recorded voice, the comment is sent at once with whatever imageUrl already
        // holds and no audio.
        if (emotionFragment == null || !StringUtils2.isNotEmpty(emotionFragment.getSentVoicePath())) {
            audioId = null;
            audioPath = null;
            sendComment(content);
            return;
        }

        // Each upload step shows its own progress dialog and replaces the reference in
        // loadingDialog.
        loadingDialog = DialogUtils.showProgressDialog(this, "正在上传语音", false, null);
        audioId = "";
        // The duration is read before the upload starts, so the value stored on success is the one
        // that belonged to the uploaded recording.
        final int duration = emotionFragment.getRecordSeconds();
        // Unlike the image upload and the comment post, this chain is composed with
        // bindToDestroy().
        FileUtils.uploadAudio(emotionFragment.getSentVoicePath(), duration)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<UploadAudioResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.showToastMessage(AddCommentActivity.this, "语音上传失败", false);
                        DialogUtils.dismissDialog(loadingDialog);
                    }

                    @Override
                    protected void onSuccess(UploadAudioResult result) {
                        // A response without an audio id is treated the same as an error: toast,
                        // dialog dismissed, no comment sent.
                        if (result == null || !StringUtils2.isNotEmpty(result.getAudio_id())) {
                            DialogUtils.showToastMessage(AddCommentActivity.this, "语音上传失败", false);
                            DialogUtils.dismissDialog(loadingDialog);
                        } else {
                            // Id, server path and duration are stored here because sendComment
                            // copies them into the AudioBean of the returned comment.
                            audioId = result.getAudio_id();
                            audioPath = result.getPath();
                            audioDuration = duration;
                            sendComment(content);
                        }
                    }
                });
    }
    private void updateSendButton() {
        // Send is enabled when the trimmed text is non-empty or a voice clip exists; for example,
        // text of only spaces with no recording leaves it disabled.
        if (StringUtils2.isNotEmpty(editText.getText().toString().trim())
                || (emotionFragment != null && StringUtils2.isNotEmpty(emotionFragment.getSentVoicePath()))) {
            sendButton.setClickable(true);
            sendButton.setOnClickListener(this);

        } else {
            sendButton.setClickable(false);
        }
    }

    private void goToLogin() {
        // Started without a request code, so after logging in the user returns here and must tap
        // send again.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 is handled as a camera capture. The photo is expected under the public
        // Pictures directory in "mkz", named by addPicView.tempFileName.
        if(requestCode == 102 && resultCode == Activity.RESULT_OK){
            Uri mUri ;
            // The picture is only taken up while external storage is mounted; otherwise a toast is
            // shown and imageUri stays as it was.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                // 保存到公共区域
                File myDir = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES),
                        "mkz");
                // 创建存储拍照图片的url
                File pictureFile = new File(myDir, addPicView.tempFileName);
                // 插入数据库，添加至媒体库
                insertToGallery(pictureFile);
                // Source 0 tells onClick to rebuild this same file path at send time instead of
                // resolving the Uri.
                imageSource = 0;
                // Up to API 23 a plain file Uri is used; newer versions get their Uri from
                // addPicView.getFileUri.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    mUri = (Uri.fromFile(pictureFile));
                }else{
                    mUri = addPicView.getFileUri(pictureFile);
                }
                Log.e("AddComment", "REQUEST_CODE_GALLERY onActivityResult: "+mUri);
                imageUri = mUri;
                // 拍照刷新UI
                addPicView.addImage(mUri);
            }else {
                DialogUtils.showToastMessage(this, R.string.mkz_capture_not_found, false);
            }
        }else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // 本地图片选择结果
            Uri mUri = data.getData();
            // Request code 101 takes the picked picture's Uri from the result data; source 1 makes
            // onClick resolve it to a file through getFileFromUri.
            imageUri = mUri;
            imageSource = 1;
            Log.e("AddComment", "REQUEST_CODE_GALLERY onActivityResult: "+mUri);
            // 刷新UI
            addPicView.addImage(mUri);
        }
    }

    /**
     * Back only closes the screen when the emotion panel is hidden. super is never called, so the
     * fragment back-stack entry added in initEmotionPanel is not popped here.
     */
    @Override
    public void onBackPressed() {
        if (!emotionFragment.isEmotionShowing()) {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // The back button follows the same rule as the system back key: it only closes the
            // screen while the emotion panel is hidden.
            if (!emotionFragment.isEmotionShowing()) {
                finish();
            }
        } else if (v.getId() == R.id.action_send) {
            long currentTime = System.currentTimeMillis();
            // Example: a send at 10000 ms goes through; taps at 12000 and 13000 are ignored
            // because each comes within 2500 ms of the previous stored time; a tap at 16000 goes
            // through.
            if (currentTime - lastClickTime > 2500) {
                // A logged-in user without a bound phone gets the bind dialog and nothing is
                // uploaded; the early return also skips the update of lastClickTime.
                if (UserManager.isLogin() && UserManager.getInstance().getUserInfo().isNotBindedMobile()) {
                    DialogUtils.showBindPhoneDialog(this, null);
                    return;
                }
                File mFile = null;
                if (imageUri == null) {
                    // 语音 或 文字
                    uploadAudioThenSend(editText.getText().toString());
                } else {
                    // 有 图片 或 图片+语音
                    if (imageSource == 1) {
                        // 本地相册
                        mFile = getFileFromUri(imageUri);
                    }else if(imageSource == 0){
                        // 拍照
                        File myDir = new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES),
                                "mkz");
                        // This path must match the one built in onActivityResult for the camera
                        // picture.
                        mFile = new File(myDir, addPicView.tempFileName);
                    }
                    if (mFile != null) {
                        // The picture is uploaded first. The listener is used only as a
                        // continuation, and its arguments are ignored. On success it starts the
                        // audio step, which then posts the comment.
                        uploadImageThen(mFile, new OnImageClickListener() {
                            @Override
                            public void onImageClick(ImageView view, Uri imageUri) {
                                uploadAudioThenSend(editText.getText().toString());
                            }
                        });
                    }else{
                        // mFile未能获取到！！
                        DialogUtils.showToastMessage(this, "图片无效",false);
                    }
                }

                // 行为统计
                MmtjData data = MmtjData.build().setUid(UserManager.getInstance().getUid()).setCid(comicId);
                // The behaviour record is written once the send is started, whatever the later
                // outcome of the uploads or the post.
                RecordUserBehavior.getInstance().recordMmtjEnd(data);

            }
            // Updated on every send tap that passes the phone-binding check, whether or not the
            // tap was ignored.
            lastClickTime = currentTime;
        }
    }

    private ImageView tipsView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            // A data Uri takes priority over the extras set by createIntent.
            comicId = getIntent().getData().getQueryParameter("objectId");
            commentType = getIntent().getData().getQueryParameter("type");
        }else{
            comicId = getIntent().getStringExtra("comic_ic");
            commentType = getIntent().getStringExtra("type");
        }
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);//先调用requestWindowFeature再setContentView
        setContentView(R.layout.activity_add_comment);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        if (TextUtils.equals(commentType, "401")) {
            backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_read_nav_return));
        } else {
            backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_read_nav_return));
        }

        sendButton = findViewById(R.id.action_send);
        tipsView = findViewById(R.id.tv_tips);
        countText = findViewById(R.id.tv_count);
        // Send stays disabled until updateSendButton finds text or a voice clip.
        sendButton.setClickable(false);
        editText = findViewById(R.id.edit);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip hides it on later visits too, through the stored preference.
                SpDataUtils.putAsync("comment_is_hide_tips",true);
                tipsView.setVisibility(View.GONE);
            }
        });
        lastClickTime = 0;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200; for example, 37 characters show "37/200".
                countText.setText(editText.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is re-evaluated after every edit.
                updateSendButton();
            }
        });



        initView();
        initEmotionPanel();
        // A second keyboard request, made 200 ms after the one in initView.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                FormatUtils.showKeyboard(editText);
            }
        }, 200);
        // The preference defaults to false, so the tip shows until it is dismissed or this screen
        // is destroyed once.
        if (!SpDataUtils.get("comment_is_hide_tips",false)) {
            tipsView.setVisibility(View.VISIBLE);
        }else{
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen once also marks the tip as seen.
        SpDataUtils.putAsync("comment_is_hide_tips",true);
    }

    /**
     * 初始化表情面板并绑定图片选择控件
     */
    public void initEmotionPanel() {
        // Arguments read by EmotionMainFragment when it is created.
        Bundle args = new Bundle();
        args.putString("comment_type", commentType);
        args.putBoolean("bind_to_edittext", false);
        args.putBoolean("hide bar's editText and btn", true);
        args.putString("comment_type","1101");
        emotionFragment = (EmotionMainFragment)
                BaseRxFragment.newFragment(EmotionMainFragment.class, args);
        emotionFragment.setEmotionListener(new EmotionKeyboard.KeyboardListener() {
            @Override
            public void onVoicePanelHidden() {
            }

            @Override
            public boolean onVoiceButtonClick() {
                // Using the voice button dismisses the tip in the same way as tapping it.
                SpDataUtils.putAsync("comment_is_hide_tips",true);
                tipsView.setVisibility(View.GONE);
                return true;
            }
        });
        emotionFragment.setCommentListener(new CommentListener() {
            @Override
            public void onKeyboardShown() {
            }

            @Override
            public void onEmojiClicked() {
                startActivity(new Intent(AddCommentActivity.this,LoginActivity.class));
            }

            @Override
            public void onCommentSelected(CommentBean data) {

            }

            @Override
            public void onTextInserted(String text, int count) {
                // Text inserted by the panel re-evaluates whether send is enabled.
                updateSendButton();
            }

            @Override
            public void onTextSent(String text) {
                // Text sent from the panel replaces the field's contents.
                editText.setText(text);
            }

            @Override
            public void onVoiceSent(String path) {

            }

            @Override
            public void onPanelToggled(boolean showPanel) {

            }

            @Override
            public void onEmotionPanelShown() {

            }

            @Override
            public void onEmotionPanelHidden() {

            }
        });
        // The fragment works on this screen's own EditText.
        emotionFragment.setExternalEditText(editText);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.emotion_fragment_container, emotionFragment);
        // The transaction is placed on the back stack; onBackPressed here never calls super, so
        // that entry is not popped by back.
        transaction.addToBackStack(null);
        transaction.commit();
        // Taken from the activity layout. setupAddPicView configures this field, while the view
        // passed by the fragment is only hidden.
        addPicView = findViewById(R.id.addpic_view);
        emotionFragment.setAddPicListener(new EmotionMainFragment.AddPicCallback() {
            @Override
            public void bindAddPicView(AddPicView view) {
                view.setVisibility(View.GONE);
                setupAddPicView(view);
            }
        });

    }

    private File getFileFromUri(Uri mImageUri){
        String path;
        Cursor cursor = managedQuery(mImageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if(cursor == null){
            path = mImageUri.getPath();
        }else{
            int columIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read.
            cursor.moveToFirst();
            path = cursor.getString(columIndex);
        }
        return new File(path);
    }
    /**
     * 上传图片
     *
     * @param file 文件
     */
    public Observable<UploadImageResult> uploadImage(File file) {
        // The extension comes from the path, and it picks the MIME type: for example, "x.jpg"
        // gives "jpg" and then "image/jpeg".
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
        if (TextUtils.isEmpty(extension)) {
            // With no extension, the file is copied to a timestamped .png path under external
            // storage "mkz", and the extension is taken from that path, so it becomes "png".
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkz/"
                    + System.currentTimeMillis() + ".png";
            copyFile(file.getPath(), path);
            extension = MimeTypeMap.getFileExtensionFromUrl(path);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An extension the MIME map does not know falls back to image/jpeg.
        if (TextUtils.isEmpty(type)) {
            type = "image/jpeg";
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Sent as the multipart form field "image" under the file's own name.
        builder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse(type), file));

        // sign and uid go along as extra request parameters in key order.
        Map<String, String> map = new TreeMap<>();
        map.put("sign",UserManager.getInstance().getSign());
        map.put("uid",UserManager.getInstance().getUid());

        return CommentApiClient.getCommentApi().uploadImageByUrl("https://comment.comics-cdn.example/comment/image/upload/", builder.build(),map);
    }
    /**
     * <p>Title:复制单个文件</p>
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public void copyFile(String oldPath, String newPath) {
        // Copies in 1444-byte chunks and prints the running byte total. A missing source does
        // nothing, and any exception is printed and swallowed, so the caller cannot see a failure.
        try {
            int bytesum = 0;
            int byteRead = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1444];
                    while ( (byteRead = inStream.read(buffer)) != -1) {
                        bytesum += byteRead; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteRead);
                    }
                } finally {
                    // The nested finally blocks close the input and then the output, even if
                    // closing the input throws.
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 向gallery中加入照片
     * @param pictureFile  pictureFile
     */
    private void insertToGallery(File pictureFile) {
        // Registers the photo in the media store with its name, path, size and a JPEG type, and
        // then asks the media scanner to scan the file.
        ContentValues values = new ContentValues(6);
        values.put(MediaStore.Images.Media.TITLE, pictureFile.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, pictureFile.getName());
        values.put(MediaStore.Images.Media.DATA, pictureFile.getPath());
        // The modification time is stored in seconds, hence the division of milliseconds by 1000.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.SIZE, pictureFile.length());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver contentResolver = getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                .setData(Uri.parse("file://" + pictureFile.getAbsolutePath()));
        sendBroadcast(intent);
    }
    public void setupAddPicView(AddPicView addPicView) {
        // Tapping the thumbnail opens the full picture from this.imageUri, scaling up from the
        // centre of the tapped view.
        this.addPicView.setCustomClickCallBack(new OnImageClickListener() {
            @Override
            public void onImageClick(ImageView view, Uri imageUri) {
                Intent intent = new Intent(AddCommentActivity.this,ViewPicActivity.class);
                intent.setData(AddCommentActivity.this.imageUri);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view,
                        view.getWidth()/2, view.getHeight()/2, 0, 0);
                ContextCompat.startActivity(AddCommentActivity.this, intent, options.toBundle());
            }
        });
        // 删除当前图片后清空图片地址
        this.addPicView.setOnDeleteCallBack(new AddPicView.OnDeleteCallBack() {
            @Override
            public void onDelete() {
                // Clearing both fields makes the next send skip the image upload.
                imageUri = null;
                imageUrl = null;
            }
        });
    }
    public void uploadImageThen(File file,final OnImageClickListener callback){
        // A null or missing file returns without a dialog or toast, so nothing visible happens.
        if (file == null || !file.exists()) {
            return;
        }
        loadingDialog = DialogUtils.showProgressDialog(this, "正在上传图片", false, null);
        uploadImage(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImageResult>() {
                    @Override
                    public void call(UploadImageResult result) {
                        // An empty URL is treated as a failed upload.
                        if (!TextUtils.isEmpty(result.getUrl())) {
                            imageUrl = result.getUrl();
                            // On success the progress dialog stays up while the audio upload and
                            // the comment post run.
                            callback.onImageClick(null,null);
                        }else{
                            DialogUtils.showToastMessage(AddCommentActivity.this, "图片上传失败", false);
                            DialogUtils.dismissDialog(loadingDialog);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(AddCommentActivity.this, "图片上传失败", false);
                        DialogUtils.dismissDialog(loadingDialog);
                    }
                });
    }
}
