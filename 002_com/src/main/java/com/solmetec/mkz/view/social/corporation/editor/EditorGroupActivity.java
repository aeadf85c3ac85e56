/*
 * Lets a user edit a group's name, introduction, icon and join-approval switch, then sends the
 * changes through GroupEditPresenter. The caller passes the current values as extras through
 * start. findViews reads them back, init fills the form, and addListeners wires the clicks and the
 * upload callbacks. Picking an icon goes through MediaPickerActivity with request code 100, and
 * onActivityResult keeps the chosen items in selectedMedia. On submit, a selected image is
 * uploaded first by ImageUploader and the URL it returns becomes the avatar; with no image, the
 * text and switch values are sent directly. A successful save closes the screen, while upload or
 * save errors turn the submit button back on.
 */
package com.solmetec.mkz.view.social.corporation.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.bean.Data;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.lib.utils.ImageUploader;
import com.solmetec.lib.utils.ImageUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.common.views.SwitchView;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ChangeGroupBean;
import com.solmetec.mkz.imagepicker.MediaItem;
import com.solmetec.mkz.imagepicker.MediaOptions;
import com.solmetec.mkz.imagepicker.activities.MediaPickerActivity;
import com.solmetec.mkz.presenter.GroupEditPresenter;
import com.solmetec.mkz.tinker.manager.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EditorGroupActivity extends BaseActivity implements View.OnClickListener,
        GroupEditView {

    private ImageView backButton;
    private RelativeLayout changeIconLayout;
    private SimpleDraweeView iconView;
    private EditText nameEdit;
    private EditText introEdit;
    private SwitchView applySwitch;
    private TextView submitButton;

    /**
     * title and description start as the values passed to start. Before a save request is built
     * they are overwritten with the current edit-box text.
     */
    private String title;
    private String description;
    private String iconUrl;
    /**
     * The -1 default is replaced in findViews by the GROUP_TAG extra, which falls back to 0, not
     * -1, when the extra is missing.
     */
    private int groupId = -1;
    /**
     * Mirrors the switch: 1 when it is on, 0 when it is off. It is sent as is_apply in both save
     * paths.
     */
    private int applyStatus = 0;
    private ImageUploader imageUploader;

    /**
     * Filled from the picker result, and its first item is the file uploaded on submit. Some
     * picker modes also pass it back to the picker as the preselected items.
     */
    private List<MediaItem> selectedMedia = new ArrayList<>();

    // 按类型构造选择参数并打开媒体选择页
    private void openMediaPicker(int demoId) {
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions options = null;
        switch (demoId) {
            case 0:
                options = MediaOptions.createDefault();
                break;
            case 1:
                options = builder
                        .showCamera(true)
                        .setMaxCount(1)
                        .enableCrop(true)
                        .build();
                break;
            case 2:
                // Case 2 writes the cropped result to a randomly named .jpg under the app's
                // external Pictures directory.
                File saveDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), new Random().nextLong() + ".jpg");
                options = builder
                        .showCamera(true)
                        .enableCrop(true)
                        .outputFile(saveDir)
                        .build();
                break;
            case 3:
                options = builder
                        .showCamera(true)
                        .enableCrop(true)
                        .cropAspectX(3)
                        .cropAspectY(1)
                        .build();
                break;
            case 4:
                options = builder
                        .showCamera(true)
                        .enableCrop(false)
                        .build();
                break;
            case 5:
                options = builder.video().enablePreview(false).setSelectedMedia(selectedMedia).build();
                break;

            case 6:
                options = builder
                        .video()
                        .setMaxDuration(3000)
                        .build();
                break;

            case 7:
                options = builder
                        .video()
                        .setMinDuration(2000)
                        .build();
                break;

            case 8:
                options = builder
                        .video()
                        .setMaxDuration(3000)
                        .autoPlay(true)
                        .build();

                break;

            case 9:
                options = builder
                        .setMultiple(true)
                        .setMaxCount(1)
                        .setSelectedMedia(selectedMedia)
                        .build();
                break;
            case 10:
                options = builder
                        .setMultiple(true)
                        .enablePreview(true)
                        .enableEdit().setSelectedMedia(selectedMedia).build();
                break;
            case 11:
                options = builder
                        .setMultiple(true)
                        .setMaxCount(9)
                        .setSelectedMedia(selectedMedia)
                        .build();
                break;
        }
        // An id that no case handles leaves options null, so no picker is opened.
        if (options != null) {
            // Request code 100 is the value onActivityResult matches before it reads the
            // selection.
            MediaPickerActivity.open(this, 100, options);
        }
    }

    /**
     * Packs the group's current values under the extra keys that findViews reads back, so the key
     * strings must match exactly on both sides.
     */
    public static void start(Activity activity, String title, String description,
                             String iconUrl, int groupId, int applyStatus) {
        Intent intent = new Intent(activity, EditorGroupActivity.class);
        intent.putExtra("TITLE_TAG", title);
        intent.putExtra("GROUP_TAG", groupId);
        intent.putExtra("DESC_TAG", description);
        intent.putExtra("ICON_TAG", iconUrl);
        intent.putExtra("IS_APPLY_TAG", applyStatus);
        activity.startActivity(intent);
    }

    protected GroupEditPresenter newPresenter() {
        return new GroupEditPresenter();
    }

    /**
     * Called after updateGroup succeeds. Closing the screen is the only response, so the submit
     * button is not turned back on here.
     */
    @Override
    public <T extends Message> void onSaveSuccess(T data) {
        finish();
    }

    @Override
    public void addListeners() {
        backButton.setOnClickListener(this);
        changeIconLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Keeps applyStatus in step with the switch so that both save paths in onClick and the
        // upload listener send the toggled value.
        applySwitch.setOnStateChangedListener(new SwitchView.StateListener() {
            @Override
            public void onStateOff(SwitchView view) {
                applySwitch.setOpened(false);
                applyStatus = 0;

            }

            @Override
            public void onStateOn(SwitchView view) {
                applyStatus = 1;
                applySwitch.setOpened(true);
            }
        });

        // Runs after imageUploader.upload completes. data is the server's JSON reply, which is
        // parsed into Data to get the stored image URL.
        imageUploader.setOnSuccessListener(new ImageUploader.OnUploadSuccessListener() {
            @Override
            public void onResultOk(int requestCode, int resultCode, String data) {

                Data mData = new Gson().fromJson(data, Data.class);

                LogUtils.d("data:" + data);
                // When Gson yields no object, for example for an empty reply, the submit is
                // abandoned and the button turned back on for another try.
                if (mData == null) {
                    ToastUtils.show("上传图片失败");
                    submitButton.setEnabled(true);
                } else {
                    // A reply without a data payload is treated as an error. Its message is shown
                    // instead of saving.
                    if (mData != null && mData.getData() == null) {
                        ToastUtils.show(mData.getMessage());
                        submitButton.setEnabled(true);
                    } else {

                        ChangeGroupBean bean = new ChangeGroupBean();
                        // The fields are read again here because the user may have edited them
                        // while the upload was running.
                        title = nameEdit.getText().toString();
                        description = introEdit.getText().toString();

                        // The uploaded URL becomes the avatar. A blank title or description is
                        // left unset on the bean rather than sent as empty text.
                        bean.setAvatar(mData.getData().getUrl());
                        if (!StringUtils.isEmpty(title)) {
                            bean.setTitle(title);
                        }
                        if (!StringUtils.isEmpty(description)) {
                            bean.setDescription(description);
                        }
                        bean.setIs_apply(applyStatus);
                        if (getPresenter() != null) {
                            ((GroupEditPresenter) getPresenter()).updateGroup(UserManager.getInstance()
                                            .getMemberBean().getUid(),
                                    groupId,
                                    new Gson().toJson(bean));
                        } else {
                            ToastUtils.show("修改失败");
                        }
                    }
                }

            }
        });
        // An upload failure turns submit back on so the user can retry with the same selected
        // image.
        imageUploader.setOnErrorListener(new ImageUploader.OnUploadErrorListener() {
            @Override
            public void onResultErr(int requestCode, int resultCode, String data) {
                ToastUtils.show("上传图片失败");
                submitButton.setEnabled(true);
                LogUtils.d("data:" + data);
            }
        });
    }

    /**
     * A save failure only turns the button back on; the form keeps everything the user typed.
     */
    @Override
    public <T extends Message> void onSaveFailed(T data) {
        submitButton.setEnabled(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        try {
            // A missing group id becomes 0 and a missing apply flag becomes 0. Missing strings
            // come back as null and reach init as null.
            groupId = getIntent().getIntExtra("GROUP_TAG", 0);
            applyStatus = getIntent().getIntExtra("IS_APPLY_TAG", 0);
            title = getIntent().getStringExtra("TITLE_TAG");
            description = getIntent().getStringExtra("DESC_TAG");
            iconUrl = getIntent().getStringExtra("ICON_TAG");
        } catch (Exception e) {
            e.printStackTrace();
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        changeIconLayout = (RelativeLayout) findViewById(R.id.rl_change_icon);
        iconView = (SimpleDraweeView) findViewById(R.id.tv_show_icon);
        nameEdit = (EditText) findViewById(R.id.et_corporation_name);
        introEdit = (EditText) findViewById(R.id.et_corporation_introduce);
        applySwitch = (SwitchView) findViewById(R.id.sv_vertify_member);
        submitButton = (TextView) findViewById(R.id.tv_change);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_editor_group;
    }

    @Override
    public void init() {
        // imageUploader is created here and dereferenced in addListeners, so init has to run
        // before addListeners.
        imageUploader = new ImageUploader(this);
        // The current icon is requested as a thumbnail of iconUrl sized to a 54dp square in
        // pixels.
        iconView.setImageURI(ImageUtils.getThumbnailUrl(iconUrl, DisplayUtils.dpToPx(this, 54.0F), DisplayUtils.dpToPx(this, 54.0F)));
        nameEdit.setText(title);
        introEdit.setText(description);
        // Setting the switch from applyStatus makes the visible state match the value that will be
        // sent before the user touches it.
        applySwitch.setOpened(applyStatus == 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A successful pick replaces any earlier selection, so a later submit uploads the
            // newest choice.
            selectedMedia = MediaPickerActivity.getSelectedMedia(data);
            if (selectedMedia != null && selectedMedia.size() >= 1) {
                // prepareImage is called with false here and with true on submit. Here the ready
                // file is only shown as a local preview; nothing is uploaded yet.
                imageUploader.prepareImage(this, new File(selectedMedia.get(0).getFilePath(this)), false, new ImageUploader.OnFileReadyListener() {
                    @Override
                    public void onCallBack(File file) {
                        iconView.setImageURI("file://" + file.getAbsolutePath());
                    }
                });

            } else {
                Log.e("devuser", "Error to get media, NULL");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_change_icon:
                openMediaPicker(1);
                break;
            case R.id.tv_change:
                // The button is disabled at once so a second tap cannot start another upload or
                // save while this one is running.
                submitButton.setEnabled(false);
                String name = nameEdit.getText().toString();
                String intro = introEdit.getText().toString();
                // A change is assumed when any of these holds: a non-empty name, a non-empty
                // introduction, a picked image, or applyStatus other than -1.
                if (!StringUtils.isEmpty(name)
                        || !StringUtils.isEmpty(intro)
                        || (selectedMedia != null && selectedMedia.size() != 0)
                        || applyStatus != -1) {
                    // With an image picked, saving waits for the upload. The success listener in
                    // addListeners then calls updateGroup with the new avatar URL.
                    if (selectedMedia != null && selectedMedia.size() > 0) {
                        imageUploader.prepareImage(this, new File(selectedMedia.get(0).getFilePath(this)), true, new ImageUploader.OnFileReadyListener() {
                            @Override
                            public void onCallBack(File file) {
                                // The prepared file is posted under the form key image.
                                Map<String, File> map = new HashMap<>();
                                map.put("image", file);
                                imageUploader.upload(map);
                            }
                        });
                    } else {
                        // Without a new image the bean carries no avatar, so only title,
                        // description and is_apply are sent.
                        ChangeGroupBean bean = new ChangeGroupBean();
                        title = nameEdit.getText().toString();
                        description = introEdit.getText().toString();
                        if (!StringUtils.isEmpty(title)) {
                            bean.setTitle(title);
                        }
                        if (!StringUtils.isEmpty(description)) {
                            bean.setDescription(description);
                        }
                        bean.setIs_apply(applyStatus);
                        LogUtils.d("new Gson().toJson(bean):" + new Gson().toJson(bean));
                        ((GroupEditPresenter) getPresenter()).updateGroup(UserManager.getInstance()
                                        .getMemberBean().getUid(),
                                groupId,
                                new Gson().toJson(bean));
                    }
                } else {
                    ToastUtils.show("没有任何信息被修改");
                }
                break;
        }
    }
}
