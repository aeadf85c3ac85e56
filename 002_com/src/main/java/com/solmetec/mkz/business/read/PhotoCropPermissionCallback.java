/*
 * Runs when the storage permission request from the crop menu item returns. If permission is
 * granted and the comic and last chapter id are loaded, it snapshots the visible reading list into
 * a bitmap, saves it through BitmapUtils and opens CropActivity with the image, the comic id and
 * the last chapter id. If permission is denied, it shows the permission tip dialog.
 */
package com.solmetec.mkz.business.read;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.aliyun.svideo.common.R;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.ui.crop.CropActivity;
import com.midafen.shake.view.cropview.utils.BitmapUtils;
import com.umeng.app.pro.PermissionUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;

class PhotoCropPermissionCallback implements PermissionUtils.PermissionCallback {
    final ReadMenuListener menuListener;

    PhotoCropPermissionCallback(ReadMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            // Until the comic and the last chapter id are loaded there is nothing to crop, so only
            // a short loading toast is shown.
            if (menuListener.readActivity.comicBean == null || menuListener.readActivity.readPresenter == null || menuListener.readActivity.readPresenter.getData() == null || StringUtils2.isEmpty(menuListener.readActivity.readPresenter.getData().lastChapterId)) {
                Toast.makeText(menuListener.readActivity, "图片加载中...", Toast.LENGTH_SHORT).show();
                return;
            }
            menuListener.readActivity.setLandscape(false);

            // Reports "21" through recordCallback before the capture starts.
            menuListener.readActivity.recordCallback.onError("21");
            // The copy is taken between enabling and disabling the cache, because turning the
            // cache off discards the cached bitmap.
            menuListener.readActivity.currentRecyclerView().setDrawingCacheEnabled(true);
            menuListener.readActivity.currentRecyclerView().buildDrawingCache();        //create a new bitmap from current cache
            Bitmap converteViewBitmap = Bitmap.createBitmap(menuListener.readActivity.currentRecyclerView().getDrawingCache());
            menuListener.readActivity.currentRecyclerView().setDrawingCacheEnabled(false);

            ShakeHomePageBean shakeHomePageBean = new ShakeHomePageBean();
            // The snapshot is written out by BitmapUtils, and that result is stored as the image
            // the crop screen receives.
            shakeHomePageBean.setImage(BitmapUtils.saveBitmapToFile(converteViewBitmap));
            shakeHomePageBean.setComic_id(menuListener.readActivity.comicBean.getComicId());
            shakeHomePageBean.setChapter_id(menuListener.readActivity.readPresenter.getData().lastChapterId);
            // isPortrait() is passed on so the crop screen knows which layout the capture came
            // from.
            menuListener.readActivity.startActivity(CropActivity.newIntent(menuListener.readActivity, shakeHomePageBean, menuListener.readActivity.readPresenter.isPortrait()));
            LogUtils.debug("DataOpt", "开始剪切页面");

        } else {
            // A denial shows a permission dialog with the no-photo-permission tip, and nothing is
            // captured.
            PermissionUtils.showPermissionDialog(menuListener.readActivity, menuListener.readActivity.getString(R.string.mkz_no_photo_permission_tip));
        }
    }
}
