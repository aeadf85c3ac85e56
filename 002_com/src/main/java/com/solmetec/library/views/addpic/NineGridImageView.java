/*
 * Picture picker built on a RecyclerView with a four-column grid. It keeps up to maxCount image
 * Uris plus a trailing placeholder, which NineGridAdapter draws as the add tile, and resubmits the
 * list to the adapter after each change. As the adapter's callback, add taps open a source list
 * and then the camera (request code 102) or gallery (101) through the host Activity, which must
 * feed each chosen image back through addImage. Delete taps remove the entry at the reported
 * position. getListData gives the host the images without the placeholder, and tempFileName keeps
 * the latest camera file name.
 */
package com.solmetec.library.views.addpic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.app.pro.GridSpacingItemDecoration;
import com.umeng.app.pro.PermissionUtils;
import com.solmetec.library.R;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;

public class NineGridImageView extends RelativeLayout implements AddPicCallback {

    private Context context;
    private RecyclerView recyclerView;
    private NineGridAdapter adapter;
    /**
     * Display order; the placeholder stays last while fewer than maxCount images are held.
     */
    private ArrayList<Uri> dataList = new ArrayList<>();
    private Uri placeholderUri = Uri.parse("");
    /**
     * Default limit of nine images; setMaxCounts changes it for later additions.
     */
    private int maxCount = 9;

    public static File getCropTempFile() {
        return new File(Environment.getExternalStorageDirectory(),
                "temp.jpg");
    }

    /**
     * Delegates with null attributes, so both constructors build the same grid and list.
     */
    public NineGridImageView(Context context) {
        this(context, null);
    }

    /**
     * Returns a new list that leaves out entries with an empty string form; for example, [a, b,
     * placeholder] gives [a, b].
     */
    public ArrayList<Uri> getListData() {
        ArrayList<Uri> newData = new ArrayList<>();
        for (Uri uri : dataList) {
            if (!TextUtils.isEmpty(uri.toString())) {
                newData.add(uri);
            }
        }
        return newData;
    }

    public void setMaxCounts(int counts) {
        maxCount = counts;
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        context.obtainStyledAttributes(attrs,
                R.styleable.AddPicView).recycle();
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.mkz_layout_pic_add, this, true)
                .findViewById(R.id.add_pic_view);
        // Four columns, matching the column count given to the spacing decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter starts with its own empty list; the placeholder is added to dataList before
        // setData, so the first layout already shows the add tile.
        adapter = new NineGridAdapter(new ArrayList<Uri>(), context, this);
        dataList.add(placeholderUri);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10, 10, 4));
        adapter.setData(dataList);
    }

    /**
     * Shows the source list. Item 1 asks for CAMERA and captures into a new file under the public
     * Pictures directory; any other item asks for WRITE_EXTERNAL_STORAGE and opens the gallery.
     * Denials show a notice instead.
     */
    @Override
    public void onAddClick() {
        DialogUtils.showListDialog((Activity) context, getResources().getStringArray(R.array.mkz_avatar_source), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    PermissionUtils.requestPermissions((Activity) NineGridImageView.this.getContext(), new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onResult(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                String state = Environment.getExternalStorageState();
                                // If storage is not mounted, the camera is started without an
                                // output file.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File pathDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mkz");
                                    if (!pathDir.exists()) {
                                        pathDir.mkdir();
                                    }
                                    File file = new File(pathDir, generateFileName());
                                    // Up to API 23 a file Uri is passed; above that the camera
                                    // gets a FileProvider content Uri, since file Uris may not be
                                    // handed to other apps from API 24 on.
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                                .fromFile(file));
                                    } else {
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(file));
                                    }
                                }
                                ((Activity) NineGridImageView.this.context).startActivityForResult(intent, 102);
                            } else {
                                String title = getResources().getString(R.string.mkz_no_camera_permission_title);
                                String message = getResources().getString(R.string.mkz_no_camera_permission_tip);
                                DialogUtils.showCommonDialog(((Activity) NineGridImageView.this.getContext()), title, message, false, getResources().getString(R.string.mkz_i_know), getResources().getString(R.string.mkz_cancel), null, null);
                            }
                        }
                    }, Manifest.permission.CAMERA);
                } else {
                    PermissionUtils.requestPermissions((Activity) NineGridImageView.this.context, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onResult(Boolean granted) {
                            if (granted) {
                                //请求图库
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                ((Activity) NineGridImageView.this.context).startActivityForResult(intent, 101);
                            } else {
                                PermissionUtils.showPermissionDialog((Activity) NineGridImageView.this.context, NineGridImageView.this.context.getString(R.string.mkz_no_photo_permission_tip));
                            }
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }

    /**
     * A missing placeholder means the list was full, so the removal re-adds it at the end;
     * otherwise the entry is simply removed. For example, with nine images and maxCount 9,
     * deleting position 0 leaves the other eight followed by the placeholder.
     */
    @Override
    public void onDeleteClick(int position) {
        if (!dataList.contains(placeholderUri)) {
            dataList.remove(position);
            dataList.add(placeholderUri);
        } else {
            dataList.remove(position);
        }
        adapter.setData(dataList);
    }

    public String tempFileName;

    /**
     * The name is the current time in milliseconds plus .jpg, and is also kept in tempFileName,
     * where the host can read it after the capture returns.
     */
    private String generateFileName() {
        tempFileName = String.format("%d.jpg", TimeUtils.getNowMillis());
        return tempFileName;
    }

    /**
     * Picture taps are not acted on here.
     */
    @Override
    public void onImageClick(ImageView imageView, Uri uri) {
    }

    /**
     * Drops the placeholder, appends the image, and re-adds the placeholder unless the size
     * reported by the adapter's getData() equals maxCount.
     */
    public void addImage(Uri uri) {
        dataList.remove(placeholderUri);
        dataList.add(uri);
        if (adapter.getData().size() != maxCount) {
            dataList.add(placeholderUri);
        }
        adapter.setData(dataList);
    }

    /**
     * The authority must match a FileProvider declared in the app manifest, or getUriForFile
     * throws.
     */
    public Uri getFileUri(File file) {
        return FileProvider.getUriForFile(context, "com.solmetec.mkz.provider", file);
    }
}
