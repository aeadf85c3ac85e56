package com.solmetec.skin.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.app.pro.nt;
import com.umeng.app.pro.st;
import com.umeng.app.pro.vt;
import com.umeng.app.pro.wt;
import com.umeng.app.pro.ThemeManager2;

import java.lang.reflect.Field;

public class BaseSkinFragmentActivity extends FragmentActivity implements vt,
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
		super.onCreate(savedInstanceState);
		// factory is created before the flag reset, so Q and addSkinViews work when reflection fails.
		factory=new wt();
		try {
			// Allow a factory to be set again on the already initialised inflater
			Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
			field.setAccessible(true);
			field.setBoolean(getLayoutInflater(), false);
			// Set on the inflater only after the flag reset succeeds; if reflection fails the error
			// is printed and the inflater keeps its own factory.
			getLayoutInflater().setFactory(factory);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// factory is not touched here, so onDestroy still works when setup failed.
		ThemeManager2.getInstance().detach(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		ThemeManager2.getInstance().attach(this);
	}
}
