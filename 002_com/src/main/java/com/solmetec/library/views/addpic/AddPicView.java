/*
 * Picture picker view built on a non-scrolling GridView. It keeps the chosen image Uris plus a
 * trailing placeholder that acts as the add tile, and hands the list to AddPicAdapter after each
 * change. As the adapter's callback, it turns add taps into a camera or gallery request through
 * the host Activity, turns delete taps into list removals, and forwards picture taps to an
 * optional listener. The host must be an Activity, must handle results with request codes 102
 * (camera) and 101 (gallery), and must pass each chosen image back through addImage.
 */
package com.solmetec.library.views.addpic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.app.pro.PermissionUtils;
import com.solmetec.library.R;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;

public class AddPicView extends RelativeLayout implements AddPicCallback {

    /**
     * onAddClick casts this context to Activity, so the view must be created with an Activity
     * context.
     */
    private Context context;
    private ScallerGridView gridView;
    private AddPicAdapter adapter;
    /**
     * Uris in display order, ending in placeholderUri whenever fewer than maxCount images are
     * held.
     */
    private ArrayList<Uri> dataList;
    private OnImageClickListener customClickCallBack;
    /**
     * The adapter draws any entry with an empty string form, such as this one, as the add tile.
     */
    private Uri placeholderUri = Uri.parse("");
    /**
     * Upper bound on the number of images; at the default of 1 the list holds either the
     * placeholder or a single image.
     */
    private int maxCount = 1;

    public interface OnDeleteCallBack {
        void onDelete();
    }

    public OnDeleteCallBack deleteCallBack;

    /**
     * Returns a fixed temp.jpg path in the external storage root; the method is static and touches
     * no view state.
     */
    public static File getCropTempFile() {
        return new File(Environment.getExternalStorageDirectory(),
                "temp.jpg");
    }

    public AddPicView(Context context) {
        super(context);
        this.context = context;
    }

    public void setCustomClickCallBack(OnImageClickListener clickCallBack) {
        customClickCallBack = clickCallBack;
    }

    public void setMaxCounts(int counts) {
        maxCount = counts;
    }


    /**
     * Unlike the one-argument constructor, this one inflates the layout and creates the grid,
     * adapter and list, starting with only the placeholder so the add tile shows at once.
     */
    public AddPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = getResources().obtainAttributes(attrs,
                R.styleable.AddPicView);
        a.getInteger(R.styleable.AddPicView_numColumns, 4);
        a.recycle();
        gridView = (ScallerGridView) LayoutInflater.from(context).inflate(R.layout.addpicview, this, true)
                .findViewById(R.id.pic_gridview);
        // Starts with one column; setNumColumns can change this later.
        gridView.setNumColumns(1);
        adapter = new AddPicAdapter(context, this);
        dataList = new ArrayList<>();
        dataList.add(placeholderUri);
        gridView.setAdapter(adapter);
        adapter.setData(dataList);
    }


    /**
     * 设置GridView的列数
     */
    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);

    }

    /**
     * Shows the source list. Item 1 starts the camera path after a CAMERA permission check; any
     * other item starts the gallery path after a WRITE_EXTERNAL_STORAGE check. Denials show a
     * notice instead.
     */
    @Override
    public void onAddClick() {
        DialogUtils.showListDialog((Activity) context, getResources().getStringArray(R.array.mkz_avatar_source), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    PermissionUtils.requestPermissions((Activity) AddPicView.this.getContext(), new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onResult(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                String state = Environment.getExternalStorageState();
                                // When storage is not mounted, no output file is attached, and the
                                // camera intent is still started.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File pathDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
                                    if (!pathDir.exists()) {
                                        pathDir.mkdir();
                                    }
                                    // The file name comes from generateFileName, which also
                                    // records it in tempFileName.
                                    File file = new File(pathDir, generateFileName());
                                    // Up to API 23 a plain file Uri is passed; later versions get
                                    // a FileProvider content Uri, since file Uris may not be
                                    // handed to other apps from API 24 on.
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                                .fromFile(file));
                                    } else {
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(file));
                                    }
                                }
                                ((Activity) AddPicView.this.context).startActivityForResult(intent, 102);
                            } else {
                                String title = getResources().getString(R.string.mkz_no_camera_permission_title);
                                String message = getResources().getString(R.string.mkz_no_camera_permission_tip);
                                DialogUtils.showCommonDialog(((Activity) AddPicView.this.getContext()), title, message, false, getResources().getString(R.string.mkz_i_know), getResources().getString(R.string.mkz_cancel), null, null);
                            }
                        }
                    }, Manifest.permission.CAMERA);
                } else {
                    PermissionUtils.requestPermissions((Activity) AddPicView.this.context, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onResult(Boolean granted) {
                            if (granted) {
                                //请求图库
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                ((Activity) AddPicView.this.context).startActivityForResult(intent, 101);
                            } else {
                                PermissionUtils.showPermissionDialog((Activity) AddPicView.this.context, AddPicView.this.context.getString(R.string.mkz_no_photo_permission_tip));
                            }
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }

    /**
     * Notifies deleteCallBack first, then removes the entry and restores the placeholder if the
     * list was full. For example, with maxCount 3, deleting position 1 from [a, b, c] gives [a, c,
     * placeholder].
     */
    @Override
    public void onDeleteClick(int position) {
        if (deleteCallBack != null)
            deleteCallBack.onDelete();
        //手动删除图片，列表数据更新
        dataList.remove(position);
        if (!dataList.contains(placeholderUri)) {
            dataList.add(placeholderUri);
        }
        adapter.setData(dataList);

    }

    public String tempFileName;

    /**
     * Names the file by the current time in milliseconds plus .jpg, and keeps that name in the
     * public tempFileName field.
     */
    private String generateFileName() {
        tempFileName = String.format("%d.jpg", TimeUtils.getNowMillis());
        return tempFileName;
    }

    /**
     * Picture taps are dropped unless a listener was set with setCustomClickCallBack.
     */
    @Override
    public void onImageClick(ImageView imageView, Uri uri) {
        if (customClickCallBack != null) {
            customClickCallBack.onImageClick(imageView, uri);
        }
    }

    /**
     * Drops the placeholder, appends the image, and re-adds the placeholder unless the adapter's
     * count, still from the last setData, equals maxCount. With maxCount 3, adding a to [P] gives
     * [a, P], then b gives [a, b, P], and then c sees a count of 3 and leaves [a, b, c].
     */
    public void addImage(Uri uri) {
        dataList.remove(placeholderUri);
        dataList.add(uri);
        if (adapter.getCount() != maxCount) {
            dataList.add(placeholderUri);
        }
        adapter.setData(dataList);
    }

    public void setOnDeleteCallBack(OnDeleteCallBack delectCallBack) {
        deleteCallBack = delectCallBack;
    }

    /**
     * The authority must match a FileProvider declared in the app manifest, or getUriForFile
     * throws.
     */
    public Uri getFileUri(File file) {
        return FileProvider.getUriForFile(context, "com.solmetec.mkz.provider", file);
    }
}
