package com.solmetec.mkz.view.comic.viewer.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * Previews an image, then either sends it to the cropper (confirm) or deletes the file (cancel).
 */
public class CropFinishActivity extends BaseActivity implements View.OnClickListener {

	private String imageUrl = "";
	private TextView confirmView;
	private TextView cancelView;
	private SimpleDraweeView imageView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 9162: pick request, 6709: crop request
		if (requestCode == 9162 && resultCode == RESULT_OK) {
		} else if (requestCode == 6709) {
			handleCropResult(resultCode, data);
		}
	}

	private void handleCropResult(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			ToastUtils.show("Crop.getOutput(result):" + Crop.getOutput(result).toString());
		} else if (resultCode == 404) {
			Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public static void start(Context context, String imageUrl) {
		Intent starter = new Intent(context, CropFinishActivity.class);
		starter.putExtra("CROP_FINISH_IMAGE_URL_TAG", imageUrl);
		context.startActivity(starter);
	}

	@Override
	public void addListeners() {

	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void findViews(Bundle savedInstanceState) {
		imageUrl = getIntent().getStringExtra("CROP_FINISH_IMAGE_URL_TAG");
		// Without an image path the screen closes before any view is bound or any listener is set.
		if (StringUtils.isEmpty(imageUrl)) {
			finish();
		} else {
			confirmView = (TextView) findViewById(R.id.tv_confirm);
			cancelView = (TextView) findViewById(R.id.tv_cancle);
			imageView = (SimpleDraweeView) findViewById(R.id.sdv_full);
			imageView.setImageURI(imageUrl);
			confirmView.setOnClickListener(this);
			cancelView.setOnClickListener(this);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_crop_finish;
	}

	@Override
	public void init() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_confirm:
				cropImage(Uri.parse(imageUrl));
				return;
			case R.id.tv_cancle:
				// imageUrl is a file URI (the reader's screenshot) or a plain path: either names the file.
				File file = new File(Uri.parse(imageUrl).getPath());
				if (file != null) {
					file.delete();
				}
				break;
		}
		// A cancel click closes this screen after the file is deleted; confirm stays open for the crop result.
		finish();
	}

	private void cropImage(Uri source) {
		// The output name is the current time in milliseconds plus ".jpeg" in mkz/Image, made here
		// if missing, so two crops within the same millisecond share a file.
		String timeStr = System.currentTimeMillis() + ".jpeg";
		File dir = new File(Environment.getExternalStorageDirectory() + "/mkz/Image/");
		dir.mkdirs();
		Uri destination = Uri.fromFile(new File(dir, timeStr));
		Crop.of(source, destination)
				.asSquare()
				.start(this);
	}
}
