/*
 * Shows the comment being reported and collects a report: a reason picked from a grid of
 * ReportCommentType values, a text of at most 200 characters and an optional image. submitReport
 * checks the inputs through buildReportParams; with no image it posts at once, otherwise it
 * resolves the picked file, uploads it, stores the returned URL in imageUrl and then posts. Camera
 * and gallery picks come back through onActivityResult, which sets imageUri and pickSource, the
 * two values submitReport reads to find the file. The arguments set by newInstance are read in
 * onCreate and drawn by bindComment once the view exists.
 */
package com.solmetec.mkz.business.detail.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.umeng.app.pro.BaseListAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DeviceInfoUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.KeyboardUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.VoicePlayView;
import com.solmetec.library.views.addpic.AddPicView;
import com.solmetec.library.views.addpic.OnImageClickListener;
import com.solmetec.library.views.face.FaceImageGetter;
import com.solmetec.mkz.R;
import com.solmetec.mkz.addpic.ViewPicActivity;
import com.solmetec.mkz.business.detail.comment.face.FaceTextView;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.data.ReportCommentType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReportCommentFragment extends BaseDetailFragment {
    private String commentId;
    private EditText contentEdit;
    private VoicePlayView voicePlayView;
    private FrameLayout commentImageLayout;
    private AddPicView addPicView;
    /**
     * Uri of the picked image, or null when none; set in onActivityResult and cleared by the
     * delete callback.
     */
    public Uri imageUri;
    private ImageView commentImage;
    private TextView commentTxt;
    private TextView nicknameText;
    private FaceTextView contentText;
    private CommentBean comment;
    protected RequestManager glideManager;
    private GridView reasonGrid;
    private String extraObjectType;

    Dialog uploadDialog;
    /**
     * URL returned by the image upload; empty or null means no uploaded image.
     */
    public String imageUrl;
    @Override
    protected View createContentView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_report_comment, container , false);
    }

    /**
     * A retry redraws the comment and also reattaches the pick callbacks and rebuilds the reason
     * grid.
     */
    @Override
    protected void onRetry() {
        bindComment();
    }


    /**
     * Tapping the shown image opens ViewPicActivity on imageUri, the current pick, with a scale-up
     * animation from the tapped view's centre. Deleting the image clears both the Uri and the
     * uploaded URL, so the next submit sends no image.
     */
    public void initAddPicCallbacks() {
        addPicView.setCustomClickCallBack(new OnImageClickListener() {
            @Override
            public void onImageClick(ImageView view, Uri uri) {
                Intent intent = new Intent(getActivity(), ViewPicActivity.class);
                intent.setData(imageUri);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                ContextCompat.startActivity(getActivity(), intent, options.toBundle());
            }
        });

        addPicView.setOnDeleteCallBack(new AddPicView.OnDeleteCallBack() {
            @Override
            public void onDelete() {
                imageUri = null;
                imageUrl = "";
            }
        });
    }


    // 0: taken with the camera, 1: picked from the gallery
    public int pickSource = -1;

    /**
     * Click window in milliseconds; lastClickTime is static, so the window is shared by every
     * instance of this fragment.
     */
    private final static int MIN_CLICK_DELAY_TIME = 2500;
    private static long lastClickTime = 0;

    /**
     * Each call records the current time, even when it reports a fast click, so blocked clicks
     * move the window forward: clicks at t, t+1000 and t+3000 give false, true, true, since 3000 -
     * 1000 = 2000 is under 2500.
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        boolean isFast = elapsedTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = currentClickTime;
        return isFast;
    }



    public void submitReport() {
        if(isFastClick()){
            return;
        }
        // An empty map means a check failed and its toast has already shown; nothing is sent.
        final HashMap<String,String> requestParams = buildReportParams();
        if(requestParams == null || requestParams.isEmpty()){
            return;
        }
        // With no picked image the report goes straight out without an upload.
        if(imageUri == null){
            submitComment(requestParams);
        }else {
            File file = null;
            // Gallery picks are resolved from the content Uri; camera shots are the temp file
            // named by addPicView in the public Pictures/mkz folder. With pickSource still -1 no
            // file is found and the invalid-image toast shows.
            if (pickSource == 1) {
                file = FileUtils.getFileFromUri(getActivity(), imageUri);
            } else if (pickSource == 0) {
                File cacheDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
                file = new File(cacheDirectory, addPicView.tempFileName);
            }
            if (file != null) {
                // The click listener serves as a completion callback: uploadImage calls it with
                // nulls only after imageUrl is set.
                uploadImage(file, new OnImageClickListener() {
                    @Override
                    public void onImageClick(ImageView view, Uri imageUri) {
                        submitComment(requestParams);
                    }
                });
            }else {
                DialogUtils.showToastMessage(getActivity(),"图片无效",false);
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the camera result and 101 the gallery result, matching the pickSource values set
        // in each branch.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // The photo is read from the same Pictures/mkz path and temp name that submitReport
            // uses, so both must agree; with no temp name or unmounted storage a not-found toast
            // shows instead.
            if (addPicView.tempFileName != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File cacheDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
                File file = new File(cacheDirectory, addPicView.tempFileName);
                insertImageToGallery(file);
                pickSource = 0;
                Uri uri;
                // Up to API 23 a plain file Uri is used; later versions take the Uri from
                // addPicView.getFileUri.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = addPicView.getFileUri(file);
                }
                Log.e("yzy", "REQUEST_CODE_GALLERY onActivityResult: " + uri);
                imageUri = uri;
                addPicView.addImage(uri);
            } else {
                DialogUtils.showToastMessage(getActivity(), R.string.mkz_capture_not_found, false);
            }

        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The gallery Uri is kept as returned; it is turned into a file only at submit time.
            Uri uri = data.getData();
            imageUri = uri;
            pickSource = 1;
            Log.e("yzy", "REQUEST_CODE_GALLERY onActivityResult: " + uri);
            addPicView.addImage(uri);

        }

    }


    /**
     * Checks run in order: reason chosen, text not empty, text at most 200 characters; the first
     * failure shows its toast and returns an empty map, never null. On success the map holds
     * object_id, object_type, type and content, plus image when a URL was already uploaded. For
     * example, a 201-character text returns empty with the too-long toast.
     */
    private HashMap<String, String> buildReportParams() {
        Context context = getContext();
        HashMap<String, String> requestParams =new HashMap<>();
        int selectedPosition = reasonAdapter.getSelectedPosition();
        if (selectedPosition == -1) {
            DialogUtils.showToastMessage(context, R.string.mkz_plase_select_report_reason, false);
            return requestParams;
        }
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            DialogUtils.showToastMessage(context, R.string.mkz_write_report_content, false);
            return requestParams;
        }
        if(content.length()>200){
            DialogUtils.showToastMessage(context,R.string.mkz_report_content_long,false);
            return requestParams;
        }
        ReportCommentType reportReason = reasonAdapter.getItem(selectedPosition);
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String centerName = telephonyManager.getNetworkOperatorName();
        String model = Build.BRAND + "_" + Build.MODEL;
        String uid = UserManager.getInstance().getUid();
        DeviceInfoUtils.getInfo(getContext());

        requestParams.put("object_id",commentId);
        requestParams.put("object_type", extraObjectType);
        requestParams.put("type",reportReason.type);
        requestParams.put("content",content);
        if(!TextUtils.isEmpty(imageUrl)){
            requestParams.put("image", imageUrl);
        }
        return requestParams;
    }

    private void initReasonGrid() {
        // Every ReportCommentType value becomes a grid cell in declaration order; a tap marks that
        // cell selected and redraws the grid.
        List<ReportCommentType> oestList= new ArrayList<>();
        Collections.addAll(oestList, ReportCommentType.values());
        final ReportTypeAdapter adapter = new ReportTypeAdapter(getContext(), oestList);
        reasonGrid.setAdapter(adapter);
        // Kept in a field so buildReportParams can read the selection; each rebuild starts a new
        // adapter, which resets the selection to none.
        reasonAdapter = adapter;
        reasonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long arg3) {
                adapter.setSelectedPosition(position);

            }
        });
    }

    /**
     * Draws the reported comment from the comment field alone, so it needs onCreate to have read
     * the arguments and onViewCreated to have found the views. Text has face tags replaced and is
     * then parsed as HTML, with FaceImageGetter supplying the inline images.
     */
    private void bindComment(){
        nicknameText.setText(comment.getNickname());
        if(StringUtils2.isNotEmpty(comment.getContent())){
            contentText.setVisibility(View.VISIBLE);
            FaceImageGetter imageGetter = new FaceImageGetter(glideManager, contentText);
            String contentString = FaceUtils.getInstance().replaceFaceTags(comment.getContent());
            Spanned spanned = Html.fromHtml(contentString, imageGetter, null);
            contentText.setText(spanned);
        }else {
            contentText.setVisibility(View.GONE);
        }
        final AudioBean audio = comment.getAudio();
        // The voice view shows only when the audio has both a path and an id; its play count is
        // shown as 0.
        if(audio!=null && StringUtils2.isNotEmpty(audio.getPath()) && StringUtils2.isNotEmpty(audio.getAudio_id())){
            voicePlayView.setVisibility(View.VISIBLE);
            audio.getPlays();
            voicePlayView.setPlayNum("0");
            voicePlayView.setAudio(audio.getPath(), audio.getDuration(), audio.getAudio_id());
        }else {
            voicePlayView.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(comment.getImage())){
            commentImageLayout.setVisibility(View.GONE);
        }else{
            commentImageLayout.setVisibility(View.VISIBLE);
            // commentTxt shows only when the image URL ends in .gif.
            if(comment.getImage().endsWith(".gif")){
                commentTxt.setVisibility(View.VISIBLE);
            }else {
                commentTxt.setVisibility(View.GONE);
            }
            // The image URL is passed through getImageUrl with the !cover-600-x suffix, and the
            // default comment background is the fallback.
            ImageQualityUtil.loadImageWithFallback(getActivity(), ImageQualityUtil.getImageUrl(comment.getImage(), "!cover-600-x"), R.drawable.default_comment_bg, commentImage);
        }
        // Callbacks and the grid are set up on every bind, retries included.
        initAddPicCallbacks();
        initReasonGrid();
    }

    ReportTypeAdapter reasonAdapter;

    private class ReportTypeAdapter extends BaseListAdapter<ReportCommentType> {
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * -1 means no reason chosen, which buildReportParams rejects.
         */
        private int selectedPosition = -1;


        public ReportTypeAdapter(Context context, List<ReportCommentType> dataList) {
            super(context, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = ReportCommentFragment.this.getContext();
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.model_report_titile, parent,false);
            }
            convertView.setBackground(null);
            TextView t = (TextView) convertView.findViewById(R.id.text);
            t.setText(getItem(position).text);
            if(position == selectedPosition) {
                t.setBackgroundResource(R.drawable.report_title_selected_bg);
                t.setTextColor(getColor3(R.color.mkz_color_ff620e));
            } else {
                t.setBackgroundResource(R.drawable.report_title_bg);
                t.setTextColor(getColor3(R.color.mkz_color_1c1e21));
            }
            return t;
        }
    }


    /**
     * Packs the ids and the Serializable comment into arguments, which are kept when the fragment
     * is re-created and are read back in onCreate.
     */
    public static ReportCommentFragment newInstance(String commentId,CommentBean comment,String extraObjectType) {

        Bundle args = new Bundle();
        args.putString("commentId", commentId);
        args.putString("extra_object_type", extraObjectType);
        args.putSerializable("extra_comment",comment);
        ReportCommentFragment fragment = new ReportCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inserts a JPEG row for the file into the external images table and asks the media scanner to
     * scan it. DATE_MODIFIED is in seconds, hence the division by 1000.
     */
    private void insertImageToGallery(File file) {
        ContentValues values = new ContentValues(6);
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("onCreate");
        // Glide manager tied to the context; bindComment hands it to FaceImageGetter for inline
        // images.
        glideManager = Glide.with(getContext());
        if(getArguments()!=null){
            commentId = getArguments().getString("commentId");
            extraObjectType = getArguments().getString("extra_object_type");
            comment = (CommentBean) getArguments().getSerializable("extra_comment");
        }
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayUtils.getStatusBarHeight(getActivity());

        UserManager.getInstance().getUid();
        nicknameText = (TextView) view.findViewById(R.id.nickname);
        contentText = (FaceTextView) view.findViewById(R.id.comment_content);
        voicePlayView = (VoicePlayView) view.findViewById(R.id.comment_voice);
        commentImage = (ImageView) view.findViewById(R.id.comment_image);
        commentImageLayout = (FrameLayout) view.findViewById(R.id.comment_image_fl);
        commentTxt = (TextView) view.findViewById(R.id.comment_txt);


        ImageView imageToBig = (ImageView) view.findViewById(R.id.image_to_big);
        reasonGrid = (GridView) view.findViewById(R.id.report_title);
        contentEdit = (EditText) view.findViewById(R.id.edit);
        addPicView = (AddPicView) view.findViewById(R.id.addpic_view);
        bindComment();
        setState(1);
    }

    /**
     * Returns at once, with no toast, for a null or missing file. On a non-empty URL the progress
     * dialog stays open and submitComment dismisses it when the post ends; an empty URL or an
     * error dismisses it with a toast and nothing is posted.
     */
    public void uploadImage(File mFile, OnImageClickListener onImageClickListener) {
        if (mFile == null || !mFile.exists()) {
            return;
        }
        uploadDialog = DialogUtils.showProgressDialog(getActivity(), "正在上传图片", false, null);
        FileUtils.uploadImage(mFile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadImageResult>() {
            @Override
            public void call(UploadImageResult uploadImageResult) {
                if (TextUtils.isEmpty(uploadImageResult.getUrl())) {
                    DialogUtils.showToastMessage(getActivity(), "图片上传失败", false);
                    DialogUtils.dismissDialog(uploadDialog);
                } else {
                    imageUrl = uploadImageResult.getUrl();
                    onImageClickListener.onImageClick(null, null);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DialogUtils.showToastMessage(getActivity(), "图片上传失败", false);
                DialogUtils.dismissDialog(uploadDialog);
            }
        });
    }
    /**
     * Hides the keyboard first. The image parameter is overwritten with imageUrl because the
     * params were built before the upload set it.
     */
    private void submitComment(HashMap<String, String> params) {
        KeyboardUtils.hideKeyboard(getContext(),contentEdit);
        if(params.isEmpty()){
            return;
        }
        if(!TextUtils.isEmpty(imageUrl)){
            params.remove("image");
            params.put("image",imageUrl);
        }
        // Missing account data falls back to user id "0" and an empty account string.
        String userId = TextUtils.isEmpty(AccountUtils.getUserId()) ? "0" : AccountUtils.getUserId();
        String account = TextUtils.isEmpty(AccountUtils.getLoginAccount()) ? "" : AccountUtils.getLoginAccount();

        // bindToLifecycle ties the request to this fragment's lifecycle, so results are not
        // delivered after it ends.
        ComicApiClient.getInstance(getContext())
                .updateUserInfo(userId, account, params)
                .compose(this.<BaseResult>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogUtils.dismissDialog(uploadDialog);
                        DialogUtils.showToastMessage(getActivity(),"举报失败",false);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        DialogUtils.showToastMessage(getActivity(),baseResult.getMessage(),false);
                        DialogUtils.dismissDialog(uploadDialog);
                        if(baseResult.isSuccess()){
                            Log.d("mkz_log", baseResult.getMessage());
                            getActivity().finish();
                        }
                    }
                });

    }

}
