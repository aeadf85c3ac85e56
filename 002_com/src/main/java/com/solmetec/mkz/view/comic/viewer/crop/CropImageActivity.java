/*
 * A bare screen with no presenter, no listeners, no view lookups and a layout id of 0.
 */
package com.solmetec.mkz.view.comic.viewer.crop;

import android.os.Bundle;

import com.solmetec.lib.base.BasePresenter;
import com.solmetec.mkz.BaseActivity;

public class CropImageActivity extends BaseActivity {

	@Override
	public void addListeners() {

	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void findViews(Bundle savedInstanceState) {
	}

	@Override
	public int getLayout() {
		return 0;
	}

	@Override
	public void init() {

	}
}
