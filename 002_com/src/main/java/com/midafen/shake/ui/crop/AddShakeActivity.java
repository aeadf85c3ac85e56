/*
 * Shows a cropped cover and lets the user add it to galleries they already have. It reads the
 * gallery list and cover bean from its intent, shows the cover image, and hands both to an
 * AddShakeFragment placed in the frame layout. When a result code of 10010 comes back, it passes
 * the same code on to its caller and closes, so the screens below it can close in turn.
 */
package com.midafen.shake.ui.crop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midafen.shake.R;
import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddShakeActivity extends BaseRxActivity {

    /**
     * 左上角返回按钮
     */
    private RelativeLayout backLayout;

    /**
     * 抖漫页-封面图片
     */
    private ImageView coverImage;


    List<MyShakeBean> myShakes;

    private ShakeHomePageBean coverBean;

    /**
     * Builds the launch intent. The gallery list is attached only when non-null, so otherwise
     * initData leaves myShakes null. The list is cast to Serializable, so the caller must pass a
     * list type that implements it, such as ArrayList.
     */
    public static Intent newIntent(Context context, List<MyShakeBean> myShakes, ShakeHomePageBean coverBean) {
        Intent intent = new Intent(context, AddShakeActivity.class);
        if (myShakes != null) {
            intent.putExtra("shake_myshakes", (Serializable) myShakes);
        }
        intent.putExtra("shake_cover_bean", coverBean);
        return intent;
    }

    /**
     * Everything after reading the gallery list depends on the cover bean: without that extra, no
     * image is loaded and no fragment is added, so the frame stays empty.
     */
    private void initData() {
        Intent intent = getIntent();
        //获取传递过来的shake相关信息
        if (intent.hasExtra("shake_myshakes")) {
            myShakes = (List<MyShakeBean>) intent.getSerializableExtra("shake_myshakes");
        }
        if (intent.hasExtra("shake_cover_bean")) {
            coverBean = (ShakeHomePageBean) intent.getSerializableExtra("shake_cover_bean");

            // getImage() must be non-null here, since startsWith is called on it directly. Remote
            // http or https addresses go through ImageQualityUtil with the "!banner-600-x" suffix
            // before loading; any other value, such as a local file path, is loaded unchanged.
            String coverUrl = coverBean.getImage();
            if (coverUrl.startsWith("https:") || coverUrl.startsWith("http:")) {
                String showUrl = ImageQualityUtil.getImageUrl(coverUrl, "!banner-600-x");
                ImageLoader.loadImageWithOptions(coverImage, showUrl, null, null, 8);
            } else {
                ImageLoader.loadImageWithOptions(coverImage, coverUrl, null, null, 8);
            }

            // The fragment gets a one-element page list holding just this cover bean, plus the raw
            // cover URL rather than the sized display URL.
            List<ShakeHomePageBean> pagesBeanList = new ArrayList<>();
            pagesBeanList.add(coverBean);
            AddShakeFragment addShakeFragment = AddShakeFragment.newInstance(myShakes, coverUrl, pagesBeanList);
            getSupportFragmentManager().beginTransaction().replace(R.id.shake_add_fl, addShakeFragment).commit();
        }
    }

    /**
     * Must run before initData, which loads the cover into coverImage.
     */
    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.crop_iv_back);
        coverImage = (ImageView) findViewById(R.id.shake_iv_cover);
        FrameLayout frameLayout=(FrameLayout)findViewById(R.id.shake_add_fl);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        return super.createUmengLookBean();
    }

    /**
     * Results of activities started from the hosted fragment also reach this method, and super
     * then forwards them to the fragment. Any result of 10010 is relayed upward before this screen
     * finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10010) {
            setResult(10010);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_layout_shake_add);
        initView();
        initData();
    }
}
