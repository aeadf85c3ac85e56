/*
 * Builds the post-composing screen: a text field with a live "/300" counter, a grid of up to nine
 * images and a row of removable topic labels. Topics come from the launching URI's query
 * parameters and from the search screen's result (request 1001). Images come from the gallery
 * (101) or the camera (102). On publish, submit checks login, phone binding, text and topics, then
 * uploads the images one after another. It joins the returned URLs with commas and sendPost
 * creates the post with the comma-joined stack ids. tagList is shared by the label row, the search
 * screen hand-off and sendPost.
 */
package com.midafen.hzhan.ui.posts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.hzhan.R;
import com.midafen.hzhan.bean.PostBean;
import com.midafen.hzhan.ui.search.HZhanSearchActivity;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.MomentApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.emotion.EmotionKeyboard;
import com.solmetec.library.emotion.EmotionMainFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.addpic.AddPicView;
import com.solmetec.library.views.addpic.NineGridImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Publish and back clicks are both routed through this activity's onClick.
 */
public class HZhanCreatePostsActivity extends BaseRxActivity implements View.OnClickListener{
    private FrameLayout titleLayout;
    private ImageView backButton;
    private TextView publishButton;
    private EditText contentEdit;
    private NineGridImageView picGrid;
    private LinearLayout labelContainer;
    private TextView contentCount;
    ImageView addCommentTips;
    private EmotionMainFragment emotionFragment;
    //传递过来的参数
    String stackId;
    String stackTitle;
    /**
     * Selected topics, kept in the same order as the child views of labelContainer so that a
     * label's index in one is its index in the other. It may be replaced entirely by the list
     * returned from the search screen.
     */
    private List<HZhanInfoBean> tagList = new ArrayList<>();
    /**
     * Refreshed from the image grid at the start of each upload in submit.
     */
    List<Uri> selectedImages = new ArrayList<>();
    /**
     * Created in submit and dismissed in whichever upload or post callback ends the attempt.
     */
    private Dialog progressDialog;
    /**
     * Makes the content field focusable and requests the keyboard for it right after layout. The
     * window mode set in onCreate would otherwise keep the keyboard hidden.
     */
    private void focusContentEdit(){
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit,0);
    }
    void initView() {
        titleLayout = (FrameLayout) findViewById(R.id.fl_title);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The status bar is made transparent in onCreate, so the title bar is padded down by its
        // height to avoid being drawn under it.
        titleLayout.setPadding(0,statusBarHeight,0,0);

        titleLayout = (FrameLayout) findViewById(R.id.fl_title);
        backButton = (ImageView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        publishButton = (TextView) findViewById(R.id.bt_publish);
        publishButton.setOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.posts_content);
        picGrid = (NineGridImageView) findViewById(R.id.posts_pic);
        // Caps the grid at nine images; the grid enforces this, not submit.
        picGrid.setMaxCounts(9);
        labelContainer = (LinearLayout) findViewById(R.id.posts_label);
        addCommentTips = (ImageView) findViewById(R.id.add_comment_tips);
        contentCount = (TextView) findViewById(R.id.posts_content_count);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the length against 300; nothing here stops input beyond it.
                contentCount.setText(contentEdit.getText().length()+ "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The tip stays visible until onKeyboardShown stores true under this key, after which it
        // stays hidden on later launches.
        boolean localDisableHideKeyboardNormalLayoutValue = SpDataUtils.getBoolean("add_hzhan_is_hide_tips", false);
        if (!localDisableHideKeyboardNormalLayoutValue){
            addCommentTips.setVisibility(View.VISIBLE);
        }else {
            addCommentTips.setVisibility(View.GONE);
        }

    }

    /**
     * 调用本地相册和相机返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo is expected at Pictures/mkz/<tempFileName> on shared storage.
        // If the grid has no temp name or storage is not mounted, only a toast is shown.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (picGrid.tempFileName != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File picPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
                File file = new File(picPath, picGrid.tempFileName);
                // Registers the photo in the media store before it is added to the grid.
                addImageToGallery(file);
                Uri imageUri;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    imageUri = Uri.fromFile(file);
                } else {
                    imageUri = picGrid.getFileUri(file);
                }
                picGrid.addImage(imageUri);
            } else {
                DialogUtils.showToastMessage(BaseApplication.getInstance(), R.string.mkz_capture_not_found, false);
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            Log.e("ted", "REQUEST_CODE_GALLERY onActivityResult: " + uri);
            picGrid.addImage(uri);
        }else if (requestCode == 1001 && resultCode == Activity.RESULT_OK){
            if (data != null && data.getExtras()!= null){
                tagList.clear();
                Serializable serializable = data.getExtras().getSerializable("tagList");
                tagList = (List<HZhanInfoBean>) serializable;
            }else {
                tagList.clear();
            }
            showTagLabels();
        }
    }

    @Override
    public void onBackPressed() {
        // While the emotion panel is showing, back is ignored here and super is not called, so the
        // activity stays open.
        if (!emotionFragment.isEmotionShowing()){
            finish();
        }
    }
    void submit(){
        // Checks run in a fixed order and each returns early: login, then phone binding, then
        // non-blank trimmed text, then at least one topic. Only after all of them pass is the
        // progress dialog shown.
        if (!UserManager.isLogin()) {
            //如果没有登录则跳到登陆页面
            RouterUtils.startActivity("xmtj://mkz/login");
            return;
        }
        if (UserManager.isLogin()) {
            UserInfo userInfo = UserManager.currentUser;
            if (userInfo != null && userInfo.isNotBindedMobile()) {
                //没有绑定手机号，则弹窗显示绑定手机号
                DialogUtils.showBindPhoneDialog(HZhanCreatePostsActivity.this, null);
                return;
            }
        }
        String content = contentEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(content)){
            DialogUtils.showToast(BaseApplication.getInstance(), "帖子内容不能为空", false);
            return;
        }
        if (ListUtils.isEmpty(tagList)){
            DialogUtils.showToast(BaseApplication.getInstance(), "话题不能为空", false);
            return;
        }
        selectedImages = picGrid.getListData();
        progressDialog = DialogUtils.showProgressDialog(this, "正在上传", false, null);
        // Without images the post is sent at once with an empty URL string.
        if (ListUtils.isEmpty(selectedImages)){
            sendPost(content, "");
        }else {
            // concatMap uploads the images one at a time in grid order, and toList waits for every
            // upload before the URLs are joined.
            Observable.from(selectedImages)
                    .concatMap(new Func1<Uri, Observable<UploadImageResult>>() {
                        @Override
                        public Observable<UploadImageResult> call(Uri imageUri) {
                            if (!TextUtils.isEmpty(imageUri.toString()))
                            return FileUtils.uploadImage(getFileFromUri(imageUri));
                            return Observable.just(null);
                        }
                    })
                    .toList()
                    .map(new Func1<List<UploadImageResult>, String>() {
                        @Override
                        public String call(List<UploadImageResult> uploadImageResults) {
                            Log.e("sam", "uploadImageResults.size = " + uploadImageResults.size());
                            // Each non-empty URL is appended with a trailing comma. For example,
                            // "a" and "b" give "a,b,", and onSuccess trims the last comma.
                            String urls = "";
                            for (UploadImageResult uploadImageResult : uploadImageResults) {
                                if (uploadImageResults != null & !TextUtils.isEmpty(uploadImageResult.getUrl())) {
                                    urls = urls + uploadImageResult.getUrl() +",";
                                }
                            }
                            return urls;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            Log.e("sam", "s =" + s);
                            if (StringUtils2.isNotEmpty(s)){
                                // Drops the trailing comma: "a,b," becomes "a,b". If no upload
                                // returned a URL, the string stays empty and the post is sent
                                // without images.
                                s = s.substring(0, s.length() - 1);
                            }
                            sendPost(content, s);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e("sam", "throwable = " + throwable.getMessage());
                            // When an upload fails, the dialog is closed and sendPost is never
                            // reached, so no post is created.
                            progressDialog.dismiss();
                            super.onError(throwable);
                        }
                    });
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_back) {
            // Same rule as onBackPressed: leaving is ignored while the emotion panel is open.
            if (!emotionFragment.isEmotionShowing()){
                finish();
            }
        } else if (id == R.id.bt_publish) {
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard mode is set before super.onCreate. After that, focusContentEdit requests
        // the keyboard explicitly.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_hzhan_posts_create);
        // The order matters here. Intent parameters must be read before initStackTag uses them,
        // and initView must bind contentEdit before focusContentEdit and initEmotionFragment touch
        // it.
        parseIntentParams();
        initView();
        focusContentEdit();
        initEmotionFragment();
        initData();
        initStackTag();
    }
    /**
     * Rebuilds every label from tagList, which keeps view indices aligned with list indices.
     */
    void showTagLabels(){
        if (labelContainer != null) {
            labelContainer.removeAllViews();
        }
        if (ListUtils.isEmpty(tagList)) return; int len = tagList.size();
        for (int index = 0; index < len; index++) {
            LabelView labelView = new LabelView(this);
            labelView.bindLabel(tagList.get(index));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(20));
            lp.setMargins(DisplayUtils.dpToPx(8), 0, 0, 0);
            labelView.setLayoutParams(lp);
            // Removing a label deletes the view and the list entry at the same index found by
            // indexOf. A label whose topic is no longer in the list is left alone.
            labelView.setLabelClickCallBack(label -> {
                int index1 = tagList.indexOf(label);
                if (index1 < 0) return;
                labelContainer.removeViewAt(index1);
                tagList.remove(index1);
            });
            labelContainer.addView(labelView);
        }
    }
    void parseIntentParams() {
        // Both values stay null when the activity is started without a data URI.
        if (getIntent() != null && getIntent().getData() != null) {
            stackId = getIntent().getData().getQueryParameter("stack_id");
            stackTitle = getIntent().getData().getQueryParameter("stack_title");
        }
    }
    /**
     * The bundle keys configure the emotion fragment as given. Its own text bar is hidden and the
     * fragment is attached to contentEdit through setExternalEditText.
     */
    public void initEmotionFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", false);
        bundle.putBoolean("hide bar's editText and btn", true);
        bundle.putString("comment_type", "1101");
        bundle.putBoolean("hide_voice_view", false);
        bundle.putBoolean("hide_hzhan_view", true);
        emotionFragment = (EmotionMainFragment) BaseRxFragment.newFragment(EmotionMainFragment.class, bundle);
        emotionFragment.setEmotionListener(new EmotionKeyboard.KeyboardListener() {

            @Override
            public boolean onVoiceButtonClick() {
                return true;
            }

            @Override
            public void onVoicePanelHidden() {

            }
        });
        emotionFragment.setCommentListener(new CommentListener() {
            @Override
            public void onTextSent(String content) {
                // Text sent from the panel replaces the whole content field rather than appending
                // to it.
                contentEdit.setText(content);
            }

            @Override
            public void onVoiceSent(String content) {

            }

            @Override
            public void onEmotionPanelShown() {

            }

            @Override
            public void onEmotionPanelHidden() {

            }

            @Override
            public void onTextInserted(String content, int addValue) {

            }

            @Override
            public void onCommentSelected(CommentBean commentBean) {

            }

            @Override
            public void onEmojiClicked() {
                RouterUtils.startActivity("xmtj://mkz/login");
            }

            // Showing the keyboard permanently dismisses the tip and opens the topic search. It
            // passes the current tagList so the result for request 1001 can replace it.
            @Override
            public void onKeyboardShown() {
                //隐藏提示并打开话题搜索页
                SpDataUtils.putBoolean("add_hzhan_is_hide_tips", true);
                addCommentTips.setVisibility(View.GONE);
                Intent intent = new Intent(HZhanCreatePostsActivity.this, HZhanSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tagList", (Serializable) tagList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onPanelToggled(boolean show) {

            }

        });
        // 把表情界面绑定至外部的EditText
        emotionFragment.setExternalEditText(contentEdit);
        // 把表情fragment添加到Activity布局中
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionFragment);
        // Because the fragment transaction is on the back stack, the fragment stays tied to the
        // activity's back navigation.
        transaction.addToBackStack(null);
        transaction.commit();
        emotionFragment.setAddPicListener(new EmotionMainFragment.AddPicCallback() {
            @Override
            public void bindAddPicView(AddPicView addPicView) {
                // The fragment's own add-picture view is hidden; images are picked through picGrid
                // instead.
                addPicView.setVisibility(View.GONE);
            }
        });
    }


    void initStackTag(){
         // A topic is preselected only when both id and title arrived in the URI. Labels are drawn
         // either way, so the row is always initialised.
         if (StringUtils2.isNotEmpty(stackId) && StringUtils2.isNotEmpty(stackTitle)){
            HZhanInfoBean hzhan = new HZhanInfoBean();
            hzhan.setStack_id(stackId);
            hzhan.setTitle(stackTitle);
            tagList.add(hzhan);
        }
         showTagLabels();
    }
    void initData(){

    }
    /**
     * 添加到相册
     */
    private void addImageToGallery(File file) {
        // Fills a media store row for the JPEG, with DATE_MODIFIED in seconds. It then broadcasts
        // a scan request for the same file path so gallery apps pick it up.
        ContentValues values = new ContentValues(6);
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }
    private File getFileFromUri(Uri uri) {
        String path;
        Cursor cursor = managedQuery(uri, new String[]{
                MediaStore.Images.ImageColumns.DATA
        }, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return new File(path);
    }

    /**
     * Joins the topic stack ids the same way as the image URLs. For example, ids "12" and "34"
     * give "12,34," and then "12,34" after the last character is cut. This relies on tagList being
     * non-empty, which submit checks first.
     */
    void sendPost(String content, String imageUrls){
        String str = "";
        for (HZhanInfoBean hZhanInfoBean : tagList) {
            str = str + hZhanInfoBean.getStack_id()  + ",";
        }
        str = str.substring(0, str.length() - 1);
        // The request is composed with bindToDestroy from the base activity, and its result is
        // delivered on the main thread.
        MomentApiClient.getService()
                .createPost(UserManager.userId, UserManager.openId, str, content, imageUrls, "104", DeviceInfo.osVersion)
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PostBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progressDialog.dismiss();
                        DialogUtils.showToast(BaseApplication.getInstance(), "发帖失败", false);
                    }

                    @Override
                    protected void onSuccess(PostBean data) {
                        progressDialog.dismiss();
                        // A post counts as created only when the response carries a non-empty id.
                        // Only then is the screen closed; otherwise a failure toast is shown and
                        // the draft stays.
                        if (data != null && StringUtils2.isNotEmpty(data.getId())){
                            DialogUtils.showToast(BaseApplication.getInstance(), "发帖成功", false);
                            finish();
                        }else {
                            DialogUtils.showToast(BaseApplication.getInstance(), "发帖失败", false);
                        }
                    }
                });
    }

}
