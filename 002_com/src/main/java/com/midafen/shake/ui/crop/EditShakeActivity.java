/*
 * Lets the user create a new shake or edit an existing one (title, page order, optional voice
 * clip, cover and an optional top request) and submits it as a chain of network calls. The intent
 * decides the mode: a ShakeInfo extra means editing, and its absence means creating. Tapping next
 * moves data through uploadCover, submitWithAudio, createShake or updateShake, submitPages,
 * addPageIds and publishShake, and each step starts the next from its callback. The fields
 * audioId, loadingDialog and nextLayout are shared along that chain, and each branch that stops
 * early dismisses the dialog and makes the button clickable again.
 */
package com.midafen.shake.ui.crop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midafen.shake.R;
import com.midafen.shake.bean.CreateShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.bean.ShakeInfo;
import com.umeng.app.pro.MainApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.base.bean.UploadAudioResult;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.emotion.CommentListener;
import com.solmetec.library.emotion.ShakeVoiceDialogFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.KeyboardUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.VoicePlayView;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every request below runs on the IO scheduler and reports back on the main thread, which is why
 * the callbacks can touch views, toasts and loadingDialog directly.
 */
public class EditShakeActivity extends BaseRxActivity {

    private RelativeLayout backView;
    private TextView titleView;
    private ImageView coverImage;
    private EditText titleEdit;
    private View voiceAddLayout, voiceTagNew;
    private VoicePlayView voicePlayView;
    private RadioGroup orderRadioGroup;
    private CheckBox topCheckBox;
    private TextView showingView;
    private TextView nextText;
    private View nextLayout;
    /**
     * submitWithAudio treats non-empty comment text from this dialog as a clip to upload, and
     * sends the dialog's panel type with it.
     */
    private ShakeVoiceDialogFragment voiceDialog;
    /**
     * A new dialog is created on each tap of next, and it stays null until the first tap.
     */
    private Dialog loadingDialog;
    /**
     * Non-null only in edit mode. updateShake reads its cover and page order from it.
     */
    private ShakeInfo shakeInfo;
    /**
     * Pages chosen for a new shake. Null when the intent had none, and submitPages then publishes
     * with no pages.
     */
    private List<ShakeHomePageBean> pages;
    /**
     * coverUrl holds either a remote http(s) address or a local file path. In edit mode audioId
     * starts as the existing clip's id. Deleting the clip clears it and a fresh upload replaces
     * it, and create and update both send it.
     */
    private String coverUrl, audioId;
    /**
     * Defaults to 0 when the extra is missing. Below 1 the top checkbox refuses to stay checked.
     */
    private int pageCount;
    /**
     * Read only in edit mode. It names the shake for updateGallery and publishShake.
     */
    private String shakeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_layout_shake_edit);
        // initView must run before initData, because initData writes into the views that initView
        // looks up and relies on the listeners it installs.
        initView();
        initData();
    }

    private void initView() {
        backView = (RelativeLayout) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        coverImage = (ImageView) findViewById(R.id.shake_iv_cover);
        titleEdit = (EditText) findViewById(R.id.shake_et_title);
        voiceAddLayout = findViewById(R.id.shake_rl_voice_add);
        voiceTagNew = findViewById(R.id.shake_iv_voice_tag_new);
        voicePlayView = (VoicePlayView) findViewById(R.id.shake_vplay_voice);
        orderRadioGroup = (RadioGroup) findViewById(R.id.shake_rgp_order);
        topCheckBox = (CheckBox) findViewById(R.id.shake_cbox_top);
        showingView = (TextView) findViewById(R.id.shake_tv_showing);
        nextText = (TextView) findViewById(R.id.shake_tv_next);
        nextLayout = findViewById(R.id.shake_fl_next);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tap anywhere on the background hides the soft keyboard for whichever view currently
        // has focus.
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(EditShakeActivity.this, getCurrentFocus());
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who still has to bind a phone number gets the bind dialog, and nothing is
                // recorded or submitted.
                if (UserManager.needBindMobile()) {
                    DialogUtils.showBindPhoneDialog(EditShakeActivity.this, null);
                    return;
                }
                // The click is recorded before validation, so a tap with an empty title still
                // counts.
                recordClick("1");
                final String title = titleEdit.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(EditShakeActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
                    titleEdit.requestFocus();
                    return;
                }
                // Order 1 is the default. Only the reverse radio button gives 2, and initData maps
                // getPageOrder back onto that button the same way.
                int order = 1;
                if (R.id.shake_rbt_reverse == orderRadioGroup.getCheckedRadioButtonId()) {
                    order = 2;
                }
                final int finalOrder = order;
                // The button stays unclickable and the progress dialog stays up for the whole
                // request chain. Every end of the chain must dismiss loadingDialog. updateShake's
                // onCompleted and the failure paths make the button clickable again.
                nextLayout.setClickable(false);
                loadingDialog = DialogUtils.showProgressDialog(EditShakeActivity.this, "", true, null);
                // Edit mode skips the cover upload and passes an empty cover, because updateShake
                // sends shakeInfo's own cover instead.
                if (shakeInfo != null) {
                    submitWithAudio("", title, finalOrder, false);
                } else {
                    uploadCover(title, finalOrder);
                }
            }
        });
        // Checking the box with pageCount 0, as happens when the intent carried no pages, shows a
        // toast and unchecks it. The unchecked event this triggers does nothing.
        topCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (pageCount < 1) {
                        Toast.makeText(EditShakeActivity.this, R.string.mkz_string_shake_page_less, Toast.LENGTH_SHORT).show();
                        topCheckBox.setChecked(false);
                    }
                }
            }
        });

        // One dialog instance is created here and reused by every tap on voiceAddLayout and by
        // submitWithAudio.
        voiceDialog = new ShakeVoiceDialogFragment();
        voiceDialog.setCommentListener(new CommentListener() {
            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onEmotionPanelHidden() {

            }

            @Override
            public void onEmotionPanelShown() {

            }

            // Only the emoji callback acts, by opening the login route. Every other callback
            // except onTextInserted is empty.
            @Override
            public void onEmojiClicked() {
                RouterUtils.startActivity("xmtj://mkz/login");
            }

            @Override
            public void onPanelToggled(boolean showEmotionPanel) {

            }

            @Override
            public void onCommentSelected(CommentBean text) {

            }

            @Override
            public void onTextSent(String text) {

            }

            // When the dialog's text is non-empty, the add button gives way to the play view and
            // the dialog closes. Empty text keeps the add button showing.
            @Override
            public void onTextInserted(String text, int panelType) {
                if (StringUtils2.isNotEmpty(voiceDialog.getCommentText())) {
                    voicePlayView.setVisibility(View.VISIBLE);
                    voiceAddLayout.setVisibility(View.GONE);
                    voiceDialog.dismiss();
                } else {
                    voiceAddLayout.setVisibility(View.VISIBLE);
                    voicePlayView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVoiceSent(String voiceMd5) {

            }
        });
        voiceDialog.setVoicePlayView(voicePlayView);

        voiceAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panel type 2 is passed when the dialog opens, and submitWithAudio later reads
                // the dialog's panel type back for the upload.
                voiceDialog.showWithPanelType(getSupportFragmentManager(), "voice_shake", 2);
            }
        });
    }

    private void initData() {
        // The checkbox starts unchecked, so publishShake skips the top request unless the user
        // opts in.
        topCheckBox.setChecked(false);
        final Intent intent = getIntent();
        // shake_id is read only together with a ShakeInfo extra. An edit intent without ShakeInfo
        // leaves shakeId null and the screen runs in create mode.
        if (intent.hasExtra("shake_myshake")) {
            shakeInfo = (ShakeInfo) intent.getSerializableExtra("shake_myshake");
            shakeId = intent.getStringExtra("shake_id");
        }
        pageCount = intent.getIntExtra("shake_page_count", 0);
        coverUrl = intent.getStringExtra("shake_cover_url");
        if (intent.hasExtra("shake_pages")) {
            pages = (List<ShakeHomePageBean>) intent.getSerializableExtra("shake_pages");
        }
        if (shakeInfo != null) {
            coverUrl = shakeInfo.getCover();
            AudioBean audioBean = shakeInfo.getAudioBean();
            titleEdit.setText(shakeInfo.getTitle());
            titleView.setText(getText(R.string.mkz_string_shake_edit));
            // An existing clip with a path appears in the play view. Deleting it stops playback,
            // shows the add button and clears audioId, so the update sends an empty id.
            if (audioBean != null && StringUtils2.isNotEmpty(audioBean.getPath())) {
                audioId = audioBean.getAudio_id();
                voicePlayView.setAudio(audioBean.getPath(), audioBean.getDuration(), audioId);
                voicePlayView.setVisibility(View.VISIBLE);
                voicePlayView.setDelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voicePlayView.setPlayState(true);
                        voiceAddLayout.setVisibility(View.VISIBLE);
                        voicePlayView.setVisibility(View.GONE);
                        audioId = "";
                    }
                });
                voiceAddLayout.setVisibility(View.GONE);
            } else if(!SpDataUtils.get("show_shake_voice_new_tag",false)){
                voiceTagNew.setVisibility(View.VISIBLE);
                SpDataUtils.putAsync("show_shake_voice_new_tag",true);
            }else{
                voiceTagNew.setVisibility(View.GONE);
            }
            // Only order 2 changes the radio group. Any other value keeps the layout's default
            // choice.
            if (shakeInfo.getPageOrder() == 2) {
                orderRadioGroup.check(R.id.shake_rbt_reverse);
            }
            // A shake that is already recommended hides the checkbox and keeps it unchecked, so
            // publishShake sends no further top request.
            if (shakeInfo.isOnRecomed()) {
                showingView.setVisibility(View.VISIBLE);
                topCheckBox.setVisibility(View.GONE);
                topCheckBox.setChecked(false);
            }
        } else {
            // Create mode relabels the next button as publish, adds its icon and changes the
            // title.
            nextText.setText(getText(R.string.mkz_publish));
            titleView.setText(getText(R.string.mkz_string_create_shake));
            nextText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mkz_ic_dm_fb, 0, 0, 0);
        }
        // coverUrl comes from the extra or, in edit mode, from shakeInfo.getCover(). It can be
        // null here, and then no cover is loaded. Remote covers get the "!banner-600-x" size suffix, and local paths load
        // unchanged.
        if (coverUrl != null && (coverUrl.startsWith("https:") || coverUrl.startsWith("http:"))) {
            ImageLoader.loadImageWithOptions(coverImage, ImageQualityUtil.getImageUrl(coverUrl, "!banner-600-x"), null, null, 8);
        } else if (coverUrl != null) {
            ImageLoader.loadImageWithOptions(coverImage, coverUrl, null, null, 8);
        }
    }

    private void uploadCover(final String title, final int finalOrder) {
        // A remote cover is already hosted, so it goes straight to submitWithAudio with no upload.
        if (StringUtils2.isNotEmpty(coverUrl) && (coverUrl.startsWith("https:") || coverUrl.startsWith("http:"))) {
            submitWithAudio(coverUrl, title, finalOrder, true);
        } else {
            // Any other value is treated as a local file path to upload.
            final File file = new File(coverUrl);
            String mimeType;
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            // Without an extension the file is copied to a .png path so a MIME type can be derived
            if (TextUtils.isEmpty(fileExtension)) {
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkz/" + System.currentTimeMillis() + ".png";
                FileUtils.copyFileFromPath(file.getPath(), dir);
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(dir);
            }
            // The MIME type comes from the extension, which becomes png after the copy when the
            // file had none. An extension the map does not know leaves mimeType null, and the part
            // is then built with no content type.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The part body and its file name still come from the original file, not from the
            // copy.
            builder.addFormDataPart("image", file.getName(), RequestBody.create(mimeType != null ? MediaType.parse(mimeType) : null, file));

            UserManager.getLoginAccount();
            Map<String, String> params = new LinkedHashMap<String, String>();
            // The upload carries the login account as sign and the user id as uid.
            params.put("sign", UserManager.getLoginAccount());
            params.put("uid", UserManager.getUserId());
            MainApiClient.getApi().uploadImage("https://api.comic.example/gallery/page/upload/", builder.build(), params)
                    .compose(EditShakeActivity.this.<UploadImageResult>bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<UploadImageResult>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed cover upload ends the chain: it closes the dialog, makes
                            // the button clickable and shows a toast.
                            loadingDialog.dismiss();
                            nextLayout.setClickable(true);
                            Toast.makeText(EditShakeActivity.this, "封面上传失败!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(UploadImageResult data) {
                            // A response without a URL counts as a failed upload. Otherwise the
                            // server URL, not the local path, becomes the cover for createShake.
                            if (data != null && StringUtils2.isNotEmpty(data.getUrl())) {
                                submitWithAudio(data.getUrl(), title, finalOrder, true);
                            } else {
                                Toast.makeText(EditShakeActivity.this, "封面上传失败!", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                                nextLayout.setClickable(true);
                            }
                        }
                    });
        }
    }

    private void submitWithAudio(final String cover, final String title, final int order, final boolean isCreate) {
        // Non-empty comment text means a new clip is uploaded first. Its returned id replaces
        // audioId before createShake or updateShake reads the field.
        if (StringUtils2.isNotEmpty(voiceDialog.getCommentText())) {
            FileUtils.uploadAudio(voiceDialog.getCommentText(), voiceDialog.getPanelType())
                    .compose(EditShakeActivity.this.<UploadAudioResult>bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<UploadAudioResult>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DialogUtils.showToastMessage(EditShakeActivity.this, "语音上传失败", false);
                            loadingDialog.dismiss();
                            nextLayout.setClickable(true);
                        }

                        @Override
                        protected void onSuccess(UploadAudioResult data) {
                            // A result without an audio id is handled like a failed upload, and
                            // the chain ends here.
                            if (data != null && StringUtils2.isNotEmpty(data.getAudio_id())) {
                                audioId = data.getAudio_id();
                                if (isCreate) {
                                    createShake(cover, title, order);
                                } else {
                                    updateShake(title, order);
                                }
                            } else {
                                DialogUtils.showToastMessage(EditShakeActivity.this, "语音上传失败", false);
                                loadingDialog.dismiss();
                                nextLayout.setClickable(true);
                            }
                        }
                    });
        } else {
            // With no new clip, audioId keeps its earlier value: the existing clip's id, empty
            // after a deletion, or null when creating without a clip or editing a shake that had
            // none.
            if (isCreate) {
                createShake(cover, title, order);
            } else {
                updateShake(title, order);
            }
        }
    }

    /**
     * The top request is sent only when the checkbox is checked. Its result is not examined, and
     * the progress dialog closes and the audit dialog opens once the request completes or fails.
     */
    private void publishShake(final String shakeProjectId) {
        if (topCheckBox.isChecked()) {
            MainApiClient.getApi().applyRecommend(shakeProjectId, UserManager.getUserId(), UserManager.getLoginAccount())
                    .compose(EditShakeActivity.this.<BaseResult>bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<BaseResult>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            loadingDialog.dismiss();
                            showSubmittedDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadingDialog.dismiss();
                            showSubmittedDialog();
                        }

                        // onSuccess is empty on purpose. The dialog work happens in onCompleted or
                        // onError, whichever ends the request.
                        @Override
                        protected void onSuccess(BaseResult data) {

                        }
                    });
        }else{
            // An unchecked box takes the same two closing steps at once, with no request.
            loadingDialog.dismiss();
            showSubmittedDialog();
        }
    }

    /**
     * The audit dialog is the end of the chain whether or not the page and top requests succeeded.
     */
    private void showSubmittedDialog() {
        DialogUtils.showAuditSubmittedDialog(EditShakeActivity.this, getString(R.string.mkz_shake_auditi_title), getString(R.string.mkz_shake_auditi_sub_title),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onConfirm(Dialog dialog) {

                    }

                    @Override
                    public void onDismiss2(Dialog dialog) {
                        // Only dismissing the dialog ends the screen. It sets result code 1001 *
                        // 10, which is 10010, then finishes. Cancel and confirm do nothing by
                        // themselves.
                        setResult(1001 * 10);
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // A visible voice dialog takes the back press and closes, and only a second press leaves
        // the screen.
        if (null != voiceDialog && voiceDialog.isVisible()) {
            voiceDialog.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * pStr is the comma-joined page id list, and pJid, the last page's gallery id, is sent with it.
     * On completion or failure the shake is published under projectId.
     */
    private void addPageIds(final String projectId, String pStr, final String pJid) {
        MainApiClient.getApi().copyPage(UserManager.getUserId(), UserManager.getLoginAccount(), projectId, pStr, pJid)
                .compose(EditShakeActivity.this.<BaseResult>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        publishShake(projectId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        publishShake(projectId);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        // onSuccess dismisses the dialog first. onCompleted then calls
                        // publishShake, which dismisses it again and shows the audit dialog.
                        loadingDialog.dismiss();
                        LogUtils.debug("DataOpt", "图片添加成功");
                    }
                });
    }

    /**
     * Only the first page decides the path. If it has no page_id, the cover URL is sent with that
     * page's comic and chapter ids and publishing uses projectId. Otherwise all page ids are
     * joined and handed to addPageIds. A null or empty list sends no pages and publishing uses projectId.
     */
    private void submitPages(final String projectId, final String coverUrl) {
        if (ListUtils.isNotEmpty(pages)) {
            ShakeHomePageBean page = pages.get(0);
            if (StringUtils2.isEmpty(page.getPage_id())) {
                // The coverUrl used here is the parameter from createShake, which shadows the
                // field. For an uploaded cover it is the server URL rather than the local path.
                MainApiClient.getApi().addPage(UserManager.getUserId(), UserManager.getLoginAccount(), projectId, coverUrl,
                        page.getComic_id(), page.getChapter_id())
                        .compose(EditShakeActivity.this.<BaseResult>bindToDestroy())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            // Publishing follows from both onCompleted and onError, so a failed
                            // page add still reaches the audit dialog.
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                publishShake(projectId);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                publishShake(projectId);
                            }

                            @Override
                            protected void onSuccess(BaseResult result) {
                                LogUtils.debug("DataOpt", "图片添加成功");
                            }
                        });
            } else {
                StringBuilder sb = new StringBuilder();
                String pJid = "";
                // With page ids 11, 12 and 13 this builds "11,12,13" and takes pJid from the third
                // page. A single page gives its id alone and its own gallery id.
                for (int i = 0; i < pages.size(); i++) {
                    ShakeHomePageBean p = pages.get(i);
                    sb.append(p.getPage_id());
                    if (i < pages.size() - 1) {
                        sb.append(",");
                    } else {
                        pJid = p.getGallery_id();
                    }
                }
                addPageIds(projectId, sb.toString(), pJid);
            }
        } else {
            publishShake(projectId);
        }
    }

    private void createShake(final String cover, final String title, final int order) {
        MainApiClient.getApi().createGallery(UserManager.getUserId(), UserManager.getLoginAccount(), cover, title, order, audioId)
                .compose(EditShakeActivity.this.<CreateShakeBean>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CreateShakeBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        nextLayout.setClickable(true);
                        Toast.makeText(EditShakeActivity.this, "创建抖漫失败！", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    protected void onSuccess(CreateShakeBean result) {
                        // A failure flag in the response shows the server message and ends the
                        // chain. On success the new gallery id goes to submitPages together with
                        // the cover that was sent.
                        if (result.isSuccess()) {
                            String projectId = result.getGallery_id();
                            Toast.makeText(EditShakeActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                            submitPages(projectId, cover);
                            // Event 31 is posted once creation succeeds, while page submission is
                            // still running.
                            EventBusPoster.postEventCode(31);
                        } else {
                            Toast.makeText(EditShakeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            nextLayout.setClickable(true);
                        }
                    }
                });
    }

    private void updateShake(final String title, final int order) {
        // The cover sent is shakeInfo's own, so editing leaves the cover as it was. shakeId and
        // audioId come from the fields.
        MainApiClient.getApi().updateGallery(UserManager.getUserId(), UserManager.getLoginAccount(), shakeInfo.getCover(),
                title, shakeId, order, audioId)
                .compose(EditShakeActivity.this.<BaseResult>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        nextLayout.setClickable(true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        nextLayout.setClickable(true);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        Toast.makeText(EditShakeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        // publishShake runs with shakeId and event 39 is posted. Event 46 is added
                        // only when the order changed: a stored order of 1 with the reverse button
                        // chosen gives 2, so it is posted.
                        publishShake(shakeId);
                        EventBusPoster.postEventCode(39);
                        if (shakeInfo.getPageOrder() != order) {
                            EventBusPoster.postEventCode(46);
                        }
                    }
                });
    }

    /**
     * Pages and their count are put only when the list is non-empty, so an empty or null list
     * leaves pageCount at 0 and the top checkbox unusable. The cast means the list must be
     * Serializable, or it throws ClassCastException. The cover extra is always written, even when
     * null.
     */
    public static Intent createIntent(Context context, String coverUrl, List<ShakeHomePageBean> pages) {
        Intent intent = new Intent(context, EditShakeActivity.class);
        if (ListUtils.isNotEmpty(pages)) {
            intent.putExtra("shake_pages", (Serializable) pages);
            intent.putExtra("shake_page_count", pages.size());
        }
        intent.putExtra("shake_cover_url", coverUrl);
        return intent;
    }

    /**
     * A null shakeInfo leaves out the mode extra, so the screen opens in create mode and ignores
     * shake_id. The page count is always written and becomes the checkbox limit.
     */
    public static Intent createEditIntent(Context context, ShakeInfo shakeInfo, String shake_id, int page_count) {
        Intent intent = new Intent(context, EditShakeActivity.class);
        if (null != shakeInfo) {
            intent.putExtra("shake_myshake", shakeInfo);
        }
        intent.putExtra("shake_id", shake_id);
        intent.putExtra("shake_page_count", page_count);
        return intent;
    }

    /**
     * Posts a click event with fixed module and page values plus the given content. The next
     * button sends "1".
     */
    public void recordClick(String content) {
        RecordClickBean clickBean = new RecordClickBean();
        clickBean.setModule("12");
        clickBean.setPage("4");
        clickBean.setClick_content(content);
        FormatUtils.postEvent(13, clickBean);
    }
}
