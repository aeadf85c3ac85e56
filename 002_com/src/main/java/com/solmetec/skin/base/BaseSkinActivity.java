/*
 * Activity base that installs a wt as the layout inflater's Factory2 and registers with
 * ThemeManager2 on resume, detaching on destroy. Q forwards to the factory unless skinEnabled is
 * false, and addSkinViews hands views to the factory.
 */
package com.solmetec.skin.base;

import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.umeng.app.pro.nt;
import com.umeng.app.pro.st;
import com.umeng.app.pro.vt;
import com.umeng.app.pro.wt;
import com.umeng.app.pro.ThemeManager2;

public class BaseSkinActivity extends AppCompatActivity implements vt,
		st {
	private boolean skinEnabled=true;
	private wt factory;

	@Override
	public void Q() {
		if(!skinEnabled)return;
		factory.a();
	}

	@Override
	public void addSkinViews(View v, nt... dynamicAttrs) {
		factory.a(this, v, dynamicAttrs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		factory = new wt();
		// Set before super.onCreate: an inflater accepts only one factory, so this one wins over
		// the one AppCompatActivity installs during onCreate.
		LayoutInflaterCompat.setFactory2(getLayoutInflater(), factory);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detached before factory.b(), matching the attach in onResume.
		ThemeManager2.getInstance().detach(this);
		factory.b();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ThemeManager2.getInstance().attach(this);
	}

}
