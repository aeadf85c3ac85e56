/*
 * Collects a feedback title, body and up to three picked images and submits them through
 * FeedbackPresenter. Picking goes through MediaPickerActivity, whose result replaces
 * mMediaSelectedList and the grid adapter's data; that list is passed back in so earlier picks
 * stay selected. On commit the button is disabled and the text is checked. Any images are uploaded
 * first with ImageUploader, whose URL callback triggers submitFeedback. Later, feedback or
 * feedbackFailed re-enables the button and hides the loading dialog.
 */
package com.solmetec.mkz.view.mine.Setttings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.lib.utils.ImageUploader;
import com.solmetec.lib.utils.ImageUtils;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.library.views.CustomProgressDialog;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.FeedbackImageAdapter;
import com.solmetec.mkz.presenter.FeedbackPresenter;
import com.solmetec.mkz.imagepicker.MediaItem;
import com.solmetec.mkz.imagepicker.MediaOptions;
import com.solmetec.mkz.imagepicker.activities.MediaPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeedbackActivity extends BaseActivity<FeedBackView, FeedbackPresenter> implements View.OnClickListener, FeedBackView {
    public static final String FeedbackActivity_START_TAG = "FeedbackActivity";
    /**
     * Request code matched in onActivityResult to recognize the picker's result.
     */
    private static final int REQUEST_MEDIA = 100;
    private TextView tv_commit;
    private ImageView iv_back;
    private GridView rlv_show_image;
    private EditText et_input_title;
    private EditText et_input_feedback;
    private TextView tv_show_text_num;
    /**
     * Backs the image grid and holds the picked media that commit uploads; it is created in init.
     */
    private FeedbackImageAdapter adapter;
    /**
     * Progress dialog shown while images upload and the feedback is sent; it is created in init.
     */
    private CustomProgressDialog loading;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public <T extends Message> void feedback(T message) {
        tv_commit.setEnabled(true);
        loading.dismiss();
        finish();
    }

    @Override
    public <T extends Message> void feedbackFailed(T message) {
        tv_commit.setEnabled(true);
        loading.dismiss();
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rlv_show_image = (GridView) findViewById(R.id.rlv_show_image);
        et_input_title = (EditText) findViewById(R.id.et_input_title);
        et_input_feedback = (EditText) findViewById(R.id.et_input_feedback);
        tv_show_text_num = (TextView) findViewById(R.id.tv_show_text_num);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void addListeners() {
        tv_commit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        adapter.setPickListener(new FeedbackImageAdapter.PickListener() {
            @Override
            public void pick() {
                // Preset 11: several items, at most 3, with the previous picks preselected.
                FeedbackActivity.this.handleOptionDemoSelected(11);
            }
        });

        et_input_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many characters are left out of 200; for example, 150 typed characters
                // display 50.
                tv_show_text_num.setText((200 - et_input_feedback.length()) + "");
            }
        });
    }

    @Override
    public void init() {
        adapter = new FeedbackImageAdapter(this);
        rlv_show_image.setAdapter(adapter);
        loading = new CustomProgressDialog(this, null);
    }

    /**
     * Maps a preset number to picker options. Preset 0 is the library default, 1 to 4 pick photos
     * with camera and crop variants, 5 to 8 pick video with preview or duration settings, and 9 to
     * 11 pick several items. Any other number opens nothing. Presets 5, 9, 10 and 11 preselect
     * mMediaSelectedList.
     */
    private void handleOptionDemoSelected(int optionIndex) {
        MediaOptions mediaOption;
        final MediaOptions.Builder builder = new MediaOptions.Builder();
        switch (optionIndex) {
            case 0:
                mediaOption = MediaOptions.createDefault();
                break;
            case 1:
                mediaOption = builder.showCamera(true).setMaxCount(1).enableCrop(true).build();
                break;
            case 2:
                // Preset 2 writes its result to a randomly named jpg in the app's external
                // pictures directory.
                File output = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), new Random().nextLong() + ".jpg");
                mediaOption = builder.showCamera(true).enableCrop(true).outputFile(output).build();
                break;
            case 3:
                mediaOption = builder.showCamera(true).enableCrop(true).cropAspectX(3).cropAspectY(1).build();
                break;
            case 4:
                mediaOption = builder.showCamera(true).enableCrop(false).build();
                break;


            case 5:
                mediaOption = builder.video().enablePreview(false).setSelectedMedia(mMediaSelectedList).build();
                break;
            case 6:
                mediaOption = builder.video().setMaxDuration(3000).build();
                break;
            case 7:
                mediaOption = builder.video().setMinDuration(2000).build();
                break;
            case 8:
                mediaOption = builder.video().setMaxDuration(3000).autoPlay(true).build();
                break;


            case 9:
                mediaOption = builder.setMultiple(true).setMaxCount(1).setSelectedMedia(mMediaSelectedList).build();
                break;
            case 10:
                mediaOption = builder.setMultiple(true).enablePreview(true).enableEdit().setSelectedMedia(mMediaSelectedList).build();
                break;
            case 11:
                // Preset 11, used by the grid's pick button, caps the choice at three items.
                mediaOption = builder.setMultiple(true).setMaxCount(3).setSelectedMedia(mMediaSelectedList).build();
                break;
            default:
                mediaOption = null;
                break;
        }
        if (mediaOption != null) {
            MediaPickerActivity.open(this, REQUEST_MEDIA, mediaOption);
        }
    }

    /**
     * Latest picker result; it is null until the first successful pick and is fed back into the
     * presets to preselect those items.
     */
    private List<MediaItem> mMediaSelectedList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, which leaves the current list and grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MEDIA:
                    mMediaSelectedList = MediaPickerActivity.getSelectedMedia(data);
                    if (mMediaSelectedList != null) {
                        // Items with a file:// uri get a uri rebuilt from their file path
                        for (MediaItem item : mMediaSelectedList) {
                            if (item.getUri().toString().contains("file://")) {
                                item.setUri(ImageUtils.toUri(this, new File(item.getFilePath(this))));
                            }
                        }
                        // The new selection replaces the adapter's data rather than adding to it.
                        adapter.setData(mMediaSelectedList);
                    }
                    break;
                default:
                    Log.e("zhangsan", "Error to get media, NULL");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Disabled first so repeated taps cannot send twice. Each validation failure below
                // re-enables it, and the presenter callbacks re-enable it after a send.
                tv_commit.setEnabled(false);
                final String title = et_input_title.getText().toString();
                final String content = et_input_feedback.getText().toString();
                // Content is checked before the title, so when both are empty only the content
                // toast shows. Neither is trimmed, so text of only spaces passes.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.show("内容不能为空");
                    tv_commit.setEnabled(true);
                } else if (StringUtils.isEmpty(title)) {
                    tv_commit.setEnabled(true);
                    ToastUtils.show("标题不能为空");
                } else {
                    // When images are attached, the loading dialog shows and their file paths are
                    // uploaded; the upload callback's url is sent along with the text.
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        loading.show();
                        List<String> list = new ArrayList<>();
                        for (MediaItem item : adapter.getData()) {
                            list.add(item.getFilePath(this));
                        }
                        new ImageUploader(this).upload(this, list, new ImageUploader.UploadCallback() {
                            @Override
                            public void onOnlineCallBack(String url) {
                                getPresenter().submitFeedback(title, content, url);
                            }
                        });
                    } else {
                        // Without images the feedback goes straight out with an empty url, and no
                        // loading dialog is shown.
                        getPresenter().submitFeedback(title, content, "");
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
