/*
 * A screen for creating a book list or editing an existing one. The user enters a title and an
 * intro, may pick a cover from the gallery or the camera followed by a system crop, and may attach
 * comics chosen in other screens. The factory arguments set the mode held in type ("0" plain
 * create, "1" create with preset comics, "2" edit); createContentView fixes it before
 * onViewCreated binds the views. Submitting runs a chain of callbacks: upload the cropped cover if
 * there is one, create or update the list, attach the joined comic ids to a new list, then either
 * share the list or post events, open the detail page and close the activity. The loading dialog,
 * bookId, coverUrl and comicIds are fields written by earlier steps and read by later ones.
 */
package com.solmetec.mkz.booklist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.xmtj.book.bean.CreatBookResult;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.PermissionUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UploadImageResult;
import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Registers itself in initViews as the click listener for the cover area and the add-comic area;
 * submit() and submitBookList() are public entry points.
 */
public class CreatBookListFragment extends BaseDetailFragment implements View.OnClickListener {

    /**
     * Current user session, read in initViews; its uid and sign go with the create, update,
     * add-comic and share requests.
     */
    private UserManager user;

    private EditText titleInput, introInput;

    private ImageView coverImage;

    private View coverLayout, assetsHintView, submitButton;

    private LinearLayout addComicLayout;

    private TextView wordCountView;

    /**
     * Cropped cover file, set only when a crop result (request 103) arrives; while it is null or
     * missing, uploadCoverAndSubmit skips the upload.
     */
    private File tempFile;

    /**
     * Progress dialog, shown only when a cover is uploaded; later steps of the submit chain
     * dismiss it on success or failure.
     */
    private Dialog loadingDialog;

    /**
     * Title and intro are captured by checkInput, and coverUrl comes from the upload result or the
     * edited book; all three go into the create or update call.
     */
    private String title, coverUrl, intro;

    /**
     * Id of the list being worked on: copied from the book in edit mode or taken from the create
     * response, then used to add comics, share, open the detail page and tag the list event.
     */
    private String bookId;

    /**
     * Comma-joined ids built by joinComicIds; while it stays null or empty, the flow skips
     * addComics.
     */
    private String comicIds;

    /**
     * Set in createContentView from the arguments; preset comics win over a book when both are
     * given.
     */
    private String type = "0"; // 0 创建书单 1 创建带漫画的书单 2 编辑书单

    /**
     * Comics shown by the adapter; addComicList replaces it with a deduplicated list of at most
     * 50, and the adapter's delete callback removes entries from it.
     */
    private List<ComicBean> comicList;

    /**
     * Comics passed through newInstance(List); a non-empty list switches the mode to "1" and is
     * copied into comicList in bindData.
     */
    private List<ComicBean> initialComics;

    private ComicDeleteAdapter adapter;

    private CheckBox shareCheckBox;

    /**
     * True when the screen started with preset comics; after sharing, the activity then finishes
     * without setting result code 10100.
     */
    private boolean finishOnDone;

    /**
     * List being edited, from the "book_bean" argument; a non-null book also makes submitBookList
     * update instead of create.
     */
    private BookBean book;

    /**
     * Name of the last camera output file; createImageFileName sets it and cropCapturedImage
     * rebuilds the path from it, so both must use the same folder.
     */
    private String imageFileName;

    /**
     * Attaches comicIds to bookId. The result's success flag is only logged: either way the dialog
     * is dismissed and afterSubmit continues the flow. A thrown error instead closes the screen at
     * once through setResultAndFinish, skipping sharing and the events.
     */
    private void addComics() {
        ComicApiClient.getInstance(getContext())
                .scoreComic(bookId, comicIds, user.getUid(), user.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        if (result.isSuccess()) {
                            Log.d("mkz_log", "添加漫画成功");
                        } else {
                            Log.d("mkz_log", "添加漫画失败");
                        }
                        DialogUtils.dismissDialog(loadingDialog);
                        afterSubmit();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("mkz_log", "添加漫画失败 : " + throwable.getMessage());
                        setResultAndFinish();
                    }
                });
    }

    /**
     * Names the file after the current time in milliseconds, e.g. a time of 1234 ms gives
     * "1234.jpg", and keeps the name for cropCapturedImage.
     */
    private String createImageFileName() {
        imageFileName = String.format("%d.jpg", TimeUtils.getNowMillis());
        return imageFileName;
    }

    /**
     * Asks a camera app to write the photo into the public Pictures/mkz folder. Up to Android M a
     * plain file Uri is passed; newer versions get a FileProvider content Uri with a read grant,
     * as file Uris handed to other apps are refused there. If storage is not mounted, no output is
     * set but the capture still starts.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Must match the folder that cropCapturedImage reads from.
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
            if (!path.exists()) {
                path.mkdir();
            }
            File image = new File(path, createImageFileName());
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(image));
            }
        }
        startActivityForResult(intent, 102);
    }

    /**
     * Returns result code 10100 to the calling activity and closes it. It does nothing when the
     * fragment is detached or the activity is already finishing, so a second call from another
     * callback has no effect.
     */
    private void setResultAndFinish() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().setResult(10100);
        getActivity().finish();
    }

    /**
     * Builds comicIds on an io thread, since subscribeOn applies to the callable wherever it sits
     * in the chain, and decides on the main thread whether comics must be added. With ids 12, 34
     * and 56 the loop yields "12,34,56": a comma follows each id but the last. An empty comicList
     * leaves comicIds untouched, and the flow goes straight to afterSubmit.
     */
    private void joinComicIds() {
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (ListUtils.isNotEmpty(comicList)) {
                    // Reset before appending so that a repeated call does not extend an older
                    // string.
                    comicIds = "";
                    for (int i = 0; i < comicList.size(); i++) {
                        comicIds += comicList.get(i).getComicId();
                        if (i != (comicList.size() - 1)) {
                            comicIds += ",";
                        }
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                if (!TextUtils.isEmpty(comicIds)) {
                    addComics();
                } else {
                    DialogUtils.dismissDialog(loadingDialog);
                    afterSubmit();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    /**
     * Reads the title and intro into fields for the request. Only an empty title is rejected, with
     * a toast; the intro may be empty, and length limits are left to the text watchers.
     */
    private boolean checkInput() {
        title = titleInput.getText().toString();

        if (TextUtils.isEmpty(title)) {
            DialogUtils.showToastMessage(getActivity(), getActivity().getString(R.string.mkz_please_input_book_list_name), false);
            return false;
        }
        intro = introInput.getText().toString();
        return true;
    }

    /**
     * Without arguments type stays "0": a plain new list.
     */
    public static CreatBookListFragment newInstance() {
        CreatBookListFragment fragment = new CreatBookListFragment();
        return fragment;
    }

    /**
     * Chooses how the submit flow ends. Because && binds tighter than ||, sharing runs when
     * editing with the box checked, or when creating with the box unchecked; a new list with the
     * box checked takes the else branch instead. The else branch posts event code 33 and the list
     * event, opens the detail page in mode "0" and closes the screen.
     */
    private void afterSubmit() {
        if (type.equals("2") && shareCheckBox.isChecked() || book == null && !shareCheckBox.isChecked()) {
            shareBook();
        } else {
            EventBusPoster.postEventCode(33);
            postBookListEvent();
            openBookDetail();
            setResultAndFinish();
        }
    }

    /**
     * Opens the detail page only for a plain new list (type empty or "0"); the BookBean carries
     * just the current user as author and bookId.
     */
    private void openBookDetail() {
        if (StringUtils2.isEmpty(type) || type.equals("0")) {
            BookBean bookBean = new BookBean();
            bookBean.setAuthor_id(UserManager.getInstance().getUid());
            bookBean.setBook_id(bookId);
            startActivity(MkzBookDetailActivity.newIntent(getContext(), bookBean));
        }
    }

    /**
     * Posts code 86 on the default EventBus for subscribers elsewhere; bookId is attached only
     * when it is known.
     */
    private void postBookListEvent() {
        EventBusMsgBean eventBusMsgBean = new EventBusMsgBean();
        eventBusMsgBean.setCode(86);
        if (StringUtils2.isNotEmpty(bookId)) {
            eventBusMsgBean.setMsgBean(bookId);
        }
        EventBus.getDefault().post(eventBusMsgBean);
    }

    /**
     * Sends the form to the server. An existing book is updated through addBookComics with its id,
     * title, cover and intro; otherwise a new list is created. After an update succeeds,
     * afterSubmit follows directly, because comics are not sent again when editing. After a create
     * succeeds, the returned id is stored before joinComicIds, which needs it to attach comics.
     * Any failure shows a toast and dismisses the dialog, leaving the form open to try again.
     */
    public void submitBookList() {
        if (book != null) {
            ComicApiClient.getInstance(getContext())
                    .addBookComics(book.getBook_id(), title, coverUrl, intro, user.getUid(), user.getSign())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult result) {
                            if (result.isSuccess()) {
                                Log.d("mkz_log", "更新书单成功");
                                DialogUtils.showAuditSubmittedDialog(getActivity(), "您的书单已提交审核", "公开书单需审核，请耐心等待", null);
                                DialogUtils.dismissDialog(loadingDialog);
                                afterSubmit();
                            } else {
                                // The server's own message is shown when it sends one; otherwise a
                                // default text.
                                if (StringUtils2.isNotEmpty(result.getMessage())) {
                                    DialogUtils.showToastMessage(getActivity(), result.getMessage(), false);
                                } else {
                                    DialogUtils.showToastMessage(getActivity(), "更新书单失败", false);
                                }
                                Log.d("mkz_log", "更新书单失败");
                                DialogUtils.dismissDialog(loadingDialog);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.showToastMessage(getActivity(), "更新书单失败", false);
                            DialogUtils.dismissDialog(loadingDialog);
                            Log.d("mkz_log", "更新书单失败 : " + throwable.getMessage());
                        }
                    });
        } else {
            ComicApiClient.getInstance(getContext())
                    .createBook(title, coverUrl, intro, user.getUid(), user.getSign())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CreatBookResult>() {
                        @Override
                        public void call(CreatBookResult result) {
                            // A non-empty id is the only sign of success for creation.
                            if (!TextUtils.isEmpty(result.getId())) {
                                Log.d("mkz_log", "创建书单成功");
                                DialogUtils.showAuditSubmittedDialog(getActivity(), "您的书单已提交审核", "公开书单需审核，请耐心等待", null);
                                bookId = result.getId();
                                joinComicIds();
                                // Posted right away, before comics are added; the else branch of
                                // afterSubmit posts the same code again.
                                EventBusPoster.postEventCode(33);
                            } else {
                                if (StringUtils2.isNotEmpty(result.getMessage())) {
                                    DialogUtils.showToastMessage(getActivity(), result.getMessage(), false);
                                } else {
                                    DialogUtils.showToastMessage(getActivity(), getActivity().getString(R.string.mkz_creat_book_list_failed), false);
                                }
                                Log.d("mkz_log", "创建书单失败");
                                DialogUtils.dismissDialog(loadingDialog);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DialogUtils.showToastMessage(getActivity(), getActivity().getString(R.string.mkz_creat_book_list_failed), false);
                            DialogUtils.dismissDialog(loadingDialog);
                            Log.d("mkz_log", "创建书单失败 : " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Rebuilds the photo path in Pictures/mkz from imageFileName, the folder openCamera used, and
     * passes it to the cropper with the Uri kind for the Android version. When no photo name
     * exists yet or storage is not mounted, a toast says no capture was found.
     */
    public void cropCapturedImage() {
        if (imageFileName != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
            File file = new File(path, imageFileName);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                cropImage(Uri.fromFile(file));
            } else {
                cropImage(toUri(file));
            }
        } else {
            DialogUtils.showToastMessage(getActivity(), R.string.mkz_capture_not_found, false);
        }
    }

    /**
     * Fixed crop output at the root of external storage; cropImage writes here and the 103 result
     * reads it back, so each crop overwrites the last one.
     */
    public File getTempFile() {
        return new File(Environment.getExternalStorageDirectory(), "temp.jpg");
    }

    /**
     * A logged-in user without a bound phone number gets the binding dialog, and nothing is sent.
     * Otherwise, once the title check passes, a cropped cover (if any) is uploaded before the list
     * is submitted.
     */
    public void submit() {
        if (UserManager.isLogin() && UserManager.getInstance().getUserInfo().isNotBindedMobile()) {
            DialogUtils.showBindPhoneDialog(getActivity(), null);
            return;
        }
        if (checkInput()) {
            uploadCoverAndSubmit(tempFile);
        }
    }

    /**
     * Marks bookId as shared through joinActivity. The result only affects logging: in both cases
     * openBookDetail runs, the list event is posted and the screen closes. With preset comics
     * (finishOnDone) the activity finishes without result code 10100. A thrown error skips the
     * detail page but still posts the event and closes.
     */
    public void shareBook() {
        ComicApiClient.getInstance(getContext())
                .joinActivity(bookId, user.getUid(), user.getSign())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        if (result.isSuccess()) {
                            Log.d("mkz_log", "分享书单成功");
                        } else {
                            Log.d("mkz_log", "分享书单失败");
                        }
                        openBookDetail();
                        postBookListEvent();
                        if (finishOnDone) {
                            getActivity().finish();
                        } else {
                            setResultAndFinish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("mkz_log", "分享书单失败 : " + throwable.getMessage());
                        postBookListEvent();
                        if (finishOnDone) {
                            getActivity().finish();
                        } else {
                            setResultAndFinish();
                        }
                    }
                });
    }

    /**
     * Dispatches results by request code: 101 gallery, 102 camera, 103 crop done, 104 to 106
     * comics from history, favorites and search. Only RESULT_OK is handled, so cancelling any of
     * them leaves the form unchanged. Both gallery and camera lead into cropImage, whose result
     * sets the cover preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // 系统图库
                if (data != null) {
                    Uri uri = data.getData();
                    cropImage(uri);
                }
            } else if (requestCode == 103) {
                // 裁剪完成
                if (data != null) {
                    // The crop activity wrote the image to the temp file rather than into data,
                    // since return-data is false, so it is read back from disk.
                    tempFile = getTempFile();
                    Bitmap bitmap = null;
                    InputStream in = null;
                    // This first decode only checks that the file holds a readable image; a
                    // missing file leaves bitmap null and the preview unchanged.
                    try {
                        in = getActivity().getContentResolver().openInputStream(Uri.fromFile(tempFile));
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (bitmap != null) {
                        String path = tempFile.getPath();
                        Log.d("mkz_log", "CropImage Path = " + path + "  CropImage Length= " + tempFile.length());
                        Bitmap bit = BitmapFactory.decodeFile(path);
                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels;
                        if (bit.getWidth() <= width) {
                            coverImage.setImageBitmap(bit);
                        } else {
                            // Images wider than the screen are scaled to its width, keeping the
                            // ratio: 1500x1000 on a 1080 px screen gives 1080 x (1000*1080/1500) =
                            // 720. Multiplying before dividing matters in integer math, since
                            // 1080/1500 alone is 0.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bit, width, bit.getHeight() * width / bit.getWidth(), true);
                            coverImage.setImageBitmap(scaledBitmap);
                        }
                    }
                }
            } else if (requestCode == 102) {
                // 相机返回
                cropCapturedImage();
            } else if (requestCode == 104) {
                // 从我的历史中添加返回
                Log.d("mkz_log", "从我的历史中添加返回");
                if (data != null) {
                    // Each picker screen returns its chosen comics as a serializable list under
                    // its own key; the cast is unchecked.
                    List<ComicBean> list = (List<ComicBean>) data.getSerializableExtra("add_history_comic_list");
                    addComicList(list);
                }
            } else if (requestCode == 105) {
                // 从我的收藏中添加返回
                Log.d("mkz_log", "从我的收藏中添加返回");
                if (data != null) {
                    List<ComicBean> list = (List<ComicBean>) data.getSerializableExtra("add_favorite_comic_list");
                    addComicList(list);
                }
            } else if (requestCode == 106) {
                // 从搜索中添加返回
                Log.d("mkz_log", "从搜索中添加返回");
                if (data != null) {
                    List<ComicBean> list = (List<ComicBean>) data.getSerializableExtra("add_search_comic_list");
                    addComicList(list);
                }
            }
        }
    }

    /**
     * Both targets open a list dialog, and the tapped index picks the source.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_book_list_add: {
                // 添加漫画
                showSelectDialog(getActivity().getResources().getStringArray(R.array.mkz_add_relative_comic), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each comic source needs a login; without one the login screen opens and
                        // the choice is dropped, so the user must choose again afterwards.
                        if (which == 0) {
                            Log.d("mkz_log", "从我的历史中添加");
                            if (UserManager.getInstance().isLogin()) {
                                startActivityForResult(AddBookComicFromHistoryActivity.createIntent(getActivity()), 104);
                            } else {
                                Intent i = new Intent(getActivity(), LoginActivity.class);
                                startActivity(i);
                            }
                        } else if (which == 1) {
                            Log.d("mkz_log", "从我的收藏中添加");
                            if (UserManager.getInstance().isLogin()) {
                                startActivityForResult(AddBookComicFromFavoriteActivity.createIntent(getActivity()), 105);
                            } else {
                                Intent i = new Intent(getActivity(), LoginActivity.class);
                                startActivity(i);
                            }
                        } else if (which == 2) {
                            Log.d("mkz_log", "搜索添加");
                            if (UserManager.getInstance().isLogin()) {
                                startActivityForResult(AddBookComicFromSearchActivity.createIntent(getActivity()), 106);
                            } else {
                                Intent i = new Intent(getActivity(), LoginActivity.class);
                                startActivity(i);
                            }
                        }
                    }
                });
                break;
            }
            case R.id.layout_book_list_cover: {
                // 设置书单封面
                showSelectDialog(getActivity().getResources().getStringArray(R.array.mkz_avatar_source), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Index 1 is the camera and needs the CAMERA permission; any other index
                        // goes to the gallery and needs storage write access.
                        if (which == 1) {
                            PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onResult(Boolean granted) {
                                    if (granted) {
                                        openCamera();
                                    } else {
                                        Context context = getActivity();
                                        DialogUtils.showCommonDialog(getActivity(), context.getString(R.string.mkz_no_camera_permission_title), context.getString(R.string.mkz_no_camera_permission_tip), false, getActivity().getString(R.string.mkz_i_know), context.getString(R.string.mkz_cancel), null, null);
                                    }
                                }
                            }, Manifest.permission.CAMERA);
                        } else {
                            PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onResult(Boolean granted) {
                                    if (granted) {
                                        pickImage();
                                    } else {
                                        PermissionUtils.showPermissionDialog(getActivity(), getActivity().getString(R.string.mkz_no_photo_permission_tip));
                                    }
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * The order matters: initViews finds the views that bindData fills, and type was already fixed
     * by createContentView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindData(view);
        setState(1);
    }

    /**
     * Opens a picker limited to images; the chosen Uri comes back with request 101 and goes to
     * cropImage.
     */
    public void pickImage() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, 101);
    }

    /**
     * Merges newly picked comics into comicList off the main thread. The LinkedHashSet drops
     * duplicates by ComicBean equals and hashCode and keeps first-seen order, so existing entries
     * stay ahead of new ones. The size is taken before the cut to 50 so onNext can tell whether
     * anything was dropped: 45 existing plus 10 new distinct ones gives 55, the first 50 are kept,
     * and the limit toast shows. The adapter is updated only in onCompleted, on the main thread.
     */
    private void addComicList(final List<ComicBean> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }

        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                comicList.addAll(list);
                comicList = new ArrayList<>(new LinkedHashSet<>(comicList));
                //截取到最大值
                int size = comicList.size();
                if (ListUtils.isNotEmpty(comicList) && comicList.size() > 50) {
                    comicList = comicList.subList(0, 50);
                }
                return size;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        adapter.setData(comicList);
                        refreshComicCount();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Integer size) {
                        // An empty input never gets here; a size of 1 to 50 means every distinct
                        // comic fit.
                        if (size != null && size > 50 && getActivity() != null) {
                            DialogUtils.showToastMessage(getActivity(), getActivity().getString(R.string.mkz_max_add_comic_count_tip), false);
                        } else if (size != null && size > 0 && size <= 50 && getActivity() != null) {
                            DialogUtils.showToastMessage(getActivity(), getActivity().getString(R.string.mkz_add_comic_success), false);
                        }
                    }
                });
    }


    /**
     * Preset comics go under "comic_list"; createContentView switches to type "1" when the list is
     * non-empty. The cast requires the passed list to be Serializable.
     */
    public static CreatBookListFragment newInstance(List<ComicBean> comicList) {
        CreatBookListFragment fragment = new CreatBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("comic_list", (Serializable) comicList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finds the views and attaches the input watchers; an empty uid finishes the activity.
     */
    private void initViews(View view) {
        user = UserManager.getInstance();
        if (TextUtils.isEmpty(user.getUid())) {
            setResultAndFinish();
        }
        titleInput = (EditText) view.findViewById(R.id.edit_book_list_title);
        shareCheckBox = (CheckBox) view.findViewById(R.id.checkbox_book_list_share);
        wordCountView = (TextView) view.findViewById(R.id.text_book_list_word_count);
        introInput = (EditText) view.findViewById(R.id.edit_book_list_intro);
        TextView addComicView = (TextView) view.findViewById(R.id.text_book_list_add);
        coverImage = (ImageView) view.findViewById(R.id.book_list_cover);
        addComicLayout = (LinearLayout) view.findViewById(R.id.layout_book_list_add);
        coverLayout = view.findViewById(R.id.layout_book_list_cover);
        assetsHintView = view.findViewById(R.id.layout_book_list_assets_hint);
        submitButton = view.findViewById(R.id.button_book_list_submit);

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the title length against 10, e.g. "7/10"; this counter does not shorten
                // the text.
                wordCountView.setText(String.valueOf(s.length() + "/" + "10"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        introInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the intro back to 45 characters. setText calls this watcher again, but the
                // new length is 45, so it stops there; setSelection then puts the caret at the
                // end.
                if (s.length() > 45) {
                    introInput.setText(s.toString().substring(0, 45));
                    introInput.setSelection(45);
                    DialogUtils.showToastMessage(getActivity(), getString(R.string.mkz_book_more_input), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        coverLayout.setOnClickListener(this);
        addComicLayout.setOnClickListener(this);
    }

    /**
     * Fills the form for the current mode. In edit mode the book's title, intro and cover (loaded
     * with the "!banner-600-x" suffix) are shown, and the submit button appears only when the
     * book's status is 0 or 5. Preset comics set finishOnDone and seed comicList before the
     * adapter is created with it.
     */
    private void bindData(View view) {
        comicList = new ArrayList<>();
        if (type.equals("1")) {
        } else if (type.equals("2")) {
            bookId = book.getBook_id();
            titleInput.setText(book.getTitle());
            introInput.setText(book.getIntro());
            ImageQualityUtil.loadImagePlaceholder(getActivity(), ImageQualityUtil.getImageUrl(book.getCover(), "!banner-600-x"), coverImage, R.drawable.mkz_bg_loading_img_3_2);
            shareCheckBox.setText("公开分享该书单，让更多小伙伴看到");
            titleInput.setHint("请输入书单名称，10字以内呦~");
        }

        // Same test as in createContentView; with the values type can take, only "2" passes it.
        if (!StringUtils2.isEmpty(type) && !type.equals("0") && !type.equals("1")) {
            coverLayout.setVisibility(View.VISIBLE);
            assetsHintView.setVisibility(View.VISIBLE);
            if (book != null && (book.getStatus() == 0 || book.getStatus() == 5)) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }
            wordCountView.setVisibility(View.GONE);
        }

        if (ListUtils.isNotEmpty(initialComics)) {
            finishOnDone = true;
            comicList.addAll(initialComics);
        }
        // Deleting removes by position straight from comicList, the list the adapter was given.
        adapter = new ComicDeleteAdapter(getActivity(), new ComicDeleteAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                comicList.remove(position);
                refreshComicCount();
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setData(comicList);
        refreshComicCount();
    }

    /**
     * The book to edit goes under "book_bean"; createContentView picks type "2" from it unless
     * preset comics are also given.
     */
    public static CreatBookListFragment newInstance(BookBean bookBean) {
        CreatBookListFragment fragment = new CreatBookListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("book_bean", bookBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshComicCount() {
    }

    /**
     * Content Uri through the app's FileProvider; the authority string must match the provider the
     * app declares.
     */
    private Uri toUri(File imageFile) {
        return FileProvider.getUriForFile(getActivity(), "com.solmetec.mkz.provider", imageFile);
    }

    @Override
    protected void onRetry() {

    }

    /**
     * Shows the strings as a list; onClickListener receives the tapped index.
     */
    public void showSelectDialog(String[] array, DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showListDialog(getActivity(), array, onClickListener);
    }

    /**
     * Asks the system crop activity for a 3:2 area, written to getTempFile() rather than returned
     * in the Intent; the result comes back as request 103. On versions above M, read access to the
     * passed content Uri is also granted.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", true);
        intent.putExtra("return-data", false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);// no face detection
        }
        intent.putExtra("output", Uri.parse("file:///" + getTempFile().getAbsolutePath()));
        startActivityForResult(intent, 103);
    }

    /**
     * Runs before onViewCreated. It reads the arguments and fixes type so that the right layout is
     * inflated: the fix layout for editing, the edit layout for both create modes.
     */
    @Override
    protected View createContentView(ViewGroup container) {
        if (getArguments() != null) {
            initialComics = (List<ComicBean>) getArguments().getSerializable("comic_list");
            book = (BookBean) getArguments().getSerializable("book_bean");

            if (ListUtils.isNotEmpty(initialComics)) {
                type = "1";
            } else if (null != book) {
                type = "2";
            }
        }
        if (!StringUtils2.isEmpty(type) && !type.equals("0") && !type.equals("1")) {
            return LayoutInflater.from(getContext()).inflate(R.layout.fragment_book_list_edit_fix, container, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_book_list_edit, container, false);
    }

    /**
     * Builds a multipart form with the file as the "image" part plus uid and sign, and returns the
     * upload Observable without subscribing to it. The MIME type comes from the file extension:
     * temp.jpg gives "jpg" and then "image/jpeg". An unknown type leaves the part without a media
     * type.
     */
    public Observable<UploadImageResult> uploadImage(File file) {
        String urlPath = file.getPath();
        String tp = MimeTypeMap.getFileExtensionFromUrl(urlPath);
        if (TextUtils.isEmpty(tp)) {
            // When the path has no extension, the file is copied to a .png path under mkz, and the
            // extension of that copy, "png", is used; the form part still carries the original
            // file.
            String newPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkz/" + System.currentTimeMillis() + ".png";
            FileUtils.copyFileFromPath(urlPath, newPath);
            tp = MimeTypeMap.getFileExtensionFromUrl(newPath);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(tp);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("image", file.getName(), RequestBody.create(type != null ? MediaType.parse(type) : null, file));
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserManager.getInstance().getSign());
        params.put("uid", UserManager.getInstance().getUid());
        return ComicApiClient.getInstance(getActivity()).uploadImage("https://member.booklist.example/user/avatar/upload/", builder.build(), params);
    }

    /**
     * Uploads a new cover, then submits. With no cropped file, an edited book keeps its current
     * cover (a new list keeps coverUrl as it is), and the request goes out without a progress
     * dialog. Otherwise the dialog stays up through the chain; an empty URL or an error stops the
     * flow here with a toast.
     */
    public void uploadCoverAndSubmit(File file) {
        if (file == null || !file.exists()) {
            // 图片没修改过
            if (book != null) {
                coverUrl = book.getCover();
            }
            submitBookList();
            return;
        }
        String tip = getString(R.string.mkz_creat_booklist);
        loadingDialog = DialogUtils.showProgressDialog(getActivity(), tip, false, null);
        uploadImage(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImageResult>() {
                    @Override
                    public void call(UploadImageResult result) {
                        if (!TextUtils.isEmpty(result.getUrl())) {
                            coverUrl = result.getUrl();
                            submitBookList();
                        } else {
                            DialogUtils.showToastMessage(getActivity(), getActivity().getString(R.string.mkz_creat_book_list_failed), false);
                            DialogUtils.dismissDialog(loadingDialog);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtils.showToastMessage(getActivity(), getActivity().getString(R.string.mkz_creat_book_list_failed), false);
                        DialogUtils.dismissDialog(loadingDialog);
                    }
                });
    }
}
