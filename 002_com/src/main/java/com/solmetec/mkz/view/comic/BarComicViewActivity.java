/*
 * Shows one zoomable comic page in a SubsamplingScaleImageView, with title and bottom bars that a
 * tap on the image hides or shows and a side drawer opened from a menu button. findViews must run
 * before addListeners and init, because both use the views it stores. init sets an initial image
 * source and a scale callback that fixes the minimum scale. The menu button opens the drawer and
 * starts a bitmap download, and a successful download replaces the shown image.
 */
package com.solmetec.mkz.view.comic;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmetec.lib.utils.AnimationUtil;
import com.solmetec.lib.utils.ImageDownloader;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.widget.scaleview.ImageSource;
import com.solmetec.lib.widget.scaleview.SubsamplingScaleImageView;
import com.solmetec.lib.widget.scaleview.SubsamplingScaleImageView.OnWhCallBackListener;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.ComicPresenter;

public class BarComicViewActivity extends BaseActivity implements OnClickListener, OnWhCallBackListener {

	private SubsamplingScaleImageView imageView;
	private RelativeLayout titleLayout;
	private RelativeLayout bottomLayout;
	private ImageView menuButton;

	/**
	 * Tracks whether the title and bottom bars are showing; onClick reads it to choose
	 * hideControls or showControls, so both methods must keep it in step with the views'
	 * visibility.
	 */
	private boolean controlsVisible = true;

	private DrawerLayout drawerLayout;

    private ActionBarDrawerToggle drawerToggle;

	private void showControls() {
		controlsVisible = true;
		titleLayout.setVisibility(View.VISIBLE);
		titleLayout.setAnimation(AnimationUtil.topInAnimation());
		bottomLayout.setVisibility(View.VISIBLE);
		bottomLayout.setAnimation(AnimationUtil.bottomInAnimation());
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the bars stop taking layout space while hidden.
	 */
	private void hideControls() {
		controlsVisible = false;
		titleLayout.setVisibility(View.GONE);
		titleLayout.setAnimation(AnimationUtil.topOutAnimation());
		bottomLayout.setVisibility(View.GONE);
		bottomLayout.setAnimation(AnimationUtil.bottomOutAnimation());
	}

	protected ComicPresenter buildPresenter() {
		return new ComicPresenter();
	}


	/**
	 * Receives the scale once the downloaded bitmap from onClick is set; it does nothing, so the
	 * min-scale and zoom settings from init's callback are not applied to that bitmap.
	 */
	@Override
	public void onWhCallBack(float scale) {
	}

	@Override
	public void addListeners() {
		imageView.setOnClickListener(this);
		menuButton.setOnClickListener(this);
	}

	@Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

	@Override
	public void findViews(Bundle savedInstanceState) {
		imageView = (SubsamplingScaleImageView) findViewById(R.id.ssiv_show);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		menuButton = (ImageView) findViewById(R.id.ic_menu);
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer);
		
	}

	@Override
	public int getLayout() {
		return R.layout.activity_bar_comic;
	}

	@Override
	public void init() {
		ImageSource  imageSource = ImageSource.of("1");
		// Each reported scale becomes the minimum scale, zooming is turned off and the image is
		// centred at that scale on (0, 0) before a refresh, so the user cannot zoom away from it.
		imageView.setWhCallBack(new OnWhCallBackListener() {
			
			@Override
			public void onWhCallBack(float scale) {
				imageView.setMinScale(scale);
				imageView.setZoomEnabled(false);
				imageView.setScaleAndCenter(scale, new PointF(0, 0));
				imageView.refresh();
			}
		});
		
		
		imageView.setImage(imageSource);
		// The toggle only logs drawer opening and closing; it needs drawerLayout, which findViews
		// stores.
		drawerToggle = new ActionBarDrawerToggle(BarComicViewActivity.this, drawerLayout, R.mipmap.ic_launcher, R.string.open,R.string.close){
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				LogUtils.d("open");
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				LogUtils.d("close");
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ssiv_show:
			if (controlsVisible) {
				hideControls();
			} else {
				showControls();
			}
			break;
		case R.id.ic_menu:
			// 3 == Gravity.LEFT
			drawerLayout.openDrawer(3);
			new ImageDownloader(new ImageDownloader.DownloadListener() {
				
				@Override
				public void onSuccess(Bitmap bitmap) {
					// Swaps the scale callback to this activity before setting the bitmap, so the
					// new image's scale report goes to the empty onWhCallBack above.
					imageView.setWhCallBack(BarComicViewActivity.this);
					imageView.setImage(ImageSource.of(bitmap));
					LogUtils.d("bitmap:"+bitmap.getHeight());
					
				}
				
				@Override
				public void onError(ImageDownloader.ImageError error) {
					
				}

				@Override
				public void onProgress(int progress) {
				}
			}).download("http://img4.duitang.com/uploads/item/201501/02/20150102155408_wQ5jE.jpeg", true);
			break;
		default:
			break;
		}
	}

}
