/*
 * Runs a feedback screen. The user picks a type from a grid, types text, may add a contact and may
 * attach a cropped image; the input is then checked and turned into request parameters along with
 * device and network details. An attached image is uploaded first as a multipart request, and its
 * returned URL is added to the parameters. The feedback is then sent through one of three calls
 * chosen by login state, and the host activity closes on success. Arguments must be read in
 * onCreate before onViewCreated, which uses them to prefill the text and choose the default type.
 */
package com.solmetec.mkz.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.UmengTracker;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.FeedBackResult;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.center.ProfileEditContract;
import com.solmetec.mkz.business.user.center.ProfileEditPresenter;
import com.solmetec.mkz.business.user.center.ProfileEditView;
import com.solmetec.mkz.business.user.center.UserApiImpl;
import com.solmetec.mkz.data.FeedbackType;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class SubmitFeedbackFragment extends BaseRxFragment implements View.OnClickListener, ProfileEditView {
    private GridView typeGrid;
    private EditText contentEdit;
    private EditText contactEdit;
    private FeedbackTypeAdapter typeAdapter;
    /**
     * Both hold the launch arguments and are never null after onCreate, which turns missing values
     * into empty strings; they are sent as "from" and "from_detail" only when non-empty.
     */
    private String fromSource;
    private String fromDetail;
    private ImageView selectImageButton;
    private FrameLayout imageContainer;
    private ImageView imagePreview;
    private ImageView clearImageButton;

    /**
     * Built in onViewCreated with this fragment as its view, so it is null until the view exists;
     * onClick checks for that.
     */
    private ProfileEditContract imageChooser;

    /**
     * Returns null after a toast at the first failed check, in this order: no type selected, empty
     * text, text longer than 255 characters. For example, 256 characters are rejected and exactly
     * 255 pass. Optional values are added only when non-empty, so the server never gets empty keys
     * for them.
     */
    private HashMap<String, String> buildFeedbackParams() {
        Context context = getContext();
        int selectedPosition = typeAdapter.getSelectedPosition();
        if (selectedPosition == -1) {
            DialogUtils.showToastMessage(context, R.string.mkz_feedback_no_type, false);
            return null;
        }
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            DialogUtils.showToastMessage(context, R.string.mkz_feedback_no_content, false);
            return null;
        }
        if (content.length() > 255) {
            DialogUtils.showToastMessage(context, R.string.mkz_feedback_content_long, false);
            return null;
        }
        FeedbackType type = typeAdapter.getItem(selectedPosition);
        String contact = contactEdit.getText().toString();

        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String mobile_operator = tm.getNetworkOperatorName();
        String Model = Build.BRAND + "_" + Build.MODEL;
        String registrationID = JPushInterface.getRegistrationID(BaseApplication.getInstance());
        String userid = UserManager.getInstance().getUid();

        // Only codes 1 to 4 map to a label, such as 3 to "3G". Any other code leaves the label
        // empty, so no "signal" key is sent.
        int signal = NetworkUtils.getNetworkType(getContext());//网络类型
        String signalNetwork = "";
        switch (signal) {
            case 1:
                signalNetwork = "WIFI";
                break;
            case 2:
                signalNetwork = "2G";
                break;
            case 3:
                signalNetwork = "3G";
                break;
            case 4:
                signalNetwork = "4G";
                break;
        }

        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mobile_operator)){//移动运营商名称
            params.put("mobile_operator", mobile_operator);
        }
        params.put("device_name", Model);//设备信息
        if (StringUtils2.isNotEmpty(registrationID)) {//RegistrationID
            params.put("registration_jpush", registrationID);
        }
        params.put("type", type.type);
        params.put("platform_type", "1");
        params.put("platform_version", "1");
        params.put("content", content);
        if (!TextUtils.isEmpty(contact)) {
            params.put("contact", contact);
        }
        if (!TextUtils.isEmpty(fromSource)) {
            params.put("from", fromSource);
        }
        if (!TextUtils.isEmpty(fromDetail)) {
            params.put("from_detail", fromDetail);
        }
        if (!TextUtils.isEmpty(signalNetwork)){
            params.put("signal", signalNetwork);
        }
        // imagePath is set only after an upload succeeds, so at this point it carries a URL from
        // an earlier upload, or nothing.
        if (!TextUtils.isEmpty(imagePath)) {
            params.put("image", imagePath);
        }
        return params;
    }

    /**
     * Chooses the default selection as the index of a constant in FeedbackType.values() order. It
     * is the suggestion type normally, or the picture type when preset feedback text was passed
     * in. The loop counts the constants before the match.
     */
    private void initTypeGrid() {
        List<FeedbackType> types = new ArrayList<>();
        Collections.addAll(types, FeedbackType.values());
        FeedbackType defaultSelectedType = FeedbackType.TYPE_SUGGESTION;
        if (!TextUtils.isEmpty(feedbackContent)) {//有预设反馈内容时
            defaultSelectedType = FeedbackType.TYPE_PIC;//默认选择图片反馈
        }
        int defaultSelectedPosition = 0;
        for (FeedbackType type : types) {
            if (type.equals(defaultSelectedType)) {
                break;
            }
            defaultSelectedPosition++;
        }
        final FeedbackTypeAdapter adapter = new FeedbackTypeAdapter(getContext(), types);
        adapter.setSelectedPosition(defaultSelectedPosition);
        typeGrid.setAdapter(adapter);
        // Stored in the field because buildFeedbackParams reads the selection from it, so this
        // must run before the submit button can be used.
        typeAdapter = adapter;
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);

                //反馈分类统计
                if (fromSource != null && fromSource.equals("101")) {
                    if (view instanceof TextView) {//视图为TextView
                        TextView textView = (TextView) view;
                        String typeName = textView.getText().toString();
                        String comicId = "";
                        if (!TextUtils.isEmpty(fromDetail)) {
                            try {
                                JSONObject jsonObject = new JSONObject(fromDetail);
                                comicId = jsonObject.getString("comic_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        UmengTracker.getInstance().trackComicRead(comicId, view, typeName, SubmitFeedbackFragment.class);
                    }
                }
            }
        });
    }

    /**
     * Static, so all instances of this fragment share the timestamp. It starts at 0, so the first
     * click is never treated as a repeat.
     */
    private static long lastClickTime;

    /**
     * Compares now with the previous call and then always saves now. Example: calls at 10000 ms
     * and 12000 ms differ by 2000, which is under 2500, so the second is a repeat. Clicks every 2
     * seconds keep being rejected because each one moves the timestamp forward.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isDoubleClick = timeD < 2500L;
        lastClickTime = time;
        return isDoubleClick;
    }

    /**
     * Detaches the drawable before recycling its bitmap so the view never draws a recycled bitmap.
     * The cast holds for images set through showImage, since setImageBitmap wraps the bitmap in a
     * BitmapDrawable. Clearing both imageFile and imagePath means the next submit sends no image.
     */
    public void clearImage() {
        if (imagePreview != null && imagePreview.getDrawable() != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imagePreview.getDrawable();
            imagePreview.setImageDrawable(null);//清除引用，防止内存泄漏
            if (bitmapDrawable != null){
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null){
                    bitmap.recycle();
                }
            }
        }
        imageContainer.setVisibility(View.GONE);
        this.imageFile = null;
        imagePath = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // Code 101 is the gallery pick started by pickFromGallery; its URI is handed to the
            // crop step. Code 103 is the crop started by showCapturedImage.
            if (requestCode == 101) {//相册选择图片回调
                if (data != null) {
                    Uri uri = data.getData();
                    showCapturedImage(uri);//根据图片的url进行裁剪
                }
            } else if (requestCode == 103) {//裁剪图片回调
                if (data != null) {
                    // The crop writes to the presenter's temp file rather than returning data, so
                    // the image is read from that file. Setting imageFile here is what makes the
                    // next submit upload it.
                    imageFile = ProfileEditPresenter.getTempFile();
                    Bitmap bitmap = null;
                    InputStream inputStream = null;
                    try {
                        inputStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(imageFile));
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally so the stream closes even when the file cannot be
                        // opened; a failed decode gives a null bitmap, and the preview stays
                        // hidden.
                        closeQuietly(inputStream);
                    }
                    if (bitmap != null){
                        showImage(bitmap);
                    }
                }
            }
        }
    }

    public void showImage(Bitmap bitmap) {
        imagePreview.setImageBitmap(bitmap);
        imageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The throttle runs before validation, so a click that fails validation still
                // starts a new 2.5-second window.
                if (isDoubleClick()) {
                    return;
                }
                HashMap<String, String> params = buildFeedbackParams();
                if (params != null) {//反馈参数都通过验证
                    uploadImageAndSubmit(params);
                }
                break;
            case R.id.select_image:
                if (imageChooser != null) {
                    imageChooser.showAvatarSourceDialog();
                }
                break;
            case R.id.clear_image:
                clearImage();
                break;
        }
    }

    @Override
    public void pickFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoPickerIntent, 101);
    }

    /**
     * With no pending file, this submits at once. Otherwise, submission happens only inside the
     * upload success callback.
     */
    private void uploadImageAndSubmit(final HashMap<String, String> params) {
        if (imageFile == null) {
            submitFeedback(params);
        } else {
            uploadImage(imageFile, new ProfileEditContract.UpdateCallback() {

                @Override
                public void onUpdateSuccess(String key, String value) {
                    imagePath = value;
                    imageFile = null;
                    if (!TextUtils.isEmpty(imagePath)) {
                        params.put("image", imagePath);
                    }
                    submitFeedback(params);
                }

            });
            // The callback stores the URL in imagePath, puts it into params and clears imageFile,
            // so a later submit reuses the uploaded URL. After a failed upload imageFile is kept
            // and a later submit uploads it again.
        }
    }

    /**
     * Shared between uploadImage and its callbacks; each upload replaces it with a new dialog, and
     * both result paths dismiss it.
     */
    private Dialog progressDialog;

    /**
     * Does nothing if the file is null or missing: no dialog, no callback, and so no submit.
     */
    private void uploadImage(final File imageFile, final ProfileEditContract.UpdateCallback callback) {
        if (imageFile != null && imageFile.exists()) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), "", false, null);
            // The request runs on an IO thread and results arrive on the main thread. The callback
            // is called only for a non-empty URL; an empty URL or an error shows the failure toast
            // instead. In every case the dialog is dismissed afterwards.
            buildUploadRequest(imageFile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadImageResult>() {
                @Override
                public void call(UploadImageResult uploadImageResult) {
                    if (!TextUtils.isEmpty(uploadImageResult.getUrl())) {
                        callback.onUpdateSuccess("", uploadImageResult.getUrl());
                    } else {
                        DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_upload_image_failed), false);
                    }
                    DialogUtils.dismissDialog(progressDialog);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_upload_image_failed), false);
                    DialogUtils.dismissDialog(progressDialog);
                }
            });
        }
    }

    /**
     * Takes the extension from the path and maps it to a MIME type, falling back to image/jpeg.
     * Example: "crop.jpg" gives "jpg" and "image/jpeg". A path with no extension is copied to
     * <external storage>/mkz/<current millis>.png, so the suffix becomes "png" and the type
     * "image/png". The form part is named "image" and keeps the original file name. The headers go
     * in a TreeMap, which keeps the keys sorted.
     */
    public Observable<UploadImageResult> buildUploadRequest(File imageFile) {
        String fileName = imageFile.getName();
        String suffix = MimeTypeMap.getFileExtensionFromUrl(imageFile.getPath());
        String path = imageFile.getPath();
        if (TextUtils.isEmpty(suffix)) {//如果没有文件后缀，就复制为png
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkz/" + System.currentTimeMillis() + ".png";
            copyFile(imageFile.getPath(), path);
            suffix = MimeTypeMap.getFileExtensionFromUrl(path);
        }
        String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (TextUtils.isEmpty(contentType)) {
            contentType = "image/jpeg";
        }
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("image", fileName, RequestBody.create(MediaType.parse(contentType), imageFile));
        Map<String, String> headerMap = new TreeMap<>();
        headerMap.put("sign", AccountUtils.getSign());
        headerMap.put("uid", AccountUtils.getUserId());
        return CommentApiClient.getCommentApi().uploadImageByUrl("https://upload.example/feedback/image/upload/", bodyBuilder.build(), headerMap);
    }

    // 复制文件
    public void copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inStream);
            closeQuietly(fs);
        }
    }

    /**
     * Accepts null so callers can pass streams that were never opened; a close failure is printed
     * and swallowed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(final HashMap<String, String> params) {
        final BaseRxActivity activity = (BaseRxActivity) getActivity();
        String uid = UserManager.getInstance().getUid();
        String sign = UserManager.getInstance().getSign();
        String nickNamev = UserManager.getInstance().getNickname();
        String loginaccount = UserManager.getInstance().getLoginAccount();

        if (StringUtils2.isNotEmpty(uid)) {//用户已登录
            ComicApiClient.getInstance(getContext()).submitFeedback(uid, sign, params).compose(activity.<FeedBackResult>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FeedBackResult>() {
                @Override
                public void call(FeedBackResult result) {
                    DialogUtils.showToastMessage(activity, result.getMessage(), false);
                    if (result.isSuccess()) {
                        String feedbackid = result.getId();
                        Log.d("mkz_log", "反馈成功， 反馈id=" + (TextUtils.isEmpty(feedbackid) ? "null" : feedbackid));
                        activity.finish();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    DialogUtils.showToastMessage(activity, R.string.mkz_feedback_submit_failure, false);
                }
            });
        } else if (StringUtils2.isNotEmpty(nickNamev)) {
            ComicApiClient.getInstance(getContext()).submitFeedback(nickNamev, loginaccount, params).compose(activity.<FeedBackResult>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FeedBackResult>() {
                @Override
                public void call(FeedBackResult result) {
                    DialogUtils.showToastMessage(activity, result.getMessage(), false);
                    if (result.isSuccess()) {
                        String feedbackid = result.getId();
                        Log.d("mkz_log", "反馈成功， 反馈id=" + (TextUtils.isEmpty(feedbackid) ? "null" : feedbackid));
                        activity.finish();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    DialogUtils.showToastMessage(activity, R.string.mkz_feedback_submit_failure, false);
                }
            });
        } else {//未登录
            ComicApiClient.getInstance(getContext()).submitGuestFeedback(params).compose(activity.<FeedBackResult>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FeedBackResult>() {
                @Override
                public void call(FeedBackResult result) {
                    DialogUtils.showToastMessage(activity, result.getMessage(), false);
                    if (result.isSuccess()) {
                        String feedbackid = result.getId();
                        Log.d("mkz_log", "反馈成功， 反馈id=" + (TextUtils.isEmpty(feedbackid) ? "null" : feedbackid));
                        activity.finish();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    DialogUtils.showToastMessage(activity, R.string.mkz_feedback_submit_failure, false);
                }
            });
        }

    }

    /**
     * selectedPosition starts at -1, which buildFeedbackParams treats as no type chosen, until
     * initTypeGrid sets the default.
     */
    private class FeedbackTypeAdapter extends BaseListAdapter<FeedbackType> {
        private int selectedPosition = -1;

        public FeedbackTypeAdapter(Context context, List<FeedbackType> list) {
            super(context, list);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Redraws every cell so that the old highlight is removed and the new one shown.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = SubmitFeedbackFragment.this.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mkz_item_feedback_type, parent, false);
            }
            View itemContainer = convertView;
            TextView typeView = (TextView) itemContainer.findViewById(R.id.type_name);
            FeedbackType type = getItem(position);
            typeView.setText(type.text);
            if (position == selectedPosition) {
                typeView.setBackgroundResource(R.drawable.mkz_selected_bg);
                typeView.setTextColor(getColor3(R.color.mkz_white));
            } else {
                typeView.setBackgroundResource(R.drawable.mkz_unselected_bg);
                typeView.setTextColor(getColor3(R.color.mkz_black2));
            }
            return typeView;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_feedback, container, false);
    }

    /**
     * URL returned by the last successful upload; sent as "image" and reset by clearImage.
     */
    private String imagePath;
    /**
     * Cropped temp file waiting for upload; it is set after a crop and reset by a successful
     * upload or by clearImage.
     */
    File imageFile;
    /**
     * Preset feedback text from the arguments; when non-empty, it fills the text box and makes the
     * picture type the default.
     */
    private String feedbackContent;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        typeGrid = (GridView) view.findViewById(R.id.type_grid);
        contentEdit = (EditText) view.findViewById(R.id.feedback_content);
        if (!TextUtils.isEmpty(feedbackContent)) {//添加默认的反馈内容
            contentEdit.setText(feedbackContent);
        }
        contactEdit = (EditText) view.findViewById(R.id.feedback_content_contact);
        view.findViewById(R.id.submit).setOnClickListener(this);
        initTypeGrid();
        selectImageButton = (ImageView) view.findViewById(R.id.select_image);
        selectImageButton.setOnClickListener(this);
        imageContainer = (FrameLayout) view.findViewById(R.id.image_fl);
        imagePreview = (ImageView) view.findViewById(R.id.image);
        clearImageButton = (ImageView) view.findViewById(R.id.clear_image);
        clearImageButton.setOnClickListener(this);
        // The presenter receives this fragment as its view, so it can call back into the
        // ProfileEditView methods below.
        imageChooser = new ProfileEditPresenter(this, new UserApiImpl(getActivity()));
    }

    @Override
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showAvatarSourceOptions(String[] entries, DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showListDialog(getActivity(), entries, onClickListener);
    }

    @Override
    public void showCapturedImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");//剪裁图片Intent
        intent.setDataAndType(uri, "image/*");//设置Uri及类型
        intent.putExtra("crop", "true");//开启裁剪
        intent.putExtra("scale", true);//设置显示比例是否可变
        intent.putExtra("circleCrop", true);//设置图片是否以圆形展示
        intent.putExtra("return-data", false);//设置是否直接返回图片数据

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予读取uri的权限
            intent.putExtra("noFaceDetection", true);//关闭面部检测
        }
        intent.putExtra("output", Uri.parse("file:///" + ProfileEditPresenter.getTempFile().getAbsolutePath()));
        startActivityForResult(intent, 103);
    }

    @Override
    public Dialog showLoading(String message, DialogInterface.OnCancelListener onCancelListener) {
        return DialogUtils.showProgressDialog(getActivity(), message, true, onCancelListener);
    }

    /**
     * The argument keys here must match the ones read in onCreate; null values are allowed and
     * become empty strings there.
     */
    public static SubmitFeedbackFragment newInstance(String fromSource, String fromDetail, String feedbackContent) {
        Bundle args = new Bundle();
        args.putString("from", fromSource);
        args.putString("from_detail", fromDetail);
        args.putString("feedback", feedbackContent);
        SubmitFeedbackFragment fragment = new SubmitFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fromSource = args.getString("from");
            fromDetail = args.getString("from_detail");
            feedbackContent = args.getString("feedback");
        }
        if (fromSource == null) {
            fromSource = "";
        }
        if (fromDetail == null) {
            fromDetail = "";
        }
        if (feedbackContent == null) {
            feedbackContent = "";
        }
    }
}
