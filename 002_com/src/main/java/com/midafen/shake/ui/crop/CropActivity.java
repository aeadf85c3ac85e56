/*
 * Shows the chosen cover image behind a crop frame and turns the cropped area into a local file
 * for the next step. onCreate sizes the background for portrait or landscape viewing and loads the
 * cover bitmap into both the background view and the crop view. Tapping next while logged in crops
 * and saves the bitmap, then fetches the user's own galleries. It opens AddShakeActivity if any
 * exist and EditShakeActivity otherwise, both with request code 10000. A result of 10010 closes
 * this screen as well.
 */
package com.midafen.shake.ui.crop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midafen.shake.R;
import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.view.cropview.utils.BitmapUtils;
import com.midafen.shake.view.cropview.view.CropView;
import com.umeng.app.pro.MainApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.RecordClickBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CropActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * Container whose layout params onCreate rewrites to fit the orientation.
     */
    private View cropBackground;

    //背景图片
    private ImageView bgImage;

    //裁剪控件
    private CropView cropView;

    /**
     * Read from the intent in onCreate; its image is replaced by the saved crop path before
     * AddShakeActivity is opened.
     */
    private ShakeHomePageBean coverBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddShakeActivity relays 10010 after a successful add, so the crop screen closes too.
        if (resultCode == 10010) {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_iv_back) {
            finish();
        } else if (v.getId() == R.id.crop_tv_next) {
            // The click is recorded on every tap of "next", including when the user is not
            // logged in.
            recordNextClick();
            if (UserManager.isLogin()) {
                final Dialog dialog = DialogUtils.showProgressDialog(this, "", true, null);
                // The callback must be set before getCropBitMap below, which delivers the cropped
                // bitmap to it.
                cropView.setCropBitmapCallBack(new CropView.CropBitmapCallBack() {
                    @Override
                    public void onCropped(Bitmap imgBitmap) {
                        // An empty path from saving means no file was written, so the flow stops
                        // here with a toast.
                        final String url = BitmapUtils.saveBitmapToFile(imgBitmap);
                        if (TextUtils.isEmpty(url)) {
                            dialog.dismiss();
                            Toast.makeText(CropActivity.this, "获取截图失败!", Toast.LENGTH_SHORT).show();
                        } else {
                            //获取我的抖漫图集
                            MainApiClient.getApi().getUserCreatedGalleries(UserManager.getUserId(), UserManager.getLoginAccount())
                                    .compose(CropActivity.this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiSubscriber<List<MyShakeBean>>() {

                                        @Override
                                        public void onError(Throwable e) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        protected void onSuccess(List<MyShakeBean> bean) {
                                            dialog.dismiss();
                                            // AddShakeActivity is used only when the user already
                                            // has galleries and a cover bean exists. Otherwise the
                                            // crop goes to EditShakeActivity inside a one-element
                                            // page list.
                                            if (ListUtils.isNotEmpty(bean)&&coverBean!=null) {
                                                coverBean.setImage(url);
                                                startActivityForResult(AddShakeActivity.newIntent(CropActivity.this, bean, coverBean)

                                                        , 10000);
                                            } else {
                                                List<ShakeHomePageBean> pagesBeanList=new ArrayList<>();
                                                pagesBeanList.add(coverBean);
                                                startActivityForResult(
                                                        EditShakeActivity.createIntent(CropActivity.this, url, pagesBeanList),
                                                        10000);
                                            }
                                        }
                                    });
                        }
                    }
                });
                cropView.getCropBitMap();
            } else {
                // When the user is not logged in, this opens the login route through RouterUtils
                // and does not crop.
                RouterUtils.startActivity("xmtj://mkz/login");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_shake_activity_crop);
        cropBackground = findViewById(R.id.rl_crop_bg);
        bgImage = (ImageView) findViewById(R.id.iv_crop_bg);
        cropView = findViewById(R.id.crop_view);
        findViewById(R.id.crop_iv_back).setOnClickListener(this);
        findViewById(R.id.crop_tv_next).setOnClickListener(this);
        Intent intent = getIntent();
        //当前是否是竖屏方式查看
        if (intent.getBooleanExtra("is_portrait", true)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cropBackground.getLayoutParams();
            // In portrait, the box is as wide as the screen height less 100dp and keeps the
            // screen's aspect ratio. Example with a 1080 by 1920 screen and 100dp equal to 300px:
            // the width is 1620 and the height is 1620*1080/1920 = 911 after integer division. The
            // crop frame takes the full 1620 width.
            int cropViewHeight = DeviceInfo.screenHeight - DisplayUtils.dpToPx(100.0F);
            params.width = cropViewHeight;
            params.height = params.width * DeviceInfo.screenWidth / DeviceInfo.screenHeight;
            params.setMargins(0, DisplayUtils.dpToPx(24.0F), 0, 0);
            //处理裁剪框宽度
            cropView.setCropWidth(params.width);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cropBackground.getLayoutParams();
            // In landscape, the width equals the screen height and the height is a fixed 210dp.
            params.width = DeviceInfo.screenHeight;
            params.height = DisplayUtils.dpToPx(210.0F);
            params.setMargins(0, DisplayUtils.dpToPx(124.0F), 0, 0);
            //高度除以4乘以3即为裁剪框宽度
            int cropWidth = params.height / 4 * 3;
            cropView.setCropWidth(cropWidth);
        }

        if (intent.hasExtra("shake_cover_bean")) {
            coverBean = (ShakeHomePageBean) intent.getSerializableExtra("shake_cover_bean");
            String url = coverBean.getImage();
            //设置背景
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bgImage.setImageBitmap(resource);
                    cropView.setSourceBitmap(resource);
                }
            });
        }

    }

    /**
     * Sends a click event with module "12", page "2" and content "1".
     */
    public void recordNextClick() {
        RecordClickBean bean = new RecordClickBean();
        bean.setModule("12");
        bean.setPage("2");
        bean.setClick_content("1");
        FormatUtils.postEvent(13, bean);
    }

    /**
     * Builds the launch intent with the two extras that onCreate reads.
     */
    public static Intent newIntent(Context context, ShakeHomePageBean bean, boolean isPortrait) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra("shake_cover_bean", bean);
        intent.putExtra("is_portrait", isPortrait);
        return intent;
    }
}
